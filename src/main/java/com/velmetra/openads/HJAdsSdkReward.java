/*
 * Wraps a WMRewardAd for one placement and keeps a second, unloaded ad on standby, so the next ad
 * starts loading as soon as one begins to play. The constructor builds the current ad through
 * RewardFactory and a standby ad with its own transaction id, and callers then use loadAd, isReady
 * and show. When a video starts, the current ad is parked in notUsedList, the standby is promoted
 * and loaded, and a new standby is created; parked ads are destroyed when a video closes. A
 * strategy from HJStorage may also load an interstitial during play start, which is then shown
 * when the rewarded video closes.
 */
package com.velmetra.openads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.velmetra.libs.support.RewardFactory;
import com.velmetra.libs.util.FrequencyLimiter;
import com.velmetra.libs.util.IdGenerator;
import com.velmetra.libs.util.SdkLog;
import com.velmetra.openads.constant.HJConstants;
import com.velmetra.openads.domain.HJAdDto;
import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.listener.HJOnAdsSdkRewardListener;
import com.velmetra.openads.req.HJRewardAdRequest;
import com.quatatix.vivatb.WMAdSourceStatusListener;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.interstitial.WMInterstitialAd;
import com.quatatix.vivatb.interstitial.WMInterstitialAdListener;
import com.quatatix.vivatb.interstitial.WMInterstitialAdRequest;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.reward.WMRewardAd;
import com.quatatix.vivatb.reward.WMRewardAdListener;
import com.quatatix.vivatb.reward.WMRewardAdRequest;
import com.quatatix.vivatb.reward.WMRewardInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HJAdsSdkReward {
    private static final String TAG = "HJ######TAG";

    /**
     * The ad that loadAd, isReady, show and resetOption act on. It is replaced by the standby each
     * time a video starts playing.
     */
    private HJReward                     curReward;
    /**
     * Standby ad, built with its own request but not loaded until it is promoted to curReward.
     */
    private HJReward                     hjRewardCache;
    /**
     * Read by the anonymous callbacks at call time, so replacing this field redirects the
     * callbacks of every ad, including ones already registered.
     */
    private HJOnAdsSdkRewardListener     listener;
    /**
     * Caller options, copied into each standby's options and never modified here.
     */
    private Map<String, Object>          requestOptions;
    /**
     * Used to build standby ads, for the frequency check and as the fallback display activity;
     * show(Activity, HashMap) overwrites it.
     */
    private Activity                     mActivity;
    /**
     * When non-null, the interstitial is built and shown on this activity instead of mActivity.
     */
    private Activity                     mPreActivity;
    /**
     * Recomputed on each interstitial cycle; it decides whether RewardFactory.reloadAppInfo runs
     * and whether recallNext follows the load result.
     */
    private boolean                      reloadFlag;
    /**
     * Non-null from its creation in play start until its close, load-error or play-error callback,
     * or destroy.
     */
    public  WMInterstitialAd             interstitialAd;
    /**
     * Ads that started playing and were replaced, held until a video closes so they are not
     * destroyed while still on screen.
     */
    private   List<HJReward>      notUsedList = new ArrayList<>();

    private String userId;
    private String placementId;

    /**
     * Passes a null pre-activity, so any interstitial uses mActivity.
     */
    public HJAdsSdkReward(Activity mActivity, HJRewardAdRequest request, HJOnAdsSdkRewardListener listener) {
        this(mActivity,null,request,listener);
    }

    public HJAdsSdkReward(Activity mActivity, Activity mPreActivity, HJRewardAdRequest request, HJOnAdsSdkRewardListener listener) {
        Log.d(TAG, new StringBuilder("___").append(android.os.Process.myPid()).append("___HJAdsSdkReward").toString());
        // Logging failures are swallowed here so they cannot stop the setup below.
        try {
            Log.d(TAG, "___" + android.os.Process.myPid() + "___HJAdsSdkReward_load_placementId=" + request.getPlacementId());
            Log.d(TAG, "___" + android.os.Process.myPid() + "___HJAdsSdkReward_load_userId=" + request.getUserId());
            if (request.getOptions() != null) Log.d(TAG, "___" + android.os.Process.myPid() + "___HJAdsSdkReward_load_option=" + request.getOptions().toString());
        } catch (Exception ignored) {
        }

        // Any failure here is only logged, which can leave curReward null; checkInit then makes
        // loadAd, show and resetOption do nothing, and isReady returns false.
        try {
            this.mActivity = mActivity;
            this.mPreActivity = mPreActivity;
            placementId = request.getPlacementId();
            requestOptions = request.getOptions();
            userId = request.getUserId();
            this.curReward = RewardFactory.createReward(mActivity, request, requestOptions);
            this.listener = listener;
            // Registered with isNotCache true so this ad's load results reach the listener.
            setRewardedAdListener(this.curReward.getRewardVideoAd(), true);  //设置广告回调
            // The standby is built now but is only loaded once it is promoted in
            // onVideoAdPlayStart.
            initRewardCache();
        } catch (Exception e) {
            SdkLog.error(new StringBuilder("激励视频初始化异常：").append(e.getMessage()).toString());
        }
    }

    /**
     * 清理已使用缓存容器
     */
    private void clearNotUsedList() {
        // Destroys each parked ad, clears its fields and then empties the list; if one destroy
        // throws, the list keeps its entries until the next call. Runs on every video close and
        // from destroy.
        Log.d(TAG, new StringBuilder("___").append(android.os.Process.myPid()).append("___HJAdsSdkReward_clearNotUsedList").toString());
        try {
            if (!notUsedList.isEmpty()) {
                for (HJReward hjReward: notUsedList
                     ) {
                    if (hjReward.getRewardVideoAd() != null) hjReward.getRewardVideoAd().destroy();
                    hjReward.setRewardVideoAd(null);
                    hjReward.setUuid(null);
                }
                notUsedList.clear();
            }
        } catch (Exception e) {
            SdkLog.error(new StringBuilder("######激励视频clearNotUsed异常：").append(e.getMessage()).toString());
        }
    }

    /**
     * 初始化缓存视频
     */
    private void initRewardCache() {
        // Does nothing while a standby exists, so the call at play start only builds one if the
        // last refresh failed.
        Log.d(TAG, new StringBuilder("___").append(android.os.Process.myPid()).append("___HJAdsSdkReward_initRewardCache").toString());
        if (hjRewardCache == null) {
            Map<String, Object> option = new HashMap<>();
            // Each standby gets a new id from IdGenerator, stored both in its request options
            // under BUSTRANSID_KEY and as the HJReward uuid.
            String bus_trans_id = IdGenerator.nextId();
            // Copying into a new map keeps the id out of requestOptions, so ids from earlier
            // standbys never leak into later ones.
            if (requestOptions != null && !requestOptions.isEmpty()) option.putAll(requestOptions);
            option.put(HJConstants.BUSTRANSID_KEY, bus_trans_id);
            WMRewardAdRequest mRequest = new WMRewardAdRequest(placementId, userId, option);
            WMRewardAd rewardVideoAd = new WMRewardAd(mActivity, mRequest);
            HJReward hjReward = new HJReward();
            hjReward.setUuid(bus_trans_id);
            hjReward.setRewardVideoAd(rewardVideoAd);
            hjRewardCache = hjReward;
            // isNotCache false keeps this ad's load success and error away from the listener; its
            // other callbacks are still forwarded.
            setRewardedAdListener(hjRewardCache.getRewardVideoAd(), false);  //设置缓存广告回调
        }
    }

    /**
     * 重置缓存
     */
    private void refreshRewardCache() {
        // Drops the reference without destroying the ad, because by the time this runs the old
        // standby has already been promoted to curReward.
        Log.d(TAG, new StringBuilder("___").append(android.os.Process.myPid()).append("___HJAdsSdkReward_refreshRewardCache").toString());
        hjRewardCache = null;
        initRewardCache();
    }

    /**
     * 设置广告回调
     * @param rewardVideoAd 广告信息
     * @param isNotCache 当且准备使用的广告
     */
    private void setRewardedAdListener(final WMRewardAd rewardVideoAd, final boolean isNotCache) {
        // The isNotCache flag is captured by the anonymous listener, so registering the ad again
        // is the only way to change whether its load results are forwarded.
        Log.d(TAG, new StringBuilder("___").append(android.os.Process.myPid()).append("___HJAdsSdkReward_setRewardedAdListener").toString());

        //设置用于接收准备数据相关的广告回调
        rewardVideoAd.setAdSourceStatusListener(new WMAdSourceStatusListener() {
            @Override
            public void onAdSourceBiddingFailed(AdInfo adInfo, WindMillError windMillError) {
                System.out.println(new StringBuilder().append("HJ######TAG===BiddingFailed===").append(adInfo.getNetworkName()).append(adInfo.getPlacementId()).append("==").append(windMillError.getErrorCode()).append(":").append(windMillError.getMessage()).toString());
            }

            @Override
            public void onAdSourceBiddingStart(AdInfo adInfo) {

            }

            @Override
            public void onAdSourceBiddingSuccess(AdInfo adInfo) {

            }

            @Override
            public void onAdSourceLoadFailed(AdInfo adInfo, WindMillError windMillError) {
                System.out.println(new StringBuilder().append("HJ######TAG===LoadFailed===").append(adInfo.getNetworkName()).append(adInfo.getPlacementId()).append("==").append(windMillError.getErrorCode()).append(":").append(windMillError.getMessage()).toString());
            }

            @Override
            public void onAdSourceLoadStart(AdInfo adInfo) {

            }

            @Override
            public void onAdSourceLoadSuccess(AdInfo adInfo) {

            }
        });
        
        //设置广告回调
        rewardVideoAd.setRewardAdListener(new WMRewardAdListener() {
            @Override
            public void onVideoAdClicked(AdInfo adInfo) {
                Log.d(TAG, new StringBuilder("___").append(android.os.Process.myPid()).append("___HJManager_Reward_onVideoAdClicked=").append(adInfo.toString()).toString());
                listener.onVideoAdClicked();
            }

            @Override
            public void onVideoAdClosed(AdInfo adInfo) {
                Log.d(TAG, new StringBuilder("___").append(android.os.Process.myPid()).append("___HJManager_Reward_onVideoAdClosed=").append(adInfo.toString()).toString());
                // An interstitial loaded during an earlier play start is shown before the listener
                // hears of the close, on mPreActivity when one was given.
                if (interstitialAd != null && interstitialAd.isReady()) {
                    Log.d(TAG, new StringBuilder("___").append(android.os.Process.myPid()).append("___reward_HJAdDto_show").toString());
                    interstitialAd.showAd(mPreActivity == null ? mActivity : mPreActivity , null);
                }
                listener.onVideoAdClosed();
                // The ad that just closed was parked when it started playing, so it is destroyed
                // here along with any other parked ads.
                clearNotUsedList();
            }

            @Override
            public void onVideoRewarded(AdInfo adInfo, WMRewardInfo wmRewardInfo) {
                Log.d(TAG, new StringBuilder("___").append(android.os.Process.myPid()).append("___HJManager_Reward_onVideoRewarded=").append(adInfo.toString()).append(":").append(wmRewardInfo.toString()).toString());
                // Passes the library's trans id and its isReward flag to the listener through
                // HJRewardVerify.
                HJRewardVerify verify = new HJRewardVerify();
                verify.setReward(wmRewardInfo.isReward());
                listener.onVideoRewarded(wmRewardInfo.getTrans_id(), verify);
            }

            @Override
            public void onVideoAdPlayEnd(AdInfo adInfo) {
                Log.d(TAG, new StringBuilder("___").append(android.os.Process.myPid()).append("___HJManager_Reward_onVideoAdPlayEnd=").append(adInfo.toString()).toString());
                listener.onVideoAdPlayEnd();
            }

            @Override
            public void onVideoAdPlayStart(AdInfo adInfo) {
                Log.d(TAG, new StringBuilder("___").append(android.os.Process.myPid()).append("___HJManager_Reward_onVideoAdPlayStart=").append(adInfo.toString()).toString());
                // Also drives the standby rotation below and, when a strategy applies, the
                // interstitial preload.
                listener.onVideoAdPlayStart();

                //预加载台发送广告处理
                HJAdDto hjAdDto = HJStorage.getInstance().getStrategy(placementId);
                if (hjAdDto != null) {
                    Log.d(TAG, new StringBuilder("___").append(android.os.Process.myPid()).append("___reward_HJAdDto=").append(hjAdDto.toString()).toString());
                    String advertId = hjAdDto.getNextAdvertId();
                    String preloadType = hjAdDto.getNextAdvertType();
                    // All four checks must pass. HJStorage's countPointsShow counter is shared by
                    // every user of that singleton: with countPoints 3 it goes 1, 2, 3, then
                    // resets to 0 and tries the interstitial, so every third qualifying play. The
                    // reset happens even if the type is not "3" or the frequency check blocks it,
                    // and that cycle is then skipped.
                    if (advertId != null && !advertId.isEmpty() && hjAdDto.getCountPoints() > 0 && preloadType != null && !preloadType.isEmpty()) {
                        //展示次数累加
                        HJStorage.getInstance().countPointsShow++;
                        //周期
                        if (HJStorage.getInstance().countPointsShow >= hjAdDto.getCountPoints()) {
                            //广告累加模数重置为0
                            HJStorage.getInstance().countPointsShow = 0;
                            //广告类型为3时预加载插屏广告
                            if ("3".equals(preloadType) && !FrequencyLimiter.isLimited(mActivity, 2, 60)){
                                // Any failure while building or loading the interstitial still
                                // calls recallNext when reloadFlag is set, as a load error would.
                                try {
                                    Log.d(TAG, "___" + android.os.Process.myPid() + "___reward_HJAdDto_type3");
                                    // True only when the strategy carries both app ids and
                                    // non-empty third-party info.
                                    reloadFlag = !TextUtils.isEmpty(hjAdDto.getOldAppId()) && !TextUtils.isEmpty(hjAdDto.getNewAppId()) && hjAdDto.getThirdPlatInfo() != null && !hjAdDto.getThirdPlatInfo().isEmpty();
                                    // App info is reloaded before the interstitial request is
                                    // built.
                                    if (reloadFlag) RewardFactory.reloadAppInfo(mActivity, hjAdDto);
                                    Log.d(TAG, new StringBuilder("___").append(android.os.Process.myPid()).append("___reward_HJAdDto: ").append(mPreActivity == null).toString());
                                    if (hjAdDto.getNewAdCode() != null) Log.d(TAG, "___" + android.os.Process.myPid() + "___reward_HJAdDto_getNewAdCode=" + hjAdDto.getNewAdCode());
                                    if (hjAdDto.getNextAdvertId() != null) Log.d(TAG, "___" + android.os.Process.myPid() + "___reward_HJAdDto_getNextAdvertId=" + hjAdDto.getNextAdvertId());
                                    // The interstitial and its listeners are created once and
                                    // reused by later cycles, which just call loadAd() again, until
                                    // a close or error callback destroys it; the next cycle then
                                    // creates a new one.
                                    if (interstitialAd == null) {
                                        // The ad code is picked only when the interstitial is
                                        // created; a reused interstitial keeps its first code even
                                        // if reloadFlag later changes.
                                        String mAdvertId = reloadFlag ? hjAdDto.getNewAdCode() : hjAdDto.getNextAdvertId();
                                        WMInterstitialAdRequest request = new WMInterstitialAdRequest(mAdvertId, null, null);
                                        Log.d(TAG, "___" + android.os.Process.myPid() + "___reward_HJAdDto_request=" + request.getPlacementId());
                                        // Built on the same activity that onVideoAdClosed later
                                        // passes to showAd.
                                        interstitialAd = new WMInterstitialAd(mPreActivity == null ? mActivity : mPreActivity , request);
                                        interstitialAd.setAdSourceStatusListener(new WMAdSourceStatusListener() {
                                            @Override
                                            public void onAdSourceBiddingFailed(AdInfo adInfo, WindMillError windMillError) {
                                                System.out.println(new StringBuilder().append("HJ######TAG===BiddingFailed===").append(adInfo.getNetworkName()).append(adInfo.getPlacementId()).append("==").append(windMillError.getErrorCode()).append(":").append(windMillError.getMessage()).toString());
                                            }

                                            @Override
                                            public void onAdSourceBiddingStart(AdInfo adInfo) {

                                            }

                                            @Override
                                            public void onAdSourceBiddingSuccess(AdInfo adInfo) {

                                            }

                                            @Override
                                            public void onAdSourceLoadFailed(AdInfo adInfo, WindMillError windMillError) {
                                                System.out.println(new StringBuilder().append("HJ######TAG===LoadFailed===").append(adInfo.getNetworkName()).append(adInfo.getPlacementId()).append("==").append(windMillError.getErrorCode()).append(":").append(windMillError.getMessage()).toString());
                                            }

                                            @Override
                                            public void onAdSourceLoadStart(AdInfo adInfo) {

                                            }

                                            @Override
                                            public void onAdSourceLoadSuccess(AdInfo adInfo) {

                                            }
                                        });
                                        interstitialAd.setInterstitialAdListener(new WMInterstitialAdListener() {
                                            @Override
                                            public void onInterstitialAdClicked(AdInfo adInfo) {

                                            }

                                            @Override
                                            public void onInterstitialAdClosed(AdInfo adInfo) {
                                                 // Destroying and clearing the field makes the next
                                                 // qualifying cycle create a new interstitial.
                                                 interstitialAd.destroy();
                                                 interstitialAd = null;
                                            }

                                            @Override
                                            public void onInterstitialAdLoadError(WindMillError windMillError, String placementId) {
                                                Log.d(TAG, new StringBuilder("___").append(android.os.Process.myPid()).append("___reward_HJAdDto_onInterstitialAdLoadError=").append(windMillError.getMessage()).toString());
                                                // hjAdDto here is the strategy captured when this
                                                // interstitial was created, not the one from the
                                                // current cycle.
                                                interstitialAd.destroy();
                                                interstitialAd = null;
                                                if (reloadFlag) RewardFactory.recallNext(mActivity, hjAdDto);
                                            }

                                            @Override
                                            public void onInterstitialAdLoadSuccess(String placementId) {
                                                Log.d(TAG, new StringBuilder("___").append(android.os.Process.myPid()).append("___reward_HJAdDto_onInterstitialAdLoadSuccess").toString());
                                                // recallNext follows a successful load as well as a
                                                // failed one; the interstitial itself stays loaded
                                                // until the next rewarded close shows it.
                                                if (reloadFlag) RewardFactory.recallNext(mActivity, hjAdDto);
                                            }

                                            @Override
                                            public void onInterstitialAdPlayEnd(AdInfo adInfo) {

                                            }

                                            @Override
                                            public void onInterstitialAdPlayError(WindMillError windMillError, String placementId) {
                                                // A failed play clears the interstitial the same way
                                                // a close does.
                                                interstitialAd.destroy();
                                                interstitialAd = null;
                                            }

                                            @Override
                                            public void onInterstitialAdPlayStart(AdInfo adInfo) {

                                            }
                                        });
                                    }
                                    // Runs on every qualifying cycle, for a new interstitial or a
                                    // reused one.
                                    interstitialAd.loadAd();
                                } catch (Exception e) {
                                    if (reloadFlag) RewardFactory.recallNext(mActivity, hjAdDto);
                                    Log.d(TAG, new StringBuilder("___").append(android.os.Process.myPid()).append("___reward_HJAdDto=SDK recall error: ").append(e.getMessage()).toString());
                                }
                            }
                        }
                    }
                }

                //自动广告预加载处理--重加载
                try {
                    //广告缓存升级处理
                    initRewardCache();
                    // Order matters: the current ad is parked, the standby is promoted, and only
                    // then is the standby reference replaced; refreshing first would lose the
                    // standby. Example: A playing and B on standby gives A parked, B current and
                    // loading, and a new C on standby. B keeps its isNotCache false listener, so
                    // its load results stay silent until loadAd or refreshRewardedAdListener
                    // registers it again.
                    notUsedList.add(curReward);
                    curReward = hjRewardCache;
                    refreshRewardCache();
                    curReward.getRewardVideoAd().loadAd();
                } catch ( Exception e) {
                    Log.d(TAG, new StringBuilder("___").append(android.os.Process.myPid()).append("___HJManager_Reward_onVideoAdPlayStart=预加载异常：").append(e.getMessage()).toString());
                }
            }

            @Override
            public void onVideoAdPlayError(WindMillError windMillError, String placementId) {
                Log.d(TAG, new StringBuilder("___").append(android.os.Process.myPid()).append("___HJManager_Reward_onVideoAdPlayError=").append(windMillError.getErrorCode()).append(":").append(windMillError.getMessage()).append(":").append(placementId).toString());
                // Play errors and load errors are both wrapped with the fixed code "9902" and the
                // library's message.
                listener.onVideoAdPlayError(HJAdError.parseErr("9902", windMillError.getMessage()), placementId);
            }

            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                Log.d(TAG, new StringBuilder("___").append(android.os.Process.myPid()).append("___HJManager_Reward_onVideoAdLoadSuccess=").append(placementId).toString());
                // Only an ad registered as current reports its load success to the listener.
                if (isNotCache)listener.onVideoAdLoadSuccess(placementId);
                //缓存视频,不做处理

            }

            @Override
            public void onVideoAdLoadError(WindMillError windMillError, String placementId) {
                Log.d(TAG, new StringBuilder("___").append(android.os.Process.myPid()).append("___HJManager_Reward_onVideoAdLoadError=").append(windMillError.getErrorCode()).append(":").append(windMillError.getMessage()).append(":").append(placementId).toString());
                if (isNotCache) listener.onVideoAdLoadError(HJAdError.parseErr("9902", windMillError.getMessage()), placementId);
                //缓存视频,不做处理
            }
        });
    }

    private boolean checkInit(){
        // Returns false with a warning both before setup succeeds and after destroy.
        if (curReward==null|| curReward.getRewardVideoAd()==null){
            SdkLog.warn("未初始化激励视频广告对象");
            return false;
        }
        return true;
    }

    /**
     * 激励视频是否准备好
     * @return 是否
     */
    public boolean isReady() {
        // Returns false instead of throwing when there is no current ad.
        return curReward != null && curReward.getRewardVideoAd() != null && curReward.getRewardVideoAd().isReady();
    }

    /**
     * 激励视频销毁
     */
    public void destroy() {
        // After this, curReward is null, so loadAd, show and resetOption do nothing until a new
        // instance is built.
        Log.d(TAG, new StringBuilder("___").append(android.os.Process.myPid()).append("___HJAdsSdkReward_destroy").toString());
        try {
            if (curReward!=null){
                if (curReward.getRewardVideoAd() != null) curReward.getRewardVideoAd().destroy();
                curReward.setRewardVideoAd(null);
                curReward.setUuid(null);
                curReward = null;
            }
            // The standby cache, the preloaded interstitial and the parked ads go with it.
            if (hjRewardCache != null && hjRewardCache.getRewardVideoAd() != null) hjRewardCache.getRewardVideoAd().destroy();
            hjRewardCache = null;
            if (interstitialAd != null) interstitialAd.destroy();
            interstitialAd = null;
            clearNotUsedList();
        } catch (Exception e) {
            SdkLog.error(new StringBuilder("######激励视频destroy异常：").append(e.getMessage()).toString());
        }
    }

    /**
     * 加载激励视频
     */
    public void loadAd() {
        Log.d(TAG, new StringBuilder("___").append(android.os.Process.myPid()).append("___HJAdsSdkReward_loadAd").toString());
        try {
            if (checkInit()) {
                // A ready ad is not reloaded; the listener hears of success at once, inside this
                // call.
                if (!curReward.getRewardVideoAd().isReady()) {
                    SdkLog.info("############### rewardAd load ###############");
                    // Registering again with isNotCache true lets a promoted standby's load
                    // results reach the listener.
                    setRewardedAdListener(curReward.getRewardVideoAd(),true);
                    Log.d(TAG, "___" + android.os.Process.myPid() + "___HJManager_Reward_loadRewardVideo");
                    // RewardFactory.beforeLoad runs just before each real load request.
                    RewardFactory.beforeLoad(mActivity);
                    curReward.getRewardVideoAd().loadAd();
                } else {
                    listener.onVideoAdLoadSuccess(placementId);
                }
            }
        } catch (Exception e) {
            SdkLog.error(new StringBuilder("######激励视频loadAd异常：").append(e.getMessage()).toString());
        }
    }

    /**
     * 展示激励视频
     *
     * @param mActivity 用于展示的Activity
     * @param option 展示参数
     */
    public void show(Activity mActivity, HashMap option) {
        // The new activity is kept, so later standby ads, the frequency check and the interstitial
        // fallback use it too.
        Log.d(TAG, new StringBuilder("___").append(android.os.Process.myPid()).append("___HJAdsSdkReward_show2").toString());
        try{
            // A null option only breaks this log line; showAd below still receives it.
            Log.d(TAG, "___" + android.os.Process.myPid() + "___HJAdsSdkReward_show_option=" + option.toString());
        }catch (Exception ignored){}

        try {
            if (checkInit()) {
                this.mActivity = mActivity;
                curReward.getRewardVideoAd().showAd(mActivity, option);
            }
        } catch (Exception e) {
            SdkLog.error(new StringBuilder("######激励视频show异常：").append(e.getMessage()).toString());
        }
    }

    /**
     * 展示激励视频
     * @param option 展示参数
     */
    public void show(HashMap option) {
        // Shows on the last activity stored by the constructor or by show(Activity, HashMap).
        Log.d(TAG, new StringBuilder("___").append(android.os.Process.myPid()).append("___HJAdsSdkReward_show1").toString());
        try{
            Log.d(TAG, "___" + android.os.Process.myPid() + "___HJAdsSdkReward_show_option=" + option.toString());
        }catch (Exception ignored){}

        try {
            if (checkInit()) curReward.getRewardVideoAd().showAd(mActivity, option);
        } catch (Exception e) {
            SdkLog.error(new StringBuilder("######激励视频show异常：").append(e.getMessage()).toString());
        }
    }

    /**
     * 重置option
     */
    public void resetOption() {
        Log.d(TAG, new StringBuilder("___").append(android.os.Process.myPid()).append("___HJAdsSdkReward_resetOption").toString());
        // Only the current ad's request is cleared; the standby keeps its copied options and
        // transaction id.
        if (checkInit()) curReward.getRewardVideoAd().getRequest().setOptions(new HashMap<String, Object>());
    }

    /**
     * 刷新监听
     * @param request 广告请求（未使用）
     * @param listener 新的回调
     */
    public void refreshRewardedAdListener(HJRewardAdRequest request, HJOnAdsSdkRewardListener listener){
        // request is never used; the new listener takes effect for every ad, since the callbacks
        // read this field.
        Log.d(TAG, new StringBuilder("___").append(android.os.Process.myPid()).append("___HJAdsSdkReward_refreshRewardedAdListener").toString());
        this.listener = listener;
        // Registering again here only resets the current ad's isNotCache flag to true.
        if (curReward!= null && curReward.getRewardVideoAd() != null)setRewardedAdListener(curReward.getRewardVideoAd(),true);
    }

}
