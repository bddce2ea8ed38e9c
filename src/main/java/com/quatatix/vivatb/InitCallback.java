package com.quatatix.vivatb;

import android.content.Context;

import com.quatatix.vivatb.common.logger.LogFactory;
import com.quatatix.vivatb.core.api.IWindMillSDK;

/**
 * Completes WindMillAd's init when the core has started: keeps the core's SDK, marks init as
 * succeeded (which lets the facades load) and tells the app's listener, which may be null.
 */
public class InitCallback {

    private final WindMillAd.WindMillAdInitListener listener;
    private final long startTime;

    public InitCallback(WindMillAd windMillAd, WindMillAd.WindMillAdInitListener listener, Context context, long startTime) {
        this.listener = listener;
        this.startTime = startTime;
    }

    public void onInitSuccess(IWindMillSDK sdk) {
        // The SDK is stored before the flag is set, so a facade that sees init succeeded also
        // finds the SDK.
        WindMillAd.setSdk(sdk);
        WindMillAd.getInitSucceeded().set(true);
        // startTime is taken when init starts, so this logs the whole init duration in
        // milliseconds.
        LogFactory.getLogger().d(WindMillAd.TAG, () -> "init success in " + (System.currentTimeMillis() - startTime) + " ms");
        if (listener != null) {
            listener.onInitSuccess();
        }
    }
}
