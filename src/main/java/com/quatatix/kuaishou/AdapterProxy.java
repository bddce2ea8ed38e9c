package com.quatatix.kuaishou;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.quatatix.vivatb.WMNetworkConfig;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;
import com.quatatix.vivatb.common.util.NumberUtils;
import com.quatatix.vivatb.models.WMBidResult;

import org.json.JSONObject;

import java.util.Map;

/**
 * 快手渠道初始化，以及把竞价结果转换成快手的竞胜/竞败上报
 */
public class AdapterProxy extends WMCustomAdapterProxy {

    @Override
    public void initializeADN(Context context, Map<String, Object> serverExtra) {
        try {
            String appId = new JSONObject((String) serverExtra.get("custom_info")).optString("appid");
            KsAdSDK.init(context, new SdkConfig.Builder().appId(appId).setStartCallback(new KsInitCallback() {
                @Override
                public void onSuccess() {
                    callInitSuccess();
                }

                @Override
                public void onFail(int code, String msg) {
                    callInitFail(code, msg);
                }
            }).build());
            KsAdSDK.start();
        } catch (Throwable e) {
            callInitFail(10001, e.getMessage());
        }
    }

    @Override
    public String getNetworkSdkVersion() {
        return KsAdSDK.getSDKVersion();
    }

    @Override
    public void notifyPrivacyStatusChange() {
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    /**
     * A win reports its own price and the best losing price; a loss reports the reason code with
     * the winner's price and channel.
     */
    public static void notifyBiddingResult(WMBidResult bidResult, BidResultCallback callback) {
        if (bidResult.isWin) {
            callback.onWin(NumberUtils.parseLong(bidResult.winEcpm), NumberUtils.parseLong(bidResult.lossEcpm));
        } else {
            AdExposureFailedReason reason = new AdExposureFailedReason();
            reason.winEcpm = NumberUtils.parseLong(bidResult.winEcpm).intValue();
            reason.adnName = WMBidResult.getAdnName(WMNetworkConfig.KUAISHOU, bidResult.adn);
            callback.onLose(bidResult.loseReason.getValue(), reason);
        }
    }

    public interface BidResultCallback {
        void onLose(int lossCode, AdExposureFailedReason failedReason);

        void onWin(long outbidPrice, long actualPrice);
    }
}
