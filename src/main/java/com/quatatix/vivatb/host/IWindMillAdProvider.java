package com.quatatix.vivatb.host;

/**
 * Who starts the core: WindMillAd's identity.
 */
public interface IWindMillAdProvider {
    /**
     * These identify WindMillAd to the core when Athena.init starts it.
     */
    String getAppId();

    String getAppType();

    String getPackageName();

    String getSdkVersion();
}
