/*
 * Connects an interstitial adapter to the Kuaishou SDK's full-screen video ad. loadAd requests the
 * ad with this object as the listener. Two SDK callbacks store the first ad of their list in
 * ksFullScreenVideoAd: onFullScreenVideoResult reports a bidding price, and
 * onFullScreenVideoAdLoad reports load success; whichever runs later decides which ad is kept.
 * showAd registers this object for interaction events and forwards them to the adapter. destroy
 * nulls the ad and the inherited adapter field, and from then on loadAd, showAd and the forwarding
 * callbacks return early on their null check.
 */
package com.quatatix.kuaishou;

import android.app.Activity;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.quatatix.vivatb.WMAdConfig;
import com.quatatix.vivatb.WMCustomController;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.base.TBError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.common.logger.LogFactory;
import com.quatatix.vivatb.common.util.NumberUtils;
import com.quatatix.vivatb.custom.WMCustomBaseAdapter;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.models.WMBidResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KsInterstitialAdFullScreen extends KsInterstitialAd implements KsLoadManager.FullScreenVideoAdListener, KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    private static final String TAG = "kuaishou.KsInterstitialAdFullScreen";
    /**
     * Null until a non-empty list arrives in either load callback, and null again after destroy.
     */
    private KsFullScreenVideoAd ksFullScreenVideoAd;

    public KsInterstitialAdFullScreen(WMCustomInterstitialAdapter adapter) {
        super(adapter);
    }

    @Override
    public void destroy() {
        if (ksFullScreenVideoAd != null) {
            ksFullScreenVideoAd = null;
        }
        // With the adapter cleared, every later SDK callback returns at its null check.
        this.adapter = null;
    }

    @Override
    public Object getChannelObject() {
        return ksFullScreenVideoAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        if (ksFullScreenVideoAd != null) {
            return ksFullScreenVideoAd.getMediaExtraInfo();
        }
        return Collections.emptyMap();
    }

    @Override
    public boolean isReady() {
        // Readiness also requires the SDK to report the ad as enabled, so an ad that is held but
        // no longer enabled is not ready.
        return ksFullScreenVideoAd != null && ksFullScreenVideoAd.isAdEnable();
    }

    @Override
    public void loadAd(String placementId, Map<String, Object> extOptions, Map<String, Object> extraOption) {
        // Reads the field once, so the reference that passed the null check is the one used
        // afterwards.
        WMCustomBaseAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }

        KsScene.Builder builder = new KsScene.Builder(NumberUtils.parseLong(placementId));
        // With bidding type 0, the header-bidding response goes into the scene. With bidding type
        // 1, the price is reported in onFullScreenVideoResult.
        if (adapter.getBiddingType() == 0) {
            builder.setBidResponseV2(adapter.getHbResponseStr());
        }

        WMAdConfig adConfig = WindMillAd.sharedAds().getAdConfig();
        if (adConfig != null && adConfig.getCustomController() != null) {
            WMCustomController customController = adConfig.getCustomController();

            boolean canUseSensor = customController.isCanUseSensor();
            LogFactory.getDebugger().d(TAG, () -> {
                return "setSensorStatus: " + customController.isCanUseSensor();
            });
            // Sensors are disabled with type -1 only when a custom controller exists and refuses
            // them.
            if (!canUseSensor) {
                builder.setSensorType(-1);
            }
        }
        // Results come back through onFullScreenVideoResult, onFullScreenVideoAdLoad or onError.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(builder.build(), this);
    }

    @Override
    public void notifyBiddingResult(final WMBidResult bidResult) {
        // Captures the ad so the bid callbacks keep using it after a later destroy. If nothing was
        // loaded, the result is not forwarded.
        KsFullScreenVideoAd ksFullScreenVideoAdSnapshot = this.ksFullScreenVideoAd;
        if (ksFullScreenVideoAdSnapshot == null) {
            return;
        }
        // A loss reports an exposure failure with its code and reason. A win sends the outbid and
        // actual prices to setBidEcpm.
        AdapterProxy.notifyBiddingResult(bidResult, new AdapterProxy.BidResultCallback() {
            @Override
            public void onLose(int lossCode, AdExposureFailedReason failedReason) {
                ksFullScreenVideoAdSnapshot.reportAdExposureFailed(lossCode, failedReason);
            }

            @Override
            public void onWin(long outbidPrice, long actualPrice) {
                ksFullScreenVideoAdSnapshot.setBidEcpm(outbidPrice, actualPrice);
            }
        });
    }

    @Override
    public void onAdClicked() {
        LogFactory.getLogger().i(TAG, () -> {
            return "onAdClicked";
        });
        WMCustomInterstitialAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }
        adapter.callVideoAdClick();
    }

    @Override
    public void onError(int code, String message) {
        LogFactory.getLogger().i(TAG, () -> {
            return "onError: " + code + ":" + message;
        });
        WMCustomInterstitialAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }
        // The SDK's code and message become a load failure unchanged.
        adapter.callLoadFail(new WMAdapterError(code, message));
    }

    @Override
    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
        LogFactory.getLogger().i(TAG, () -> {
            return "onFullScreenVideoAdLoad: " + (list == null ? "null" : list.size());
        });
        WMCustomInterstitialAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }
        // A null or empty list fails the load with internal code 143 and a suffix added to the
        // message of the object returned by ERROR_ADN_LOAD.copy().
        if (list == null || list.isEmpty()) {
            TBError copyError = TBError.ERROR_ADN_LOAD.copy();
            copyError.setInternalCode(143);
            copyError.setMessage(copyError.getMessage() + ": 加载回调的参数广告对象/列表为空");
            adapter.callLoadFail(new WMAdapterError(copyError.getErrorCode(), copyError.getExtraErrorCode(), copyError.getMessage()));
            return;
        }

        // Only the first ad is kept, and load success is reported here, not in
        // onFullScreenVideoResult.
        this.ksFullScreenVideoAd = list.get(0);
        adapter.callLoadSuccess();
    }

    @Override
    public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {
        LogFactory.getLogger().i(TAG, () -> {
            return "onFullScreenVideoResult: " + (list == null ? "null" : list.size());
        });
        WMCustomInterstitialAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }
        // Unlike onFullScreenVideoAdLoad, an empty result is ignored without reporting a failure.
        if (list == null || list.isEmpty()) {
            return;
        }
        KsFullScreenVideoAd ad = list.get(0);
        this.ksFullScreenVideoAd = ad;
        // With bidding type 1, the ECPM is reported as a string price. For example, 800 becomes
        // BidPrice("800"); no load success is sent from here.
        if (adapter.getBiddingType() == 1) {
            int ecpm = ad.getECPM();
            adapter.callLoadBiddingSuccess(new BidPrice(String.valueOf(ecpm)));
        }
    }

    @Override
    public void onPageDismiss() {
        LogFactory.getLogger().i(TAG, () -> {
            return "onPageDismiss";
        });
        WMCustomInterstitialAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }
        // Page dismissal is what the adapter sees as the close event.
        adapter.callVideoAdClosed();
    }

    @Override
    public void onSkippedVideo() {
        LogFactory.getLogger().i(TAG, () -> {
            return "onSkippedVideo";
        });
        WMCustomInterstitialAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }
        // A skipped video is forwarded as the adapter's skip event.
        adapter.callVideoAdSkipped();
    }

    @Override
    public void onVideoPlayEnd() {
        LogFactory.getLogger().i(TAG, () -> {
            return "onVideoPlayEnd";
        });
        WMCustomInterstitialAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }
        adapter.callVideoAdPlayComplete();
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        LogFactory.getLogger().i(TAG, () -> {
            return "onVideoPlayError: " + code + "; " + extra;
        });
        WMCustomInterstitialAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }
        // A copy of ERROR_ADN_SHOW gets the code and extra appended. For example, 2 and 5 append
        // "; onVideoPlayError: 2; 5".
        TBError copyError = TBError.ERROR_ADN_SHOW.copy();
        copyError.setMessage(copyError.getMessage() + String.format("; onVideoPlayError: %d; %d", code, extra));
        adapter.callVideoAdPlayError(new WMAdapterError(copyError.getErrorCode(), copyError.getMessage()));
    }

    @Override
    public void onVideoPlayStart() {
        LogFactory.getLogger().i(TAG, () -> {
            return "onVideoPlayStart";
        });
        WMCustomInterstitialAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }
        // The adapter's show event comes from video start, because this listener has no separate
        // show callback.
        adapter.callVideoAdShow();
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> options, Map<String, Object> extraOption) {
        WMCustomInterstitialAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }
        KsFullScreenVideoAd ad = this.ksFullScreenVideoAd;
        // A missing ad, or one the SDK no longer enables, is reported as a play error.
        if (!isReady() || ad == null) {
            TBError error = TBError.ERROR_ADN_NOT_READY;
            adapter.callVideoAdPlayError(new WMAdapterError(error.getErrorCode(), error.getMessage()));
            return;
        }
        // The listener must be registered before showing, so playback callbacks reach this object.
        ad.setFullScreenVideoAdInteractionListener(this);
        // extraOption must be non-null, since get is called on it directly.
        Object direction = extraOption.get("playDirection");
        Object autoPlayMuted = extraOption.get("autoPlayMuted");
        KsVideoPlayConfig.Builder playConfigBuilder = new KsVideoPlayConfig.Builder();
        // Portrait only for null, "" or "0". Any other value, including a non-String 0, selects
        // landscape.
        playConfigBuilder.showLandscape(!(direction == null || direction.equals("") || direction.equals("0")));
        // The value is cast to CharSequence outside the try block. "1" mutes, "0" enables sound,
        // and other values keep the default.
        if (!TextUtils.isEmpty((CharSequence) autoPlayMuted)) {
            if (autoPlayMuted.equals("1")) {
                playConfigBuilder.videoSoundEnable(false);
            } else if (autoPlayMuted.equals("0")) {
                playConfigBuilder.videoSoundEnable(true);
            }
        }
        try {
            // With bidding type 0, the eCpm option is sent with 0 as the second price. Parse or
            // SDK exceptions are swallowed, so the show still happens.
            if (adapter.getBiddingType() == 0) {
                Object eCpm = extraOption.get("eCpm");
                if (eCpm != null) {
                    ad.setBidEcpm(NumberUtils.parseLong(eCpm).longValue(), 0L);
                }
            }
        } catch (Exception ignore) {
        }
        ad.showFullScreenVideoAd(activity, playConfigBuilder.build());
    }
}
