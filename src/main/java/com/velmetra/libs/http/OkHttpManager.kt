package com.velmetra.libs.http

import android.content.Context
import com.easy.tv.model.Site
import com.easy.tv.util.GithubProxyManager
import com.easy.tv.util.SecurityChecker
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.velmetra.libs.json.GsonProvider
import com.velmetra.libs.network.HttpClientProvider
import okhttp3.Request
import java.util.concurrent.ConcurrentHashMap

/** Blocking GETs of config files (call it off the main thread), with a copy of each body kept by URL. */
object OkHttpManager {

    class HttpResult(val body: String?)

    private val bodies = ConcurrentHashMap<String, String>()

    /**
     * cache: answer from the kept copy when there is one, without a request. useCache: keep the
     * body and fall back to the kept copy when the request fails. body is null on failure.
     */
    fun request(ctx: Context, url: String, cache: Boolean, useCache: Boolean): HttpResult {
        if (cache) bodies[url]?.let { return HttpResult(it) }
        var body: String? = null
        if (SecurityChecker.checkBeforeNetworkSoft(ctx)) {
            body = try {
                val request = Request.Builder().url(GithubProxyManager.INSTANCE.resolveUrl(ctx, url)).build()
                HttpClientProvider.client.newCall(request).execute().use { if (it.isSuccessful) it.body?.string() else null }
            } catch (e: Exception) {
                null
            }
        }
        if (useCache) {
            if (body != null) bodies[url] = body else body = bodies[url]
        }
        return HttpResult(body)
    }

    /** The entries of a config's `sites` array; empty when the text is no such config. */
    fun parseSites(json: String): List<Site> = try {
        val sites = JsonParser.parseString(json).asJsonObject.getAsJsonArray("sites")
        if (sites == null) emptyList()
        else GsonProvider.gson().fromJson(sites, object : TypeToken<List<Site>>() {}.type)
    } catch (e: Exception) {
        emptyList()
    }
}
