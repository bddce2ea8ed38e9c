package com.easy.tv.network

import android.content.Context
import java.io.File
import java.security.MessageDigest

object Fingerprint {

    /** SHA-256 of the installed APK in lower-case hex, or null when the APK cannot be read. */
    fun getCodeFingerprint(ctx: Context): String? {
        val apk = File(ctx.applicationInfo.sourceDir ?: return null)
        if (!apk.isFile) return null
        val digest = MessageDigest.getInstance("SHA-256")
        apk.inputStream().use { input ->
            val buf = ByteArray(8192)
            while (true) {
                val n = input.read(buf)
                if (n < 0) break
                digest.update(buf, 0, n)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
