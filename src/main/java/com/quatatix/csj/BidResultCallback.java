package com.quatatix.csj;

/**
 * Receives a bidding outcome in the network's terms: the price to report, and for a loss the
 * reason and the winning channel.
 */
public interface BidResultCallback {
    void loss(Double price, String reason, String winChannel);

    void win(Double price);
}
