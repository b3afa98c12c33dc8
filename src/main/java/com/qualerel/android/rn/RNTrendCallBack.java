/*
 * Reports the outcome of React Native bundle update jobs to two channels. The update queue calls
 * onComplete or onError, and each returns early when the bundle's own project id is empty.
 * Otherwise it maps the result to a type and code pair and passes it to sendReport. sendReport
 * always posts a trend command, and for any code other than "0" it also sends an exception report
 * to the trace monitor.
 */
package com.qualerel.android.rn;

import android.content.Context;
import android.text.TextUtils;

import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.android.module.trace.TraceClient;
import com.qualerel.android.module.trace.monitor.RNExceptionMonitor;
import com.qualerel.android.module.trace.utils.NetworkTypeUtil;
import com.qualerel.android.module.trend.TrendRNUpdate;
import com.qualerel.android.rn.utils.SimUtil;
import com.qualerel.rn.update.IQueueResultCallBack;
import com.qualerel.rn.update.IUpdateCallBack.ErrType;
import com.qualerel.rn.update.entity.obj.DownType;
import com.qualerel.rn.update.exception.ExceptionUtil;
import com.qualerel.rn.update.exception.OperateFileException;
import com.qualerel.trend.TrendClient;

public class RNTrendCallBack implements IQueueResultCallBack {

    private Context context;

    public RNTrendCallBack(Context context) {
        this.context = context;
    }

    /**
     * Code "0" marks success and goes only to the trend command; every other code also reaches the
     * trace monitor. buildType is "1" in production builds and "0" otherwise, and the SIM info is
     * read fresh on each call.
     */
    private void sendReport(String projectId, String type, String code, Exception ex) {
        String simInfo = SimUtil.getSimInfo(context);
        TrendClient.newCommand(TrendRNUpdate.class)
                .projectId(projectId)
                .type(type)
                .appId("1")
                .code(code)
                .buildType(BuildConfigHelper.isProduction() ? "1" : "0")
                .operator(simInfo)
                .post();
        if(!"0".equals(code)){
            // A null exception becomes an empty description, so success reports and failures
            // without an exception never dereference null.
            String exMsg = ex == null ? "" : ex.getMessage();
            TraceClient.getMonitor(RNExceptionMonitor.class)
                    .setProjectId(projectId)
                    .setErrorType(type)
                    .setCode(code)
                    .setDesc(exMsg)
                    .setNetworkType(NetworkTypeUtil.getNetworkType(context))
                    .report();
        }
    }

    @Override
    public void onComplete(DownType bundleBean, String projectId) {
        // The check reads the id stored on bundleBean, but the report uses the projectId argument.
        if (!TextUtils.isEmpty(bundleBean.getProjectId())) {
            sendReport(projectId, "0", "0", null);
        }

    }

    @Override
    public void onError(ErrType code, DownType bundleBean, Exception ex, String projectId) {
        if (!TextUtils.isEmpty(bundleBean.getProjectId())) {
            if (code.equals(ErrType.OPERATE_FILE)) {
                // This branch casts without checking, so for OPERATE_FILE the exception must be an
                // OperateFileException. Its numeric type and code are sent as strings, for example
                // type 3 and code 7 become "3" and "7".
                OperateFileException exception = (OperateFileException) ex;
                sendReport(projectId, exception.getType() + "", exception.getCode() + "", ex);
            } else if (code.equals(ErrType.DOWN) || ErrType.NETWORK_BIZ.equals(code)|| ErrType.NETWORK_ERR.equals(code)) {
                // Download and network errors are reported only when the exception is an
                // OperateFileException, always with type "-2". Other exceptions of these kinds
                // produce no report.
                if(ex instanceof OperateFileException)
                    sendReport(projectId, "-2", ((OperateFileException) ex).getCode()+"", ex);
            } else if (code.equals(ErrType.UNZIP)) {
                // Unzip failures always use the fixed pair type "-3" and code "-5".
                sendReport(projectId, "-3", "-5", ex);
            }else if (!ErrType.NETWORK_BIZ.equals(code)) {
                // Every remaining error type is reported with the type string from
                // ExceptionUtil.getErrCode and code "-1".
                sendReport(projectId, ExceptionUtil.getErrCode(code), "-1", ex);
            }

        }
    }
}
