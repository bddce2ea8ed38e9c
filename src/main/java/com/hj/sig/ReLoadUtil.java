package com.hj.sig;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quatatix.vivasg.OnInitializationListener;
import com.quatatix.vivasg.WindAdOptions;
import com.quatatix.vivasg.WindAds;

import java.lang.reflect.Field;

/**
 * Makes sure the shared WindAds runs under the requested app id before an ad request is made.
 */
public class ReLoadUtil {
    private static String TAG = "HJ-SIG-ReLoadUtil";

    public static void reLoadChannelSig(Context context, final String appId, final Runnable loader) {
        try {
            WindAds windAds = WindAds.sharedAds();
            if (!TextUtils.equals(appId, windAds.getAppId())) {
                // Cleared as SigCustomerProxy does, so init takes the new id; the key comes from
                // the proxy's Storage, since only the id is passed in.
                Field uninit = windAds.getClass().getDeclaredField("b");
                uninit.setAccessible(true);
                uninit.set(windAds, false);
                windAds.init(context, new WindAdOptions(appId, SigCustomerProxy.Storage.getInstance().getAppKey()), new OnInitializationListener() {
                    @Override
                    public void onInitializationSuccess() {
                        loader.run();
                    }

                    @Override
                    public void onInitializationFail(String error) {
                        // The load is dropped and only logged.
                        Log.d(TAG, "reLoadChannelSig onInitializationFail:" + error + " appid: " + appId);
                    }
                });
            } else {
                loader.run();
            }
        } catch (Throwable e) {
            Log.d(TAG, "##############reLoadChannelSig appId error:  " + e.getMessage() + " appid: " + appId);
        }
    }
}
