package com.dravetix.navigation.map.lite.net.net;

import com.dravetix.navigation.map.lite.net.net.common.vo.ResultVO;
import com.dravetix.navigation.map.lite.util.AppInfoHelper;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.yingyongduoduo.ad.utils.HttpUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Calls the app's own server (the API_BASE_URL setting) with a GET and reads its answer. Blocks:
 * call it off the main thread.
 */
public class ApiClient {

    private static final Gson gson = new Gson();

    /**
     * Asks API_BASE_URL + path with the params and the application (BaseDto) URL-encoded in the
     * query, and reads the answer's data as dataType. A network or format failure gives a failed
     * answer with a message, never null.
     */
    public static <T> ResultVO<T> get(String path, Map<String, String> params, Type dataType) {
        try {
            StringBuilder url = new StringBuilder(AppInfoHelper.getMetaData("API_BASE_URL"))
                    .append(path).append("?application=")
                    .append(URLEncoder.encode(new BaseDto().application, "UTF-8"));
            for (Map.Entry<String, String> param : params.entrySet()) {
                url.append('&').append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
            }
            String body = HttpUtils.get(url.toString());
            ResultVO<T> result = gson.fromJson(body, TypeToken.getParameterized(ResultVO.class, dataType).getType());
            if (result != null) {
                return result;
            }
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }
        return new ResultVO<>(false, "网络请求失败，请检查网络");
    }
}
