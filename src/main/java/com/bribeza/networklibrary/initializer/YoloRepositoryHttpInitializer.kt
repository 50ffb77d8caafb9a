/*
 * Startup initializer that loads the HTTP host configuration and registers two Retrofit builders
 * with HttpConfig, under "yolo_http_key" and "yolo_business_http_key". Both builders, and
 * GsonUtils, share one Gson instance. HttpConfigManager.init runs first, and androidx.startup runs
 * YoloStorageHttpInitializer before this class because of dependencies(). If the Application
 * implements OnOkHttpInterceptorProviderListener, its interceptors are copied into
 * HttpUtilInterceptor as the last step.
 */
package com.bribeza.networklibrary.initializer

import android.content.Context

import androidx.startup.Initializer

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.GsonBuilder
import com.bribeza.cache.storage.initializer.YoloStorageHttpInitializer
import com.bribeza.networklibrary.http.base.api.HttpConfig
import com.bribeza.networklibrary.http.gson.IntOrLongOrDoubleOrLazilyParsedNumber
import com.bribeza.networklibrary.http.intercept.HttpUtilInterceptor
import com.bribeza.networklibrary.http.intercept.IFactoryInterceptor
import com.bribeza.networklibrary.http.retrofit.adapter.flow.FlowCallAdapterFactory
import com.bribeza.networklibrary.initializer.config.HttpConfigManager

import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.Retrofit

  class YoloRepositoryHttpInitializer : Initializer<Boolean> {
    private val TAG = "YoloRepositoryHttp"

    /**
     * Implemented by the Application class, not by a component; create() looks for it on
     * applicationContext.
     */
    interface OnOkHttpInterceptorProviderListener {
        fun provideInterceptors(): List<IFactoryInterceptor>
    }

    override fun create(context: Context): Boolean {
        //配置
        HttpConfigManager.init(context)

        val gson = GsonBuilder().apply {
            // Numbers read into Object-typed fields are parsed by this strategy instead of Gson's
            // default, and the same gson is reused below so all parsing agrees.
            setObjectToNumberStrategy(IntOrLongOrDoubleOrLazilyParsedNumber())
        }.create()
        GsonUtils.setGsonDelegate(gson)// 初始化 GsonUtils
        Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(gson)).addCallAdapterFactory(FlowCallAdapterFactory.create()).let { api ->
            HttpConfig.init("yolo_http_key", api)
        }
        // A separate Builder instance from the one above, so each key gets its own builder.
        Retrofit
            .Builder()
            .addConverterFactory( GsonConverterFactory.create(gson))
            .addCallAdapterFactory(FlowCallAdapterFactory.create()).let { api ->
                HttpConfig.init("yolo_business_http_key", api)
            }

        val applicationContext = context.applicationContext
        if (applicationContext is OnOkHttpInterceptorProviderListener) {
            HttpUtilInterceptor.addAll(ArrayList(applicationContext.provideInterceptors()))
        }
        return true
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(
            YoloStorageHttpInitializer::class.java
        )
    }
}
