/*
 * Application class that holds a static handle to itself and keeps a list of live activities so
 * they can all be finished together. It lazily builds one shared PointModel from NavigationCache
 * and sets up the Baidu map, navigation and speech SDKs when initSdk is called. onCreate assigns
 * instance first, so the static getters only work after it has run. The class also counts started
 * activities through lifecycle callbacks to notice when the app goes to the background. In that
 * case it shows a warning toast 500 ms later unless skipSafeWarning is set.
 */
package com.dravetix.navigation.map.lite;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.tts.WNTTSManager;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNTTSManager;
import com.baidu.navisdk.adapter.IBaiduNaviManager;
import com.baidu.navisdk.adapter.struct.BNaviInitConfig;
import com.umeng.commonsdk.UMConfigure;
import com.xiguakeji.bddh.R;
import com.yingyongduoduo.ad.utils.StorageUtils;
import com.yingyongduoduo.ad.config.AdConfig;
import com.dravetix.navigation.map.lite.activity.MainActivity;
import com.dravetix.navigation.map.lite.manager.NavigationCache;
import com.dravetix.navigation.map.lite.util.AppInfoHelper;
import com.dravetix.navigation.map.lite.util.AppStateUtils;
import com.dravetix.navigation.map.lite.util.PrefUtils;
import com.dravetix.navigation.map.lite.util.tts.TtsPlayer;
import com.dravetix.navigation.map.lite.model.PointModel;
import com.dravetix.navigation.map.lite.model.TypeMap;
import com.dravetix.navigation.map.lite.net.net.CacheUtils;
import com.dravetix.navigation.map.lite.net.net.constants.SysConfigEnum;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Assigned in onCreate and null before that; getContext, getPointModel and the TTS callbacks
     * all read it.
     */
    private static MyApplication instance;
    public static TypeMap mapType = TypeMap.TYPE_AMAP;
    // 保留第一次创建出来的PointModel
    private static PointModel cachedPointModel;
    // activity栈
    private static List<Activity> activityStack = new ArrayList<>();
    /**
     * Checked when the last started activity stops; WelcomeActivity resets it to false in its
     * onCreate.
     */
    public static boolean skipSafeWarning = false;
    public static String lastTag = "";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded by the time onCreate runs.
        MultiDex.install(this);
    }

    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public static void finishAllActivities(){
        Activity activity = null;
        // Walks from the newest entry to the oldest and only calls finish; entries leave the list
        // only through removeActivity.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            activity = activityStack.get(i);
            if (activity instanceof MainActivity) {
                MainActivity.isExiting = true;
            }
            activity.finish();
        }
    }

    /**
     * The privacy agreement calls come before SDKInitializer.initialize. If any step throws,
     * initialization is retried once with this as the context. The coordinate type and navigation
     * setup then run whether or not an exception occurred.
     */
    public void initSdk() {
        try {
            String baiduKey = getBaiduKey();
            if (!TextUtils.isEmpty(baiduKey)) {
                SDKInitializer.setApiKey(baiduKey);
            }
            LocationClient.setAgreePrivacy(true);
            SDKInitializer.setAgreePrivacy(getApplicationContext(), true);
            SDKInitializer.initialize(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            SDKInitializer.initialize(this);
        }
        SDKInitializer.setCoordType(CoordType.BD09LL);
        initBaiduNavi();
    }

    private String getBaiduKey() {
        // Falls back to "" when the login config has no entry, which initSdk treats as no key and
        // skips setApiKey.
        return CacheUtils.getLoginData().getConfig(SysConfigEnum.BAIDU_KEY.getKeyName(), "");
    }

    private void initBaiduNavi() {
        // Makes repeated initSdk calls skip navigation setup once the navigation manager reports
        // it is initialized.
        if (BaiduNaviManagerFactory.getBaiduNaviManager().isInited()) {
            return;
        }

        BNaviInitConfig config = new BNaviInitConfig.Builder()
                .sdcardRootPath(StorageUtils.sdcardRootPath) // 内置sd卡根目录地址
                .naviInitListener(new IBaiduNaviManager.INaviInitListener() {
                    @Override
                    public void initStart() {
                        BaiduNaviManagerFactory.getBaiduNaviManager().enableOutLog(true);
                    }

                    @Override
                    public void initSuccess() {
                        // Speech is set up only here, after navigation setup succeeds; initFailed
                        // and onAuthResult do nothing, so a failure leaves speech unset.
                        initTts();
                    }

                    @Override
                    public void initFailed(int status) {
                    }

                    @Override
                    public void onAuthResult(int status, String msg) {
                    }
                })
                .build();


        BaiduNaviManagerFactory.getBaiduNaviManager().init(this, config);
    }

    private void initTts() {
        // TtsPlayer is initialized before the callbacks are registered, because those callbacks
        // read its state.
        TtsPlayer.getInstance(MyApplication.instance).init();

        BaiduNaviManagerFactory.getTTSManager().initTTS(new IBNTTSManager.IBNOuterTTSPlayerCallback() {

            @Override
            public int getTTSState() {
                // The -1 check comes before the ready check. A state of -1 gives 4, a player that
                // is not ready gives 0, and a ready player gives 2 while playing and 1 otherwise.
                boolean playing = TtsPlayer.getInstance(instance).isPlaying();
                if (TtsPlayer.getInstance(instance).getState() == -1) {
                    return 4;
                }
                if (!TtsPlayer.getInstance(instance).isReady()) {
                    return 0;
                }
                return playing ? 2 : 1;
            }

            @Override
            public int playTTSText(String speech, String s2, int priority, String s4) {
                Log.e("lhp", "playTTSText:" + speech + "," + s2 + "," + s4);
                TtsPlayer.getInstance(instance)
                        .speak(speech);
                // Returns 1 when the player state is 0 right after speak is called, and 0 for any
                // other state.
                return TtsPlayer.getInstance(instance).getState() == 0 ? 1 : 0;
            }

            @Override
            public String getCurTTSSpeech() {
                // The navigation SDK is always told that no speech is current.
                return "";
            }
        });

        WNTTSManager.getInstance().initTTS(new WNTTSManager.IWNOuterTTSPlayerCallback()
        {
            @Override
            public int playTTSText(String speech, int bPreempt, int type)
            {
                Log.e("WNTTSManager playTTSText", "speech：" + speech + " bPreempt：" + bPreempt + " type：" + type);
                TtsPlayer.getInstance(instance)
                        .speak(speech);
                // The walking-navigation callback returns 0 from both methods whatever the
                // player's state.
                return 0;
            }
            @Override
            public int getTTSState()
            {
                return 0;
            }
        });
    }

    /**
     * 返回缓存的PointModel
     */
    public static PointModel getPointModel() {
        // Built once, on the first call, from the city and coordinates saved in NavigationCache.
        // Later changes to that cache are not reflected, and it is created as TYPE_BAIDU whatever
        // mapType holds.
        if (cachedPointModel == null) {
            cachedPointModel = new PointModel(TypeMap.TYPE_BAIDU);
            NavigationCache cache = new NavigationCache(instance);
            cachedPointModel.setCity(cache.getCity());
            cachedPointModel.setLatitude(cache.getLatitude());
            cachedPointModel.setLongitude(cache.getLongitude());
        }
        return cachedPointModel;
    }

    public static MyApplication getContext() {
        return instance;
    }

    /**
     * True from the moment the last started activity stops until an activity resumes, or until an
     * activity is destroyed while none are started.
     */
    private boolean appInBackground;

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // For example, A starts (count 1), B starts (2) and A stops (1), so nothing happens; when
        // B then stops the count reaches 0 and the app counts as backgrounded.
        startedActivityCount++;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        appInBackground = false;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    private int startedActivityCount = 0;

    @Override
    public void onActivityStopped(@NonNull final Activity activity) {
        startedActivityCount--;
        if (0 == startedActivityCount) {
            appInBackground = true;
            // The background flag is already set when this returns, so skipping affects only the
            // toast.
            if (skipSafeWarning) {
                return;
            }
            // The 500 ms delay lets a quick switch between activities cancel the warning: the
            // toast appears only if no activity resumed meanwhile and AppStateUtils still reports
            // that the app is not in the foreground.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!AppStateUtils.isAppOnForeground(getApplicationContext()) && appInBackground) {
                        Toast.makeText(activity,AppInfoHelper.getAppName() +
                                getResources().getString(R.string.activity_safe_warning),Toast.LENGTH_SHORT).show();
                    }
                }
            }, 500);
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Clearing the flag while nothing is started makes a pending delayed check skip its toast,
        // for example when the activity is being closed rather than backgrounded.
        if (0 == startedActivityCount) {
            appInBackground = false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else, since the static getters and the callbacks registered
        // below depend on it.
        instance = this;
        lastTag = "";
        registerActivityLifecycleCallbacks(this);
        // PrefUtils and CacheUtils are set up here, before any activity reads them; getBaiduKey in
        // initSdk relies on CacheUtils.
        PrefUtils.init(this);
        CacheUtils.init(this);
        //初始化友盟SDK
        UMConfigure.preInit(this, AppInfoHelper.getMetaData("UMENG_APPKEY"), AppInfoHelper.getMetaData("UMENG_CHANNEL"));
        appInBackground = false;
        onInitDone();

        AdConfig.init(this);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
    }

    /**
     * Hook called from onCreate after the analytics pre-init; it has no body here.
     */
    public void onInitDone() {

    }
}
