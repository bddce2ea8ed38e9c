package com.quatatix.vivatb;

import com.quatatix.vivatb.models.AdInfo;

/**
 * Callbacks for each ad source's bidding and loading phases; each failure callback also receives
 * the error.
 */
public interface WMAdSourceStatusListener {

    /**
     * bid start
     *
     * @param adInfo
     */
    void onAdSourceBiddingStart(AdInfo adInfo);

    /**
     * bid success
     *
     * @param adInfo
     */
    void onAdSourceBiddingSuccess(AdInfo adInfo);

    /**
     * bid failed
     *
     * @param adInfo
     * @param error
     */
    void onAdSourceBiddingFailed(AdInfo adInfo, WindMillError error);

    /**
     * load start
     *
     * @param adInfo
     */
    void onAdSourceLoadStart(AdInfo adInfo);

    /**
     * load success
     *
     * @param adInfo
     */
    void onAdSourceLoadSuccess(AdInfo adInfo);

    /**
     * load failed
     *
     * @param adInfo
     * @param error
     */
    void onAdSourceLoadFailed(AdInfo adInfo, WindMillError error);
}
