/*
 * Carries one ad's bidding outcome for reporting: public fields that callers fill in, covering win
 * or loss, prices, loss reason, material type, bid type and show and click status, plus
 * recommendation objects for the winning and losing side. Nested enums map each status to the
 * numeric or string code used in reports, and each fromValue falls back to a default for unknown
 * codes. Static helpers translate an adn and an ad source into that adn's own name code and bid
 * type code, using a lookup table built once when the class loads.
 */
package com.quatatix.vivatb.models;

import com.quatatix.vivatb.WMNetworkConfig;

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

    /**
     * materialType, bidType, isShow and isClick start at NONE, OTHER, UNKNOWN and UNKNOWN, so a
     * result never filled in still reports the codes 0, "4", 2 and 2.
     */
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
    private static HashMap<Integer,HashMap<Integer, String>> adnNames;
    static {
        // Filled only in this static block and afterwards only read by getAdnName.
        adnNames=new HashMap<>();
        HashMap<Integer, String> baiduNames=new HashMap<>();
        baiduNames.put(WMNetworkConfig.BAIDU,"9");
        baiduNames.put(WMNetworkConfig.CSJ,"1");
        baiduNames.put(WMNetworkConfig.GDT,"2");
        baiduNames.put(WMNetworkConfig.KUAISHOU,"3");
        baiduNames.put(WMNetworkConfig.SIGMOB,"4");
        adnNames.put(WMNetworkConfig.BAIDU,baiduNames);

        HashMap<Integer, String> csjNames=new HashMap<>();
        csjNames.put(WMNetworkConfig.BAIDU,"bqt");
        csjNames.put(WMNetworkConfig.ADMOB,"admob");
        csjNames.put(WMNetworkConfig.GDT,"ylh");
        csjNames.put(WMNetworkConfig.KUAISHOU,"kuai");
        csjNames.put(WMNetworkConfig.APPLOVIN,"applovin");
        csjNames.put(WMNetworkConfig.IRONSOURCE,"is");
        adnNames.put(WMNetworkConfig.CSJ,csjNames);

        // GROMORE shares the very same map object as CSJ, so any entry added to csjNames applies
        // to both adns.
        adnNames.put(WMNetworkConfig.GROMORE,csjNames);

        // The GDT map is empty, so getAdnName(GDT, x) always falls through to the fallback "2".
        adnNames.put(WMNetworkConfig.GDT,new HashMap<>());

        HashMap<Integer, String> kuaishouNames=new HashMap<>();
        kuaishouNames.put(WMNetworkConfig.BAIDU,"baidu");
        kuaishouNames.put(WMNetworkConfig.CSJ,"chuanshanjia");
        kuaishouNames.put(WMNetworkConfig.GDT,"guangdiantong");
        adnNames.put(WMNetworkConfig.KUAISHOU,kuaishouNames);

        HashMap<Integer, String> sigmobNames=new HashMap<>();
        sigmobNames.put(WMNetworkConfig.SIGMOB,"1");
        sigmobNames.put(WMNetworkConfig.CSJ,"2");
        sigmobNames.put(WMNetworkConfig.GDT,"3");
        sigmobNames.put(WMNetworkConfig.KUAISHOU,"4");
        sigmobNames.put(WMNetworkConfig.BAIDU,"5");
        sigmobNames.put(WMNetworkConfig.MOBVISTA,"6");
        sigmobNames.put(WMNetworkConfig.VUNGLE,"7");
        sigmobNames.put(WMNetworkConfig.FACEBOOK,"8");
        adnNames.put(WMNetworkConfig.SIGMOB,sigmobNames);
        // TOBID_ADX and TOBID_SAAS share the SIGMOB map object, so all three resolve ad sources to
        // the same codes.
        adnNames.put(WMNetworkConfig.TOBID_ADX,sigmobNames);
        adnNames.put(WMNetworkConfig.TOBID_SAAS,sigmobNames);


    }
    /**
     * Looks up adn's table, then the ad source adntype within it. An adn with no table gives "0";
     * a known adn with no entry for adntype gives that adn's fallback. Example: getAdnName(SIGMOB,
     * MOBVISTA) gives "6", getAdnName(TOBID_ADX, ADMOB) gives the fallback "10001", and
     * getAdnName(CSJ, SIGMOB) gives "0" through the default branch.
     */
    public static String getAdnName(int adn, int adntype) {
        HashMap<Integer, String> itemMap = adnNames.get(adn);
        if(null!=itemMap){
            String name = itemMap.get(adntype);
            if(null!=name){
                return name;
            }else {
                // CSJ and GROMORE have no case label, so their misses fall to "0", the same code
                // returned for an adn with no table.
                switch (adn) {
                    case WMNetworkConfig.SIGMOB:
                    case WMNetworkConfig.TOBID_SAAS:
                    case WMNetworkConfig.TOBID_ADX:
                        name = "10001";
                        break;
                    case WMNetworkConfig.GDT:
                        name="2";
                        break;
                    case WMNetworkConfig.KUAISHOU:
                        name="other";
                        break;
                    case WMNetworkConfig.BAIDU:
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
     * Only GDT and Baidu have codes; every other adn gets "". A null bidType is treated as OTHER.
     */
    public static String getBidType(int adn,BidType bidType){

        if(null==bidType){
            bidType = BidType.OTHER;
        }
        // These codes differ from BidType.getValue: for example BIDDING_OTHER_CHANNEL yields "2"
        // for GDT through the default branch but "3" for Baidu, while its own value is "3".
        if(adn==WMNetworkConfig.GDT){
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
        }else if(adn==WMNetworkConfig.BAIDU){
            switch(bidType){
                case LAYERED_PRICE_PROTECTION_OTHER_CHANNEL://保护价 逻辑
                case LAYERED_PRICE_PROTECTION_SAME_CHANNEL_OTHER://保护价 相同广告源
                    return "1";
                case PRICE_TAG_OTHER_CHANNEL://标价逻辑
                case PRICE_TAG_SAME_CHANNEL_OTHER://标价逻辑
                    return "2";
                // Falls through to the next label, so both bidding kinds share "3".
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

        /**
         * Each constant's report code; the codes are all distinct, so fromValue finds at most one
         * match.
         */
        private final int value;

        LoseReason(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear scan over all constants; a code with no constant, such as 205, returns OTHER, so
         * reading it back with getValue gives 900, not 205.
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

        /**
         * Unknown codes such as 8 or -1 map to OTHER, whose own value is 7.
         */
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

        /**
         * Codes are strings here, unlike the other enums, and the same-channel variants use "101",
         * "201" and "301".
         */
        private final String value;

        BidType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Matches by exact string equality, so "01" or " 1" finds nothing and yields OTHER, as
         * does null.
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

        /**
         * Unknown codes fall back to UNKNOWN, whose value 2 is also the field's default.
         */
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

        /**
         * Same rule as ShowStatus: any code other than 0 or 1 becomes UNKNOWN.
         */
        public static ClickStatus fromValue(int value) {
            for (ClickStatus status : ClickStatus.values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return UNKNOWN; // 默认返回 UNKNOWN 如果找不到匹配项
        }
    }

    /**
     * Enum fields are printed as their codes through getValue, not their names, and a null enum
     * field prints null; the recommendation objects print through their own toString.
     */
    @Override
    public String toString() {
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
