/*
 * An immutable error from an ad network adapter: a main code, an extra code and a message. The
 * two-argument constructor leaves the extra code as "", as OpNativeAdImpl uses it on a failed
 * load.
 */
package com.quatatix.vivatb.base;

import com.quatatix.vivatb.WindMillError;

/**
 * An error an ad network adapter reports to the core.
 */
public class WMAdapterError implements WindMillError {

    private final int errorCode;
    /**
     * "" unless the three-argument constructor supplied one.
     */
    private final String extraErrorCode;
    private final String message;

    public WMAdapterError(int errorCode, String message) {
        this(errorCode, "", message);
    }

    public WMAdapterError(int errorCode, String extraErrorCode, String message) {
        this.errorCode = errorCode;
        this.extraErrorCode = extraErrorCode;
        this.message = message;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getExtraErrorCode() {
        return extraErrorCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "WMAdapterError{code=" + errorCode + ", extraErrorCode=" + extraErrorCode + ", message=" + message + "}";
    }
}
