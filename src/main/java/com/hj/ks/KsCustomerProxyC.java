/*
 * Follows the same initialization path as KsCustomerProxy: read appid from custom_info, store it,
 * then init and start the Ks ad SDK with callbacks that forward the init result. The id goes into
 * this class's own Storage, which is separate from KsCustomerProxy.Storage, so neither class sees
 * the other's id. The interstitial and reward adapters in this package read
 * KsCustomerProxy.Storage.
 */
package com.hj.ks;

import android.content.Context;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Variant of KsCustomerProxy with its own Storage, read by the "C" adapters.
 */
public class KsCustomerProxyC extends WMCustomAdapterProxy {
    private String TAG = getClass().getSimpleName();

    @Override
    public void notifyPrivacyStatusChange() {
        Log.d(TAG,"notifyPrivacyStatusChange");
    }

    @Override
    public void initializeADN(Context context, Map<String, Object> serverExtra){
        try {
            String customInfo = (String) serverExtra.get("custom_info");
            // optString yields an empty string when appid is missing, and that value is stored and
            // passed to the SDK unchanged.
            String appid=new JSONObject(customInfo).optString("appid");
            // Set before SDK init, so the id is kept whether or not init succeeds.
            Storage.getInstance().setAppId(appid);
            Log.d(TAG,"KsCustomerProxyC initializeADN:" + appid);
            SdkConfig sdkConfig = new SdkConfig.Builder()
                    .appId(appid)
                    .showNotification(true)
                    .debug(true)
                    .setStartCallback(new KsInitCallback() {
                        @Override
                        public void onSuccess() {
                            Log.d(TAG,"success");
                            callInitSuccess();
                        }
                        @Override
                        public void onFail(int code, String msg) {
                            Log.d(TAG,"fail:" + code + ":" + msg);
                            callInitFail(code, msg);
                        }
                    })
                    .build();
            KsAdSDK.init(context, sdkConfig);
            KsAdSDK.start();

        } catch (JSONException e) {
            e.printStackTrace();
            // Only a JSON parse failure is turned into init failure 10001 here; any other
            // exception propagates to the caller of initializeADN.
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
        private static Storage mInstance;
        /**
         * Null until initializeADN on this class runs.
         */
        private String appId;
        /**
         * Lazily creates the single instance, checking for null again inside the lock so racing
         * first callers share one object.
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
