// Stand-in for Baidu's geocoding service: a point is described by the nearest place of
// stubserver.PoiData within 50 km (its address and city, "<name>附近"); farther away nothing is found.
// The result reaches the listener set at that time on the main looper.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import stubserver.PoiData;

public class GeoCoder {
    private static final double MAX_DISTANCE = 50000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        PoiData.Poi nearest = null;
        double nearestDistance = MAX_DISTANCE;
        for (PoiData.Poi poi : PoiData.all()) {
            if (poi.hasLocation()) {
                double distance = DistanceUtil.getDistance(option.location, new LatLng(poi.lat, poi.lng));
                if (distance <= nearestDistance) {
                    nearest = poi;
                    nearestDistance = distance;
                }
            }
        }
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        if (nearest == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.location = option.location;
            result.address = nearest.address;
            result.addressDetail.city = nearest.city;
            result.description = nearest.name + "附近";
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
