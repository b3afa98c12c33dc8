/*
 * Detects MIUI from ro.miui.ui.version.name, stores the value as the version, and returns null
 * when the property is empty or missing.
 */
package com.velralio.android.tracelessdot.utils.rom;

import android.text.TextUtils;

class MiuiChecker implements IChecker {

    public ROM getRom() {
        return ROM.MIUI;
    }

    @Override
    public ROMInfo check(RomProperties properties) throws Exception {

        ROMInfo romInfo = null;

        String miuiVersionName = properties.getProperty("ro.miui.ui.version.name");

        if (!TextUtils.isEmpty(miuiVersionName)) {
            romInfo = new ROMInfo(getRom());
            romInfo.setVersion(miuiVersionName);
        }

        return romInfo;
    }
}
