package com.dravetix.navigation.map.lite.base;

/**
 * Receives a failure message; the base activity and fragment close their loading dialog on it.
 */
public interface ErrorCallback {
    void onError(String msg);
}
