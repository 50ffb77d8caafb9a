/*
 * Gson model for the push response: the JSON "creatives" array becomes a list of TelsaVioPushBean.
 */
package com.telsavio.telsavio.server;

import com.google.gson.annotations.SerializedName;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushBean;

import java.util.List;

public class AdPushResponse {

    @SerializedName("creatives")
    public List<TelsaVioPushBean> creatives;
}
