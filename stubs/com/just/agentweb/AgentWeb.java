// Stand-in for the AgentWeb library: builds a plain WebView in the given parent, with the names the app calls.
package com.just.agentweb;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * AgentWeb.a(activity).a(parent, params).a(indicatorColor, indicatorHeight) gives the builder b_2;
 * its a() gives e_2, whose a(url) builds the web view and loads the page.
 */
public class AgentWeb {

    private final ViewGroup parent;
    private final FrameLayout frame;
    private final WebView webView;

    private AgentWeb(b_2 builder) {
        Activity activity = builder.setup.activity;
        parent = builder.setup.parent;
        frame = new FrameLayout(activity);
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(builder.chromeClient);
        webView.setWebViewClient(builder.viewClient);
        for (Map.Entry<String, Object> entry : builder.jsObjects.entrySet()) {
            webView.addJavascriptInterface(entry.getValue(), entry.getKey());
        }
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        if (builder.errorLayout != 0) {
            // Hidden until the page fails; a tap on the page (or on the given view) loads it again.
            View errorPage = LayoutInflater.from(activity).inflate(builder.errorLayout, frame, false);
            errorPage.setVisibility(View.GONE);
            frame.addView(errorPage);
            View retry = builder.errorClickId == -1 ? errorPage : errorPage.findViewById(builder.errorClickId);
            retry.setOnClickListener(v -> {
                errorPage.setVisibility(View.GONE);
                webView.reload();
            });
            builder.viewClient.errorPage = errorPage;
        }
        parent.addView(frame, builder.setup.params);
    }

    public static Setup a(Activity activity) {
        return new Setup(activity);
    }

    /**
     * The page's JavaScript objects; one given again under the same name replaces the old one.
     */
    public JsObjects e() {
        return new JsObjects();
    }

    public WebView g() {
        return webView;
    }

    public WebCreator h() {
        return new WebCreator();
    }

    /**
     * Goes one page back; false when there is no page to go back to.
     */
    public boolean a() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Takes the web view out of its parent and destroys it.
     */
    public void b() {
        parent.removeView(frame);
        webView.destroy();
    }

    public class JsObjects {
        public JsObjects a(String name, Object object) {
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public class WebCreator {
        public WebView a() {
            return webView;
        }
    }

    public static class Setup {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams params;

        Setup(Activity activity) {
            this.activity = activity;
        }

        public Setup a(ViewGroup parent, ViewGroup.LayoutParams params) {
            this.parent = parent;
            this.params = params;
            return this;
        }

        /**
         * The progress line's colour and height; the stand-in draws no progress line.
         */
        public b_2 a(int color, int height) {
            return new b_2(this);
        }
    }

    public static class b_2 {
        private final Setup setup;
        private final Map<String, Object> jsObjects = new LinkedHashMap<>();
        private int errorLayout;
        private int errorClickId = -1;
        private Fa chromeClient = new Fa();
        private sa viewClient = new sa();

        b_2(Setup setup) {
            this.setup = setup;
        }

        /**
         * The error page's layout and the id of the view in it that reloads (-1: the whole page).
         */
        public b_2 a(int layoutRes, int clickViewId) {
            errorLayout = layoutRes;
            errorClickId = clickViewId;
            return this;
        }

        public b_2 a(Fa client) {
            chromeClient = client;
            return this;
        }

        public b_2 a(sa client) {
            viewClient = client;
            return this;
        }

        public b_2 a(String name, Object object) {
            jsObjects.put(name, object);
            return this;
        }

        public e_2 a() {
            return new e_2(this);
        }
    }

    public static class e_2 {
        private final b_2 builder;
        private AgentWeb agentWeb;

        e_2(b_2 builder) {
            this.builder = builder;
        }

        /**
         * Builds the web view in its parent, once.
         */
        public e_2 a() {
            if (agentWeb == null) {
                agentWeb = new AgentWeb(builder);
            }
            return this;
        }

        public AgentWeb a(String url) {
            a();
            agentWeb.webView.loadUrl(url);
            return agentWeb;
        }
    }
}
