/*
 * Declares the getters that describe one loaded ad: its ad source and placement IDs, prices such
 * as eCPM and pecpm as strings, load and play priorities, bidding flags, third-party mediation
 * fields, and the native ad data for feed and native formats. Every member is abstract, so
 * implementations supply all values.
 */
package com.quatatix.vivatb.models;

import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.Map;

public interface AdInfo {
    /**
     * 返回对方原始信息
     */
    Object getChannelObject();

    /**
     * 信息流广告、原生广告的广告数据
     *
     * @return WMNativeAdData
     */
    WMNativeAdData getNativeAdData();

    int getReward_timing();

    int getNetwork_adType();

    String getOfferId();

    Map<String, Object> getOptions();

    String getRuleId();

    /**
     * 广告源 id
     */
    int getNetworkId();

    /**
     * 广告源名称
     */
    String getNetworkName();

    /**
     * 广告源的广告位ID
     */
    String getNetworkPlacementId();

    /**
     * 广告类型
     */
    int getAdType();

    /**
     * 广告位ID
     */
    String getPlacementId();

    String getScene();

    int getAggreWaterfallId();

    String getNetWorkOptions();

    /**
     * ecpm
     */
    String geteCPM();

    /**
     * 分成后期望 CPM
     */
    String getPecpm();

    /**
     * Boxed Integer rather than int, so an implementation may return null here, unlike the other
     * numeric getters.
     */
    Integer getAdSourceIndex();

    /**
     * 广告单元优先级
     */
    int getLoadPriority();

    /**
     * 广告展示优先级
     */
    int getPlayPriority();

    String getGroupId();

    /**
     * 用户 id
     */
    String getUserId();

    String SString();

    /**
     * 是否是头部竞价
     */
    boolean isHeaderBidding();

    String getThirdMediationSlotId();
    String getThirdMediationPrice();
    String getCurrency();

    int getIsNativeAdSource();
    int getAbFlag();

    /**
     * 返回当次广告的唯一标识
     */
    String getLoadId();

    String getThirdMediationName();

    String getThirdMediationBiddingType();

    Map<String, String> getSaasChannelInfo();

    int getBidType();

    /**
     * Redeclaring toString adds no obligation, since every implementation already inherits one
     * from Object.
     */
    @Override
    String toString();
}
