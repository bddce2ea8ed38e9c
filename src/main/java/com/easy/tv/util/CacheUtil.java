/*
 * Keeps app state in the private SharedPreferences file easy_tv_cache, with lists and maps stored
 * as Gson JSON strings and simple values stored directly. The cached API list, site lists and
 * probe states each carry a save time, and they count as absent once their age passes. Readers
 * return null or an empty collection for missing, expired or unparsable data instead of throwing.
 * Favorites live under two keys, an id set and a list of full beans, which toggleFavorite rewrites
 * together. Every write uses apply.
 */
package com.easy.tv.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.easy.tv.model.ApiBean;
import com.easy.tv.model.Site;
import com.google.gson.reflect.TypeToken;
import com.velmetra.libs.json.GsonProvider;
import com.velmetra.libs.probe.ProbeState;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;

public final class CacheUtil {
   public static final CacheUtil INSTANCE = new CacheUtil();

   /**
    * Both predicates match items whose id equals the target's; toggleFavorite passes them to
    * removeAll to drop copies of the bean.
    */
   public static boolean isSameIdOnAdd(ApiBean target, ApiBean item) {
      return item.getId() == target.getId();
   }

   public static boolean isSameIdOnRemove(ApiBean target, ApiBean item) {
      return item.getId() == target.getId();
   }

   /**
    * Drops the API list and the probe states together with their timestamps; the site cache,
    * favorites and settings stay.
    */
   public final void clearApiCache(Context context) {
      getPrefs(context).edit().remove("api_list").remove("last_fetch_time").remove("probe_states_v1")
            .remove("probe_states_time_v1").apply();
   }

   public final void clearFavorites(Context context) {
      getPrefs(context).edit().remove("favorites_ids").remove("favorites_items").apply();
   }

   /**
    * Rewrites the site map without apiId but keeps the old save time. The map comes from
    * getSitesCacheMap, so if the cache has already expired, the stored map is replaced by an empty
    * one.
    */
   public final void removeSite(Context context, int apiId) {
      Map sites = MapsKt.toMutableMap(getSitesCacheMap(context));
      sites.remove(Integer.valueOf(apiId));
      String json = GsonProvider.gson().toJson(sites);
      getPrefs(context).edit().putString("sites_cache_v1", json).apply();
   }

   /**
    * A null result means nothing is stored, the list is past its age, or parsing failed. A missing
    * fetch time reads as 0, which is always past the 24-hour limit.
    */
   public final List<ApiBean> getApiList(Context context) {
      String json = getPrefs(context).getString("api_list", null);
      if (json == null) {
         return null;
      }
      long lastFetch = getPrefs(context).getLong("last_fetch_time", 0L);
      // Cached list expires after 24 hours
      if (System.currentTimeMillis() - lastFetch > 86400000L) {
         return null;
      }
      try {
         Type type = new TypeToken<List<? extends ApiBean>>() {}.getType();
         return GsonProvider.gson().fromJson(json, type);
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Missing or unparsable data yields an empty set rather than null; toggleFavorite copies it
    * into a mutable set before changing it.
    */
   public final Set getFavoriteIds(Context context) {
      String json = getPrefs(context).getString("favorites_ids", null);
      if (json == null) {
         return SetsKt.emptySet();
      }
      try {
         Type type = new TypeToken<Set<? extends Integer>>() {}.getType();
         Set ids = GsonProvider.gson().fromJson(json, type);
         return ids == null ? SetsKt.emptySet() : ids;
      } catch (Exception e) {
         return SetsKt.emptySet();
      }
   }

   /**
    * Uses the same fallbacks as getFavoriteIds: missing, null or unparsable JSON gives an empty
    * list, never null.
    */
   public final List<ApiBean> getFavoriteItems(Context context) {
      String json = getPrefs(context).getString("favorites_items", null);
      if (json == null) {
         return CollectionsKt.emptyList();
      }
      try {
         Type type = new TypeToken<List<? extends ApiBean>>() {}.getType();
         List items = GsonProvider.gson().fromJson(json, type);
         return items == null ? CollectionsKt.emptyList() : items;
      } catch (Exception e) {
         return CollectionsKt.emptyList();
      }
   }

   public final int getLastPromptedVersion(Context context) {
      return getPrefs(context).getInt("last_prompted_version", 0);
   }

   public final SharedPreferences getPrefs(Context context) {
      return context.getSharedPreferences("easy_tv_cache", Context.MODE_PRIVATE);
   }

   /**
    * The age check runs before the JSON is read, so expired states are not parsed; they stay
    * stored until clearApiCache or the next save.
    */
   public final Map<Integer, ProbeState> getProbeStates(Context context) {
      long savedAt = getPrefs(context).getLong("probe_states_time_v1", 0L);
      // Probe results expire after 48 hours
      if (System.currentTimeMillis() - savedAt > 172800000L) {
         return MapsKt.emptyMap();
      }
      String json = getPrefs(context).getString("probe_states_v1", null);
      if (json == null) {
         return MapsKt.emptyMap();
      }
      try {
         Type type = new TypeToken<Map<Integer, ? extends ProbeState>>() {}.getType();
         Map states = GsonProvider.gson().fromJson(json, type);
         return states == null ? MapsKt.emptyMap() : states;
      } catch (Exception e) {
         return MapsKt.emptyMap();
      }
   }

   /**
    * Returns null when the map has no entry for apiId, which includes every id once the whole
    * cache has expired.
    */
   public final List<Site> getSiteList(Context context, int apiId) {
      return getSitesCacheMap(context).get(apiId);
   }

   /**
    * One save time covers the whole map, so all API ids expire together, 24 hours after the latest
    * saveSiteList.
    */
   public final Map<Integer, List<Site>> getSitesCacheMap(Context context) {
      long savedAt = getPrefs(context).getLong("sites_cache_time_v1", 0L);
      // Site cache expires after 24 hours
      if (System.currentTimeMillis() - savedAt > 86400000L) {
         return MapsKt.emptyMap();
      }
      String json = getPrefs(context).getString("sites_cache_v1", null);
      if (json == null) {
         return MapsKt.emptyMap();
      }
      try {
         Type type = new TypeToken<Map<Integer, ? extends List<? extends Site>>>() {}.getType();
         Map sites = GsonProvider.gson().fromJson(json, type);
         return sites == null ? MapsKt.emptyMap() : sites;
      } catch (Exception e) {
         return MapsKt.emptyMap();
      }
   }

   public final boolean isLandscapeMode(Context context) {
      return getPrefs(context).getBoolean("landscape_mode", false);
   }

   /** The same stored flag as {@link #isLandscapeMode}, under the name BaseActivity reads. */
   public final boolean isLandscape(Context context) {
      return isLandscapeMode(context);
   }

   /**
    * Stamps the fetch time in the same edit, which restarts the 24-hour window that getApiList
    * checks.
    */
   public final void saveApiList(Context context, List list) {
      String json = GsonProvider.gson().toJson(list);
      getPrefs(context).edit().putString("api_list", json).putLong("last_fetch_time", System.currentTimeMillis()).apply();
   }

   public final void saveFavoriteItems(Context context, List list) {
      String json = GsonProvider.gson().toJson(list);
      getPrefs(context).edit().putString("favorites_items", json).apply();
   }

   public final void saveFavoriteIds(Context context, Set ids) {
      String json = GsonProvider.gson().toJson(ids);
      getPrefs(context).edit().putString("favorites_ids", json).apply();
   }

   public final void setLastPromptedVersion(Context context, int version) {
      getPrefs(context).edit().putInt("last_prompted_version", version).apply();
   }

   public final void markUpdateCheckTime(Context context) {
      getPrefs(context).edit().putLong("last_update_check_time", System.currentTimeMillis()).apply();
   }

   public final void saveProbeStates(Context context, Map states) {
      String json = GsonProvider.gson().toJson(states);
      getPrefs(context).edit().putString("probe_states_v1", json).putLong("probe_states_time_v1", System.currentTimeMillis()).apply();
   }

   /**
    * Merges into the current unexpired map and restamps it, so the other ids also get a fresh 24
    * hours. If the map had expired, only this apiId's list is kept. E.g. with ids 1 and 2 cached,
    * saving id 3 stores all three under the new time.
    */
   public final void saveSiteList(Context context, int apiId, List sites) {
      Map cache = MapsKt.toMutableMap(getSitesCacheMap(context));
      cache.put(apiId, sites);
      String json = GsonProvider.gson().toJson(cache);
      getPrefs(context).edit().putString("sites_cache_v1", json).putLong("sites_cache_time_v1", System.currentTimeMillis()).apply();
   }

   public final void setForceUpdatePending(Context context, boolean pending) {
      getPrefs(context).edit().putBoolean("force_update_pending", pending).apply();
   }

   public final void setLandscapeMode(Context context, boolean enabled) {
      getPrefs(context).edit().putBoolean("landscape_mode", enabled).apply();
   }

   /**
    * A stored 0 means markUpdateCheckTime was never called, so a check is due. After a mark at
    * time T, this returns false until more than 12 hours have passed since T.
    */
   public final boolean shouldCheckUpdate(Context context) {
      long lastCheck = getPrefs(context).getLong("last_update_check_time", 0L);
      if (lastCheck == 0L) {
         return true;
      }
      // Check at most every 12 hours
      return System.currentTimeMillis() - lastCheck > 43200000L;
   }

   public final boolean isForceUpdatePending(Context context) {
      return getPrefs(context).getBoolean("force_update_pending", false);
   }

   /**
    * Works on mutable copies of both stored collections. If the id is present, it is removed from
    * the set and every item with that id is removed from the list. Otherwise the id is added, any
    * older item with the same id is dropped, and the bean is appended, which keeps one item per
    * id. Returns true only when the bean was added.
    */
   public final boolean toggleFavorite(Context context, ApiBean bean) {
      Set ids = CollectionsKt.toMutableSet(getFavoriteIds(context));
      List items = CollectionsKt.toMutableList(getFavoriteItems(context));
      boolean added;
      if (ids.contains(bean.getId())) {
         ids.remove(bean.getId());
         CollectionsKt.removeAll(items, (Function1<ApiBean, Boolean>) item -> isSameIdOnRemove(bean, item));
         added = false;
      } else {
         ids.add(bean.getId());
         CollectionsKt.removeAll(items, (Function1<ApiBean, Boolean>) item -> isSameIdOnAdd(bean, item));
         items.add(bean);
         added = true;
      }

      saveFavoriteIds(context, ids);
      saveFavoriteItems(context, items);
      return added;
   }
}
