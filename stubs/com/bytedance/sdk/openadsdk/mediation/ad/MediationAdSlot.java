// Stand-in for the GroMore mediation options of an ad request (extra objects by key).
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {

    public static class Builder {
        /** Blank ads take no mediation options, so the extras are not kept. */
        public Builder setExtraObject(String key, Object value) {
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot();
        }
    }
}
