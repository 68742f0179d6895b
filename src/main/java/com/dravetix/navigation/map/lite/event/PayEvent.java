package com.dravetix.navigation.map.lite.event;

/**
 * Posted by PayRequester.pay once the server has answered the order request: on success it
 * carries the new order's number, on failure the server's message.
 */
public class PayEvent {
    private final boolean success;
    private final String orderNo;
    private final String message;

    public PayEvent(boolean success, String orderNo, String message) {
        this.success = success;
        this.orderNo = orderNo;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getMessage() {
        return message;
    }
}
