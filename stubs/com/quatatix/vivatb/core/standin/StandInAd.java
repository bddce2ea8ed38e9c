// Stand-in for the mediation core's ad objects: the load every placeholder ad shares.
package com.quatatix.vivatb.core.standin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quatatix.vivatb.WMAdSourceStatusListener;
import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.TBError;
import com.quatatix.vivatb.base.WMBaseAd;
import com.quatatix.vivatb.core.api.ad.base.IWMBaseAd;
import com.quatatix.vivatb.models.AdInfo;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * A load with a placement id fills with one placeholder ad: load start and success go to the
 * facade's ad-source status listener, then onLoaded runs. An empty placement id fails the load.
 * Every callback is posted to the main looper. A show uses the ad up.
 */
abstract class StandInAd implements IWMBaseAd {

    final Handler handler = new Handler(Looper.getMainLooper());
    WMBaseAd baseAd;
    WindMillAdRequest adSlot;
    Activity activity;
    StandInAdInfo adInfo;
    private String loadFailMessages = "";

    abstract void onLoaded(String placementId);

    abstract void onLoadFailed(WindMillError error, String placementId);

    @Override
    public void setBaseAd(WMBaseAd baseAd) {
        this.baseAd = baseAd;
    }

    @Override
    public void setAdSlot(WindMillAdRequest adSlot) {
        this.adSlot = adSlot;
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void loadAd() {
        adInfo = null;
        String placementId = adSlot != null ? adSlot.getPlacementId() : null;
        if (TextUtils.isEmpty(placementId)) {
            TBError error = TBError.ERROR_ADN_LOAD.copy();
            error.setMessage(error.getMessage() + ": placement id is empty");
            loadFailMessages = error.getMessage();
            handler.post(() -> onLoadFailed(error, placementId));
            return;
        }
        StandInAdInfo info = new StandInAdInfo(adSlot, UUID.randomUUID().toString());
        handler.post(() -> {
            WMAdSourceStatusListener status = statusListener();
            if (status != null) {
                status.onAdSourceLoadStart(info);
            }
        });
        handler.post(() -> {
            adInfo = info;
            loadFailMessages = "";
            WMAdSourceStatusListener status = statusListener();
            if (status != null) {
                status.onAdSourceLoadSuccess(info);
            }
            onLoaded(placementId);
        });
    }

    private WMAdSourceStatusListener statusListener() {
        return baseAd != null ? baseAd.adSourceStatusListenerHolder.get() : null;
    }

    public boolean isReady() {
        return adInfo != null;
    }

    /**
     * The filled ad, or null (with the not-ready error for show) when none is ready; either way
     * the ad is used up.
     */
    StandInAdInfo takeAd() {
        StandInAdInfo info = adInfo;
        adInfo = null;
        return info;
    }

    static TBError notReady() {
        return TBError.ERROR_ADN_NOT_READY.copy();
    }

    @Override
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        adInfo = null;
    }

    @Override
    public String getLoadFailMessages() {
        return loadFailMessages;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public List<AdInfo> checkValidAdCaches() {
        return adInfo != null ? Collections.singletonList(adInfo) : Collections.emptyList();
    }
}
