/*
 * Obtains the device OAID through the MdidSdkHelper identifier SDK and hands it to an
 * AppIdsUpdater callback. The constructor tries to load the native library msaoaidsec and records
 * whether it succeeded. initSdk then installs a certificate once per instance, chosen by comparing
 * a string against two fixed values. On every call it also sets a timeout and starts the SDK with
 * this object as the listener. The SDK reports back through onSupport, which forwards the OAID to
 * the updater only when a non-null supplier says identifiers are supported.
 */
package com.qualerel.track;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.qualerel.utils.AppUtils;

public class MiitHelper implements IIdentifierListener {
    /**
     * Receives each OAID from onSupport; it may be null, in which case the OAID is only logged
     * when debugging is on.
     */
    private MiitHelper.AppIdsUpdater idsUpdater;
    /**
     * Set from the InitCert result, so a failed certificate install is tried again on the next
     * initSdk call; once true, the certificate step is skipped.
     */
    private boolean initialized = false;
    /**
     * Cleared when the native library cannot be loaded; initSdk then returns without touching the
     * SDK.
     */
    private boolean libraryLoaded = true;

    public MiitHelper(MiitHelper.AppIdsUpdater updater) {
        this.idsUpdater = updater;
        // Catching Throwable means an UnsatisfiedLinkError from a missing or incompatible native
        // library does not abort construction; the helper is just left inert.
        try {
            System.loadLibrary("msaoaidsec");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            this.libraryLoaded = false;
        }

    }

    /**
     * Does nothing when the native library failed to load. The certificate is chosen and installed
     * only while initialized is false. The timeout and InitSdk still run on every call, even after
     * a failed certificate install, so each call passes this object to InitSdk again.
     */
    public void initSdk(Context context) {
        if (this.libraryLoaded) {
            if (!this.initialized) {
                // The returned string is matched against two fixed values; any other value,
                // including null, falls through to the third certificate, and the chosen PEM text
                // goes to InitCert unchanged.
                String appVersion = AppUtils.getAppVersion(context);
                // each package has its own certificate
                String cert;
                if ("com.dp.android.elong".equals(appVersion)) {
                    cert = "-----BEGIN CERTIFICATE-----\nMIIFlDCCA3ygAwIBAgICDcMwDQYJKoZIhvcNAQELBQAwgYAxCzAJBgNVBAYTAkNO\nMRAwDgYDVQQIDAdCZWlqaW5nMQwwCgYDVQQKDANNU0ExETAPBgNVBAsMCE9BSURf\nU0RLMR4wHAYDVQQDDBVjb20uYnVuLm1paXRtZGlkLnNpZ24xHjAcBgkqhkiG9w0B\nCQEWD21zYUBjYWljdC5hYy5jbjAeFw0yMTEyMDcxNjE0MDFaFw0yMjEyMDgxNjE0\nMDFaMIGGMQswCQYDVQQGEwJDTjEQMA4GA1UECAwHQmVpamluZzEQMA4GA1UEBwwH\nQmVpamluZzEQMA4GA1UECgwHeGlhbmd5dTEdMBsGA1UEAwwUY29tLmRwLmFuZHJv\naWQuZWxvbmcxIjAgBgkqhkiG9w0BCQEWE3hpYW5neXUuemhhb0BseS5jb20wggIi\nMA0GCSqGSIb3DQEBAQUAA4ICDwAwggIKAoICAQCyGC9T3GW4BSsvnVNqb8+HlnjJ\nAQvTPd7H13m1f945uUsUYYMaaZuICYjb4qefZUyQgyxBUTYfBOTpE7ccdcNoZgCp\n05RTng30zvkc4pjawJIkNeIC2NGlN7RquO4Ka/06LSuq5N+bfL78E0MwZAinoxSs\nwf/yNY5R1LJ2b3I7BnW7rVSb7KbB0Q4z5KmuJ04hPVl7BtSdfVnvnRVTBDRm/cMg\nyupEl+CCGW8HUejzPHdHeHRK1rx7fuwQI+5jgMmDYRNXZD4AmJ0vClurQR5avN2x\nOuxB8HbtB+lQitsNnQCvYY1Xp4s7FtfmT6JzDNQ//vRgXxYrOaVFfoY/ugrO+SfZ\ntqej+mdKR3KgOaAA75t8zcJfM6WGrbPJl3xHc2bhD4kGwRkTAcHJ7WQOIrWz85CP\nCfIoYh8nZlBlsCNamJJh6Pl2nAtmnfMtDuYZJo/2QK6J/KFtywsYIekU6fiRsJaa\nunBf5sD9IxbvJcRRB+HRCsySKYEg8z7Xlh90fHimfUgT0Gt44/o+nzPh7Cq9Ay6d\nWtMxYFx78Z1epapOJdUNpZWIET8wQHriJmbJ18TlidGRAW85kW2ka2cr4u6Ed68J\nQa+nN+kbS0dDeuvOBGOsiqqCy5aeA0oz88HRWWIga02PLTZbEs4PdYrNzHWCISjn\nk34KpwwxYJUn6Zpy1wIDAQABoxAwDjAMBgNVHRMBAf8EAjAAMA0GCSqGSIb3DQEB\nCwUAA4ICAQCP7+Q+9SUzu02DefN3QRUFNQmcpGgoYB9QZzEOHAZd9ihduhEgKtWt\nij7YjeY7mnSDfI0JyVtCXHZr8K7jYCAqGqVOUYDRTMTjmoW6c7Gg1gNS3MI3S4Z9\njDQYTgo2+hcokhqqvTheQPScylQscDhXGvzbdF5aaMY0eaXnOrpNEMi4NopeG3+x\nhDGF4zhZVNK98Q/SAVqQGVdjhIvokjVDAax4avnWYsOc0IYy3yXWsNtZnRuAYHRr\nDNE50wbsvZW1qTX+s9W91NgS7sjYnar3KQ+O7fTaUkA2+HfDwACDJETtzh6+7eJY\ncIaFs1tyDcuHPrrAemXcPJa3d0QbE4ERC7W45f2iQ58zlljrhU7CCL/0V7oylEXH\nd1uB9JphOjIyYjFxvTyw6JaZHUifM4/QGsLbfjDGS0CMQidP12urDoFpVADPFxL8\nnHZDBNapTNfRklH7m3SeHi51veMutoS0QJRXTmdEeyORJfG+hRfIOg7rvbvAXcV+\nNCQk2Nc/FLPUfmYDSg4/p7FhSRGcAyyg+3oSJpPGGoVXhkwXrNVdRR3C91RdnyOX\nOy5OChJhDre8Cs2gMgm38SD83zW46GtHraCwO24GqZjwHicbgWyyS3ja6NDfoCfV\nVpnzvTBZ0UXIJJxXMrXaksnTj365jMLOXn6+uGJqm89DayivUsgjcw==\n-----END CERTIFICATE-----\n";
                } else if ("com.velralio.hotel.ui".equals(appVersion)) {
                    cert = "-----BEGIN CERTIFICATE-----\nMIIFkjCCA3qgAwIBAgICDcQwDQYJKoZIhvcNAQELBQAwgYAxCzAJBgNVBAYTAkNO\nMRAwDgYDVQQIDAdCZWlqaW5nMQwwCgYDVQQKDANNU0ExETAPBgNVBAsMCE9BSURf\nU0RLMR4wHAYDVQQDDBVjb20uYnVuLm1paXRtZGlkLnNpZ24xHjAcBgkqhkiG9w0B\nCQEWD21zYUBjYWljdC5hYy5jbjAeFw0yMTEyMDcxNjE0MDFaFw0yMjEyMDgxNjE0\nMDFaMIGEMQswCQYDVQQGEwJDTjEQMA4GA1UECAwHQmVpamluZzEQMA4GA1UEBwwH\nQmVpamluZzEQMA4GA1UECgwHeGlhbmd5dTEbMBkGA1UEAwwSY29tLmVsb25nLmhv\ndGVsLnVpMSIwIAYJKoZIhvcNAQkBFhN4aWFuZ3l1LnpoYW9AbHkuY29tMIICIjAN\nBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAshgvU9xluAUrL51Tam/Ph5Z4yQEL\n0z3ex9d5tX/eOblLFGGDGmmbiAmI2+Knn2VMkIMsQVE2HwTk6RO3HHXDaGYAqdOU\nU54N9M75HOKY2sCSJDXiAtjRpTe0arjuCmv9Oi0rquTfm3y+/BNDMGQIp6MUrMH/\n8jWOUdSydm9yOwZ1u61Um+ymwdEOM+SpridOIT1ZewbUnX1Z750VUwQ0Zv3DIMrq\nRJfgghlvB1Ho8zx3R3h0Sta8e37sECPuY4DJg2ETV2Q+AJidLwpbq0EeWrzdsTrs\nQfB27QfpUIrbDZ0Ar2GNV6eLOxbX5k+icwzUP/70YF8WKzmlRX6GP7oKzvkn2ban\no/pnSkdyoDmgAO+bfM3CXzOlhq2zyZd8R3Nm4Q+JBsEZEwHBye1kDiK1s/OQjwny\nKGIfJ2ZQZbAjWpiSYej5dpwLZp3zLQ7mGSaP9kCuifyhbcsLGCHpFOn4kbCWmrpw\nX+bA/SMW7yXEUQfh0QrMkimBIPM+15YfdHx4pn1IE9BreOP6Pp8z4ewqvQMunVrT\nMWBce/GdXqWqTiXVDaWViBE/MEB64iZmydfE5YnRkQFvOZFtpGtnK+LuhHevCUGv\npzfpG0tHQ3rrzgRjrIqqgsuWngNKM/PB0VliIGtNjy02WxLOD3WKzcx1giEo55N+\nCqcMMWCVJ+mactcCAwEAAaMQMA4wDAYDVR0TAQH/BAIwADANBgkqhkiG9w0BAQsF\nAAOCAgEAUr5pfCeIcVBP+YjIqY0clz173zr+oy9QPI/i/HV+0M2cRJxA87wdDD18\nU9WE8J5Y8pGlHKcpdAMvrJWJcNOZOF0gHJ2d2UpgD00ezWJ1r+VohBtzhLZUB1yi\nRCaDBhW6vULRNJEWt2+erp/gCa/OuzNEpoGCZ3JvB5U/3fG3DdlGm+BhSc5xeJaS\nb5f2DtfH5NGbEo4Z2eOqI80cY/m3AtS7UJnU5Kv/Ifm28KEIvpZ1LbAz6go6Q2eH\ny98da54YSbdboh4QRtMegtPQ4w2QXEYp4YjKvEmUOigZ49IOzKcEhTbtxcpQ+Cef\nHk9onoYL5tZ7qmk1LPh5HxT8wuMdvTSkQWlwgePojUEhPjU7l34mQh6w+n/3qgq4\nesjJRSPw0Al6pmXgkH2NdAA00XyZkdu5FjTbPA0R3zbIxnwUWAMIVPznHMIclTP4\nf+D3WKj4SLmXGVCWiKlFIe6i8nrNBntVrjRVjwvOzaPiPrD9WIRFvUpMfMj3BgCc\nTjh4HrZpavqQ50pviWqypr4EWRBjOt6iHIgtM5VL48U0S1HhrBVL8v087bTCRJZC\n5X6aGDnQLFUG7AjWRqLLvnwYbqIzAWv1Y+wvUgxDtKysQ0yaWYRX+Fx7uAUizztS\nCe/ndoFZSt9y6gC8bO0HiXtgfdrBuc4SQZdg/4DzswUCSOqd+24=\n-----END CERTIFICATE-----\n";
                } else {
                    cert = "-----BEGIN CERTIFICATE-----\nMIIFlTCCA32gAwIBAgICDcIwDQYJKoZIhvcNAQELBQAwgYAxCzAJBgNVBAYTAkNO\nMRAwDgYDVQQIDAdCZWlqaW5nMQwwCgYDVQQKDANNU0ExETAPBgNVBAsMCE9BSURf\nU0RLMR4wHAYDVQQDDBVjb20uYnVuLm1paXRtZGlkLnNpZ24xHjAcBgkqhkiG9w0B\nCQEWD21zYUBjYWljdC5hYy5jbjAeFw0yMTEyMDcxNjE0MDFaFw0yMjEyMDgxNjE0\nMDFaMIGHMQswCQYDVQQGEwJDTjEQMA4GA1UECAwHQmVpamluZzEQMA4GA1UEBwwH\nQmVpamluZzEQMA4GA1UECgwHeGlhbmd5dTEeMBwGA1UEAwwVY29tLnRvbmdjaGVu\nZy5hbmRyb2lkMSIwIAYJKoZIhvcNAQkBFhN4aWFuZ3l1LnpoYW9AbHkuY29tMIIC\nIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAshgvU9xluAUrL51Tam/Ph5Z4\nyQEL0z3ex9d5tX/eOblLFGGDGmmbiAmI2+Knn2VMkIMsQVE2HwTk6RO3HHXDaGYA\nqdOUU54N9M75HOKY2sCSJDXiAtjRpTe0arjuCmv9Oi0rquTfm3y+/BNDMGQIp6MU\nrMH/8jWOUdSydm9yOwZ1u61Um+ymwdEOM+SpridOIT1ZewbUnX1Z750VUwQ0Zv3D\nIMrqRJfgghlvB1Ho8zx3R3h0Sta8e37sECPuY4DJg2ETV2Q+AJidLwpbq0EeWrzd\nsTrsQfB27QfpUIrbDZ0Ar2GNV6eLOxbX5k+icwzUP/70YF8WKzmlRX6GP7oKzvkn\n2bano/pnSkdyoDmgAO+bfM3CXzOlhq2zyZd8R3Nm4Q+JBsEZEwHBye1kDiK1s/OQ\njwnyKGIfJ2ZQZbAjWpiSYej5dpwLZp3zLQ7mGSaP9kCuifyhbcsLGCHpFOn4kbCW\nmrpwX+bA/SMW7yXEUQfh0QrMkimBIPM+15YfdHx4pn1IE9BreOP6Pp8z4ewqvQMu\nnVrTMWBce/GdXqWqTiXVDaWViBE/MEB64iZmydfE5YnRkQFvOZFtpGtnK+LuhHev\nCUGvpzfpG0tHQ3rrzgRjrIqqgsuWngNKM/PB0VliIGtNjy02WxLOD3WKzcx1giEo\n55N+CqcMMWCVJ+mactcCAwEAAaMQMA4wDAYDVR0TAQH/BAIwADANBgkqhkiG9w0B\nAQsFAAOCAgEAKK/uV30/z+QT/11HkZqTxLWaVGkYu+RkBK6IaJa2ThqzmHUdJKHk\nmFREdz34B3hmXIZ3d1vLZalvjWBfFjRrILAFYedUgKtS7TvzMPYsW80pGqeFK+Ii\nlhxx7rX3l+3LURteYyxnc69TBecQw95kNrqBMJV7KpXHyf9TFcxaggwHY0p0IgzK\nW7hFETdQh0uFY5F7f91s0rbZSa8H7OXHxq5OnVhkchjlKsKVYDa66QVlBXROO9BC\npJGkMb3CHrud31z83RceTLmhFJadm6BWb6EUsib1vwSRCvfAC62hL706S8CmtuKC\nnce69OSObI2D3NZgcylkYiYg208o5CekTTtdxSZ90+ejpG04nRHqYjlgzROgSAYY\nZ7OVCa5QVoiVVku39MukRjJEFY8HUk4/INp/4226N3oysp4tOgN7ul2uA7mX0Z4P\nWox2HJDUxyK0bzFnCgXVpxXBqRrObxQyTGB8O7QldXZ0HIHSgWY8SVGNC+3Vpldd\nhLsi8Y7rPnQzyg8qh820cXbANKrrsWnjUnjH0BMtUUTjFFlYpRtXXpwX5bsCx7Po\nFN0F8o9QftnE/PIjPfZ9J1l3fxRdaaQjiHhmxVouYm84jbopWLr3JSOsXZ4/n6ag\nyaF/o0dkH4BP0XUYMB1JTEHNbhuSXbvuEBxp7jYxfs1+dds5+Db5Nfo=\n-----END CERTIFICATE-----\n";
                }

                this.initialized = MdidSdkHelper.InitCert(context, cert);
                // A failed install is only logged as a warning; startup still continues to InitSdk
                // below.
                if (!this.initialized) {
                    Log.w("MiitHelper", "getDeviceIds: cert init failed");
                }
            }

            MdidSdkHelper.setGlobalTimeout(5000L);
            // Track.debugEnabled is passed as the SDK's debug flag, and this object is the
            // listener whose onSupport receives the outcome; the returned code is only logged in
            // debug mode, never acted on.
            int errCode = MdidSdkHelper.InitSdk(context, Track.debugEnabled, this);
            if (Track.debugEnabled) {
                Log.v("MiitHelper", "init result code: " + errCode);
            }

        }
    }

    /**
     * A null supplier, or one reporting no support, is ignored, so the updater is not called in
     * either case.
     */
    @Override
    public void onSupport(IdSupplier supplier) {
        if (supplier != null) {
            if (Track.debugEnabled) {
                Log.v("MiitHelper", "OnSupport: " + supplier.isSupported());
            }

            if (supplier.isSupported()) {
                // The OAID is forwarded exactly as returned, with no null or empty check.
                String oaid = supplier.getOAID();
                if (Track.debugEnabled) {
                    Log.v("MiitHelper", "oaid: " + oaid);
                }

                if (this.idsUpdater != null) {
                    this.idsUpdater.onOaidUpdated(oaid);
                }
            }
        }
    }

    /**
     * Implemented by the owner of a MiitHelper to receive the OAID; it is called only from
     * onSupport, and only when the supplier reports support.
     */
    public interface AppIdsUpdater {
        void onOaidUpdated(String oaid);
    }
}
