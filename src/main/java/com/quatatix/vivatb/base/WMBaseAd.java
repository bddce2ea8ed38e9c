package com.quatatix.vivatb.base;

import com.quatatix.vivatb.WMAdFilter;
import com.quatatix.vivatb.WMAdSourceStatusListener;
import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.core.api.ad.base.IWMBaseAd;
import com.quatatix.vivatb.mix.custom.IWMCustomMixedAdView;

import java.util.HashMap;
import java.util.Set;

/**
 * Base of the ad facades: holds the request (adSlot) and the per-ad settings the app makes before
 * or after the core ad exists. attachAd hands this object to the core ad, which reads the holders
 * when it loads.
 */
public class WMBaseAd {

    /**
     * One value kept for the ad's lifetime, with the log tag of the facade that owns it.
     */
    public static class Holder<T> {
        /**
         * Set through setTag; destroy does not clear it.
         */
        public String tag;
        public T value;

        public void set(T value) {
            this.value = value;
        }

        public T get() {
            return value;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    public WindMillAdRequest adSlot;

    public final Holder<WMAdSourceStatusListener> adSourceStatusListenerHolder = new Holder<>();
    public final Holder<WMAutoAdLoadListener> autoAdLoadListenerHolder = new Holder<>();
    public final Holder<Set<Integer>> activityChannelFilterHolder = new Holder<>();
    public final Holder<HashMap<String, String>> customGroupHolder = new Holder<>();
    public final Holder<IWMCustomMixedAdView> customMixedAdViewHolder = new Holder<>();
    public final Holder<WMAdFilter> filterHolder = new Holder<>();

    public WMBaseAd() {
    }

    public WMBaseAd(WindMillAdRequest request) {
        this.adSlot = request;
    }

    public void bindAdSlot(WindMillAdRequest request) {
        this.adSlot = request;
    }

    public void attachAd(IWMBaseAd ad) {
        // The core ad keeps this object itself, so settings made after attachAd still reach it
        // through the holders.
        ad.setBaseAd(this);
    }

    /**
     * Clears the settings; the subclass destroys its core ad itself.
     */
    public void destroy() {
        // The values are cleared but the holders stay, so a core ad that still holds this object
        // reads nulls afterwards.
        adSourceStatusListenerHolder.set(null);
        autoAdLoadListenerHolder.set(null);
        activityChannelFilterHolder.set(null);
        customGroupHolder.set(null);
        customMixedAdViewHolder.set(null);
        filterHolder.set(null);
    }
}
