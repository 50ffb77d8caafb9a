/*
 * Posts one debug event through the common API's anchorLog call without waiting for a result. Each
 * call builds a timestamped TrackData list, and any failure is printed rather than rethrown.
 */
package com.brivovel.ai.report

import com.blankj.utilcode.util.GsonUtils
import com.brivovel.ai.http.CommonHttpClient
import com.brivovel.ai.model.request.TraceParams
import com.brivovel.ai.model.request.TrackData
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

object DebugReport {


    /**
     * SupervisorJob keeps one failed report from cancelling the scope for later reports.
     */
    private val mCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)


    fun report(eventName: String, eventData: String) {
        mCoroutineScope.launch {

            val mReportData = arrayListOf<TrackData>()
            mReportData.add(TrackData().apply {
                this.time = System.currentTimeMillis()
                this.eventName = eventName
                // eventData is already a String, so toJson wraps it as a quoted JSON string.
                this.eventData = GsonUtils.toJson(eventData)
            })

           // collect() with no action just runs the request once, and catch prints errors instead
           // of propagating them.
           flow<Unit> {
               CommonHttpClient.commonApiServices.anchorLog(
                   RequestContent.createCommon(
                       TraceParams(mReportData)
                   )
               )
            }.catch { e ->
                e.printStackTrace()
            }.collect()
        }
    }
}
