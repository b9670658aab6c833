package com.dormetec.fenteria.appcontext

import android.content.Context

/** The application context, set once by MainApplication.onCreate. */
class AppContextHolder(val context: Context) {
    companion object {
        @JvmStatic
        lateinit var instance: AppContextHolder
    }
}
