/*
 * Static helpers that read, write and remove single values in the app-private preference file
 * "tizs". No instance is needed because each call reopens the file by name.
 */
package com.vellalia.ti.mode;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheUtils {
    // 设置
    public static boolean getBoolean(Context context, String key) {
        // A key that was never written reads as false.
        return context.getSharedPreferences("tizs", Context.MODE_PRIVATE)
                .getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // commit writes synchronously and blocks the caller until the value is saved; its success
        // result is dropped.
        context.getSharedPreferences("tizs", Context.MODE_PRIVATE).edit()
                .putBoolean(key, value).commit();
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences("tizs", Context.MODE_PRIVATE).edit()
                .putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        // A missing key returns an empty string rather than null, so an absent value and a stored
        // empty string look the same.
        return context.getSharedPreferences("tizs", Context.MODE_PRIVATE)
                .getString(key, "");
    }

    /**
     * Removes only this one key and leaves the rest of the file as it is.
     */
    public static void clear(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("tizs",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }
}
