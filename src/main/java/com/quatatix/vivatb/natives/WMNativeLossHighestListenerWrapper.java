/*
 * Decorates an app's WMNativeLossHighestListener. The count call passes straight through.
 * keepLossAd forwards the placement id but hands the wrapped listener two new EmptyAdInfo objects
 * in place of the highest and loss ad info it receives.
 */
package com.quatatix.vivatb.natives;

import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.release.EmptyAdInfo;

public class WMNativeLossHighestListenerWrapper implements WMNativeLossHighestListener {

    public final WMNativeLossHighestListener listener;

    public WMNativeLossHighestListenerWrapper(final WMNativeLossHighestListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLossHighestCount(final String placementId) {
        return listener.getLossHighestCount(placementId);
    }

    @Override
    public boolean keepLossAd(final String placementId, final AdInfo highest, final AdInfo loss) {
        return listener.keepLossAd(placementId, new EmptyAdInfo(), new EmptyAdInfo());
    }
}
