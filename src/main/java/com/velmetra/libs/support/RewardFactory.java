package com.velmetra.libs.support;

import android.app.Activity;

import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.reward.WMRewardAd;
import com.quatatix.vivatb.reward.WMRewardAdRequest;
import com.velmetra.libs.util.IdGenerator;
import com.velmetra.libs.util.SdkLog;
import com.velmetra.openads.HJReward;
import com.velmetra.openads.constant.HJConstants;
import com.velmetra.openads.domain.HJAdDto;
import com.velmetra.openads.req.HJRewardAdRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds HJAdsSdkReward's reward ads, warns of a load before the SDK's init and switches the
 * networks' app ids for its strategies.
 */
public final class RewardFactory {

   private RewardFactory() {
   }

   /**
    * Like HJAdsSdkReward's standby ads, the ad gets a transaction id in its options and as its
    * uuid; one the caller's options already carry is kept.
    */
   public static HJReward createReward(Activity activity, HJRewardAdRequest request, Map<String, Object> options) {
      Map<String, Object> option = new HashMap<>();
      if (options != null) option.putAll(options);
      Object transId = option.get(HJConstants.BUSTRANSID_KEY);
      String uuid = transId != null ? transId.toString() : IdGenerator.nextId();
      option.put(HJConstants.BUSTRANSID_KEY, uuid);
      WMRewardAdRequest wmRequest = new WMRewardAdRequest(request.getPlacementId(), request.getUserId(), option);
      HJReward reward = new HJReward();
      reward.setUuid(uuid);
      reward.setRewardVideoAd(new WMRewardAd(activity, wmRequest));
      return reward;
   }

   /**
    * A load before the SDK is initialised fails; this says why in the log.
    */
   public static void beforeLoad(Activity activity) {
      if (!WindMillAd.sharedAds().isInit()) {
         SdkLog.warn("广告SDK未初始化");
      }
   }

   /**
    * Re-initialises the networks named in the strategy's thirdPlatInfo with its new app id.
    */
   public static void reloadAppInfo(Activity activity, HJAdDto dto) {
      reloadChannels(activity, dto.getThirdPlatInfo(), dto.getNewAppId());
   }

   /**
    * Puts the strategy's old app id back on the same networks.
    */
   public static void recallNext(Activity activity, HJAdDto dto) {
      reloadChannels(activity, dto.getThirdPlatInfo(), dto.getOldAppId());
   }

   private static void reloadChannels(Activity activity, String networks, String appId) {
      for (String network : networks.split(",")) {
         String name = network.trim();
         Runnable loaded = () -> SdkLog.info(name + " 已切换到 " + appId);
         if ("ks".equals(name)) com.hj.ks.ReLoadUtil.reLoadChannelKs(activity, appId, loaded::run);
         else if ("gdt".equals(name)) com.hj.gdt.ReLoadUtil.reLoadChannelGdt(activity, appId, loaded::run);
         else if ("bz".equals(name)) com.hj.bz.ReLoadUtil.reLoadChannelBz(activity, appId, loaded::run);
         else if ("sig".equals(name)) com.hj.sig.ReLoadUtil.reLoadChannelSig(activity, appId, loaded);
      }
   }
}
