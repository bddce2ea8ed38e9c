/*
 * Adds the losing side's view to the shared winner fields: the top bid and top waterfall prices
 * with their adn IDs, and the loser's own price and adn ID.
 */
package com.quatatix.vivatb.models;

public class WMRecommendLoser extends WMRecommendResult {
    /**
     * Only the two top prices default to "0"; the ID and loser fields start null.
     */
    public String bidTopEcpm="0";//竞价头部价格
    public String bidTopAdnId;//竞价头部ADNID
    public String waterfallTopEcpm="0";//广告源瀑布头部
    public String waterfallTopAdnId;//广告源瀑布头部的ADNID
    public String loserEcpm;//竞败ecpm
    public String loserAdnId;//竞败Adn id

    /**
     * materialType prints as the enum's name, not its numeric code as in WMBidResult.
     */
    @Override
    public String toString() {
        return "WMRecommendLoser{" +
                "bidTopEcpm='" + bidTopEcpm + '\'' +
                ", bidTopAdnId='" + bidTopAdnId + '\'' +
                ", waterfallTopEcpm='" + waterfallTopEcpm + '\'' +
                ", waterfallTopAdnId='" + waterfallTopAdnId + '\'' +
                ", loserEcpm='" + loserEcpm + '\'' +
                ", loserAdnId='" + loserAdnId + '\'' +
                ", winnerEcpm='" + winnerEcpm + '\'' +
                ", winnerAdnId='" + winnerAdnId + '\'' +
                ", materialType=" + materialType +
                ", adUserName='" + adUserName + '\'' +
                ", adTitle='" + adTitle + '\'' +
                '}';
    }
}
