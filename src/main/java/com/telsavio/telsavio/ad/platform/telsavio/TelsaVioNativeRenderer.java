/*
 * Binds one loaded native ad object into a container and wires its clicks. render inflates the
 * chosen layout, binds title, description, action text, content image and logo, then swaps the
 * view into the container. After that it records a show for the platform-and-cid key and notifies
 * the show listener. Each click records a click, notifies the listener and hands the creative to
 * the click handler with a UTM query carrying the layout's size tag. layoutIndex and sizeTag are
 * fields set during render and bind, and the click listeners read them at click time.
 */
package com.telsavio.telsavio.ad.platform.telsavio;

import static com.telsavio.telsavio.ad.platform.telsavio.TelsaVioConstants.NATIVE_SUFFIX;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsavio.telsavio.R;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioNativeAdObject;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushBean;
import com.telsavio.telsavio.listener.AdShowListener;
import com.telsavio.telsavio.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Renders one TelsaVio native ad into a container, picking one of two layouts at random on each
 * render.
 */
public class TelsaVioNativeRenderer {
    private List<Integer> layoutIds;
    private TelsaVioNativeAdObject adBean;
    /**
     * Taken once in the constructor; render checks adBean.getPushBean() but binds this stored
     * value.
     */
    private TelsaVioPushBean pushBean;
    private int layoutIndex;
    /**
     * Set in bindView to "m" or "s" according to the layout, then read by the click listeners when
     * a click happens.
     */
    private String sizeTag;

    public TelsaVioNativeRenderer(TelsaVioNativeAdObject adBean) {
        this.adBean = adBean;
        this.pushBean = adBean.getPushBean();
        initLayoutIds();
    }

    private void initLayoutIds() {
        layoutIds = new ArrayList<>();
        // Index 0 maps to the "m" case and index 1 to the "s" case in bindView, so adding a layout
        // needs a matching case there.
        layoutIds.add(0, R.layout.telsavio_native_view_2);
        layoutIds.add(1, R.layout.telsavio_native_view_3);
    }

    private void bindView(View adView, final TelsaVioPushBean pushBean, final AdShowListener listener, String adScenes) throws Exception {
        TextView tvTitle = adView.findViewById(R.id.txt_content_ad_title);
        TextView tvDesc = adView.findViewById(R.id.txt_content_ad_desc);
        ImageView adContentImg = adView.findViewById(R.id.img_content_ad_content);
        ImageView adLogoImg = adView.findViewById(R.id.img_content_ad_logo);
        TextView tvAction = adView.findViewById(R.id.tv_content_ad_action);

        tvTitle.setText(pushBean.getPushTitle());
        tvDesc.setText(pushBean.getPushDesc());
        tvAction.setText(pushBean.getBtnDesc());

        // Holds a dimen resource id, not pixels; after the switch it is turned into pixels for the
        // logo's corner radius.
        int normalRadius = 0;
        switch (layoutIndex) {
            case 0:
                sizeTag = "m";
                normalRadius = R.dimen.dimen_6dp;
                // The middle image is loaded with a 6dp radius, and the four flags are passed
                // through exactly as given.
                ImageLoaderUtils.loadImage(adView.getContext(), adContentImg, pushBean.getMidImgUrl(), (int) (adView.getContext().getResources().getDimension(normalRadius)), false, true, false, true);
                break;
            case 1:
                sizeTag = "s";
                normalRadius = R.dimen.dimen_8dp;
                // The content image keeps a 6dp radius here, while normalRadius makes the logo use
                // 8dp in this layout.
                ImageLoaderUtils.loadImage(adView.getContext(), adContentImg, pushBean.getSmallImgUrl(), (int) (adView.getContext().getResources().getDimension(R.dimen.dimen_6dp)), false, false, true, true);
                break;
            default:
        }
        ImageLoaderUtils.loadLogo(adView.getContext(), adLogoImg, pushBean.getLogoUrl(), (int) (adView.getContext().getResources().getDimension(normalRadius)));
        // A click anywhere on the view or on the action button reports a click.
        // Both record a request and track an event tagged with the size, e.g. "size={m}".
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onAdClicked(adBean.getAdCacheId(), adBean.getAdPlatformType(), adBean.getAdUnitId());
                }
                // Counts a click under the key platformId_cid, which canShow later compares to
                // maxClick.
                TelsaVioConfigManager.getInstance().recordRequest(TelsaVioConfigManager.getInstance().buildKey(adBean.getPlatformId(), pushBean.getCid()));
                TelsaVioClickHandler.handleClick(adView.getContext(), pushBean, TelsaVioClickHandler.buildUtmQuery(NATIVE_SUFFIX, pushBean.cid, "size={" + sizeTag + "}"));
            }
        });
        // Does the same steps as the view click. A tap on the clickable button goes to this
        // listener only, not to the parent view's listener as well.
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onAdClicked(adBean.getAdCacheId(), adBean.getAdPlatformType(), adBean.getAdUnitId());
                }
                TelsaVioConfigManager.getInstance().recordRequest(TelsaVioConfigManager.getInstance().buildKey(adBean.getPlatformId(), pushBean.getCid()));
                TelsaVioClickHandler.handleClick(adView.getContext(), pushBean, TelsaVioClickHandler.buildUtmQuery(NATIVE_SUFFIX, pushBean.cid, "size={" + sizeTag + "}"));
            }
        });
    }

    public void render(ViewGroup adViewContainer, AdShowListener listener, String adScenes) {
        // Without a creative nothing is inflated, recorded or reported.
        if (adBean.getPushBean() == null) {
            return;
        }
        // A uniform pick, so each of the two layouts comes up about half the time.
        layoutIndex = new Random().nextInt(layoutIds.size());
        // Inflated with a null parent, so the root's layout params from the XML are not applied,
        // and addView gives it default params.
        View adView = LayoutInflater.from(adViewContainer.getContext()).inflate(layoutIds.get(layoutIndex), null);
        try {
            bindView(adView, pushBean, listener, adScenes);
        } catch (Exception e) {
            // Binding errors are only printed: the partly bound view is still added and the show
            // is still counted.
            e.printStackTrace();
        }
        // Removes any earlier ad so the container holds just this view.
        adViewContainer.removeAllViews();
        adViewContainer.addView(adView);
        // Recorded only after the view is attached; canShow's delay and maxShow checks read these
        // values.
        TelsaVioConfigManager.getInstance().recordShow(TelsaVioConfigManager.getInstance().buildKey(adBean.getPlatformId(), pushBean.getCid()));
        if (null != listener) {
            listener.onAdShown(adBean.getAdCacheId(), adBean.getAdPlatformType(), adBean.getAdUnitId());
        }


    }
}
