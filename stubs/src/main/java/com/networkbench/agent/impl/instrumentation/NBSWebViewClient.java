/* Stand-in for the Tingyun (networkbench) APM SDK: the agent's WebViewClient base class; it adds nothing to WebViewClient. */
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

public class NBSWebViewClient extends WebViewClient {
    public NBSWebViewClient() {
    }
}
