// Stand-in for the CSJ / GroMore ad SDK's ad manager: hands out ad loaders and bidding tokens.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.UUID;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** A fresh token per request, which the bidding server answers with the response given to withBid. */
    public String getBiddingToken() {
        return UUID.randomUUID().toString();
    }
}
