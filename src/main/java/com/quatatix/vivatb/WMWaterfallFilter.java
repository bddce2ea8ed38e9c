/*
 * Filter tied to one placement; the constructor sets the inherited placementID.
 */
package com.quatatix.vivatb;

import com.quatatix.vivatb.models.WMFilter;

public class WMWaterfallFilter extends WMFilter {

    public WMWaterfallFilter(String placementID) {
        this.placementID = placementID;
    }

}
