/*
 * Holds winner price and adn ID, material type and advertiser fields shared by both recommendation
 * results.
 */
package com.quatatix.vivatb.models;

public class WMRecommendResult {

    public String winnerEcpm;
    public String winnerAdnId;//竞胜方ADNID

    public WMBidResult.MaterialType materialType;//物料类型

    public String adUserName;//广告主名称
    public String adTitle;
}
