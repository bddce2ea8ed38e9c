/*
 * Shows the content behind an address passed in the launching intent, inside the activity's own
 * views rather than an external browser. onCreate reads the url, decryptUrl, title and apiId
 * extras and chooses one of two paths. Image addresses are downloaded on an IO coroutine,
 * downsampled and shown in the ImageView. Any other address is fetched through ConfigFetcher, then
 * formatted and rendered as generated HTML in a WebView with JavaScript disabled. Network and
 * decoding work runs in the IO-backed scope, and every view change goes through withContext(Main);
 * a successful image or list/encrypted render with a valid apiId marks the probe ONLINE in
 * ApiRepository.
 */
package com.easy.tv

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

import com.easy.tv.data.ApiRepository
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.velmetra.libs.databinding.ActivityWebViewBinding
import com.velmetra.libs.network.ConfigFetcher
import com.velmetra.libs.network.HttpClientProvider
import com.velmetra.libs.probe.ProbeState
import com.velmetra.libs.probe.ProbeStatus
import com.velmetra.libs.text.HtmlUtils

import java.net.URI

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.Request

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 接口详情查看页 —— 纯内部浏览（Native WebView），不调用外部浏览器
 *
 * 核心原则：接口内容的判断「I/O」部分走子线程，
 * 「界面操作」回到主线程。
 *
 *  • 图片：子线程下载 → withContext(Main) 显示（按尺寸采样防 OOM，≤20 MB）
 *  • JSON/内容：子线程请求 → withContext(Main) 展示 HTML
 *  • WebView：禁止 JavaScript
 *  • 接口内容加密：检测加密字符串，仅提示
 */
class WebViewActivity : BaseActivity() {

    /**
     * Inflated in onCreate, so every method that touches views requires onCreate to have run
     * first.
     */
    private lateinit var binding: ActivityWebViewBinding
    /**
     * Comes from the "url" extra, or an empty string when that extra is absent. It is shown in the
     * URL bar and becomes the fetch key in showContentPreview unless it is blank.
     */
    private var url: String = ""
    /**
     * Set in onCreate before any preview starts, so the coroutine callbacks that read it never see
     * it uninitialised.
     */
    private lateinit var pageTitle: String
    /**
     * -1 means no apiId extra was passed, and every probe report is skipped in that case.
     */
    private var apiId: Int = -1

    companion object {
        /**
         * Api values whose entries get their name line highlighted; findApiLineNumbers joins them
         * into one regex alternation.
         */
        private val blockedCspSources = setOf(
            "csp_Douban", "csp_Market", "csp_DouDou", "csp_PianDan",
            "csp_Nmvod", "csp_DoubanAmns", "csp_NewDoubanGuard", "csp_DoubanGuard",
            "csp_DouDouGuard", "csp_AAConfigAmns", "csp_AweSomeGuard", "csp_AwesomeGuard"
        )

        /** 诱导关键词 */
        private val blockedKeywords = listOf(
            "关注微信公众号【示例账号】有惊喜哦！！！"
        )
    }

    /**
     * 判断 URL 是否为图片直链
     */
    private fun isImageUrl(url: String): Boolean {
        val extension = getUrlExtension(url).lowercase()
        return extension in listOf("jpg", "jpeg", "png", "gif", "webp", "bmp")
    }

    /**
     * 从 URL 提取文件扩展名
     */
    private fun getUrlExtension(url: String): String {
        // A parse failure, such as a URL containing spaces, yields "", so the address is treated
        // as non-image and goes to the content path.
        return try {
            // An opaque URI has a null path; the exception that follows is caught by the same
            // handler.
            val path = URI(url).path
            // A path without a dot gives "", for example "/list".
            path.substringAfterLast('.', "")
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 纯 Native 图片预览：子线程下载 → 主线程显示。
     */
    private fun showImagePreview(imageUrl: String) {
        // Switches the screen to image mode before the download starts, with the progress bar
        // visible.
        binding.webView.visibility = View.GONE
        binding.imageView.visibility = View.VISIBLE
        binding.progressBar.visibility = View.VISIBLE
        binding.previewTitle.visibility = View.VISIBLE
        binding.previewTitle.text = "图片预览"

        // The scope runs on Dispatchers.IO, so this body starts off the main thread.
        scope.launch {
            val bitmap = downloadImage(imageUrl)
            // Views may only be touched on the main thread, hence the switch back to Main before
            // any UI work.
            withContext(Dispatchers.Main) {
                binding.progressBar.visibility = View.GONE
                if (bitmap != null) {
                    binding.imageView.setImageBitmap(bitmap)
                    // The probe is reported only once a bitmap has actually decoded.
                    if (apiId != -1) reportProbeOnline()
                } else {
                    // The failure page makes the WebView visible again and hides the ImageView.
                    showUnavailablePage(pageTitle, "图片加载失败")
                }
            }
        }
    }

    /**
     * Returns null on an HTTP error, an oversized or empty body, undecodable bytes, or any
     * exception; otherwise it returns a downsampled bitmap.
     */
    private suspend fun downloadImage(url: String): Bitmap? {
        // Wraps itself in withContext(IO), so callers on any dispatcher get the blocking execute()
        // off the main thread.
        return withContext(Dispatchers.IO) {
            try {
                val request = Request.Builder()
                    .url(url)
                    .get()
                    .header(
                        "User-Agent",
                        "Mozilla/5.0 (Linux; Android 14; SM-S918B) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/125.0.0.0 Mobile Safari/537.36"
                    )
                    .header("Accept", "image/avif,image/webp,image/*,*/*;q=0.8")
                    .build()
                // use closes the response on every path out of the block, including the labelled
                // early returns.
                HttpClientProvider.client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        // Any non-2xx status ends the download without reading the body.
                        Log.w("WebViewActivity", "图片下载失败 HTTP ${response.code}: $url")
                        return@withContext null
                    }
                    val body = response.body ?: return@withContext null
                    // A declared length above 20 MiB (20,971,520 bytes) is rejected before
                    // reading; an unknown length is -1 and passes to the streaming check below.
                    if (body.contentLength() > 20 * 1024 * 1024) {
                        Log.w("WebViewActivity", "图片过大(${body.contentLength()}B)，放弃加载")
                        return@withContext null
                    }
                    // A body without a length is read only up to the same limit.
                    val source = body.source()
                    // request(n) buffers up to n bytes and is true only if n are available. So 20
                    // MiB + 1 available means the body is over the limit; otherwise the whole body
                    // is already buffered for readByteArray.
                    if (source.request(20L * 1024 * 1024 + 1)) {
                        Log.w("WebViewActivity", "图片过大，放弃加载")
                        return@withContext null
                    }
                    val bytes = source.readByteArray()
                    // An empty body cannot be decoded, so it returns null straight away.
                    if (bytes.isEmpty()) return@withContext null
                    // May still return null if the bytes are not a supported image.
                    decodeSampledBitmap(bytes)
                }
            } catch (e: Exception) {
                // Network IOExceptions and decode errors all end up here and yield null.
                Log.w("WebViewActivity", "图片加载异常: ${e.message}")
                null
            }
        }
    }

    /**
     * Decodes in two passes: one for the dimensions only, then a real decode at the chosen sample
     * size.
     */
    private fun decodeSampledBitmap(bytes: ByteArray): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // With inJustDecodeBounds the call returns no bitmap and only fills outWidth and
        // outHeight; unreadable data leaves them non-positive.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
        val w = bounds.outWidth
        val h = bounds.outHeight
        // A non-positive dimension means the bytes are not a decodable image.
        if (w <= 0 || h <= 0) return null
        // Starts at full resolution; the loop below raises this in powers of two.
        var sample = 1
        val maxDim = maxOf(w, h)
        // Doubles the sample until the longest side is at most 2048 after integer division. For
        // 5000x3000 the values are 5000, then 2500, then 1250, so sample = 4. A side of 2048 keeps
        // sample 1, while 4097 gives 4097/2 = 2048 and sample 2.
        while (maxDim / sample > 2048) sample *= 2
        return BitmapFactory.decodeByteArray(
            bytes, 0, bytes.size, BitmapFactory.Options().apply { inSampleSize = sample }
        )
    }

    /**
     * Called before every HTML load; it reapplies the settings and replaces both clients each
     * time.
     */
    private fun configureWebView() {
        binding.webView.settings.apply {
            // The generated pages are static, so fetched content that contains scripts is shown as
            // text and never executed.
            javaScriptEnabled = false
            domStorageEnabled = false
            allowFileAccess = false
            // The wide viewport and overview mode scale the page to fit the screen width.
            useWideViewPort = true
            loadWithOverviewMode = true
            builtInZoomControls = true
            displayZoomControls = false
        }
        binding.webView.webViewClient = object : WebViewClient() {
            // Both this callback and the 100% progress callback below hide the spinner; whichever
            // fires first wins.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.progressBar.visibility = View.GONE
            }
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                if (newProgress == 100) {
                    binding.progressBar.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Switches to WebView mode and starts the fetch; all outcomes are resolved on the main thread.
     */
    private fun showContentPreview(contentUrl: String) {
        binding.webView.visibility = View.VISIBLE
        binding.imageView.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
        binding.previewTitle.visibility = View.VISIBLE
        binding.previewTitle.text = "接口内容预览"

        scope.launch {
            val priKey = if (this@WebViewActivity.url.isBlank()) contentUrl else this@WebViewActivity.url
            val result = ConfigFetcher.fetchConfig(this@WebViewActivity, priKey, contentUrl, true, false)
            // content holds the fetched text and source names where it came from; source only
            // affects the banner in buildApiListHtml.
            val decrypted = result.content
            val decryptedTitle = result.source

            withContext(Dispatchers.Main) {
                binding.progressBar.visibility = View.GONE

                // Null or blank content goes straight to the unavailable page.
                if (decrypted.isNullOrBlank()) {
                    showUnavailablePage(pageTitle, "")
                    return@withContext
                }

                val finalText = decrypted.trim()

                // Content that is still encrypted gets the hint page. One pair of surrounding
                // quotes is stripped first, so "\"abc\"" is shown as abc.
                if (ConfigFetcher.isEncrypted(finalText)) {
                    Log.d("WebViewActivity", "内容仍为加密字符串，显示提示")
                    val displayText = if (finalText.startsWith("\"") && finalText.endsWith("\"")) {
                        finalText.substring(1, finalText.length - 1)
                    } else {
                        finalText
                    }
                    loadEncryptedPage(displayText)
                    return@withContext
                }

                // Checks the untrimmed text, unlike the encryption check above, which uses the
                // trimmed copy.
                val isDodgyApi = ConfigFetcher.isUnavailableContent(decrypted)
                if (isDodgyApi) {
                    showUnavailablePage(pageTitle, "")
                    return@withContext
                }

                // formatJson throws for anything that is not an object or an array, and the catch
                // then renders it as raw text. A failure inside loadApiListHtml lands in the same
                // fallback.
                try {
                    val jsonContent = formatJson(decrypted)
                    loadApiListHtml(jsonContent, contentUrl, decryptedTitle)
                } catch (_: Exception) {
                    loadRawTextPage(decrypted)
                }
            }
        }
    }

    /**
     * 加载 API 接口列表 HTML
     */
    private fun loadApiListHtml(json: String, key: String, name: String?) {
        // Splits the pretty-printed JSON; only its first 1999 lines are rendered.
        val rawLines = json.lines()
        val lines = rawLines.take(1999)
        // The full JSON is still passed on, so highlighted line numbers are counted over the whole
        // text. They match the rendered lines because both are taken from the start.
        val htmlContent = buildApiListHtml(lines, json, name)

        configureWebView()
        // The base URL is the content address, so relative links in the page resolve against it.
        binding.webView.loadDataWithBaseURL(key, htmlContent, "text/html", "UTF-8", null)

        if (apiId != -1) {
            reportProbeOnline()
        }
    }

    /**
     * 加载加密内容的提示页面
     */
    private fun loadEncryptedPage(encrypted: String) {
        // Retitles the preview so the encrypted state is visible outside the page as well.
        binding.previewTitle.text = "接口内容预览（加密）"

        // Caps the shown ciphertext at 500 characters. An 800-character string shows 500 of them
        // plus a note giving the total of 800.
        val displayText = if (encrypted.length > 500) {
            encrypted.take(500) + "\n\n... (内容已截断，共 ${encrypted.length} 字符)"
        } else {
            encrypted
        }

        val htmlContent = """
            <!DOCTYPE html>
            <html>
            <head>
                <meta charset="UTF-8">
                <meta name="viewport" content="width=device-width, initial-scale=1.0">
                <style>
                    body {
                        font-family: -apple-system, BlinkMacSystemFont, 'Segoe UI', Roboto, 'Courier New', monospace;
                        margin: 0;
                        padding: 16px;
                        background: #f8f9fa;
                        font-size: 13px;
                        line-height: 1.5;
                        color: #333;
                    }
                    .hint {
                        background: #fff3cd;
                        border-left: 3px solid #ffc107;
                        padding: 12px;
                        margin-bottom: 12px;
                        border-radius: 4px;
                    }
                    .hint-title {
                        font-weight: 600;
                        color: #856404;
                        margin-bottom: 4px;
                    }
                    .hint-text {
                        color: #856404;
                        font-size: 12px;
                    }
                    .content {
                        background: #fff;
                        padding: 12px;
                        border-radius: 6px;
                        word-break: break-all;
                        font-family: 'Courier New', monospace;
                        font-size: 11px;
                        color: #666;
                    }
                </style>
            </head>
            <body>
                <div class="hint">
                    <div class="hint-title">🔐 接口内容已加密</div>
                    <div class="hint-text">此接口使用密码加密，当前无法自动解密。接口本身可用，可正常导入使用。</div>
                </div>
                <div class="content">${HtmlUtils.escape(displayText)}</div>
            </body>
            </html>
        """.trimIndent()

        configureWebView()
        // With a null base URL the page loads as about:blank, so there is nothing to resolve links
        // against.
        binding.webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null)

        if (apiId != -1) {
            reportProbeOnline()
        }
    }

    /**
     * 渲染非 JSON 文本内容
     */
    private fun loadRawTextPage(text: String) {
        // Caps the text at 1000 characters; unlike the encrypted page, the note does not give the
        // original length.
        val displayText = if (text.length > 1000) {
            text.take(1000) + "\n\n... (内容已截断)"
        } else {
            text
        }

        // pre-wrap on the body keeps the text's own line breaks without a pre element.
        val htmlContent = """
            <!DOCTYPE html>
            <html>
            <head>
                <meta charset="UTF-8">
                <meta name="viewport" content="width=device-width, initial-scale=1.0">
                <style>
                    body {
                        font-family: -apple-system, BlinkMacSystemFont, 'Segoe UI', Roboto, sans-serif;
                        margin: 0;
                        padding: 16px;
                        background: #f8f9fa;
                        font-size: 14px;
                        line-height: 1.6;
                        color: #333;
                        white-space: pre-wrap;
                        word-break: break-word;
                    }
                </style>
            </head>
            <body>${HtmlUtils.escape(displayText)}</body>
            </html>
        """.trimIndent()

        // No probe report here, so text that is not JSON never marks the api online.
        configureWebView()
        binding.webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null)
    }

    /**
     * 构建 API 列表展示 HTML
     */
    private fun buildApiListHtml(
        lines: List<String>,
        rawJson: String,
        source: String?
    ): String {
        // Holds the 1-based numbers of the name lines that belong to entries whose api is in
        // blockedCspSources.
        val hlSet = findApiLineNumbers(rawJson)

        // The extra banner appears only when the source equals one particular value; otherwise an
        // empty string is inserted.
        val sourceBanner = if (source == "jm.lli.vin") {
            """<div style="background:#fff3cd;border-left:3px solid #ffc107;padding:10px 12px;margin-bottom:12px;border-radius:4px;font-size:12px;color:#856404;line-height:1.6;">
    本次由 <strong style="color:#b37400;">禅心解密：jm.lli.vin</strong> 提供服务
</div>"""
        } else {
            ""
        }

        // Writes the fixed header, then one block span per JSON line inside pre, then the closing
        // tags.
        return buildString {
            append(
                """
            <!DOCTYPE html>
            <html>
            <head>
                <meta charset="UTF-8">
                <meta name="viewport" content="width=device-width, initial-scale=1.0">
                <style>
                    body {
                        font-family: 'Roboto Mono', 'Consolas', 'Monaco', 'Courier New', monospace;
                        font-size: 13px;
                        line-height: 1.45;
                        padding: 12px;
                        margin: 0;
                        background: #f8f9fa;
                        font-variant-ligatures: none;
                        font-feature-settings: "liga" 0;
                        font-kerning: none;
                    }
                    .success-banner {
                        background: linear-gradient(135deg, #4CAF50 0%, #45a049 100%);
                        color: white;
                        padding: 12px 16px;
                        border-radius: 8px;
                        margin-bottom: 16px;
                        text-align: center;
                        font-weight: 500;
                        box-shadow: 0 2px 8px rgba(76, 175, 80, 0.3);
                    }
                    .success-banner::before {
                        content: "✓ ";
                        font-weight: bold;
                    }
                    pre {
                        margin: 0;
                        white-space: pre-wrap;
                        word-wrap: break-word;
                    }
                    .ln {
                        display: block;
                        white-space: pre-wrap;
                        word-break: break-word;
                        padding: 1px 0;
                    }
                    .ln.hl {
                        background: #FFF3CD;
                        border-left: 3px solid #FFC107;
                        padding-left: 8px;
                        margin-left: -8px;
                    }
                    .k {
                        color: #1565C0;
                        font-weight: bolder;
                    }
                    .s {
                        color: #2E7D32;
                    }
                    .blocked-mask {
                        display: inline-block;
                        background: #e0e0e0;
                        color: #666;
                        padding: 2px 8px;
                        border-radius: 4px;
                        font-size: 12px;
                        font-style: italic;
                    }
                    .del {
                        text-decoration: line-through;
                        color: #999;
                        margin-right: 8px;
                    }
                    .mark {
                        background: #fff3cd;
                        padding: 2px 6px;
                        border-radius: 4px;
                        color: #856404;
                        font-weight: 500;
                    }
                </style>
            </head>
            <body>
                <div class="success-banner">本接口可用</div>
                $sourceBanner
                <pre>
            """.trimIndent()
            )

            // Uses lineNum = idx + 1 so the lookup matches the 1-based numbers from
            // findApiLineNumbers.
            for ((idx, line) in lines.withIndex()) {
                val lineNum = idx + 1
                val isHl = lineNum in hlSet
                // Escapes first, so the regex passes below work on escaped text while the span
                // markup they insert stays unescaped.
                val raw = HtmlUtils.escape(line)
                // Each keyword is matched case-sensitively against the escaped line, and a hit
                // replaces the whole line with a fixed masked span.
                val escaped = if (blockedKeywords.any { raw.contains(it, ignoreCase = false) }) {
                    "<span class=\"ln\"><span class=\"blocked-mask\">EasyTV接口导航QQ群：123456789 整理提供接口信息</span></span>"
                } else if (isHl) {
                    "<span class=\"ln hl\">${highlightJsonKeys(markDeletedNames(raw))}</span>"
                } else {
                    "<span class=\"ln\">${highlightJsonKeys(raw)}</span>"
                }
                // Each span ends with a newline inside pre, and .ln is display:block, so each JSON
                // line keeps its own row.
                appendLine(escaped)
            }

            // Closes the pre element opened at the end of the header.
            append("    </pre>\n</body>\n</html>")
        }
    }

    /**
     * 找出所有被 csp_xxx 引用的 API 的 name 字段行号
     */
    private fun findApiLineNumbers(jsonStr: String): Set<Int> {
        val lines = jsonStr.lines()
        val result = mutableSetOf<Int>()
        // Escaping keeps the source names literal inside the alternation; IGNORE_CASE also lets
        // "CSP_DOUBAN" match.
        val escapedCsp = blockedCspSources.joinToString("|") { Regex.escape(it) }
        val apiRegex = Regex(
            """"api"\s*:\s*"($escapedCsp)"""",
            RegexOption.IGNORE_CASE
        )

        // Matching is line by line, so an "api" key and its value must be on the same line, as the
        // pretty-printed output produces.
        for (idx in lines.indices) {
            if (apiRegex.containsMatchIn(lines[idx])) {
                // Searches backwards from the api line itself for the nearest line containing
                // "name". For lines {, "key":..., "name":"X", "api":"csp_Douban", a match at index
                // 3 finds index 2 and stores 3. A one-line object marks its own line, and no name
                // line above adds nothing.
                for (back in idx downTo 0) {
                    if (lines[back].contains("\"name\"", ignoreCase = true)) {
                        result.add(back + 1)
                        break
                    }
                }
            }
        }
        return result
    }

    /** 给 JSON 键名加上高亮样式 */
    private fun highlightJsonKeys(line: String): String {
        // Matches a quoted string, which may contain backslash escapes, followed by optional
        // spaces and a colon. For "a\"b" : 1 the key is "a\"b" and the rest is " :", so only the
        // key is wrapped and values stay plain.
        val keyRegex = """("([^"\\]|\\.)*")(\s*:)""".toRegex()
        return keyRegex.replace(line) { match ->
            val key = match.groupValues[1]
            val rest = match.groupValues[3]
            "<span class=\"k\">$key</span>$rest"
        }
    }

    /** 将 name 的值划掉并附加来源标注 */
    private fun markDeletedNames(line: String): String {
        // Group 1 keeps the key, the spacing and the colon, and group 2 is the unquoted value; an
        // empty value "" still matches.
        val nameRegex = """("name"\s*:\s*)"([^"]*)"""".toRegex(
            RegexOption.IGNORE_CASE
        )
        // Each match keeps the prefix and shows the old value struck through, followed by a fixed
        // note span.
        return nameRegex.replace(line) { match ->
            val prefix = match.groupValues[1]
            val value = match.groupValues[2]
            """$prefix<span class="del">"$value"</span><span class="mark">"资源由EasyTV资源QQ群：123456789 整理提供"</span>"""
        }
    }

    /**
     * Reparses and reprints with indentation, returning the input unchanged if parsing fails.
     */
    private fun prettyPrintJson(jsonStr: String): String {
        return try {
            val gson = GsonBuilder()
                .setPrettyPrinting()
                .disableHtmlEscaping()
                .create()
            val jsonElement = JsonParser.parseString(jsonStr)
            gson.toJson(jsonElement)
        } catch (_: Exception) {
            jsonStr
        }
    }

    /**
     * Text starting with [ or { is parsed strictly by org.json, whose exceptions reach the caller;
     * the compact result is then pretty-printed by Gson.
     */
    private fun formatJson(rawJson: String): String {
        val json = rawJson.trim()
        return when {
            // Text is trimmed before the check, so leading whitespace does not keep it from this
            // path.
            json.startsWith("[") -> {
                val jsonArray = JSONArray(json)
                prettyPrintJson(jsonArray.toString())
            }
            json.startsWith("{") -> {
                val jsonObject = JSONObject(json)
                prettyPrintJson(jsonObject.toString())
            }
            else -> {
                // Lenient JSON (e.g. with comments) is formatted; plain text throws, so the caller
                // shows it as raw text.
                val element = JsonParser.parseString(json)
                // Lenient parsing accepts bare words and numbers, so primitives are rejected here.
                // "hello" or "42" therefore throw and show as raw text, while "hello world"
                // already fails in parseString.
                if (!element.isJsonObject && !element.isJsonArray) throw JSONException("not JSON")
                // Pretty-prints the original lenient text rather than a strict reserialisation.
                prettyPrintJson(json)
            }
        }
    }

    /**
     * 显示视觉提示页面
     */
    private fun showUnavailablePage(apiName: String, failReason: String) {
        // Always uses WebView mode, even when reached from a failed image load.
        binding.webView.visibility = View.VISIBLE
        binding.imageView.visibility = View.GONE
        binding.progressBar.visibility = View.GONE

        val htmlContent = """
            <!DOCTYPE html>
            <html>
            <head>
                <meta charset="UTF-8">
                <meta name="viewport" content="width=device-width, initial-scale=1.0">
                <style>
                    body {
                        font-family: -apple-system, BlinkMacSystemFont, 'Segoe UI', Roboto, sans-serif;
                        display: flex;
                        flex-direction: column;
                        align-items: center;
                        justify-content: center;
                        min-height: 100vh;
                        margin: 0;
                        padding: 20px;
                        background: #f8f9fa;
                        text-align: center;
                    }
                    .icon {
                        font-size: 64px;
                        margin-bottom: 16px;
                    }
                    .title {
                        font-size: 20px;
                        font-weight: 600;
                        color: #333;
                        margin-bottom: 8px;
                    }
                    .subtitle {
                        font-size: 14px;
                        color: #666;
                        margin-bottom: 24px;
                    }
                    .error-box {
                        background: #fff3cd;
                        border: 1px solid #ffeaa7;
                        border-radius: 8px;
                        padding: 16px;
                        max-width: 100%;
                        word-break: break-all;
                    }
                </style>
            </head>
            <body>
                <div class="icon">📡</div>
                <div class="title">接口暂时失联</div>
                <div class="subtitle">${HtmlUtils.escape(apiName)} 当前无法访问</div>
                
            </body>
            </html>
        """.trimIndent()

        configureWebView()
        binding.webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null)
    }

    /**
     * 探测成功后更新探针状态为 ONLINE
     */
    private fun reportProbeOnline() {
        // A failed probe update is only logged; the page stays on screen.
        try {
            ApiRepository.getInstance().updateProbeState(
                apiId, ProbeState(ProbeStatus.ONLINE)
            )
            Log.d("WebViewActivity", "探针状态已更新为 ONLINE，apiId=$apiId")
        } catch (e: Exception) {
            Log.e("WebViewActivity", "更新探针状态失败: ${e.message}")
        }
    }

    /**
     * IO dispatcher plus SupervisorJob, so one failing launch does not cancel the other. As a
     * property, it is initialised at construction, before onCreate launches anything.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun onCreate(savedInstanceState: Bundle?) {
        // Goes edge-to-edge before the content is set; applyWindowInsets then pads the root view
        // out of the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)

        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyTheme()
        applyWindowInsets()

        url = intent.getStringExtra("url") ?: ""
        // Falls back to url, so with both extras missing nothing is loaded and only the header
        // shows.
        val decryptUrl = intent.getStringExtra("decryptUrl") ?: url
        pageTitle = intent.getStringExtra("title") ?: "接口详情"
        // -1 when the extra is missing, which disables every probe report.
        apiId = intent.getIntExtra("apiId", -1)

        binding.titleText.text = pageTitle
        binding.backButton.setOnClickListener { finish() }
        binding.urlBar.visibility = View.VISIBLE
        binding.urlText.text = url

        registerBackCallback()

        // The choice depends only on the path's extension; anything else, including JSON and text,
        // takes the content path.
        if (decryptUrl.isNotEmpty()) {
            if (isImageUrl(decryptUrl)) {
                showImagePreview(decryptUrl)
            } else {
                showContentPreview(decryptUrl)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels pending downloads and fetches; a coroutine cancelled before its
        // withContext(Main) step does not touch the views.
        scope.cancel()
    }

    private fun applyWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Replaces only the top and bottom padding with the system bar sizes and keeps the
            // horizontal padding. The insets are returned unconsumed, so children still receive
            // them.
            view.setPadding(
                view.paddingLeft,
                systemBars.top,
                view.paddingRight,
                systemBars.bottom
            )
            insets
        }
    }

    private fun registerBackCallback() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Walks WebView history only while the WebView is shown; in image mode, Back falls
                // through to the default handling.
                if (binding.webView.visibility == View.VISIBLE && binding.webView.canGoBack()) {
                    binding.webView.goBack()
                } else {
                    // Disables itself before dispatching again; otherwise onBackPressed would call
                    // this same callback again instead of the default handler that finishes the
                    // activity.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        })
    }
}
