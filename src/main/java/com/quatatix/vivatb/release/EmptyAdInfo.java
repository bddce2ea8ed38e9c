/*
 * Every getter returns a constant and the class has no fields, so any instance gives the same
 * values on every call and one instance can be shared. Objects come back null, numbers 0,
 * isHeaderBidding false, strings empty except the two eCPM getters, and maps are immutable empties
 * from Collections.
 */
package com.quatatix.vivatb.release;

import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.Collections;
import java.util.Map;

/**
 * The AdInfo the app sees: the listener wrappers hand this out instead of the core's, so no ad
 * details reach the app. Every value is empty or zero.
 */
public class EmptyAdInfo implements AdInfo {

    @Override
    public Object getChannelObject() {
        // Callers get null here, not an empty object, and need to check for it before use.
        return null;
    }

    @Override
    public WMNativeAdData getNativeAdData() {
        return null;
    }

    @Override
    public int getReward_timing() {
        return 0;
    }

    @Override
    public int getNetwork_adType() {
        return 0;
    }

    @Override
    public String getOfferId() {
        return "";
    }

    @Override
    public Map<String, Object> getOptions() {
        // Collections.emptyMap is immutable, so putting into the returned options throws
        // UnsupportedOperationException.
        return Collections.emptyMap();
    }

    @Override
    public String getRuleId() {
        return "";
    }

    @Override
    public int getNetworkId() {
        return 0;
    }

    @Override
    public String getNetworkName() {
        return "";
    }

    @Override
    public String getNetworkPlacementId() {
        return "";
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public String getPlacementId() {
        return "";
    }

    @Override
    public String getScene() {
        return "";
    }

    @Override
    public int getAggreWaterfallId() {
        return 0;
    }

    @Override
    public String getNetWorkOptions() {
        return "";
    }

    @Override
    public String geteCPM() {
        // eCPM returns "0", not "", so Double.parseDouble gives 0.0 instead of throwing
        // NumberFormatException; getPecpm below does the same.
        return "0";
    }

    @Override
    public String getPecpm() {
        return "0";
    }

    @Override
    public Integer getAdSourceIndex() {
        // The Integer is boxed from 0, so it is never null here.
        return 0;
    }

    @Override
    public int getLoadPriority() {
        return 0;
    }

    @Override
    public int getPlayPriority() {
        return 0;
    }

    @Override
    public String getGroupId() {
        return "";
    }

    @Override
    public String getUserId() {
        return "";
    }

    @Override
    public String SString() {
        return "";
    }

    @Override
    public boolean isHeaderBidding() {
        return false;
    }

    @Override
    public String getThirdMediationSlotId() {
        return "";
    }

    @Override
    public String getThirdMediationPrice() {
        return "";
    }

    @Override
    public String getCurrency() {
        return "";
    }

    @Override
    public int getIsNativeAdSource() {
        return 0;
    }

    @Override
    public int getAbFlag() {
        return 0;
    }

    @Override
    public String getLoadId() {
        return "";
    }

    @Override
    public String getThirdMediationName() {
        return "";
    }

    @Override
    public String getThirdMediationBiddingType() {
        return "";
    }

    @Override
    public Map<String, String> getSaasChannelInfo() {
        // Same immutable empty map as getOptions, so writes to it throw.
        return Collections.emptyMap();
    }

    @Override
    public int getBidType() {
        return 0;
    }

    @Override
    public String toString() {
        // There are no fields to print, so toString gives only the class name in braces.
        return "EmptyAdInfo{}";
    }
}
