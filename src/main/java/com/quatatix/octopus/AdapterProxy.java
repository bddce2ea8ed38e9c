package com.quatatix.octopus;

import android.content.Context;

import com.octopus.ad.Octopus;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;

import java.util.Map;

/**
 * Channel proxy of the Octopus SDK: initialises it with the app id from the server extras.
 */
public class AdapterProxy extends WMCustomAdapterProxy {

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        // The custom adapter protocol version this proxy implements, as reported to the core.
        return 2;
    }

    @Override
    public void initializeADN(Context context, Map<String, Object> serverExtra) {
        try {
            // A non-String appId throws ClassCastException, which the catch reports as failure
            // 10001, the same as a false return.
            if (Octopus.init(context, (String) serverExtra.get("appId"))) {
                callInitSuccess();
            } else {
                callInitFail(10001, "app id is empty");
            }
        } catch (Throwable e) {
            // getMessage() may be null, so the failure message can be null.
            callInitFail(10001, e.getMessage());
        }
    }

    @Override
    public String getNetworkSdkVersion() {
        return Octopus.getSdkVersion();
    }

    @Override
    public void notifyPrivacyStatusChange() {
    }
}
