/* Stand-in for the MSA OAID SDK (com.bun.miitmdid): the device identifiers that the SDK found. */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
