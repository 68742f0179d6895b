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
 * AgentWeb.with(activity).setAgentWebParent(parent, params).useDefaultIndicator(color, height) gives
 * the CommonBuilder; its createAgentWeb() gives the PreAgentWeb, whose go(url) builds the web view
 * and loads the page.
 */
public class AgentWeb {

    private final ViewGroup parent;
    private final FrameLayout frame;
    private final WebView webView;

    private AgentWeb(CommonBuilder builder) {
        Activity activity = builder.agentBuilder.activity;
        parent = builder.agentBuilder.parent;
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
            View retry = builder.errorClickId == View.NO_ID ? errorPage : errorPage.findViewById(builder.errorClickId);
            retry.setOnClickListener(v -> {
                errorPage.setVisibility(View.GONE);
                webView.reload();
            });
            builder.viewClient.errorPage = errorPage;
        }
        parent.addView(frame, builder.agentBuilder.params);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    /**
     * The page's JavaScript objects; one given again under the same name replaces the old one.
     */
    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public WebView getUrlLoader() {
        return webView;
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    /**
     * Goes one page back; false when there is no page to go back to.
     */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Takes the web view out of its parent and destroys it.
     */
    public void destroy() {
        parent.removeView(frame);
        webView.destroy();
    }

    public class JsInterfaceHolder {
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public class WebCreator {
        public WebView getWebView() {
            return webView;
        }
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams params;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            this.parent = parent;
            this.params = params;
            return this;
        }

        /**
         * The progress line's colour and height; the stand-in draws no progress line.
         */
        public CommonBuilder useDefaultIndicator(int color, int height) {
            return new CommonBuilder(this);
        }
    }

    public static class CommonBuilder {
        private final AgentBuilder agentBuilder;
        private final Map<String, Object> jsObjects = new LinkedHashMap<>();
        private int errorLayout;
        private int errorClickId = View.NO_ID;
        private WebChromeClient chromeClient = new WebChromeClient();
        private WebViewClient viewClient = new WebViewClient();

        CommonBuilder(AgentBuilder agentBuilder) {
            this.agentBuilder = agentBuilder;
        }

        /**
         * The error page's layout and the id of the view in it that reloads (View.NO_ID: the whole page).
         */
        public CommonBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            errorLayout = layoutRes;
            errorClickId = clickViewId;
            return this;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient client) {
            chromeClient = client;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient client) {
            viewClient = client;
            return this;
        }

        public CommonBuilder addJavascriptInterface(String name, Object object) {
            jsObjects.put(name, object);
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(this);
        }
    }

    public static class PreAgentWeb {
        private final CommonBuilder builder;
        private AgentWeb agentWeb;

        PreAgentWeb(CommonBuilder builder) {
            this.builder = builder;
        }

        /**
         * Builds the web view in its parent, once.
         */
        public PreAgentWeb ready() {
            if (agentWeb == null) {
                agentWeb = new AgentWeb(builder);
            }
            return this;
        }

        public AgentWeb go(String url) {
            ready();
            agentWeb.webView.loadUrl(url);
            return agentWeb;
        }
    }
}
