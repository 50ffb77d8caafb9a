/*
 * Lets callers without suspend functions consume coroutine work. asLiveData runs a Flow on a
 * chosen dispatcher, hands any upstream error to a listener on the Main thread, and exposes the
 * values as LiveData. run launches a Runnable on one shared IO scope and discards whatever it
 * throws.
 */
package com.bribeza.networklibrary.common.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

object JavaKotlinUtils {
    /**
     * 外部可以使用的`flow`异常回调接口
     */
    interface CatchListener {
        fun onCatch(throwable: Throwable)
    }

    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * @param catchListener 可能会有`throwable`异常回调，所以需要一个监听器确保外面`catch`到`error`，回调在`Main`线程
     * @param flowOnDispatcher 执行`flow`的调度器，默认是`IO`线程
     */
    fun <T> asLiveData(
        flow: Flow<T>,
        catchListener: CatchListener? = null,
        flowOnDispatcher: CoroutineDispatcher = Dispatchers.IO
    ): LiveData<T> {
        // The catch follows flowOn so it also sees errors raised on the upstream dispatcher. Once
        // it handles one the flow completes, so the LiveData emits nothing further.
        return flow.flowOn(flowOnDispatcher)
            .catch { throwable ->
                withContext(Dispatchers.Main) {
                    catchListener?.onCatch(throwable)
                }
            }
            .asLiveData()
    }

    /**
     * 在内部协程作用域中调用`runnable`，异常会被忽略
     * @param runnable 需要调用的方法
     * @param flowOnDispatcher 执行的调度器，默认是`IO`线程
     */
    fun run(
        runnable: Runnable?,
        flowOnDispatcher: CoroutineDispatcher = Dispatchers.IO
    ) {
        scope.launch(flowOnDispatcher) {
            runCatching {
                runnable?.run()
            }
        }
    }
}
