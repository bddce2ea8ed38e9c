package com.easy.tv.data

import android.app.Application
import com.easy.tv.BehindTheCheck
import com.easy.tv.model.Site
import com.easy.tv.network.RequestGuard
import com.easy.tv.util.CacheUtil
import com.velmetra.libs.probe.ProbeState
import com.velmetra.libs.probe.ProbeStatus
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** The data jobs against the backend stand-in's files, served on the configured base URL. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataLayerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: MockWebServer
    /**
     * Captured before any test runs, so tearDown can put back the process-wide default handler if
     * a test's code replaces it.
     */
    private val originalHandler = Thread.getDefaultUncaughtExceptionHandler()

    @Before
    fun setUp() {
        server = BehindTheCheck.serveBackend()
        // What EasyTVApp does once the security check passes.
        RequestGuard.factory.create(app)
        // The guard is created before init. With the guard's flag false, loadSites returns an
        // empty list and sends no request.
        ApiRepository.init(app)
    }

    @After
    fun tearDown() {
        server.shutdown()
        Thread.setDefaultUncaughtExceptionHandler(originalHandler)
    }

    @Test
    fun loadSitesParsesAndCachesForADay() {
        val url = "http://127.0.0.1:8765/config_a.json"
        val sites = runBlocking { ApiRepository.loadSites(1, url, app) }.getOrThrow()
        assertEquals(listOf("csp_DemoA", "csp_DemoB"), sites.map { it.api })
        // The second load comes from the cache: it returns the same list and the server still
        // counts one request.
        assertEquals(sites, runBlocking { ApiRepository.loadSites(1, url, app) }.getOrThrow())
        assertEquals(1, requestsFor("/config_a.json"))
        // 86_400_001 ms is one day (86,400,000 ms) plus 1 ms, so the stored time is just past the
        // limit and the next load must fetch again.
        CacheUtil.INSTANCE.getPrefs(app).edit()
            .putLong("sites_cache_time_v1", System.currentTimeMillis() - 86_400_001L).apply()
        runBlocking { ApiRepository.loadSites(1, url, app) }
        assertEquals(2, requestsFor("/config_a.json"))
    }

    /**
     * A field, not a local, because takeRequest removes each request it returns; the count has to
     * build up across calls.
     */
    private var requestsSeen = 0

    /** Requests for one path so far; a background load left by another test may hit the server too. */
    private fun requestsFor(path: String): Int {
        while (true) {
            // A zero timeout returns null at once on an empty queue instead of blocking.
            val request = server.takeRequest(0, TimeUnit.MILLISECONDS) ?: return requestsSeen
            if (request.path == path) requestsSeen++
        }
    }

    @Test
    fun schemeLessUrlGivesTheSitesFailure() {
        // An imported favorite may lack http://; the request fails inside loadSites instead of throwing on the IO thread.
        val sites = runBlocking { ApiRepository.loadSites(5, "far.example/cfg.json", app) }
        assertEquals("无法加载 sites 数据", sites.exceptionOrNull()?.message)
    }

    @Test
    fun loadSitesRefusesBeforeTheGuardIsCreated() {
        // The flag is static (set on null). Clearing it undoes the create() call in setUp.
        RequestGuard::class.java.getDeclaredField("created").apply { isAccessible = true }.setBoolean(null, false)
        val sites = runBlocking { ApiRepository.loadSites(2, "http://127.0.0.1:8765/config_b.json", app) }
        assertEquals(emptyList<Site>(), sites.getOrThrow())
        assertEquals(0, server.requestCount)
    }

    @Test
    fun clearCacheDropsTheProbeStates() {
        ApiRepository.getInstance().updateProbeState(2, ProbeState(ProbeStatus.ONLINE))
        // Clearing the cache drops the states: a later update does not bring them back.
        ApiRepository.clearCache(app)
        ApiRepository.updateProbeState(3, ProbeState(ProbeStatus.OFFLINE))
        assertEquals(setOf(3), CacheUtil.INSTANCE.getProbeStates(app).keys)
    }
}
