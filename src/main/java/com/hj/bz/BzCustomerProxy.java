/*
 * Initializes the ad SDK for the mediation framework. initializeADN parses the custom_info string
 * in serverExtra as JSON, stores its appid in the Storage singleton, passes the id to BeiZis.init
 * and then reports success. The ad adapters in this package read the stored id back only for
 * logging.
 */
package com.hj.bz;

import android.content.Context;
import android.util.Log;

import com.beizi.fusion.BeiZis;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;

import java.util.Map;

import org.json.JSONObject;

public class BzCustomerProxy extends WMCustomAdapterProxy {

    private String TAG = getClass().getSimpleName();

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    @Override
    public void initializeADN(Context context, Map<String, Object> serverExtra) {
        // Any failure, such as a non-JSON custom_info or an exception from init, is caught as
        // Throwable and reported through callInitFail with code 10001.
        try {
            Log.d(TAG, "BzCustomerProxy initializeADN");

            String customInfo = (String) serverExtra.get("custom_info");
            JSONObject jsonObject = new JSONObject(customInfo);
            String appid = jsonObject.optString("appid");

            // Stored before init runs, so the id is kept even if init then throws.
            Storage.getInstance().setAppId(appid);

            BeiZis.init(context, appid);

            Log.d(TAG, "onStartSuccess");
            callInitSuccess();
        } catch (Throwable e) {
            Log.d(TAG, "BzCustomerProxy initializeADN err: " + e.getMessage());
            callInitFail(10001, e.getMessage());
        }
    }

    @Override
    public String getNetworkSdkVersion() {
        return BeiZis.getSdkVersion();
    }

    @Override
    public void notifyPrivacyStatusChange() {
        Log.d(TAG, "notifyPrivacyStatusChange");
    }

    public static class Storage {

        private static volatile Storage mInstance;

        /**
         * Double-checked locking: the volatile field publishes the constructed instance to other
         * threads, and the second check inside the lock keeps two threads from each creating one.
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

        private String appId;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }
    }

}
