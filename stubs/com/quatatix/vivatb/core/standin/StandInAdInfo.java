// Stand-in for the mediation core's AdInfo of a placeholder ad.
package com.quatatix.vivatb.core.standin;

import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.release.EmptyAdInfo;

import java.util.Map;

/**
 * Describes the placeholder source that filled a request.
 */
class StandInAdInfo extends EmptyAdInfo {

    static final String NETWORK_NAME = "standin";

    private final WindMillAdRequest request;
    private final String loadId;

    StandInAdInfo(WindMillAdRequest request, String loadId) {
        this.request = request;
        this.loadId = loadId;
    }

    @Override
    public String getNetworkName() {
        return NETWORK_NAME;
    }

    @Override
    public String getPlacementId() {
        return request.getPlacementId();
    }

    @Override
    public int getAdType() {
        return request.getAdType();
    }

    @Override
    public String getUserId() {
        return request.getUserId();
    }

    @Override
    public Map<String, Object> getOptions() {
        return request.getOptions();
    }

    @Override
    public String getLoadId() {
        return loadId;
    }

    @Override
    public String toString() {
        return "StandInAdInfo{placementId=" + getPlacementId() + ", loadId=" + loadId + "}";
    }
}
