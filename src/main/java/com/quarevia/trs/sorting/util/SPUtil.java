/*
 * Stores and reads simple settings in one private SharedPreferences file shared by all callers.
 * put writes a String, Integer or Boolean synchronously, and the getters return a fixed default
 * when the key is missing.
 */
package com.quarevia.trs.sorting.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreference存储工具方法
 */
public class SPUtil {

    public static SharedPreferences getSharedPreference(Context mContext) {
        // Every method goes through this, so all keys share one file; MODE_PRIVATE keeps it to
        // this app.
        return mContext.getSharedPreferences("PDAManageConfig", Context.MODE_PRIVATE);
    }

    public static void put(Context mContext, String key, Object value) {
        SharedPreferences sp = getSharedPreference(mContext);
        SharedPreferences.Editor editor = sp.edit();

        // Any other type, or null, matches no branch. Nothing is written and the key keeps its old
        // value, but commit still runs.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        }
        // commit writes synchronously on the calling thread; its boolean result is not checked.
        editor.commit();
    }

    public static String getString(Context mContext, String key) {
        SharedPreferences sp = getSharedPreference(mContext);
        // A missing key gives null here, 0 from getInt and false from getBoolean.
        return sp.getString(key, null);
    }

    public static int getInt(Context mContext, String key) {
        SharedPreferences sp = getSharedPreference(mContext);
        return sp.getInt(key, 0);
    }

    public static int getInt(Context mContext, String key, int defaultValue) {
        SharedPreferences sp = getSharedPreference(mContext);
        return sp.getInt(key, defaultValue);
    }

    public static boolean getBoolean(Context mContext, String key) {
        SharedPreferences sp = getSharedPreference(mContext);
        return sp.getBoolean(key, false);
    }
}
