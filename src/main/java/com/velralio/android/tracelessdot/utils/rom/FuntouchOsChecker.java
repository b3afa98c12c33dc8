/*
 * Detects FuntouchOS from two independent properties: the display id property fills displayId and
 * the version property fills version.
 */
package com.velralio.android.tracelessdot.utils.rom;

import android.text.TextUtils;

class FuntouchOsChecker implements IChecker {

    public ROM getRom() {
        return ROM.FuntouchOS;
    }

    @Override
    public ROMInfo check(RomProperties properties) throws Exception {

        ROMInfo romInfo = null;

        String version = properties.getProperty("ro.vivo.os.build.display.id");
        if (!TextUtils.isEmpty(version)) {
            romInfo = new ROMInfo(getRom());
            romInfo.setDisplayId(version);
        }

        version = properties.getProperty("ro.vivo.os.version");

        if (!TextUtils.isEmpty(version)) {
            // Either property alone is enough. The ROMInfo is created here only when the display
            // id was empty.
            if (romInfo == null) {
                romInfo = new ROMInfo(getRom());
            }
            romInfo.setVersion(version);
        }

        return romInfo;
    }
}
