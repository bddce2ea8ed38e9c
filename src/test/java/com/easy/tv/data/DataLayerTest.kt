package com.easy.tv.data

import android.app.Application
import com.easy.tv.BehindTheCheck
import com.easy.tv.model.ApiBean
import com.easy.tv.model.Site
import com.easy.tv.network.ApiService
import com.easy.tv.network.RequestGuard
import com.easy.tv.util.CacheUtil
import com.velmetra.libs.probe.ProbeState
import com.velmetra.libs.probe.ProbeStatus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** The data jobs against the backend stand-in's files, served on the configured base URL. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataLayerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: MockWebServer
    private val originalHandler = Thread.getDefaultUncaughtExceptionHandler()

    @Before
    fun setUp() {
        server = BehindTheCheck.serveBackend()
        // What EasyTVApp does once the security check passes.
        RequestGuard.factory.create(app)
        ApiRepository.init(app)
    }

    @After
    fun tearDown() {
        server.shutdown()
        Thread.setDefaultUncaughtExceptionHandler(originalHandler)
    }

    @Test
    fun fetchSitesReturnsTheServedList() {
        val list = runBlocking { ApiRepository.fetchSites(app) }.getOrThrow()
        assertEquals(listOf("示例源 A", "示例源 B"), list.map { it.name })
    }

    @Test
    fun loadSitesParsesAndCachesForADay() {
        val url = "http://127.0.0.1:8765/config_a.json"
        val sites = runBlocking { ApiRepository.loadSites(1, url, app) }.getOrThrow()
        assertEquals(listOf("csp_DemoA", "csp_DemoB"), sites.map { it.api })
        assertEquals(sites, runBlocking { ApiRepository.loadSites(1, url, app) }.getOrThrow())
        assertEquals(1, requestsFor("/config_a.json"))
        CacheUtil.INSTANCE.getPrefs(app).edit()
            .putLong("sites_cache_time_v1", System.currentTimeMillis() - 86_400_001L).apply()
        runBlocking { ApiRepository.loadSites(1, url, app) }
        assertEquals(2, requestsFor("/config_a.json"))
    }

    private var requestsSeen = 0

    /** Requests for one path so far; a background load left by another test may hit the server too. */
    private fun requestsFor(path: String): Int {
        while (true) {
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
        RequestGuard::class.java.getDeclaredField("created").apply { isAccessible = true }.setBoolean(null, false)
        val sites = runBlocking { ApiRepository.loadSites(2, "http://127.0.0.1:8765/config_b.json", app) }
        assertEquals(emptyList<Site>(), sites.getOrThrow())
        assertEquals(0, server.requestCount)
    }

    @Test
    fun refreshFavoritesLoadsTheirSites() {
        CacheUtil.INSTANCE.toggleFavorite(app, ApiBean(2, url = "http://127.0.0.1:8765/config_b.json"))
        ApiRepository.refreshFavorites(app)
        val sites = runBlocking { withTimeout(5000) { ApiRepository.getSitesStore().sites.first { it.isNotEmpty() } } }
        assertEquals(listOf("csp_demo_c"), sites[2]!!.map { it.key })
    }

    @Test
    fun probeStateIsSavedAndReadBack() {
        ApiRepository.getInstance().updateProbeState(2, ProbeState(ProbeStatus.ONLINE))
        assertEquals(ProbeStatus.ONLINE, CacheUtil.INSTANCE.getProbeStates(app)[2]?.status)
        // Clearing the cache drops the states: a later update does not bring them back.
        ApiRepository.clearCache(app)
        ApiRepository.updateProbeState(3, ProbeState(ProbeStatus.OFFLINE))
        assertEquals(setOf(3), CacheUtil.INSTANCE.getProbeStates(app).keys)
    }

    @Test
    fun backendFailureReachesOnFail() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(500)
        }
        val reason = CompletableFuture<String>()
        ApiService.fetchVersionInfo(app, { reason.complete("ok") }, { reason.complete(it) })
        assertEquals("HTTP 500", reason.get(5, TimeUnit.SECONDS))
    }
}
