/*
 * Base activity for screens: it locks portrait orientation, hides the soft keyboard when a
 * non-text view is touched, and records itself as the top activity while resumed. onCreate walks
 * the decor-view tree once to attach the keyboard-hiding touch listeners. onResume and onPause set
 * and clear the shared top-activity reference held by ActivityUtils. Runtime permission results go
 * to PermissionUtils.handleRequestResult with this activity as the PermissionCallbacks receiver
 * for onPermissionGranted and onPermissionDenied.
 */
package com.bribeza.base.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bribeza.base.permission.PermissionUtils;
import com.bribeza.base.util.ActivityUtils;
import com.bribeza.base.util.LogUtils;

import java.util.List;

import woodwork.R;

/**
 * @Description Activity基类
 */
public class BaseActivity extends LocalizationActivity implements PermissionUtils.PermissionCallbacks {
    private final static String TAG = BaseActivity.class.getName();
    /**
     * Request code handed to the rationale dialog shown when a denial is permanent.
     */
    private final static int PERMANENTLY_DENIED_REQUEST_CODE = 428;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Only views already in the decor view at this point get the listener; subclasses can call
        // the protected setTouchListener again for views attached later.
        setTouchListener(getWindow().getDecorView());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The top-activity reference is cleared on every pause and set again by whichever
        // BaseActivity resumes next.
        ActivityUtils.setTopActivity(null);
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        LogUtils.warn(TAG, perms.size() + " permissions denied.");

        // Only a permanent denial leads to the dialog pointing the user to settings; an ordinary
        // denial is just logged.
        if (PermissionUtils.isPermanentlyDenied(BaseActivity.this, perms)) {
            // 优化提示用户去设置里授权
            PermissionUtils.showRationaleDialog(
                    BaseActivity.this,
                    getString(R.string.rationale_content),
                    getString(R.string.rationale_title),
                    getString(android.R.string.ok),
                    getString(android.R.string.cancel),
                    PERMANENTLY_DENIED_REQUEST_CODE
            );
        }
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        LogUtils.debug(TAG, perms.size() + " permissions granted.");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // super runs first, then the raw result arrays are handed to PermissionUtils along with
        // this activity as callback.
        PermissionUtils.handleRequestResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityUtils.setTopActivity(this);
    }

    protected void setTouchListener(final View v) {
        if (v==null){
            return;
        }

        // EditText views get no listener, so touching a text field does not hide the keyboard it
        // is about to use.
        if (!(v instanceof EditText)) {
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v1, MotionEvent event) {
                    InputMethodManager manager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // Returning false leaves the touch unconsumed, so the view's own click and
                    // scroll handling still runs.
                    return false;
                }
            });
        }
        // Recursion reaches every descendant, so an EditText nested at any depth is skipped while
        // its non-text siblings still get the listener.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                setTouchListener(((ViewGroup) v).getChildAt(i));
            }
        }
    }

}
