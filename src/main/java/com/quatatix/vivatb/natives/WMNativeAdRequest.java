/*
 * Builds a WindMillAdRequest for native ads, always passing the fixed value 5 as the base
 * constructor's last argument.
 */
package com.quatatix.vivatb.natives;

import com.quatatix.vivatb.WindMillAdRequest;

import java.util.Map;

public class WMNativeAdRequest extends WindMillAdRequest {

    public WMNativeAdRequest(String placementId,
                             String userId,
                             Map<String, Object> options) {
        super(placementId, userId, options, 5);
    }
}
