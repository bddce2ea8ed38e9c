// Stand-in for the Octopus ad SDK: what its interstitial, full-screen and native ads share (request id, price, bid notices).
package com.octopus.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

abstract class OctopusAd {
    static final int NO_PLACEMENT_ID = 40001;
    final Context context;
    final String placementId;
    private final String requestId = UUID.randomUUID().toString();
    boolean loaded;

    OctopusAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /** Fills a blank ad, or fails when the placement id is empty; the result is posted to the main looper. */
    public void loadAd() {
        post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                onLoadFailed(NO_PLACEMENT_ID);
            } else {
                loaded = true;
                onLoaded();
            }
        });
    }

    abstract void onLoaded();

    abstract void onLoadFailed(int code);

    public String getRequestId() {
        return requestId;
    }

    /** A blank ad carries no price of its own. */
    public int getPrice() {
        return 0;
    }

    public void sendWinNotice(int secondPrice) {
        Log.i("Octopus", "win " + secondPrice);
    }

    public void sendLossNotice(int winPrice, String lossReason, String winAdnId) {
        Log.i("Octopus", "loss " + winPrice + " " + lossReason + " " + winAdnId);
    }

    public void destroy() {
        loaded = false;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
