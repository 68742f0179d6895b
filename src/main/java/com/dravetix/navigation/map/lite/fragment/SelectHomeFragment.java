/*
 * Lets the user pick a place on a Baidu map, either by searching points of interest by keyword in
 * the current city or by panning the map, whose centre is reverse-geocoded when a move ends.
 * Results arrive in two steps: onGetPoiList stores the list in resultList, then onSuccess routes
 * it by tag. The "search" tag shows it in this fragment's own list, and the "change" tag hands it
 * to the hosting SelectHomeActivity. Paging is driven by pageIndex, which a new query resets to 1
 * and load-more increments, so showSearchResults either replaces or appends rows. The itemSelected
 * flag stops a result-driven map move from being reverse-geocoded until the user touches the map
 * again, and location fixes update the shared application point.
 */
package com.dravetix.navigation.map.lite.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.xiguakeji.bddh.R;
import com.yingyongduoduo.ad.config.AdConfig;
import com.dravetix.navigation.map.lite.MyApplication;
import com.dravetix.navigation.map.lite.activity.SelectHomeActivity;
import com.dravetix.navigation.map.lite.adapter.PoiSearchResultAdapter;
import com.dravetix.navigation.map.lite.base.BaseFragment;
import com.dravetix.navigation.map.lite.manager.MapSettings;
import com.dravetix.navigation.map.lite.manager.NavigationCache;
import com.dravetix.navigation.map.lite.manager.PoiSearcher;
import com.dravetix.navigation.map.lite.callback.PoiResultListener;
import com.dravetix.navigation.map.lite.util.NetworkUtils;
import com.dravetix.navigation.map.lite.model.PointModel;
import com.dravetix.navigation.map.lite.model.TypeMap;
import com.dravetix.navigation.map.lite.view.LoadMoreListView;
import com.dravetix.navigation.map.lite.view.XEditText;

import java.util.List;

/**
 * Registers itself as every listener it implements, so all map, text, list and search callbacks
 * run on this one instance and share its fields.
 */
public class SelectHomeFragment extends BaseFragment implements View.OnClickListener, BaiduMap.OnMapLoadedCallback, PoiResultListener, BaiduMap.OnMapStatusChangeListener, TextView.OnEditorActionListener, TextWatcher, LoadMoreListView.OnLoadMoreListener, AdapterView.OnItemClickListener{
    private MapView mapView;
    private XEditText searchEdit;
    private LoadMoreListView resultListView;

    private BaiduMap baiduMap;
    private PoiSearcher poiSearcher;
    private LocationClient locationClient;

    /**
     * True until the first valid location fix has recentred the map; after that only an explicit
     * request recentres it.
     */
    private boolean firstLocation = true;
    /**
     * Set by both requestLocation and startLocation, and cleared only once a valid fix has moved
     * the map, so a failed fix leaves the request pending.
     */
    private boolean locationRequested = false;
    /**
     * True after a result was chosen, so the map move that follows is not reverse-geocoded and
     * does not replace the chosen list; any map touch clears it.
     */
    private boolean itemSelected = false;
    /**
     * One-based page passed to the search; 1 means showSearchResults replaces the rows, anything
     * larger means it appends them.
     */
    private int pageIndex = 1;

    /**
     * Created lazily by the first showSearchResults call, so it stays null until a result list has
     * been shown.
     */
    private PoiSearchResultAdapter resultAdapter;

    private FloatingActionButton locationFab;
    private LinearLayout historyLayout;
    private TextView emptyView;
    private CardView searchTopCard;

    /**
     * 最近一次检索返回的结果
     */
    private List<PointModel> resultList;

    /**
     * Takes no arguments; all state is built in onCreateView.
     */
    public static SelectHomeFragment newInstance(){
        return new SelectHomeFragment();
    }

    /**
     * Order matters: initViews must find mapView before initData calls getMap on it, and MapView's
     * own onCreate runs after both.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_poi_selecte2, container, false);
        initViews(v);
        initData();
        mapView.onCreate(getActivity(), savedInstanceState);
        return v;
    }

    /**
     * The baiduMap null check also guards mapView.onDestroy, since baiduMap is only set in
     * initData once mapView exists; location and searchers are then released before the view goes
     * away.
     */
    @Override
    public void onDestroyView() {
        if(baiduMap != null)
            baiduMap.setMyLocationEnabled(false);
        if(baiduMap != null)
            mapView.onDestroy();
        if(locationClient != null)
            locationClient.stop();
        if(poiSearcher != null)
            poiSearcher.destroySearchers();
        super.onDestroyView();
    }

    /**
     * Turns the location layer back on after onPause and reapplies settings, which may have been
     * changed on another screen while this one was paused.
     */
    @Override
    public void onResume() {
        mapView.onResume();
        baiduMap.setMyLocationEnabled(true);
        applyMapSettings();
        super.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        baiduMap.setMyLocationEnabled(false);
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    /**
     * Wires every click, text, editor and list listener to this fragment; the text watcher is
     * attached before poiSearcher exists.
     */
    @Override
    protected void initViews(View v) {
        mapView = (MapView) findView(v, R.id.map);
        searchEdit = (XEditText) findView(v, R.id.editSearch);
        resultListView = (LoadMoreListView) findView(v, R.id.list_result);
        historyLayout = (LinearLayout) findView(v, R.id.llHistory);
        locationFab = (FloatingActionButton) findView(v, R.id.fabLocation);
        emptyView = (TextView) findView(v, R.id.tvEmpty);
        searchTopCard = (CardView) findView(v, R.id.searchTopContainer);

        findView(v, R.id.btn_zoom_in).setOnClickListener(this);
        findView(v, R.id.btn_zoom_out).setOnClickListener(this);
        findView(v, R.id.ivBack).setOnClickListener(this);
        findView(v, R.id.tvSearch).setOnClickListener(this);
        locationFab.setOnClickListener(this);
        findView(v, R.id.image_compass).setOnClickListener(this);
        searchEdit.setOnEditorActionListener(this);
        searchEdit.addTextChangedListener(this);
        resultListView.setOnLoadMoreListener(this);
        resultListView.setOnItemClickListener(this);

        updateGaodeLabel(v);
    }

    /**
     * Needs mapView from initViews; the touch listener does nothing but clear itemSelected.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initData() {
        baiduMap = mapView.getMap();
        poiSearcher = new PoiSearcher(getActivity(), TypeMap.TYPE_BAIDU);
        baiduMap.setOnMapLoadedCallback(this);
        baiduMap.setOnMapStatusChangeListener(this);
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setIndoorEnable(true);
        baiduMap.setOnMapTouchListener(this::handleMapTouch);
    }

    @Override
    public void onGetPoiList(List<PointModel> results) {
        // Only stores the list; it is displayed when onSuccess runs for the matching tag.
        this.resultList = results;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_zoom_in:
                // Steps one level only while below the maximum, for example from 14.5 to 15.5; at
                // the maximum the tap does nothing.
                if(baiduMap.getMaxZoomLevel() > baiduMap.getMapStatus().zoom)
                {
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.zoom(baiduMap.getMapStatus().zoom+1);
                    //设置地图缩放到指定等级
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
                break;
            case R.id.btn_zoom_out:
                // Mirrors zoom-in: one level down, and only while above the minimum zoom.
                if(baiduMap.getMinZoomLevel() < baiduMap.getMapStatus().zoom)
                {
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.zoom(baiduMap.getMapStatus().zoom-1);
                    //设置地图缩放到指定等级
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
                break;
            case R.id.fabLocation:
                requestLocation();
                break;
            case R.id.ivBack:
                requireActivity().finish();
                break;
            case R.id.image_compass:
                // Resets rotation to 0 and sets overlook to 90 in a single animated update.
                MapStatus.Builder builder = new MapStatus.Builder().rotate(0)
                        .overlook(90);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                break;
            // Restarts paging so the new results replace the list instead of being appended.
            case R.id.tvSearch:
                pageIndex = 1;
                searchPois();
                break;

        }

    }

    /**
     * Searches page pageIndex for the trimmed query in the city of the shared application point,
     * with this fragment as the listener for the results.
     */
    private void searchPois() {
        poiSearcher.searchInCity(searchEdit.getText().toString().trim(), MyApplication.getPointModel().getCity(), pageIndex, SelectHomeFragment.this);
    }

    /**
     * Location starts here, after the map has loaded, unless the location button started it
     * earlier; settings are applied here as well as in onResume.
     */
    @Override
    public void onMapLoaded() {
        applyMapSettings();
        setDefaultZoom();

        startLocation();

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
    }

    /**
     * Fires after every finished move, including zoom buttons and moveMapTo animations, so only
     * itemSelected keeps a chosen result from being overwritten.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        if (!itemSelected) {
            // The "change" tag routes this request's completion to the "change" branch of
            // onSuccess.
            poiSearcher.reverseGeocodeTagged(mapStatus.target.latitude, mapStatus.target.longitude, 1, true, "change", this);
        }
    }

    /**
     * Any touch event, not only a drag, clears the flag, so the next finished move is
     * reverse-geocoded again.
     */
    private void handleMapTouch(MotionEvent event){
        itemSelected = false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done or Enter only hides the keyboard and consumes the event; searching already happens
        // on every text change.
        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            NetworkUtils.hideKeyboard(searchEdit, getActivity());
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Emptying the box hides the results panel and sends no search.
        if(s.toString().length() == 0){
            setResultsVisible(false);
        }else {
            // The text watcher is attached in initViews, before initData creates poiSearcher,
            // so edits made before then are ignored.
            if(null != poiSearcher) {
                // Each edit starts a fresh page-1 search, so typing a word sends one request per
                // character.
                pageIndex = 1;
                searchPois();
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Incrementing before searching makes showSearchResults take its append branch for this
        // page.
        pageIndex ++;
        searchPois();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if(R.id.list_result == adapterView.getId()){
            // Positions at or beyond the adapter count are ignored, but the keyboard is still
            // hidden.
            if(position < resultAdapter.getCount()) {
                // Set before moveMapTo so the move's finish callback skips reverse geocoding.
                itemSelected = true;
                moveMapTo(resultAdapter.getItems().get(position));
                ((SelectHomeActivity)getActivity()).showSearchResults(position, resultAdapter.getItems());
            }
            NetworkUtils.hideKeyboard(searchEdit, getActivity());
        }
    }

    @Override
    public void onSuccess(String tag) {
        // Any other tag is ignored; for "change" the first item is passed as the selected index.
        if("search".equals(tag)){
            showSearchResults(resultList);
        }else if("change".equals(tag)) {
            ((SelectHomeActivity)getActivity()).showSearchResults(0, resultList);
            NetworkUtils.hideKeyboard(searchEdit, getActivity());
        }
    }

    @Override
    public void onSuggestCityList(List<CityInfo> results) {

    }

    private void setDefaultZoom() {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(14.5f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    private void showSearchResults(List<PointModel> results) {
        // A result arriving after the box was emptied is cleared, so it shows as no results; this
        // empties the same list object stored in resultList.
        if(searchEdit.getText().toString().isEmpty()) results.clear();
        // Twenty is treated as a full page: 20 results keep load-more enabled, 19 disable it.
        if(results.size() < 20){
            resultListView.setCanLoad(false);
        }else {
            resultListView.setCanLoad(true);
        }
        // The first list shown builds the adapter whatever pageIndex is; later lists replace on
        // page 1 and append on higher pages.
        if(null == resultAdapter) {
            resultAdapter = new PoiSearchResultAdapter(getActivity(), results, false, false, null);
            resultListView.setAdapter(resultAdapter);
        }else {
            if(1 == pageIndex){
                resultAdapter.setItems(results);
                resultAdapter.notifyDataSetChanged();
                resultListView.setSelection(0);
            }else if(1 < pageIndex){
                resultAdapter.addItems(results);
                resultAdapter.notifyDataSetChanged();
            }
        }
        // The fragment's list and the activity's panel are shown in opposition: results here hide
        // the activity's view, and no results show it.
        if(resultAdapter.getCount() > 0){
            setResultsVisible(true);
            ((SelectHomeActivity) requireActivity()).setResultsVisible(false);
        }else {
            setResultsVisible(false);
            ((SelectHomeActivity) requireActivity()).setResultsVisible(true);
        }
    }
    /**
     * True shows the history layout and top card and hides the empty view and location button;
     * false does the reverse.
     */
    public void setResultsVisible(boolean visibility){
        if(visibility){
            locationFab.hide();
        }else {
            locationFab.show();
        }
        historyLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(visibility ? View.GONE : View.VISIBLE);
        searchTopCard.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads MapSettings afresh on each call, so changes saved elsewhere take effect on the next
     * resume or map load.
     */
    private void applyMapSettings() {
        MapSettings settings = new MapSettings(getActivity());

        baiduMap.getUiSettings().setZoomGesturesEnabled(settings.isZoomGesturesEnabled());
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(settings.isOverlookGesturesEnabled());
        baiduMap.getUiSettings().setRotateGesturesEnabled(settings.isRotateGesturesEnabled());

        mapView.showScaleControl(settings.isScaleControlEnabled());
        baiduMap.showMapPoi(settings.isMapPoiEnabled());
        baiduMap.setTrafficEnabled(settings.isTrafficEnabled());

        // Hides the map view's second child only when it is an image or zoom control view; any
        // other child is left alone.
        View child = mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }

        // Pads the map 25dp on the left and 5dp at the bottom.
        baiduMap.setViewPadding(NetworkUtils.dpToPx(getActivity(), 25), 0, 0, NetworkUtils.dpToPx(getActivity(), 5));
        // Only map type 2 turns the custom map style on; every other value turns it off.
        if (settings.getMapType() == 2) {
            mapView.setMapCustomEnable(true);
        } else {
            mapView.setMapCustomEnable(false);
        }

        mapView.showZoomControls(false);

        FrameLayout.LayoutParams zoomLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams compassLayoutParams = new FrameLayout.LayoutParams(NetworkUtils.dpToPx(getActivity(), 36), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Left-hand mode moves the zoom buttons to the right edge and the compass to the left;
        // otherwise it is the reverse, with 10dp margins and vertical centring either way.
        if (settings.isLeftHandMode()) {
            zoomLayoutParams.rightMargin = NetworkUtils.dpToPx(getActivity(), 10);
            zoomLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            compassLayoutParams.leftMargin = NetworkUtils.dpToPx(getActivity(), 10);
            compassLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        } else {
            zoomLayoutParams.leftMargin = NetworkUtils.dpToPx(getActivity(), 10);
            zoomLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            compassLayoutParams.rightMargin = NetworkUtils.dpToPx(getActivity(), 10);
            compassLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        }
        ((View) findView(getView(), R.id.btn_zoom_in).getParent()).setLayoutParams(zoomLayoutParams);
        findView(getView(), R.id.image_compass).setLayoutParams(compassLayoutParams);
    }

    /**
     * A null point is ignored; only the centre is animated, and the zoom stays as it is.
     */
    public void moveMapTo(PointModel point){
        if (point != null) {
            LatLng coord = new LatLng(point.getLatitude(), point.getLongitude());
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(coord));
        }
    }
    /**
     * With an existing client, the map first jumps to the last known point and then restarts the
     * client for a fresh fix; otherwise the client is built first.
     */
    public void requestLocation() {
        locationRequested = true;

        if (locationClient != null) {
            moveMapTo(MyApplication.getPointModel());
            locationClient.start();
        } else {
            startLocation();
        }
    }

    /**
     * The client and its options are built only once; later calls just start it again, and any
     * exception is printed and swallowed, so a failure shows no message.
     */
    public void startLocation() {
        locationRequested = true;
        try{
            if (locationClient == null) {
                locationClient = new LocationClient(getActivity());
                LocationClientOption locationOption = new LocationClientOption();
                locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //设置定位模式为高精度
                locationOption.setCoorType("bd09ll"); //设置返回的定位结果坐标系
                locationOption.setOpenGps(true); //使用gps
                locationOption.setScanSpan(60000); //设置发起定位请求的间隔
                locationOption.setIsNeedAddress(false); //不需要地址信息
                locationOption.setIsNeedLocationDescribe(false); //不需要地址描述
                locationOption.setOnceLocation(true); //只定位一次
                locationOption.setIsNeedAltitude(false); //不需要海拔信息
                locationOption.setLocationNotify(true); //gps有效时输出GPS结果
                locationOption.setNeedDeviceDirect(true); //需要设备方向结果
                // Uses normal mode with direction shown and a custom marker drawable for the
                // location layer.
                MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, BitmapDescriptorFactory.fromResource(R.drawable.map_location_marker), Integer.MIN_VALUE, Integer.MIN_VALUE);
                baiduMap.setMyLocationConfiguration(config);
                locationClient.registerLocationListener(new BDAbstractLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation location) {
                        // A null fix is dropped before reaching onLocationReceived.
                        if (location == null) {
                            return;
                        }
                        onLocationReceived(location);
                    }
                });
                locationClient.setLocOption(locationOption);
            }
            locationClient.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onLocationReceived(BDLocation location) {
        if (location != null && baiduMap != null) {
            // Every fix updates the shared application point, even when the map is not moved.
            MyApplication.getPointModel().setLongitude(location.getLongitude());
            MyApplication.getPointModel().setLatitude(location.getLatitude());
            MyApplication.getPointModel().setName("我的位置");

            // Only the first fix or one after a request recentres the map. A zero or
            // Double.MIN_VALUE coordinate shows a toast and leaves both flags set, so the next
            // valid fix still recentres.
            if (firstLocation || locationRequested) {
                if (location.getLatitude() == 0 || location.getLongitude() == 0 ||
                        location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE) {
                    showToast("无法获取当前位置，请检查网络或位置权限后再试");
                } else {
                    moveMapTo(MyApplication.getPointModel());
                    // Saves the valid fix's coordinates to NavigationCache.
                    NavigationCache cache = new NavigationCache(getActivity());
                    cache.setLatitude(location.getLatitude());
                    cache.setLongitude(location.getLongitude());
                    locationRequested = false;
                    firstLocation = false;
                }
            }
        }
    }
    /**
     * Visibility follows the AdConfig flag, and the text is replaced only when the configured
     * value is non-empty; a missing label view is skipped.
     */
    public void updateGaodeLabel(View rootView) {
        TextView tvGaodeLabel = rootView.findViewById(R.id.tvMapGaodeNo);
        if (tvGaodeLabel != null) {
            tvGaodeLabel.setVisibility(AdConfig.isShowMapNumber() ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(AdConfig.getMapNumber(getActivity()))) {
                tvGaodeLabel.setText(AdConfig.getMapNumber(getActivity()));
            }
        }
    }

    /**
     * Fluent setter that returns this for chaining, letting callers set or clear the flag before
     * moving the map.
     */
    public SelectHomeFragment setItemSelected(boolean itemSelected){
        this.itemSelected = itemSelected;
        return this;
    }
}
