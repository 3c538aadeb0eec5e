/* Stand-in for com.nate.customlibrary SDCardUtils: a small replacement written from the app's calls. */
package com.nate.customlibrary.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SDCardUtils {
    /** Reads back an object written by saveObject; null when the file is missing or unreadable. */
    public static Object restoreObject(String path) {
        File file = new File(path);
        if (!file.isFile()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    /** Serialises the object to the file, making its folders first. */
    public static boolean saveObject(String path, Object serializable) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null) dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(serializable);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
