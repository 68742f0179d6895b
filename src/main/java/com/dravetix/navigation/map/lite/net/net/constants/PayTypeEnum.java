package com.dravetix.navigation.map.lite.net.net.constants;

/**
 * The payment channels an order can be created for.
 */
public enum PayTypeEnum {
    ALIPAY_APP,
    WXPAY_APP
}
