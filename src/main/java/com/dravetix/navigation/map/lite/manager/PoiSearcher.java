/*
 * Wraps the Baidu map SDK's POI search and geocoder, turning keyword, nearby and reverse-geocode
 * lookups into PointModel lists that go to a PoiResultListener. Each instance creates one
 * PoiSearch and one GeoCoder and reuses them. Every search call installs its own result listener
 * on the shared object and then starts the request, so responses go to the listener set by the
 * latest call. For certain region names, searchInCity skips the SDK and fetches a place-suggestion
 * URL over HTTP on a worker thread, posting results back on the UI thread of the weakly held
 * Activity. destroySearchers releases both SDK objects.
 */
package com.dravetix.navigation.map.lite.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.yingyongduoduo.ad.utils.HttpUtils;
import com.dravetix.navigation.map.lite.MyApplication;
import com.dravetix.navigation.map.lite.search.BaiduPlaceSearch;
import com.dravetix.navigation.map.lite.callback.PoiResultListener;
import com.dravetix.navigation.map.lite.model.PointModel;
import com.dravetix.navigation.map.lite.model.SearchBaiduPoiModel;
import com.dravetix.navigation.map.lite.model.TypeMap;
import com.dravetix.navigation.map.lite.model.TypePoi;
import com.dravetix.navigation.map.lite.util.JsonUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PoiSearcher {

    /**
     * Held weakly so a background request does not keep the Activity reachable; callbacks are
     * dropped once it is collected or destroyed.
     */
    private WeakReference<Activity> activityRef;
    private PoiSearch poiSearch;
    private GeoCoder geoCoder;

    /**
     * The type argument is not read; both SDK objects are created here and are never recreated.
     */
    public PoiSearcher(Activity activity, TypeMap type) {
        activityRef = new WeakReference<>(activity);
        poiSearch = PoiSearch.newInstance();
        geoCoder = GeoCoder.newInstance();
    }

    /**
     * The phone number is copied into the info field. Coordinates stay unset when the SDK gives no
     * location, and a POI kind other than the five matched leaves the type unset.
     */
    private static PointModel toPointModel(final PoiInfo info) {
        PointModel model = new PointModel();
        model.setCity(info.city);
        model.setUid(info.uid);
        model.setAddress(info.address);
        model.setName(info.name);
        model.setInfo(info.phoneNum);
        if (info.location != null) {
            model.setLatitude(info.location.latitude);
            model.setLongitude(info.location.longitude);
        }
        if (info.type == PoiInfo.POITYPE.BUS_LINE) {
            model.setTypePoi(TypePoi.BUS_LINE);
        } else if (info.type == PoiInfo.POITYPE.SUBWAY_LINE) {
            model.setTypePoi(TypePoi.SUBWAY_LINE);
        } else if (info.type == PoiInfo.POITYPE.BUS_STATION) {
            model.setTypePoi(TypePoi.BUS_STATION);
        } else if (info.type == PoiInfo.POITYPE.SUBWAY_STATION) {
            model.setTypePoi(TypePoi.SUBWAY_STATION);
        } else if (info.type == PoiInfo.POITYPE.POINT) {
            model.setTypePoi(TypePoi.POINT);
        }
        return model;
    }

    /**
     * The fields are neither nulled nor recreated here, so this instance should not start another
     * search afterwards.
     */
    public void destroySearchers() {
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
    }

    /**
     * Searches within a 20000 radius of center, nearest first, 20 results per page; unlike the
     * other public searches it does not check whether the Activity is still alive.
     */
    public void searchNearby(final PointModel center, final String key, int page, final PoiResultListener listener, final String tag) {

        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                // A null or empty result is reported only as onError("search"), with no list.
                if (result != null && result.getAllPoi() != null && !result.getAllPoi().isEmpty()) {
                    List<PointModel> poiList = new ArrayList<>();
                    for (final PoiInfo info : result.getAllPoi()) {
                        poiList.add(toPointModel(info));
                    }
                    if (listener != null) {
                        listener.onGetPoiList(poiList);
                        // With a tag, center is inserted at index 0 of the same list just handed
                        // to onGetPoiList, and then onSuccess gets the tag; without a tag,
                        // onSuccess gets "search".
                        if (!TextUtils.isEmpty(tag)) {
                            poiList.add(0, center);
                            listener.onSuccess(tag);
                        } else {
                            listener.onSuccess("search");
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onError("search");
                    }
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            }
        });

        // The listener must already be installed, because the SDK delivers the result later
        // through it.
        poiSearch.searchNearby(new PoiNearbySearchOption()
                        .location(new LatLng(center.getLatitude(), center.getLongitude()))
                        .keyword(key)
                        .radius(20000)
                        .sortType(PoiSortType.distance_from_near_to_far)
                        .pageNum(page)
                        .pageCapacity(20)
        );
    }

    public void searchInCity(final String key, final String city, int page, final PoiResultListener listener) {
        // If the Activity has been collected, the call returns with no callback at all.
        if (activityRef.get() == null) {
            return;
        }
        final String lastTag = MyApplication.lastTag;
        boolean usePlaceSuggest;
        // Compares the last tag, key and city against fixed region names; any single match
        // switches to the HTTP suggestion lookup. For example, key "香港" takes that path with any
        // city.
        if ("台湾".equals(lastTag) || "台湾省".equals(lastTag) || "澳门".equals(key) || "澳门".equals(city)
                || "澳门".equals(lastTag) || "香港".equals(city) || "香港".equals(lastTag) || "香港".equals(key) || "台湾".equals(key) || "台湾省".equals(key)) {
            usePlaceSuggest = true;
        } else {
            usePlaceSuggest = false;
        }
        if (usePlaceSuggest) {
            // A match on the key sets the city name sent; otherwise the passed city is used, which
            // happens when only lastTag or city matched.
            String cityName;
            if ("香港".equals(key)) {
                cityName = "香港";
            } else if ("澳门".equals(key)) {
                cityName = "澳门";
            } else if ("台湾".equals(key) || "台湾省".equals(key)) {
                cityName = "台湾";
            } else {
                cityName = city;
            }
            // The HTTP call runs off the calling thread. Every result is posted through
            // runOnUiThread, and each post is skipped when the Activity is gone or destroyed, so
            // the listener then hears nothing.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        String response = HttpUtils.get(BaiduPlaceSearch.buildSuggestUrl(key, cityName));
                        SearchBaiduPoiModel model = JsonUtils.fromJson(response, SearchBaiduPoiModel.class);
                        // A null parse result or a non-zero status is reported as
                        // onError("search").
                        if (model != null && model.getStatus() == 0) {
                            List<SearchBaiduPoiModel.ResultBean> results = null;
                            // Prefers the non-empty "results" list and otherwise falls back to
                            // "result"; if both are null, the branch below reports onError.
                            if (model.getResults() != null && !model.getResults().isEmpty()) {
                                results = model.getResults();
                            } else if (model.getResult() != null) {
                                results = model.getResult();
                            }
                            if (results != null) {
                                final List<PointModel> poiList = new ArrayList<>();
                                for (int i = 0; i < results.size(); i++) {
                                    PointModel point = new PointModel();
                                    SearchBaiduPoiModel.ResultBean bean = results.get(i);
                                    if (bean != null) {
                                        point.setName(bean.getName());
                                        point.setAddress(bean.getAddress());
                                        // Entries without a location are skipped, so the list may
                                        // be shorter than the results or even empty, and an empty
                                        // list is still reported as success.
                                        if (bean.getLocation() != null) {
                                            point.setLatitude(bean.getLocation().getLat());
                                            point.setLongitude(bean.getLocation().getLng());
                                            point.setCity(bean.getCity());
                                            poiList.add(point);
                                        }
                                    }
                                }
                                if (activityRef.get() == null || activityRef.get().isDestroyed()) {
                                    return;
                                }
                                activityRef.get().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onGetPoiList(poiList);
                                        listener.onSuccess("search");
                                    }
                                });
                            } else {
                                if (activityRef.get() == null || activityRef.get().isDestroyed()) {
                                    return;
                                }
                                activityRef.get().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError("search");
                                    }
                                });
                            }
                        } else {
                            if (activityRef.get() == null || activityRef.get().isDestroyed()) {
                                return;
                            }
                            activityRef.get().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError("search");
                                }
                            });
                        }
                    } catch (IOException e) {
                        // A network failure is reported as onError("search") on the UI thread,
                        // guarded like the other posts.
                        e.printStackTrace();
                        if (activityRef.get() == null || activityRef.get().isDestroyed()) {
                            return;
                        }
                        activityRef.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError("search");
                            }
                        });
                    }
                }
            }).start();
        } else {
            // The SDK path reuses the shared PoiSearch, so this replaces any listener installed by
            // an earlier call.
            poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
                @Override
                public void onGetPoiResult(PoiResult result) {
                    if (result != null && result.getAllPoi() != null && !result.getAllPoi().isEmpty()) {
                        List<PointModel> poiList = new ArrayList<>();
                        for (final PoiInfo info : result.getAllPoi()) {
                            poiList.add(toPointModel(info));
                        }
                        if (listener != null) {
                            listener.onGetPoiList(poiList);
                            listener.onSuccess("search");
                        }
                    } else {
                        if (listener != null) {
                            listener.onError("search");
                        }
                    }

                    // Runs after the POI branch in every case, so one response can fire two
                    // callbacks: POIs with no suggested cities give onGetPoiList,
                    // onSuccess("search"), then onError("city").
                    if (result != null && result.getSuggestCityList() != null && !result.getSuggestCityList().isEmpty()) {
                        if (listener != null) {
                            listener.onSuggestCityList(result.getSuggestCityList());
                        }
                    } else {
                        if (listener != null) {
                            listener.onError("city");
                        }
                    }
                }

                @Override
                public void onGetPoiDetailResult(PoiDetailResult result) {
                }

                @Override
                public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
                }

                @Override
                public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
                }
            });

            final String searchCity;
            // A null or empty city falls back to a fixed nationwide city value.
            if (TextUtils.isEmpty(city)) {
                searchCity = "全国";
            } else {
                searchCity = city;
            }
            // cityLimit(false) does not confine results to searchCity; results come 20 per page
            // for the given page.
            PoiCitySearchOption option = new PoiCitySearchOption()
                    .city(searchCity)
                    .keyword(key)
                    .cityLimit(false)
                    .extendAdcode(true)
                    .pageNum(page)
                    .pageCapacity(20)
                    .isReturnAddr(true);
            poiSearch.searchInCity(option);
        }
    }

    public void reverseGeocode(double latitude, double longitude, int radius, PoiResultListener listener) {
        // Only this entry point checks the Activity before reverse geocoding, and it passes silent
        // as false.
        if (activityRef.get() == null) {
            return;
        }
        this.reverseGeocodeQuiet(latitude, longitude, radius, false, listener);
    }

    public void reverseGeocodeQuiet(double latitude, double longitude, int radius, boolean silent, PoiResultListener listener) {
        // Fixes the tag to "search" so callbacks carry the same tag as untagged searches.
        this.reverseGeocodeTagged(latitude, longitude, radius, silent, "search", listener);
    }

    /**
     * Reports one POINT-typed model built from the address at the coordinate. The listener is
     * called without a null check, so it must be non-null.
     */
    public void reverseGeocodeTagged(double latitude, double longitude, int radius, boolean silent, final String tag, final PoiResultListener listener) {
        final LatLng latLng = new LatLng(latitude, longitude);
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // Success needs NO_ERROR and a non-empty address; anything else, including a null
                // result, goes to onError with the tag, or "search" when the tag is empty.
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR && result.getAddress() != null && !result.getAddress().isEmpty()) {
                    List<PointModel> poiList = new ArrayList<>();
                    final PointModel model = new PointModel(TypeMap.TYPE_BAIDU);
                    model.setLatitude(result.getLocation().latitude);
                    model.setLongitude(result.getLocation().longitude);
                    model.setCity(result.getAddressDetail().city);
                    // The name comes from the semantic description and the address from the
                    // formatted address, so the point is named after its surroundings.
                    model.setName(result.getSematicDescription());
                    model.setAddress(result.getAddress());
                    model.setTypePoi(TypePoi.POINT);
                    poiList.add(model);
                    listener.onGetPoiList(poiList);
                    if (TextUtils.isEmpty(tag)) {
                        listener.onSuccess("search");
                    } else {
                        listener.onSuccess(tag);
                    }
                } else {
                    if (TextUtils.isEmpty(tag)) {
                        listener.onError("search");
                    } else {
                        listener.onError(tag);
                    }
                }
            }

            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }
        });

        // Asks for page 0 with up to 20 nearby POIs within the caller's radius, but only the
        // address fields of the result are used above.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(latLng)
                .pageNum(0)
                .pageSize(20)
                .radius(radius));
    }

    public void searchNearbyAll(final PointModel center, String key, int page, final PoiResultListener listener) {
        if (activityRef.get() == null) {
            return;
        }
        // An empty tag makes searchNearby finish with onSuccess("search") and keeps center out of
        // the list.
        searchNearby(center, key, page, listener, "");
    }
}
