// The app's base Application: keeps the application context for the libraries. It is set in
// attachBaseContext, so it is there for androidx.startup's initializers and the subclass's onCreate.
package com.bribeza.base.app

import android.app.Application
import android.content.Context

open class BaseApplication : Application() {

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // appContext is lateinit, so any read before attachBaseContext throws
        // UninitializedPropertyAccessException. It is assigned here, before onCreate runs.
        appContext = this
    }

    companion object {
        lateinit var appContext: Context
    }
}
