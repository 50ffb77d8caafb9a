/*
 * Retrofit calls this factory while resolving a service method. For a Flow return type it checks
 * the declared generics and builds a ResponseCallAdapter for the inner body type. For any other
 * return type it returns null, so Retrofit tries its next registered factory. Instances come only
 * from create().
 */
package com.bribeza.networklibrary.http.retrofit.adapter.flow

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import retrofit2.CallAdapter
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets a service method return `Flow<Response<T>>` ([ResponseCallAdapter]); other return types are
 * left to Retrofit's own adapters.
 */
class FlowCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Flow::class.java) return null
        // A raw Flow with no type arguments fails here with IllegalStateException when Retrofit
        // resolves the method.
        check(returnType is ParameterizedType) { "Flow return type must be parameterized as Flow<Response<T>>" }
        val flowType = getParameterUpperBound(0, returnType)
        check(getRawType(flowType) == Response::class.java && flowType is ParameterizedType) {
            "Flow return type must be Flow<Response<T>>"
        }
        // For Flow<Response<User>>, the adapter receives User as the body type; Any only fills the
        // generic slot.
        return ResponseCallAdapter<Any>(getParameterUpperBound(0, flowType))
    }

    companion object {
        @JvmStatic
        fun create(): FlowCallAdapterFactory = FlowCallAdapterFactory()
    }
}
