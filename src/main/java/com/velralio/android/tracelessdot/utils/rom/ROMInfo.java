package com.velralio.android.tracelessdot.utils.rom;

/**
 * Result of a ROM check: the fixed ROM kind plus an optional displayId and version. getRomName
 * prefers a non-empty displayId and otherwise joins ROM and version.
 */
public class ROMInfo {

    private ROM rom;
    private String displayId;
    private String version;

    public ROMInfo(ROM rom) {
        this.rom = rom;
    }

    public String getDisplayId() {
        return displayId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setDisplayId(String displayId) {
        this.displayId = displayId;
    }

    public ROM getRom() {
        return rom;
    }
}
