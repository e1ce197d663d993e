/*
 * Static helpers that write and read one boolean in a named private SharedPreferences file.
 */
package cn.alveria.c.audio;

import android.content.Context;
import android.content.SharedPreferences;

public class BooleanPrefs {

    public static void putBoolean(Context context, String prefName, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously on the calling thread, and its success result is ignored.
        editor.commit();
    }

    public static boolean getBoolean(Context context, String prefName, String key, boolean defValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defValue);
    }
}
