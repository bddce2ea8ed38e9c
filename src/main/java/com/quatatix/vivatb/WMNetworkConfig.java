/*
 * Holds a list of per-network init configs (WMAdnInit) and a table of integer network ids.
 * Builder.addInitConfig appends entries in call order, and build() hands that same list to the new
 * config, so configs added to the builder afterwards also appear in configs it already built, and
 * several builds share one list. WMInnerAdnInit extends the init contract with a version string.
 * The id constants can be passed as the adnId of WMAdnInitConfig; for example, new
 * WMAdnInitConfig(WMNetworkConfig.SIGMOB, appId) then reports 9 from getAdnId().
 */
package com.quatatix.vivatb;

import java.util.ArrayList;
import java.util.List;

public class WMNetworkConfig {


    /**
     * Null when the object is created with new WMNetworkConfig() rather than through the Builder.
     */
    public List<WMAdnInit> adnInitConfigs;

    public List<WMAdnInit> getAdnInitConfigList() {
        return adnInitConfigs;
    }


    public interface WMAdnInit {

        int getAdnId();

        String getAppId();

        String getAppKey();

    }

    public interface WMInnerAdnInit extends WMAdnInit {
        String getVersion();
    }

    /**
     * No two constants share a value, but the ids are not contiguous, and later entries are not in
     * numeric order (AGD 52 comes before JUTUI 47); TOBID_ADX and TOBID_SAAS sit apart at 999 and
     * 998.
     */
    public static final int MOBVISTA = 1;
    public static final int VUNGLE = 4;
    public static final int APPLOVIN = 5;
    public static final int UNITYADS = 6;
    public static final int IRONSOURCE = 7;
    public static final int SIGMOB = 9;
    public static final int ADMOB = 11;
    public static final int TAPJOY = 12;
    public static final int CSJ = 13;
    public static final int FACEBOOK = 15;
    public static final int GDT = 16;
    public static final int KUAISHOU = 19;
    public static final int KLEVIN = 20;
    public static final int BAIDU = 21;
    public static final int GROMORE = 22;
    public static final int OPPO = 23;
    public static final int VIVO = 24;
    public static final int HUAWEI_INNR = 25;
    public static final int MIMO = 26;
    public static final int ADSCOPE = 27;
    public static final int QUMENG = 28;
    public static final int TAPTAP = 29;
    public static final int PANGLE = 30;
    public static final int APPLOVIN_MAX = 31;
    public static final int OPPO_ADN = 34;
    public static final int ADMATE = 35;
    public static final int HONOR = 36;
    public static final int INMOBI = 37;
    public static final int VIVOADN = 38;
    public static final int BILLOWLINK = 39;
    public static final int OCTOPUS = 41;
    public static final int MERCURY = 42;
    public static final int HUAWEI_LITE = 43;
    public static final int AGD = 52;
    public static final int BULUKEN = 51;
    public static final int KUYING = 50;
    public static final int FANWEI = 49;
    public static final int WANGMAI = 48;
    public static final int JUTUI = 47;
    public static final int REKLAMUP = 33;
    public static final int TOBID_ADX = 999;
    public static final int TOBID_SAAS = 998;
    public static final int LINGMO = 55;


    public static class Builder {
        public List<WMAdnInit> adnInitConfigs;

        public Builder() {
            adnInitConfigs = new ArrayList<>();
        }

        /**
         * Null and duplicate entries are accepted as given; the list keeps insertion order.
         */
        public Builder addInitConfig(final WMAdnInit initConfig) {
            adnInitConfigs.add(initConfig);
            return this;
        }


        public WMNetworkConfig build() {
            WMNetworkConfig config = new WMNetworkConfig();
            config.adnInitConfigs = this.adnInitConfigs;
            return config;
        }
    }
}
