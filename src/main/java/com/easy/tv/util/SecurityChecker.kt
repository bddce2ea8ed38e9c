/*
 * Decides whether the app may run or use the network by checking its signing certificate against a
 * stored hash and scanning the device for tooling, proxies, VPNs and debuggers. initAndCheck runs
 * once at startup, checks the signature first, then runs detectThreat directly and records why it
 * refused. The network gates share resolveThreat, which caches the last scan result for 30
 * seconds. The hard gate shows a toast and kills the process, while the soft gate only warns, at
 * most once a minute. All detectors swallow their own exceptions and report "no threat" when a
 * probe fails.
 */
package com.easy.tv.util

import android.app.ActivityManager
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Debug
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

import com.velmetra.libs.res.AppStrings

import java.io.File
import java.net.NetworkInterface
import java.security.MessageDigest

object SecurityChecker {

    private const val TAG = "SC"

    // 原始签名 SHA-256 哈希
    private const val ORIGINAL_SIGNATURE_HASH = "d7054a123997ecd6075adaa27a6bb5513b1877cb3666ea332f59d9f6329a2bb0"

    /**
     * How long a scan result, including a clean null result, is reused by resolveThreat before the
     * scan runs again.
     */
    private const val CACHE_TTL_MS = 30_000L
    /**
     * Minimum gap between two soft warnings shown by notifyEnvironmentWarning.
     */
    private const val NOTICE_INTERVAL_MS = 60_000L
    // Volatile, so a thread that reads hasCache outside scanLock also sees the reason stored with it.
    @Volatile
    private var cachedReason: String? = null
    /**
     * Wall-clock time of the scan that produced cachedReason.
     */
    @Volatile
    private var cachedAt = 0L
    /**
     * Separates "scanned and found nothing" (cachedReason null, hasCache true) from "never scanned
     * yet".
     */
    @Volatile
    private var hasCache = false
    /**
     * Only read and written by notifyEnvironmentWarning; it starts at 0, so the first warning
     * always passes the interval check.
     */
    private var lastNoticeAt = 0L
    /**
     * Serialises full scans so concurrent background callers do not each run every probe.
     */
    private val scanLock = Any()

    /**
     * Only initAndCheck sets this, and only when it returns false, so callers can show the reason
     * after startup refuses.
     */
    @Volatile
    var startupBlockReason: String? = null
        private set

    /**
     * Bypasses the cache on purpose, so startup always sees a fresh scan, but it stores nothing
     * for later network checks.
     */
    fun initAndCheck(context: Context): Boolean {
        Log.d(TAG, "=== Startup Security Check ===")
        // The signature comes first, so a resigned build is reported as such even if a threat is
        // also present.
        if (!verifySignature(context)) {
            Log.e(TAG, "Signature verification failed")
            startupBlockReason = context.getString(AppStrings.signatureInvalid)
            return false
        }
        val reason = detectThreat(context)
        if (reason != null) {
            Log.e(TAG, "Startup blocked: $reason")
            startupBlockReason = reason
            return false
        }
        Log.d(TAG, "=== Security Check PASSED ===")
        return true
    }

    /**
     * Returns false and schedules process termination on any detected threat; the caller should
     * not continue the network request.
     */
    fun checkBeforeNetwork(context: Context): Boolean {
        val reason = resolveThreat(context)
        if (reason != null) {
            Log.e(TAG, "Threat detected: $reason -> terminate")
            terminateAppWithNotice(context, reason)
            return false
        }
        return true
    }

    /**
     * Same result as checkBeforeNetwork, but only warns and leaves the process alive.
     */
    fun checkBeforeNetworkSoft(context: Context): Boolean {
        val reason = resolveThreat(context)
        if (reason != null) {
            Log.w(TAG, "Threat detected (soft): $reason")
            notifyEnvironmentWarning(context, reason)
            return false
        }
        return true
    }

    /**
     * Passes only when every signer's SHA-256 matches the stored hash; a null signer array or any
     * exception gives false.
     */
    fun verifySignature(context: Context): Boolean {
        try {
            val pm = context.packageManager
            val pkg = context.packageName
            // Uses the signing-certificate API from Android P onward and the older signatures
            // field before it.
            val signers = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pm.getPackageInfo(pkg, PackageManager.GET_SIGNING_CERTIFICATES)
                    .signingInfo?.apkContentsSigners
            } else {
                @Suppress("DEPRECATION")
                pm.getPackageInfo(pkg, PackageManager.GET_SIGNATURES).signatures
            }
            if (signers != null) {
                for (sig in signers) {
                    val currentHash = sha256(sig.toByteArray())
                    Log.d(TAG, "App signature: $currentHash")
                    if (currentHash != ORIGINAL_SIGNATURE_HASH) {
                        Log.e(TAG, "Signature mismatch! Expected: $ORIGINAL_SIGNATURE_HASH, Got: $currentHash")
                        return false
                    }
                }
                return true
            }
        } catch (e: Exception) {
            Log.e(TAG, "Signature check error: ${e.message}")
        }
        return false
    }

    /**
     * Produces 64 lowercase hex characters, two per byte, so it compares directly with the stored
     * lowercase constant.
     */
    private fun sha256(data: ByteArray): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val hash = digest.digest(data)
        return hash.joinToString("") { "%02x".format(it) }
    }

    /**
     * The first matching check wins, so order decides the reported reason: a listener on port 9000
     * is reported by isReqableRunning before hasProxyPortOpen, which also lists 9000, can report
     * it.
     */
    private fun detectThreat(context: Context): String? {
        val appContext = context.applicationContext
        if (isMtManagerRunning(appContext)) return appContext.getString(AppStrings.mtManagerDetected)
        if (hasInjectionFramework()) return appContext.getString(AppStrings.injectionFrameworkDetected)
        if (isDebuggerAttached()) return appContext.getString(AppStrings.debuggerAttached)
        if (isReqableRunning()) return appContext.getString(AppStrings.reqableDetected)
        if (checkSystemProxy()) return appContext.getString(AppStrings.systemProxyDetected)
        if (hasProxyPortOpen()) return appContext.getString(AppStrings.proxyPortOpen)
        if (isVpnActive(appContext)) return appContext.getString(AppStrings.vpnActive)
        if (isDebuggerPortOpen()) return appContext.getString(AppStrings.debuggerPortOpen)
        return null
    }

    /**
     * Reuses a fresh cached result without locking. On the main thread it never scans and returns
     * whatever is cached, null if nothing has been scanned, so main-thread callers pass until a
     * background call has scanned. For example, a clean scan at t=0 is reused at t=20s; at t=31s a
     * background call rescans, while a main-thread call still returns the old null.
     */
    private fun resolveThreat(context: Context): String? {
        val now = System.currentTimeMillis()
        if (hasCache && now - cachedAt < CACHE_TTL_MS) return cachedReason
        if (Looper.myLooper() == Looper.getMainLooper()) return cachedReason

        synchronized(scanLock) {
            // Re-checks under the lock because another thread may have finished a scan while this
            // one waited.
            val loopNow = System.currentTimeMillis()
            if (hasCache && loopNow - cachedAt < CACHE_TTL_MS) {
                return cachedReason
            }
            val reason = detectThreat(context)
            cachedReason = reason
            cachedAt = loopNow
            hasCache = true
            return reason
        }
    }

    /**
     * With NOTICE_INTERVAL_MS at 60 s, a warning at t=0 is shown, one at t=45s is dropped, and one
     * at t=61s is shown.
     */
    private fun notifyEnvironmentWarning(context: Context, reason: String) {
        val now = System.currentTimeMillis()
        if (now - lastNoticeAt < NOTICE_INTERVAL_MS) return
        lastNoticeAt = now
        
        val message = context.getString(AppStrings.environmentWarning, reason)
        val appContext = context.applicationContext
        // Posts to the main looper so the toast appears even when the caller is on a background
        // thread.
        Handler(Looper.getMainLooper()).post {
            showToast(appContext, message)
        }
    }

    /**
     * Shows a dialog that cannot be dismissed and whose only button kills the process; if building
     * or showing the dialog throws, the process is killed at once.
     */
    fun showWarningAndExit(context: Context, reason: String? = null) {
        try {
            AlertDialog.Builder(context)
                .setTitle(context.getString(AppStrings.securityWarningTitle))
                .setMessage(reason ?: context.getString(AppStrings.securityWarningDefault))
                .setCancelable(false)
                .setPositiveButton(context.getString(AppStrings.exitButton)) { _, _ ->
                    terminateApp()
                }
                .show()
        } catch (e: Exception) {
            terminateApp()
        }
    }

    fun showToast(context: Context, message: String) {
        try {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            Log.w(TAG, "Toast failed: ${e.message}")
        }
    }

    /**
     * The 1200 ms delay gives the long toast time to appear before the process is killed.
     */
    fun showToastThenExit(context: Context, message: String) {
        try {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            Log.w(TAG, "Toast failed: ${e.message}")
        }
        val delayMs = 1200L
        Handler(Looper.getMainLooper()).postDelayed({
            terminateApp()
        }, delayMs)
    }

    /**
     * System.exit runs only if killProcess has not already ended the process.
     */
    private fun terminateApp() {
        android.os.Process.killProcess(android.os.Process.myPid())
        System.exit(0)
    }

    /**
     * Posts to the main thread first because showToastThenExit creates a Toast and a main-looper
     * Handler.
     */
    private fun terminateAppWithNotice(context: Context, reason: String) {
        val appContext = context.applicationContext
        val message = context.getString(AppStrings.threatTerminateNotice, reason)
        Handler(Looper.getMainLooper()).post {
            showToastThenExit(appContext, message)
        }
    }

    /**
     * Scans /proc first, then asks ActivityManager about the three fixed package names.
     */
    private fun isMtManagerRunning(context: Context): Boolean {
        if (checkProcForMT()) return true
        if (isPackageRunning(context, "bin.mt.plus")) return true
        if (isPackageRunning(context, "bin.mt.plusnew")) return true
        if (isPackageRunning(context, "bin.mt.plus.canary")) return true
        return false
    }

    /**
     * Reads this process's own memory map and does a substring search on the lowercased text, so a
     * library path containing any listed name anywhere matches.
     */
    private fun hasInjectionFramework(): Boolean {
        try {
            val mapsFile = File("/proc/self/maps")
            if (mapsFile.exists()) {
                val content = mapsFile.readText().lowercase()
                val frameworks = listOf("frida", "xhook", "substrate", "cycript", "linjector")
                for (f in frameworks) {
                    if (content.contains(f)) {
                        Log.d(TAG, "Injection: $f")
                        return true
                    }
                }
            }
        } catch (e: Exception) { }
        return false
    }

    /**
     * Each port gets a loopback connect attempt, so a closed port that times out costs up to 50
     * ms.
     */
    private fun hasProxyPortOpen(): Boolean {
        val proxyPorts = listOf(8888, 8889, 8080, 8081, 8443, 9080, 9000, 9001, 9002, 1080, 11080, 7890)
        for (port in proxyPorts) {
            if (isPortOpen("127.0.0.1", port)) {
                Log.d(TAG, "Proxy port open: $port")
                return true
            }
        }
        return false
    }

    private fun isDebuggerAttached(): Boolean {
        try {
            if (Debug.isDebuggerConnected()) {
                Log.d(TAG, "Debugger attached")
                return true
            }
            // A TracerPid other than 0 means another process is tracing this one, which catches
            // native debuggers that Debug.isDebuggerConnected does not see.
            val statusFile = File("/proc/self/status")
            if (statusFile.exists()) {
                for (line in statusFile.readLines()) {
                    if (line.startsWith("TracerPid:")) {
                        val pid = line.substringAfter("TracerPid:").trim()
                        if (pid != "0") {
                            Log.d(TAG, "TracerPid: $pid")
                            return true
                        }
                    }
                }
            }
        } catch (e: Exception) { }
        return false
    }

    private fun checkProcForMT(): Boolean {
        try {
            // The return inside this inline forEach returns from checkProcForMT itself, ending the
            // scan at the first hit.
            File("/proc").listFiles { f -> isPidDir(f) }?.forEach { pidDir ->
                try {
                    val cmdlineFile = File(pidDir, "cmdline")
                    if (cmdlineFile.exists() && cmdlineFile.canRead()) {
                        // cmdline separates arguments with NUL bytes; turning them into spaces
                        // lets the whole line be searched as one string.
                        val cmdline = cmdlineFile.readText().replace("\u0000", " ").lowercase()
                        if (cmdline.contains("bin.mt") || cmdline.contains("npenc")) {
                            Log.d(TAG, "MT process found: $cmdline")
                            return true
                        }
                    }
                    val commFile = File(pidDir, "comm")
                    if (commFile.exists() && commFile.canRead()) {
                        val comm = commFile.readText().trim().lowercase()
                        if (comm.startsWith("bin.mt") || comm.contains("npenc")) {
                            Log.d(TAG, "MT comm found: $comm")
                            return true
                        }
                    }
                } catch (e: Exception) { }
            }
        } catch (e: Exception) { }
        return false
    }

    /**
     * Reads only JVM system properties; a proxy set elsewhere is left to the port and VPN checks.
     */
    private fun checkSystemProxy(): Boolean {
        try {
            System.getProperty("http.proxyHost")?.let { host ->
                if (host.isNotBlank()) {
                    Log.d(TAG, "System proxy: $host")
                    return true
                }
            }
            System.getProperty("https.proxyHost")?.let { host ->
                if (host.isNotBlank()) return true
            }
        } catch (e: Exception) { }
        return false
    }

    private fun isReqableRunning(): Boolean {
        val reqablePorts = listOf(9000, 9001, 9002)
        for (port in reqablePorts) {
            if (isPortOpen("127.0.0.1", port)) {
                Log.d(TAG, "Reqable port $port open")
                return true
            }
        }
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val iface = interfaces.nextElement()
                val name = iface.name.lowercase()
                // Any interface whose name contains "tun" and has a non-loopback address also
                // matches here, so an ordinary VPN tunnel is reported under this method's reason.
                if (name.contains("tun") || name.contains("reqable")) {
                    val addrs = iface.inetAddresses
                    while (addrs.hasMoreElements()) {
                        val addr = addrs.nextElement()
                        if (!addr.isLoopbackAddress) {
                            Log.d(TAG, "Reqable tun found: $name")
                            return true
                        }
                    }
                }
            }
        } catch (e: Exception) { }
        // Falls back to a /proc command-line scan when neither the ports nor the interfaces match.
        if (checkProcForTool("reqable")) return true
        return false
    }

    private fun isDebuggerPortOpen(): Boolean {
        return isPortOpen("127.0.0.1", 8700)
    }

    /**
     * Checks the active network, then every known network, then raw interfaces, because a VPN may
     * not be the active network.
     */
    private fun isVpnActive(context: Context): Boolean {
        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            if (cm != null) {
                val activeNetwork = cm.activeNetwork
                val caps = activeNetwork?.let { cm.getNetworkCapabilities(it) }
                if (caps?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true) return true
                for (network in cm.allNetworks) {
                    val netCaps = cm.getNetworkCapabilities(network)
                    if (netCaps?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true) return true
                }
            }
             if (hasVpnInterface()) return true
        } catch (e: Exception) { }
        return false
    }

    private fun hasVpnInterface(): Boolean {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val iface = interfaces.nextElement()
                val name = iface.name.lowercase()
                // An interface whose name starts with tun or ppp counts as a VPN once it is up
                // with an address; an idle one does not.
                if ((name.startsWith("tun") || name.startsWith("ppp")) && iface.isUp && iface.inetAddresses.hasMoreElements()) {
                    return true
                }
            }
            val tunFile = File("/proc/net/tun")
            if (tunFile.exists()) {
                val lines = tunFile.readText().lines()
                // Any content beyond a single line in /proc/net/tun is treated as a VPN.
                if (lines.size > 1) return true
            }
        } catch (e: Exception) { }
        return false
    }

    /**
     * Any failure, whether refused, timed out or a bad host, counts as closed; only a completed
     * connect within 50 ms counts as open.
     */
    private fun isPortOpen(host: String, port: Int): Boolean {
        return try {
            java.net.Socket().use { socket ->
                socket.connect(java.net.InetSocketAddress(host, port), 50)
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Matches any package hosted in a running process, then up to 100 running services; a missing
     * ActivityManager gives false.
     */
    private fun isPackageRunning(context: Context, pkgName: String): Boolean {
        try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
            for (p in am.runningAppProcesses) {
                for (pn in p.pkgList) {
                    if (pn == pkgName) return true
                }
            }
            for (service in am.getRunningServices(100)) {
                if (service.service?.packageName == pkgName) return true
            }
        } catch (e: Exception) { }
        return false
    }

    /**
     * Keeps only the numeric /proc entries, which name processes.
     */
    private fun isPidDir(file: File): Boolean {
        return file.isDirectory && file.name.all { it.isDigit() }
    }

    private fun isNumericProcDir(file: File): Boolean {
        return file.isDirectory && file.name.all { it.isDigit() }
    }

    /**
     * Unlike checkProcForMT, only cmdline is searched, not comm, and the keyword must already be
     * lowercase to match.
     */
    private fun checkProcForTool(toolKeyword: String): Boolean {
        try {
            File("/proc").listFiles { f -> isNumericProcDir(f) }?.forEach { pidDir ->
                try {
                    val cmdlineFile = File(pidDir, "cmdline")
                    if (cmdlineFile.exists() && cmdlineFile.canRead()) {
                        val cmdline = cmdlineFile.readText().replace("\u0000", " ").lowercase()
                        if (cmdline.contains(toolKeyword)) {
                            Log.d(TAG, "Tool process found: $toolKeyword")
                            return true
                        }
                    }
                } catch (e: Exception) { }
            }
        } catch (e: Exception) { }
        return false
    }
}
