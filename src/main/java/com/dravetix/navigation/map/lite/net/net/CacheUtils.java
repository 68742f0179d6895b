package com.dravetix.navigation.map.lite.net.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravetix.navigation.map.lite.net.net.common.vo.LoginVO;
import com.dravetix.navigation.map.lite.net.net.common.vo.UserFeatureVO;
import com.dravetix.navigation.map.lite.net.net.common.vo.UserPasswordVO;
import com.dravetix.navigation.map.lite.net.net.constants.FeatureEnum;
import com.dravetix.navigation.map.lite.util.JsonUtils;
import com.google.gson.Gson;

/**
 * Keeps the last login data and the account the app logs in with, as JSON in SharedPreferences.
 */
public class CacheUtils {

    private static final String KEY_LOGIN_DATA = "login_data";
    private static final String KEY_USER_PASSWORD = "user_password";
    private static final Gson gson = new Gson();
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    /**
     * An empty LoginVO when nothing is stored yet.
     */
    public static LoginVO getLoginData() {
        LoginVO loginData = read(KEY_LOGIN_DATA, LoginVO.class);
        return loginData == null ? new LoginVO() : loginData;
    }

    public static void setLoginData(LoginVO loginData) {
        prefs.edit().putString(KEY_LOGIN_DATA, gson.toJson(loginData)).apply();
    }

    /**
     * An empty UserPasswordVO (no user name) when no account is stored yet.
     */
    public static UserPasswordVO getUserPassword() {
        UserPasswordVO userPassword = read(KEY_USER_PASSWORD, UserPasswordVO.class);
        return userPassword == null ? new UserPasswordVO() : userPassword;
    }

    public static void setUserPassword(String userName, String password) {
        prefs.edit().putString(KEY_USER_PASSWORD, gson.toJson(new UserPasswordVO(userName, password))).apply();
    }

    /**
     * True when the login data lists the feature and it has not expired.
     */
    public static boolean canUse(FeatureEnum featureEnum) {
        for (UserFeatureVO feature : getLoginData().getFeatures()) {
            if (featureEnum.name().equals(feature.getFeature())
                    && (feature.getExpireTime() == null || feature.getExpireTime() > System.currentTimeMillis())) {
                return true;
            }
        }
        return false;
    }

    private static <T> T read(String key, Class<T> type) {
        return JsonUtils.fromJson(prefs.getString(key, ""), type);
    }
}
