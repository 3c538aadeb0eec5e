/*
 * Small list helpers that build lists of placeholder elements and join a collection into one
 * separated string.
 */
package com.zalmedor.yangyu.app.image;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ArrUtils {
    public static List<Object> getList() {
        List<Object> ls = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            ls.add(new Object());
        }
        return ls;
    }


    /**
     * Returns count null entries, so only its size matters; a count of zero or less gives an empty
     * list.
     */
    public static <T> List<T> getList(int count) {
        List<T> ls = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ls.add(null);
        }
        return ls;
    }


    // Joins elements up to the first null, dropping the separator left behind
    public static <T> String getStr(Collection<T> list, String split) {
        Iterator<T> iterator = list.iterator();
        if (!iterator.hasNext()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (;;) {
            T e = iterator.next();
            if (e == null){
                break;
            }
            sb.append(e.toString());
            if (!iterator.hasNext())
                return sb.toString();
            sb.append(split);
        }
        // Example: [a, b, null] with "," leaves "a,b," and is cut to "a,b"; if the first element
        // is null the builder is empty and "" comes back.
        if (sb.length() >= split.length()) {
            sb.setLength(sb.length() - split.length());
        }
        return sb.toString();
    }
}
