/*
 * Initialises the GDT SDK for the mediation framework from the network's custom configuration.
 * initializeADN parses the custom_info JSON string and stores its appid in the Storage singleton,
 * where the ad adapters read it when they load. It then initialises and starts the SDK and reports
 * init success, or failure with code 10001, from the start callbacks. Storage is a lazily created
 * singleton holding that one app id.
 */
package com.hj.gdt;

import android.content.Context;
import android.util.Log;

import com.quatatix.vivatb.custom.WMCustomAdapterProxy;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.Map;

import org.json.JSONObject;

public class GdtCustomerProxy extends WMCustomAdapterProxy {

    private String TAG = getClass().getSimpleName();

    @Override
    public void initializeADN(Context context, Map<String, Object> requestInfo) {
        try {
            Log.d(TAG, "GdtCustomerProxy initializeADN");
            // Malformed JSON or a non-String value throws here and is reported as init failure
            // 10001 by the catch below.
            String customInfo = (String) requestInfo.get("custom_info");
            JSONObject jsonObject = new JSONObject(customInfo);
            // optString does not throw when appid is absent, so init goes on with the value it
            // returns.
            String appid = jsonObject.optString("appid");
            // Stored before the SDK calls, so the adapters can read it even if this start fails;
            // they restart the SDK themselves on each load.
            Storage.getInstance().setAppId(appid);
            GDTAdSdk.initWithoutStart(context, appid);
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                @Override
                public void onStartFailed(Exception e) {
                    Log.d(TAG, "onStartFailed");
                    callInitFail(10001, e.getMessage());
                }
                @Override
                public void onStartSuccess() {
                    Log.d(TAG, "onStartSuccess");
                    callInitSuccess();
                }
            });
        } catch (Throwable e) {
            Log.d(TAG, "GdtCustomerProxy initializeADN err: " + e.getMessage());
            callInitFail(10001, e.getMessage());
        }
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    @Override
    public void notifyPrivacyStatusChange() {
        Log.d(TAG, "notifyPrivacyStatusChange");
    }

    @Override
    public String getNetworkSdkVersion() {
        return "20260105";
    }

    public static class Storage {
        /**
         * volatile lets the double-checked creation in getInstance publish a fully built Storage
         * to other threads.
         */
        private static volatile Storage mInstance;
        /**
         * A plain field: initializeADN writes it and each adapter's load reads it.
         */
        private String appId;

        public static Storage getInstance(){
            // The unlocked check skips the lock once the instance exists. The second check inside
            // the lock stops two threads that both saw null from creating two instances.
            if(mInstance == null){
                synchronized (Storage.class){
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
