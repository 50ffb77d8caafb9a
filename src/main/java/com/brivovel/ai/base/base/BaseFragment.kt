/*
 * Creates the view binding and runs initUI, then initListener, inside onCreateView, before the
 * root view is returned. initData runs later from onResume, once per instance, guarded by isInit.
 */
package com.brivovel.ai.base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<T : ViewBinding> : com.bribeza.base.base.BaseFragment() {

    lateinit var binding: T
    var isInit = true

    abstract fun createViewBinding(container: ViewGroup?) : T

    abstract fun initUI()
    abstract fun initListener()
    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = createViewBinding(container)
        initUI()
        initListener()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    private fun loadData() {
        // isInit is public, so setting it back to true makes the next resume call initData again.
        if (view != null && isInit) {
            initData()
            isInit = false
        }
    }

}
