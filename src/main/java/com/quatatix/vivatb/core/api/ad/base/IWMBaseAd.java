package com.quatatix.vivatb.core.api.ad.base;

import android.app.Activity;

import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.base.WMBaseAd;
import com.quatatix.vivatb.models.AdInfo;

import java.util.List;

/**
 * A core ad, as its facade drives it. setBaseAd gives it the facade's settings (the ad-source
 * status listener and the rest), read at load time.
 */
public interface IWMBaseAd {
    void setBaseAd(WMBaseAd baseAd);

    void setAdSlot(WindMillAdRequest adSlot);

    void setActivity(Activity activity);

    /**
     * Reads the settings given by setBaseAd at this point, so setBaseAd must come before this
     * call.
     */
    void loadAd();

    void destroy();

    String getLoadFailMessages();

    AdInfo getAdInfo();

    List<AdInfo> checkValidAdCaches();
}
