package com.bribeza.base.base;

import android.os.Bundle;

/**
 * @Description fragment 初始化接口
 */

public interface FragmentInitializer {
    /**
     * 初始化数据
     *
     * @param savedInstanceState savedInstanceState
     */
    void initData(Bundle savedInstanceState);

    /**
     * 返回要加载的布局 id
     */
    int getLayoutId();
}
