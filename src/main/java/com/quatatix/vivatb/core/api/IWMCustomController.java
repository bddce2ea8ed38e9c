/*
 * Lets the app decide, for each kind of device data, whether the SDK may read it, and lets the app
 * supply the value itself, such as location, installed packages, Android id, SIM operator and
 * OAID.
 */
package com.quatatix.vivatb.core.api;

import android.content.pm.PackageInfo;
import android.location.Location;

import java.util.List;

/**
 * The app's data-use policy, read by the core and the adapters.
 */
public interface IWMCustomController {
    boolean isCanUsePermissionRecordAudio();

    boolean isCanUseWriteExternal();

    String getDevSimOperatorCode();

    String getDevSimOperatorName();

    boolean isCanUseLocation();

    Location getLocation();

    boolean isCanUseSensor();

    boolean isCanUseSpaceSize();

    boolean isCanUseAppList();

    List<PackageInfo> getInstalledPackages();

    boolean isCanUseAndroidId();

    String getAndroidId();

    boolean isCanUseSimOperator();

    boolean isCanUseOaid();

    String getDevOaid();
}
