/*
 * Answers, per placement id, with a count and a keep-or-drop choice for a loss ad.
 */
package com.quatatix.vivatb.natives;

import com.quatatix.vivatb.models.AdInfo;

public interface WMNativeLossHighestListener {
    int getLossHighestCount(String placementId);

    boolean keepLossAd(String placementId, AdInfo highest, AdInfo loss);
}
