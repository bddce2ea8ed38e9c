/*
 * Connects an interstitial adapter to the Kuaishou SDK's interstitial ad. loadAd builds a KsScene
 * and registers this object as the load listener. onInterstitialAdLoad stores the first returned
 * ad in ksInterstitialAd, and isReady, showAd, notifyBiddingResult and getMediaExtraOption all
 * read that field. showAd registers this object as the ad's interaction listener, so show, click,
 * dismiss, skip and playback events reach the adapter. destroy clears both the ad and the
 * inherited adapter field, after which loadAd, showAd and the forwarding callbacks return early,
 * because each one copies the adapter to a local and checks it for null.
 */
package com.quatatix.kuaishou;

import android.app.Activity;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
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

public class KsInterstitialAdExpress extends KsInterstitialAd implements KsLoadManager.InterstitialAdListener, com.kwad.sdk.api.KsInterstitialAd.AdInteractionListener {

    private static final String TAG = "kuaishou.KsInterstitialAdExpress";
    /**
     * Holds the loaded ad. It is null until onInterstitialAdLoad receives a non-empty list, and
     * null again after destroy.
     */
    public com.kwad.sdk.api.KsInterstitialAd ksInterstitialAd;

    public KsInterstitialAdExpress(WMCustomInterstitialAdapter adapter) {
        super(adapter);
    }

    @Override
    public void destroy() {
        if (ksInterstitialAd != null) {
            ksInterstitialAd = null;
        }
        // Clearing the adapter makes later SDK callbacks do nothing, because each one returns when
        // its local copy is null.
        this.adapter = null;
    }

    @Override
    public Object getChannelObject() {
        return ksInterstitialAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        if (ksInterstitialAd != null) {
            return ksInterstitialAd.getMediaExtraInfo();
        }
        return Collections.emptyMap();
    }

    @Override
    public boolean isReady() {
        // Readiness only means an ad object is held. The SDK is not asked whether that ad can
        // still be shown.
        return ksInterstitialAd != null;
    }

    @Override
    public void loadAd(String placementId, Map<String, Object> extOptions, Map<String, Object> extraOption) {
        // Reads the field once, so the reference that passed the null check is the one used for
        // the rest of the call.
        WMCustomBaseAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }
        KsScene.Builder builder = new KsScene.Builder(NumberUtils.parseLong(placementId));
        // With bidding type 0, the header-bidding response string goes into the scene. With
        // bidding type 1, the price is reported later, in onInterstitialAdLoad.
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
            // A sensor type of -1 is set only when a custom controller exists and forbids sensors.
            // With no config or no controller, the builder keeps its default.
            if (!canUseSensor) {
                builder.setSensorType(-1);
            }
        }
        // Passing this object as the listener means the result arrives through
        // onInterstitialAdLoad or onError.
        KsAdSDK.getLoadManager().loadInterstitialAd(builder.build(), this);
    }

    @Override
    public void notifyBiddingResult(final WMBidResult bidResult) {
        // Captures the ad now, so the bid callbacks act on it even if destroy clears the field
        // later. If nothing was loaded, no result is forwarded.
        com.kwad.sdk.api.KsInterstitialAd ksInterstitialAdSnapshot = this.ksInterstitialAd;
        if (ksInterstitialAdSnapshot == null) {
            return;
        }
        // AdapterProxy decides win or loss. A loss reports an exposure failure with its code and
        // reason, and a win passes the outbid and actual prices to setBidEcpm.
        AdapterProxy.notifyBiddingResult(bidResult, new AdapterProxy.BidResultCallback() {
            @Override
            public void onLose(int lossCode, AdExposureFailedReason failedReason) {
                ksInterstitialAdSnapshot.reportAdExposureFailed(lossCode, failedReason);
            }

            @Override
            public void onWin(long outbidPrice, long actualPrice) {
                ksInterstitialAdSnapshot.setBidEcpm(outbidPrice, actualPrice);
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
    public void onAdClosed() {
        // Only logs. The close is reported to the adapter from onPageDismiss.
        LogFactory.getLogger().i(TAG, () -> {
            return "onAdClosed";
        });
    }

    @Override
    public void onAdShow() {
        LogFactory.getLogger().i(TAG, () -> {
            return "onAdShow";
        });
        WMCustomInterstitialAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }
        // The adapter's show event comes from this SDK callback, not from onVideoPlayStart.
        adapter.callVideoAdShow();
    }

    @Override
    public void onError(int code, String message) {
        LogFactory.getLogger().i(TAG, () -> {
            return "onError: " + code + "; " + message;
        });
        WMCustomInterstitialAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }
        // The SDK's code and message are passed to the adapter unchanged as a load failure.
        adapter.callLoadFail(new WMAdapterError(code, message));
    }

    @Override
    public void onInterstitialAdLoad(List<com.kwad.sdk.api.KsInterstitialAd> list) {
        LogFactory.getLogger().i(TAG, () -> {
            return "onInterstitialAdLoad: " + (list == null ? "null" : list.size());
        });
        WMCustomInterstitialAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }
        // A null or empty list counts as a load failure. The error is built from the object
        // returned by copy(), with internal code 143 and a suffix added to its message, rather
        // than from the constant itself.
        if (list == null || list.isEmpty()) {
            TBError copyError = TBError.ERROR_ADN_LOAD.copy();
            copyError.setInternalCode(143);
            copyError.setMessage(copyError.getMessage() + ": 加载回调的参数广告对象/列表为空");
            adapter.callLoadFail(new WMAdapterError(copyError.getErrorCode(), copyError.getExtraErrorCode(), copyError.getMessage()));
            return;
        }
        // Only the first ad is kept; any others in the list are dropped.
        com.kwad.sdk.api.KsInterstitialAd ad = list.get(0);
        this.ksInterstitialAd = ad;
        // With bidding type 1, the ad's ECPM is reported as a price string before load success.
        // For example, getECPM() of 1500 gives BidPrice("1500").
        if (adapter.getBiddingType() == 1) {
            int ecpm = ad.getECPM();
            adapter.callLoadBiddingSuccess(new BidPrice(String.valueOf(ecpm)));
        }
        adapter.callLoadSuccess();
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
        // Page dismissal is the close event that the adapter receives.
        adapter.callVideoAdClosed();
    }

    @Override
    public void onRequestResult(int adNumber) {
        // Only logs the ad count; load success is reported from onInterstitialAdLoad.
        LogFactory.getLogger().i(TAG, () -> {
            return "onRequestResult: " + adNumber;
        });
    }

    @Override
    public void onSkippedAd() {
        LogFactory.getLogger().i(TAG, () -> {
            return "onSkippedAd";
        });
        WMCustomInterstitialAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }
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
        // The play error is built from a copy of ERROR_ADN_SHOW with both numbers appended. For
        // example, code 3 and extra -1 append "; onVideoPlayError: 3; -1".
        TBError copyError = TBError.ERROR_ADN_SHOW.copy();
        copyError.setMessage(copyError.getMessage() + String.format("; onVideoPlayError: %d; %d", code, extra));
        adapter.callVideoAdPlayError(new WMAdapterError(copyError.getErrorCode(), copyError.getMessage()));
    }

    @Override
    public void onVideoPlayStart() {
        // Only logs; the show event was already reported through onAdShow.
        LogFactory.getLogger().i(TAG, () -> {
            return "onVideoPlayStart";
        });
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> params, Map<String, Object> extraOption) {
        WMCustomInterstitialAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }
        com.kwad.sdk.api.KsInterstitialAd ad = ksInterstitialAd;
        // A missing ad is reported as a play error, not as a load failure.
        if (!isReady() || ad == null) {
            TBError error = TBError.ERROR_ADN_NOT_READY;
            adapter.callVideoAdPlayError(new WMAdapterError(error.getErrorCode(), error.getMessage()));
            return;
        }

        // The listener must be set before showing, or the interaction callbacks above would not
        // reach the adapter.
        ad.setAdInteractionListener(this);
        // extraOption must not be null, since get is called on it directly.
        Object direction = extraOption.get("playDirection");
        Object autoPlayMuted = extraOption.get("autoPlayMuted");
        KsVideoPlayConfig.Builder playConfigBuilder = new KsVideoPlayConfig.Builder();
        // A null, "" or "0" value gives portrait. Any other value, such as "1", gives landscape. A
        // non-String value such as an Integer 0 is not equal to "0", so it also gives landscape.
        if (direction == null || direction.equals("") || direction.equals("0")) {
            playConfigBuilder.showLandscape(false);
        } else {
            playConfigBuilder.showLandscape(true);
        }
        // The value is cast to CharSequence outside the try block. "1" turns sound off, "0" turns
        // it on, and other values leave the SDK default.
        if (!TextUtils.isEmpty((CharSequence) autoPlayMuted)) {
            if (autoPlayMuted.equals("1")) {
                playConfigBuilder.videoSoundEnable(false);
            } else if (autoPlayMuted.equals("0")) {
                playConfigBuilder.videoSoundEnable(true);
            }
        }

        try {
            // With bidding type 0, the eCpm option is passed to setBidEcpm with 0 as the second
            // price. Any exception here is swallowed, so the ad is still shown.
            if (adapter.getBiddingType() == 0) {
                Object eCpm = extraOption.get("eCpm");
                if (eCpm != null) {
                    ad.setBidEcpm(NumberUtils.parseLong(eCpm).longValue(), 0L);
                }
            }
        } catch (Exception ignore) {
        }
        ad.showInterstitialAd(activity, playConfigBuilder.build());
    }
}
