/*
 * Gives fragments a fixed back-press order. A subclass hook runs first, then BackHandlerHelper
 * handles either the current ViewPager page or the child fragments and child back stack.
 */
package com.bribeza.base.util.fragmentBackHandler;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

/**
 * Fragment基类，统一处理返回键事件，具体逻辑交给BackHandlerHelper。
 */
public abstract class BackHandledFragment extends Fragment implements FragmentBackHandler {

    @Override
    public final boolean onBackPressed() {
        if (interceptBackPress()) {
            return true;
        }
        if (getViewPager() == null) {
            return BackHandlerHelper.handleBack(this);
        } else {
            return BackHandlerHelper.handleViewPagerBack(getViewPager());
        }
    }

    /**
     * Subclasses override this to consume back presses before any child sees them; returning true
     * ends the chain.
     */
    public boolean interceptBackPress() {
        return false;
    }


    @Deprecated
    public ViewPager getViewPager() {
        return null;
    }
}
