package license;

import android.content.Context;

import com.megvii.licensemanager.ILicenseManager;
import com.melrafen.pay.core.PayConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Fetches the face/ID-card licences: each registered manager's request text goes to the licence service and the answer is installed in it. */
public class LicenseFetcher {
    private final Context context;
    private final List<ILicenseManager> managers = new ArrayList<ILicenseManager>();

    public LicenseFetcher(Context context) {
        this.context = context;
    }

    public void register(ILicenseManager manager) {
        managers.add(manager);
    }

    /** Runs on the caller's thread; a manager without request text, or a failed call, gets no licence. */
    public void fetch(String uuid) {
        String id = uuid != null ? uuid : UUID.randomUUID().toString();
        OkHttpClient client = new OkHttpClient();
        for (ILicenseManager manager : managers) {
            String text = manager.getContext(id);
            if (text == null || text.length() == 0) {
                continue;
            }
            try {
                Request request = new Request.Builder().url(PayConfig.apiUrl + "/license")
                        .post(RequestBody.create(MediaType.parse("text/plain"), text)).build();
                Response response = client.newCall(request).execute();
                if (response.isSuccessful()) {
                    manager.setLicense(response.body().string());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
