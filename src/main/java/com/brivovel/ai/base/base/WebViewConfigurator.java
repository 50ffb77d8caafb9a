/*
 * Applies one fixed set of WebSettings to a WebView. JavaScript and DOM storage are on, zoom is
 * off, and file URLs cannot reach other file URLs or arbitrary origins. The layer type and layout
 * algorithm are chosen by API level. Supplied clients are attached only when non-null, and content
 * debugging is switched on when the app reports a debug build.
 */
package com.brivovel.ai.base.base;

import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.brivovel.ai.base.i18n.constants.AdIdConstants;

/**
 * Holds no state, so configure can be called on any WebView; each call overwrites the settings it
 * touches.
 */
public class WebViewConfigurator {

    public static void configure(@NonNull WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient) {
        WebSettings settings = webView.getSettings();
        //JavaScript执行启用
        settings.setJavaScriptEnabled(true);
        // 设置默认文本编码格式
        settings.setDefaultTextEncodingName("utf-8");
        // 设置WebView载入页面时进行重新聚焦
        settings.setNeedInitialFocus(true);
        // 设置是否支持缩放
        settings.setSupportZoom(false);
        // 设置是否使用内置的缩放机制
        settings.setBuiltInZoomControls(false);
        // 设置是否显示缩放按钮
        settings.setDisplayZoomControls(false);
        /**
         * 设置是否允许在WebView中打开新的窗口
         */
        settings.setSupportMultipleWindows(true);
        //设置允许JS弹窗
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //允许使用Viewport属性
        settings.setUseWideViewPort(true);
        // 设置WebView以最合适的比例缩放
        settings.setLoadWithOverviewMode(true);
        // 设置文字缩放比例
        settings.setTextZoom(100);
        // 设置默认的字体大小
        settings.setDefaultFontSize(16);
        // 设置最小的字体大小
        settings.setMinimumFontSize(12);
        // 启用数据库
        settings.setDatabaseEnabled(true);
        // LOAD_DEFAULT lets the WebView use its cache according to the normal HTTP cache headers,
        // rather than forcing the network or the cache.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置DOM storage API的使用
        settings.setDomStorageEnabled(true);
        settings.setSavePassword(false);
        settings.setGeolocationEnabled(false);
        // API 21 以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置是否允许https内容中加载Http资源
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            // Hardware layers are used from API 19 up; only devices below API 19 fall through to
            // the software layer.
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // 设置是否自动加载图片
        settings.setLoadsImagesAutomatically(true);
        // 设置是否禁止网络图片
        settings.setBlockNetworkImage(false);
        // 配置WebView是否需要访问文件系统
        settings.setAllowFileAccess(true);
        // This setter exists only from API 16, which is why it is guarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // 不允许file URL中的内容读取其他file URL的内容
            settings.setAllowFileAccessFromFileURLs(false);
        }
        // 配置WebView是否能够允许从任意来源访问内容
        settings.setAllowUniversalAccessFromFileURLs(false);
        // SINGLE_COLUMN is applied from API 19; earlier versions get NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        } else {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        // A null client leaves in place whatever client the WebView already had.
        if (webViewClient != null) {
            //设置WebView使用特定的webViewClient
            webView.setWebViewClient(webViewClient);
        }
        if (webChromeClient != null) {
            //设置WebView使用特定的webChromeClient
            webView.setWebChromeClient(webChromeClient);
        }
        // 当前包是否为调试包
        boolean isDebug = AdIdConstants.INSTANCE.isDebug();
        // The debugging switch is static and applies to every WebView in the process; this method
        // only turns it on, never off.
        if (isDebug) {
            // 设置可以调试 chrome inspect
            WebView.setWebContentsDebuggingEnabled(isDebug);
        }
    }
}
