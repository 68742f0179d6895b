// Stand-in for Baidu's POI search service: filters the places of stubserver.PoiData by keyword and
// city or by distance, pages them (pages count from 1 as the app's callers count them) and hands the
// result to the listener set at that time on the main looper.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.PoiData;

/**
 * Unlike the SDK, which queries the service over the network, this answers each search from
 * bundled data, posts the result right away and returns true.
 */
public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Places in the city ("全国": anywhere); where there are none, the cities where the keyword matches. */
    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiData.Poi> found = new ArrayList<>();
        Map<String, Integer> elsewhere = new LinkedHashMap<>();
        for (PoiData.Poi poi : PoiData.all()) {
            if (!poi.hasLocation() || !poi.matches(option.keyword)) {
                continue;
            }
            if ("全国".equals(option.city) || poi.isIn(option.city)) {
                found.add(poi);
            } else {
                elsewhere.merge(poi.city, 1, Integer::sum);
            }
        }
        PoiResult result = page(found, option.pageNum, option.pageCapacity);
        if (found.isEmpty()) {
            for (Map.Entry<String, Integer> entry : elsewhere.entrySet()) {
                CityInfo city = new CityInfo();
                city.city = entry.getKey();
                city.num = entry.getValue();
                result.suggestCities.add(city);
            }
        }
        deliver(result);
        return true;
    }

    /** Places within the radius of the centre, nearest first. */
    public boolean searchNearby(PoiNearbySearchOption option) {
        List<PoiData.Poi> found = new ArrayList<>();
        for (PoiData.Poi poi : PoiData.all()) {
            if (poi.hasLocation() && poi.matches(option.keyword) && distance(option.location, poi) <= option.radius) {
                found.add(poi);
            }
        }
        found.sort(Comparator.comparingDouble(poi -> distance(option.location, poi)));
        deliver(page(found, option.pageNum, option.pageCapacity));
        return true;
    }

    public void destroy() {
        listener = null;
    }

    static double distance(LatLng from, PoiData.Poi poi) {
        return DistanceUtil.getDistance(from, new LatLng(poi.lat, poi.lng));
    }

    private static PoiResult page(List<PoiData.Poi> found, int pageNum, int capacity) {
        PoiResult result = new PoiResult();
        int from = Math.max(pageNum - 1, 0) * capacity;
        for (int i = from; i < found.size() && i < from + capacity; i++) {
            PoiData.Poi poi = found.get(i);
            PoiInfo info = new PoiInfo();
            info.uid = poi.uid;
            info.name = poi.name;
            info.address = poi.address;
            info.city = poi.city;
            info.phoneNum = poi.phone;
            info.location = new LatLng(poi.lat, poi.lng);
            info.type = PoiInfo.POITYPE.valueOf(poi.type);
            result.pois.add(info);
        }
        if (result.pois.isEmpty()) {
            result.error = PoiResult.ERRORNO.RESULT_NOT_FOUND;
        }
        return result;
    }

    private void deliver(PoiResult result) {
        handler.post(() -> {
            if (listener != null) {
                listener.onGetPoiResult(result);
            }
        });
    }
}
