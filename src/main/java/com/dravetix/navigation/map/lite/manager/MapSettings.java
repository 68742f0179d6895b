package com.dravetix.navigation.map.lite.manager;

import android.content.Context;

import com.yingyongduoduo.ad.utils.PreferenceStore;

/**
 * The user's map and app switches, kept as text in the "map_settings" PreferenceStore. Each
 * switch has its default until it is written.
 */
public class MapSettings {

    private final PreferenceStore store;

    public MapSettings(Context context) {
        store = new PreferenceStore(context, "map_settings");
    }

    private boolean getBoolean(String key, boolean defaultValue) {
        return Boolean.parseBoolean(store.getString(key, String.valueOf(defaultValue)));
    }

    /**
     * Whether ads may be shown; on until switched off.
     */
    public boolean getAdSetting() {
        return getBoolean("ad_setting", true);
    }
}
