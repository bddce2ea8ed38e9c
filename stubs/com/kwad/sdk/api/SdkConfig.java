// Stand-in for the Kuaishou SDK's init config (com.kwad.sdk.api.SdkConfig).
package com.kwad.sdk.api;

public class SdkConfig {
   final String appId;
   final KsInitCallback startCallback;

   SdkConfig(Builder builder) {
      appId = builder.appId;
      startCallback = builder.startCallback;
   }

   public static class Builder {
      private String appId;
      private KsInitCallback startCallback;

      public Builder appId(String appId) {
         this.appId = appId;
         return this;
      }

      /**
       * This and debug are ignored here; the SDK applies both.
       */
      public Builder showNotification(boolean show) {
         return this;
      }

      public Builder debug(boolean debug) {
         return this;
      }

      public Builder setStartCallback(KsInitCallback callback) {
         this.startCallback = callback;
         return this;
      }

      public SdkConfig build() {
         return new SdkConfig(this);
      }
   }
}
