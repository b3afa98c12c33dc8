package launcher;

import android.app.Activity;
import android.content.Intent;

import com.melrafen.pay.model.bean.ReqPayInfo;
import com.melrafen.pay.ui.EntranceActivity;

/** Opens the quick-pay entrance for one payment request. */
public class PayLauncher {

    private final Activity context;

    public PayLauncher(Activity context) {
        this.context = context;
    }

    private Intent buildIntent(ReqPayInfo req) {
        return new Intent(context, EntranceActivity.class).putExtra("reqPayInfo", req);
    }

    public void startPay(ReqPayInfo req) {
        context.startActivity(buildIntent(req));
    }

    /** The entrance's result (the pay result screen's code and data) comes back under reqCode. */
    public void startPayForResult(ReqPayInfo req, int reqCode) {
        context.startActivityForResult(buildIntent(req), reqCode);
    }
}
