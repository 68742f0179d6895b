package com.dravetix.navigation.map.lite.util;

import com.dravetix.navigation.map.lite.model.CityBean;
import com.dravetix.navigation.map.lite.model.CityCodeBean;
import com.yingyongduoduo.ad.utils.HttpUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 * Fetches the city lists of the subway map and the realtime bus page on a background thread, from
 * the addresses the manifest gives as SUBWAY_CITY_URL and BUS_CITY_URL, and posts the parsed list
 * on EventBus.
 */
public class CityListRequester {

    /**
     * Posts a CityCodeBean. A failed request posts nothing, so the screen asks again later.
     */
    public static void requestCityCodeList() {
        new Thread(() -> {
            CityCodeBean result = fetch("SUBWAY_CITY_URL", CityCodeBean.class);
            if (result != null) {
                EventBus.getDefault().post(result);
            }
        }).start();
    }

    /**
     * Posts a CityBean. A failed request posts a new one, with no list, which the screen shows as
     * a failure.
     */
    public static void requestBusCityList() {
        new Thread(() -> {
            CityBean result = fetch("BUS_CITY_URL", CityBean.class);
            EventBus.getDefault().post(result != null ? result : new CityBean());
        }).start();
    }

    /**
     * The parsed answer of the address under that setting, or null when the request fails.
     */
    private static <T> T fetch(String setting, Class<T> clazz) {
        try {
            return JsonUtils.fromJson(HttpUtils.get(AppInfoHelper.getMetaData(setting)), clazz);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
