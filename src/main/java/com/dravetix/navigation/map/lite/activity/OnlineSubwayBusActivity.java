/*
 * Shows either a subway map from a bundled HTML page or a realtime bus web page inside an embedded
 * AgentWeb view, chosen by the "type" extra passed to start. On creation it registers with
 * EventBus and asks CityListRequester for a city list. The matching subscriber stores the result, and
 * in bus mode it also picks a city from the current location and loads the page. The options menu
 * reuses the stored lists so the user can switch city, reloading the same web view. The web view
 * is built on the first page load, reused afterwards, and released in onDestroy along with the
 * EventBus registration.
 */
package com.dravetix.navigation.map.lite.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.xiguakeji.bddh.R;
import com.dravetix.navigation.map.lite.MyApplication;
import com.dravetix.navigation.map.lite.util.CityListRequester;
import com.dravetix.navigation.map.lite.base.BaseActivity;
import com.dravetix.navigation.map.lite.dialog.CitySelectDialog;
import com.dravetix.navigation.map.lite.model.CityBean;
import com.dravetix.navigation.map.lite.model.CityCodeBean;
import com.dravetix.navigation.map.lite.model.PointModel;

import de.greenrobot.event.ThreadMode;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

public class OnlineSubwayBusActivity extends BaseActivity {

    /**
     * Subway city list delivered by onCityCodeList. It stays null until that event arrives;
     * until then, changing city requests the list again instead of opening a dialog.
     */
    private CityCodeBean cityCodeData;

    /**
     * Bus city list delivered by onBusCityList and read again when the user changes city.
     */
    private CityBean cityData;

    /**
     * City used to build the bus page URL. It stays null until a list entry matches the located
     * city or the user picks one, and loadBusPage does nothing while it is null.
     */
    private CityBean.DataBean.AllRealtimeCityBean selectedCity;

    // 2 shows the subway map, anything else the realtime bus page
    int transportType = 1;

    /**
     * The value goes under the "type" extra that initViews reads, with 1 as the default when the
     * extra is absent.
     */
    public static void start(Context context, int transportType) {
        Intent intent = new Intent(context, OnlineSubwayBusActivity.class);
        intent.putExtra("type", transportType);
        context.startActivity(intent);
    }

    private LinearLayout webLayout;
    private Button retryButton;
    /**
     * Created on the first page load by loadSubwayPage or loadBusPage and reused for later loads;
     * set back to null in onDestroy.
     */
    private AgentWeb agentWeb;
    ProgressBar progressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_online_subway);
        setSupportActionBar(findViewById(R.id.toolbar));
        initViews();
    }

    private void initViews() {
        if(getIntent() != null) {
            transportType = getIntent().getIntExtra("type", 1);
        }
        // Registration comes before the request below so the reply event, delivered to one of the
        // @Subscribe methods, is not missed.
        EventBus.getDefault().register(this);
        retryButton = findViewById(R.id.btRetry);
        webLayout = findViewById(R.id.webLayout);
        progressBar = findViewById(R.id.progress_bar);

        // Retry re-sends the request for the current mode; only onBusCityList shows or hides this
        // button.
        retryButton.setOnClickListener(v -> {
            if (transportType == 2) {
                CityListRequester.requestCityCodeList();
            } else {
                CityListRequester.requestBusCityList();
            }
        });
        if (transportType == 2) {
            CityListRequester.requestCityCodeList();
        } else {
            CityListRequester.requestBusCityList();
        }

        // Subway mode loads at once with the located city, its adcode and a "longitude,latitude"
        // string, centred on the user. Bus mode waits for onBusCityList, so this title stays only
        // until a city is chosen.
        PointModel data = MyApplication.getPointModel();
        if (transportType == 2) {
            loadSubwayPage(data.getCity(), data.getAdcode(), data.getLongitude() + "," + data.getLatitude(), true);
        } else {
            setToolbarTitle("深圳公交");
        }
    }

    /**
     * The first call builds the web view inside webLayout with full-size layout params, the error
     * page and both clients, and exposes a SubwayJsBridge under the name "Android". Later calls
     * replace that bridge with new values and reload the same asset page, so the page gets the new
     * city through the bridge rather than the URL. The title falls back to the bare suffix when
     * city is empty.
     */
    private void loadSubwayPage(String city, String cityCode, String position, boolean center) {
        if (agentWeb == null) {
            AgentWeb.CommonBuilder builder = AgentWeb.with(this)
                    .setAgentWebParent(webLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator(-1, 3);
            builder.setMainFrameErrorView(R.layout.agentweb_error_page, View.NO_ID);
            builder.setWebChromeClient(webChromeClient);
            builder.setWebViewClient(webViewClient);
            builder.addJavascriptInterface("Android", new SubwayJsBridge(this, cityCode, position, center));
            agentWeb = builder.createAgentWeb().ready().go("file:///android_asset/subway.html");
        } else {
            agentWeb.getJsInterfaceHolder().addJavaObject("Android", new SubwayJsBridge(this, cityCode, position, center));
            agentWeb.getUrlLoader().loadUrl("file:///android_asset/subway.html");
        }
        setToolbarTitle(!TextUtils.isEmpty(city) ? city + "地铁路线" : "地铁路线");
    }

    /**
     * Only stores the list; nothing loads here because the subway page was already loaded from the
     * location's adcode.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCityCodeList(CityCodeBean result) {
        cityCodeData = result;
    }

    /**
     * Success needs only a non-null list, even when no entry matches the location.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBusCityList(CityBean result) {
        boolean success = false;
        cityData = result;
        if (cityData != null) {
            if (cityData.getData() != null) {
                List<CityBean.DataBean.AllRealtimeCityBean> list = cityData.getData().getAllRealtimeCity();
                if (list != null) {
                    // Three fixed cities go in at indexes 1 to 3, after the first received entry,
                    // or from index 0 when the list came empty. Sitting near the front, they win
                    // the match below over later entries with the same name.
                    list.add(Math.min(1, list.size()), new CityBean.DataBean.AllRealtimeCityBean()
                            .setCityName("广州").setCityId("040").setCityVersion(0));
                    list.add(Math.min(2, list.size()), new CityBean.DataBean.AllRealtimeCityBean()
                            .setCityName("深圳").setCityId("014").setCityVersion(0));
                    list.add(Math.min(3, list.size()), new CityBean.DataBean.AllRealtimeCityBean()
                            .setCityName("天津").setCityId("006").setCityVersion(0));

                    // Picks the first entry whose name is contained in the located city name. For
                    // example, a located city of "深圳市" matches the inserted "深圳" entry at index 2,
                    // unless entry 0 matches first. Without a match, selectedCity keeps its
                    // earlier value, possibly null.
                    for (CityBean.DataBean.AllRealtimeCityBean i : list) {
                        if (MyApplication.getPointModel() != null
                                && !TextUtils.isEmpty(MyApplication.getPointModel().getCity())
                                && MyApplication.getPointModel().getCity().contains(i.getCityName())) {
                            selectedCity = i;
                            break;
                        }
                    }
                    success = true;
                }
            }
        }

        // On failure, the retry button and a toast let the user request the list again.
        if (success) {
            retryButton.setVisibility(View.GONE);
            loadBusPage();
        } else {
            retryButton.setVisibility(View.VISIBLE);
            Toast.makeText(this, "获取数据失败，请重试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the URL with the selected city's name, id and version plus the current latitude and
     * longitude. The first call builds the web view like loadSubwayPage but without a JavaScript
     * bridge; later calls only load the new URL.
     */
    private void loadBusPage() {
        if (selectedCity != null) {
            String url = String.format("https://web.chelaile.net.cn/ch5/index.html?utm_source=webapp_meizu_map&src=webapp_meizu_map&utm_medium=menu&hideFooter=1&gpstype=gcj&cityName=%s&cityId=%s&supportSubway=1&cityVersion=%s&lat=%s&lng=%s"
                    , selectedCity.getCityName(), selectedCity.getCityId(), selectedCity.getCityVersion(), MyApplication.getPointModel().getLatitude(), MyApplication.getPointModel().getLongitude());
            if (agentWeb == null) {
                AgentWeb.CommonBuilder builder = AgentWeb.with(this)
                        .setAgentWebParent(webLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                        .useDefaultIndicator(-1, 3);
                builder.setMainFrameErrorView(R.layout.agentweb_error_page, View.NO_ID);
                builder.setWebChromeClient(webChromeClient);
                builder.setWebViewClient(webViewClient);
                agentWeb = builder.createAgentWeb().ready().go(url);
            } else {
                agentWeb.getUrlLoader().loadUrl(url);
            }
            retryButton.setVisibility(View.GONE);
            setToolbarTitle(selectedCity.getCityName() + "公交");
        }
    }

    /**
     * Every page event, including errors, hides the progress bar and logs the event name.
     */
    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.GONE);
            Log.e("chelaile", "onPageStarted");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            progressBar.setVisibility(View.GONE);
            Log.e("chelaile", "onReceivedError");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            Log.e("chelaile", "onPageFinished");
        }
    };

    WebChromeClient webChromeClient = new WebChromeClient() {
        // Stays true until a callback reports 100. The bar shows while the first load reports
        // less; that report of 100 and every later callback hide it.
        boolean firstOpen = true;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (firstOpen) {
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                firstOpen = newProgress < 100;
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_subway_bus, menu);
        // The refresh-location item only reloads the bus page, so subway mode hides it.
        if (transportType == 2) {
            menu.findItem(R.id.action_refresh_location).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean isAdEnabled() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdHelper.showBanner(findViewById(R.id.adLinearLayout), this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (android.R.id.home == id) {
            finish();
            return true;
        } else if (R.id.action_change_city == id) {
            if (transportType == 2) {
                // In subway mode, the page is centred on the user only when the located city name
                // contains the chosen city name. Otherwise the chosen city loads uncentred, still
                // passing the user's position.
                if (cityCodeData != null) {
                    CitySelectDialog citySelectDialog = new CitySelectDialog(this, cityCodeData.getCitylist(), null);
                    citySelectDialog.setOnCitySelectListener(position -> {
                        CityCodeBean.CitylistBean cityInfo = cityCodeData.getCitylist().get(position);
                        if (cityInfo != null) {
                            if (MyApplication.getPointModel() != null
                                    && !TextUtils.isEmpty(MyApplication.getPointModel().getCity())
                                    && MyApplication.getPointModel().getCity().contains(cityInfo.getCityname())) {
                                loadSubwayPage(cityInfo.getCityname(), cityInfo.getAdcode(), MyApplication.getPointModel().getLongitude() + "," + MyApplication.getPointModel().getLatitude(), true);
                            } else {
                                loadSubwayPage(cityInfo.getCityname(), cityInfo.getAdcode(), MyApplication.getPointModel().getLongitude() + "," + MyApplication.getPointModel().getLatitude(), false);
                            }
                        }
                    });
                    citySelectDialog.show();
                } else {
                    // With no list stored yet, it is requested again; the dialog can open on a
                    // later tap once onCityCodeList has stored it.
                    CityListRequester.requestCityCodeList();
                    Toast.makeText(this, "获取数据失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (cityData != null && cityData.getData() != null) {
                    CitySelectDialog citySelectDialog = new CitySelectDialog(this, null, cityData.getData().getAllRealtimeCity());
                    citySelectDialog.setOnCitySelectListener(position -> {
                        // position indexes the same list that onBusCityList extended, so the three
                        // inserted cities are selectable.
                        selectedCity = cityData.getData().getAllRealtimeCity().get(position);
                        loadBusPage();
                    });
                    citySelectDialog.show();
                } else {
                    CityListRequester.requestBusCityList();
                    Toast.makeText(this, "获取数据失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (R.id.action_refresh_location == id) {
            // Rebuilds the URL from the current location while keeping the selected city.
            loadBusPage();
        }
        // Every item, handled or not, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the web view's history when it can, otherwise closes the screen;
        // returning true consumes the key either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (agentWeb != null && agentWeb.getWebCreator().getWebView().canGoBack()) {
                agentWeb.back();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is released and the EventBus registration made in initViews is undone.
        if (agentWeb != null) {
            agentWeb.destroy();
            agentWeb = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Exposed to the subway page's JavaScript as "Android". Values are fixed at construction, so a
     * new city needs a new bridge, which loadSubwayPage supplies.
     */
    public class SubwayJsBridge {
        private Context context;
        private String code;
        private String position;
        private boolean center;

        public SubwayJsBridge(Context ctx, String code, String position, boolean center) {
            this.context = ctx;
            this.code = code;
            this.position = position;
            this.center = center;
        }

        @JavascriptInterface
        public int getCode() {
            // An empty code falls back to 1100; a non-numeric code makes Integer.valueOf throw
            // NumberFormatException.
            if (TextUtils.isEmpty(this.code)) {
                return 1100;
            }
            return Integer.valueOf(this.code);
        }

        @JavascriptInterface
        public String getPosition() {
            // Returns the "longitude,latitude" string built by the caller.
            return this.position;
        }

        @JavascriptInterface
        public boolean isCenter() {
            return this.center;
        }
    }

}
