package com.velmetra.libs.network

import android.content.Context
import com.velmetra.libs.http.OkHttpManager

/** Fetches an API's config for the detail page and tells what kind of text came back. */
object ConfigFetcher {

    /** content: the fetched text, null on failure. source: what produced it, null for a plain fetch. */
    class FetchResult(val content: String?, val source: String?)

    private val encodedBlob = Regex("[A-Za-z0-9+/=_-]{16,}")

    /** A blocking plain fetch through OkHttpManager (cache, useCache as there); priKey names the API. */
    fun fetchConfig(ctx: Context, priKey: String, url: String, cache: Boolean, useCache: Boolean): FetchResult =
        FetchResult(OkHttpManager.request(ctx, url, cache, useCache).body, null)

    /** True for a still-encrypted config: no JSON, one encoded token (quotes around it allowed). */
    fun isEncrypted(text: String): Boolean = encodedBlob.matches(text.trim().removeSurrounding("\""))

    /** True for an empty placeholder ({}, [], null) or an error page (HTML) instead of a config. */
    fun isUnavailableContent(text: String): Boolean {
        val t = text.trim()
        return t.isEmpty() || t == "{}" || t == "[]" || t == "null" || t.startsWith("<")
    }
}
