// Runtime permissions for BaseActivity: sorts a request's results into granted and denied, tells
// permanently denied ones apart, and offers the app's settings page for them.
package com.bribeza.base.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {

    /**
     * handleRequestResult calls onPermissionGranted with the granted list first and then
     * onPermissionDenied with the denied list. Each call happens only when its list is non-empty,
     * so a mixed result calls both in that order and an empty result calls neither.
     */
    public interface PermissionCallbacks {
        void onPermissionGranted(int requestCode, List<String> perms);

        void onPermissionDenied(int requestCode, List<String> perms);
    }

    private PermissionUtils() {
    }

    /** Denied and not to be asked again: the system no longer shows its dialog for one of them. */
    public static boolean isPermanentlyDenied(Activity activity, List<String> perms) {
        // Returns on the first permission that is neither granted nor due a rationale, so one such
        // permission makes the whole list count; an empty list gives false.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }

    /** The positive button opens this app's page in the system settings. */
    public static void showRationaleDialog(Activity activity, String content, String title,
                                           String positive, String negative, int requestCode) {
        // The settings screen is started for a result with requestCode, so the return from it
        // arrives in the activity's onActivityResult; the negative button has no listener and only
        // dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(positive, (dialog, which) -> activity.startActivityForResult(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)), requestCode))
                .setNegativeButton(negative, null)
                .show();
    }

    public static void handleRequestResult(int requestCode, String[] permissions, int[] grantResults,
                                           PermissionCallbacks callbacks) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Pairs names and results by index up to the shorter array. Example: [CAMERA,
        // RECORD_AUDIO] with [GRANTED, DENIED] gives granted [CAMERA] and denied [RECORD_AUDIO].
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (!granted.isEmpty()) {
            callbacks.onPermissionGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            callbacks.onPermissionDenied(requestCode, denied);
        }
    }
}
