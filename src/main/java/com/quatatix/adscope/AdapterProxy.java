package com.quatatix.adscope;

import android.content.Context;

import com.beizi.fusion.BeiZis;
import com.quatatix.vivatb.WMBidUtil;
import com.quatatix.vivatb.common.logger.LogFactory;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;
import com.quatatix.vivatb.models.WMBidResult;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * AdScope (倍智) 渠道初始化及竞价辅助
 */
public class AdapterProxy extends WMCustomAdapterProxy {
    private static final String TAG = "adscope.AdapterProxy";

    private static String appId;

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    @Override
    public void initializeADN(Context context, Map<String, Object> serverExtra) {
        try {
            // Same custom_info JSON as the custom networks; a missing one is an init failure.
            appId = new JSONObject((String) serverExtra.get("custom_info")).optString("appid");
            BeiZis.init(context, appId);
            callInitSuccess();
        } catch (Throwable e) {
            callInitFail(10001, e.getMessage());
        }
    }

    @Override
    public String getNetworkSdkVersion() {
        return BeiZis.getSdkVersion();
    }

    @Override
    public void notifyPrivacyStatusChange() {
        LogFactory.getLogger().i(TAG, () -> "notifyPrivacyStatusChange");
    }

    /**
     * 服务端竞价所需的渠道信息
     */
    public static Map<String, String> getBiddingToken(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        Map<String, String> token = new HashMap<>();
        token.put("app_id", appId);
        token.put("sdk_version", BeiZis.getSdkVersion());
        return token;
    }

    /**
     * 竞胜时带上次高价，竞败时带胜出价、竞败原因及胜出渠道
     */
    public static Map<String, Object> buildBiddingInfo(WMBidResult bidResult) {
        Map<String, Object> info = new HashMap<>();
        info.put(WMBidUtil.IS_WIN, bidResult.isWin);
        if (bidResult.isWin) {
            info.put(WMBidUtil.LOSS_ECPM, bidResult.lossEcpm);
        } else {
            info.put(WMBidUtil.WIN_ECPM, bidResult.winEcpm);
            info.put(WMBidUtil.REASON, bidResult.loseReason != null ? bidResult.loseReason.getValue() : WMBidResult.LoseReason.OTHER.getValue());
            info.put(WMBidUtil.ADN, bidResult.adn);
        }
        return info;
    }
}
