/*
 * Holds the parameters of one ad request: a placement id with spaces removed, user id, ad count,
 * ad type, a merged options map and an optional private copy of media request options. The
 * constructors and setters log through lambdas, so log text is built only when the logger calls
 * them.
 */
package com.quatatix.vivatb;

import com.quatatix.vivatb.common.logger.LogFactory;

import java.util.HashMap;
import java.util.Map;

public class WindMillAdRequest {
    public static final String TAG = "AdRequest";
    public int adType;
    public String placementId;
    public String userId;
    /**
     * Defaults to 1; only the first constructor and `setAdCount` change it.
     */
    public int adCount = 1;
    /**
     * Final and created per request: options are merged in with `putAll` and never replaced, so
     * later keys overwrite earlier ones but no key is removed.
     */
    public final Map<String, Object> options = new HashMap<>();
    public Map<String, String> mediaRequestOptions;

    public WindMillAdRequest() {
    }

    public WindMillAdRequest(String placementId, String userId, int adCount, Map<String, String> options) {
        // Removes every plain space character, for example "ab 12 3" becomes "ab123"; tabs and
        // other whitespace stay.
        this.placementId = placementId != null ? placementId.replaceAll(" ", "") : null;
        this.userId = userId;
        if (options != null) {
            this.options.putAll(options);
        }
        this.adCount = adCount;
        // This constructor never sets `adType`, so it logs 0; it also logs the placement id as
        // passed, before spaces were removed.
        LogFactory.getLogger().d(TAG, () -> "placementId: " + placementId + " userId: " + userId +
                " options: " + options +
                " adType: " + adType +
                " adCount: " + adCount);
    }

    /**
     * Leaves `adCount` at its default of 1.
     */
    public WindMillAdRequest(String placementId, String userId, Map<String, Object> options, int adType) {
        this.placementId = placementId != null ? placementId.replaceAll(" ", "") : null;
        this.userId = userId;
        if (options != null) {
            this.options.putAll(options);
        }
        this.adType = adType;
        LogFactory.getLogger().d(TAG, () -> "placementId: " + placementId + " userId: " + userId + " options: " + options + " adType: " + adType);
    }

    public int getAdCount() {
        return adCount;
    }

    public int getAdType() {
        return adType;
    }

    public Map<String, String> getMediaRequestOptions() {
        return mediaRequestOptions;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    /**
     * Get placement ID
     *
     * @return placement ID
     */
    public String getPlacementId() {
        return placementId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
        LogFactory.getLogger().d(TAG, () -> "placementId: " + placementId + " adType: " + adType +
                "setAdCount: " + adCount);
    }

    public void setMediaRequestOptions(Map<String, String> mediaRequestOptions) {
        if (mediaRequestOptions != null) {
            // Copied so later changes to the caller's map have no effect; null keeps the previous
            // value.
            this.mediaRequestOptions = new HashMap<>(mediaRequestOptions);
        }
    }

    public void setOptions(Map<String, Object> options) {
        if (options != null) {
            // Null input changes nothing, but the current map is still logged.
            this.options.putAll(options);
        }
        LogFactory.getLogger().d(TAG, () -> "placementId: " + placementId + " adType: " + adType +
                "setOptions: " + this.options);
    }

    public void setUserId(String userId) {
        this.userId = userId;
        LogFactory.getLogger().d(TAG, () -> "placementId: " + placementId + " adType: " + adType +
                "setUserId: " + userId);
    }
}
