package com.dravetix.navigation.map.lite.net.net.constants;

/**
 * Keys of the config that comes with the login data.
 */
public enum SysConfigEnum {
    BAIDU_KEY("baiduKey");

    private final String keyName;

    SysConfigEnum(String keyName) {
        this.keyName = keyName;
    }

    public String getKeyName() {
        return keyName;
    }
}
