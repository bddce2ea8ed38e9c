/*
 * Lets the banner ad restart visibility ticking and ask whether refreshing is currently allowed.
 */
package com.quatatix.vivatb.banner;

public interface WMBannerRefreshListener {
    void checkVisibleStart();

    boolean isCanRefresh();
}
