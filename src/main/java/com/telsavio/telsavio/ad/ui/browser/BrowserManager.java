/*
 * Keeps the open in-app browser pages in a concurrent map keyed by random id and starts a browser
 * activity for each. open creates the page, sets its URL, stores it, and then starts the activity
 * with the id as an extra. The activity looks the page up with findPage and removes it with
 * closePage when it is destroyed. One WebViewClient and one WebChromeClient are shared by every
 * page.
 */
package com.telsavio.telsavio.ad.ui.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import robot.WebPage;
import robot.AdLandingParams;

/**
 * The in-app browser: opens a landing page in a browser activity and keeps each open page, which
 * the shared WebViewClient hands every new URL.
 */
public class BrowserManager {
    static final String EXTRA_PAGE_ID = "browser_page_id";

    private static BrowserManager instance;

    private final Context appContext;
    private final Map<String, WebPage> pages = new ConcurrentHashMap<>();
    private final WebViewClient webViewClient;
    private final WebChromeClient webChromeClient = new WebChromeClient();

    private BrowserManager(Context context) {
        appContext = context.getApplicationContext();
        webViewClient = new BrowserWebViewClient(this).getClient();
    }

    /**
     * Creation is synchronized and lazy. Only the first caller's context is used, reduced to its
     * application context.
     */
    public static synchronized BrowserManager getInstance(Context context) {
        if (instance == null) {
            instance = new BrowserManager(context);
        }
        return instance;
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public WebPage findPage(String id) {
        // ConcurrentHashMap rejects null keys, so a null id returns null here instead of throwing.
        return id == null ? null : pages.get(id);
    }

    /** Opens url in the default browser activity. */
    public void open(String url) {
        open(url, null, null);
    }

    /** Opens url with the ad's params in the given browser activity, or the default one when null. */
    public void open(String url, AdLandingParams params, Class<? extends Activity> activity) {
        WebPage page = new WebPage(UUID.randomUUID().toString(), params);
        // postValue applies the value on the main thread later, so the URL reaches the page's
        // observers asynchronously.
        page.getUrl().postValue(url);
        // The page is stored before the activity starts, so the activity's onCreate can find it.
        pages.put(page.getId(), page);
        Intent intent = new Intent(appContext, activity == null ? BrowserActivity.class : activity);
        intent.putExtra(EXTRA_PAGE_ID, page.getId());
        // NEW_TASK is needed because the activity is started from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    void closePage(String id) {
        pages.remove(id);
    }
}
