package com.velmetra.openads.domain;

public class HJAdError {
    public String code;
    public String msg;

    /**
     * Takes code and msg as given, with no check; a null stays null.
     */
    public static HJAdError parseErr(String code, String msg) {
        HJAdError error = new HJAdError();
        error.code = code;
        error.msg = msg;
        return error;
    }
}
