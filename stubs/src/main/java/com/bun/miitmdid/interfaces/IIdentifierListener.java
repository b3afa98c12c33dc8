/* Stand-in for the MSA OAID SDK (com.bun.miitmdid): receives the identifiers once the SDK has asked the device. */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
