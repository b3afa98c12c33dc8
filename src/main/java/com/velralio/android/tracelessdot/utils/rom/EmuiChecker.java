/*
 * Detects EMUI from ro.build.version.emui and stores the value as displayId, so
 * RomIdentifier.getRomName reports it as is instead of joining ROM and version. Returns null when
 * the property is empty.
 */
package com.velralio.android.tracelessdot.utils.rom;

import android.text.TextUtils;

class EmuiChecker implements IChecker {

    public ROM getRom() {
        return ROM.EMUI;
    }

    @Override
    public ROMInfo check(RomProperties properties) throws Exception {

        ROMInfo romInfo = null;

        String emuiVersion = properties.getProperty("ro.build.version.emui");
        if (!TextUtils.isEmpty(emuiVersion)) {
            romInfo = new ROMInfo(getRom());
            romInfo.setDisplayId(emuiVersion);
        }

        return romInfo;
    }
}
