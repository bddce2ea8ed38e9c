package com.quatatix.octopus;

import com.quatatix.vivatb.common.util.NumberUtils;
import com.quatatix.vivatb.models.WMBidResult;

/**
 * Sends the mediation's bidding result to the Octopus ad held by a wrapper: a win reports the
 * runner-up's price, a loss the winner's price, the reason code and the winning channel id.
 * Prices arrive as decimal strings such as "12.5" and are cut to whole units; a missing or
 * malformed price counts as 0. A null wrapper or result sends nothing.
 */
public class Utils {

    public static void notifyBiddingResult(OpInterstitialAd ad, WMBidResult result) {
        if (ad != null && result != null) {
            if (result.isWin) {
                // Example: a lossEcpm of "12.5" is sent as 12.
                ad.sendWinNotice(NumberUtils.parseInt(result.lossEcpm));
            } else {
                ad.sendLossNotice(NumberUtils.parseInt(result.winEcpm), reason(result), String.valueOf(result.adn));
            }
        }
    }

    /**
     * Same as the interstitial overload, for native wrappers.
     */
    public static void notifyBiddingResult(OpNativeAd ad, WMBidResult result) {
        if (ad != null && result != null) {
            if (result.isWin) {
                ad.sendWinNotice(NumberUtils.parseInt(result.lossEcpm));
            } else {
                ad.sendLossNotice(NumberUtils.parseInt(result.winEcpm), reason(result), String.valueOf(result.adn));
            }
        }
    }

    private static String reason(WMBidResult result) {
        // A missing reason is sent as OTHER's value.
        return String.valueOf((result.loseReason != null ? result.loseReason : WMBidResult.LoseReason.OTHER).getValue());
    }
}
