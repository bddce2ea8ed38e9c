package com.hj.gdt;

import android.content.Context;
import android.util.Log;

import com.qq.e.comm.managers.GDTAdSdk;

public class ReLoadUtil {

    private static String TAG = "HJ-GDT-ReLoadUtil";

    /**
     * Initialises and starts the SDK on every call. The listener loads on a successful start; on a
     * start failure or an exception it is told that the load failed.
     */
    public static void reLoadChannelGdt(Context context,String appId,LoadAdListener listener){
        try {
            GDTAdSdk.initWithoutStart(context, appId);
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                @Override
                public void onStartFailed(Exception e) {
                    Log.d(TAG, "reLoadChannelGdt onStartFailed");
                    listener.onLoadFail(1001, e.getMessage());
                }
                @Override
                public void onStartSuccess() {
                    Log.d(TAG, "reLoadChannelGdt onStartSuccess");
                    listener.onLoadAd();
                }
            });
        } catch (Throwable e) {
            Log.d(TAG, "##############reLoadChannelGdt appId error:  " + e.getMessage() + " appid: " + appId);
            listener.onLoadFail(1001, e.getMessage());
        }
    }

}
