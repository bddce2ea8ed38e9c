package com.velmetra.libs.network

import okhttp3.OkHttpClient

/** The app's one OkHttpClient. */
object HttpClientProvider {
    val client: OkHttpClient = OkHttpClient()
}
