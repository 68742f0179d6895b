package com.dravetix.navigation.map.lite.event;

/**
 * Posted by OrderCheckRunnable with the state the server reports for an order.
 */
public class PayResultEvent {
    private final boolean success;
    private final String message;

    public PayResultEvent(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
