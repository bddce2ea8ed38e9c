/*
 * Opens WebViewActivity the way the tabs do, with url, decryptUrl, title and apiId extras pointing
 * at a fresh MockWebServer for each test. It checks what the activity shows for a JSON config, an
 * encrypted body, a 404 and an image URL, the probe state it stores, and its back handling. Each
 * test enqueues one response before opening; pageOf then polls until the activity has handed HTML
 * to the WebView, since loading happens off the main thread.
 */
package com.easy.tv

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import com.easy.tv.util.CacheUtil
import com.velmetra.libs.probe.ProbeStatus
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream

/** The API detail page, started with the extras the tabs send, against served inputs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebViewActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A new server for each test instance, started in setUp after BehindTheCheck.start and shut
     * down after each test.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() {
        BehindTheCheck.start(app)
        server.start()
    }

    @After
    fun tearDown() = server.shutdown()

    private fun open(path: String, apiId: Int = 5): WebViewActivity {
        val url = server.url(path).toString()
        val intent = Intent(app, WebViewActivity::class.java)
            .putExtra("url", url).putExtra("decryptUrl", url).putExtra("title", "示例源").putExtra("apiId", apiId)
        return Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
    }

    /** The page the WebView was given, once the IO work has come back (up to 5 s). */
    private fun pageOf(activity: WebViewActivity): String {
        val webView = activity.requireViewById<WebView>(R.id.web_view)
        val end = System.currentTimeMillis() + 5000
        // Polls every 20 ms for up to 5 s, idling the main looper so the callback posted from the
        // IO work can run; if nothing arrives, reading data from the null result throws and the
        // test fails.
        while (shadowOf(webView).lastLoadDataWithBaseURL == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return shadowOf(webView).lastLoadDataWithBaseURL.data
    }

    @Test
    fun jsonConfigShownWithKeysAndCspNamesMarked() {
        // The site's api starts with csp_, which the test expects the page to flag: the name value
        // is wrapped in the del span and its line gets the hl class.
        server.enqueue(MockResponse().setBody("""{"sites":[{"key":"db","name":"豆瓣","api":"csp_Douban"}]}"""))
        val page = pageOf(open("/cfg.json"))
        assertTrue(page.contains("本接口可用"))
        assertTrue(page.contains("""<span class="k">"key"</span>:"""))
        assertTrue(page.contains("""<span class="ln hl">      <span class="k">"name"</span>: <span class="del">"豆瓣"</span>"""))
    }

    @Test
    fun encryptedConfigShowsNotice() {
        // A body that is one JSON string rather than an object is expected to show the encrypted
        // notice, with the string, unquoted, in the content div.
        server.enqueue(MockResponse().setBody("\"U2FsdGVkX19hYmNkZWZnaGlqa2xtbm9wcQ==\""))
        val page = pageOf(open("/enc.json"))
        assertTrue(page.contains("接口内容已加密"))
        assertTrue(page.contains("<div class=\"content\">U2FsdGVkX19hYmNkZWZnaGlqa2xtbm9wcQ==</div>"))
    }

    @Test
    fun notFoundShowsUnavailablePage() {
        server.enqueue(MockResponse().setResponseCode(404))
        val page = pageOf(open("/gone.json"))
        assertTrue(page.contains("接口暂时失联"))
        // The unavailable page names the source by the title extra passed in open.
        assertTrue(page.contains("示例源 当前无法访问"))
    }

    @Test
    fun imageUrlShowsTheImage() {
        val png = ByteArrayOutputStream()
        // A 3 by 2 PNG is served, so a drawable 3 pixels wide shows that the served image was
        // decoded.
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png)
        server.enqueue(MockResponse().setBody(Buffer().write(png.toByteArray())))
        val activity = open("/logo.png")
        val imageView = activity.requireViewById<ImageView>(R.id.image_view)
        val end = System.currentTimeMillis() + 5000
        while (imageView.drawable == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(3, (imageView.drawable as BitmapDrawable).bitmap.width)
        // For an image the WebView is hidden and only the ImageView is used.
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.web_view).visibility)
    }

    @Test
    fun shownConfigMarksTheApiOnline() {
        server.enqueue(MockResponse().setBody("""{"sites":[]}"""))
        pageOf(open("/ok.json", apiId = 7))
        // Showing a page records the API as ONLINE in CacheUtil's probe states, keyed by the apiId
        // extra 7.
        assertEquals(ProbeStatus.ONLINE, CacheUtil.INSTANCE.getProbeStates(app)[7]?.status)
    }

    @Test
    fun backGoesThroughHistoryThenCloses() {
        server.enqueue(MockResponse().setBody("""{"sites":[]}"""))
        val activity = open("/back.json")
        val webView = shadowOf(activity.requireViewById<WebView>(R.id.web_view))
        pageOf(activity)
        webView.pushEntryToHistory("about:a")
        webView.pushEntryToHistory("about:b")
        // With two history entries, the first back press goes back in the WebView instead of
        // closing; the second press, with no page left to go back to, finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, webView.goBackInvocations)
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
