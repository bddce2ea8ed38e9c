package com.easy.tv.network

import android.app.Application
import java.io.File

/**
 * The app's crash handler: keeps the text of the last uncaught exception in crash.log until it is
 * cleared. Network loads are allowed once it has been created, which EasyTVApp does only after the
 * security check passes.
 */
class RequestGuard private constructor(private val file: File) : Thread.UncaughtExceptionHandler {

    private val previous = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(t: Thread, e: Throwable) {
        try {
            file.writeText("${t.name}: ${e.stackTraceToString()}")
        } catch (ignored: Exception) {
        }
        previous?.uncaughtException(t, e)
    }

    fun getCrashLog(): String? = if (file.exists()) file.readText() else null

    fun clearCrash() {
        file.delete()
    }

    companion object factory {
        @Volatile
        private var created = false

        fun create(app: Application): RequestGuard {
            val guard = RequestGuard(File(app.filesDir, "crash.log"))
            Thread.setDefaultUncaughtExceptionHandler(guard)
            created = true
            return guard
        }

        fun isAllowed(): Boolean = created
    }
}
