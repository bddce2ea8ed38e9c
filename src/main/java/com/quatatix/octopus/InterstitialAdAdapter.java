/*
 * Bridges the mediation framework's interstitial calls to a wrapper chosen at load time. loadAd
 * reads the placement id from serverExtra, picks either the plain interstitial wrapper or the
 * full-screen video wrapper from the interstitial sub-type, and starts that wrapper's load. Later
 * calls for readiness, showing, bid results, channel object, request id and destroy go to that
 * same wrapper. Failures while loading or showing, including thrown exceptions, are reported back
 * through callLoadFail or callVideoAdPlayError instead of being thrown.
 */
package com.quatatix.octopus;

import android.app.Activity;
import android.content.Context;

import com.quatatix.vivatb.base.TBError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.common.logger.LogFactory;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.WMBidResult;

import java.util.HashMap;
import java.util.Map;

public class InterstitialAdAdapter extends WMCustomInterstitialAdapter {
    private static final String TAG = "octopus.InterstitialAdAdapter";

    /**
     * 中介下发的广告位 ID
     */
    private String placementId;
    /**
     * 插屏广告包装类（插屏或全屏视频）
     */
    private OpInterstitialAd opInterstitialAd;

    @Override
    public void destroyAd() {
        // The wrapper's destroy releases its SDK object and clears its adapter reference, so SDK
        // callbacks that arrive late no longer reach this adapter.
        super.destroyAd();
        if (opInterstitialAd != null) {
            opInterstitialAd.destroy();
        }
    }

    @Override
    public Object getChannelObject() {
        return opInterstitialAd.getChannelObject();
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        if (opInterstitialAd != null) {
            Map<String, Object> map = new HashMap<>();
            // The wrapper returns an empty string when its SDK object has not been created yet.
            map.put("request_id", opInterstitialAd.getRequestId());
            return map;
        }

        return super.getMediaExtraOption();
    }

    @Override
    public boolean isReady() {
        // Returns false before any load, because the field is still null.
        return opInterstitialAd != null && opInterstitialAd.isReady();
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // If serverExtra is null or holds a non-String value here, the exception is caught
            // below and reported as internal code 142.
            placementId = (String) serverExtra.get("placementId");
            LogFactory.getLogger().i(TAG, () -> "loadAd: " + placementId);

            // Sub-types 0 and 2 both map to the plain interstitial wrapper and 1 maps to
            // full-screen video. Any other value fails at once with internal code 144 and returns
            // before any SDK load starts.
            switch (getInterstitialAdType()) {
                case 0:
                case 2:
                    opInterstitialAd = new OpInterstitialAdImpl(this);
                    break;
                case 1:
                    opInterstitialAd = new OpFullScreenVideoAd(this);
                    break;
                default:
                    TBError error = TBError.ERROR_ADN_LOAD.copy();
                    error.setInternalCode(144);
                    error.setMessage(error.getMessage() + ": 下发广告位子类型不支持");
                    callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
                    return;
            }
            // The result arrives later through the wrapper's SDK listener, which calls
            // callLoadSuccess or callLoadFail on this adapter.
            opInterstitialAd.loadAd(context, placementId, localExtra, serverExtra);
        } catch (Throwable e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }

            // Any Throwable from the steps above becomes a load failure with internal code 142,
            // and the exception message is appended to the error text.
            TBError error = TBError.ERROR_ADN_LOAD.copy();
            error.setInternalCode(142);
            error.setMessage(error.getMessage() + ": 调用三方 load 方法异常崩溃: " + e.getMessage());
            callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(WMBidResult result) {
        Utils.notifyBiddingResult(opInterstitialAd, result);
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> showExtra, Map<String, Object> localExtra) {
        try {
            LogFactory.getLogger().i(TAG, () -> "showAd: " + placementId);

            // Reads the field into a local once, so the null check and the show call use the same
            // reference.
            OpInterstitialAd ad = opInterstitialAd;
            if (isReady() && ad != null) {
                ad.showAd(activity, showExtra, localExtra);
            } else {
                // When the ad is not ready, a play error is reported and no internal code is set.
                TBError error = TBError.ERROR_ADN_NOT_READY.copy();
                callVideoAdPlayError(new WMAdapterError(error.getErrorCode(), error.getMessage()));
            }
        } catch (Throwable e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }

            // A crash while showing is reported with internal code 163. Unlike the load path, that
            // code is passed as a string in the second argument, and the exception message is
            // stored as the internal message.
            TBError error = TBError.ERROR_ADN_SHOW.copy();
            error.setInternalCode(163);
            error.setMessage(error.getMessage() + "; 渠道展示崩溃异常");
            error.setInternalMsg(e.getMessage());
            callVideoAdPlayError(new WMAdapterError(error.getErrorCode(), String.valueOf(error.getInternalCode()), error.getMessage()));
        }
    }
}
