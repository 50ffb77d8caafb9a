/*
 * Shows one house-ad creative and reports its show, clicks and close to the show listener held by
 * TelsaVioConfigManager. onCreate reads the splash bean from the intent and fills the views. It
 * then records the show under a key built from the platform id and the creative's cid, and calls
 * onAdShown. A click records against the same key and passes a UTM query to TelsaVioClickHandler;
 * the query's suffix tells a button tap from an image tap. The creative's cid is passed as the
 * unit id in every listener call.
 */
package com.telsavio.telsavio.ad.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telsavio.telsavio.R;
import com.telsavio.telsavio.ad.platform.telsavio.TelsaVioConfigManager;
import com.telsavio.telsavio.ad.platform.telsavio.TelsaVioConstants;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushBean;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioSplashPushBean;
import com.telsavio.telsavio.ad.platform.telsavio.TelsaVioClickHandler;
import com.telsavio.telsavio.init.BarColorConfig;
import com.telsavio.telsavio.init.FullAdConfig;
import com.telsavio.telsavio.listener.AdShowListener;
import com.telsavio.telsavio.util.ImageLoaderUtils;

/**
 * A house ad full screen: the creative's title, text, logo, image and button. The show is
 * recorded so the creative's caps count it; a click on the image or the button counts a click and
 * opens the creative's landing page; closing tells the listener and finishes.
 */
public class TelsaVioAdActivity extends AppCompatActivity implements View.OnClickListener {
    private TelsaVioSplashPushBean splashBean;
    private TelsaVioPushBean pushBean;
    private AdShowListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is cast straight to the splash bean, so the intent must carry that type under
        // PUSH_BEAN_KEY.
        splashBean = (TelsaVioSplashPushBean) getIntent().getSerializableExtra(TelsaVioConstants.PUSH_BEAN_KEY);
        pushBean = splashBean == null ? null : splashBean.getTelsaVioPushBean();
        // Without a bean or a creative the screen finishes at once, before any view, record or
        // listener call, so no show is counted.
        if (pushBean == null) {
            finish();
            return;
        }
        getWindow().setStatusBarColor(getResources().getColor(BarColorConfig.getStatusBarColor()));
        int layout = FullAdConfig.getTelsavioFullLayoutView();
        // FullAdConfig returns -1 when no custom layout is set. A custom layout must contain every
        // view id looked up below.
        setContentView(layout != -1 ? layout : R.layout.telsavio_full_screen_layout);
        ((TextView) findViewById(R.id.txt_content_ad_title)).setText(pushBean.getPushTitle());
        ((TextView) findViewById(R.id.txt_content_ad_desc)).setText(pushBean.getPushDesc());
        TextView button = findViewById(R.id.tv_content_ad_action);
        button.setText(pushBean.getBtnDesc());
        ImageView image = findViewById(R.id.img_content_ad_content);
        ImageLoaderUtils.loadLogo(this, findViewById(R.id.img_content_ad_logo), pushBean.getLogoUrl(),
                (int) getResources().getDimension(R.dimen.dimen_8dp));
        ImageLoaderUtils.loadImage(this, image, pushBean.getMidImgUrl(), 0, false, false, false, false);
        image.setOnClickListener(this);
        button.setOnClickListener(this);
        findViewById(R.id.iv_telsavio_close).setOnClickListener(this);

        // The listener is read once here and reused for click and close, so a listener set later
        // is not told about this ad.
        listener = TelsaVioConfigManager.getInstance().getShowListener();
        // The show is recorded even when no listener is set.
        TelsaVioConfigManager.getInstance().recordShow(key());
        if (listener != null) {
            listener.onAdShown(splashBean.getAdCacheId(), splashBean.getPlatformType(), pushBean.getCid());
        }
    }

    /**
     * Show and click use this same key, built from the platform id and the creative's cid.
     */
    private String key() {
        return TelsaVioConfigManager.getInstance().buildKey(splashBean.getPlatformId(), pushBean.getCid());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_telsavio_close) {
            close();
            return;
        }
        // Only the action button gets the button suffix. Any other clicked view, which here is the
        // image, gets the image suffix.
        String suffix = v.getId() == R.id.tv_content_ad_action
                ? TelsaVioConstants.INTERSTITIAL_BTN_SUFFIX : TelsaVioConstants.INTERSTITIAL_IMG_SUFFIX;
        if (listener != null) {
            listener.onAdClicked(splashBean.getAdCacheId(), splashBean.getPlatformType(), pushBean.getCid());
        }
        // Every click records again, so repeated taps are each counted.
        TelsaVioConfigManager.getInstance().recordRequest(key());
        TelsaVioClickHandler.handleClick(this, pushBean, TelsaVioClickHandler.buildUtmQuery(suffix, pushBean.getCid(), splashBean.getPlatformType()));
    }

    @Override
    public void onBackPressed() {
        close();
    }

    /**
     * Both the close icon and back end here, so the listener hears onAdClosed before finish either
     * way.
     */
    private void close() {
        if (listener != null) {
            listener.onAdClosed(splashBean.getAdCacheId(), splashBean.getPlatformType(), pushBean.getCid());
        }
        finish();
    }
}
