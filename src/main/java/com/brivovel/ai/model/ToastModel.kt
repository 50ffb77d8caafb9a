/*
 * Mutable holder whose only flag, isSuccess, starts false until set.
 */
package com.brivovel.ai.model

class ToastModel constructor() {
    var isSuccess: Boolean = false
}
