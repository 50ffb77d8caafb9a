/*
 * Builds a separate Retrofit FileServices client on its own OkHttpClient rather than through
 * HttpUtilFactory, and reports which installer package installed the app. uploadPhotoServices is
 * initialised with the object by calling okHttpClient(), which reads the three timeout fields at
 * that moment. Changes made to those fields afterwards would not reach the already-built client.
 */
package com.brivovel.ai.http

import android.os.Build
import com.brivovel.ai.http.api.FileServices
import com.bribeza.base.app.BaseApplication
import com.bribeza.networklibrary.initializer.config.HttpConfigManager
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object GoogleHttpClient {

    private var connectTimeoutSeconds: Long = 10
    private var readTimeoutSeconds: Long = 30
    private var writeTimeoutSeconds: Long = 30

    /**
     * Each call builds a fresh client that retries on connection failure and logs full request and
     * response headers and bodies.
     */
    private fun okHttpClient(): OkHttpClient {
        return OkHttpClient.Builder().apply {
            retryOnConnectionFailure(true)
            addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
            connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS)
            readTimeout(readTimeoutSeconds, TimeUnit.SECONDS)
            writeTimeout(writeTimeoutSeconds, TimeUnit.SECONDS)
        }.build()
    }

    /**
     * The base URL is read from HttpConfigManager.businessHost once, during object initialisation,
     * and responses are decoded with Gson.
     */
    val uploadPhotoServices: FileServices = run {
        val retrofit = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(HttpConfigManager.businessHost)
            .client(okHttpClient())
            .build()
        retrofit.create(FileServices::class.java)
    }

    private var install = ""
    /**
     * Returns the installer package name, or an empty string when the lookup throws or yields null
     * or blank.
     */
    fun getInstall(): String {
        if (install.isNotBlank()) {
            return install
        }
        var installpackage: String? = null
        var isError = false
        try {
            val pkgName = BaseApplication.appContext.packageName
            installpackage =
                BaseApplication.appContext.packageManager.getInstallerPackageName(pkgName)
            // From API 30 the getInstallSourceInfo result replaces the getInstallerPackageName
            // value. Any Throwable raised in the try block leads to an empty result.
            if (Build.VERSION.SDK_INT >= 30) {
                val source =
                    BaseApplication.appContext.packageManager.getInstallSourceInfo(pkgName)
                installpackage = source.installingPackageName
            }
        } catch (e: Throwable) {
            isError = true
        }
        if (isError) return ""
        if (installpackage.isNullOrBlank()) return ""
        // installpackage is non-null here because the isNullOrBlank contract smart-casts it to
        // String.
        return installpackage
    }
}
