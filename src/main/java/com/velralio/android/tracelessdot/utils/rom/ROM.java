package com.velralio.android.tracelessdot.utils.rom;

/**
 * Vendor ROMs the checkers recognise.
 */
public enum ROM {
    MIUI, EMUI, Flyme, ColorOS, FuntouchOS
}
