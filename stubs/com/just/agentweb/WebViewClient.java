// Stand-in for the AgentWeb library's web client base class: a WebViewClient that shows the error page.
package com.just.agentweb;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {

    /**
     * Set by AgentWeb when it builds the web view; null when no error page was given.
     */
    View errorPage;

    /**
     * A failed page shows the error page over the web view, then the older callback runs.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame() && errorPage != null) {
            errorPage.setVisibility(View.VISIBLE);
        }
        super.onReceivedError(view, request, error);
    }
}
