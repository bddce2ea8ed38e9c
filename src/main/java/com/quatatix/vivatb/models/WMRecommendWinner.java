/*
 * Adds the second-highest bid and waterfall prices with their adn IDs to the shared winner fields;
 * every field starts null.
 */
package com.quatatix.vivatb.models;

public class WMRecommendWinner extends WMRecommendResult{
    public String bidSecondEcpm;//竞价第二价格
    public String bidSecondAdnId;//竞价第二价ADNID
    public String waterfallSecondEcpm;//广告源瀑布第二价格
    public String waterfallSecondAdnId;//广告源瀑布第二价ADNID

    /**
     * Lists the subclass fields first, then the inherited ones, with materialType printed by its
     * enum name.
     */
    @Override
    public String toString() {
        return "WMRecommendWinner{" +
                "bidSecondEcpm='" + bidSecondEcpm + '\'' +
                ", bidSecondAdnId='" + bidSecondAdnId + '\'' +
                ", waterfallSecondEcpm='" + waterfallSecondEcpm + '\'' +
                ", waterfallSecondAdnId='" + waterfallSecondAdnId + '\'' +
                ", winnerEcpm='" + winnerEcpm + '\'' +
                ", winnerAdnId='" + winnerAdnId + '\'' +
                ", materialType=" + materialType +
                ", adUserName='" + adUserName + '\'' +
                ", adTitle='" + adTitle + '\'' +
                '}';
    }
}
