/*
 * Banner request type: builds a WindMillAdRequest from the given placement, user and options,
 * always with a fixed fourth argument of 7.
 */
package com.quatatix.vivatb.banner;

import com.quatatix.vivatb.WindMillAdRequest;

import java.util.Map;

public class WMBannerAdRequest extends WindMillAdRequest {

    public WMBannerAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options, 7);
    }

}
