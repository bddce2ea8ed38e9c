/*
 * Holds the request parameters for an interstitial ad: placement id, user id and options go to
 * WindMillAdRequest along with the fixed value 4, and this class adds an app title, an app
 * description and the disableAutoHideAd flag. The three constructors chain, each setting its extra
 * fields after calling the shorter one, and setters let callers change these fields later.
 */
package com.quatatix.vivatb.interstitial;

import com.quatatix.vivatb.WindMillAdRequest;

import java.util.Map;

public class WMInterstitialAdRequest extends WindMillAdRequest {
    /**
     * Stays null unless the six-argument constructor or setAppTitle sets it; appDesc behaves the
     * same.
     */
    public String appTitle;
    public String appDesc;
    public boolean disableAutoHideAd;

    public WMInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options, 4);

        // Written explicitly, although a Java boolean field already starts as false.
        disableAutoHideAd = false;
    }

    /**
     *   插屏广告创建请求类
     * @param placementId 广告的placementId
     * @param userId 用户唯一id
     * @param options 需要传递所有参数key字段
     * @param disableAutoHideAd 是否关闭自动隐藏的功能，默认为false
     */
    public WMInterstitialAdRequest(String placementId, String userId, Map<String, Object> options,boolean disableAutoHideAd){
       // Chains first so the three-argument defaults run, then overwrites the flag with the
       // caller's value.
       this( placementId,  userId,  options);
       this.disableAutoHideAd = disableAutoHideAd;
    }

    /**
     *
     * @param placementId 广告的placementId
     * @param userId 用户唯一id
     * @param options 需要传递所有参数key字段
     * @param appTitle app名称
     * @param appDesc 应用介绍
     * @param disableAutoHideAd 是否关闭自动隐藏的功能，默认为false
     */
    public WMInterstitialAdRequest(String placementId, String userId, Map<String, Object> options,String appTitle,String appDesc,boolean disableAutoHideAd){
        this( placementId,  userId,  options, disableAutoHideAd);
        this.appTitle = appTitle;
        this.appDesc = appDesc;
    }



    public String getAppDesc() {
        return appDesc;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public boolean isDisableAutoHideAd() {
        return disableAutoHideAd;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public void setDisableAutoHideAd(boolean disableAutoHideAd) {
        this.disableAutoHideAd = disableAutoHideAd;
    }
}
