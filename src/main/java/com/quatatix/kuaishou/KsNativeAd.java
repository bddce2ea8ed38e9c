package com.quatatix.kuaishou;

import android.content.Context;

import com.kwad.sdk.api.KsScene;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomNativeAdData;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.models.WMBidResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base for the network's native ad loaders. Readiness comes from whether any loaded ad data is
 * held.
 */
public abstract class KsNativeAd {
    protected WMCustomNativeAdapter nativeAdapter;
    protected AdListener listener;
    protected List<WMCustomNativeAdData> nativeAdDataList = new ArrayList<WMCustomNativeAdData>();

    /**
     * The adapter and listener are kept until destroyAd() clears them. Subclasses should check
     * both for null before use.
     */
    public KsNativeAd(WMCustomNativeAdapter adapter, AdListener listener) {
        this.nativeAdapter = adapter;
        this.listener = listener;
    }

    /**
     * Releases the listener, the adapter and the loaded ad data.
     */
    public void destroyAd() {
        if (listener != null) listener = null;
        if (nativeAdapter != null) nativeAdapter = null;
        // The list is cleared rather than nulled, so isReady() stays safe to call after destroy
        // and returns false.
        nativeAdDataList.clear();
    }

    /**
     * @return Is Ad ready
     */
    public boolean isReady() {
        // True once at least one native ad data entry has been loaded.
        return !nativeAdDataList.isEmpty();
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    public Object getChannelObject() {
        return null;
    }

    public abstract void loadAd(KsScene.Builder builder, Context context, Map<String, Object> extOptions, Map<String, Object> extraOption);

    public abstract void notifyBiddingResult(WMBidResult bidResult);

    public abstract Map<String, Object> getMediaExtraOption();

    public interface AdListener {
        /**
         * Called to notify that native ad loaded successfully
         *
         * @param nativeAdDataList
         * @param placementId
         */
        void onNativeAdLoadSuccess(List<WMCustomNativeAdData> nativeAdDataList, String placementId);

        /**
         * Called when the native ad failed to load
         *
         * @param error The cause of the error
         */
        void onNativeAdFailToLoad(WMAdapterError error);
    }
}
