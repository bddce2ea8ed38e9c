package com.quatatix.vivatb.core.api;

import android.content.Context;

import com.quatatix.vivatb.WMNetworkInitListener;

import java.util.Map;

/**
 * One ad network's initialiser, created and driven by the core.
 */
public interface IWMCustomAdapterProxy {
    void initializeADN(Context context, Map<String, Object> serverExtra);

    String getNetworkSdkVersion();

    void notifyPrivacyStatusChange();

    int getAdapterSdkVersion();

    /**
     * Gives the proxy its channel's id and name and the listener it reports init progress to.
     */
    void setInitListener(int channelId, String channelName, WMNetworkInitListener listener);
}
