// Stand-in for the ad SDK's named preference store, over SharedPreferences.
package com.yingyongduoduo.ad.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    private final SharedPreferences prefs;

    public PreferenceStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }
}
