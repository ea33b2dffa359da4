package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * STAND-IN for JPush (a push service that can't be had here): the registration id is one made on
 * first use and kept in the app's preferences, so it stays the same for this install; no push is
 * ever delivered.
 */
public class JPushInterface {

    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
            prefs.edit().putString("registration_id", id).apply();
        }
        return id;
    }
}
