package com.velmetra.libs.sites

import android.content.Context
import com.easy.tv.data.ApiRepository
import com.easy.tv.model.Site
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** The sites of each favorite by API id, loaded in the background through ApiRepository.loadSites. */
class SitesStore {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val _sites = MutableStateFlow(emptyMap<Int, List<Site>>())

    val sites: StateFlow<Map<Int, List<Site>>> = _sites.asStateFlow()

    fun refresh(ctx: Context) {
        val favorites = ApiRepository.favorites.value
        scope.launch {
            val loaded = HashMap<Int, List<Site>>()
            for (item in favorites) {
                ApiRepository.loadSites(item.id, item.url, ctx).onSuccess { loaded[item.id] = it }
            }
            _sites.value = loaded
        }
    }
}
