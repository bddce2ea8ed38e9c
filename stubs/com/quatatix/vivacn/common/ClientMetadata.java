// Stand-in for com.quatatix.vivacn.common.ClientMetadata (the base ad SDK's client data): a
// process-wide holder of the user id and the minor flag.
package com.quatatix.vivacn.common;

public final class ClientMetadata {

    private static volatile String userId;
    private static volatile boolean minorUser;

    private ClientMetadata() {
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setMinorUser(boolean minor) {
        minorUser = minor;
    }
}
