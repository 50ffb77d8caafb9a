/*
 * Overrides the browser's URL hook so Play links leave the WebView, while every other URL loads as
 * usual.
 */
package com.telsavio.telsavio.ad.ui.browser;

import android.net.Uri;

import com.telsavio.telsavio.util.PlayStoreLinks;

/**
 * The in-app browser of an ad that leads to Play: a Play Store link the page reaches is handed to
 * the Play Store, and the browser closes.
 */
public class JumpGPBrowserActivity extends BrowserActivity {
    @Override
    protected boolean handle(String url) {
        Uri uri = Uri.parse(url);
        // Only the exact host matches, so a subdomain of play.google.com still loads in the
        // WebView.
        if ("market".equals(uri.getScheme()) || "play.google.com".equals(uri.getHost())) {
            PlayStoreLinks.openGooglePlay(this, url);
            finish();
            return true;
        }
        return false;
    }
}
