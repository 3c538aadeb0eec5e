/*
 * Keeps notifications as a single JSON list in the private "message" preferences file, newest
 * first. saveMessage reads the whole list, puts the new item at the front and writes the list
 * back.
 */
package com.zalmedor.yangyu.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalmedor.yangyu.app.bean.NotificationBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MessageUtils {
    public static List<NotificationBean> getMessage(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("message", Context.MODE_PRIVATE);
        // Returns null when nothing is stored or after clearAll, because Gson yields null for null
        // or empty input; callers must handle null.
        String s = sharedPreferences.getString("message", null);
        Type type = new TypeToken<List<NotificationBean>>() {
        }.getType();
        List<NotificationBean> o = new Gson().fromJson(s, type);

        return o;
    }

    public static void saveMessage(Context context,NotificationBean notificationBean){
        SharedPreferences.Editor edit = context.getSharedPreferences("message", Context.MODE_PRIVATE).edit();
        List<NotificationBean> message = getMessage(context);
        if(message==null)
            message = new ArrayList<>();
        // Inserting at index 0 keeps the newest message at the front.
        message.add(0,notificationBean);

        edit.putString("message",new Gson().toJson(message));
        edit.apply();
    }

    public static void clearAll(Context context){

        SharedPreferences.Editor edit = context.getSharedPreferences("message", Context.MODE_PRIVATE).edit();
        // Stores an empty string rather than removing the key; getMessage reads it back as null.
        edit.putString("message","");
        edit.apply();
    }
}
