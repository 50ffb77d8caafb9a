/*
 * Creates the subclass's view binding in onCreate and calls the subclass hooks in a fixed order:
 * beforeInit, then binding and setContentView, then initUI, then initData.
 */
package com.brivovel.ai.base.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding

abstract class BaseActivity<T : ViewBinding> : com.bribeza.base.base.BaseActivity() {

    lateinit var binding: T

    abstract fun createViewBinding(): T

    open fun beforeInit() {}

    abstract fun initUI()
    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.beforeInit()
        binding = createViewBinding()
        setContentView(binding.root)
        initUI()
        initData()
    }

}
