/*
 * Wraps one private SharedPreferences file, chosen through the Builder, with typed getters and
 * setters. Every write uses apply, so the new value can be read at once while the disk write
 * happens in the background.
 */
package cn.alveria.c.audio;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PrefsStore {

    private final SharedPreferences prefs;

    public static class Builder {
        private Context context;
        private String prefsName;

        {
            // Used when setPrefsName is never called.
            prefsName = "default";
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setPrefsName(String prefsName) {
            this.prefsName = prefsName;
            return this;
        }

        /**
         * setContext must be called first, because the constructor calls getSharedPreferences on
         * the context.
         */
        public PrefsStore build() {
            return new PrefsStore(context, prefsName);
        }
    }

    private PrefsStore(Context context, String prefName) {
        prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    /**
     * Returns false both when the key is absent and when it holds an empty string.
     */
    public boolean hasString(String key) {
        return !TextUtils.isEmpty(prefs.getString(key, null));
    }

    public void putString2(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putBoolean2(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putLong2(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void clear2() {
        prefs.edit().clear().apply();
    }
}
