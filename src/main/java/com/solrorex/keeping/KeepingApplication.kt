/*
 * Installs a global logger wrapping Crashlytics and Android logging, after the base application's
 * onCreate has run.
 */
package com.solrorex.keeping

import app.log.AndroidLogger
import app.log.CrashlyticsLogger
import app.log.GlobalLogger
import com.crashlytics.android.Crashlytics

class KeepingApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        GlobalLogger.current = CrashlyticsLogger(Crashlytics(), AndroidLogger())
    }

}
