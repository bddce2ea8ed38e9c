package com.quatatix.csj;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.quatatix.vivatb.WMNetworkConfig;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;
import com.quatatix.vivatb.models.WMBidResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Channel proxy of the CSJ SDK (it initialises the SDK), and the helpers its adapters share for
 * bidding and error reporting.
 */
public class AdapterProxy extends WMCustomAdapterProxy {

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    @Override
    public void initializeADN(Context context, Map<String, Object> serverExtra) {
        try {
            TTAdSdk.init(context, (String) serverExtra.get("appId"), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    callInitSuccess();
                }

                @Override
                public void fail(int code, String msg) {
                    callInitFail(code, msg);
                }
            });
        } catch (Throwable e) {
            callInitFail(10001, e.getMessage());
        }
    }

    @Override
    public String getNetworkSdkVersion() {
        return TTAdSdk.getSdkVersion();
    }

    @Override
    public void notifyPrivacyStatusChange() {
    }

    /**
     * The token a server-side bid request carries for this placement.
     */
    public static Map<String, String> getBiddingToken(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        Map<String, String> token = new HashMap<>();
        token.put("token", TTAdSdk.getAdManager().getBiddingToken());
        return token;
    }

    /**
     * A new map holding only the ad's request id, or null when the ad has none.
     */
    public static Map<String, Object> getRequestId(Map<String, Object> mediaExtraInfo) {
        Object requestId = mediaExtraInfo != null ? mediaExtraInfo.get("request_id") : null;
        if (requestId == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", requestId);
        return map;
    }

    /**
     * A win reports the runner-up's price; a loss reports the winner's price, the reason and the
     * winning channel. A price that is not a number throws NumberFormatException to the caller.
     */
    public static void notifyBiddingResult(WMBidResult result, BidResultCallback callback) {
        if (result.isWin) {
            callback.win(Double.valueOf(result.lossEcpm));
        } else {
            callback.loss(Double.valueOf(result.winEcpm), getTTReason(result.loseReason), getTTChannel(result.adn));
        }
    }

    public static String getTTReason(WMBidResult.LoseReason reason) {
        return String.valueOf((reason != null ? reason : WMBidResult.LoseReason.OTHER).getValue());
    }

    /**
     * The network's name for the winning channel, e.g. "ylh" for GDT.
     */
    public static String getTTChannel(int adn) {
        return WMBidResult.getAdnName(WMNetworkConfig.CSJ, adn);
    }

    /**
     * Sorts a load error by its text into a loss-reason code: timeout, no fill, or other.
     */
    public static String getReason(String msg) {
        WMBidResult.LoseReason reason = WMBidResult.LoseReason.OTHER;
        String text = msg != null ? msg.toLowerCase() : "";
        if (text.contains("timeout") || text.contains("超时")) {
            reason = WMBidResult.LoseReason.TIMEOUT;
        } else if (text.contains("no ad") || text.contains("无广告") || text.contains("无填充")) {
            reason = WMBidResult.LoseReason.NO_FILL;
        }
        return String.valueOf(reason.getValue());
    }
}
