package com.dravetix.navigation.map.lite.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.dravetix.navigation.map.lite.event.PayEvent;
import com.dravetix.navigation.map.lite.manager.AccountService;
import com.dravetix.navigation.map.lite.manager.PayManager;
import com.dravetix.navigation.map.lite.net.net.ApiClient;
import com.dravetix.navigation.map.lite.net.net.CacheUtils;
import com.dravetix.navigation.map.lite.net.net.common.vo.ProductVO;
import com.dravetix.navigation.map.lite.net.net.common.vo.ResultVO;
import com.dravetix.navigation.map.lite.net.net.constants.PayTypeEnum;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks the app's server for the membership plans and creates orders, on background threads; the
 * answers come back as EventBus events.
 */
public class PayRequester {

    /**
     * Without a logged-in user this logs in first (or registers when no account is stored) and
     * the LoginEvent tells the screen to ask again; otherwise it posts the List<ProductVO>, empty
     * when the request fails.
     */
    public static void loadProducts() {
        if (TextUtils.isEmpty(CacheUtils.getLoginData().getUserId())) {
            if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                AccountService.register();
            } else {
                AccountService.login(CacheUtils.getUserPassword().getUserName(),
                        CacheUtils.getUserPassword().getPassword());
            }
            return;
        }
        new Thread(() -> {
            ResultVO<List<ProductVO>> result = ApiClient.get("pay/products", userParams(),
                    new TypeToken<List<ProductVO>>() { }.getType());
            List<ProductVO> products = result.isSuccess() && result.getData() != null ? result.getData() : new ArrayList<>();
            EventBus.getDefault().post(products);
        }).start();
    }

    /**
     * Creates an order for the product and pay type on the server and posts a PayEvent with its
     * number, or with the server's message when it was refused.
     */
    public static void pay(Activity activity, ProductVO productVO, PayTypeEnum payTypeEnum, String subject, String body) {
        PayManager.getInstance().setActivity(activity);
        new Thread(() -> {
            Map<String, String> params = userParams();
            params.put("productId", productVO.getId());
            params.put("payType", payTypeEnum.name());
            params.put("subject", subject);
            params.put("body", body);
            ResultVO<String> result = ApiClient.get("pay/order", params, String.class);
            EventBus.getDefault().post(new PayEvent(result.isSuccess(), result.getData(), result.getMsg()));
        }).start();
    }

    /**
     * The query parameters that name the logged-in user.
     */
    public static Map<String, String> userParams() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", CacheUtils.getLoginData().getUserId());
        return params;
    }
}
