/*
 * Receives a native load's outcome: either an error or the loaded ad list, each tagged with its
 * placement id.
 */
package com.quatatix.vivatb.natives;

import com.quatatix.vivatb.WindMillError;

import java.util.List;

public interface WMNativeAdLoadListener {
    void onError(WindMillError windMillError, String placementId);

    void onFeedAdLoad(List<WMNativeAdData> ads, String placementId);
}
