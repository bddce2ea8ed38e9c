package com.velmetra.libs.util;

public final class PlacementIds {

   private PlacementIds() {
   }

   /**
    * The mediation placement id for an HJ placement id; they are the same id.
    */
   public static String encode(String placementId) {
      return placementId;
   }
}
