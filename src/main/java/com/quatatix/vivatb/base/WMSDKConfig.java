/*
 * Holds SDK-wide settings as plain mutable fields that the app fills in and WindMillAd passes to
 * the core's updateConfig. Defaults before any call: age status unknown, GDPR consent UNKNOWN,
 * adult true, personalised ads on, debug off, programmatic recommendation off and marked as never
 * set. Per-placement settings sit in maps keyed by placement id, where a later put replaces the
 * earlier value; waterfall filters sit in a list in the order added. Some settings only have
 * setters here. Nothing is synchronised, so calls from several threads need outside ordering.
 */
package com.quatatix.vivatb.base;

import com.quatatix.vivatb.WMAdConfig;
import com.quatatix.vivatb.WMNetworkConfig;
import com.quatatix.vivatb.WMNetworkInitListener;
import com.quatatix.vivatb.WMWaterfallFilter;
import com.quatatix.vivatb.WindMillConsentStatus;
import com.quatatix.vivatb.WindMillUserAgeStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK settings WindMillAd hands to the core. Where WindMillAd sets and reads one setting
 * under two names, both names use one field.
 */
public class WMSDKConfig {

    private long startTime;
    private String appId;
    private WMAdConfig adConfig;
    private WMNetworkConfig initNetworkConfig;
    private WMNetworkInitListener networkInitListener;
    /**
     * Placement id to excluded firm ids; a second call for the same placement replaces the first
     * list.
     */
    private final Map<String, List<String>> filterNetworkFirmIds = new HashMap<>();
    private final List<WMWaterfallFilter> filters = new ArrayList<>();
    /**
     * Unknown until the app says otherwise.
     */
    private WindMillUserAgeStatus isAgeRestrictedUser = WindMillUserAgeStatus.WindAgeRestrictedStatusUnknown;
    private int userAge;
    private WindMillConsentStatus gdprConsent = WindMillConsentStatus.UNKNOWN;
    private String wxOpenAppId;
    private Map<String, String> customGroup;
    private final Map<String, Map<String, String>> placementCustomGroups = new HashMap<>();
    /**
     * Treated as adult unless the app sets false.
     */
    private boolean adult = true;
    private boolean debug;
    private boolean personalizedAdEnabled = true;
    /**
     * Meaningful only once programmaticRecommendSet is true.
     */
    private boolean programmaticRecommendEnabled;
    /**
     * Tells "never set" apart from "set to false", since both leave the enabled flag false.
     */
    private boolean programmaticRecommendSet;
    private boolean supportMultiProcess;
    private String strategyAssetDir;

    public void setFilterNetworkFirmIdList(String placementId, List<String> firmIdList) {
        filterNetworkFirmIds.put(placementId, firmIdList);
    }

    public void setInitNetworkConfig(WMNetworkConfig initNetworkConfig) {
        this.initNetworkConfig = initNetworkConfig;
    }

    /**
     * No duplicate or null check; the same filter added twice is kept twice.
     */
    public void addFilter(WMWaterfallFilter filter) {
        filters.add(filter);
    }

    /**
     * Each id removes every filter for that placement. The loop walks backwards so a removal does
     * not shift the next unchecked entry: for [A, A, B] and id A it removes index 1, then 0,
     * leaving [B].
     */
    public void removeFilterWithPlacementIds(String... placementIds) {
        for (String placementId : placementIds) {
            for (int i = filters.size() - 1; i >= 0; i--) {
                // A null placement id matches nothing and removes nothing.
                if (placementId != null && placementId.equals(filters.get(i).getPlacementID())) {
                    filters.remove(i);
                }
            }
        }
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAdConfig(WMAdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public void setNetworkInitListener(WMNetworkInitListener networkInitListener) {
        this.networkInitListener = networkInitListener;
    }

    public WindMillUserAgeStatus getIsAgeRestrictedUser() {
        return isAgeRestrictedUser;
    }

    public void setIsAgeRestrictedUser(WindMillUserAgeStatus isAgeRestrictedUser) {
        this.isAgeRestrictedUser = isAgeRestrictedUser;
    }

    public int getUserAge() {
        return userAge;
    }

    public void setUserAge(int userAge) {
        this.userAge = userAge;
    }

    public WindMillConsentStatus getGdprConsent() {
        return gdprConsent;
    }

    /**
     * Read back through getGdprConsent.
     */
    public void setUserGDPRConsentStatus(WindMillConsentStatus consentStatus) {
        this.gdprConsent = consentStatus;
    }

    public String getWxOpenAppId() {
        return wxOpenAppId;
    }

    public void setWxOpenAppId(String wxOpenAppId) {
        this.wxOpenAppId = wxOpenAppId;
    }

    public void setCustomGroup(Map<String, String> customGroup) {
        this.customGroup = customGroup;
    }

    public void setPlacementCustomGroup(String placementId, Map<String, String> customGroup) {
        placementCustomGroups.put(placementId, customGroup);
    }

    public boolean isAdult() {
        return adult;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }

    /**
     * LogFactory's logger checks this on each debug and info call.
     */
    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isPersonalizedAdEnabled() {
        return personalizedAdEnabled;
    }

    /**
     * Read back through isPersonalizedAdEnabled.
     */
    public void setPersonalizedAdvertisingOn(boolean personalizedAdEnabled) {
        this.personalizedAdEnabled = personalizedAdEnabled;
    }

    public boolean isProgrammaticRecommendEnabled() {
        return programmaticRecommendEnabled;
    }

    public boolean isProgrammaticRecommendSet() {
        return programmaticRecommendSet;
    }

    /**
     * Records the choice and marks it as made, even when it is false.
     */
    public void setProgrammaticRecommendOn(boolean on) {
        this.programmaticRecommendEnabled = on;
        this.programmaticRecommendSet = true;
    }

    public boolean isSupportMultiProcess() {
        return supportMultiProcess;
    }

    public void setSupportMultiProcess(boolean supportMultiProcess) {
        this.supportMultiProcess = supportMultiProcess;
    }

    public void setStrategyAssetDir(String strategyAssetDir) {
        this.strategyAssetDir = strategyAssetDir;
    }
}
