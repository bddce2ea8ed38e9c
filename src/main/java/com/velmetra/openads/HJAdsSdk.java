package com.velmetra.openads;

import android.content.Context;

import com.quatatix.vivatb.WMAdConfig;
import com.quatatix.vivatb.WindMillAd;
import com.velmetra.libs.util.SdkLog;
import com.velmetra.openads.domain.HJAdDto;
import com.velmetra.openads.service.HJAdService;

import java.util.Map;

/**
 * The app's entry to the ad SDK: settings and init go to the mediation library.
 */
public class HJAdsSdk {

    private static final HJAdsSdk INSTANCE = new HJAdsSdk();

    public static HJAdsSdk sharedAds() {
        return INSTANCE;
    }

    public void setDebugEnable(boolean debugEnable) {
        WindMillAd.sharedAds().setDebugEnable(debugEnable);
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        WindMillAd.sharedAds().setPersonalizedAdvertisingOn(on);
    }

    /**
     * Also takes the placement strategies from the HJ ad service into HJStorage.
     */
    public void startWithAppId(Context context, String appId) {
        for (Map.Entry<String, HJAdDto> strategy : HJAdService.strategies().entrySet()) {
            HJStorage.getInstance().putStrategy(strategy.getKey(), strategy.getValue());
        }
        WMAdConfig config = new WMAdConfig.Builder().appId(appId).build();
        WindMillAd.sharedAds().startWithAppId(context, appId, config, new WindMillAd.WindMillAdInitListener() {
            @Override
            public void onInitFailed(int errorCode, String msg) {
                SdkLog.error("广告SDK初始化失败：" + errorCode + " " + msg);
            }

            @Override
            public void onInitSuccess() {
                SdkLog.info("广告SDK初始化成功");
            }
        });
    }
}
