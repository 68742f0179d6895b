package com.dravetix.navigation.map.lite.event;

/**
 * Posted after a login or registration, telling whether the login data with its config arrived.
 */
public class ConfigsEvent {

    private final boolean success;

    public ConfigsEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
