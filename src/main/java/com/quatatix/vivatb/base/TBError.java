/*
 * Carries an SDK-level error: a public code and message, plus the ad network's own code and
 * message as internal fields. Callers take one of the shared constants, copy() it and set the
 * network detail or a new message on the copy; a setter called on a constant would change it for
 * every later user. getExtraErrorCode exposes the internal code as text.
 */
package com.quatatix.vivatb.base;

import com.quatatix.vivatb.WindMillError;

/**
 * The SDK's errors. The constants are shared, so callers that add detail work on a copy().
 */
public class TBError implements WindMillError {

    public static final TBError ERROR_TOBID_INIT = new TBError(600100, "SDK is not initialized");
    public static final TBError ERROR_ADN_LOAD = new TBError(600200, "ad network failed to load");
    public static final TBError ERROR_ADN_SHOW = new TBError(600300, "ad network failed to show");
    public static final TBError ERROR_ADN_NOT_READY = new TBError(600400, "ad is not ready");

    private final int errorCode;
    /**
     * Not final so setMessage can replace it on a copy.
     */
    private String message;
    private int internalCode;
    private String internalMsg;

    public TBError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    /**
     * Copies all four fields; errorCode is final, so it goes through the constructor.
     */
    public TBError copy() {
        TBError error = new TBError(errorCode, message);
        error.internalCode = internalCode;
        error.internalMsg = internalMsg;
        return error;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * The network's own code, when one was set.
     */
    @Override
    public String getExtraErrorCode() {
        // 0 stands for unset: internalCode 1005 gives "1005", 0 gives "".
        return internalCode != 0 ? String.valueOf(internalCode) : "";
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        // A null message is stored as "", so getMessage returns null only if the constructor was
        // given null.
        this.message = message != null ? message : "";
    }

    public int getInternalCode() {
        return internalCode;
    }

    public void setInternalCode(int internalCode) {
        this.internalCode = internalCode;
    }

    public void setInternalMsg(String internalMsg) {
        this.internalMsg = internalMsg;
    }

    @Override
    public String toString() {
        return "TBError{code=" + errorCode + ", message=" + message + ", internalCode=" + internalCode
                + ", internalMsg=" + internalMsg + "}";
    }
}
