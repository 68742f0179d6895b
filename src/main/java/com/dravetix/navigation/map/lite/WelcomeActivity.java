/*
 * Splash screen that decides how startup proceeds. On first launch it shows a privacy dialog;
 * after agreement, or on any later launch, it registers or logs in through AccountService. When a
 * ConfigsEvent arrives on the EventBus, startInit creates the AdController and runs SDK setup on a
 * worker thread. Back on the UI thread it initializes the map SDKs and either shows a splash ad or
 * moves on. Moving on opens MainActivity after 300 ms, and the paused and finishRequested flags
 * hold that back until the activity is in the foreground.
 */
package com.dravetix.navigation.map.lite;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xiguakeji.bddh.R;
import com.yingyongduoduo.ad.AdController;
import com.yingyongduoduo.ad.interfaceimpl.SplashAdListener;
import com.yingyongduoduo.ad.config.AdConfig;
import com.yingyongduoduo.ad.interfaceimpl.RoundTransform;
import com.yingyongduoduo.ad.utils.ActivityHelper;
import com.dravetix.navigation.map.lite.activity.MainActivity;
import com.dravetix.navigation.map.lite.manager.AccountService;
import com.dravetix.navigation.map.lite.manager.MapSettings;
import com.dravetix.navigation.map.lite.dialog.PrivacyDialog;
import com.dravetix.navigation.map.lite.event.ConfigsEvent;
import com.dravetix.navigation.map.lite.util.AppInfoHelper;
import com.dravetix.navigation.map.lite.util.PrefUtils;
import com.dravetix.navigation.map.lite.net.net.BaseDto;
import com.dravetix.navigation.map.lite.net.net.CacheUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.concurrent.atomic.AtomicBoolean;

public class WelcomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created only in startInit, so it is null until a ConfigsEvent has been handled; the
     * ad-failure retry checks for this.
     */
    private AdController adController;

    private TextView appNameView;
    /**
     * Set when the splash ad is clicked; onResume then proceeds, so coming back from the ad's
     * target page continues startup.
     */
    private boolean adClicked;
    private PrivacyDialog privacyDialog;
    /**
     * Stops a second initSdkAsync, for example from a repeated ConfigsEvent, from starting another
     * worker while one is running.
     */
    private AtomicBoolean initializing = new AtomicBoolean(false);
    private int adFailCount;
    private Context context;
    private SharedPreferences prefs;

    /**
     * Copies the stored rating flag into AdController before leaving. It posts through
     * appNameView, so onCreate must have assigned that view.
     */
    private void proceedAfterSplash() {
        prefs =
                getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        AdController.isGiveHaoping =
                prefs.getBoolean("ISGiveHaoping", false);
        appNameView.postDelayed(() -> goToMain(), 300);
    }

    SplashAdListener adListener = new SplashAdListener() {
        @Override
        public void onAdDismissed() {
            proceedAfterSplash();
        }

        @Override
        public void onAdPresent() {

        }


        @Override
        public void onAdFailed(String err) {
            // Example: the first failure sets the count to 1 and retries, the second sets it to 2
            // and retries, and the third sets it to 3 and proceeds without an ad.
            adFailCount++;
            if (adFailCount > 2){
                proceedAfterSplash();
            } else if (adController != null && !isFinishing()){
                adController.showSplashAd(WelcomeActivity.this, findViewById(R.id.adsRl), null, adListener);
            }
        }

        @Override
        public void onAdClick() {
            Log.i("RSplashActivity", "onAdClick");
            adClicked = true;
        }

        @Override
        public void onAdTick(long bMillisUntilFinished) {

        }
    };
    private boolean paused = false;
    private boolean finishRequested = false;

    private void goToMain() {
        // The flag is set before the pause check. If the timer fires while another screen covers
        // this one, it returns here, and onResume calls goToMain again.
        finishRequested = true;

        if (paused) {
            return;
        }

        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
        finish();
    }

    private void showPrivacyDialog() {
        // The dialog and its listener are created once and reused; the isShowing check keeps a
        // second call from showing it twice.
        if (privacyDialog == null) {
            privacyDialog = new PrivacyDialog(WelcomeActivity.this);
            privacyDialog.setListener(new PrivacyDialog.Listener() {
                @Override
                public void onAgree() {
                    // Stores that the user agreed, so later launches skip the dialog and call
                    // doLogin directly from onCreate.
                    PrefUtils.put("firstLogin", false);
                    doLogin();
                }

                @Override
                public void onDisagree() {
                    finish();
                }
            });
        }
        if (!privacyDialog.isShowing()) {
            privacyDialog.show();
        }
    }

    private void doLogin() {
        // An empty stored user name means no account exists yet, so one is registered; otherwise
        // the stored name and password are used.
        if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
            AccountService.register();
        } else {
            AccountService.login(CacheUtils.getUserPassword().getUserName(),
                    CacheUtils.getUserPassword().getPassword());
        }
    }

    private void initSdkAsync() {
        // The flag is cleared at the end of the worker's run, after the UI work has been posted.
        if (initializing.get()) {
            return;
        }

        initializing.set(true);

        new Thread(new Runnable() {
            @Override
            public void run() {
                //友盟异步初始化
                UMConfigure.enableImsiCollection(false);
                UMConfigure.enableIccidCollection(false);
                UMConfigure.enableImeiCollection(false);
                UMConfigure.init(WelcomeActivity.this,
                        AppInfoHelper.getMetaData("UMENG_APPKEY"),
                        AppInfoHelper.getMetaData("UMENG_CHANNEL"),
                        UMConfigure.DEVICE_TYPE_PHONE, null);

                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
                // The ad config is loaded on this worker thread before the UI step below is
                // posted, and that step then reads isSplashAdEnabled.
                AdConfig.loadConfig(context, "daohang", new BaseDto().application);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // SDK initialization is posted to the UI thread, while the analytics and
                        // ad-config work stays on the worker thread.
                        MyApplication.getContext().initSdk();
                        if(AdConfig.isSplashAdEnabled()) {
                            adController.showSplashAd(WelcomeActivity.this, findViewById(R.id.adsRl), null, adListener);
                        } else {
                            proceedAfterSplash();
                        }
                    }
                });
                initializing.set(false);
            }
        }).start();
    }

    private void startInit() {
        adController =
                new AdController();
        initSdkAsync();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters only if registered, so destroying the activity never fails on an
        // unregistered subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void configsEvent(ConfigsEvent event) {
        // A failed event shows a message, but startInit still runs; a null event also proceeds.
        if (event != null && !event.isSuccess()) {
            Snackbar.make(appNameView, "初始化失败，请退出应用重新进入！",
                    Snackbar.LENGTH_SHORT).show();
        }
        startInit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        ImageView titleIV = findViewById(R.id.welcome_image_view);
        int resourceId = AppInfoHelper.getSplashImageRes();
        // A resource id of 0 means no splash image, and the view is left as it is.
        if (resourceId != 0) {
            RequestOptions opt = new RequestOptions().centerCrop().priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new RoundTransform(10));
            Glide.with(this)
                    .load(resourceId)
                    .apply(opt)
                    .into(titleIV);
        }
        // Re-enables the background warning in MyApplication for this launch.
        MyApplication.skipSafeWarning = false;
        AdConfig.adSetting = new MapSettings(this).getAdSetting();
        // Registered before login starts, and removed again in onDestroy.
        EventBus.getDefault().register(this);
        new ActivityHelper(this);
        context = this;

        appNameView = findViewById(R.id.txtappname);
        appNameView.setText(AppInfoHelper.getAppName() + "(版本:" + AppInfoHelper.getVersionName() + ")");
        // A missing "firstLogin" entry defaults to true, so a fresh install shows the privacy
        // dialog.
        if ((boolean) PrefUtils.get("firstLogin", true)) {

            showPrivacyDialog();
        } else {
            doLogin();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both onStop and onPause mark the activity as paused, so goToMain defers its navigation
        // whenever either has run.
        paused = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;

        // A navigation that was held back takes priority over the ad-click path, and only one of
        // the two runs for each resume.
        if (finishRequested) {
            goToMain();
            return;
        }
        if (adClicked) {
            proceedAfterSplash();
        }
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onBackPressed() {
        //点击手机上的返回键，设置按了返回不再继续执行
    }
}
