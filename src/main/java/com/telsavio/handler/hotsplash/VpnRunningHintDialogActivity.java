/*
 * Shows a dialog-style screen that tells the user whether the VPN connection is running, based on
 * ConnectState.isConnected(). It has one button, which shows an interstitial ad and closes the
 * screen. It is launched through start() from an Application context, for example by the hot
 * splash page, and it ignores the back button.
 */
package com.telsavio.handler.hotsplash;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telsavio.handler.ConnectState;
import com.telsavio.handler.HotSplashConfig;
import com.telsavio.handler.R;
import com.telsavio.handler.handler.AdDisplayHandler;

public class VpnRunningHintDialogActivity extends Activity {

    public static void start(Application application) {
        try {
            Intent intent = new Intent(application.getApplicationContext(),
                    VpnRunningHintDialogActivity.class);
            // NEW_TASK is needed because the launch comes from an Application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // 不可返回
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar translucent so the dialog layout can draw beneath it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // A positive configured layout id replaces the built-in dialog layout.
        if (HotSplashConfig.vpnRunningLayout > 0) {
            setContentView(HotSplashConfig.vpnRunningLayout);
        } else {
            setContentView(R.layout.dialog_vpn_running_hint);
        }
        bindStatusViews();
    }

    /**
     * The views are looked up by fixed ids, so a custom layout must contain both of them.
     */
    private void bindStatusViews() {
        TextView statusMessage = findViewById(R.id.dialog_vpn_running_status_start_msg);
        TextView actionButton = findViewById(R.id.dialog_vpn_running_status_start_btn);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interstitial is requested with an empty scene name, and the screen finishes
                // right after the request.
                AdDisplayHandler.showInterstitialAd(VpnRunningHintDialogActivity.this, "", null);
                finish();
            }
        });
        // Both branches format their message string with the app name and set the matching button
        // label for the connected or stopped state.
        if (ConnectState.isConnected()) {
            statusMessage.setText(String.format(getResources().getString(R.string.dialog_switch_msg_connected),
                    getResources().getString(R.string.app_name_str)));
            actionButton.setText(R.string.dialog_switch_btn_connected);
        } else {
            statusMessage.setText(String.format(getResources().getString(R.string.dialog_switch_msg_stopped),
                    getResources().getString(R.string.app_name_str)));
            actionButton.setText(R.string.dialog_switch_btn_stopped);
        }
    }
}
