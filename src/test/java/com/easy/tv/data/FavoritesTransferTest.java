/*
 * Imports favorites through ApiRepository.importFavoritesJson, the call SettingsActivity uses, and
 * checks what it returns. On success that is a Pair of added and updated counts; an empty array
 * gives a failure.
 */
package com.easy.tv.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.easy.tv.network.RequestGuard;
import com.easy.tv.util.CacheUtil;
import com.velmetra.libs.kotlin.ResultChecks;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Favorites import through the names SettingsActivity calls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FavoritesTransferTest {

   @Test
   public void importCountsAddedAndUpdated() {
      Application app = RuntimeEnvironment.getApplication();
      RequestGuard.factory.create(app);
      ApiRepository repo = ApiRepository.INSTANCE;
      repo.init(app);
      Object result = repo.importFavoritesJson(app,
            "[{\"id\":1,\"url\":\"http://a\"},{\"id\":2,\"url\":\"http://b\"},{\"id\":2,\"name\":\"B\",\"url\":\"http://b\"}]");
      assertTrue(ResultChecks.isSuccess(result));
      assertEquals(2, ((Pair) result).getFirst());
      assertEquals(1, ((Pair) result).getSecond());
      assertEquals("B", CacheUtil.INSTANCE.getFavoriteItems(app).get(1).getName());
      // An empty array imports nothing and yields a failure rather than zero counts.
      assertNotNull(ResultChecks.exceptionOrNull(repo.importFavoritesJson(app, "[]")));
   }
}
