/*
 * Reads and writes boolean settings in the app-private preferences file "config"; each call
 * reopens that file through getSp, so callers pass any Context and keep no handle.
 */
package com.sylerix.physical_air_calculator.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置文件（SharedPreferences）读写
 */
public class Sputil {
    private static final String NAME = "config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // commit writes synchronously, so a getBoolean right after sees the value; its success
        // result is ignored.
        getSp(context).edit().putBoolean(key, value).commit();
    }
}
