package com.dravetix.navigation.map.lite.manager;

import com.dravetix.navigation.map.lite.event.ConfigsEvent;
import com.dravetix.navigation.map.lite.event.LoginEvent;
import com.dravetix.navigation.map.lite.net.net.ApiClient;
import com.dravetix.navigation.map.lite.net.net.CacheUtils;
import com.dravetix.navigation.map.lite.net.net.common.vo.LoginVO;
import com.dravetix.navigation.map.lite.net.net.common.vo.ResultVO;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs the app in on its server, on a background thread. The answer is stored with CacheUtils,
 * then a LoginEvent and a ConfigsEvent tell whether it succeeded.
 */
public class AccountService {

    /**
     * Creates a new account on the server and stores its user name and password for later logins.
     */
    public static void register() {
        new Thread(() -> {
            ResultVO<LoginVO> result = ApiClient.get("user/register", new HashMap<>(), LoginVO.class);
            LoginVO loginData = result.getData();
            boolean success = result.isSuccess() && loginData != null;
            if (success) {
                CacheUtils.setUserPassword(loginData.getUserName(), loginData.getPassword());
            }
            finish(success, loginData);
        }).start();
    }

    public static void login(String userName, String password) {
        new Thread(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("userName", userName);
            params.put("password", password);
            ResultVO<LoginVO> result = ApiClient.get("user/login", params, LoginVO.class);
            finish(result.isSuccess() && result.getData() != null, result.getData());
        }).start();
    }

    private static void finish(boolean success, LoginVO loginData) {
        if (success) {
            CacheUtils.setLoginData(loginData);
        }
        EventBus.getDefault().post(new LoginEvent(success));
        EventBus.getDefault().post(new ConfigsEvent(success));
    }
}
