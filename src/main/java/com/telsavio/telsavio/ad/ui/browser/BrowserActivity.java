package com.telsavio.telsavio.ad.ui.browser;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.lifecycle.Observer;

import robot.WebPage;

/**
 * The default in-app browser screen: one WebView tagged with its page's id, loading every URL the
 * page is given.
 */
public class BrowserActivity extends Activity {
    private WebPage page;
    private WebView webView;
    private final Observer<String> urlObserver = url -> {
        if (url != null && !handle(url)) {
            webView.loadUrl(url);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = BrowserManager.getInstance(this).findPage(getIntent().getStringExtra(BrowserManager.EXTRA_PAGE_ID));
        if (page == null) {
            finish();
            return;
        }
        webView = new WebView(this);
        webView.setTag(page.getId());
        WebViewConfigurer.configure(this, webView);
        setContentView(webView);
        page.getUrl().observeForever(urlObserver);
    }

    /** Whether url is taken care of here instead of being loaded. */
    protected boolean handle(String url) {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (page != null) {
            page.getUrl().removeObserver(urlObserver);
            // A configuration change recreates this screen, which finds the page again.
            if (!isChangingConfigurations()) {
                BrowserManager.getInstance(this).closePage(page.getId());
            }
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
