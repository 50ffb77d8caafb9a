/*
 * Records wall-clock timestamps of startup phases and a tag for the current process. Calls are
 * expected in the order attachBaseContext, setTagByProcessName, onCreateBegin, onCreateEnd, then
 * onWindowFocusChanged.
 */
package com.brivovel.ai.appstartup

object AppStartUpHelper {

    private const val TAG = "com.brivovel.ai.appstartup.AppStartUpHelper"

    var applicationAttachTime = 0L
    var applicationCreateBeginTime = 0L
    var applicationCreateEndTime = 0L
    var onWindowFocusChangedTime = 0L
    var durationAttachToCreate = 0L

    var hasCallWindowFocus = false
    var processName: String = ""

    object KEY {
        var attachToCreate = "attachToCreate"

        var createToCreateEnd = "createToCreateEnd"

        var createEndToWindowFocus = "createEndToWindowFocus"
    }

    fun attachBaseContext() {
        applicationAttachTime = System.currentTimeMillis()
    }

    /**
     * The checks run in order, so a name containing both "light" and "bg" maps to ":light".
     */
    fun getTagByProcessName(processName: String): String {
        return when {
            processName.contains("light") -> ":light"
            processName.contains("bg") -> ":bg"
            else -> ":main"
        }
    }

    fun isFcmProcess(): Boolean {
        return processName.contains("light")
    }

    fun onCreateBegin() {
        applicationCreateBeginTime = System.currentTimeMillis()
        durationAttachToCreate = applicationCreateBeginTime - applicationAttachTime
    }

    fun onCreateEnd() {
        applicationCreateEndTime = System.currentTimeMillis()
    }

    /**
     * Once a call has passed true, later calls are ignored; a call with false still updates the
     * timestamp and leaves the next call free to overwrite it.
     */
    fun onWindowFocusChanged(hasCallWindowFocus: Boolean) {
        if (this.hasCallWindowFocus) {
            return
        }
        this.hasCallWindowFocus = hasCallWindowFocus
        onWindowFocusChangedTime = System.currentTimeMillis()
    }

    /**
     * Appends rather than assigns; processName starts empty, so a single call on a "bg" process
     * gives ":bg".
     */
    fun setTagByProcessName(process: String) {
        this.processName += getTagByProcessName(process)
    }
}
