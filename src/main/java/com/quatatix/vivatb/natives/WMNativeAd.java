/*
 * Wraps the core's native feed ad behind a stable public object. The core ad is fetched from
 * Athena's core on first use, attached to the base ad state, and given this object as its load
 * listener. Load results and errors from the core come back through onFeedAdLoad and onError,
 * which pass them on to whatever listener the caller set. Each query or setter first resolves the
 * core ad. When no core is available, it falls back to an empty value or does nothing.
 */
package com.quatatix.vivatb.natives;

import android.app.Activity;

import com.quatatix.vivatb.WMAdFilter;
import com.quatatix.vivatb.WMAdSourceStatusListener;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.AdSourceStatusListenerWrapper;
import com.quatatix.vivatb.base.TBError;
import com.quatatix.vivatb.base.WMAutoAdLoadListener;
import com.quatatix.vivatb.base.WMBaseAd;
import com.quatatix.vivatb.common.logger.LogFactory;
import com.quatatix.vivatb.core.api.ad.base.IWMBaseAd;
import com.quatatix.vivatb.core.api.ad.feed.IWMNativeAd;
import com.quatatix.vivatb.host.Athena;
import com.quatatix.vivatb.host.ICore;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class WMNativeAd extends WMBaseAd implements WMNativeAdLoadListener {

    public static final String TAG = "WMNativeAd";
    /**
     * Held weakly so this wrapper does not keep the Activity alive; the core ad gets whatever the
     * reference holds when it is first created, which is null if the Activity has already been
     * collected.
     */
    public WeakReference<Activity> activityRef;
    public WMNativeAdLoadListener loadListener;

    /**
     * Stays null until getNativeAd finds a core ad, so a failed lookup is retried on the next
     * call.
     */
    public IWMNativeAd nativeAd = null;

    // Lazily obtains the native ad from the core and wires it to this wrapper.
    public final IWMNativeAd getNativeAd() {
        // Wiring runs only on the call that first gets a non-null ad: the holders are tagged and
        // this object is registered as the core's load listener, which is how core callbacks reach
        // loadListener.
        if (nativeAd == null) {
            final ICore core = Athena.getInstance().getCore();
            if (core != null) {
                nativeAd = core.getWMNative();
                if (nativeAd != null) {
                    attachAd(nativeAd);
                    adSourceStatusListenerHolder.setTag(TAG);
                    autoAdLoadListenerHolder.setTag(TAG);
                    nativeAd.setNativeAdLoadListener(this);
                    nativeAd.setActivity(activityRef.get());
                }
            }
        }

        return nativeAd;
    }

    /**
     * The activity is only referenced here; it reaches the core ad later, on the first getNativeAd
     * call.
     */
    public WMNativeAd(Activity activity, WMNativeAdRequest request) {
        super(request);
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void destroy() {
        LogFactory.getLogger().d(TAG, () -> "destroy placementId=" + (adSlot != null ? adSlot.getPlacementId() : "null"));
        super.destroy();
        // Goes through getNativeAd, so a core ad that was never obtained before is fetched here
        // and then destroyed; clearing loadListener afterwards stops later core callbacks from
        // reaching the caller.
        IWMBaseAd ad = getNativeAd();
        if (ad != null) {
            ad.destroy();
        }
        loadListener = null;
    }

    /**
     * Yields an empty string when no core ad can be obtained.
     */
    public String getLoadFailMessages() {
        IWMBaseAd ad = getNativeAd();
        if (ad != null) {
            return ad.getLoadFailMessages();
        }
        return "";
    }

    public List<WMNativeAdData> getLossHighestNativeAdDataList() {
        IWMNativeAd ad = getNativeAd();
        if (ad != null) {
            return ad.getLossHighestNativeAdDataList();
        }
        return Collections.emptyList();
    }

    /**
     * Unlike the loss list above, this yields null rather than an empty list when no core ad
     * exists, so callers must check for null.
     */
    public List<WMNativeAdData> getNativeADDataList() {
        IWMNativeAd ad = getNativeAd();
        if (ad != null) {
            return ad.getNativeADDataList();
        }
        return null;
    }

    /**
     * The slot is handed to the core ad even before init, but the count is written and loading
     * started only when the shared SDK reports init and a core ad exists; otherwise, e.g.
     * loadAd(3) before init, the caller's listener receives ERROR_TOBID_INIT and the count is left
     * unchanged.
     */
    public void loadAd(int adCount) {
        IWMBaseAd ad = getNativeAd();
        if (ad != null) {
            ad.setAdSlot(adSlot);
        }

        if (WindMillAd.sharedAds().isInit() && ad != null) {
            adSlot.setAdCount(adCount);
            ad.loadAd();
            return;
        }

        onError(TBError.ERROR_TOBID_INIT, adSlot.getPlacementId());
    }

    @Override
    public void onError(WindMillError windMillError, String placementId) {
        // Reading the field once into a local means a concurrent destroy or
        // setNativeAdLoadListener(null) after the check cannot turn the call into a null
        // dereference; with no listener the error is dropped.
        WMNativeAdLoadListener listener = loadListener;
        if (listener != null) {
            listener.onError(windMillError, placementId);
        }
    }

    @Override
    public void onFeedAdLoad(final List<WMNativeAdData> list, String placementId) {
        // The core's list is passed on unchanged, with the same local-copy guard as onError.
        WMNativeAdLoadListener listener = loadListener;
        if (listener != null) {
            listener.onFeedAdLoad(list, placementId);
        }
    }

    public void setActivityChannelFilterList(Set<Integer> channelIds) {
        LogFactory.getLogger().d(TAG, () -> "setActivityChannelFilterList channelIds=" + channelIds + ", placementId=" + (adSlot != null ? adSlot.getPlacementId() : "null"));
        activityChannelFilterHolder.set(channelIds);
    }

    public void setAdSourceStatusListener(WMAdSourceStatusListener listener) {
        LogFactory.getLogger().d(TAG, () -> buildSourceStatusMessage(listener));
        adSourceStatusListenerHolder.set(new AdSourceStatusListenerWrapper(listener));
    }

    public void setAutoLoadListener(WMAutoAdLoadListener listener) {
        LogFactory.getLogger().d(TAG, () -> "setAutoLoadListener mAutoAdLoadListener=" + listener + ", placementId=" + (adSlot != null ? adSlot.getPlacementId() : "null"));
        autoAdLoadListenerHolder.set(listener);
    }

    public void setCustomGroup(HashMap<String, String> customGroup) {
        LogFactory.getLogger().d(TAG, () -> "setCustomGroup customGroup=" + customGroup + ", placementId=" + (adSlot != null ? adSlot.getPlacementId() : "null"));
        customGroupHolder.set(customGroup);
    }

    public void setFilter(WMAdFilter filter) {
        LogFactory.getLogger().d(TAG, () -> "setFilter filter=" + filter + ", placementId=" + (adSlot != null ? adSlot.getPlacementId() : "null"));
        filterHolder.set(filter);
    }

    public void setNativeAdLoadListener(WMNativeAdLoadListener listener) {
        LogFactory.getLogger().d(TAG, () -> "setNativeAdLoadListener listener=" + listener + ", placementId=" + (adSlot != null ? adSlot.getPlacementId() : "null"));
        this.loadListener = listener;
    }

    /**
     * If no core ad can be obtained the listener is dropped silently; otherwise the core calls it
     * through WMNativeLossHighestListenerWrapper.
     */
    public void setNativeLossHighestListener(WMNativeLossHighestListener listener) {
        LogFactory.getLogger().d(TAG, () -> "setNativeLossHighestListener listener=" + listener + ", placementId=" + (adSlot != null ? adSlot.getPlacementId() : "null"));
        IWMNativeAd ad = getNativeAd();
        if (ad != null) {
            ad.setNativeLossHighestListener(new WMNativeLossHighestListenerWrapper(listener));
        }
    }

    public void setNativeSendNoticeListener(WMNativeSendNoticeListener listener) {
        LogFactory.getLogger().d(TAG, () -> "setNativeSendNoticeListener listener=" + listener + ", placementId=" + (adSlot != null ? adSlot.getPlacementId() : "null"));
        // Same pattern as the loss listener: without a core ad the listener is not registered
        // anywhere.
        IWMNativeAd ad = getNativeAd();
        if (ad != null) {
            ad.setNativeSendNoticeListener(new WMNativeSendNoticeListenerWrapper(listener));
        }
    }

    public final WMNativeAdLoadListener getNativeAdLoadListener() {
        return loadListener;
    }

    private String buildSourceStatusMessage(WMAdSourceStatusListener listener) {
        return "setAdSourceStatusListener listener=" + listener + ", placementId=" + (adSlot != null ? adSlot.getPlacementId() : "null");
    }
}
