// Stand-in for the GDT (Tencent) ad SDK's reward video listener.
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public interface RewardVideoADListener {
   void onError(AdError error);

   void onADClick();

   void onADClose();

   void onADExpose();

   void onADLoad();

   void onADShow();

   void onReward(Map<String, Object> map);

   void onVideoCached();

   void onVideoComplete();
}
