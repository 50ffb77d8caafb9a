/*
 * Tries the Play Store app first, then falls back to any app that can view the link. When no app
 * can view it, nothing happens and no error is raised.
 */
package com.telsavio.telsavio.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a Play Store link in the Play Store app, else in whatever can show it.
 */
public class PlayStoreLinks {
    private static final String PLAY_STORE = "com.android.vending";

    public static void openGooglePlay(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-activity context start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(PLAY_STORE);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Clearing the package lets any viewer of the link, such as a browser, take it.
            intent.setPackage(null);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                // nothing on the device opens the link
            }
        }
    }
}
