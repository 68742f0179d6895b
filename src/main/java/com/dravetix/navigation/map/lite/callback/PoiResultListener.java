package com.dravetix.navigation.map.lite.callback;

import com.baidu.mapapi.search.core.CityInfo;
import com.dravetix.navigation.map.lite.model.PointModel;

import java.util.List;

/**
 * Receives PoiSearcher's answers: the list comes first, then onSuccess with the request's tag;
 * onError(tag) when nothing was found.
 */
public interface PoiResultListener {
    void onGetPoiList(List<PointModel> results);

    void onSuccess(String tag);

    void onError(String tag);

    void onSuggestCityList(List<CityInfo> cities);
}
