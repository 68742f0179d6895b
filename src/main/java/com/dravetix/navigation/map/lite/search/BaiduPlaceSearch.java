package com.dravetix.navigation.map.lite.search;

import com.dravetix.navigation.map.lite.util.AppInfoHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The place-suggestion web service, asked for Hong Kong, Macao and Taiwan; its address is the
 * PLACE_SUGGEST_URL setting.
 */
public class BaiduPlaceSearch {

    public static String buildSuggestUrl(String key, String city) {
        try {
            return AppInfoHelper.getMetaData("PLACE_SUGGEST_URL") + "?query=" + URLEncoder.encode(key, "UTF-8")
                    + "&region=" + URLEncoder.encode(city, "UTF-8") + "&output=json";
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
