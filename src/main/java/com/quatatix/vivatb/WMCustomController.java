package com.quatatix.vivatb;

import android.content.pm.PackageInfo;
import android.location.Location;

import com.quatatix.vivatb.core.api.IWMCustomController;

import java.util.List;

/**
 * Supplies default IWMCustomController answers: each shown isCanUse check returns true, and each
 * getter for device data (SIM operator code and name, location, installed packages, Android ID,
 * OAID) returns null. A subclass overrides only the answers it needs to change. The class is
 * abstract, so callers must supply a subclass.
 */
public abstract class WMCustomController implements IWMCustomController {

    @Override
    public boolean isCanUsePermissionRecordAudio() {
        return true;
    }

    @Override
    public boolean isCanUseWriteExternal() {
        return true;
    }

    @Override
    public String getDevSimOperatorCode() {
        return null;
    }

    @Override
    public String getDevSimOperatorName() {
        return null;
    }

    @Override
    public boolean isCanUseLocation() {
        return true;
    }

    /**
     * Returns null even though isCanUseLocation allows use; a subclass that wants to supply a
     * location overrides this.
     */
    @Override
    public Location getLocation() {
        return null;
    }

    @Override
    public boolean isCanUseSensor() {
        return true;
    }

    @Override
    public boolean isCanUseSpaceSize() {
        return true;
    }

    @Override
    public boolean isCanUseAppList() {
        return true;
    }

    @Override
    public List<PackageInfo> getInstalledPackages() {
        return null;
    }

    @Override
    public boolean isCanUseAndroidId() {
        return true;
    }

    @Override
    public String getAndroidId() {
        return null;
    }


    @Override
    public boolean isCanUseSimOperator() {
        return true;
    }

    @Override
    public boolean isCanUseOaid() {
        return true;
    }

    @Override
    public String getDevOaid() {
        return null;
    }

}
