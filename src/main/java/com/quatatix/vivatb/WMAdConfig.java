/*
 * Holds the SDK-level ad settings (app id, a version-extension flag, a custom controller and a
 * free-form options map) and hands them out as an IWMSDKConfig through WMAdConfigAdapter. The
 * nested Builder collects values with chained setters and passes them to the constructor in
 * build(). The options map the builder creates is the same instance the built config holds, so
 * later addOptions calls on that builder also show in configs it already built.
 */
package com.quatatix.vivatb;

import com.quatatix.vivatb.core.api.IWMSDKConfig;

import java.util.HashMap;
import java.util.Map;

public final class WMAdConfig {

    public String appId;
    public boolean enableVersionExt;
    public WMCustomController customController;

    public Map<String, Object> options;

    public WMAdConfig(String appId,
                      boolean enableVersionExt,
                      WMCustomController customController, Map<String, Object> options) {
        this.appId = appId;
        this.enableVersionExt = enableVersionExt;
        this.customController = customController;
        this.options = options;
    }


    /**
     * Builds a new WMAdConfigAdapter around this object on every call.
     */
    public IWMSDKConfig getAdConfig() {
        return new WMAdConfigAdapter(this);
    }

    public String getAppId() {
        return appId;
    }

    public boolean isEnableVersionExt() {
        return enableVersionExt;
    }

    public WMCustomController getCustomController() {
        return customController;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    public static class Builder {
        public String appId;
        public WMCustomController customController;
        public boolean enableVersionExt;

        public Map<String, Object> options;

        /**
         * Options start as an empty HashMap so addOptions can merge without a null check; appId
         * and customController stay null and enableVersionExt false unless set.
         */
        public Builder() {
            options = new HashMap<>();
        }

        /**
         * set customController
         */
        public Builder customController(WMCustomController customController) {
            this.customController = customController;
            return this;
        }

        /**
         * set enableVersionExt, the default is false
         */
        public Builder enableVersionExt(boolean enableVersionExt) {
            this.enableVersionExt = enableVersionExt;
            return this;
        }


        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * putAll overwrites keys already present with the incoming values, and a null argument
         * throws NullPointerException.
         */
        public Builder addOptions(Map<String, Object> options) {
            this.options.putAll(options);
            return this;
        }

        public WMAdConfig build() {
            return new WMAdConfig(appId, enableVersionExt
                    , customController
                    , options);
        }


    }


}
