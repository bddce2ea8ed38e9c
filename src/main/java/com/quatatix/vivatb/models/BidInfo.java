/*
 * Holds one bid outcome record as string codes and mirrors them into option, a map with
 * single-letter keys that getAll renders. The five-argument constructor derives each code from its
 * arguments and stamps the time, while the map constructor rebuilds a record from such a map. Only
 * getters follow construction, so a record does not change afterwards.
 */
package com.quatatix.vivatb.models;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class BidInfo {

    public static final int TYPE_READY = 0;
    public static final int TYPE_SHOW = 1;

    private String winner = "5";
    private String eCPM = "0";
    private String bidType = "4";
    private Map<String, String> option;
    private String exposureStatus = "2";
    private String clickStatus = "2";
    private String failReason = "5";
    private String secondPrice = "0";
    /**
     * 时间戳，单位秒
     */
    private String bidTime = "";
    private String requestId = "未知";

    /**
     * Example: isShow 1, isOfferWinner 21, eCPM "12.5" and type TYPE_SHOW give A=2, B=12.5, C=3,
     * S=1, D=2, H=5, I=0, J=current seconds, K=requestId. Any isOfferWinner other than 21 gives
     * A=5 and H=2 and discards requestId.
     */
    public BidInfo(int isShow, String requestId, int isOfferWinner, String eCPM, int type) {
        if (isOfferWinner == 21) {
            winner = "2";
            failReason = "5";
            // A null or empty requestId keeps the default placeholder value.
            if (!TextUtils.isEmpty(requestId)) {
                this.requestId = requestId;
            }
        } else {
            winner = "5";
            failReason = "2";
            this.requestId = "未知";
        }
        if (isShow == 1) {// 广告展示了
            exposureStatus = "1";
        } else {
            exposureStatus = "2";
        }
        // A null or empty eCPM keeps the default "0" for key B.
        if (!TextUtils.isEmpty(eCPM)) {
            this.eCPM = eCPM;
            secondPrice = "0";
        }

        if (type == TYPE_SHOW) {
            bidType = "3";
        } else {
            bidType = "2";
        }

        // Epoch seconds: milliseconds divided by 1000, truncated.
        bidTime = String.valueOf(System.currentTimeMillis() / 1000);

        // option has no initializer, so it is always null here in a new object and must be created
        // before the nine puts.
        if (option == null) {
            option = new HashMap<String, String>();
        }
        option.put("A", winner);
        option.put("B", this.eCPM);
        option.put("C", bidType);
        option.put("S", exposureStatus);
        // clickStatus is never set by this constructor, so D is always the default "2".
        option.put("D", clickStatus);
        option.put("H", failReason);
        option.put("I", secondPrice);
        option.put("J", bidTime);
        option.put("K", this.requestId);
    }

    /**
     * Returns the map's toString, or "" when option is null, which happens only when the map
     * constructor got a null map.
     */
    public String getAll() {
        if (option != null) {
            return option.toString();
        } else {
            return "";
        }
    }

    public String getBidTime() {
        return bidTime;
    }

    public String getBidType() {
        return bidType;
    }

    public String getClickStatus() {
        return clickStatus;
    }

    public String getECpm() {
        return eCPM;
    }

    public String getExposureStatus() {
        return exposureStatus;
    }

    public String getFailReason() {
        return failReason;
    }

    public String getRequestId() {
        return requestId;
    }


    public String getSecondPrice() {
        return secondPrice;
    }


    public String getWinner() {
        return winner;
    }

    @Override
    public String toString() {
        return "{" +
                "winner='" + winner + '\'' +
                ", eCPM='" + eCPM + '\'' +
                ", bidType='" + bidType + '\'' +
                ", exposureStatus='" + exposureStatus + '\'' +
                ", clickStatus='" + clickStatus + '\'' +
                ", failReason='" + failReason + '\'' +
                ", secondPrice='" + secondPrice + '\'' +
                ", bidTime='" + bidTime + '\'' +
                ", requestId='" + requestId + '\'' +
                '}';
    }

    /**
     * Copies every entry of map into option, then reads each field from its letter key; a missing
     * key leaves that field null instead of its default. A null map keeps all defaults and leaves
     * option null.
     */
    public BidInfo(Map<String, String> map) {
        if (map != null) {
            if (option == null) {
                option = new HashMap<String, String>();
            }
            option.putAll(map);
            this.winner = map.get("A");
            this.eCPM = map.get("B");
            this.bidType = map.get("C");
            this.exposureStatus = map.get("S");
            this.clickStatus = map.get("D");
            this.failReason = map.get("H");
            this.secondPrice = map.get("I");
            this.bidTime = map.get("J");
            this.requestId = map.get("K");
        }
    }
}
