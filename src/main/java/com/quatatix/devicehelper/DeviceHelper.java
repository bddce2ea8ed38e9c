package com.quatatix.devicehelper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.quatatix.devicehelper.msaoaid.MsaOaidHelper;
import com.quatatix.vivacn.logger.SigmobLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Caches the OAID process-wide and fetches it at most once at a time on a background thread, with
 * a 10 s give-up timer on mainHandler.
 */
public final class DeviceHelper {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static volatile Thread fetchThread;
    private static int retryCount = 0;
    private static volatile String oaid;
    private static final List<MsaOaidHelper.OaidCallback> waiting = new ArrayList<>();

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
     * Hands the id to every caller waiting on the current fetch and ends that fetch, so a later
     * call may start a new one.
     */
    private static void deliver(String id) {
        List<MsaOaidHelper.OaidCallback> callbacks;
        synchronized (DeviceHelper.class) {
            callbacks = new ArrayList<>(waiting);
            waiting.clear();
            fetchThread = null;
        }
        for (MsaOaidHelper.OaidCallback callback : callbacks) {
            callback.OnIdsAvalid(id);
        }
    }

    /**
     * A cached non-empty id is returned at once. Once retryCount exceeds 10, callers get ""
     * immediately. Otherwise the caller waits for the running fetch, or starts one.
     */
    public static synchronized void getOAID(final Context context, final MsaOaidHelper.OaidCallback callback) {
        if (TextUtils.isEmpty(oaid)) {
            if (retryCount > 10) {
                if (callback != null) {
                    callback.OnIdsAvalid("");
                    return;
                }
            } else {
                if (callback != null) {
                    waiting.add(callback);
                }
                if (fetchThread != null) {
                    return;
                }
                Log.d("", "Thread create, current thread num: " + Thread.activeCount());
                fetchThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SigmobLog.d("private getOAID");
                        MsaOaidHelper.requestOaid(context, new MsaOaidHelper.OaidCallback() {
                            @Override
                            public void OnIdsAvalid(String oaid) {
                                DeviceHelper.setOaid(oaid);

                                // On success, pending handler work, including the 10 s timeout, is
                                // removed, so the timeout cannot also report "".
                                if (DeviceHelper.getHandler() != null) {
                                    DeviceHelper.getHandler().removeCallbacksAndMessages(null);
                                }
                                DeviceHelper.deliver(oaid);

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
                        // Skipped once the fetch has ended or its id has arrived.
                        if (DeviceHelper.getFetchThread() != null && TextUtils.isEmpty(oaid)) {
                            // Setting the count to 11 exceeds the limit of 10, so every later call
                            // returns "" without starting another fetch.
                            DeviceHelper.setRetryCount(11);

                            if (DeviceHelper.getHandler() != null) {
                                DeviceHelper.getHandler().removeCallbacksAndMessages(null);
                            }
                            DeviceHelper.deliver("");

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
