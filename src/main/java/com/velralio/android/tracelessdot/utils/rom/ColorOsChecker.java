/*
 * Detects ColorOS from the opporom version property, falling back to ro.rom.different.version. It
 * returns a ROMInfo with that value as the version, or null when both properties are empty.
 */
package com.velralio.android.tracelessdot.utils.rom;

import android.text.TextUtils;

class ColorOsChecker implements IChecker {

    public ROM getRom() {
        return ROM.ColorOS;
    }

    @Override
    public ROMInfo check(RomProperties properties) throws Exception {

        ROMInfo romInfo = null;

        String opporom = properties.getProperty("ro.build.version.opporom");

        if (TextUtils.isEmpty(opporom)) {
            opporom = properties.getProperty("ro.rom.different.version");
        }

        if (!TextUtils.isEmpty(opporom)) {
            romInfo = new ROMInfo(getRom());
            romInfo.setVersion(opporom);
        }

        return romInfo;
    }
}
