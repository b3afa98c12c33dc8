// Stand-in for the packer-ng channel helper (reads a channel written into the APK signing block): no channel block here.
package com.velralio.packer.helper;

public final class PackerNg {

    public static String readChannel() {
        return null;
    }
}
