/*
 * Both methods are abstract, so every implementer must handle success and failure. A failure
 * carries no reason.
 */
package com.telsavio.telsavio.listener;

import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushBean;

/**
 * Told which house-ad creative a load picked, or that none could be picked.
 */
public interface TelsaVioLoadListener {
    void onLoad(TelsaVioPushBean bean);

    void onLoadFailed();
}
