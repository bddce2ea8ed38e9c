/*
 * Base class for a network's rewarded video adapter. Subclasses call the final call* methods at
 * each stage: load, bidding, show, play, click, reward, skip and close. Each call logs a line
 * under the channel name plus "RewardAdapter" with the placement id, then forwards to the
 * IWMCustomRewardEvent set through setEvent. Forwarding happens only while rewardEvent is
 * non-null, so after destroyAd the calls just log. getRewardType reads the reward type from
 * mediaExtraInfo, and getRewardExtraOption supplies an empty option map unless a subclass
 * overrides it.
 */
package com.quatatix.vivatb.custom;

import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.common.logger.LogFactory;
import com.quatatix.vivatb.core.api.ad.reward.IWMCustomRewardAdapter;
import com.quatatix.vivatb.core.api.event.IWMCustomBaseEvent;
import com.quatatix.vivatb.core.api.event.IWMCustomRewardEvent;
import com.quatatix.vivatb.models.BidPrice;

import java.util.Collections;
import java.util.Map;

public abstract class WMCustomRewardAdapter extends WMCustomBaseAdapter implements IWMCustomRewardAdapter {
    public static String logTag = "RewardAdapter";

    /**
     * Listener for all forwarded callbacks. It is set by setEvent, cleared by destroyAd and
     * checked before each forward.
     */
    public IWMCustomRewardEvent rewardEvent;

    /**
     * The log is written before the null check, so a failure is recorded even when nothing
     * listens. The error is passed through as given.
     */
    public final void callLoadFail(final WMAdapterError error) {
        LogFactory.getLogger().d(getChannelName() + logTag, () -> loadFailMessage(error));
        if (rewardEvent != null) {
            rewardEvent.callLoadFail(error);
        }
    }

    private String loadFailMessage(WMAdapterError error) {
        return "callLoadFail " + getPlacementId() + " error " + error;
    }

    public final void callLoadBiddingSuccess(BidPrice price) {
        LogFactory.getLogger().d(getChannelName() + logTag, () -> biddingSuccessMessage(price));
        if (rewardEvent != null) {
            rewardEvent.callLoadBiddingSuccess(price);
        }
    }

    private String biddingSuccessMessage(BidPrice price) {
        return "callLoadBiddingSuccess " + getPlacementId() + " price " + price;
    }

    @Override
    public Map<String, Object> getRewardExtraOption() {
        // Returns the shared immutable empty map, so callers must not add to it. Subclasses
        // override this to supply options.
        return Collections.emptyMap();
    }

    public final void callLoadSuccess() {
        LogFactory.getLogger().d(getChannelName() + logTag, () -> loadSuccessMessage());
        if (rewardEvent != null) {
            rewardEvent.callLoadSuccess();
        }
    }

    private String loadSuccessMessage() {
        return "callLoadSuccess " + getPlacementId();
    }

    public final void callVideoAdShow() {
        LogFactory.getLogger().d(getChannelName() + logTag, () -> videoShowMessage());
        if (rewardEvent != null) {
            rewardEvent.callVideoAdShow();
        }
    }

    private String videoShowMessage() {
        return "callVideoAdShow " + getPlacementId();
    }

    public final void callVideoAdPlayComplete() {
        LogFactory.getLogger().d(getChannelName() + logTag, () -> videoPlayCompleteMessage());
        if (rewardEvent != null) {
            rewardEvent.callVideoAdPlayComplete();
        }
    }

    private String videoPlayCompleteMessage() {
        return "callVideoAdPlayComplete " + getPlacementId();
    }

    public final void callVideoAdClosed() {
        LogFactory.getLogger().d(getChannelName() + logTag, () -> videoClosedMessage());
        if (rewardEvent != null) {
            rewardEvent.callVideoAdClosed();
        }
    }

    private String videoClosedMessage() {
        return "callVideoAdClosed " + getPlacementId();
    }

    public final void callVideoAdPlayError(final WMAdapterError error) {
        LogFactory.getLogger().d(getChannelName() + logTag, () -> videoPlayErrorMessage(error));
        if (rewardEvent != null) {
            rewardEvent.callVideoAdPlayError(error);
        }
    }

    private String videoPlayErrorMessage(WMAdapterError error) {
        return "callVideoAdPlayError " + getPlacementId() + " error " + error;
    }

    public final void callVideoAdClick() {
        LogFactory.getLogger().d(getChannelName() + logTag, () -> videoClickMessage());
        if (rewardEvent != null) {
            rewardEvent.callVideoAdClick();
        }
    }

    private String videoClickMessage() {
        return "callVideoAdClick " + getPlacementId();
    }

    /**
     * The isReward flag is passed through unchanged, so a false value still reaches the listener
     * as a reward callback.
     */
    public final void callVideoAdReward(final boolean isReward) {
        LogFactory.getLogger().d(getChannelName() + logTag, () -> "callVideoAdReward " + getPlacementId() + " isReward " + isReward);
        if (rewardEvent != null) {
            rewardEvent.callVideoAdReward(isReward);
        }
    }

    /**
     * customData reaches the listener as the same map reference and is logged by its toString.
     */
    public final void callVideoAdRewardWithData(final boolean isReward, final Map<String, Object> customData) {
        LogFactory.getLogger().d(getChannelName() + logTag, () -> "callVideoAdRewardWithData " + getPlacementId() + " isReward " + isReward + " customData " + customData);
        if (rewardEvent != null) {
            rewardEvent.callVideoAdRewardWithData(isReward, customData);
        }
    }

    /**
     * Returns 1 when there is no extras map or no "extra_reward_type" entry. Any other value must
     * be an Integer, because the cast throws ClassCastException otherwise. The method is final, so
     * subclasses cannot change this rule.
     */
    public final int getRewardType() {
        if (mediaExtraInfo == null) {
            return 1;
        }
        Object type = mediaExtraInfo.get("extra_reward_type");
        return type == null ? 1 : (int) type;
    }

    /**
     * Unlike most call* methods here, this one is not final, so a subclass may override it and
     * change whether the event is forwarded.
     */
    public void callVideoAdDownload() {
        LogFactory.getLogger().d(getChannelName() + logTag, () -> videoDownloadMessage());
        if (rewardEvent != null) {
            rewardEvent.callVideoAdDownload();
        }
    }

    private String videoDownloadMessage() {
        return "callVideoAdDownload " + getPlacementId();
    }

    public final void callVideoAdSkipped() {
        LogFactory.getLogger().d(getChannelName() + logTag, () -> "callVideoAdSkipped " + getPlacementId());

        if (rewardEvent != null) {
            rewardEvent.callVideoAdSkipped();
        }
    }

    @Override
    public void destroyAd() {
        rewardEvent = null;
    }

    @Override
    public void setEvent(IWMCustomBaseEvent event) {
        // A non-null event of another kind throws ClassCastException. Passing null simply leaves
        // rewardEvent empty.
        this.rewardEvent = (IWMCustomRewardEvent) event;
    }
}
