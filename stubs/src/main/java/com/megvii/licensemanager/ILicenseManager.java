/* Stand-in for the Megvii (Face++) SDK (com.megvii): a licence holder that the licence fetcher fills. */
package com.megvii.licensemanager;

public interface ILicenseManager {
    /** The request text to send for a licence. */
    String getContext(String uuid);

    /** Installs a licence; returns its expiry time, or 0 when refused. */
    long setLicense(String license);

    /** Expiry time of the installed licence, or 0 when there is none. */
    long checkCachedLicense();
}
