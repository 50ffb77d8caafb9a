/*
 * Shows a full-screen splash that cycles loading messages for four seconds, then closes itself. It
 * then opens either the VPN running hint dialog or a splash ad, chosen by the boolean extra that
 * start() puts on the intent. Messages come from HotSplashConfig or a two-item default;
 * showNextMessage and scheduleNextMessage alternate on a 1500 ms delay until the array ends. Back
 * presses are ignored while it is showing.
 */
package com.telsavio.handler.hotsplash;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.telsavio.handler.HotSplashConfig;
import com.telsavio.handler.R;
import com.telsavio.handler.handler.AdDisplayHandler;

public class HotSplashPageActivity extends AppCompatActivity {
    /**
     * With the 1500 ms message interval, messages appear at 0, 1500 and 3000 ms, so at most three
     * are shown before the activity finishes.
     */
    private static final long SPLASH_DURATION_MS = 4000;

    private TextSwitcher messageSwitcher;
    /**
     * Advanced only by the delayed runnable, which checks bounds before showNextMessage reads the
     * array.
     */
    private int messageIndex = 0;
    private String[] loadingMessages;

    @Override
    public void onBackPressed() {
        // 不可返回
    }

    private void showNextMessage() {
        try {
            // loadingMessages is assigned only when the switcher exists, so this check also keeps
            // the array read from hitting null.
            if (messageSwitcher == null) {
                return;
            }
            messageSwitcher.setText(loadingMessages[messageIndex]);
            scheduleNextMessage();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void start(Application application, boolean needShowRunningDialog) {
        try {
            Intent intent = new Intent(application.getApplicationContext(),
                    HotSplashPageActivity.class);
            intent.putExtra(HotSplashHelper.EXTRA_NEED_SHOW_RUNNING_DIALOG, needShowRunningDialog);
            // NEW_TASK is required because the activity is started from an Application context,
            // not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A positive layout id from HotSplashConfig overrides the built-in layout.
        if (HotSplashConfig.hotSplashLayout > 0) {
            setContentView(HotSplashConfig.hotSplashLayout);
        } else {
            setContentView(R.layout.activity_splash);
        }
        messageSwitcher = this.findViewById(R.id.tv_sw_loading_info);
        if (messageSwitcher != null) {
            // The array is never empty here, so index 0 is always valid for the first message.
            if (HotSplashConfig.hotSplashStrs != null
                    && HotSplashConfig.hotSplashStrs.length != 0) {
                loadingMessages = HotSplashConfig.hotSplashStrs;
            } else {
                loadingMessages = new String[]{
                        "Detecting server signal",
                        "Detecting server speed",
                };
            }
            // The TextSwitcher calls this factory to build its child text views, sized 20 dp
            // unless a positive configured size is set.
            messageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                public View makeView() {
                    TextView t = new TextView(getApplicationContext());
                    if (HotSplashConfig.size > 0) {
                        t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HotSplashConfig.size);
                    } else {
                        t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    }
                    // Text color is set only for a positive resource id; otherwise the TextView
                    // keeps its default color.
                    if (HotSplashConfig.textColorRes > 0) {
                        t.setTextColor(getResources().getColor(
                                HotSplashConfig.textColorRes));
                    }
                    t.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    return t;
                }
            });
        }
        // A missing extra means false, which leads to the splash ad path.
        boolean showDialog = getIntent().getBooleanExtra(HotSplashHelper.EXTRA_NEED_SHOW_RUNNING_DIALOG, false);
        scheduleFinish(showDialog);
    }

    private void scheduleFinish(final boolean showRunningDialog) {
        // The finish timer is posted before the first message is shown, so the four-second
        // countdown runs alongside the message chain.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                // Passing zero for both animations removes the exit transition.
                overridePendingTransition(0, 0);
                if (showRunningDialog) {
                    VpnRunningHintDialogActivity.start(getApplication());
                } else {
                    AdDisplayHandler.showSplashAd(
                            HotSplashPageActivity.this,
                            "ad_scenes_hot_splash",
                            null);
                }
            }
        }, SPLASH_DURATION_MS);
        showNextMessage();
    }

    private void scheduleNextMessage() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    messageIndex++;
                    // Ends the chain after the last message; with the two defaults, index 2 is
                    // reached at 3000 ms and nothing further is scheduled.
                    if (loadingMessages == null || messageIndex >= loadingMessages.length) {
                        return;
                    }
                    showNextMessage();
                }
            }, 1500);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
