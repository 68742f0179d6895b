// Stand-in for the AgentWeb library's chrome client base class: a plain WebChromeClient.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
