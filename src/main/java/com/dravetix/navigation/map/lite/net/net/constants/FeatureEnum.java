package com.dravetix.navigation.map.lite.net.net.constants;

/**
 * Features a user can be granted; the login data lists them by these names.
 */
public enum FeatureEnum {
    BEIDOU
}
