/*
 * Static entry points that set up in-app purchases, VIP state, install tracking, ads, remote
 * config and push messaging when the app starts. init prepares the purchase, install and VIP
 * helpers for an Application and registers a listener that refreshes VIP status from the server.
 * initColdStart and initOnActivity, the hot-start path, run startup tasks, preload ads under their
 * own place name, fetch cloud config and ad config, and sync user benefits. Both init and
 * initOnActivity derive ad state from VIP state first, and loadRewardAd skips all loading for VIP
 * users.
 */
package com.brivovel.ai.common;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;

import appstate.AppState;
import carry.UserAnalytics;
import startup.StartupTask;

import com.brivovel.ai.base.cloud.AdShowManager;
import com.brivovel.ai.base.cloud.CloudManager;
import com.brivovel.ai.fcm.FCMTokenHelper;
import com.brivovel.ai.util.LimitUtils;
import com.brivovel.ai.util.purchase.VipInfoManager;
import com.telsavio.handler.handler.AdHandler;
import com.telsavio.handler.handler.RewardAdHandler;
import com.bribeza.base.app.BaseApplication;
import com.bribeza.base.install.InstallHelper;
import com.bribeza.base.util.AppUtils;
import com.bribeza.iap.IapManager;
import com.bribeza.iap.IapPurchaseConfigHelper;
import com.bribeza.iap.IapVipStatusHelper;
import com.bribeza.iap.listener.ResultListener;

import kotlin.Unit;

/**
 * initialize
 */
public class AppInitializer {

    /**
     * Order matters here: ad state is set from VIP state first, InstallHelper gets prepare and
     * setAppCode before init (the same order initOnActivity uses), and AppState reads installInfo
     * only after that init.
     */
    public static void init(@NonNull Application application) {
        initAdState();
        IapPurchaseConfigHelper.INSTANCE.setForceUpdatePurchase(true);
        IapManager.INSTANCE.init(application, false);
        AdShowManager.INSTANCE.initInstall();
        InstallHelper.prepare();
        InstallHelper.setAppCode(1054);
        InstallHelper.init(application);
        UserAnalytics.setVipStatus(VipInfoManager.getInstance().obtainVipStatus());
        AppState.setInstallInfo(InstallHelper.installInfo);
        AppUtils.init(application, null);
        VipInfoManager.getInstance().init(application);
        // The delivered results are ignored; each VIP status callback only starts a fresh check
        // against the server.
        IapVipStatusHelper.INSTANCE.setVipStatusListener(new ResultListener<Boolean>() {
            @Override
            public void onResult(Boolean... results) {
                VipInfoManager.getInstance().updateVipStatusFromServer();
            }
        });
    }


    private static void initAdState() {
        VipInfoManager.getInstance().initAdStateByVipState();
    }


    /**
     * load reward ads
     */
    public static void loadRewardAd(String place) {
        // VIP users skip ad loading entirely. Otherwise the regular ad always loads for place, and
        // a reward ad also loads when either limit flag holds; for example, img2img false and
        // text2img true loads both.
        if (!VipInfoManager.getInstance().obtainVipStatus()) {
            AdHandler.loadAd(BaseApplication.Companion.getAppContext(), place);
            LimitUtils mLimitUtils = LimitUtils.INSTANCE;
            boolean isLimit = mLimitUtils.isLoadRewardWithImg2img() || mLimitUtils.isLoadRewardWithText2img();
            if (isLimit) {
                RewardAdHandler.loadAd(BaseApplication.Companion.getAppContext(), place);
            }
        }

    }

    /**
     * Hot-start path: repeats the install and VIP setup with the application context, then loads
     * ads under the hot-start place before fetching both configs.
     */
    public static void initOnActivity(Activity activity) {
        initAdState();
        FCMTokenHelper.INSTANCE.checkRegisterState();
        VipInfoManager.getInstance().init(activity.getApplicationContext());
        InstallHelper.prepare();
        InstallHelper.setAppCode(1054);
        InstallHelper.init(activity.getApplicationContext());
        UserAnalytics.setVipStatus(VipInfoManager.getInstance().obtainVipStatus());
        AppUtils.init(activity.getApplicationContext(), null);
        StartupTask.run(activity.getApplication());
        loadRewardAd("ad_scenes_hot_start_app");
        CloudManager.getInstance().fetchConfig();
        CloudManager.getInstance().fetchAdConfig();
        UserManager.INSTANCE.syncUserBenefitWithServer(b -> onHotStartSynced(b));
    }

    /**
     * Both sync callbacks ignore b and return null as the Kotlin Unit result.
     */
    private static Unit onHotStartSynced(Boolean b) {
        return null;
    }

    private static Unit onColdStartSynced(Boolean b) {
        return null;
    }

    /**
     * Unlike the hot start, this also subscribes the FCM topic, and it does no VIP or install
     * setup itself.
     */
    public static void initColdStart(Application application) {
        StartupTask.run(application);
        loadRewardAd("ad_scenes_cold_start_app");
        CloudManager.getInstance().fetchConfig();
        CloudManager.getInstance().fetchAdConfig();
        FCMTokenHelper.INSTANCE.checkRegisterState();
        FCMTokenHelper.INSTANCE.subscribeTopic();
        UserManager.INSTANCE.syncUserBenefitWithServer(b -> onColdStartSynced(b));
    }
}
