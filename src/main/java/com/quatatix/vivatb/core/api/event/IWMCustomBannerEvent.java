/*
 * Banner callbacks an adapter makes: load success, show, show error, click and close, beside the
 * base event's calls.
 */
package com.quatatix.vivatb.core.api.event;

import com.quatatix.vivatb.base.WMAdapterError;

public interface IWMCustomBannerEvent extends IWMCustomBaseEvent {
    void callLoadSuccess();

    void callBannerAdShow();

    void callBannerAdShowError(WMAdapterError error);

    void callBannerAdClick();

    void callBannerAdClosed();
}
