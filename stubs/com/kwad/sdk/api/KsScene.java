// Stand-in for the Kuaishou SDK's ad request (com.kwad.sdk.api.KsScene).
package com.kwad.sdk.api;

public class KsScene {
   final long posId;

   KsScene(long posId) {
      this.posId = posId;
   }

   public static class Builder {
      private final long posId;

      public Builder(long posId) {
         this.posId = posId;
      }

      /**
       * The bid response is dropped here, unlike the SDK.
       */
      public Builder setBidResponseV2(String bidResponse) {
         return this;
      }

      public Builder setSensorType(int sensorType) {
         return this;
      }

      public KsScene build() {
         return new KsScene(posId);
      }
   }
}
