// Stand-in for the CSJ / GroMore ad SDK's client-bidding side of a loaded ad: media info, price, win and loss notices.
package com.bytedance.sdk.openadsdk;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class TTClientBidding {
    static final String TAG = "TTClientBidding";
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();

    TTClientBidding() {
        mediaExtraInfo.put("request_id", UUID.randomUUID().toString());
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    /** The notices go to the network's log, as a real SDK sends them to its server. */
    public void setPrice(Double price) {
        Log.i(TAG, "price " + price);
    }

    public void win(Double price) {
        Log.i(TAG, "win " + price);
    }

    public void loss(Double price, String reason, String winBidder) {
        Log.i(TAG, "loss " + price + " " + reason + " " + winBidder);
    }
}
