/*
 * Selects one house creative for a platform. load pulls the manager's creatives, drops those whose
 * package is installed or whose key fails canShow, draws one by weight and reports it. Failures go
 * to onLoadFailed, and an empty result also asks the manager to fetch creatives. On success the
 * logo of the first still-showable creative is preloaded before the listener hears of the pick.
 * platformId is stored by load and read by isBeanAvailable, so load must run before getReadyBean
 * gives meaningful answers.
 */
package com.telsavio.telsavio.ad.platform.telsavio;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushBean;
import com.telsavio.telsavio.listener.TelsaVioLoadListener;
import com.blankj.utilcode.util.AppUtils;
import com.telsavio.telsavio.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class TelsaVioPushLoader {
    /**
     * Points at the list returned by loadPushBeans, which can be the manager's shared list, and
     * filterBeans removes items from it in place.
     */
    private List<TelsaVioPushBean> beans;
    private TelsaVioLoadListener loadListener;
    private int platformId;

    private void notifyLoaded(@NonNull Context context, TelsaVioPushBean bean) {
        // The preloaded logo belongs to the first available bean, which can differ from the bean
        // that was picked.
        TelsaVioPushBean preloadItem = getReadyBean(context);
        preloadLogo(context, preloadItem);
        if (null != loadListener) {
            loadListener.onLoad(bean);
        }
    }

    private void notifyFailed() {
        if (null != loadListener) {
            loadListener.onLoadFailed();
        }
    }

    public boolean isBeanAvailable(Context context, TelsaVioPushBean item) {
        // Uses zero delay, at most one show and one click per key: a cid shown once on platform 7
        // fails for platform 7 from then on.
        boolean canShow = TelsaVioConfigManager.getInstance().canShow(platformId, item.getCid(), 0.0, 1, 1);
        if (!canShow) {
            return false;
        }
        return true;
    }

    public TelsaVioPushBean getReadyBean(@NonNull Context context) {
        if (null == beans || beans.size() == 0) {
            return null;
        }
        TelsaVioPushBean readyBean = null;
        // Takes the first match in list order, without regard to weight.
        for (int i = 0; i < beans.size(); i++) {
            TelsaVioPushBean tmp = beans.get(i);
            if (isBeanAvailable(context, tmp)) {
                readyBean = tmp;
                break;
            }
        }
        return readyBean;
    }

    private void preloadLogo(@NonNull Context context, TelsaVioPushBean item) {
        if (item == null) {
            return;
        }
        ImageLoaderUtils.preloadImage(context, item.getLogoUrl(),true);
    }

    private void filterBeans(@NonNull Context context, int platformId) {
        beans = TelsaVioConfigManager.getInstance().loadPushBeans(context);
        // With no creatives this reports failure and requests a fetch for a later load.
        if (beans == null || beans.size() == 0) {
            notifyFailed();
            TelsaVioConfigManager.getInstance().init(context);
            return;
        }
        // Iterator.remove drops items during the pass, so the list must support removal.
        Iterator<TelsaVioPushBean> iterator = beans.iterator();
        while (iterator.hasNext()) {
            TelsaVioPushBean item = iterator.next();
            // Creatives whose package is already installed on the device are removed.
            boolean installed = AppUtils.isAppInstalled(item.getPkg());
            if (installed) {
                iterator.remove();
            } else {
                boolean canShow = TelsaVioConfigManager.getInstance().canShow(platformId, item.getCid(), 0.0, 1, 1);

                if (!canShow) {
                    iterator.remove();
                }
            }
        }
        // When everything was filtered out, a fetch is requested again, and load then fails on the
        // empty list.
        if (beans.size() == 0) {
            TelsaVioConfigManager.getInstance().init(context);
        }
    }

    /**
     * 按weight随机挑选一个pushBean
     */
    private TelsaVioPushBean pickByWeight(CopyOnWriteArrayList<TelsaVioPushBean> adObjectList) {
        if (null == adObjectList || adObjectList.size() == 0) {
            return null;
        }
        // The chance of each bean is its share of the summed weights. With weights 2 and 3, the
        // ranges end at 2 and 5 and the draw is from 0 to 4, so the weight-3 bean wins 3 of 5
        // draws. When every weight is 0 the draw throws, which load reports as a failure.
        long rangeTotal = 0;
        List<Long> rangeItemList = new ArrayList<>();
        long index = 0;
        for (int i = 0; i < adObjectList.size(); i++) {
            index += adObjectList.get(i).getWeight();
            rangeTotal += adObjectList.get(i).getWeight();
            rangeItemList.add(index);
        }
        if (adObjectList.size() != rangeItemList.size()) {
            return null;
        }
        long random = new Random().nextInt((int) rangeTotal);
        for (int i = 0; i < adObjectList.size(); i++) {
            // The comparison is strict, so a draw equal to a bound belongs to the next bean: with
            // weights 2, 0 and 3 the bounds are 2, 2 and 5, a draw of 2 picks the third bean, and
            // the zero-weight bean can never be drawn.
            if (random < rangeItemList.get(i)) {
                return adObjectList.get(i);
            }
        }
        return null;
    }

    public void load(@NonNull Context context, int platformId) {
        try {
            // Stored in a field because isBeanAvailable reads it from there rather than as a
            // parameter.
            this.platformId = platformId;
            filterBeans(context, platformId);
            if (beans == null || beans.size() == 0) {
                notifyFailed();
                return;
            }

            // The draw works on a copy of the filtered list.
            CopyOnWriteArrayList<TelsaVioPushBean> loadList = new CopyOnWriteArrayList<>(beans);
            TelsaVioPushBean item = pickByWeight(loadList);
            if (item == null) {
                notifyFailed();
                return;
            }

            notifyLoaded(context, item);
        } catch (Exception e) {
            if (null != loadListener) {
                loadListener.onLoadFailed();
            }
        }

    }

    public void setLoadListener(TelsaVioLoadListener listener) {
        loadListener = listener;
    }
}
