package com.quatatix.vivatb.core.api;

/**
 * The core-facing view of WMAdConfig.
 */
public interface IWMSDKConfig {
}
