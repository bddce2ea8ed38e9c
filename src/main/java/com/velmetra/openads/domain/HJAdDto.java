package com.velmetra.openads.domain;

/**
 * A placement's strategy: after every countPoints reward plays, preload the next advert (type "3"
 * is an interstitial), optionally under another app id. thirdPlatInfo names the networks that
 * switch from oldAppId to newAppId for it, comma-separated ("ks", "gdt", "bz", "sig").
 */
public class HJAdDto {
    /**
     * With no constructor or setters, these fields stay null and countPoints 0 unless something
     * outside the class fills them by reflection.
     */
    private String nextAdvertId;
    private String nextAdvertType;
    private int countPoints;
    private String oldAppId;
    private String newAppId;
    private String thirdPlatInfo;
    private String newAdCode;

    public String getNextAdvertId() {
        return nextAdvertId;
    }

    public String getNextAdvertType() {
        return nextAdvertType;
    }

    public int getCountPoints() {
        return countPoints;
    }

    public String getOldAppId() {
        return oldAppId;
    }

    public String getNewAppId() {
        return newAppId;
    }

    /**
     * The raw comma-separated string; splitting it and matching network names is left to the
     * caller.
     */
    public String getThirdPlatInfo() {
        return thirdPlatInfo;
    }

    public String getNewAdCode() {
        return newAdCode;
    }

    @Override
    public String toString() {
        // Prints every field, both app ids and the ad code included.
        return "HJAdDto{nextAdvertId=" + nextAdvertId + ", nextAdvertType=" + nextAdvertType + ", countPoints=" + countPoints
                + ", oldAppId=" + oldAppId + ", newAppId=" + newAppId + ", thirdPlatInfo=" + thirdPlatInfo + ", newAdCode=" + newAdCode + "}";
    }
}
