/*
 * Creates a reward ad request, passing the caller's placement id, user id and options to
 * WindMillAdRequest along with a fixed fourth argument of 1.
 */
package com.quatatix.vivatb.reward;

import com.quatatix.vivatb.WindMillAdRequest;

import java.util.Map;

public class WMRewardAdRequest extends WindMillAdRequest {

    public WMRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options, 1);
    }
}
