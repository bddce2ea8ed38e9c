/*
 * Holds a final ad price with its currency and optional pecpm as strings; the shorter constructors
 * pass null for whatever they omit.
 */
package com.quatatix.vivatb.models;

import android.text.TextUtils;

/**
 * 广告最终结果三个参数 Price＋Currency+[pecpm]
 */
public class BidPrice {
    public static String CNY = "CNY";
    public static String USD = "USD";
    private String price = "0";
    private String currency = ""; // 币种
    private String pecpm = "";

    /**
     * Each null or empty argument keeps its default: price "0", currency and pecpm "". Example:
     * new BidPrice("", "USD") gives price "0" and currency "USD".
     */
    public BidPrice (String price, String currency, String pecpm) {
        if (!TextUtils.isEmpty(price)) {
            this.price = price;
        }
        if (!TextUtils.isEmpty(currency)) {
            this.currency = currency;
        }
        if (!TextUtils.isEmpty(pecpm)) {
            this.pecpm = pecpm;
        }
    }

    public BidPrice (String price, String currency) {
        this(price, currency, null);
    }

    public BidPrice(String price) {
        this(price, null, null);
    }

    public String getCurrency() {
        return currency;
    }

    public String getPecpm() {
        return pecpm;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "";
    }
}
