package com.velmetra.openads;

import com.velmetra.openads.domain.HJAdDto;

import java.util.HashMap;
import java.util.Map;

/**
 * Placement strategies by placement id, and the reward play count of the current
 * strategy cycle.
 */
public class HJStorage {

    private static final HJStorage INSTANCE = new HJStorage();

    public int countPointsShow;
    private final Map<String, HJAdDto> strategies = new HashMap<>();

    public static HJStorage getInstance() {
        return INSTANCE;
    }

    /**
     * Null when the placement has no strategy.
     */
    public HJAdDto getStrategy(String placementId) {
        return strategies.get(placementId);
    }

    public void putStrategy(String placementId, HJAdDto strategy) {
        strategies.put(placementId, strategy);
    }
}
