/*
 * Both methods open the "PREFRENCE" file by name, the file that Config.getALLState also reads.
 */
package com.meltevo.utl;

import android.content.Context;

/**
 * Values kept across runs in the "PREFRENCE" preferences.
 */
public class Preference {

    public static void setURL(Context context, String url) {
        // apply writes in the background; the new value is visible to getURL at once in this
        // process.
        context.getSharedPreferences("PREFRENCE", Context.MODE_PRIVATE).edit().putString("URL", url).apply();
    }

    public static String getURL(Context context) {
        // Null until a URL has been saved.
        return context.getSharedPreferences("PREFRENCE", Context.MODE_PRIVATE).getString("URL", null);
    }
}
