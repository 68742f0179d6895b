package com.dravetix.navigation.map.lite.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonUtils {

    private static final Gson gson = new Gson();

    /**
     * Returns null when the text is not valid JSON for the class.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
