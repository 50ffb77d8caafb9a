/*
 * Inflates a view binding in onCreateView, runs init once the view exists, and calls initData from
 * onResume. It can show itself by committing an add transaction with state loss allowed,
 * optionally with a shared element for a transition, and it builds its dialog as a WeakDialog with
 * the fragment's theme.
 */
package com.brivovel.ai.base.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.video.editor.mate.maker.base.weak.WeakDialog
import androidx.viewbinding.ViewBinding

abstract class BaseDialogFragment<T : ViewBinding> : DialogFragment() {

    lateinit var binding: T
    /**
     * Cleared after the first initData call, so later resumes go through onceLoadData instead.
     */
    private var isFirstLoadData = true

    abstract fun createViewBinding(): T

    abstract fun initData()

    abstract fun init(savedInstanceState: Bundle?)

    private fun loadData() {
        if (view != null) {
            if (isFirstLoadData) {
                initData()
                isFirstLoadData = false
            } else if (!onceLoadData()) {
                initData()
            }
        }
    }

    protected fun onceLoadData(): Boolean {
        return true
    }

    override fun dismissAllowingStateLoss() {
        // Without an attached fragment manager the dismiss is skipped and the call does nothing.
        if (fragmentManager != null) {
            super.dismissAllowingStateLoss()
        }
    }

    fun showAllowingStateLoss(manager: FragmentManager, tag: String?, view: View, transitionName: String) {
        val transaction = manager.beginTransaction()
        transaction.add(this, tag)
        transaction.addSharedElement(view, transitionName)
        transaction.commitAllowingStateLoss()
    }

    fun showAllowingStateLoss(manager: FragmentManager, tag: String?) {
        val transaction = manager.beginTransaction()
        transaction.add(this, tag)
        transaction.commitAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return WeakDialog(requireContext(), theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding is lateinit, so subclass code must not touch it before this point.
        binding = createViewBinding()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init(savedInstanceState)
    }

}
