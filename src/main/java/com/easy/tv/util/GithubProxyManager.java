package com.easy.tv.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.velmetra.libs.d9.a0;
import com.velmetra.libs.d9.x;
import com.velmetra.libs.e4.d;
import com.velmetra.libs.j8.n;
import com.velmetra.libs.j8.w;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

public final class GithubProxyManager {
   public static final GithubProxyManager INSTANCE;
   public static final List DEFAULT_PROXIES;
   public static final String DEFAULT_PROXY;

   static {
      INSTANCE = new GithubProxyManager();
      DEFAULT_PROXIES = n.m(new String[]{"https://gh-proxy.com/", "https://gh-proxy.org/", "https://ghfast.top/", "https://99z.top/", "https://proxy.v2gh.com/"});
      DEFAULT_PROXY = (String) w.O(DEFAULT_PROXIES);
   }

   public final String resolveUrl(Context context, String rawUrl) {
      if (!a0.Y(rawUrl) && isProxyEnabled(context) && isGithubRawUrl(rawUrl)) {
         String proxy = a0.F0(getSelectedProxy(context)).toString();
         if (!a0.Y(proxy)) {
            String prefix;
            // A trailing slash is added when it is missing, so the two URLs never run together.
            if (!x.t(proxy, "/", false, 2, null)) {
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
    * A missing, empty or unparsable saved list falls back to DEFAULT_PROXIES, so the list returned
    * is never empty.
    */
   public final List getProxyList(Context context) {
      String json = getPrefs(context).getString("proxy_list", null);
      if (json == null) {
         return DEFAULT_PROXIES;
      }
      try {
         Type type = new TypeToken<List<? extends String>>() {}.getType();
         List proxies = (List) d.a.b().fromJson(json, type);
         if (proxies != null && !proxies.isEmpty()) {
            return proxies;
         }
         return DEFAULT_PROXIES;
      } catch (Exception e) {
         return DEFAULT_PROXIES;
      }
   }

   /**
    * A blank selection falls back to the first proxy in the list, and then to DEFAULT_PROXY.
    */
   public final String getSelectedProxy(Context context) {
      String selected = getPrefs(context).getString("selected_proxy", null);
      if (selected != null && !a0.Y(selected)) {
         return selected;
      }
      String first = (String) w.P(getProxyList(context));
      return first == null ? DEFAULT_PROXY : first;
   }

   /**
    * Proxying defaults to on until the user turns it off.
    */
   public final boolean isProxyEnabled(Context context) {
      return getPrefs(context).getBoolean("proxy_enabled", true);
   }

   public final boolean isGithubRawUrl(String url) {
      // The URL is trimmed with a0.F0 and lowercased before the prefix test, so the match ignores
      // case and surrounding whitespace.
      String normalized = a0.F0(url).toString().toLowerCase(Locale.ROOT);
      return x.G(normalized, "https://raw.githubusercontent.com/", false, 2, null);
   }

   public final SharedPreferences getPrefs(Context context) {
      return context.getSharedPreferences("easy_tv_github_proxy", 0);
   }

   public final void registerListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
      getPrefs(context).registerOnSharedPreferenceChangeListener(listener);
   }

   public final void setProxyEnabled(Context context, boolean enabled) {
      getPrefs(context).edit().putBoolean("proxy_enabled", enabled).apply();
   }

   public final void saveProxyList(Context context, List proxies) {
      getPrefs(context).edit().putString("proxy_list", d.a.b().toJson(proxies)).apply();
   }

   public final void setSelectedProxy(Context context, String proxy) {
      getPrefs(context).edit().putString("selected_proxy", proxy).apply();
   }

   public final void unregisterListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
      getPrefs(context).unregisterOnSharedPreferenceChangeListener(listener);
   }
}
