/*
 * Saves and reads int values under string keys in one private SharedPreferences file, obtained
 * from the AppCore instance.
 */
package com.branoza.timeschedulemaster.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.branoza.time.AppCore.AppCore;

public class ShareUtil {
    private static SharedPreferences preferences;
    private static String SHARE_APP = "firsta";

    /**
     * 存储键值
     */
    public static void saveCode(String key, int code) {
        preferences = AppCore.getInstance().getSharedPreferences(SHARE_APP, Context.MODE_PRIVATE);
        preferences.edit().putInt(key, code).commit();

    }

    /**
     * 获取存储的键值
     */
    public static int getCode(String key) {
        preferences = AppCore.getInstance().getSharedPreferences(SHARE_APP, Context.MODE_PRIVATE);
        // A missing key reads as 0, so a stored 0 and an absent key look the same.
        return preferences.getInt(key, 0);
    }
}
