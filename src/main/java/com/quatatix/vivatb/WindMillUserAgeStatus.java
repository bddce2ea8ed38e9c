/*
 * Age-restriction states with fixed codes: 0 unknown, 1 yes, 2 no.
 */
package com.quatatix.vivatb;

public enum WindMillUserAgeStatus {
    WindAgeRestrictedStatusUnknown(0),
    WindAgeRestrictedStatusYES(1),
    WindAgeRestrictedStatusNO(2);

    private int mValue;

    WindMillUserAgeStatus(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
