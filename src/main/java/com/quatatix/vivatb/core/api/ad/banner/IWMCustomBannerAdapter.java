/*
 * A banner network adapter, which also hands the core its banner view.
 */
package com.quatatix.vivatb.core.api.ad.banner;

import android.view.View;

import com.quatatix.vivatb.core.api.ad.IWMCustomBaseAdapter;

public interface IWMCustomBannerAdapter extends IWMCustomBaseAdapter {
    View getBannerView();
}
