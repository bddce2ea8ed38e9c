/*
 * Splash callbacks an adapter makes: load success, show, show error, skip, click and close, beside
 * the base event's calls.
 */
package com.quatatix.vivatb.core.api.event;

import com.quatatix.vivatb.base.WMAdapterError;

public interface IWMCustomSplashEvent extends IWMCustomBaseEvent {
    void callLoadSuccess();

    void callSplashAdShowError(WMAdapterError error);

    void callSplashAdShow();

    void callSplashAdSkipped();

    void callSplashAdClick();

    void callSplashAdClosed();
}
