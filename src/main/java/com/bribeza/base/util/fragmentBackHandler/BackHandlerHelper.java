/*
 * Routes a back press down a fragment tree. A FragmentManager offers the press to its visible
 * FragmentBackHandler fragments, and pops its own back stack when none accepts. A
 * BackHandledFragment repeats this on its child manager, so the press reaches nested levels.
 * Activities and fragments enter through their support or child manager, while ViewPager hosts
 * send the press only to the current page.
 */
package com.bribeza.base.util.fragmentBackHandler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class BackHandlerHelper {
    /**
     * 让Fragment中的子FragmentManager执行回退Fragment操作。
     */
    public static boolean handleBack(Fragment fragment) {
        return handleBack(fragment.getChildFragmentManager());
    }

    /**
     * 让FragmentManager执行回退Fragment操作。
     */
    public static boolean handleBack(FragmentManager fragmentManager) {
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (fragmentList == null)
            return false;
        // Walks from the end of the list so the most recently added fragments get the first
        // chance; the first fragment that accepts ends the search.
        for (int i = fragmentList.size() - 1; i >= 0; --i) {
            if (isFragmentHandlingBack(fragmentList.get(i))) {
                return true;
            }
        }
        // When no child claims the event, popBackStack() runs on a non-empty back stack, and that counts
        // as handled.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    /**
     * 让Activity中的FragmentManager执行回退Fragment操作。
     */
    public static boolean handleBack(FragmentActivity activity) {
        return handleBack(activity.getSupportFragmentManager());
    }

    /**
     * 判断FragmentManager管理的某个Fragment是否要处理回退事件
     *
     * @return true表示这个Fragment已经处理了回退事件，反之则没有处理；
     */
    public static boolean isFragmentHandlingBack(Fragment fragment) {
        // Hidden fragments, and those whose user-visible hint is false such as off-screen pager
        // pages, are skipped before onBackPressed runs, so only shown fragments can consume the
        // press.
        return fragment != null
                && fragment.isVisible()
                && fragment.getUserVisibleHint()
                && fragment instanceof FragmentBackHandler
                && ((FragmentBackHandler) fragment).onBackPressed();
    }

    /**
     * 让ViewPager当前页的Fragment处理回退事件。
     */
    public static boolean handleViewPagerBack(ViewPager viewPager) {
        if (viewPager == null) {
            return false;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return false;
        }
        int currentItem = viewPager.getCurrentItem();
        Fragment currentFragment = null;
        // getItem is the subclass-defined lookup for the page at currentItem, and the fragment it
        // returns is tested directly. Any other adapter type leaves the fragment null, which makes
        // the result false.
        if (adapter instanceof FragmentPagerAdapter)
            currentFragment = ((FragmentPagerAdapter) adapter).getItem(currentItem);
        else if (adapter instanceof FragmentStatePagerAdapter)
            currentFragment = ((FragmentStatePagerAdapter) adapter).getItem(currentItem);

        return isFragmentHandlingBack(currentFragment);
    }
}
