/*
 * Envelope for the server's answers: the caller's Type fixes what data holds, and the two-argument
 * constructor builds a failure answer whose data stays null.
 */
package com.dravetix.navigation.map.lite.net.net.common.vo;

/**
 * The server's answer: {"success": bool, "msg": string, "data": ...}.
 */
public class ResultVO<T> {

    private boolean success;
    private String msg;
    private T data;

    public ResultVO() {
    }

    public ResultVO(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
