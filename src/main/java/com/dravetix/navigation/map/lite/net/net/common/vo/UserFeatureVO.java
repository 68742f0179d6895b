package com.dravetix.navigation.map.lite.net.net.common.vo;

/**
 * A feature granted to the user; expireTime (milliseconds since 1970) is null when it never
 * expires.
 */
public class UserFeatureVO {

    private String feature;
    private Long expireTime;

    public String getFeature() {
        return feature;
    }

    public Long getExpireTime() {
        return expireTime;
    }
}
