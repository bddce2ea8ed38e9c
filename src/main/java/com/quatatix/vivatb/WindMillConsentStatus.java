/*
 * GDPR consent states, each with a fixed integer code from 0 to 2.
 */
package com.quatatix.vivatb;

public enum WindMillConsentStatus {
    UNKNOWN(0),
    ACCEPT(1),
    DENIED(2);
    private int mValue;

    WindMillConsentStatus(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
