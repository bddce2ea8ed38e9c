/*
 * Connects a splash ad SDK to the host mediation base class, turning SDK load, render and show
 * callbacks into the base class's call* notifications. loadAd builds an AdSlot from the
 * placementId and a size in dp, then asks the SDK to load with this object as listener.
 * onSplashRenderSuccess stores the ad, which makes isReady true, and then signals load success.
 * With bidding type 1, the price from the ad's media extra info is reported once per load, guarded
 * by hasCalledBiddingResultC2S, which loadAd resets. showAd registers this object as the ad's
 * listener so click, show and close events reach the base class, and destroyAd detaches and
 * releases the ad.
 */
package com.quatatix.csj;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.base.TBError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.common.logger.LogFactory;
import com.quatatix.vivatb.common.util.NumberUtils;
import com.quatatix.vivatb.common.util.UIUtils;
import com.quatatix.vivatb.custom.WMCustomSplashAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.models.WMBidResult;

import java.util.Map;

public class SplashAdAdapter extends WMCustomSplashAdapter implements TTAdNative.CSJSplashAdListener, CSJSplashAd.SplashAdListener {

    /**
     * Set once a bid price has been reported for the current load, so that load success and render
     * success don't both report one; cleared at the start of every loadAd.
     */
    private volatile boolean hasCalledBiddingResultC2S = false;

    /**
     * Holds the rendered ad from onSplashRenderSuccess until destroyAd; isReady, getChannelObject,
     * getMediaExtraOption and the bidding callbacks all read it.
     */
    private CSJSplashAd ttSplashAd;
    private String placementId;

    private static final String TAG = "csj.SplashAdAdapter";

    /**
     * Returns the "price" entry of the ad's media extra info as a string, so an Integer 120
     * becomes "120"; a null ad, a null map, a missing key or any exception yields defaultPrice
     * instead.
     */
    private static String getPrice(CSJSplashAd ad, String defaultPrice) {
        if (ad != null) {
            try {
                Map<String, Object> mediaExtraInfo = ad.getMediaExtraInfo();
                if (mediaExtraInfo != null) {
                    Object price = mediaExtraInfo.get("price");
                    if (price != null) {
                        return String.valueOf(price);
                    }
                }
            } catch (Exception e) {
                SigmobLog.e(e.getMessage());
                return defaultPrice;
            }
        }

        return defaultPrice;
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        LogFactory.getLogger().i(TAG, () -> "destroyAd");
        // Listeners are cleared first so the SDK stops forwarding events, and the view is removed
        // from its parent; any failure here is only logged so the mediation destroy below still
        // runs.
        if(ttSplashAd != null) {
            try {
                ttSplashAd.setSplashAdListener(null);
                ttSplashAd.setDownloadListener(null);
                View splashAdView = ttSplashAd.getSplashView();
                if(splashAdView != null) {
                    ViewGroup parent = ((ViewGroup) splashAdView.getParent());
                    if(parent != null) {
                        parent.removeView(splashAdView);
                    }
                }
            } catch (Throwable throwable) {
                if (LogFactory.getLogger().isDebug()) {
                    throwable.printStackTrace();
                }
            }

            try {
                ttSplashAd.getMediationManager().destroy();
            } catch (Throwable throwable) {
                if (LogFactory.getLogger().isDebug()) {
                    throwable.printStackTrace();
                }
            } finally {
                // Cleared in finally so isReady turns false even when the destroy call throws.
                ttSplashAd = null;
            }
        }
    }

    @Override
    public Map<String, String> getBiddingToken(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        return AdapterProxy.getBiddingToken(context, localExtra, serverExtra);
    }

    @Override
    public Object getChannelObject() {
        return ttSplashAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        if (ttSplashAd != null) {
            // Once an ad exists, the returned options are what AdapterProxy derives from its media
            // extra info; before that, the base class result is used.
            return AdapterProxy.getRequestId(ttSplashAd.getMediaExtraInfo());
        }
        return super.getMediaExtraOption();
    }

    @Override
    public boolean isReady() {
        return ttSplashAd != null;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            hasCalledBiddingResultC2S = false;
            placementId = (String)serverExtra.get("placementId");
            LogFactory.getLogger().i(TAG, () -> "loadAd: " + placementId);
            // A null or empty placementId fails the load with internal code 141 before any SDK
            // call.
            if(TextUtils.isEmpty(placementId)) {
                TBError error = TBError.ERROR_ADN_LOAD.copy();
                error.setInternalCode(141);
                error.setMessage(error.getMessage() + ": 传入的渠道代码位等参数为空");
                callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
                return;
            }
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
            // By default the requested size is the full screen, converted from px to dp.
            int[] screenSize = UIUtils.getScreenSize(context);
            int screenWidth = screenSize[0];
            int screenHeight = screenSize[1];
            float width = UIUtils.px2dip(context, screenWidth);
            float height = UIUtils.px2dip(context, screenHeight);
            // Fallback timeout in ms, kept if anything below throws before getLoadTimeout is
            // reached.
            int loadTimeout = 5000;
            try {
                Object sizeValue;
                // A non-zero Integer width or height in localExtra, given in px, overrides the
                // screen size; a value of another type makes the cast throw, which skips the
                // remaining overrides and getLoadTimeout, leaving defaults.
                if ((sizeValue = localExtra.get("ad_key_width")) != null && (Integer)sizeValue != 0) {
                    width = UIUtils.px2dip(context, NumberUtils.parseInt(String.valueOf(sizeValue)));
                }

                if ((sizeValue = localExtra.get("ad_key_height")) != null && (Integer)sizeValue != 0) {
                    height = UIUtils.px2dip(context, NumberUtils.parseInt(String.valueOf(sizeValue)));
                }
                loadTimeout = getLoadTimeout();
            } catch (Exception e) {
                if (LogFactory.getLogger().isDebug()) {
                    e.printStackTrace();
                }
            }
            // Copied into an effectively final local so the logging lambda can capture it.
            int finalLoadTimeout = loadTimeout;
            LogFactory.getLogger().i(TAG, () -> "loadTimeout: " + finalLoadTimeout);
            AdSlot.Builder builder = (new AdSlot.Builder()).setCodeId(placementId).setExpressViewAcceptedSize(width, height).setSupportDeepLink(true);
            // For bidding type 0 the host's response string is attached to the slot.
            if(getBiddingType() == 0) {
                builder.withBid(getHbResponseStr());
            }
            // Results arrive through this object's onSplashLoadSuccess, onSplashLoadFail,
            // onSplashRenderSuccess and onSplashRenderFail.
            adNative.loadSplashAd(builder.build(), this, loadTimeout);
        } catch (Throwable throwable) {
            if (LogFactory.getLogger().isDebug()) {
                throwable.printStackTrace();
            }
            TBError error = TBError.ERROR_ADN_LOAD.copy();
            error.setInternalCode(142);
            error.setMessage(error.getMessage() + ": 调用三方 load 方法异常崩溃: " + throwable.getMessage());
            callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(WMBidResult result) {
        try {
            LogFactory.getLogger().i(TAG, () -> "notifyBiddingResult: "+result.isWin+":"+result.winEcpm);
            // AdapterProxy decides between win and loss; each branch reads the current ad and does
            // nothing if none is stored, for example after destroyAd.
            AdapterProxy.notifyBiddingResult(result, new BidResultCallback() {
                @Override
                public void loss(Double price, String reason, String winChannel) {
                    TTClientBidding ttSplashAd = SplashAdAdapter.this.ttSplashAd;
                    if (ttSplashAd == null) {
                        return;
                    }
                    ttSplashAd.loss(price, reason, winChannel);
                }

                @Override
                public void win(Double price) {
                    TTClientBidding ttSplashAd = SplashAdAdapter.this.ttSplashAd;
                    if (ttSplashAd == null) {
                        return;
                    }
                    ttSplashAd.win(price);
                }
            });
        } catch (Throwable throwable) {
            if (LogFactory.getLogger().isDebug()) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public void onSplashAdClick(CSJSplashAd ad) {
        LogFactory.getLogger().i(TAG, () -> "onSplashAdClick");
        callSplashAdClick();
    }

    @Override
    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
        LogFactory.getLogger().i(TAG, () -> "onSplashAdClose");
        callSplashAdClosed();
    }

    @Override
    public void onSplashAdShow(CSJSplashAd ad) {
        LogFactory.getLogger().i(TAG, () -> "onSplashAdShow");
        callSplashAdShow();
    }

    @Override
    public void onSplashLoadFail(CSJAdError error) {
        LogFactory.getLogger().i(TAG, () -> "onSplashLoadFail: " + (error == null ? "null" : error.getCode() +":"+error.getMsg()));
        // The SDK's code is forwarded as is, and AdapterProxy maps its message to the reason
        // field.
        callLoadFail(new WMAdapterError(error.getCode(), AdapterProxy.getReason(error.getMsg()), error.getMsg()));
    }

    @Override
    public void onSplashLoadSuccess(CSJSplashAd ad) {
        LogFactory.getLogger().i(TAG, () -> "onSplashLoadSuccess");
        // Load success neither stores the ad nor signals load success; for bidding type 1 it only
        // reports the price early. With no price the flag stays false, so render success reports
        // one later.
        if (!this.hasCalledBiddingResultC2S && this.getBiddingType() == 1) {
            String price = getPrice(ad, null);
            SigmobLog.i(this.getClass().getSimpleName() + " onSplashLoadSuccess eCpm = " + price);
            if (!TextUtils.isEmpty(price)) {
                hasCalledBiddingResultC2S = true;
                callLoadBiddingSuccess(new BidPrice(price));
            }
        }

    }

    @Override
    public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
        LogFactory.getLogger().i(TAG, () -> "onSplashRenderFail: " + (error == null ? "null" : error));
        callLoadFail(new WMAdapterError(error.getCode(), AdapterProxy.getReason(error.getMsg()), error.getMsg()));
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd ttSplashAd) {
        LogFactory.getLogger().i(TAG, () -> "onSplashRenderSuccess");
        // A null ad fails the load with internal code 143 and nothing is stored.
        if(ttSplashAd == null) {
            TBError error = TBError.ERROR_ADN_LOAD.copy();
            error.setInternalCode(143);
            error.setMessage(error.getMessage() + ": 加载回调的参数广告对象/列表为空");
            callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
            return;
        }
        this.ttSplashAd = ttSplashAd;
        if (!this.hasCalledBiddingResultC2S && this.getBiddingType() == 1) {
            // Default "0" means a type 1 load that got no price at load success still reports a
            // bid, here "0", before load success.
            String price = getPrice(this.ttSplashAd, "0");
            SigmobLog.i(this.getClass().getSimpleName() + " onSplashRenderSuccess eCpm = " + price);
            hasCalledBiddingResultC2S = true;
            callLoadBiddingSuccess(new BidPrice(price));
        }
        // Called after any bid price report, so the price is reported before load success.
        callLoadSuccess();
    }

    @Override
    public void showAd(ViewGroup container, Map<String, Object> extra) {
        try {
            LogFactory.getLogger().i(TAG, () -> "showAd: " + placementId);
            // The field is read once into a local so the checks and the show call below all use
            // the same reference.
            CSJSplashAd ttSplashAd = this.ttSplashAd;
            if(!isReady() || ttSplashAd == null) {
                TBError error = TBError.ERROR_ADN_NOT_READY.copy();
                callSplashAdShowError(new WMAdapterError(error.getErrorCode(), error.getMessage()));
                return;
            }
            if (getBiddingType() == 1) {
                String eCpm;
                // For bidding type 1 the host may pass the eCpm as a String; a non-numeric value
                // throws NumberFormatException and ends up as the show error below.
                if ((eCpm = (String) extra.get("eCpm")) != null) {
                    ttSplashAd.setPrice(Double.parseDouble(eCpm));
                }
            }
            // The listener is set only here, at show time, which routes click, show and close
            // events to the base class.
            ttSplashAd.setSplashAdListener(this);
            ttSplashAd.showSplashView(container);
        } catch (Throwable throwable) {
            if (LogFactory.getLogger().isDebug()) {
                throwable.printStackTrace();
            }
            TBError error = TBError.ERROR_ADN_SHOW.copy();
            error.setInternalCode(163);
            error.setMessage(error.getMessage() + "; 渠道展示崩溃异常");
            error.setInternalMsg(throwable.getMessage());
            // Show failures carry internal code 163, passed as a string in the second argument.
            callSplashAdShowError(new WMAdapterError(error.getErrorCode(), String.valueOf(error.getInternalCode()), error.getMessage()));
        }
    }
}
