/*
 * Bridges a channel SDK's initialisation to the host. setInitListener stores the channel id, name
 * and listener, and the three final call methods then log each before, failure and success event
 * and forward it to that listener. Subclasses must implement baseOnToBidCustomAdapterVersion, and
 * getAdapterSdkVersion returns a fixed 47000 unless overridden.
 */
package com.quatatix.vivatb.custom;

import android.text.TextUtils;

import com.quatatix.vivatb.WMNetworkInitListener;
import com.quatatix.vivatb.common.logger.LogFactory;
import com.quatatix.vivatb.core.api.IWMCustomAdapterProxy;

/**
 * 各渠道 adapter 需要桥接 sdk 版本
 */
public abstract class WMCustomAdapterProxy implements IWMCustomAdapterProxy {
    public static final String LOG_TAG = "AdapterProxy";
    public String channelName;
    public int channelId;

    public WMNetworkInitListener initListener;

    public final void callInitBefore(Object initInstance) {
        // Unlike the failure and success paths, this one does not catch an exception thrown by the
        // listener, so such an exception reaches the caller.
        LogFactory.getLogger().d(getChannelName() + LOG_TAG, () -> "callInitBefore " + " initInstance " + initInstance);
        if (initListener != null) {
            initListener.onNetworkInitBefore(channelId, initInstance);
        }
    }

    public final void callInitFail(int code, String msg) {
        LogFactory.getLogger().e(getChannelName() + LOG_TAG, () -> "callInitFail " + channelId + " error code " + code + " message " + msg + " sdkVersion: " + getNetworkSdkVersion());
        // An exception from the listener is caught and dropped, so it never propagates back into
        // the channel's init callback.
        try {
            if (initListener != null) {
                initListener.onNetworkInitFailed(channelId, code, msg);
            }
        } catch (Exception ignore) {
        }
    }

    public final void callInitSuccess() {
        LogFactory.getLogger().d(getChannelName() + LOG_TAG, () -> "callInitSuccess " + channelId + " sdkVersion: " + getNetworkSdkVersion());
        try {
            if (initListener != null) {
                initListener.onNetworkInitSuccess(channelId);
            }
        } catch (Exception ignore) {
        }
    }

    public String getChannelName() {
        // A null or empty name becomes "", so before setInitListener runs the log tag reads
        // "AdapterProxy" rather than "nullAdapterProxy".
        return TextUtils.isEmpty(channelName) ? "" : channelName;
    }


    public abstract int baseOnToBidCustomAdapterVersion();

    @Override
    public int getAdapterSdkVersion() {
        return 47000;
    }

    @Override
    public final void setInitListener(int channelId, String channelName, WMNetworkInitListener listener) {
        this.channelName = channelName;
        this.channelId = channelId;
        this.initListener = listener;
    }
}
