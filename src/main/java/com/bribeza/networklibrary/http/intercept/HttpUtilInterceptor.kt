/*
 * Keeps two process-wide lists of interceptor factories, one for application interceptors and one
 * for network interceptors, and copies them onto an OkHttp client builder. Factories are
 * registered with add, addAll or addNetwork before getBuilder runs. getBuilder asks each factory
 * to create an interceptor and adds the non-null results in registration order, application ones
 * first. Registrations persist until clearAll or the individual clear methods empty the lists.
 */
package com.bribeza.networklibrary.http.intercept

import okhttp3.OkHttpClient

/**
 * HttpUtil实例持有的Interceptor : 应用级别的Interceptor与NetworkInterceptor
 */
object HttpUtilInterceptor {

    private val INTERCEPTOR_LIST: MutableList<IFactoryInterceptor> = ArrayList()
    private val NETWORK_INTERCEPTOR_LIST: MutableList<IFactoryInterceptor> = ArrayList()

    /**
     * 清空所有Interceptor
     */
    @JvmStatic
    fun clearAll(){
        clearInterceptor()
        clearNetworkInterceptor()
    }

    /**
     * 将已注册的Interceptor添加到builder
     */
    @JvmStatic
    fun getBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder{
        for (interceptor in INTERCEPTOR_LIST) {
            // create() runs on every getBuilder call, so each builder receives whatever the
            // factory returns at that moment, and a null return adds nothing.
            interceptor.create()?.let { builder.addInterceptor(it) }
        }

        for (interceptor in NETWORK_INTERCEPTOR_LIST) {
            interceptor.create()?.let { builder.addNetworkInterceptor(it) }
        }
        return builder
    }

    //---------------------------------------------- 添加/清除Interceptor ----------------------------------------------//

    fun add(interceptor: IFactoryInterceptor) {
        INTERCEPTOR_LIST.add(interceptor)
    }

    // 已注册过的Interceptor会从传入的列表中移除，只添加新的
    fun addAll(interceptors: MutableList<IFactoryInterceptor>) {
        if (interceptors.isEmpty()) return
        // For each registered factory, the first equal entry (by equals) is removed from the
        // caller's list, which is changed in place. For example, registry [A] with argument [A, B]
        // leaves the argument as [B] and the registry as [A, B].
        var internal: IFactoryInterceptor? = null
        for (interceptor in INTERCEPTOR_LIST) {
            for (factoryInterceptor in interceptors) {
                if (interceptor == factoryInterceptor) {
                    internal = factoryInterceptor
                    break
                }
            }
            if (internal != null) {
                interceptors.remove(internal)
                internal = null
            }
        }
        if (!interceptors.isEmpty()) {
            INTERCEPTOR_LIST.addAll(interceptors)
        }
    }

    fun addNetwork(interceptor: IFactoryInterceptor) {
        NETWORK_INTERCEPTOR_LIST.add(interceptor)
    }

    fun clearInterceptor() {
        INTERCEPTOR_LIST.clear()
    }

    fun clearNetworkInterceptor(){
        NETWORK_INTERCEPTOR_LIST.clear()
    }

}
