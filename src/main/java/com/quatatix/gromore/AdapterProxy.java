package com.quatatix.gromore;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTClientBidding;

import java.util.HashMap;
import java.util.Map;

/**
 * Channel proxy of GroMore, which runs on the CSJ SDK: init, bidding and error helpers come from
 * the CSJ proxy; these add what only the GroMore adapters read.
 */
public class AdapterProxy extends com.quatatix.csj.AdapterProxy {

    /**
     * The ad's own price from its media info, or "0" when it has none.
     */
    public static String getBestEcpm(TTClientBidding ad) {
        Object price = ad.getMediaExtraInfo() != null ? ad.getMediaExtraInfo().get("price") : null;
        return price != null ? String.valueOf(price) : "0";
    }

    /**
     * Extra media options every GroMore ad reports; a new map on each call.
     */
    public static Map<String, Object> getExtraOption() {
        Map<String, Object> map = new HashMap<>();
        map.put("sdk_version", TTAdSdk.getSdkVersion());
        return map;
    }
}
