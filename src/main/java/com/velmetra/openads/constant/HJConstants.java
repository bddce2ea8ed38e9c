package com.velmetra.openads.constant;

public final class HJConstants {

    /**
     * Request option carrying a reward load's transaction id; the core reports it back as the
     * reward's trans id.
     */
    public static final String BUSTRANSID_KEY = "trans_id";

    private HJConstants() {
    }
}
