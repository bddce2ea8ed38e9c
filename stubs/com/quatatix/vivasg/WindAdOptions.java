// Stand-in for the vivasg ad SDK's init options.
package com.quatatix.vivasg;

public class WindAdOptions {
   final String appId;

   public WindAdOptions(String appId, String appKey) {
      this.appId = appId;
   }
}
