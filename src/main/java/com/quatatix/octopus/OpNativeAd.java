/*
 * Base for the native ad wrappers that NativeAdAdapter uses. Subclasses load ads, fill
 * nativeAdDataList and report through AdListener. Readiness and the channel object are both
 * derived from that list. destroyAd drops the adapter and listener and empties the list, so
 * isReady returns false afterwards.
 */
package com.quatatix.octopus;

import android.content.Context;

import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomNativeAdData;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class OpNativeAd {
    /**
     * Empty means not ready. Subclasses fill it when a load succeeds.
     */
    protected List<WMCustomNativeAdData> nativeAdDataList = new ArrayList<>();
    protected WMCustomNativeAdapter nativeAdapter;
    protected AdListener listener;

    public OpNativeAd(WMCustomNativeAdapter nativeAdapter, AdListener listener) {
        this.nativeAdapter = nativeAdapter;
        this.listener = listener;
    }

    /**
     * After this, isReady is false and getChannelObject returns null.
     */
    public void destroyAd() {
        if (listener != null) {
            listener = null;
        }

        if (nativeAdapter != null) {
            nativeAdapter = null;
        }

        nativeAdDataList.clear();
    }

    public Object getChannelObject() {
        if (!nativeAdDataList.isEmpty()) {
            // Only the first entry is returned, even when several ads were loaded.
            return nativeAdDataList.get(0);
        }
        return null;
    }

    public List<WMCustomNativeAdData> getNativeAdDataList() {
        // Returns the live list rather than a copy, so changing it changes isReady.
        return nativeAdDataList;
    }

    public abstract String getRequestId();

    public boolean isExpressRender() {
        // Returns false by default; subclasses can override.
        return false;
    }

    public boolean isReady() {
        return !nativeAdDataList.isEmpty();
    }

    public abstract void loadAd(Context context, String placementId, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract void sendLossNotice(int winPrice, String lossReason, String winAdnId);

    public abstract void sendWinNotice(int secondPrice);

    public interface AdListener {
        void onNativeAdFailToLoad(WMAdapterError error);

        /**
         * The price is passed as an Object; NativeAdAdapter turns a null price into "0".
         */
        void onNativeAdLoadSuccess(List<WMCustomNativeAdData> ads, Object price);
    }
}
