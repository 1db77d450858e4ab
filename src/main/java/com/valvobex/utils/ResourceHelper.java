/*
 * Looks up a string by resource name in the app package; an unknown name resolves to id 0, which
 * getString rejects with an exception.
 */
package com.valvobex.utils;

import android.content.Context;

public class ResourceHelper {
    public static String getStringById(Context context, String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
