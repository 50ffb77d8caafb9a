/*
 * Fragment base that inflates the layout named by getLayoutId into rootView and calls initData
 * once the host activity is created, so subclasses only supply a layout id and their data setup.
 * Because onActivityCreated follows onCreateView in the fragment lifecycle, initData can use
 * rootView.
 */
package com.bribeza.base.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseInitFragment extends BaseFragment implements FragmentInitializer {
    public View rootView;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }

    /**
     * 通过 layoutId 初始化view
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Any inflation failure is printed and null returned, leaving rootView at its previous
        // value, null on first creation.
        try {
            rootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), container, false);
            return rootView;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
