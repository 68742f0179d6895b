package com.dravetix.navigation.map.lite.event;

/**
 * Posted when a login or registration ends, telling whether the server accepted it.
 */
public class LoginEvent {

    private final boolean success;

    public LoginEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
