/*
 * Rewrites GitHub raw-content URLs so that a mirror prefix comes before them, using settings kept
 * in the private SharedPreferences file easy_tv_github_proxy. The proxy list, the selected proxy
 * and an on/off flag each fall back to built-in defaults when unset, and resolveUrl combines them
 * on every call. Callers can register a listener to react when these settings change.
 */
package com.easy.tv.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.velmetra.libs.json.GsonProvider;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class GithubProxyManager {
   public static final GithubProxyManager INSTANCE;
   public static final List DEFAULT_PROXIES;
   public static final String DEFAULT_PROXY;

   static {
      // DEFAULT_PROXY is the first entry of DEFAULT_PROXIES; both are used when nothing usable is
      // stored.
      INSTANCE = new GithubProxyManager();
      DEFAULT_PROXIES = CollectionsKt.listOf("https://gh-proxy.com/", "https://gh-proxy.org/", "https://ghfast.top/", "https://99z.top/", "https://proxy.v2gh.com/");
      DEFAULT_PROXY = (String) CollectionsKt.first(DEFAULT_PROXIES);
   }

   /**
    * Returns rawUrl unchanged when it is blank, when proxying is off, when it is not a raw GitHub
    * URL, or when the selected proxy trims to blank. Otherwise the trimmed proxy, given a trailing
    * slash if it lacks one, is placed before the whole original URL. A proxy with or without that
    * slash gives the same result.
    */
   public final String resolveUrl(Context context, String rawUrl) {
      if (!StringsKt.isBlank(rawUrl) && isProxyEnabled(context) && isGithubRawUrl(rawUrl)) {
         String proxy = StringsKt.trim(getSelectedProxy(context)).toString();
         if (!StringsKt.isBlank(proxy)) {
            String prefix;
            if (!proxy.endsWith("/")) {
               prefix = proxy + "/";
            } else {
               prefix = proxy;
            }

            return prefix + rawUrl;
         }
      }

      return rawUrl;
   }

   public final List getDefaultProxies() {
      return DEFAULT_PROXIES;
   }

   /**
    * A missing, unparsable or empty stored list yields DEFAULT_PROXIES, so callers always get at
    * least the built-in entries.
    */
   public final List getProxyList(Context context) {
      String json = getPrefs(context).getString("proxy_list", null);
      if (json == null) {
         return DEFAULT_PROXIES;
      }
      try {
         Type type = new TypeToken<List<? extends String>>() {}.getType();
         List proxies = GsonProvider.gson().fromJson(json, type);
         if (proxies != null && !proxies.isEmpty()) {
            return proxies;
         }
         return DEFAULT_PROXIES;
      } catch (Exception e) {
         return DEFAULT_PROXIES;
      }
   }

   /**
    * A non-blank stored choice wins even when it is not in the list; otherwise the first listed
    * proxy is used, then DEFAULT_PROXY.
    */
   public final String getSelectedProxy(Context context) {
      String selected = getPrefs(context).getString("selected_proxy", null);
      if (selected != null && !StringsKt.isBlank(selected)) {
         return selected;
      }
      String first = (String) CollectionsKt.firstOrNull(getProxyList(context));
      return first == null ? DEFAULT_PROXY : first;
   }

   /**
    * Defaults to true, so proxying stays on until false is stored.
    */
   public final boolean isProxyEnabled(Context context) {
      return getPrefs(context).getBoolean("proxy_enabled", true);
   }

   public final boolean isGithubRawUrl(String url) {
      // The URL is trimmed and lowercased before the prefix test, so the match ignores
      // case and surrounding whitespace.
      String normalized = StringsKt.trim(url).toString().toLowerCase(Locale.ROOT);
      return normalized.startsWith("https://raw.githubusercontent.com/");
   }

   public final SharedPreferences getPrefs(Context context) {
      return context.getSharedPreferences("easy_tv_github_proxy", Context.MODE_PRIVATE);
   }

   /**
    * Listens on this manager's own preference file, so the listener only reports changes made to
    * that file.
    */
   public final void registerListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
      getPrefs(context).registerOnSharedPreferenceChangeListener(listener);
   }

   public final void setProxyEnabled(Context context, boolean enabled) {
      getPrefs(context).edit().putBoolean("proxy_enabled", enabled).apply();
   }

   public final void saveProxyList(Context context, List proxies) {
      getPrefs(context).edit().putString("proxy_list", GsonProvider.gson().toJson(proxies)).apply();
   }

   public final void setSelectedProxy(Context context, String proxy) {
      getPrefs(context).edit().putString("selected_proxy", proxy).apply();
   }

   public final void unregisterListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
      getPrefs(context).unregisterOnSharedPreferenceChangeListener(listener);
   }
}
