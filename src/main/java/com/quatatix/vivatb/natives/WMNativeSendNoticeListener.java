/*
 * Returns whether to send a notice, given a placement, a losing ad and the winning bid result.
 */
package com.quatatix.vivatb.natives;

import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.models.WMBidResult;

public interface WMNativeSendNoticeListener {
    boolean shouldSendNotice(String placementId, AdInfo loss, WMBidResult winner);
}
