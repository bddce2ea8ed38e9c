// Stand-in for the Kuaishou SDK's loss report (com.kwad.sdk.api.model.AdExposureFailedReason).
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {
   public int winEcpm;
   public String adnName;
}
