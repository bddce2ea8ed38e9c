/*
 * Native load callback: callLoadSuccess delivers the loaded items together as one list of
 * IWMCustomNativeAdData.
 */
package com.quatatix.vivatb.core.api.event;

import com.quatatix.vivatb.core.api.ad.feed.IWMCustomNativeAdData;

import java.util.List;

public interface IWMCustomNativeEvent extends IWMCustomBaseEvent {
    void callLoadSuccess(List<? extends IWMCustomNativeAdData> list);
}
