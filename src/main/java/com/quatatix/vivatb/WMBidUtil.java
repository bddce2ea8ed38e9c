/*
 * Gathers string constants that name keys for bidding and ad-result data, such as ecpm values,
 * winner and loser channels, currency and show or click flags. The class holds no methods; its
 * keys are read by other code.
 */
package com.quatatix.vivatb;

public class WMBidUtil {
    private final static String TAG = WMBidUtil.class.getSimpleName();
    public final static String LOAD_ID = "loadId";
    public final static String STRATEGY_ID = "strategyId";
    public final static String TOBID_ID = "tobidId";
    public final static String SBID_TYPE = "sBidType";
    public final static String EXPERIMENT_ID = "experimentId";
    public final static String NO_AD_URL = "noAdUrl";


    /**
     * Unlike the block above, these fields are not final, so they are not compile-time constants:
     * each use reads the field at run time, they cannot serve as switch case labels, and a
     * reassignment by any code changes the value every later reader sees.
     */
    public static String ADN = "adn";
    public static String BID_TYPE = "bid_type";
    public static String ECPM = "ecpm";
    public static String WIN_ECPM = "win_ecpm";
    public static String CURRENCY = "currency";

    /**
     * Keys for the winning and losing side of an auction, each with its own ecpm and channel
     * entry.
     */
    public static String WINNER_ECPM = "winner_ecpm";
    public static String WINNER_BIDFLOOR = "winner_bid_floor";
    public static String LOSER_ECPM = "loser_ecpm";
    public static String WINNER_CHANNEL = "winner_channel";
    public static String LOSER_CHANNEL = "loser_channel";

    public static String WINNER_IDTYPE = "winner_idtype";
    public static String AD_TIME = "ad_time";
    public static String IS_CLICK = "is_click";
    public static String IS_SHOW = "is_show";
    public static String CHANNEL_ID = "channel_id";
    public static String IS_WIN = "is_win";
    public static String LOSS_ECPM = "loss_ecpm";
    public static String REASON = "reason";
    public static String MATERIAL_TYPE = "material_type";
    public static String WATERFALL_ECPM = "waterfall_ecpm";
    public static String BIDDING_ECPM = "bidding_ecpm";
    public static String WATERFALL_CHANNEL = "waterfall_channel";
    public static String AD_USERNAME = "ad_username";
    public static String AD_TITLE = "ad_title";
    public static String BIDDING_CHANNEL = "bidding_channel";

}
