/*
 * Connects the mediation layer's interstitial slot to the SDK's full-screen video ad. loadAd
 * builds an AdSlot from serverExtraInfo and registers this object as the load listener. The load
 * callbacks store the returned ad and report bidding price and load success, and showAd then plays
 * the ad with this object as the interaction listener. showAd, onAdClose, the activity lifecycle
 * hooks and destroyAd share show and close flags, so callVideoAdClosed fires at most once per
 * show. With auto-close enabled, SDK video activities created during a show are tracked, and the
 * close is reported once all of them are destroyed.
 */
package com.quatatix.gromore;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.byazt.df.TTBaseVideoActivity;
import com.bytedance.pangle.activity.GenerateProxyActivity;
import com.bytedance.pangle.activity.GenerateProxyAppCompatActivity;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.quatatix.vivatb.base.TBError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.common.logger.LogFactory;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.models.WMBidResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class InterstitialAdAdapter extends WMCustomInterstitialAdapter implements TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    private static final String TAG = "gromore.InterstitialAdAdapter";

    /**
     * Weak references to the SDK host activities created while an auto-close show is running;
     * onDestroy removes each one and reports the close when the list is empty, and the weak
     * references do not keep those activities from being collected.
     */
    private final ArrayList<WeakReference<Activity>> activityRefArray = new ArrayList<>();
    private TTFullScreenVideoAd ttFullScreenVideoAd;
    private String placementId;
    /**
     * Set only from showAd's auto_close_callback option, where "1" enables it and any other value
     * disables it; when the option is absent the value from the previous show is kept.
     */
    private boolean enableAutoClose;
    /**
     * callClosed and isShown together guard callVideoAdClosed: showAd sets isShown true and
     * callClosed false, and whichever close path runs first flips both, so the later paths do
     * nothing.
     */
    private boolean callClosed;
    private boolean isShown;

    private final String ttNamePrefix = "com.bytedance";

    @Override
    public void loadAd(Context context, Map<String, Object> localExtraInfo, Map<String, Object> serverExtraInfo) {
        try {
            // A non-String value makes this cast throw, which the catch below reports as a load
            // failure with internal code 142.
            placementId = (String) serverExtraInfo.get("placementId");
            LogFactory.getLogger().i(TAG, () -> "loadAd: " + placementId);
            // An empty or missing placement fails the load immediately, before the SDK is touched.
            if (TextUtils.isEmpty(placementId)) {
                TBError error = TBError.ERROR_ADN_LOAD.copy();
                error.setInternalCode(141);
                error.setMessage(error.getMessage() + ": 传入的渠道代码位等参数为空");
                callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
                return;
            }
            TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
            AdSlot.Builder slotBuilder = new AdSlot.Builder().setCodeId(placementId).setSupportDeepLink(true).setUserID("");
            Object templateType = serverExtraInfo.get("templateType");
            // The 500 by 500 express size is set only when templateType is missing, empty or "0";
            // any other value leaves the builder's default size.
            if (templateType == null || templateType.equals("") || templateType.equals("0")) {
                slotBuilder.setExpressViewAcceptedSize(500, 500);
            }
            // With bidding type 0 the slot carries the stored response string from
            // getHbResponseStr.
            if (getBiddingType() == 0) {
                slotBuilder.withBid(getHbResponseStr());
            }
            MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder().setExtraObject("show_adn_load_error_detail", true).build();
            slotBuilder.setMediationAdSlot(mediationAdSlot);
            AdSlot adSlot = slotBuilder.build();
            // Results arrive asynchronously on this object, through onError or through
            // onFullScreenVideoAdLoad followed by onFullScreenVideoCached.
            ttAdNative.loadFullScreenVideoAd(adSlot, InterstitialAdAdapter.this);
        } catch (Throwable e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }
            TBError error = TBError.ERROR_ADN_LOAD.copy();
            error.setInternalCode(142);
            error.setMessage(error.getMessage() + ": 调用三方 load 方法异常崩溃: " + e.getMessage());
            callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
        }

    }

    @Override
    public void notifyBiddingResult(WMBidResult bidResult) {
        LogFactory.getLogger().i(TAG, () -> "notifyBiddingResult: " + (bidResult == null ? "null" : bidResult.isWin + ":" + bidResult.winEcpm));
        try {
            // Nothing is reported until an ad has loaded; a non-numeric ecpm string makes
            // parseDouble throw, and the exception is swallowed below.
            if (ttFullScreenVideoAd != null && bidResult != null) {
                if (bidResult.isWin) {
                    ttFullScreenVideoAd.win(Double.parseDouble(bidResult.lossEcpm));
                } else {
                    ttFullScreenVideoAd.loss(Double.parseDouble(bidResult.winEcpm), AdapterProxy.getTTReason(bidResult.loseReason), AdapterProxy.getTTChannel(bidResult.adn));
                }
            }
        } catch (Throwable e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isReady() {
        // The adapter counts as ready as soon as onFullScreenVideoAdLoad stores an ad, even before
        // caching finishes, and stops being ready once destroyAd clears the field.
        return ttFullScreenVideoAd != null;
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> options, Map<String, Object> extOptions) {
        try {
            LogFactory.getLogger().i(TAG, () -> "showAd: " + placementId);
            // The field is read once into a local, so the checks and the show use the same
            // instance.
            TTFullScreenVideoAd ad = ttFullScreenVideoAd;
            if (!isReady() || ad == null) {
                TBError error = TBError.ERROR_ADN_NOT_READY.copy();
                callVideoAdPlayError(new WMAdapterError(error.getErrorCode(), error.getMessage()));
                return;
            }

            // extOptions must be non-null; a null map throws here and is reported as a show
            // failure with internal code 163.
            if (extOptions.containsKey("auto_close_callback")) {
                enableAutoClose = "1".equals(extOptions.get("auto_close_callback"));
            }
            // With bidding type 1 the caller's eCpm string becomes the ad's price, so "12.5" gives
            // setPrice(12.5); the value must be a String or the cast throws.
            if (getBiddingType() == 1) {
                Object ecpm = extOptions.get("eCpm");
                if (ecpm != null) {
                    ad.setPrice(Double.parseDouble((String) ecpm));
                }
            }
            // The flags and tracked activities are reset before showing, so a close recorded for
            // the previous show cannot suppress the close of this one.
            isShown = true;
            callClosed = false;
            activityRefArray.clear();
            ad.showFullScreenVideoAd(activity);
        } catch (Throwable e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }
            TBError error = TBError.ERROR_ADN_SHOW.copy();
            error.setInternalCode(163);
            error.setMessage(error.getMessage() + "; 渠道展示崩溃异常");
            error.setInternalMsg(e.getMessage());
            callVideoAdPlayError(new WMAdapterError(error.getErrorCode(), String.valueOf(error.getInternalCode()), error.getMessage()));
        }
    }

    @Override
    public void onError(int code, String message) {
        LogFactory.getLogger().i(TAG, () -> "onError: " + code + "; " + message);
        // SDK load errors pass through with the SDK's own code, and AdapterProxy.getReason derives
        // the extra code from the message.
        callLoadFail(new WMAdapterError(code, AdapterProxy.getReason(message), message));
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        LogFactory.getLogger().i(TAG, () -> "onFullScreenVideoAdLoad: " + (ad == null ? "null" : ad));
        if (ad == null) {
            TBError error = TBError.ERROR_ADN_LOAD.copy();
            error.setInternalCode(143);
            error.setMessage(error.getMessage() + ": 加载回调的参数广告对象/列表为空");
            callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
            return;
        }
        // Storing the ad is what makes isReady true; showAd, notifyBiddingResult and
        // getMediaExtraOption all read this field.
        ttFullScreenVideoAd = ad;
        ad.setFullScreenVideoAdInteractionListener(this);

        // Each listener instance reports the download only once, because startDownload suppresses
        // the repeated progress callbacks; every other download event is ignored.
        ad.setDownloadListener(new TTAppDownloadListener() {
            private boolean startDownload = false;
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!startDownload) {
                    LogFactory.getLogger().i(TAG, () -> "onDownloadActive");
                    startDownload = true;
                    callVideoAdDownload();
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onIdle() {

            }
        });
        // With bidding type 1 the price from AdapterProxy.getBestEcpm is reported before load
        // success.
        if (getBiddingType() == 1) {
            callLoadBiddingSuccess(new BidPrice(AdapterProxy.getBestEcpm(ad)));
        }
        // Fill type decides which callback signals load success: type 1 signals here on load, type
        // 0 signals in onFullScreenVideoCached, and any other value signals in neither.
        if(getFillType() == 1){
            LogFactory.getLogger().i(TAG, () -> "onFullScreenVideoAdLoad callLoadSuccess");
            callLoadSuccess();
        }
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
        LogFactory.getLogger().i(TAG, () -> "onFullScreenVideoCached: " + (ttFullScreenVideoAd == null ? "null" : ttFullScreenVideoAd));
        if(getFillType() == 0){
            LogFactory.getLogger().i(TAG, () -> "onFullScreenVideoCached callLoadSuccess");
            callLoadSuccess();
        }

    }

    @Override
    public void onFullScreenVideoCached() {
        LogFactory.getLogger().i(TAG, () -> "onFullScreenVideoCached");
    }

    @Override
    public void onAdShow() {
        LogFactory.getLogger().i(TAG, () -> "onAdShow");
        callVideoAdShow();
    }

    @Override
    public void onAdVideoBarClick() {
        LogFactory.getLogger().i(TAG, () -> "onAdVideoBarClick");
        callVideoAdClick();
    }

    @Override
    public void onAdClose() {
        LogFactory.getLogger().i(TAG, () -> "onAdClose");
        // The close is reported only once per show; a later onDestroy or destroyAd finds
        // callClosed already set.
        if (isShown && (!callClosed)) {
            isShown = false;
            callClosed = true;
            callVideoAdClosed();
        }
    }

    @Override
    public void onVideoComplete() {
        LogFactory.getLogger().i(TAG, () -> "onVideoComplete");
        callVideoAdPlayComplete();
    }

    @Override
    public void onSkippedVideo() {
        LogFactory.getLogger().i(TAG, () -> "onSkippedVideo");
        callVideoAdSkipped();
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        // Activities are tracked only while a show is running with auto-close on, and only when
        // they are one of the SDK host activity types.
        if (enableAutoClose && isShown && (activity instanceof GenerateProxyActivity || activity instanceof GenerateProxyAppCompatActivity || activity instanceof TTBaseVideoActivity)) {
            LogFactory.getLogger().i(TAG, () -> "onCreate: " + activity);
            activityRefArray.add(new WeakReference<>(activity));
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        // The first matching reference is removed before the emptiness check, so destroying the
        // last tracked activity closes the show; if no activity was ever tracked, destroying any
        // host activity of these types closes it too.
        if (enableAutoClose && (activity instanceof GenerateProxyActivity || activity instanceof GenerateProxyAppCompatActivity || activity instanceof TTBaseVideoActivity)) {
            for (Iterator<WeakReference<Activity>> iterator = activityRefArray.iterator(); iterator.hasNext(); ) {
                WeakReference<Activity> ref = iterator.next();
                if (activity.equals(ref.get())) {
                    LogFactory.getLogger().i(TAG, () -> " onDestroy: remove " + activity);
                    iterator.remove();
                    break;
                }
            }
            // 都关闭了
            if (activityRefArray.isEmpty() && isShown && (!callClosed)) {
                isShown = false;
                callClosed = true;
                callVideoAdClosed();
            }
        }
    }

    @Override
    public void destroyAd() {
        // With auto-close on, destroying the adapter during an unclosed show reports the close
        // first, before super.destroyAd runs.
        if (enableAutoClose && isShown && (!callClosed)) {
            isShown = false;
            callClosed = true;
            callVideoAdClosed();
        }
        super.destroyAd();
        // Clearing the ad makes isReady false and getChannelObject return null.
        if (ttFullScreenVideoAd != null) {
            ttFullScreenVideoAd = null;
        }
    }

    @Override
    public Object getChannelObject() {
        return ttFullScreenVideoAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        TTFullScreenVideoAd ad = ttFullScreenVideoAd;
        if (ad != null) {
            // When the SDK's media extra info yields a request-id map, the common extra options
            // are merged into it, replacing any equal keys; otherwise only the common options are
            // returned.
            Map<String, Object> extraOption = AdapterProxy.getExtraOption();
            Map<String, Object> requestId = AdapterProxy.getRequestId(ad.getMediaExtraInfo());
            if (requestId != null) {
                requestId.putAll(extraOption);
                return requestId;
            }
            return extraOption;
        }
        return super.getMediaExtraOption();
    }
}
