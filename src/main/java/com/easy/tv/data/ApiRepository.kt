/*
 * Central singleton that links cached favorites, API lists and per-API site lists to the network
 * layer, exposing favorites as a read-only StateFlow. Every favorites change writes to CacheUtil
 * storage and also sets _favorites, so collectors see stored data. Site loading checks
 * RequestGuard, then the per-API cache, then downloads on the IO dispatcher. init must run before
 * updateProbeState, which is the only member that reads appContext.
 */
package com.easy.tv.data

import android.content.Context
import com.easy.tv.model.ApiBean
import com.easy.tv.model.Site
import com.easy.tv.network.ApiService
import com.easy.tv.network.RequestGuard
import com.easy.tv.util.CacheUtil
import com.google.gson.reflect.TypeToken
import com.velmetra.libs.http.OkHttpManager
import com.velmetra.libs.json.GsonProvider
import com.velmetra.libs.probe.ProbeState
import com.velmetra.libs.sites.SitesStore
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * 资源源仓库：管理收藏列表以及站点数据的缓存与加载。
 */
object ApiRepository {

    // 内部可变的收藏数据源
    private val _favorites = MutableStateFlow(emptyList<ApiBean>())

    // 提供只读的收藏流
    val favorites: StateFlow<List<ApiBean>> = _favorites.asStateFlow()

    /**
     * One instance lives for the whole process; refreshFavorites refreshes it and getSitesStore
     * hands it out.
     */
    private val sitesStore: SitesStore = SitesStore()

    /**
     * Being lateinit, reading it before init throws UninitializedPropertyAccessException.
     */
    private lateinit var appContext: Context

    fun init(ctx: Context) {
        appContext = ctx.applicationContext
    }

    fun getInstance(): ApiRepository = this

    // 各 API 的探针状态保存在 CacheUtil 的 probe_states_v1 中，这里读出、改一项、再存回
    fun updateProbeState(apiId: Int, state: ProbeState) {
        // Map plus pair replaces any earlier state stored under the same apiId.
        CacheUtil.INSTANCE.saveProbeStates(appContext, CacheUtil.INSTANCE.getProbeStates(appContext) + (apiId to state))
    }

    suspend fun loadSites(apiId: Int, apiUrl: String, ctx: Context): Result<List<Site>> {
        // A refused request waits 600 ms and then reports success with an empty list, so callers
        // get no sites rather than an error.
        if (!RequestGuard.isAllowed()) {
            kotlinx.coroutines.delay(600)
            return Result.success(emptyList())
        }
        val cached = CacheUtil.INSTANCE.getSiteList(ctx, apiId)
        // An empty cached list counts as a miss and falls through to the network.
        if (!cached.isNullOrEmpty()) {
            return Result.success(cached)
        }
        return withContext(Dispatchers.IO) {
            val body = OkHttpManager.request(ctx, apiUrl, cache = false, useCache = true).body
            if (body == null || body.isBlank()) return@withContext Result.failure(Exception("无法加载 sites 数据"))
            val list = OkHttpManager.parseSites(body)
            // An empty parse is not cached, so the next call fetches again.
            if (list.isEmpty()) return@withContext Result.failure(Exception("sites 解析失败"))
            CacheUtil.INSTANCE.saveSiteList(ctx, apiId, list)
            Result.success(list)
        }
    }

    suspend fun fetchSites(ctx: Context): Result<List<ApiBean>> =
        withContext(Dispatchers.IO) {
            // Turns ApiService's callback API into a suspend call; whichever callback fires
            // resumes the coroutine with a Result.
            suspendCancellableCoroutine { cont ->
                ApiService.fetchApiList(ctx,
                    onSuccess = { list ->

                        // 成功后恢复协程并返回结果
                        cont.resume(Result.success(list))
                    },
                    onFail = { msg ->
                        // 若错误信息为空，补充提示文本
                        val message = if (msg.isEmpty()) "网络请求失败" else msg

                        // 失败后恢复协程并返回异常
                        cont.resume(Result.failure(Exception(message)))
                    }
                )
            }
        }

    fun loadFavorites(ctx: Context) {
        // 从本地缓存读取收藏列表并写入可变流
        _favorites.value = CacheUtil.INSTANCE.getFavoriteItems(ctx)
    }

    suspend fun saveFavorite(ctx: Context, item: ApiBean): Boolean = withContext(Dispatchers.IO) {
        // The flow is reloaded from storage after the toggle, and the toggle's Boolean is what the
        // caller receives.
        val contains = CacheUtil.INSTANCE.toggleFavorite(ctx, item)
        _favorites.value = CacheUtil.INSTANCE.getFavoriteItems(ctx)
        contains
    }

    /**
     * Java callers see this as clearFavoritesData.
     */
    @JvmName("clearFavoritesData")
    fun clearFavorites(ctx: Context) {
        _favorites.value = emptyList()
        CacheUtil.INSTANCE.clearFavorites(ctx)
    }

    fun getFavoriteBeans(ctx: Context): List<ApiBean>? {
        // Null covers two cases: the guard refusing, and no cached API list.
        if (!RequestGuard.isAllowed()) return null
        val beans = CacheUtil.INSTANCE.getApiList(ctx) ?: return null
        val sitesMap = CacheUtil.INSTANCE.getSitesCacheMap(ctx)
        val merged = ArrayList<ApiBean>()
        for (bean in beans) {
            val sites = sitesMap[bean.id]
            // Beans are changed in place, and only a non-empty cached list replaces their sites,
            // so a bean whose cached entry is empty keeps its own sites.
            if (!sites.isNullOrEmpty()) bean.sites = sites
            merged.add(bean)
        }
        return merged
    }

    fun refreshFavorites(ctx: Context) {
        _favorites.value = CacheUtil.INSTANCE.getFavoriteItems(ctx)
        sitesStore.refresh(ctx)
    }

    fun saveFavorites(ctx: Context, list: List<ApiBean>) {
        // Writes through saveApiList, the same store that getFavoriteBeans reads.
        CacheUtil.INSTANCE.saveApiList(ctx, list)
    }

    @JvmName("importFavoritesJson")
    fun importFavorites(ctx: Context, json: String): Result<Pair<Int, Int>> = try {
        val type = object : TypeToken<List<ApiBean>>() {}.type
        val imported = GsonProvider.gson().fromJson<List<ApiBean>>(json, type)
                ?: emptyList()
        if (imported.isEmpty()) {
            Result.failure(IllegalArgumentException("没有可导入的收藏"))
        } else {
            val existing = CacheUtil.INSTANCE.getFavoriteItems(ctx)
            val merged = existing.associateBy { it.id }.toMutableMap()
            var added = 0
            var updated = 0
            imported.forEach { item ->
                if (item.id <= 0 && item.url.isBlank()) return@forEach
                item.favorite = true
                // Counting runs against the growing map, so with stored ids {1,2} and imported ids
                // [2,5,5], the result is added=1, updated=2.
                if (merged.containsKey(item.id)) updated++ else added++
                merged[item.id] = item
            }
            if (added == 0 && updated == 0) {
                Result.failure(IllegalArgumentException("没有有效的收藏条目"))
            } else {
                // associateBy keeps insertion order, so stored favorites stay in place and new
                // ones are appended.
                val mergedList = merged.values.toList()
                CacheUtil.INSTANCE.saveFavoriteItems(ctx, mergedList)
                CacheUtil.INSTANCE.saveFavoriteIds(ctx, merged.keys)
                _favorites.value = mergedList
                Result.success(added to updated)
            }
        }
    } catch (e: Exception) {
        // Parse errors and storage errors both end up here as a failure.
        Result.failure(e)
    }

    /**
     * Produces the same JSON list shape that importFavorites parses.
     */
    @JvmName("exportFavoritesJson")
    fun exportFavorites(ctx: Context): String = GsonProvider.gson().toJson(CacheUtil.INSTANCE.getFavoriteItems(ctx))

    @JvmName("clearApiData")
    fun clearCache(ctx: Context) {
        // Only the cache is cleared; _favorites keeps its current value.
        CacheUtil.INSTANCE.clearApiCache(ctx)
    }

    // 获取站点管理器实例
    fun getSitesStore(): SitesStore = sitesStore
}
