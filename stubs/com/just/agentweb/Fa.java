// Stand-in for the AgentWeb library's chrome client base class: a plain WebChromeClient.
package com.just.agentweb;

import android.webkit.WebChromeClient;

public class Fa extends WebChromeClient {
}
