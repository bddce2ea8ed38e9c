package com.hj.ks;

import com.kwad.sdk.api.KsVideoPlayConfig;

/**
 * Process-wide Kuaishou settings of the custom adapters: the play config of reward video shows.
 */
public class HjKsManager {
    private static volatile HjKsManager mInstance;
    public KsVideoPlayConfig rewardVideoConfig = new KsVideoPlayConfig.Builder().build();

    public static HjKsManager getInstance() {
        if (mInstance == null) {
            synchronized (HjKsManager.class) {
                if (mInstance == null) {
                    mInstance = new HjKsManager();
                }
            }
        }
        return mInstance;
    }
}
