/* Stand-in for the QQ wallet pay SDK (com.tencent.mobileqq.openpay.api): the QQ wallet API, which pays nothing. A payment request is
   always answered unpaid: execApi hands a PayResponse with retCode -1 ("unpaid") to the listener
   last given to handleIntent, on the main looper, and returns whether the request's parameters
   were complete. QQ counts as installed when its package is, and an installed QQ supports the pay API. */
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.openpay.data.base.BaseApi;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

public class OpenApiFactory {
    public static IOpenApi getInstance(Context context, String appId) {
        return new StandInOpenApi(context, appId);
    }

    private static final class StandInOpenApi implements IOpenApi {
        private final Context context;
        private final String appId;
        private IOpenApiListener listener;

        StandInOpenApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean handleIntent(Intent intent, IOpenApiListener listener) {
            this.listener = listener;
            return false;
        }

        @Override
        public boolean execApi(BaseApi api) {
            if (!(api instanceof PayApi)) return false;
            final PayApi pay = (PayApi) api;
            final PayResponse response = new PayResponse();
            response.retCode = -1;
            response.retMsg = "unpaid";
            response.serialNumber = pay.serialNumber;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onOpenResponse(response);
                }
            });
            return pay.checkParams();
        }

        @Override
        public boolean isMobileQQInstalled() {
            try {
                context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean isMobileQQSupportApi(String apiName) {
            return "pay".equals(apiName) && isMobileQQInstalled();
        }
    }
}
