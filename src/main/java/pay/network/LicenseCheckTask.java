/*
 * Registers the ID-card quality and liveness license managers with a LicenseFetcher, runs a fetch,
 * then reports the cached license state to the given Handler as an empty message. run performs
 * these steps in sequence on whatever thread executes it, and the handler carries the outcome to
 * its own thread as the message's what value.
 */
package pay.network;

import android.content.Context;
import android.os.Handler;

import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.livenessdetection.LivenessLicenseManager;

import license.LicenseFetcher;

public class LicenseCheckTask implements Runnable {

    private Context context;
    private Handler handler;

    public LicenseCheckTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        LicenseFetcher checker = new LicenseFetcher(context);
        IDCardQualityLicenseManager idCardLicenseManager = new IDCardQualityLicenseManager(context);
        LivenessLicenseManager livenessLicenseManager = new LivenessLicenseManager(context);
        checker.register(idCardLicenseManager);
        checker.register(livenessLicenseManager);
        // The fetch runs before the checks, so they read the cache after this fetch attempt; a
        // checkCachedLicense value above 0 counts as available.
        checker.fetch(null);
        // 0 when neither license is available, 1 otherwise
        if(idCardLicenseManager.checkCachedLicense() <= 0L && livenessLicenseManager.checkCachedLicense() <= 0L) {
            handler.sendEmptyMessage(0);
        } else {
            handler.sendEmptyMessage(1);
        }
    }
}
