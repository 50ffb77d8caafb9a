/*
 * Overrides the three listener setters so the Dialog is handed a forwarding wrapper that reaches
 * the real listener through a WeakReference. The listener must stay strongly reachable elsewhere,
 * or its events stop silently once it is collected.
 */
package com.video.editor.mate.maker.base.weak

import android.content.Context
import android.content.DialogInterface
import android.app.Dialog
import java.lang.ref.WeakReference

/**
 * A dialog that holds its cancel, dismiss and show listeners (a DialogFragment sets itself) only
 * weakly, so the listener messages it keeps cannot leak the fragment after it is gone.
 */
open class WeakDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    override fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
        val ref = WeakReference(listener)
        // A null listener passes null through and clears the callback. Otherwise the wrapper drops
        // the event if its referent is gone, and the other two setters behave the same way.
        super.setOnCancelListener(listener?.let { DialogInterface.OnCancelListener { d -> ref.get()?.onCancel(d) } })
    }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        val ref = WeakReference(listener)
        super.setOnDismissListener(listener?.let { DialogInterface.OnDismissListener { d -> ref.get()?.onDismiss(d) } })
    }

    override fun setOnShowListener(listener: DialogInterface.OnShowListener?) {
        val ref = WeakReference(listener)
        super.setOnShowListener(listener?.let { DialogInterface.OnShowListener { d -> ref.get()?.onShow(d) } })
    }
}
