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

    // Map switches of the point-picking map: gestures, scale bar and POI labels are on, traffic
    // off, map type 1 (standard; 2 is the custom style), right-hand layout.
    public boolean isZoomGesturesEnabled() {
        return getBoolean("zoom_gestures", true);
    }

    public boolean isOverlookGesturesEnabled() {
        return getBoolean("overlook_gestures", true);
    }

    public boolean isRotateGesturesEnabled() {
        return getBoolean("rotate_gestures", true);
    }

    public boolean isScaleControlEnabled() {
        return getBoolean("scale_control", true);
    }

    public boolean isMapPoiEnabled() {
        return getBoolean("map_poi", true);
    }

    public boolean isTrafficEnabled() {
        return getBoolean("traffic", false);
    }

    public int getMapType() {
        return Integer.parseInt(store.getString("map_type", "1"));
    }

    public boolean isLeftHandMode() {
        return getBoolean("left_hand", false);
    }
}
