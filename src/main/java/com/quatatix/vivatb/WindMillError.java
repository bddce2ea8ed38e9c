/*
 * Error contract: a numeric code, a string extra code and a message.
 */
package com.quatatix.vivatb;

public interface WindMillError {

    int getErrorCode();

    String getExtraErrorCode();

    String getMessage();
}
