package com.dravetix.navigation.map.lite.activity;

import android.app.Activity;

import com.dravetix.navigation.map.lite.event.PayResultEvent;
import com.dravetix.navigation.map.lite.net.net.ApiClient;
import com.dravetix.navigation.map.lite.net.net.CacheUtils;
import com.dravetix.navigation.map.lite.net.net.common.vo.LoginVO;
import com.dravetix.navigation.map.lite.net.net.common.vo.ResultVO;
import com.dravetix.navigation.map.lite.pay.PayRequester;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * Asks the server whether an order of the paying screen has been paid; run it off the main
 * thread. A paid order answers the user's new login data, which is stored before the
 * PayResultEvent is posted; otherwise the event carries the server's message.
 */
public class OrderCheckRunnable implements Runnable {

    private final String orderNo;

    /**
     * The paying screen hears of the result through the event, so only the order number is kept.
     */
    public OrderCheckRunnable(Activity activity, String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public void run() {
        Map<String, String> params = PayRequester.userParams();
        params.put("orderNo", orderNo);
        ResultVO<LoginVO> result = ApiClient.get("pay/check", params, LoginVO.class);
        boolean paid = result.isSuccess() && result.getData() != null;
        if (paid) {
            CacheUtils.setLoginData(result.getData());
        }
        EventBus.getDefault().post(new PayResultEvent(paid, result.getMsg()));
    }
}
