/* Stand-in for the China Merchants Bank (CMB) pay keyboard SDK (cmb.pb.util): the hook that would open the bank's secure
   keyboard for its pay page's URLs. There is no secure keyboard here, so no URL is taken: the WebView loads it as usual. */
package cmb.pb.util;

import android.app.Activity;
import android.webkit.WebView;

public class CMBKeyboardFunc {
    private final Activity activity;

    public CMBKeyboardFunc(Activity activity) {
        this.activity = activity;
    }

    /** True when the URL was handled by the keyboard; always false here. */
    public boolean HandleUrlCall(WebView webView, String url) {
        return false;
    }
}
