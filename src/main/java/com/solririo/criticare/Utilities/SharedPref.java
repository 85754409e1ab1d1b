package com.solririo.criticare.Utilities;

import android.content.Context;

/**
 * The app's string settings, all in the one preferences file "MyPrefs" that the splash screen
 * opens. An unset key reads as "".
 */
public class SharedPref {

    private static final String PREFS_NAME = "MyPrefs";

    public static String getSharedPreferenceForString(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putSharedPreferenceForString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
