/*
 * Wraps a log upload response and reports the outcome to onTaskPostListener as a single id.
 */
package com.velralio.android.tracelessdot.utils;

import com.velralio.android.tracelessdot.net.LogsReq;
import com.velralio.base.http.BaseRequest;
import com.velralio.base.http.ResponseCallBack;
import com.velralio.framework.netmid.response.BaseResponse;

public class UpLoaderService {

    public interface onTaskPostListener {
        void onUploadResult(long id);
    }

    static final class UploadResultCallback extends ResponseCallBack<BaseResponse> {
        BaseRequest request;
        UpLoaderService.onTaskPostListener listener;

        @Override
        public void onError(String errorMessage) {
            if (listener != null) {
                listener.onUploadResult(-1);
            }
        }

        /**
         * Success reports the id of the request when it is a LogsReq; onError, or a request that
         * cannot be read as a LogsReq, reports -1 instead. The request and listener fields are
         * read only here, when the response arrives.
         */
        @Override
        public void onSuccess(BaseResponse response) {
            try {
                LogsReq sourceRequest = (LogsReq) request;
                if (listener !=null){
                    listener.onUploadResult(sourceRequest.getId());
                }
            } catch (Exception e) {
                listener.onUploadResult(-1);
            }
        }
    }
}
