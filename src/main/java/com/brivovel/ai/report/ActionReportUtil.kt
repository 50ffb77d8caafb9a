/*
 * Queues user action events and uploads them in batches on an IO coroutine, and builds those
 * events for templates and inspirations. enterQueue adds an event and starts the upload loop if
 * the flag says none is running. Each pass waits 2 seconds, drains a batch, posts it, and
 * relaunches itself. When a pass finds the flag off or the counter at zero, it clears the flag so
 * the next enterQueue restarts the loop.
 */
package com.brivovel.ai.report

import com.blankj.utilcode.util.GsonUtils
import com.brivovel.ai.cache.AppCache
import com.brivovel.ai.data.model.ActionExtraInfo
import com.brivovel.ai.data.model.ActionInfo
import com.brivovel.ai.data.model.ActionParams
import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.AiArtInspiration
import com.brivovel.ai.model.AiTemplateResponse
import com.bribeza.networklibrary.common.model.RequestContent
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object ActionReportUtil {
    /**
     * Action names placed in ActionInfo.action.
     */
    object ACTION{
        // 模板show事件相关ACTION
        const val ACTION_TEMPLATE_SHOW_CACHE = "tpl_show_cache"
        const val ACTION_TEMPLATE_SHOW = "tpl_show"
        const val ACTION_TEMPLATE_CLICK = "tpl_click"
        const val ACTION_TEMPLATE_USE = "tpl_use"
        const val ACTION_TEMPLATE_EXPORT = "tpl_export"
    }

    // 是否是从通知来的
    var isFromFcm = false

    /**
     * Tracks the queue size beside the queue. It rises only after a successful put and falls only
     * when a poll returns an item.
     */
    internal val listCount = AtomicInteger()

    /**
     * Holds at most 5000 events; put blocks the caller while the queue is full.
     */
    private val queue: BlockingQueue<ActionInfo> = LinkedBlockingQueue(5000)

    private val scope = CoroutineScope(Dispatchers.IO)

    @Volatile
    internal var isRunnage = false

    /**
     * Non-blocking; on an empty queue it returns null and leaves the counter unchanged.
     */
    internal fun takeQueue(): ActionInfo? {
        val poll = queue.poll()
        if (poll != null) listCount.decrementAndGet()
        return poll
    }

    fun enterQueue(action: ActionInfo) {
        queue.put(action)
        listCount.incrementAndGet()
        if (!isRunnage) {
            isRunnage = true
            startActionReport()
        }
    }

    internal fun startActionReport() {
        // Each pass is a new coroutine; the loop continues by the recursive call below rather than
        // by a while loop.
        scope.launch(Dispatchers.IO) {
            try {
                // 间隔2000毫秒上报
                delay(2000L)
                if (isRunnage && listCount.get() > 0) {
                    val list = arrayListOf<ActionInfo>()
                    val count = listCount.get()
                    // With count 30 it polls 21 times and sends up to 21 events. With count 5 it
                    // polls 6 times: a sixth event is taken only if one arrived meanwhile,
                    // otherwise the null is skipped.
                    if (count >= 20) {
                        repeat(20 + 1) {
                            takeQueue()?.let {
                                list.add(it)
                            }
                        }
                    } else {
                        repeat(count + 1) {
                            takeQueue()?.let {
                                list.add(it)
                            }
                        }
                    }
                    if (list.size > 0) {
                        try {
                            val request = ActionParams(list)
                            // Any failure is swallowed and the batch is not put back in the queue.
                            AiArtHttpClient.aiArtServices.postAction(RequestContent.createCommon(request))
                        } catch (throwable: Throwable) {
                        }
                        // Runs after every non-empty batch, so the next upload waits another 2
                        // seconds.
                        startActionReport()
                    }
                } else {
                    isRunnage = false
                }
            } catch (throwable: Throwable) {
            }
        }
    }

    /**
     * Builds a template event stamped with the current time and the install time. The extra
     * fields, including the tag id, are stored as a JSON string.
     */
    fun getActionInfo(template: AiTemplateResponse, action: String, from: String?): ActionInfo {
        val actionInfo = ActionInfo()
        actionInfo.id = template.id
        actionInfo.action = action
        actionInfo.ts = System.currentTimeMillis()
        actionInfo.instts = AppCache.appInstallTime
        val extra = ActionExtraInfo()
        extra.tag_id = template.tagId
        extra.is_fcm = isFromFcm // 是否是从通知来的
        extra.template_type = "template" // 模版类型
        // A null source module is reported as "default".
        extra.module = from ?: "default" // 模块信息
        actionInfo.extra = GsonUtils.toJson(extra).toString()
        return actionInfo
    }

    // AiArtInspiration的ActionInfo生成方法
    fun getActionInfo(template: AiArtInspiration, action: String, from: String?): ActionInfo {
        // Uses styleId as the id and adds the NSFW flag; unlike the template overload, no tag id
        // is set.
        val actionInfo = ActionInfo()
        actionInfo.id = template.styleId
        actionInfo.action = action
        actionInfo.ts = System.currentTimeMillis()
        actionInfo.instts = AppCache.appInstallTime
        val extra = ActionExtraInfo()
        extra.is_fcm = isFromFcm // 是否是从通知来的
        extra.template_type = "inspiration" // 模版类型
        extra.module = from ?: "default" // 模块信息
        extra.isNsfw = template.isNsfw // 是否为NSFW
        actionInfo.extra = GsonUtils.toJson(extra).toString()
        return actionInfo
    }
}
