package com.hj.bz;

import android.content.Context;
import android.util.Log;

import com.beizi.fusion.BeiZis;

public class ReLoadUtil {

    private static String TAG = "HJ-BZ-ReLoadUtil";

    /**
     * Initializes the SDK again with the given app id, then asks the listener to load. If init or
     * the load throws, the listener is told that the load failed.
     */
    public static void reLoadChannelBz(Context context, String appid, LoadAdListener loadAdListener) {
        try {
            BeiZis.init(context, appid);
            loadAdListener.onLoadAd();
        } catch (Throwable e) {
            Log.d(TAG, "##############reLoadChannelBz appId error:  " + e.getMessage() + " appid: " + appid);
            loadAdListener.onLoadFail(1001, e.getMessage());
        }
    }

}
