/*
 * Wraps a WebViewClient that intercepts every navigation and, instead of letting the WebView load
 * it, records the target URL on the page object that BrowserManager finds by the WebView's tag.
 */
package com.telsavio.telsavio.ad.ui.browser;

import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页加载监听
 */
public class BrowserWebViewClient {

    private BrowserManager browserManager;
    private WebViewClient webViewClient;

    public BrowserWebViewClient(BrowserManager browserManager) {
        this.browserManager = browserManager;
        webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                handleUrl(view, url);
                // Returning true stops the WebView from loading the URL itself, so only the
                // recorded value changes here.
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Below API 21 the navigation is consumed without recording anything.
                if (Build.VERSION.SDK_INT < 21) {
                    return true;
                }
                String url = request.getUrl().toString();
                handleUrl(view, url);
                return true;
            }
        };
    }

    private void handleUrl(WebView view, String url) {
        // The WebView's tag must be a String page id; when no page matches, the navigation is
        // simply dropped.
        robot.WebPage page = browserManager.findPage((String) view.getTag());
        if (page != null) {
            page.getUrl().setValue(url);
        }
    }


    public WebViewClient getClient() {
        return webViewClient;
    }
}
