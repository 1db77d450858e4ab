/*
 * Stores strings in the private SharedPreferences file ssc_sdk. saveSP writes every entry in one
 * edit and applies it, which updates memory at once and disk later. getSP returns "" for a missing
 * key.
 */
package com.valvobex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SDKUtils {
    public static void saveSP(Context context, Map<String, String> map) {
        SharedPreferences.Editor editor = context.getSharedPreferences("ssc_sdk", Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : map.entrySet()) editor.putString(entry.getKey(), entry.getValue());
        editor.apply();
    }

    public static String getSP(Context context, String key) {
        return context.getSharedPreferences("ssc_sdk", Context.MODE_PRIVATE).getString(key, "");
    }
}
