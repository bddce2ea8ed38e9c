package com.quatatix.devicehelper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.quatatix.devicehelper.msaoaid.MsaOaidHelper;
import com.quatatix.vivacn.logger.SigmobLog;

/**
 * Caches the OAID process-wide and fetches it at most once at a time on a background thread, with
 * a 10 s give-up timer on mainHandler.
 */
public final class DeviceHelper {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Thread fetchThread;
    private static int retryCount = 0;
    private static String oaid;

    public DeviceHelper() {
    }

    public static Handler setHandler(Handler handler) {
        mainHandler = handler;
        return handler;
    }

    public static Handler getHandler() {
        return mainHandler;
    }

    public static int setRetryCount(int count) {
        retryCount = count;
        return count;
    }

    public static String setOaid(String id) {
        oaid = id;
        return id;
    }

    public static Thread getFetchThread() {
        return fetchThread;
    }

    /**
     * A cached non-empty id is returned at once. Once retryCount exceeds 10, callers get ""
     * immediately. While a fetch thread exists, further calls start nothing new.
     */
    public static void getOAID(final Context context, final MsaOaidHelper.OaidCallback callback) {
        if (TextUtils.isEmpty(oaid)) {
            if (retryCount > 10) {
                if (callback != null) {
                    callback.OnIdsAvalid("");
                    return;
                }
            } else if (fetchThread == null) {
                Log.d("", "Thread create, current thread num: " + Thread.activeCount());
                fetchThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SigmobLog.d("private getOAID");
                        MsaOaidHelper.requestOaid(context, new MsaOaidHelper.OaidCallback() {
                            @Override
                            public void OnIdsAvalid(String oaid) {
                                DeviceHelper.setOaid(oaid);
                                if (callback != null) {
                                    callback.OnIdsAvalid(oaid);
                                }

                                // On success, pending handler work, including the 10 s timeout, is
                                // removed and the handler is dropped, so the timeout cannot also
                                // report "".
                                if (DeviceHelper.getHandler() != null) {
                                    DeviceHelper.getHandler().removeCallbacksAndMessages(null);
                                    DeviceHelper.setHandler((Handler) null);
                                }

                            }
                        });
                    }
                });
                fetchThread.start();
                // Counts the attempts. Together with the check above, this caps how many fetch
                // threads can be started.
                ++DeviceHelper.retryCount;
                // Give up after 10 seconds and report an empty id
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (DeviceHelper.getFetchThread() != null) {
                            // Setting the count to 11 exceeds the limit of 10, so every later call
                            // returns "" without starting another fetch.
                            DeviceHelper.setRetryCount(11);
                            if (callback != null) {
                                callback.OnIdsAvalid("");
                            }

                            if (DeviceHelper.getHandler() != null) {
                                DeviceHelper.getHandler().removeCallbacksAndMessages((Object) null);
                                DeviceHelper.setHandler((Handler) null);
                            }

                        }
                    }
                }, 10000L);
                return;
            }
        } else if (callback != null) {
            callback.OnIdsAvalid(oaid);
        }

    }
}
