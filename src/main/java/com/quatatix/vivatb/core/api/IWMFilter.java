/*
 * One placement's filter rules, held as a list of item groups.
 */
package com.quatatix.vivatb.core.api;

import java.util.ArrayList;
import java.util.List;

public interface IWMFilter {
    String getPlacementID();

    ArrayList<List<IWMFilterItem>> getStack();
}
