/*
 * Makes sure the KsAdSDK runs under a given app id before an ad request, then calls back into the
 * requesting adapter through LoadAdListener. When the ids already match, onLoadAd runs at once on
 * the calling thread. Otherwise the SDK is initialised and started, and onLoadAd or onLoadFail
 * follows from the init callback.
 */
package com.hj.ks;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;

public class ReLoadUtil {
    private static String TAG = "HJ-ReLoadUtil";

    public static void reLoadChannelKs(Context context, final String appId, final LoadAdListener listener) {

        try {
            // re-initialise the SDK when the requested app id differs from the current one
            if (!TextUtils.equals(appId, KsAdSDK.getAppId())) {
                KsAdSDK.init(context, new SdkConfig.Builder().appId(appId).showNotification(true).debug(true).setStartCallback(new KsInitCallback() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "reLoadChannelKs onSuccess:" + appId);
                        listener.onLoadAd();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Log.d(TAG, "reLoadChannelKs onFail:" + msg +" appid: "+appId);
                        listener.onLoadFail(code, msg);
                    }
                }).build());
                KsAdSDK.start();
            } else {
                listener.onLoadAd();
            }
        }catch (Exception e){
            Log.d(TAG, "##############reLoadChannelKs appId error:  "+e.getMessage() +" appid: "+appId);
            listener.onLoadFail(1001, e.getMessage());
        }catch (Throwable e){
            Log.d(TAG, "##############reLoadChannelKs appId error:  "+e.getMessage() +" appid: "+appId);
            listener.onLoadFail(1001, e.getMessage());
        }

    }
}
