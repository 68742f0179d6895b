package com.dravetix.navigation.map.lite.net.net.common.vo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The login data the server answers: the user, the config it serves that user and the user's
 * features. The password comes only with a registration.
 */
public class LoginVO {

    private String userId;
    private String userName;
    private String password;
    private Map<String, String> config = new HashMap<>();
    private List<UserFeatureVO> features = new ArrayList<>();

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public List<UserFeatureVO> getFeatures() {
        return features == null ? new ArrayList<>() : features;
    }

    /**
     * The configured value, even an empty one; def only when the key is not configured.
     */
    public String getConfig(String key, String def) {
        String value = config == null ? null : config.get(key);
        return value == null ? def : value;
    }

    public boolean getConfigBoolean(String key, boolean def) {
        String value = getConfig(key, "");
        return value.isEmpty() ? def : Boolean.parseBoolean(value);
    }
}
