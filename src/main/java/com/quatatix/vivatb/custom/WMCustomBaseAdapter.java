/*
 * Common base for channel adapters. The host hands in a map of request settings with
 * setMediaExtraInfo, and the final getters read typed values from it by fixed keys. They fall back
 * to defaults when the map, the key or the expected type is missing. Activity lifecycle hooks, the
 * channel object, option maps and the bidding token all have empty defaults for subclasses to
 * override. The two put methods write back into the same map, so values an adapter adds are
 * visible to anyone else holding that map.
 */
package com.quatatix.vivatb.custom;

import android.app.Activity;
import android.content.Context;

import com.quatatix.vivatb.WMBidUtil;
import com.quatatix.vivatb.core.api.ad.IWMCustomBaseAdapter;
import com.quatatix.vivatb.models.BidInfo;
import com.quatatix.vivatb.models.BidPrice;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class WMCustomBaseAdapter implements IWMCustomBaseAdapter {

    public String channelName;
    /**
     * This is null until setMediaExtraInfo runs. Every getter treats null as absent, and the put
     * methods then do nothing.
     */
    public Map<String, Object> mediaExtraInfo;

    @Override
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public Object getChannelObject() {
        return null;
    }

    public String getChannelName() {
        return channelName;
    }

    @Override
    public final void setMediaExtraInfo(Map<String, Object> extraInfo) {
        // The reference is kept, not a copy.
        mediaExtraInfo = extraInfo;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        return Collections.emptyMap();
    }

    @Override
    public Map<String, Object> getNetworkOption() {
        return Collections.emptyMap();
    }

    public final Map<String, String> getSaaSOptions() {
        // This returns null, not an empty map, when the key is missing or its value is not a Map.
        // The cast to Map<String, String> is unchecked, so entry types are not verified.
        if (mediaExtraInfo != null && mediaExtraInfo.containsKey("extra_saas_options")) {
            Object options = mediaExtraInfo.get("extra_saas_options");
            if (options instanceof Map) {
                return (Map<String, String>) options;
            }
        }
        return null;
    }

    public final int getBidTimeout() {
        // Only an Integer counts: a value stored as the String "2000" or as a Long falls back to
        // 3000.
        if (mediaExtraInfo != null && mediaExtraInfo.containsKey("extra_bid_timeout")) {
            Object value = mediaExtraInfo.get("extra_bid_timeout");
            if (value instanceof Integer) {
                return (int) value;
            }
        }
        return 3000;
    }

    public final int getBidFloor() {
        // This uses the same Integer-only rule as getBidTimeout, with 0 as the default.
        if (mediaExtraInfo != null && mediaExtraInfo.containsKey("extra_bid_floor")) {
            Object value = mediaExtraInfo.get("extra_bid_floor");
            if (value instanceof Integer) {
                return (int) value;
            }
        }
        return 0;
    }

    public final String getBidFloorCurrency() {
        if (mediaExtraInfo != null && mediaExtraInfo.containsKey("extra_bid_floor_currency")) {
            Object value = mediaExtraInfo.get("extra_bid_floor_currency");
            if (value instanceof String) {
                return (String) value;
            }
        }
        return BidPrice.CNY;
    }

    public final int getLoadTimeout() {
        // The default is 5000 unless an Integer is stored.
        if (mediaExtraInfo != null && mediaExtraInfo.containsKey("extra_load_timeout")) {
            Object value = mediaExtraInfo.get("extra_load_timeout");
            if (value instanceof Integer) {
                return (int) value;
            }
        }

        return 5000;
    }

    public final String getLoadId() {
        if (mediaExtraInfo != null && mediaExtraInfo.containsKey("extra_load_id")) {
            // The value is cast without a type check, so a non-String under this key throws
            // ClassCastException, and a stored null returns null.
            return (String) mediaExtraInfo.get("extra_load_id");
        }
        return null;
    }

    @Override
    public final int getBiddingType() {
        // This returns -1 when no Integer bid type is present.
        if (mediaExtraInfo != null && mediaExtraInfo.containsKey(WMBidUtil.BID_TYPE)) {
            Object type = mediaExtraInfo.get(WMBidUtil.BID_TYPE);
            if (type instanceof Integer) {
                return (int) type;
            }
        }

        return -1;
    }

    public final int getFillType() {
        if (mediaExtraInfo != null) {
            // There is no key or type check here: a missing key or a null value gives 0, while a
            // non-Integer value throws ClassCastException on unboxing.
            Object fillType = mediaExtraInfo.get("extra_fill_type");
            if (fillType != null) {
                return (int) fillType;
            }
        }

        return 0;
    }

    public final BidInfo getLastBidInfo() {
        if (mediaExtraInfo != null) {
            // A present value that is not a BidInfo throws ClassCastException.
            Object bidInfo = mediaExtraInfo.get("extra_bid_info");
            if (bidInfo != null) {
                return (BidInfo) bidInfo;
            }
        }

        return null;
    }

    @Override
    public final String getHbResponseStr() {
        // This reads the bid token with the same unchecked String cast as getLoadId.
        if (mediaExtraInfo != null && mediaExtraInfo.containsKey("extra_bid_token")) {
            return (String) mediaExtraInfo.get("extra_bid_token");
        }
        return null;
    }

    public final String getPlacementId() {
        if (mediaExtraInfo != null && mediaExtraInfo.containsKey("extra_placement_id")) {
            return (String) mediaExtraInfo.get("extra_placement_id");
        }
        return null;
    }

    public final Map<String, String> getMediaRequestOptions() {
        if (mediaExtraInfo != null && mediaExtraInfo.containsKey("extra_media_request_data")) {
            Object options = mediaExtraInfo.get("extra_media_request_data");
            if (options instanceof Map) {
                return (Map<String, String>) options;
            }
        }
        return null;
    }

    public final String getUserId() {
        if (mediaExtraInfo != null && mediaExtraInfo.containsKey("extra_user_id")) {
            return (String) mediaExtraInfo.get("extra_user_id");
        }
        return null;
    }

    public final int getChannelId() {
        if (mediaExtraInfo != null && mediaExtraInfo.containsKey("extra_channel_id")) {
            Object id = mediaExtraInfo.get("extra_channel_id");
            if (id instanceof Integer) {
                return (int) id;
            }
        }
        return 0;
    }

    public final boolean isUseChannelIsReady() {
        if (mediaExtraInfo != null && mediaExtraInfo.containsKey("extra_is_ready")) {
            Object isReady = mediaExtraInfo.get("extra_is_ready");
            // The default is true, so only an explicit Boolean false turns it off.
            if (isReady instanceof Boolean) {
                return (boolean) isReady;
            }
        }
        return true;
    }

    public final String getCurrency() {
        if (mediaExtraInfo != null && mediaExtraInfo.containsKey(WMBidUtil.CURRENCY)) {
            return (String) mediaExtraInfo.get(WMBidUtil.CURRENCY);
        }
        // With no currency supplied, the default currency is CNY, as for the bid floor.
        return BidPrice.CNY;
    }

    public final List<String> getBanPkgNames() {
        if (mediaExtraInfo != null && mediaExtraInfo.containsKey("extra_ban_names")) {
            Object names = mediaExtraInfo.get("extra_ban_names");
            try {
                // The instanceof check guards the cast, but element types are not checked. Any
                // other value falls through to an immutable empty list.
                if (names instanceof List) {
                    return (List<String>) names;
                }
            } catch (Throwable ignore) {
            }
        }
        return Collections.emptyList();
    }

    @Override
    public void updateMediaExtraInfo(String key, Object data) {
        // This does the same put as addMediaExtraInfo, but this one can be overridden while
        // addMediaExtraInfo is final.
        if (mediaExtraInfo != null) {
            mediaExtraInfo.put(key, data);
        }
    }

    @Override
    public final void addMediaExtraInfo(String key, Object data) {
        if (mediaExtraInfo != null) {
            mediaExtraInfo.put(key, data);
        }
    }

    @Override
    public Map<String, String> getBiddingToken(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // By default there is no token, and bidding subclasses override this.
        return Collections.emptyMap();
    }
}
