package com.FenviBex.IndianPost.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String preferences of the app: the Auth header sent to the server, and the title and url of the
 * last service opened.
 */
public class SharedPreferencesApp {
    public static final String Auth = "Auth";
    public static final String title = "title";
    public static final String url = "url";

    private SharedPreferences preferences;

    public SharedPreferencesApp(Context context) {
        preferences = context.getSharedPreferences("IndianPost", Context.MODE_PRIVATE);
    }

    public String getPreferences(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setPreferences(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
