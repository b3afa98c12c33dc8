package com.velralio.android.tracelessdot.utils.rom;

/**
 * Contract for one ROM detector: it returns a ROMInfo when the properties match, otherwise null.
 */
interface IChecker {

    ROMInfo check(RomProperties properties) throws Exception;

}
