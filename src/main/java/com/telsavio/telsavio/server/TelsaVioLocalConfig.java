/*
 * A plain holder whose public list has no initializer, so it stays null until something sets it.
 */
package com.telsavio.telsavio.server;

import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushBean;

import java.util.List;

/**
 * The house-ad creatives last fetched from the ad server, as kept in the store.
 */
public class TelsaVioLocalConfig {
    public List<TelsaVioPushBean> pushBeans;
}
