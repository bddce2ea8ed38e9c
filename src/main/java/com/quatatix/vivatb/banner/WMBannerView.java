/*
 * Final banner view type that adds no behaviour. Each constructor forwards to WMAdViewImpl, so the
 * Activity passed in is the one weakly held for the ad.
 */
package com.quatatix.vivatb.banner;

import android.app.Activity;
import android.util.AttributeSet;

/**
 * <p>bannerView广告</p>
 */
public final class WMBannerView extends WMAdViewImpl {

    public WMBannerView(Activity context) {
        super(context);
    }

    public WMBannerView(Activity context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WMBannerView(Activity context, AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
