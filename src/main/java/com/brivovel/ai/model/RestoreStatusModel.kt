/*
 * Mutable holder for whether a dialog shows and an optional ToastModel.
 */
package com.brivovel.ai.model

class RestoreStatusModel constructor() {
    var isShowDialog: Boolean = false
    var toastModel: ToastModel? = null
}
