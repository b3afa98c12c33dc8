/*
 * Detects Flyme when ro.build.display.id contains "Flyme" followed later by digits or dots, and
 * stores the whole display id as the version.
 */
package com.velralio.android.tracelessdot.utils.rom;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class FlymeChecker implements IChecker {

    public ROM getRom() {
        return ROM.Flyme;
    }

    @Override
    public ROMInfo check(RomProperties properties) throws Exception {

        ROMInfo romInfo = null;

        String flymeVersion = properties.getProperty("ro.build.display.id");

        if (!TextUtils.isEmpty(flymeVersion)) {
            Pattern p = Pattern.compile("Flyme[^\\d]*([\\d.]+)[^\\d]*");
            Matcher m = p.matcher(flymeVersion);
            // find() accepts a match anywhere in the string. For example, "Flyme 8.0" matches,
            // while a display id without "Flyme" leaves romInfo null.
            boolean isFlym = m.find();
            if (isFlym) {
                romInfo = new ROMInfo(getRom());
                romInfo.setVersion(flymeVersion);
            }
        }

        return romInfo;
    }
}
