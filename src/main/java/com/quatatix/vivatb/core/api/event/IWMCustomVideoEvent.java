/*
 * Video callbacks an adapter makes, which IWMCustomRewardEvent extends: load success, show, play
 * error, click, skip, close, play complete and download.
 */
package com.quatatix.vivatb.core.api.event;

import com.quatatix.vivatb.base.WMAdapterError;

public interface IWMCustomVideoEvent extends IWMCustomBaseEvent {
    void callLoadSuccess();

    void callVideoAdShow();

    void callVideoAdPlayError(WMAdapterError error);

    void callVideoAdClick();

    void callVideoAdSkipped();

    void callVideoAdClosed();

    void callVideoAdPlayComplete();

    void callVideoAdDownload();
}
