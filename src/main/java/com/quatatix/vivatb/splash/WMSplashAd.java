/*
 * Fronts a splash ad for an app. getSplashAd lazily fetches the inner splash ad from the host
 * core, attaches it to WMBaseAd, subscribes this object to its events and hands it the activity.
 * Unlike the reward flow, every load, show and status call, destroy included, goes through
 * getSplashAd, so any of them can create the inner ad. Load and show calls fail fast with
 * ERROR_TOBID_INIT when the SDK is not initialized or no inner ad is available. Events from the
 * inner ad are logged here and relayed through SplashAdListenerWrapper.
 */
package com.quatatix.vivatb.splash;

import android.app.Activity;
import android.view.ViewGroup;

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
import com.quatatix.vivatb.core.api.ad.splash.IWMSplashAd;
import com.quatatix.vivatb.host.Athena;
import com.quatatix.vivatb.host.ICore;
import com.quatatix.vivatb.mix.custom.IWMCustomMixedAdView;
import com.quatatix.vivatb.models.AdInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Set;

public final class WMSplashAd extends WMBaseAd implements WMSplashAdListener {

    public final static String LOG_TAG = "WMSplashAd";

    /**
     * setSplashAdListener fills this with a wrapper, and destroy clears it. The fail-fast paths
     * call it directly rather than through this object's own callbacks, so those failures are not
     * logged here.
     */
    public WMSplashAdListener splashAdListener;
    public IWMSplashAd splashAd = null;
    /**
     * Read only once, when the inner ad is first created. If the activity was collected by then,
     * the inner ad receives null.
     */
    public WeakReference<Activity> activityRef;

    public WMSplashAd(Activity activity, WMSplashAdRequest request) {
        super(request);
        this.activityRef = new WeakReference<>(activity);
    }

    public final WMSplashAdListener getSplashAdListener() {
        return this.splashAdListener;
    }

    /**
     * While the core or its splash ad is missing, each call asks again, and the first non-null
     * result is kept. Listener registration, holder tagging and the activity hand-off happen only
     * on that first success.
     */
    public final IWMSplashAd getSplashAd() {
        if (this.splashAd == null) {
            ICore core = Athena.getInstance().getCore();
            if (core != null) {
                this.splashAd = core.getWMSplash();
                if (null != this.splashAd) {
                    attachAd(this.splashAd);
                    adSourceStatusListenerHolder.setTag(LOG_TAG);
                    autoAdLoadListenerHolder.setTag(LOG_TAG);
                    this.splashAd.setSplashAdListener(this);
                    this.splashAd.setActivity(activityRef.get());
                }
            }
        }
        return this.splashAd;
    }

    @Override
    public void destroy() {
        // Because getSplashAd runs here, destroying before any load can create, attach and
        // register an inner ad only to destroy it at once. The listener is cleared last.
        LogFactory.getLogger().d(LOG_TAG, () -> {
            StringBuilder sb = new StringBuilder();
            sb.append("destroy placementId=");
            sb.append(adSlot != null ? adSlot.getPlacementId() : "null");
            return sb.toString();
        });
        super.destroy();
        IWMSplashAd currentAd = getSplashAd();
        if (currentAd != null) {
            currentAd.destroy();
        }
        this.splashAdListener = null;
    }

    /**
     * Returns an empty string rather than null when no inner ad can be obtained.
     */
    public String getLoadFailMessages() {
        IWMSplashAd currentAd = getSplashAd();
        return currentAd != null ? currentAd.getLoadFailMessages() : "";
    }

    public boolean isReady() {
        IWMSplashAd currentAd = getSplashAd();
        if (currentAd != null) {
            return currentAd.isReady();
        }
        return false;
    }

    /**
     * The slot is set on the inner ad before the init check, so even a call rejected because the
     * SDK is not initialized updates the slot. On rejection only the load-failure callback fires,
     * and nothing is shown.
     */
    public void loadAdAndShow(ViewGroup viewGroup) {
        IWMSplashAd currentAd = getSplashAd();
        if (currentAd != null) {
            currentAd.setAdSlot(this.adSlot);
        }
        if (!WindMillAd.sharedAds().isInit() || currentAd == null) {
            WMSplashAdListener listener = this.splashAdListener;
            if (listener != null) {
                listener.onSplashAdFailToLoad(TBError.ERROR_TOBID_INIT, this.adSlot.getPlacementId());
            }
            return;
        }
        currentAd.loadAdAndShow(viewGroup);
    }

    /**
     * Uses the same checks as loadAdAndShow but only loads, and showAd is the separate display
     * step. The local is typed IWMBaseAd because only setAdSlot and loadAd are needed.
     */
    public void loadAdOnly() {
        IWMBaseAd currentAd = getSplashAd();
        if (currentAd != null) {
            currentAd.setAdSlot(this.adSlot);
        }
        if (!WindMillAd.sharedAds().isInit() || currentAd == null) {
            WMSplashAdListener listener = this.splashAdListener;
            if (listener != null) {
                listener.onSplashAdFailToLoad(TBError.ERROR_TOBID_INIT, this.adSlot.getPlacementId());
            }
            return;
        }
        currentAd.loadAd();
    }

    /**
     * Unlike the other loads, this does not push adSlot to the inner ad first. It uses whatever
     * slot the inner ad already holds.
     */
    public void loadWaterfall() {
        IWMSplashAd currentAd = getSplashAd();
        if (!WindMillAd.sharedAds().isInit() || currentAd == null) {
            WMSplashAdListener listener = this.splashAdListener;
            if (listener != null) {
                listener.onSplashAdFailToLoad(TBError.ERROR_TOBID_INIT, this.adSlot.getPlacementId());
            }
            return;
        }
        currentAd.loadWaterfall();
    }

    /**
     * Each callback below is called by the inner ad, logs the real ad info and forwards it through
     * the wrapper. The listener is read into a local once, so a destroy that clears the field
     * between the check and the call cannot cause a null dereference.
     */
    @Override
    public void onSplashAdClicked(AdInfo adInfo) {
        LogFactory.getLogger().d(LOG_TAG, () -> "onSplashAdClicked adInfo=" + adInfo);
        WMSplashAdListener listener = this.splashAdListener;
        if (listener != null) {
            listener.onSplashAdClicked(adInfo);
        }
    }

    @Override
    public void onSplashAdFailToLoad(WindMillError windMillError, String placementId) {
        LogFactory.getLogger().d(LOG_TAG, () -> "onSplashAdFailToLoad error=" + windMillError + ", placementId=" + placementId);
        WMSplashAdListener listener = this.splashAdListener;
        if (listener != null) {
            listener.onSplashAdFailToLoad(windMillError, placementId);
        }
    }

    @Override
    public void onSplashAdFailToPresent(WindMillError windMillError, String placementId) {
        LogFactory.getLogger().d(LOG_TAG, () -> "onSplashAdFailToPresent error=" + windMillError + ", placementId=" + placementId);
        WMSplashAdListener listener = this.splashAdListener;
        if (listener != null) {
            listener.onSplashAdFailToPresent(windMillError, placementId);
        }
    }

    @Override
    public void onSplashAdSuccessLoad(String placementId) {
        LogFactory.getLogger().d(LOG_TAG, () -> "onSplashAdSuccessLoad placementId=" + placementId);
        WMSplashAdListener listener = this.splashAdListener;
        if (listener != null) {
            listener.onSplashAdSuccessLoad(placementId);
        }
    }

    @Override
    public void onSplashAdSuccessPresent(AdInfo adInfo) {
        LogFactory.getLogger().d(LOG_TAG, () -> "onSplashAdSuccessPresent adInfo=" + adInfo);
        WMSplashAdListener listener = this.splashAdListener;
        if (listener != null) {
            listener.onSplashAdSuccessPresent(adInfo);
        }
    }

    @Override
    public void onSplashClosed(AdInfo adInfo) {
        LogFactory.getLogger().d(LOG_TAG, () -> "onSplashClosed adInfo=" + adInfo);
        WMSplashAdListener listener = this.splashAdListener;
        if (listener != null) {
            listener.onSplashClosed(adInfo);
        }
    }

    /**
     * The setters below only log and store into base-class holders and never call getSplashAd.
     */
    public void setActivityChannelFilterList(Set<Integer> channelIds) {
        LogFactory.getLogger().d(LOG_TAG, () -> "setActivityChannelFilterList channelIds=" + channelIds + ", placementId=" + (this.adSlot != null ? this.adSlot.getPlacementId() : "null"));
        activityChannelFilterHolder.set(channelIds);
    }

    public void setAdSourceStatusListener(WMAdSourceStatusListener adSourceStatusListener) {
        LogFactory.getLogger().d(LOG_TAG, () -> "setAdSourceStatusListener listener=" + adSourceStatusListener + ", placementId=" + (this.adSlot != null ? this.adSlot.getPlacementId() : "null"));
        adSourceStatusListenerHolder.set(new AdSourceStatusListenerWrapper(adSourceStatusListener));
    }

    /**
     * It is named setAutoLoadListener here, while WMRewardAd uses setAutoAdLoadListener. Both
     * store into the inherited autoAdLoadListenerHolder.
     */
    public void setAutoLoadListener(WMAutoAdLoadListener autoAdLoadListener) {
        LogFactory.getLogger().d(LOG_TAG, () -> "setAutoLoadListener mAutoAdLoadListener=" + autoAdLoadListener + ", placementId=" + (this.adSlot != null ? this.adSlot.getPlacementId() : "null"));
        autoAdLoadListenerHolder.set(autoAdLoadListener);
    }

    public void setCustomGroup(HashMap<String, String> customGroup) {
        LogFactory.getLogger().d(LOG_TAG, () -> "setCustomGroup customGroup=" + customGroup + ", placementId=" + (this.adSlot != null ? this.adSlot.getPlacementId() : "null"));
        customGroupHolder.set(customGroup);
    }

    public void setCustomMixedAdView(IWMCustomMixedAdView mixedAdView) {
        LogFactory.getLogger().d(LOG_TAG, () -> "setCustomMixedAdView mixedAdView=" + mixedAdView + ", placementId=" + (this.adSlot != null ? this.adSlot.getPlacementId() : "null"));
        customMixedAdViewHolder.set(mixedAdView);
    }

    public void setFilter(WMAdFilter filter) {
        LogFactory.getLogger().d(LOG_TAG, () -> "setFilter filter=" + filter + ", placementId=" + (this.adSlot != null ? this.adSlot.getPlacementId() : "null"));
        filterHolder.set(filter);
    }

    /**
     * A null argument is wrapped too, so the field stays non-null after any call until destroy.
     */
    public void setSplashAdListener(WMSplashAdListener listener) {
        LogFactory.getLogger().d(LOG_TAG, () -> "setSplashAdListener listener=" + listener + ", placementId=" + (this.adSlot != null ? this.adSlot.getPlacementId() : "null"));
        this.splashAdListener = new SplashAdListenerWrapper(listener);
    }

    /**
     * A rejection here reports onSplashAdFailToPresent rather than a load failure. Unlike the load
     * methods, this never sets the slot on the inner ad.
     */
    public void showAd(ViewGroup viewGroup) {
        IWMSplashAd currentAd = getSplashAd();
        if (!WindMillAd.sharedAds().isInit() || currentAd == null) {
            WMSplashAdListener listener = this.splashAdListener;
            if (listener != null) {
                listener.onSplashAdFailToPresent(TBError.ERROR_TOBID_INIT, this.adSlot.getPlacementId());
            }
            return;
        }
        currentAd.showAd(viewGroup);
    }
}
