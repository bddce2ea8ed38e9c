// Stand-in for the HJ ad service that hands out placement strategies: reads them from strategies.json beside this file.
package com.velmetra.openads.service;

import com.google.gson.reflect.TypeToken;
import com.velmetra.libs.json.GsonProvider;
import com.velmetra.openads.domain.HJAdDto;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class HJAdService {

   private HJAdService() {
   }

   /** The strategies by HJ placement id. */
   public static Map<String, HJAdDto> strategies() {
      try (Reader in = new InputStreamReader(HJAdService.class.getResourceAsStream("strategies.json"), StandardCharsets.UTF_8)) {
         return GsonProvider.gson().fromJson(in, new TypeToken<Map<String, HJAdDto>>() {
         }.getType());
      } catch (java.io.IOException e) {
         throw new IllegalStateException(e);
      }
   }
}
