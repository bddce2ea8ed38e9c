/*
 * Checks how GithubProxyManager rewrites GitHub raw URLs, the favorites toggle in CacheUtil, and
 * its day-long API-list cache, all through the shared singletons with the Robolectric application
 * as context.
 */
package com.easy.tv.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;


import com.easy.tv.model.ApiBean;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** GitHub proxying, and the favorites and API-list cache. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GithubProxyAndCacheTest {
   private final Context ctx = RuntimeEnvironment.getApplication();

   @Test
   public void githubRawUrlsGoThroughTheSelectedProxy() {
      GithubProxyManager proxies = GithubProxyManager.INSTANCE;
      String raw = "https://raw.githubusercontent.com/u/r/main/api.json";
      // With nothing selected, a raw URL is prefixed with the default proxy and a slash.
      assertEquals("https://gh-proxy.com/" + raw, proxies.resolveUrl(ctx, raw));
      // The chosen proxy is trimmed of spaces before use, and a slash joins it to the raw URL.
      proxies.setSelectedProxy(ctx, " https://mirror.example ");
      assertEquals("https://mirror.example/" + raw, proxies.resolveUrl(ctx, raw));
      // URLs not on raw.githubusercontent.com pass through unchanged.
      assertEquals("https://example.com/a.json", proxies.resolveUrl(ctx, "https://example.com/a.json"));
      proxies.setProxyEnabled(ctx, false);
      // Disabling the proxy returns raw URLs as given, even with a proxy selected.
      assertEquals(raw, proxies.resolveUrl(ctx, raw));
   }

   @Test
   public void favoriteToggleAddsOnceAndRemoves() {
      CacheUtil cache = CacheUtil.INSTANCE;
      ApiBean bean = new ApiBean(7, "A", "https://a/x.json", "", false, null);
      assertTrue(cache.toggleFavorite(ctx, bean));
      assertEquals(Collections.singleton(7), cache.getFavoriteIds(ctx));
      assertEquals(1, cache.getFavoriteItems(ctx).size());
      // Favorites are matched by id: toggling another bean with id 7 removes the stored one and
      // returns false.
      assertFalse(cache.toggleFavorite(ctx, new ApiBean(7, "A2", "", "", false, null)));
      assertTrue(cache.getFavoriteItems(ctx).isEmpty());
   }

   @Test
   public void apiListExpiresAfterADay() {
      CacheUtil cache = CacheUtil.INSTANCE;
      cache.saveApiList(ctx, Collections.singletonList(new ApiBean(1, "A", "u", "", false, null)));
      assertEquals(1, ((ApiBean) cache.getApiList(ctx).get(0)).getId());
      // Moving the fetch time back by 86,400,001 ms, one day plus one millisecond, makes the
      // cached list expire, so getApiList returns null.
      cache.getPrefs(ctx).edit().putLong("last_fetch_time", System.currentTimeMillis() - 86_400_001L).apply();
      assertNull(cache.getApiList(ctx));
   }
}
