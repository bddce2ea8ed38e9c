/*
 * Hosts a banner ad in a FrameLayout and keeps the ad informed whether it is on screen. Lifecycle
 * callbacks record attach, focus, window visibility and view visibility, and start or stop a
 * BannerTicker that calls tick each second. Each tick decides whether the view is showable and
 * reports only changes of that state, kept in canRefresh, through AdHolder.setViewVisible. The
 * inner AdHolder lazily fetches an IWMBannerAd from the core and registers this view as its
 * transfer and refresh listener. Load and refresh results therefore return through onAdLoadSuccess
 * and onAdAutoRefreshed, which swap the child with setBannerView and then notify bannerAdListener.
 */
package com.quatatix.vivatb.banner;

import android.app.Activity;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.quatatix.vivatb.WMAdFilter;
import com.quatatix.vivatb.WMAdSourceStatusListener;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.banner.animation.AnimationFactory;
import com.quatatix.vivatb.banner.animation.Transition;
import com.quatatix.vivatb.banner.animation.TransitionDirection;
import com.quatatix.vivatb.banner.animation.TransitionType;
import com.quatatix.vivatb.base.AdSourceStatusListenerWrapper;
import com.quatatix.vivatb.base.TBError;
import com.quatatix.vivatb.base.WMAutoAdLoadListener;
import com.quatatix.vivatb.base.WMBaseAd;
import com.quatatix.vivatb.common.logger.LogFactory;
import com.quatatix.vivatb.common.util.ViewUtil;
import com.quatatix.vivatb.core.api.ad.banner.IWMBannerAd;
import com.quatatix.vivatb.core.api.ad.base.IWMBaseAd;
import com.quatatix.vivatb.host.Athena;
import com.quatatix.vivatb.host.ICore;
import com.quatatix.vivatb.mix.custom.IWMCustomMixedAdView;
import com.quatatix.vivatb.models.AdInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * <p>bannerView广告</p>
 */
public class WMAdViewImpl extends FrameLayout implements BannerTicker.Tickable,
        WMBannerTransferListener, WMBannerRefreshListener {

    /**
     * Log tag shared by every debug log in this class and in AdHolder.
     */
    public static final String TAG = "WMBannerView";

    /**
     * Held weakly so this view does not keep the Activity strongly reachable. It is read once,
     * when AdHolder first creates the banner ad, and get() returns null if the Activity has
     * already been collected.
     */
    public WeakReference<Activity> activityRef;

    /**
     * Null until setBannerAdListener runs. After that it is always a BannerAdListenerWrapper, even
     * when the caller passed null, so the null checks in the callbacks only matter before the
     * first set.
     */
    public WMBannerAdListener bannerAdListener;

    /**
     * The ad view last installed by setBannerView. It is compared against to skip re-installing
     * the same view, and show and hide report on it; destroy clears it.
     */
    public View currentView;

    /**
     * Null whenever ticking is stopped: startTicker creates it, while stopTicker and destroy stop
     * it and drop the reference.
     */
    public BannerTicker ticker;

    /**
     * Animation happens only when this is true and setBannerView gets autoScroll true, as
     * onAdAutoRefreshed passes; onAdLoadSuccess passes false.
     */
    public boolean autoAnimation;

    /**
     * view是否attach过window
     */
    public boolean attached;
    /**
     * window是否获得了焦点
     */
    public boolean windowFocused;
    /**
     * window可见度
     */
    public int windowVisibility = GONE;
    /**
     * view可见度
     */
    public int visibility = GONE;

    /**
     * window可见&可见度: 包括window的可见度，view的可见度
     */
    public boolean canRefresh;

    /**
     * Created in the constructor and not reassigned in this class, so it is non-null here although
     * several methods still check it.
     */
    public AdHolder adHolder;

    /**
     * The listeners are set on AdHolder before anything can request the banner ad, because
     * getBannerAd copies them into the banner ad only once, when it first creates it; a listener
     * set later would not reach that ad.
     */
    public WMAdViewImpl(Activity context, AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activityRef = new WeakReference<>(context);
        adHolder = new AdHolder();
        adHolder.setTransferListener(this);
        adHolder.setRefreshListener(this);
        setBackgroundColor(Color.TRANSPARENT);
        setPadding(0, 0, 0, 0);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public WMAdViewImpl(Activity context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WMAdViewImpl(Activity context) {
        this(context, null);
    }

    /**
     * Installs adView as the shown child and reports visibility changes for the old and new views
     * to the banner ad; passing the view already shown does nothing. Without animation, or with an
     * empty container, old children are removed at once. With animation, the banner ad decides per
     * view whether the old view drops out immediately or slides out over 500 ms while the new one
     * slides in.
     */
    public final void setBannerView(View adView, boolean autoScroll) {
        final View oldView = currentView;
        if (oldView == adView) return;
        // Android throws if a view that already has a parent is added, so the view is first
        // detached from any previous container.
        if (adView != null && adView.getParent() != null) {
            // 从parent中移除自己
            ViewUtil.removeChildFromParent(adView);
        }
        // canRefresh is recomputed here so the new view's report below matches the current
        // on-screen state; the old view is reported hidden only if it was counted as visible.
        boolean oldViewVisible = canRefresh;
        canRefresh = ViewUtil.isVisible(this) && isShowable();
        // can animate?
        boolean animate = autoScroll && this.autoAnimation;
        if (animate) {
            // Nothing to slide out yet, so the new view is added directly.
            if (getChildCount() == 0) {
                removeAllViews();
                addView(adView);
            } else {
                if (oldView != null) {
                    // A false answer, which is also what comes back when no banner ad is
                    // available, leads to the animated branch below.
                    if (adHolder.isAnimationDisabled(adView)) {
                        // 不用动画，则立即隐藏
                        if (adHolder.isInvisibleRequired(adView)) {
                            // 隐藏直接消失进新的
                            oldView.setVisibility(View.GONE);
                        } else {
                            // 隐藏直接删除进新的
                            removeAllViews();
                        }
                        addView(adView);
                    } else {
                        // Push transition of 500 ms towards the right; the same Transition
                        // supplies both the out and the in animation.
                        Transition transition = AnimationFactory.create(
                                TransitionType.PUSH, 500L, TransitionDirection.RIGHT);
                        Animation outAnim = transition.getOutAnimation();
                        Animation inAnim = transition.getInAnimation();
                        // Runs from both the animation-end callback and the delayed post below;
                        // the getParent check turns the second run into a no-op, so the old view
                        // is removed once.
                        Runnable endTask = () -> {
                            if (oldView != null && oldView.getParent() != null) {
                                oldView.clearAnimation();
                                ViewUtil.removeChildFromParent(oldView);
                            }
                        };
                        outAnim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                endTask.run();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        oldView.startAnimation(outAnim);
                        // Fallback removal 50 ms after the out animation's duration (550 ms for
                        // the 500 ms push), so the old view goes away even if onAnimationEnd is
                        // not delivered.
                        oldView.postDelayed(endTask, outAnim.getDuration() + 50);
                        // add and animate IN
                        addView(adView);
                        adView.startAnimation(inAnim);
                    }
                    // The old view is reported hidden only if it was counted visible before
                    // canRefresh was recomputed, which keeps each hidden report paired with an
                    // earlier shown one.
                    if (oldViewVisible && adHolder != null) {
                        adHolder.setViewVisible(false, oldView);
                    }
                } else {
                    // Children exist but none was recorded as current, so all are cleared without
                    // animation.
                    removeAllViews();
                    addView(adView);
                }
            }
        } else {
            // 直接删除原来的
            removeAllViews();
            addView(adView);
            // The replaced view is reported hidden only when it had been counted visible.
            if (oldViewVisible && oldView != null && adHolder != null) {
                // 隐藏原来的
                adHolder.setViewVisible(false, oldView);
            }
        }
        // Example: a view installed while the window is in the background leaves canRefresh false,
        // so no shown report goes out here. The next tick that finds the view showable calls show,
        // which reports currentView then.
        if (canRefresh && adHolder != null) {
            // 显示新的
            adHolder.setViewVisible(true, adView);
        }
        // Set last, so later show and hide calls act on the new view.
        currentView = adView;
    }

    /**
     * True only when the view is attached and has window focus, and both the window and view
     * visibility are VISIBLE. Both visibility fields start as GONE, so this stays false until the
     * visibility callbacks have reported VISIBLE.
     */
    public final boolean isShowable() {
        return attached && windowVisibility == VISIBLE
                && visibility == VISIBLE && windowFocused;
    }


    @Override
    public void checkVisibleStart() {
        setAutoScroll();
    }

    /**
     * The first call creates a ticker whose constructor schedules a tick 1000 ms out. Later calls
     * stop and restart the existing one, so any pending tick is dropped and a single tick chain
     * runs.
     */
    public final void startTicker() {
        if (ticker == null) {
            ticker = new BannerTicker(this, 1000L);
        } else {
            ticker.stop();
            ticker.restart(this);
        }
    }

    /**
     * The ticker is stopped before the ad is destroyed, so no pending tick can call into AdHolder
     * afterwards.
     */
    public void destroy() {
        if (ticker != null) {
            ticker.stop();
            ticker = null;
        }
        if (adHolder != null) {
            adHolder.destroy();
        }
        removeAllViews();
        currentView = null;
    }

    public void disableAutoScroll() {
        stopTicker();
    }

    /**
     * Settles the final shown or hidden state before ticking stops, since no tick will run later
     * to do it.
     */
    public final void stopTicker() {
        // 停滚动的时候，要处理下可见状态的逻辑
        if (ViewUtil.isVisible(this) && isShowable()) {
            show();
        } else {
            hide();
        }
        if (ticker != null) {
            ticker.stop();
            ticker = null;
        }
    }

    /**
     * Reports the current view shown only on a change from not refreshable to refreshable;
     * repeated calls while already shown send nothing. With no current view the flag still turns
     * true, but without any report.
     */
    public final void show() {
        if (!canRefresh && adHolder != null && currentView != null) {
            adHolder.setViewVisible(true, currentView);
        }
        canRefresh = true;
    }

    /**
     * Returns an empty string when no banner ad can be obtained.
     */
    public String getLoadFailMessages() {
        return adHolder.getLoadFailMessages();
    }

    @Override
    public boolean isCanRefresh() {
        return canRefresh;
    }

    public boolean isReady() {
        return adHolder.isReady();
    }

    /**
     * AdHolder binds the request and either starts the load or reports an init error back through
     * onAdLoadError.
     */
    public void loadAd(WMBannerAdRequest request) {
        adHolder.loadBannerAd(request);
    }

    @Override
    public void onAdAutoRefreshFail(WindMillError error, String placementId) {
        LogFactory.getLogger().d(TAG, () -> "onAdAutoRefreshFail error=" + error + ", placementId="
                + placementId);
        if (bannerAdListener != null) {
            bannerAdListener.onAdAutoRefreshFail(error, placementId);
        }
    }

    @Override
    public void onAdAutoRefreshed(AdInfo adInfo, View bannerView) {
        LogFactory.getLogger().d(TAG, () -> "onAdAutoRefreshed adInfo=" + adInfo + ", bannerView="
                + bannerView);
        if (bannerView != null) {
            if (bannerAdListener != null) {
                bannerAdListener.onAdAutoRefreshed(adInfo);
            }
            setBannerView(bannerView, true);
        } else if (adInfo != null) {
            TBError givenError = TBError.ERROR_ADN_LOAD.copy();
            givenError.setInternalCode(
                    143
            );
            // The original message is kept and the fixed text appended after a colon.
            String originMessage = givenError.getMessage();
                givenError.setMessage(
                        originMessage + ": \u52a0\u8f7d\u56de\u8c03\u7684\u53c2\u6570\u5e7f\u544a\u5bf9\u8c61/\u5217\u8868\u4e3a\u7a7a"
                );
            onAdAutoRefreshFail(givenError, adInfo.getPlacementId());
        }
    }

    @Override
    public void onAdClicked(AdInfo adInfo) {
        LogFactory.getLogger().d(TAG, () -> "onAdClicked adInfo=" + adInfo);
        if (bannerAdListener != null) {
            bannerAdListener.onAdClicked(adInfo);
        }
    }

    @Override
    public void onAdClosed(AdInfo adInfo) {
        LogFactory.getLogger().d(TAG, () -> "onAdClosed adInfo=" + adInfo);
        if (bannerAdListener != null) {
            bannerAdListener.onAdClosed(adInfo);
        }
    }

    @Override
    public void onAdLoadError(WindMillError error, String placementId) {
        LogFactory.getLogger().d(TAG, () -> "onAdLoadError error=" + error + ", placementId="
                + placementId);
        if (bannerAdListener != null) {
            bannerAdListener.onAdLoadError(error, placementId);
        }
    }

    @Override
    public void onAdLoadSuccess(View bannerView, String placementId) {
        LogFactory.getLogger().d(TAG, () -> "onAdLoadSuccess bannerView=" + bannerView
                + ", placementId=" + placementId);
        if (bannerView != null) {
            setBannerView(bannerView, false);
            if (bannerAdListener != null) {
                bannerAdListener.onAdLoadSuccess(placementId);
            }
        } else {
            TBError givenError = TBError.ERROR_ADN_LOAD.copy();
            givenError.setInternalCode(
                    143
            );
            String originMsg = givenError.getMessage();
            givenError.setMessage(
                    originMsg + ": \u52a0\u8f7d\u56de\u8c03\u7684\u53c2\u6570\u5e7f\u544a\u5bf9\u8c61/\u5217\u8868\u4e3a\u7a7a"
            );
            onAdLoadError(givenError, placementId);
        }
    }

    @Override
    public void onAdShown(AdInfo adInfo) {
        LogFactory.getLogger().d(TAG, () -> "onAdShown adInfo=" + adInfo);
        if (bannerAdListener != null) {
            bannerAdListener.onAdShown(adInfo);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        windowFocused = true;
        startTicker();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // attached is cleared before stopTicker, so isShowable fails there and hide reports the
        // current view hidden if it was counted visible.
        attached = false;
        stopTicker();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        // 又回到界面, 开始滚动
        startTicker();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();

        // 临时换到其他页面,停滚动
        stopTicker();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        this.visibility = visibility;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        this.windowFocused = hasWindowFocus;
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        this.windowVisibility = visibility;
        if (visibility == VISIBLE) {
            startTicker();
        } else {
            stopTicker();
        }
    }

    /**
     * This and the following setters hand their values to AdHolder, which keeps them in holders
     * inherited from WMBaseAd.
     */
    public void setActivityChannelFilterList(Set<Integer> channelIds) {
        adHolder.setActivityChannelFilterList(channelIds);
    }

    public void setAdSourceStatusListener(WMAdSourceStatusListener listener) {
        // The listener is wrapped in AdSourceStatusListenerWrapper before AdHolder stores it.
        adHolder.setAdSourceStatusListener(new AdSourceStatusListenerWrapper(listener));
    }

    public void setAutoAdLoadListener(WMAutoAdLoadListener autoAdLoadListener) {
        adHolder.setAutoAdLoadListener(autoAdLoadListener);
    }

    public void setAutoAnimation(boolean autoAnimation) {
        this.autoAnimation = autoAnimation;
    }

    /**
     * Only starts the visibility ticker, the same as checkVisibleStart; animation is controlled by
     * setAutoAnimation.
     */
    public void setAutoScroll() {
        startTicker();
    }

    public void setBannerAdListener(WMBannerAdListener bannerAdListener) {
        // A null argument still produces a wrapper, so bannerAdListener is non-null after this
        // call. The wrapper passes EmptyAdInfo instead of the real AdInfo for clicked, closed,
        // shown and auto-refreshed events.
        LogFactory.getLogger().d(TAG, () -> "setBannerAdListener listener=" + bannerAdListener);
        this.bannerAdListener = new BannerAdListenerWrapper(bannerAdListener);
    }

    public void setCustomGroup(HashMap<String, String> customGroup) {
        adHolder.setCustomGroup(customGroup);
    }

    public void setCustomMixedAdView(IWMCustomMixedAdView adView) {
        adHolder.setCustomMixedAdView(adView);
    }

    public void setFilter(WMAdFilter filter) {
        adHolder.setFilter(filter);
    }

    @Override
    public void tick() {
        if (ViewUtil.isVisible(this) && isShowable()) {
            show();
        } else {
            hide();
        }
    }

    public final void hide() {
        // Mirror of show: reports the current view hidden only on a change from refreshable to not
        // refreshable, then clears the flag.
        if (canRefresh && adHolder != null && currentView != null) {
            adHolder.setViewVisible(false, currentView);
        }
        canRefresh = false;
    }

    /**
     * 广告组装类
     */
    public class AdHolder extends WMBaseAd {

        /**
         * Both listeners are the outer view, set by its constructor, and are copied into the
         * banner ad only when getBannerAd first creates it.
         */
        public WMBannerTransferListener transferListener;
        public WMBannerRefreshListener refreshListener;
        /**
         * Lazily created by getBannerAd and kept once non-null.
         */
        public IWMBannerAd bannerAd;

        public void setRefreshListener(WMBannerRefreshListener refreshListener) {
            this.refreshListener = refreshListener;
        }

        public void setTransferListener(WMBannerTransferListener transferListener) {
            this.transferListener = transferListener;
        }

        public final IWMBannerAd getBannerAd() {
            // Creates and wires the banner ad on the first call that finds both a core and a
            // banner. If either is missing it returns null without caching, so later calls try
            // again. Wiring happens only once, so the banner ad keeps the listeners and Activity
            // present at that moment.
            if (bannerAd == null) {
                ICore core = Athena.getInstance().getCore();
                if (core == null) return null;
                bannerAd = core.getWMBanner();
                if (bannerAd == null) return null;
                attachAd(bannerAd);
                bannerAd.setBannerAdListener(transferListener);
                bannerAd.setBannerRefreshListener(refreshListener);
                bannerAd.setActivity(activityRef.get());
            }
            return bannerAd;
        }

        public AdInfo getCurrentAdInfo() {
            // Does not create the banner ad; returns null until another method has.
            return bannerAd != null ? bannerAd.getAdInfo() : null;
        }

        @Override
        public void destroy() {
            LogFactory.getLogger().d(TAG, () -> "BannerAd.destroy placementId=" + (adSlot != null ? adSlot
                    .getPlacementId() : "null"));
            super.destroy();
            IWMBaseAd wmBaseAd = getBannerAd();
            if (wmBaseAd != null) {
                wmBaseAd.destroy();
            }
        }

        public String getLoadFailMessages() {
            IWMBaseAd wmBaseAd = getBannerAd();
            if (wmBaseAd != null) {
                return wmBaseAd.getLoadFailMessages();
            }
            return "";
        }

        public boolean isReady() {
            IWMBannerAd wmBannerAd = getBannerAd();
            if (wmBannerAd != null) {
                return wmBannerAd.isReady();
            }
            return false;
        }

        public void setActivityChannelFilterList(Set<Integer> channelIds) {
            // Logs "null" as the placement while no request has bound adSlot yet.
            LogFactory.getLogger().d(TAG, () -> "BannerAd.setActivityChannelFilterList channelIds="
                    + channelIds + ", placementId=" + (adSlot != null ? adSlot.getPlacementId() : "null"));
            activityChannelFilterHolder.set(channelIds);
        }

        public void setAdSourceStatusListener(WMAdSourceStatusListener listener) {
            LogFactory.getLogger().d(TAG,
                    () -> "BannerAd.setAdSourceStatusListener listener=" + listener
                            + ", placementId=" + (adSlot != null ? adSlot.getPlacementId() : "null")
            );
            adSourceStatusListenerHolder.set(listener);
        }

        public void setAutoAdLoadListener(WMAutoAdLoadListener autoAdLoadListener) {
            LogFactory.getLogger().d(TAG,
                    () -> "BannerAd.setAutoAdLoadListener mAutoAdLoadListener="
                            + autoAdLoadListener + ", placementId=" + (adSlot != null ? adSlot
                            .getPlacementId() : "null")
            );
            autoAdLoadListenerHolder.set(autoAdLoadListener);
        }

        public void setCustomGroup(HashMap<String, String> customGroup) {
            LogFactory.getLogger().d(TAG,
                    () -> "BannerAd.setCustomGroup customGroup=" + customGroup + ", placementId="
                            + (adSlot != null ? adSlot.getPlacementId() : "null")
            );
            customGroupHolder.set(customGroup);
        }

        public void setCustomMixedAdView(IWMCustomMixedAdView customMixedAdView) {
            LogFactory.getLogger().d(TAG, () -> "setCustomMixedAdView mixedAdView=" + customMixedAdView
                    + ", placementId=" + (adSlot != null ? adSlot.getPlacementId() : "null"));
            customMixedAdViewHolder.set(customMixedAdView);
        }

        public void setFilter(WMAdFilter filter) {
            LogFactory.getLogger().d(TAG,
                    () -> "BannerAd.setFilter filter=" + filter +
                            ", placementId=" + (adSlot != null ? adSlot.getPlacementId() : "null")
            );
            filterHolder.set(filter);
        }

        /**
         * Returns null, not an empty list, when no banner ad can be obtained.
         */
        public List<AdInfo> getValidAdCaches() {
            IWMBaseAd wmBaseAd = getBannerAd();
            if (wmBaseAd != null) {
                return wmBaseAd.checkValidAdCaches();
            }
            return null;
        }

        /**
         * Does nothing when no banner ad can be obtained, so visibility reports made then are not
         * kept.
         */
        public void setViewVisible(boolean isVisible, View adView) {
            IWMBannerAd wmBannerAd = getBannerAd();
            if (wmBannerAd != null) {
                wmBannerAd.visibleChange(isVisible, adView);
            }
        }

        /**
         * Asks the banner ad whether the old view should only be hidden rather than removed when
         * this view arrives without animation; returns false when no banner ad can be obtained.
         */
        public boolean isInvisibleRequired(View view) {
            IWMBannerAd wmBannerAd = getBannerAd();
            if (wmBannerAd != null) {
                return wmBannerAd.needInVisible(view);
            }
            return false;
        }

        public void loadBannerAd(WindMillAdRequest adRequest) {
            // bindAdSlot runs first so adSlot is set both for the banner ad and for the placement
            // id in the error report below.
            bindAdSlot(adRequest);
            IWMBannerAd wmBannerAd = getBannerAd();
            if (wmBannerAd != null) {
                wmBannerAd.setAdSlot(adSlot);
            }
            // The load starts only when the SDK reports it is initialised and a banner ad exists.
            // Otherwise, even when only the banner ad is missing, ERROR_TOBID_INIT is reported
            // synchronously through the outer onAdLoadError.
            if (WindMillAd.sharedAds().isInit() && wmBannerAd != null) {
                wmBannerAd.loadAd();
            } else {
                WMAdViewImpl.this.onAdLoadError(TBError.ERROR_TOBID_INIT, adSlot.getPlacementId());
            }
        }

        /**
         * Returns false without a banner ad, which leaves setBannerView on its animated branch.
         */
        public boolean isAnimationDisabled(View view) {
            IWMBannerAd wmBannerAd = getBannerAd();
            if (wmBannerAd != null) {
                return wmBannerAd.unableAnimation(view);
            }
            return false;
        }
    }

    /**
     * Returns the wrapper built by setBannerAdListener, not the listener originally passed in.
     */
    public final WMBannerAdListener getBannerAdListener() {
        return bannerAdListener;
    }
}
