/*
 * Coroutine dispatcher that hands every dispatched block straight to a lazily created fixed pool
 * of two threads; close does nothing, so the pool stays alive after use.
 */
package com.brivovel.ai.task

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExecutorCoroutineDispatcher

object SingleDispatcher : ExecutorCoroutineDispatcher() {

    private val myExecutor: Executor by lazy { Executors.newFixedThreadPool(2) }

    // 使用单/多线程
    override val executor: Executor
        get() = myExecutor

    // that method should use executor
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        executor.execute(block)
    }

    override fun close() {}
}
