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
 * or after the core ad exists. The facades reach each setting under their own field and method
 * names; every name of one setting is the same holder. attachAd/bindAd hands this object to the
 * core ad, which reads the holders when it loads.
 */
public class WMBaseAd {

    /**
     * One value kept for the ad's lifetime, with the log tag of the facade that owns it.
     */
    public static class Holder<T> {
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

        public void setLogTag(String tag) {
            this.tag = tag;
        }
    }

    public static final class StatusListenerHolder extends Holder<WMAdSourceStatusListener> {
        public void setAdSourceStatusListener(WMAdSourceStatusListener listener) {
            set(listener);
        }

        public void setListener(WMAdSourceStatusListener listener) {
            set(listener);
        }
    }

    public static final class AutoLoadHolder extends Holder<WMAutoAdLoadListener> {
        public void setAutoAdLoadListener(WMAutoAdLoadListener listener) {
            set(listener);
        }

        public void setAutoLoadListener(WMAutoAdLoadListener listener) {
            set(listener);
        }
    }

    public static final class ChannelFilterHolder extends Holder<Set<Integer>> {
        public void setChannelIds(Set<Integer> channelIds) {
            set(channelIds);
        }

        public void setFilterList(Set<Integer> channelIds) {
            set(channelIds);
        }
    }

    public static final class CustomGroupHolder extends Holder<HashMap<String, String>> {
        public void setCustomGroup(HashMap<String, String> customGroup) {
            set(customGroup);
        }
    }

    public static final class MixedAdViewHolder extends Holder<IWMCustomMixedAdView> {
        public void setCustomMixAdView(IWMCustomMixedAdView view) {
            set(view);
        }
    }

    public static final class FilterHolder extends Holder<WMAdFilter> {
        public void setFilter(WMAdFilter filter) {
            set(filter);
        }
    }

    public WindMillAdRequest adSlot;

    public final StatusListenerHolder requestGuard = new StatusListenerHolder();
    public final StatusListenerHolder adSourceStatusManager = requestGuard;
    public final StatusListenerHolder sourceStatusHelper = requestGuard;
    public final StatusListenerHolder adSourceStatusListenerHolder = requestGuard;

    public final AutoLoadHolder autoAdLoader = new AutoLoadHolder();
    public final AutoLoadHolder autoAdLoadHelper = autoAdLoader;
    public final AutoLoadHolder autoLoadHelper = autoAdLoader;
    public final AutoLoadHolder autoAdLoadListenerHolder = autoAdLoader;

    public final ChannelFilterHolder channelFilter = new ChannelFilterHolder();
    public final ChannelFilterHolder activityChannelFilter = channelFilter;
    public final ChannelFilterHolder channelFilterHelper = channelFilter;
    public final ChannelFilterHolder activityChannelFilterHolder = channelFilter;

    public final CustomGroupHolder customGroupHolder = new CustomGroupHolder();
    public final CustomGroupHolder customGroupHelper = customGroupHolder;

    public final MixedAdViewHolder mixedAdViewHelper = new MixedAdViewHolder();
    public final MixedAdViewHolder customMixAdViewHolder = mixedAdViewHelper;
    public final MixedAdViewHolder customMixedAdViewHolder = mixedAdViewHelper;

    public final FilterHolder adFilterHolder = new FilterHolder();
    public final FilterHolder filterHelper = adFilterHolder;
    public final FilterHolder filterHolder = adFilterHolder;

    public WMBaseAd() {
    }

    public WMBaseAd(WindMillAdRequest request) {
        this.adSlot = request;
    }

    public void bindAdSlot(WindMillAdRequest request) {
        this.adSlot = request;
    }

    public void attachAd(IWMBaseAd ad) {
        ad.setBaseAd(this);
    }

    public void bindAd(IWMBaseAd ad) {
        attachAd(ad);
    }

    /**
     * Clears the settings; the subclass destroys its core ad itself.
     */
    public void destroy() {
        requestGuard.set(null);
        autoAdLoader.set(null);
        channelFilter.set(null);
        customGroupHolder.set(null);
        mixedAdViewHelper.set(null);
        adFilterHolder.set(null);
    }
}
