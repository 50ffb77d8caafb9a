package com.bribeza.base.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class FacebookPageOpener {

    public static void openPage(Activity activity, String id, String url) {
        if (activity == null || TextUtils.isEmpty(id) || TextUtils.isEmpty(url)) {
            return;
        }

        // 先尝试打开facebook
        Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + id + "/"));
        facebookIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // A true result ends the method; otherwise the url is opened by whatever app handles it.
        if (IntentUtils.startActivitySafely(activity, facebookIntent)) {
            return;
        }

        //根据url打开，有可能会使用浏览器
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentUtils.startActivitySafely(activity, intent);
    }
}
