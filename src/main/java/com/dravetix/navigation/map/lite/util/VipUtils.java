package com.dravetix.navigation.map.lite.util;

import com.dravetix.navigation.map.lite.net.net.CacheUtils;
import com.dravetix.navigation.map.lite.net.net.common.vo.UserFeatureVO;
import com.dravetix.navigation.map.lite.net.net.constants.FeatureEnum;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VipUtils {

    /**
     * Describes the BEIDOU membership of the login data: until when it lasts, or that it never
     * expires; empty when the user has none.
     */
    public static String getVipDescription() {
        for (UserFeatureVO feature : CacheUtils.getLoginData().getFeatures()) {
            if (FeatureEnum.BEIDOU.name().equals(feature.getFeature())) {
                if (feature.getExpireTime() == null) {
                    return "VIP会员，永久有效";
                }
                return "VIP会员，有效期至" + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(feature.getExpireTime()));
            }
        }
        return "";
    }
}
