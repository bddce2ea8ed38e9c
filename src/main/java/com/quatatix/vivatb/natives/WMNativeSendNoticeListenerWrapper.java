/*
 * Decorates an app's WMNativeSendNoticeListener, forwarding the placement id and winning bid
 * result unchanged while replacing the loss ad info with a new EmptyAdInfo on each call.
 */
package com.quatatix.vivatb.natives;

import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.models.WMBidResult;
import com.quatatix.vivatb.release.EmptyAdInfo;

public class WMNativeSendNoticeListenerWrapper implements WMNativeSendNoticeListener {

    public final WMNativeSendNoticeListener listener;

    public WMNativeSendNoticeListenerWrapper(final WMNativeSendNoticeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean shouldSendNotice(final String placementId, final AdInfo loss, final WMBidResult winner) {
        return listener.shouldSendNotice(placementId, new EmptyAdInfo(), winner);
    }
}
