package com.quatatix.vivatb;

/**
 * Init progress of each ad network, reported by its adapter proxy.
 */
public interface WMNetworkInitListener {
    /**
     * channelId identifies the network in all three callbacks.
     */
    void onNetworkInitBefore(int channelId, Object initInstance);

    void onNetworkInitFailed(int channelId, int code, String msg);

    void onNetworkInitSuccess(int channelId);
}
