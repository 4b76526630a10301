package com.brilevia.claptofindmyphone;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide stored values. A fresh install has no first-time value, which reads as "" and so
 * counts as a first launch.
 */
public class AppPrefs {
    private static final String IS_FIRST_TIME_LOADING = "isFirstTimeLoading";
    private final SharedPreferences prefs;

    public AppPrefs(Context context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public String getIsFirstTimeLoading() {
        return prefs.getString(IS_FIRST_TIME_LOADING, "");
    }

    public void setIsFirstTimeLoading(String value) {
        prefs.edit().putString(IS_FIRST_TIME_LOADING, value).commit();
    }
}
