package com.quatatix.kuaishou;

import android.app.Activity;
import android.content.Context;

import com.quatatix.vivatb.base.TBError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.WMBidResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Mediation adapter for Kuaishou interstitials; it picks the express interstitial or the
 * full-screen video wrapper from the ad sub-type and forwards every lifecycle call to it.
 */
public class InterstitialAdAdapter extends WMCustomInterstitialAdapter {
    private KsInterstitialAd ksInterstitialAd;

    @Override
    public void destroyAd() {
        super.destroyAd();
        if (ksInterstitialAd != null) {
            ksInterstitialAd.destroy();
        }
    }

    @Override
    public Object getChannelObject() {
        return ksInterstitialAd == null ? null : ksInterstitialAd.getChannelObject();
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        return ksInterstitialAd == null ? super.getMediaExtraOption() : ksInterstitialAd.getMediaExtraOption();
    }

    @Override
    public boolean isReady() {
        return ksInterstitialAd != null && ksInterstitialAd.isReady();
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            switch (getInterstitialAdType()) {
                case 0:
                case 2:
                    ksInterstitialAd = new KsInterstitialAdExpress(this);
                    break;
                case 1:
                    ksInterstitialAd = new KsInterstitialAdFullScreen(this);
                    break;
                default:
                    TBError error = TBError.ERROR_ADN_LOAD.copy();
                    error.setInternalCode(144);
                    error.setMessage(error.getMessage() + ": 下发广告位子类型不支持");
                    callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
                    return;
            }
            ksInterstitialAd.loadAd((String) serverExtra.get("placementId"), localExtra, serverExtra);
        } catch (Throwable e) {
            TBError error = TBError.ERROR_ADN_LOAD.copy();
            error.setInternalCode(142);
            error.setMessage(error.getMessage() + ": 调用三方 load 方法异常崩溃: " + e.getMessage());
            callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(WMBidResult result) {
        if (ksInterstitialAd != null) {
            ksInterstitialAd.notifyBiddingResult(result);
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> showExtra, Map<String, Object> localExtra) {
        try {
            if (ksInterstitialAd != null) {
                ksInterstitialAd.showAd(activity, showExtra, localExtra);
            } else {
                TBError error = TBError.ERROR_ADN_NOT_READY;
                callVideoAdPlayError(new WMAdapterError(error.getErrorCode(), error.getMessage()));
            }
        } catch (Throwable e) {
            TBError error = TBError.ERROR_ADN_SHOW.copy();
            error.setInternalCode(163);
            error.setMessage(error.getMessage() + "; 渠道展示崩溃异常");
            callVideoAdPlayError(new WMAdapterError(error.getErrorCode(), String.valueOf(error.getInternalCode()), error.getMessage()));
        }
    }
}
