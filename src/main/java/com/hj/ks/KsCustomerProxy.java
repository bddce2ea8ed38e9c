/*
 * Initializes the Ks ad SDK for the custom adapter system and keeps the app id for the ad
 * adapters. initializeADN parses the app id from the server's custom_info JSON and stores it in
 * the Storage singleton. It then builds the SDK config and calls init and start. Success or
 * failure arrives later through KsInitCallback and is forwarded as callInitSuccess or
 * callInitFail, while the interstitial and reward adapters read the stored id before each load.
 */
package com.hj.ks;

import android.content.Context;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;

import java.util.Map;

import org.json.JSONObject;

public class KsCustomerProxy extends WMCustomAdapterProxy {
    private String TAG = getClass().getSimpleName();

    @Override
    public void notifyPrivacyStatusChange() {
        Log.d(TAG,"notifyPrivacyStatusChange");
    }


    @Override
    public void initializeADN(Context context, Map<String, Object> serverExtra){

        try {

            // custom_info must be a JSON string. optString gives an empty string when appid is
            // absent, and that value is stored and used as is.
            String customInfo = (String) serverExtra.get("custom_info");
            String appid = new JSONObject(customInfo).optString("appid");

            // Stored before the SDK starts, so the id stays available to the adapters even when
            // init later fails.
            Storage.getInstance().setAppId( appid );

            Log.d(TAG,"KsCustomerProxy initializeADN:" + appid);

            // The callback set here, not the return of init or start, decides which init result is
            // reported.
            SdkConfig sdkConfig = new SdkConfig.Builder()
                    .appId(appid)
                    .showNotification(true) // 是否在通知栏显示下载进度
                        .debug(true)
                    .setStartCallback(new KsInitCallback() {
                        @Override
                        public void onSuccess() {
                            //初始化成功
                            Log.d(TAG,"success");
                            callInitSuccess();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            //初始化失败
                            Log.d(TAG,"fail:" + code + ":" + msg);
                            callInitFail(code, msg);
                        }
                    })
                    .build();

            KsAdSDK.init(context, sdkConfig);

            KsAdSDK.start();
        } catch (Exception e) {
            Log.d(TAG,"KsCustomerProxy initializeADN err: " + e.getMessage());
            // Any failure while reading the config or starting the SDK, including Errors caught by
            // the next clause, is reported as init failure 10001 with its message.
            callInitFail(10001, e.getMessage());
        } catch (Throwable e){
            Log.d(TAG,"KsCustomerProxy initializeADN err: " + e.getMessage());
            callInitFail(10001, e.getMessage());
        }

    }

    @Override
    public String getNetworkSdkVersion() {
        return KsAdSDK.getSDKVersion();
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    public static class Storage {
        /**
         * volatile lets the double-checked creation in getInstance publish a fully built instance
         * to other threads.
         */
        private static volatile Storage mInstance;
        /**
         * Written by initializeADN and read by the adapters on each load; null until the first
         * initialization.
         */
        private String appId;

        /**
         * Lazily creates one shared instance; the second null check inside the lock keeps two
         * threads that both saw null from making two.
         */
        public static Storage getInstance() {
            if (mInstance == null) {
                synchronized (Storage.class) {
                    if (mInstance == null) {
                        mInstance = new Storage();
                    }
                }
            }
            return mInstance;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }
    }
}
