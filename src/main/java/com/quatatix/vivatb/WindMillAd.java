/*
 * Process-wide entry point for an ad SDK: `sharedAds()` returns one lazily created instance, while
 * the configuration lives in the static `sdkConfig` and initialization state lives in two static
 * flags. Every configuration setter changes `sdkConfig` in place and then calls `updateSdkConfig`,
 * which pushes the whole object to the `IWindMillSDK` installed through `setSdk`. `startWithAppId`
 * runs initialization at most once, handing `sdkConfig`, this provider and an `InitCallback` to
 * `Athena`. Quick app checks are delegated to a wrapper around the core's `IQuickAppCheck`, built
 * on first successful lookup.
 */
package com.quatatix.vivatb;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.quatatix.vivacn.common.ClientMetadata;
import com.quatatix.vivatb.base.WMSDKConfig;
import com.quatatix.vivatb.common.logger.LogFactory;
import com.quatatix.vivatb.core.api.IQuickAppCheck;
import com.quatatix.vivatb.core.api.IWindMillSDK;
import com.quatatix.vivatb.host.Athena;
import com.quatatix.vivatb.host.ICore;
import com.quatatix.vivatb.host.IWindMillAdProvider;
import com.quatatix.vivatb.release.InitErrorReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WindMillAd implements IWindMillAdProvider {

    public static final String TAG = "WindMillAd";
    /**
     * Cached wrapper, null until `Athena`'s core can supply a check; volatile so a wrapper cached
     * on one thread is visible to others.
     */
    public volatile QuickAppCheck quickAppCheck;
    /**
     * Null until `setSdk` is called; while null, `updateSdkConfig` and `reportSceneExposure` do
     * nothing and `getVersionName` returns the built-in string.
     */
    public static IWindMillSDK sdk;

    /**
     * Flipped by the first `startWithAppId` call that passes a non-empty `appId`; `getAndSet`
     * makes the check and the mark one atomic step.
     */
    public static final AtomicBoolean initStarted = new AtomicBoolean(false);
    /**
     * This class only reads this flag, in `isInit`, `isInitSuccess` and the repeat branch of
     * `startWithAppId`.
     */
    public static final AtomicBoolean initSucceeded = new AtomicBoolean(false);
    public static WMAdConfig adConfig;
    /**
     * One shared config object, mutated by the setters below; the same instance is given to
     * `Athena.init` and to `sdk.updateConfig`.
     */
    public static WMSDKConfig sdkConfig = new WMSDKConfig();

    /**
     * Returns the value just stored, so the caller can install and use it in one expression.
     */
    public static IWindMillSDK setSdk(IWindMillSDK sdk) {
        WindMillAd.sdk = sdk;
        return WindMillAd.sdk;
    }

    public static WMSDKConfig getSdkConfig() {
        return sdkConfig;
    }

    public static AtomicBoolean getInitStarted() {
        return initStarted;
    }

    public static AtomicBoolean getInitSucceeded() {
        return initSucceeded;
    }

    /**
     * Collects only the permissions not yet granted, so if all three are granted no request and no
     * dialog happens; 1024 is the request code the activity will see in its permission result
     * callback.
     */
    public static void requestPermission(Activity activity) {
        if (activity != null) {
            List<String> permissionsList = new ArrayList<>();
            if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (!permissionsList.isEmpty()) {
                String[] permissions = permissionsList.toArray(new String[0]);
                activity.requestPermissions(permissions, 1024);
            }
        }
    }

    /**
     * Holder idiom: the JVM initializes this class once, on the first `sharedAds` call, so the
     * instance is created lazily and only once through this path.
     */
    public static final class InstanceHolder {
        public static final WindMillAd instance = new WindMillAd();

        public static WindMillAd getInstance() {
            return InstanceHolder.instance;
        }
    }

    public WindMillAd() {
    }

    public static WindMillAd sharedAds() {
        return InstanceHolder.getInstance();
    }

    public interface WindMillAdInitListener {
        void onInitFailed(int errorCode, String msg);

        void onInitSuccess();
    }

    /*---------start: quick app check------*/

    public void addQuickAppScheme(String scheme) {
        // When no check is available yet the scheme is dropped, not queued.
        QuickAppCheck quickAppCheck = getQuickAppCheck();
        if (quickAppCheck != null) {
            quickAppCheck.addQuickAppScheme(scheme);
        }
    }

    /**
     * Returns the cached wrapper if present; otherwise asks `Athena`'s core, and caches a wrapper
     * only when both the core and its check exist, so a null result is retried on the next call.
     */
    public final QuickAppCheck getQuickAppCheck() {
        if (quickAppCheck != null) {
            return quickAppCheck;
        }
        ICore core = Athena.getInstance().getCore();
        if (core != null) {
            IQuickAppCheck coreCheck = core.getQuickAppCheck();
            if (coreCheck != null) {
                return this.quickAppCheck = new QuickAppCheck(coreCheck);
            }
        }
        return null;
    }

    public void enableQuickAppCheck(boolean enableQuickAppCheck) {
        QuickAppCheck quickAppCheck = getQuickAppCheck();
        if (quickAppCheck != null) {
            quickAppCheck.setEnableQuickAppCheck(enableQuickAppCheck);
        }
    }

    /**
     * Returns -1 when no check is available; otherwise the wrapper's result.
     */
    public int isQuickApp(Intent intent) {
        QuickAppCheck quickAppCheck = getQuickAppCheck();
        if (quickAppCheck != null) {
            return quickAppCheck.isQuickApp(intent);
        }
        return -1;
    }

    /*---------end: quick app check------*/

    public void setFilterNetworkFirmIdList(String placementId, List<String> firmIdList) {
        // Same pattern as every setter below: change `sdkConfig`, then push it; before `setSdk`
        // the change stays in `sdkConfig`, which is also the object later handed to `Athena.init`.
        sdkConfig.setFilterNetworkFirmIdList(placementId, firmIdList);
        updateSdkConfig();
    }

    public void setInitNetworkConfig(WMNetworkConfig wmNetworkConfig) {
        sdkConfig.setInitNetworkConfig(wmNetworkConfig);
        updateSdkConfig();
    }

    public void addFilter(WMWaterfallFilter wmWaterfallFilter) {
        sdkConfig.addFilter(wmWaterfallFilter);
        updateSdkConfig();
    }

    public void removeFilterWithPlacementIds(String... placementIds) {
        sdkConfig.removeFilterWithPlacementIds(placementIds);
        updateSdkConfig();
    }

    public void startWithAppId(Context context, String appId, WMAdConfig adConfig, final WindMillAdInitListener listener) {
        // A null or empty id is rejected before `initStarted` is touched, so a later call with a
        // valid id can still start initialization; 2 is the code reported and the listener gets
        // -1.
        if (TextUtils.isEmpty(appId)) {
            InitErrorReporter.Holder.INSTANCE.report(2);
            if (listener != null) {
                listener.onInitFailed(-1, "appId cannot be empty");
            }
            return;
        }
        // Only one caller, even under concurrency, reaches the init path; every later caller falls
        // to the else branch.
        if (!initStarted.getAndSet(true)) {
            // The same start time is stored in the config and given to the callback.
            long startTime = System.currentTimeMillis();
            sdkConfig.setStartTime(startTime);
            // Stored statically before init so `getVersionName` and `getAdConfig` can read it.
            WindMillAd.adConfig = adConfig;
            sdkConfig.setAppId(appId);
            sdkConfig.setAdConfig(adConfig);
            // Passes `this` as the `IWindMillAdProvider`, letting `Athena` read `getAppId`,
            // `getSdkVersion` and the other provider methods.
            Athena.getInstance().init(context, this, sdkConfig, new InitCallback(this, listener, context, startTime));
        } else {
            // The listener is answered at once and not queued: a caller arriving while the first
            // init is still running gets `onInitFailed` even if that init later succeeds.
            if (initSucceeded.get()) {
                if (listener != null) {
                    listener.onInitSuccess();
                }
            } else {
                if (listener != null) {
                    listener.onInitFailed(-1, "SDK is initializing or failed to initialize");
                }
            }
        }
    }

    public boolean isInitialized() {
        Athena mgr = Athena.getInstance();
        // Reads `Athena`'s own initialized flag, which is separate from `initSucceeded` used by
        // `isInit`.
        return mgr != null && mgr.initialized.get();
    }

    public String getVersionName() {
        // The installed SDK's version is used only when both the SDK exists and `adConfig` opts
        // in; otherwise the fixed string, which matches `getSdkVersion`.
        boolean enableVersionExt = adConfig != null && adConfig.isEnableVersionExt();

        if (sdk != null && enableVersionExt) {
            return sdk.getVersionName();
        }
        return "5.6.1";
    }

    public void setNetworkInitListener(WMNetworkInitListener wmNetworkInitListener) {
        sdkConfig.setNetworkInitListener(wmNetworkInitListener);
        updateSdkConfig();
    }

    public final void updateSdkConfig() {
        if (sdk != null) {
            // Sends the whole config object each time, not just the changed field.
            sdk.updateConfig(sdkConfig);
        }
    }

    public WMAdConfig getAdConfig() {
        return adConfig;
    }

    public WindMillUserAgeStatus getAgeRestrictedStatus() {
        return sdkConfig.getIsAgeRestrictedUser();
    }

    @Override
    public String getAppId() {
        return sdkConfig.getAppId();
    }

    @Override
    public String getAppType() {
        return "1";
    }

    @Override
    public String getPackageName() {
        return "com.quatatix.vivatb";
    }

    @Override
    public String getSdkVersion() {
        return "5.6.1";
    }

    public int getUserAge() {
        return sdkConfig.getUserAge();
    }

    public WindMillConsentStatus getUserGDPRConsentStatus() {
        return sdkConfig.getGdprConsent();
    }

    public String getUserId() {
        // Stored in `ClientMetadata`, not in `sdkConfig`; `setUserId` likewise does not call
        // `updateSdkConfig`.
        return ClientMetadata.getUserId();
    }

    public String getWxOpenAppId() {
        return sdkConfig.getWxOpenAppId();
    }

    public void initCustomMap(Map<String, String> customMap) {
        sdkConfig.setCustomGroup(customMap);
        updateSdkConfig();
    }

    public void initPlacementCustomMap(String placementId, Map<String, String> customMap) {
        sdkConfig.setPlacementCustomGroup(placementId, customMap);
        updateSdkConfig();
    }

    public boolean isAdult() {
        return sdkConfig.isAdult();
    }

    public boolean isDebugEnable() {
        return sdkConfig.isDebug();
    }

    public boolean isInit() {
        // Same flag as `isInitSuccess`.
        return initSucceeded.get();
    }

    public boolean isInitSuccess() {
        return initSucceeded.get();
    }

    public boolean isPersonalizedAdvertisingOn() {
        return sdkConfig.isPersonalizedAdEnabled();
    }

    public boolean isProgrammaticRecommendOn() {
        return sdkConfig.isProgrammaticRecommendEnabled();
    }

    public boolean isProgrammaticRecommendSet() {
        return sdkConfig.isProgrammaticRecommendSet();
    }

    public boolean isSupportMultiProcess() {
        return sdkConfig.isSupportMultiProcess();
    }

    public void reportSceneExposure(String placementId, String scenario) {
        if (sdk != null) {
            sdk.reportSceneExposure(placementId, scenario);
        }
    }

    public void openPrivacyView(Context context) {
        if (sdk != null) {
            sdk.openPrivacyView(context);
        } else {
            // Passes a lambda, so the message is built only when the logger calls it.
            LogFactory.getLogger().e(TAG, () -> "openPrivacyView: SDK is not initialized");
        }
    }

    public void setAdult(boolean isAdult) {
        // `ClientMetadata` stores the inverse as a minor flag, for example `setAdult(false)` marks
        // a minor user, while the config keeps the adult flag itself.
        ClientMetadata.setMinorUser(!isAdult);
        sdkConfig.setAdult(isAdult);
        updateSdkConfig();
    }

    public void setDebugEnable(boolean isDebugEnable) {
        sdkConfig.setDebug(isDebugEnable);
        updateSdkConfig();

    }

    public void setIsAgeRestrictedUser(WindMillUserAgeStatus isAgeRestrictedUser) {
        sdkConfig.setIsAgeRestrictedUser(isAgeRestrictedUser);
        updateSdkConfig();
    }

    /**
     * Only path is stored; context is not used.
     */
    public void setLocalStrategyAssetPath(Context context, String path) {
        sdkConfig.setStrategyAssetDir(path);
        updateSdkConfig();
    }

    public void setPersonalizedAdvertisingOn(boolean personalizedAdvertising) {
        sdkConfig.setPersonalizedAdvertisingOn(personalizedAdvertising);
        updateSdkConfig();
    }

    public void setProgrammaticRecommendOn(boolean isOn) {
        sdkConfig.setProgrammaticRecommendOn(isOn);
        updateSdkConfig();
    }

    public void setSupportMultiProcess(boolean isSupportMultiProcess) {
        sdkConfig.setSupportMultiProcess(isSupportMultiProcess);
        updateSdkConfig();
    }

    public void setUserAge(int age) {
        sdkConfig.setUserAge(age);
        updateSdkConfig();
    }

    public void setUserGDPRConsentStatus(WindMillConsentStatus consentStatus) {
        sdkConfig.setUserGDPRConsentStatus(consentStatus);
        updateSdkConfig();
    }

    public void setUserId(String userId) {
        ClientMetadata.setUserId(userId);
    }

    public void setWxOpenAppId(String appId) {
        // Unlike the other config setters this does not call `updateSdkConfig`, so a running SDK
        // sees the value only at the next push made by another setter.
        sdkConfig.setWxOpenAppId(appId);
    }
}
