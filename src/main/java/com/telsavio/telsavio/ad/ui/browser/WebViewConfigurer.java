/*
 * Applies one fixed set of WebSettings to a WebView, with branches by API level for mixed content,
 * layer type, file-URL access and layout. It then attaches the clients held by the BrowserManager
 * singleton. Call it once per WebView before loading content; it keeps no state of its own.
 */
package com.telsavio.telsavio.ad.ui.browser;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView浏览器相关配置
 */
public class WebViewConfigurer {

    public static void configure(Context context, WebView webView) {

        /**
         * 权限
         */

        WebSettings settings = webView.getSettings();

        //js
        settings.setJavaScriptEnabled(true);

        //默认编码
        settings.setDefaultTextEncodingName("utf-8");

        //焦点
        settings.setNeedInitialFocus(true);

        //缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Pages may open new windows, even from script without a user gesture; those requests go
        // to the WebChromeClient attached at the end.
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        //宽高
        settings.setUseWideViewPort(true);
        // Wide viewport plus overview mode lays a page out at its viewport width and then zooms
        // out to fit the screen.
        settings.setLoadWithOverviewMode(true);

        //文字大小
        settings.setTextZoom(100);

        //字体大小
        settings.setDefaultFontSize(16);
        settings.setMinimumFontSize(12);

        //缓存
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        // Long.MAX_VALUE sets no practical cap on the application cache size.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);

        settings.setSavePassword(false);
        settings.setGeolocationEnabled(false);

        int version = Build.VERSION.SDK_INT;
        // 21
        if (version >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }else if (version >= 19) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if(version <19) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        settings.setLoadsImagesAutomatically(true);
        settings.setBlockNetworkImage(false);

        // File URLs may be loaded, but scripts in them may not read other files or cross-origin
        // content; the file-to-file restriction is set only from API 16.
        settings.setAllowFileAccess(true);
        if (version >= 16) {
            settings.setAllowFileAccessFromFileURLs(false);
        }
        settings.setAllowUniversalAccessFromFileURLs(false);

        if (version >= 19) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        } else {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        // Both clients come from the same BrowserManager instance, so intercepted URLs reach the
        // pages it tracks.
        webView.setWebViewClient(BrowserManager.getInstance(context).getWebViewClient());
        webView.setWebChromeClient(BrowserManager.getInstance(context).getWebChromeClient());
    }
}
