// Stand-in for Baidu's map SDK map controller: it keeps the camera state and reports its changes on the
// main looper as the real map does; it draws nothing.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

/**
 * Unlike the SDK, which renders map tiles and animates the camera over time, this keeps only a
 * camera state: updates jump to their target at once, and drags pan the centre linearly.
 */
public class BaiduMap {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status = new MapStatus(12f, 0f, 0f, new LatLng(39.915119, 116.403963));
    private OnMapLoadedCallback loadedCallback;
    private OnMapStatusChangeListener statusListener;
    private OnMapTouchListener touchListener;
    private float lastX;
    private float lastY;
    private boolean dragged;

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public float getMaxZoomLevel() {
        return 21f;
    }

    public float getMinZoomLevel() {
        return 4f;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The camera moves at once; the listener hears the start, the change and the finish on the main looper. */
    public void animateMapStatus(MapStatusUpdate update) {
        final MapStatus from = status;
        status = status.apply(update.change, getMinZoomLevel(), getMaxZoomLevel());
        final MapStatus to = status;
        handler.post(() -> {
            if (statusListener != null) {
                statusListener.onMapStatusChangeStart(from);
                statusListener.onMapStatusChange(to);
                statusListener.onMapStatusChangeFinish(to);
            }
        });
    }

    void notifyLoaded() {
        handler.post(() -> {
            if (loadedCallback != null) {
                loadedCallback.onMapLoaded();
            }
        });
    }

    /** A drag pans the centre by the finger's move (256 px per 360 degrees at zoom 0); lifting the finger after a drag finishes the change. */
    void onTouch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                double degreesPerPixel = 360 / (256 * Math.pow(2, status.zoom));
                LatLng target = new LatLng(status.target.latitude + (event.getY() - lastY) * degreesPerPixel,
                        status.target.longitude - (event.getX() - lastX) * degreesPerPixel);
                status = new MapStatus(status.zoom, status.rotate, status.overlook, target);
                dragged = true;
                // A drag here reports changes and a finish but no start call, unlike the SDK,
                // which reports the start of a gesture first.
                if (statusListener != null) {
                    statusListener.onMapStatusChange(status);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragged && statusListener != null) {
                    statusListener.onMapStatusChangeFinish(status);
                }
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
    }

    /**
     * This and the setters below do nothing here, while the SDK shows or hides POI labels, the
     * traffic layer, the location layer and indoor maps.
     */
    public void showMapPoi(boolean shown) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void setViewPadding(int left, int top, int right, int bottom) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setIndoorEnable(boolean enabled) {
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }
}
