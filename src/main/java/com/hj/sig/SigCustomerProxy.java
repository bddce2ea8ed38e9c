/*
 * Initializes the ad SDK for the WM custom-adapter framework and keeps its app credentials for the
 * load adapters. initializeADN parses appid and key from the server's custom_info JSON and stores
 * them in Storage. It then applies fixed user and privacy settings and calls init and start on the
 * shared SDK instance. Only init's outcome is reported, through callInitSuccess or callInitFail.
 * The interstitial and reward adapters read the app id back from Storage when they load, so they
 * depend on initializeADN having stored it first.
 */
package com.hj.sig;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quatatix.vivasg.OnInitializationListener;
import com.quatatix.vivasg.OnStartListener;
import com.quatatix.vivasg.WindAdOptions;
import com.quatatix.vivasg.WindAds;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;

public class SigCustomerProxy
        extends WMCustomAdapterProxy {
    private String TAG = getClass().getSimpleName();

    @Override
    public String getNetworkSdkVersion() {
        return WindAds.getVersion();
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    @Override
    public void notifyPrivacyStatusChange() {
        Log.d(TAG,"notifyPrivacyStatusChange");
    }

    @Override
    public void initializeADN(Context context, Map<String, Object> serverExtra) {
        try {
            Log.d(TAG,"SigCustomerProxy initializeADN");
            // optString yields an empty string for a missing field; custom_info that is not valid
            // JSON throws and ends in callInitFail with code 10001.
            final String customInfo = (String) serverExtra.get("custom_info");
            JSONObject json = new JSONObject(customInfo);
            String appid = json.optString("appid");
            String key = json.optString("key");

            Storage.getInstance().setApp(appid, key);
            Log.d(TAG,"SigCustomerProxy initializeADN:" + appid);
            Log.d(TAG,"SigCustomerProxy initializeADN key:" + (TextUtils.isEmpty(key) ? "" : "***"));

            WindAds windAds = WindAds.sharedAds();
            // The app id from any earlier init is compared with the new one; on a first init it is
            // null or empty and the reset is skipped.
            String appId = windAds.getAppId();
            // A different app id was set earlier: clear the SDK's private field "b" before initializing again.
            if(appId != null && !"".equals(appId)) {
                if(!TextUtils.equals(appid, appId)) {
                    Field uninit = windAds.getClass().getDeclaredField("b");
                    uninit.setAccessible(true);
                    uninit.set(windAds, false);
                }
            }


            // These user and privacy values are fixed in code and do not depend on serverExtra.
            windAds.setUserAge(18);
            windAds.setAdult(true);
            windAds.setPersonalizedAdvertisingOn(true);
            windAds.setIsAgeRestrictedUser(2);

            windAds.setUserGDPRConsentStatus(1);
            WindAdOptions windAdOptions = new WindAdOptions(appid, key);
            // Only init reports to the framework: success calls callInitSuccess, and failure calls
            // callInitFail with code 10001 and the SDK's message.
            windAds.init(context,windAdOptions, new OnInitializationListener() {
                @Override
                public void onInitializationSuccess() {
                    callInitSuccess();
                }

                @Override
                public void onInitializationFail(String error) {

                    callInitFail(10001, error);
                }
            });
            // start is called right after init without waiting for init's callback, and neither
            // start outcome is acted on.
            windAds.start(new OnStartListener() {
                @Override
                public void onStartSuccess() {

                }

                @Override
                public void onStartFail(String error) {

                }
            });

            return;
        } catch (Exception e) {
            Log.d(TAG,"SigCustomerProxy initializeADN err: "+e.getMessage());
            callInitFail(10001,e.getMessage());
        } catch (Throwable e) {
            Log.d(TAG,"SigCustomerProxy initializeADN err: "+e.getMessage());
            callInitFail(10001,e.getMessage());
        }

    }

    /**
     * Process-wide holder for the app id and key, created lazily with double-checked locking on
     * the volatile instance; both getters return null until setApp is first called.
     */
    public static class Storage {
        private static volatile Storage mInstance;
        private String appId;
        private String appKey;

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

        public String getAppKey() {
            return appKey;
        }

        public void setApp(String appId, String appKey) {
            this.appId = appId;
            this.appKey = appKey;
        }
    }
}
