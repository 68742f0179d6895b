/*
 * Shows the bundled privacy policy page in a WebView with JavaScript enabled and gives the page
 * the app name through a bridge object. The toolbar back arrow closes the screen. The bottom bar,
 * which holds the agree checkbox and the OK and cancel buttons, is wired up but hidden.
 */
package com.dravetix.navigation.map.lite.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import com.xiguakeji.bddh.R;
import com.dravetix.navigation.map.lite.base.BaseActivity;
import com.dravetix.navigation.map.lite.util.AppInfoHelper;

public class PrivacyActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_privacy);
    }

    @Override
    protected void setLayout(int layoutID) {
        super.setLayout(layoutID);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbar.setNavigationOnClickListener(v -> finish());
        toolbar.setTitle("隐私政策");

        AppCompatCheckBox cbProtocol = findViewById(R.id.cbProtocol);
        Button btOk = findViewById(R.id.bt_ok);
        Button btCancel = findViewById(R.id.bt_cancel);
        LinearLayout llBottom = findViewById(R.id.llBottom);
        // Hiding the bar keeps the checkbox and both buttons out of view; their listeners below
        // are still set.
        llBottom.setVisibility(View.GONE);

        // ProtocolCheckListener is given the OK button and reacts to changes in the checkbox.
        cbProtocol.setOnCheckedChangeListener(new ProtocolCheckListener(this, btOk));

        btOk.setOnClickListener(v -> {
            // Accepting opens MainActivity and removes this screen from the back stack.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });

        btCancel.setOnClickListener(v -> finish());

        WebView webView = findViewById(R.id.webView);
        // The page reaches this bridge as the JavaScript object DuanZiObject.
        webView.addJavascriptInterface(new AppNameBridge(this, AppInfoHelper.getAppName()), "DuanZiObject");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        //关闭部分接口
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        // Loads the policy page from the app's assets folder.
        webView.loadUrl("file:///android_asset/privacy.html");
    }

    public static class AppNameBridge {
        private Context context;
        private String appName;

        public AppNameBridge(Context context, String appName) {
            this.context = context;
            this.appName = appName;
        }

        @JavascriptInterface
        public String getAppName() {
            return this.appName;
        }
    }
}
