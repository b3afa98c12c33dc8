/*
 * Identifies the vendor ROM and caches a printable name. detect builds a RomProperties source,
 * filled from build.prop on older Android versions, then asks each checker in a fixed order and
 * keeps the first non-null ROMInfo; getRomName turns that result into the name.
 */
package com.velralio.android.tracelessdot.utils.rom;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class RomIdentifier {

    private static String cachedName;
    private static ROMInfo cachedInfo;

    private RomIdentifier() {
    }

    private static ROMInfo detect() {

        ROMInfo romInfo = null;

        IChecker[] checkers = createCheckers();
        RomProperties properties = new RomProperties();

        // Below Android O, build.prop is read directly. On newer versions, or when that read
        // fails, props stays null and RomProperties reads system properties by reflection.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

            FileInputStream stream = null;
            try {
                Properties props = new Properties();

                File buildPropFile = new File(Environment.getRootDirectory(), "build.prop");
                stream = new FileInputStream(buildPropFile);
                props.load(stream);
                properties.setProps(props);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        try {

            // The first match wins, so the order in createCheckers decides overlaps. Any exception
            // ends the whole scan and yields null.
            for (IChecker checker : checkers) {

                romInfo = checker.check(properties);

                if (romInfo != null) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            romInfo = null;
        }

        return romInfo;
    }

    private static IChecker[] createCheckers() {
        return new IChecker[]{
                new MiuiChecker(),
                new EmuiChecker(),
                new ColorOsChecker(),
                new FuntouchOsChecker(),
                new FlymeChecker()
        };
    }

    public static String getRomName() {

        // Detection runs only while cachedName is null. Setting it to "" on failure stops later
        // calls from retrying, so they also return null.
        if (cachedName == null) {
            cachedInfo = detect();
        }

        if (cachedInfo == null) {
            cachedName = "";
            return null;
        }

        // An EMUI result yields its displayId as the name, while a MIUI result yields the ROM
        // value, "_" and the version.
        if(!TextUtils.isEmpty(cachedInfo.getDisplayId())){
            cachedName = cachedInfo.getDisplayId();
        }else{
            cachedName = cachedInfo.getRom() + "_" + cachedInfo.getVersion();
        }

        return cachedName;
    }


}
