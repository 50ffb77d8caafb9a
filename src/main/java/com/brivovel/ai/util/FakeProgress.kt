/*
 * Simulates progress with a chain of delayed main-handler posts, where each post schedules the
 * next one. Values rise by about three per step, are capped at 99, and stop once the step count
 * reaches 33.
 */
package com.brivovel.ai.util

import com.bribeza.base.util.MainHandler
import java.lang.ref.WeakReference
import java.util.Random

class FakeProgress(onUpdateProgressListener: OnUpdateProgressListener) {

    interface OnUpdateProgressListener{
        fun onUpdateProgress( progress:Int)
    }

    private var delayCheckCount=0


    /**
     * Held weakly, so the listener is not kept alive; once it is cleared, updates are dropped but
     * posting goes on.
     */
    private val weakReference = WeakReference(onUpdateProgressListener)


    fun fakeProgress(delayCheckTime:Int){
        // The delay is 0 to delayCheckTime-1 tenths of a second, so delayCheckTime must be
        // positive.
        val delay = Random().nextInt(delayCheckTime) * 100L
        MainHandler.getHandler().postDelayed({
            // Step 10 gives a value from 30 to 32.
            var value = delayCheckCount * 3 + Random().nextInt(3)
            if (value >= 99) {
                value = 99
            }
            weakReference.get()?.onUpdateProgress(value)
            if (delayCheckCount * 3 < 99) {
                fakeProgress(delayCheckTime)
            }
            delayCheckCount++
        }, delay)
    }

    companion object {
        const val NORMAL_TEMPLATE_TIME_COUNT = 15
        const val VIDEO_TEMPLATE_TIME_COUNT = 100
    }
}
