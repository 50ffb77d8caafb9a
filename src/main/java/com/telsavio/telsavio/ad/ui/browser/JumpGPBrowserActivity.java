package com.telsavio.telsavio.ad.ui.browser;

import android.net.Uri;

import com.telsavio.telsavio.util.gave_2;

/**
 * The in-app browser of an ad that leads to Play: a Play Store link the page reaches is handed to
 * the Play Store, and the browser closes.
 */
public class JumpGPBrowserActivity extends BrowserActivity {
    @Override
    protected boolean handle(String url) {
        Uri uri = Uri.parse(url);
        if ("market".equals(uri.getScheme()) || "play.google.com".equals(uri.getHost())) {
            gave_2.everywhere(this, url);
            finish();
            return true;
        }
        return false;
    }
}
