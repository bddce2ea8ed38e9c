package com.quatatix.vivatb.models;

import java.util.HashMap;

/**
 * 包含流量竞胜率等信息汇报参数
 */
public class WMBidResult {
    public WMRecommendWinner winnerRecommendResult;//胜利方推荐结果

    public WMRecommendLoser loseRecommendResult;//竞败方推荐结果

    public boolean isWin;//是否胜利
    /**
     * 仅竞败方汇报 0代表胜利
     */
    public LoseReason loseReason = LoseReason.NONE;//竞败原因

    public String lossEcpm;//竞败方汇报其竞败时的竞败价格

    public String winEcpm;

    public String ecpm;
    public int adn;

    public MaterialType materialType = MaterialType.NONE;

    public String currency;

    public long adTime;//时间

    public String adTitle;
    public String adUserName;

    public BidType bidType = BidType.OTHER;
    //广告是否有展示 / 是否原生广告是否有曝光
    public ShowStatus isShow = ShowStatus.UNKNOWN;

    //广告是否有点击
    public ClickStatus isClick = ClickStatus.UNKNOWN;

    // 外层 key 为 adn，内层 key 为广告源，值为上报用的名称
    private static HashMap<Integer,HashMap<Integer, String>> AdnNameMap;
    static {
        AdnNameMap=new HashMap<>();
        HashMap<Integer, String> map21=new HashMap<>();
        map21.put(21,"9");
        map21.put(13,"1");
        map21.put(16,"2");
        map21.put(19,"3");
        map21.put(9,"4");
        AdnNameMap.put(21,map21);

        HashMap<Integer, String> map13=new HashMap<>();
        map13.put(21,"bqt");
        map13.put(11,"admob");
        map13.put(16,"ylh");
        map13.put(19,"kuai");
        map13.put(5,"applovin");
        map13.put(7,"is");
        AdnNameMap.put(13,map13);

        AdnNameMap.put(22,map13);

        // The map for 16 is empty, so getAdnName(16, x) always falls through to the fallback "2".
        AdnNameMap.put(16,new HashMap<>());

        HashMap<Integer, String> map19=new HashMap<>();
        map19.put(21,"baidu");
        map19.put(13,"chuanshanjia");
        map19.put(16,"guangdiantong");
        AdnNameMap.put(19,map19);

        HashMap<Integer, String> maps=new HashMap<>();
        maps.put(9,"1");
        maps.put(13,"2");
        maps.put(16,"3");
        maps.put(19,"4");
        maps.put(21,"5");
        maps.put(1,"6");
        maps.put(4,"7");
        maps.put(15 ,"8");
        AdnNameMap.put(9,maps);
        AdnNameMap.put(999,maps);
        AdnNameMap.put(998,maps);


    }
    /**
     * Lookup falls back in two stages: an unknown adn gives "0", and a known adn with an unknown
     * adntype gives a per-adn default. For example, getAdnName(19, 5) returns "other".
     */
    public static String getAdnName(int adn, int adntype) {
        HashMap<Integer, String> itemMap = AdnNameMap.get(adn);
        if(null!=itemMap){
            String name = itemMap.get(adntype);
            if(null!=name){
                return name;
            }else {
                switch (adn) {
                    case 9:
                    case 998:
                    case 999:
                        name = "10001";
                        break;
                    case 16:
                        name="2";
                        break;
                    case 19:
                        name="other";
                        break;
                    case 21:
                        name="10";
                        break;
                    default:
                        name="0";
                }
                return name;
            }
        }else {
            return "0";
        }
    }

    /**
     * Only adn 16 and 21 have codes; every other adn gets "". A null bidType is treated as OTHER.
     */
    public static String getBidType(int adn,BidType bidType){

        if(null==bidType){
            bidType = BidType.OTHER;
        }
        if(adn==16){
            switch(bidType){
                case SELF_SELLING_AD://自营广告
                    return "3";
                case LAYERED_PRICE_PROTECTION_SAME_CHANNEL_OTHER:
                    return "1";
                case BIDDING_SAME_CHANNEL_OTHER:
                    return "4";
                default:
                    return "2";
            }
        }else if(adn==21){
            switch(bidType){
                // Same-channel and other-channel variants share one code for adn 21.
                case LAYERED_PRICE_PROTECTION_OTHER_CHANNEL://保护价 逻辑
                case LAYERED_PRICE_PROTECTION_SAME_CHANNEL_OTHER://保护价 相同广告源
                    return "1";
                case PRICE_TAG_OTHER_CHANNEL://标价逻辑
                case PRICE_TAG_SAME_CHANNEL_OTHER://标价逻辑
                    return "2";
                case BIDDING_OTHER_CHANNEL://竞价

                case BIDDING_SAME_CHANNEL_OTHER://竞价
                    return "3";
                default:
                    return "4";//未知
            }
        }
        return "";
    }


    /**
     * 竞败原因 竞败方汇报 0代表胜利
     */
    public enum LoseReason {
        NONE(0),              // 0 - 无
        TIMEOUT(100),         // 100 - 超时
        NO_FILL(201),         // 201 - 无填充
        LOW_FLOOR_PRICE(202), // 202 - 低于价格门槛
        BID_FAIL(203),        // 203 - 竞败
        CACHE_EXPIRED(204),   // 204 - 缓存过期
        FILTER_FREQUENCY(301),// 301 - 广告频次过滤
        FILTER_MATERIAL(302), // 302 - 广告创意/素材过滤
        FILTER_PRODUCT(303),  // 303 - 广告主品牌/产品过滤
        OTHER(900),           // 900 - 其他
        CUSTOM(999);          // 999 - 自定义

        private final int value;

        LoseReason(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * An unknown code maps to OTHER, not NONE, so it cannot be taken for a win.
         */
        public static LoseReason fromValue(int value) {
            for (LoseReason reason : LoseReason.values()) {
                if (reason.value == value) {
                    return reason;
                }
            }
            return OTHER; // 默认返回 OTHER 如果找不到匹配项
        }
    }

    /**
     * 素材类型
     */
    public enum MaterialType {
        NONE(0),                    // 0 - 无
        HORIZONTAL_IMAGE(1),        // 1 - 横图
        VERTICAL_IMAGE(2),          // 2 - 竖图
        HORIZONTAL_VIDEO(3),        // 3 - 横版视频
        VERTICAL_VIDEO(4),          // 4 - 竖版视频
        GROUP_IMAGE(5),             // 5 - 组图（多图）
        BANNER(6),                  // 6 - BANNER
        OTHER(7);                   // 7 - 其他

        private final int value;

        MaterialType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static MaterialType fromValue(int value) {
            for (MaterialType type : MaterialType.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return OTHER; // 默认返回 OTHER 如果找不到匹配项
        }
    }

    //竞价类型
    public enum BidType{
        NONE("0"),                                      // 无
        LAYERED_PRICE_PROTECTION_OTHER_CHANNEL("1"),    // 分层最后名次胜出触发保护逻辑（其它广告源）
        PRICE_TAG_OTHER_CHANNEL("2"),                   // 标价逻辑（其它广告源）
        BIDDING_OTHER_CHANNEL("3"),                     // 竞价（其它广告源）
        OTHER("4"),                                     // 其他
        SELF_SELLING_AD("5") ,                          // 自营广告
        LAYERED_PRICE_PROTECTION_SAME_CHANNEL_OTHER("101"), // 分层最后名次胜出触发保护逻辑（同广告源不同广告位）
        PRICE_TAG_SAME_CHANNEL_OTHER("201"),                // 标价逻辑（同广告源不同广告位）
        BIDDING_SAME_CHANNEL_OTHER("301");                  // 竞价（同广告源不同广告位）

        private final String value;

        BidType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Values are strings, so "101" matches but " 101" or "0101" falls back to OTHER.
         */
        public static BidType fromValue(String value) {
            if (value == null) {
                return OTHER;
            }
            for (BidType type : BidType.values()) {
                if (type.value.equals(value)) {
                    return type;
                }
            }
            return OTHER; // 默认返回 OTHER 如果找不到匹配项
        }
    }

    //广告是否有展示 / 是否原生广告是否有曝光
    public enum ShowStatus {
        NOT_SHOWN(0), // 广告准备好了，但没有展示
        SHOWN(1),     // 广告展示了
        UNKNOWN(2)    // 未知
        ;

        private final int value;

        ShowStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ShowStatus fromValue(int value) {
            for (ShowStatus status : ShowStatus.values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return UNKNOWN; // 默认返回 UNKNOWN 如果找不到匹配项
        }
    }


    //广告是否有点击
    public enum ClickStatus {
        NOT_CLICKED(0), // 广告没有被点击
        CLICKED(1),     // 广告被点击了
        UNKNOWN(2)      // 未知
        ;

        private final int value;

        ClickStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ClickStatus fromValue(int value) {
            for (ClickStatus status : ClickStatus.values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return UNKNOWN; // 默认返回 UNKNOWN 如果找不到匹配项
        }
    }

    @Override
    public String toString() {
        // Enum fields print their numeric value, not the constant name.
        return "WMBidResult{" +
                "winnerRecommendResult=" + winnerRecommendResult +
                ", loseRecommendResult=" + loseRecommendResult +
                ", isWin=" + isWin +
                ", lossEcpm='" + lossEcpm + '\'' +
                ", winEcpm='" + winEcpm + '\'' +
                ", ecpm='" + ecpm + '\'' +
                ", loseReason=" + (loseReason != null ? loseReason.getValue() : null) +
                ", adn=" + adn +
                ", materialType=" + (materialType != null ? materialType.getValue() : null) +
                ", currency='" + currency + '\'' +
                ", adTime=" + adTime +
                ", adTitle='" + adTitle + '\'' +
                ", adUserName='" + adUserName + '\'' +
                ", bidType='" + (bidType != null ? bidType.getValue() : null) + '\'' +
                ", isShow=" + (isShow != null ? isShow.getValue() : null) +
                ", isClick=" + (isClick != null ? isClick.getValue() : null) +
                '}';
    }
}
