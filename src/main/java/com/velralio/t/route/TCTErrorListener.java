/*
 * Handles routing failures by logging them in non-production builds and posting a TrendRouteError
 * with project, module, reason and exception text. Only onInterrupted, onIllegalUri,
 * onTargetNotFound and onUnknownError post a report. onIllegalUri calls reportRouteError directly;
 * the others go through reportError, which keeps just the URI and the exception message. Not-found
 * errors for targets listed in ignoredTargets are dropped before posting.
 */
package com.velralio.t.route;

import android.os.Bundle;
import android.text.TextUtils;

import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.android.module.trend.TrendRouteError;
import com.qualerel.trend.TrendClient;
import com.qualerel.urlroute.RouteErrorListener;
import com.qualerel.urlroute.core.URI;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;
import com.qualerel.utils.LogCat;

public class TCTErrorListener implements RouteErrorListener {

    /**
     * Each constant's desc is the text posted as the report's reason.
     */
    enum ERR_INFO {

        ILLEGAL_ACCESS("illegal access"),
        NOT_FOUND("target not found"),
        PERMISSION_DENIED("permission denied"),
        TARGET_UNKNOWN("target unknown");
        final String desc;

        ERR_INFO(String desc) {
            this.desc = desc;
        }
    }

    /**
     * Pairs of project and module; a NOT_FOUND report that matches one pair exactly is not posted.
     */
    private String[][] ignoredTargets = {
            {"initializer", "debug"}
    };

    @Override
    public void onIllegalScheme(Invoker context, Bundle biMap, URI uri) {
        // Logs in every build type, unlike the other callbacks, and posts no report.
        LogCat.log("TCTErrorListener", "illegalScheme : [%s]", uri.toUriString());
    }

    @Override
    public void onIllegalInvoker(Invoker context) {

    }

    @Override
    public void onInterrupted(Invoker context, BridgeData data) {
        if (!BuildConfigHelper.isProduction())
            LogCat.log("TCTErrorListener", "permissionDenied : [%s - %s]", data.getUri().toUriString(), data.getEventName());
        reportError(context, data, ERR_INFO.PERMISSION_DENIED, null, true);
    }

    @Override
    public void onPermissionDenied(Invoker context, BridgeData data) {
        // Only logs; no report is posted for this callback.
        if (!BuildConfigHelper.isProduction())
            LogCat.log("TCTErrorListener", "targetInterrupt : [%s - %s]", data.getUri().toUriString(), data.getEventName());
    }

    @Override
    public void onIllegalUri(Invoker context, URI uri) {
        if (!BuildConfigHelper.isProduction()) LogCat.log("TCTErrorListener", "targetNotFound : [%s]", uri.toUriString());
        // The exception text is empty here because no Throwable is involved.
        reportRouteError(uri, ERR_INFO.NOT_FOUND, "");
    }

    @Override
    public void onTargetNotFound(Invoker context, BridgeData data) {
        if (!BuildConfigHelper.isProduction())
            LogCat.log("TCTErrorListener", "targetInterrupt : [%s - %s]", data.getUri().toUriString(), data.getEventName());
        reportError(context, data, ERR_INFO.NOT_FOUND, null, false);
    }

    @Override
    public void onUnknownError(Invoker context, BridgeData data, Throwable e) {
        if (!BuildConfigHelper.isProduction())
            LogCat.log("TCTErrorListener", "unknownException : [%s - %s] -> %s", data.getUri().toUriString(), data.getEventName(), e.getLocalizedMessage());
        reportError(context, data, ERR_INFO.TARGET_UNKNOWN, e, false);
    }

    private void reportError(Invoker context, BridgeData data, ERR_INFO errInfo, Throwable e, Boolean isDenied) {
        // A null Throwable becomes an empty exception string, as in onTargetNotFound and
        // onInterrupted.
        reportRouteError(data.getUri(), errInfo, e != null ? e.getLocalizedMessage() : "");
    }

    private void reportRouteError(URI uri, ERR_INFO errInfo, String exception) {
        String project = uri.getProject();
        String module = uri.getModule();
        // A null errInfo gives an empty reason.
        String reason = errInfo != null ? errInfo.desc : "";

        // The ignore check applies to NOT_FOUND only. For example, project initializer with module
        // debug is skipped when not found, but it is still reported for an unknown error.
        if (errInfo == ERR_INFO.NOT_FOUND && isIgnoredTarget(project, module)) return;

        TrendClient.newCommand(TrendRouteError.class)
                .project(project)
                .module(module)
                .reason(reason)
                .exception(exception)
                .isRelease(BuildConfigHelper.isProduction() ? "1" : "0")
                .post();
    }

    private boolean isIgnoredTarget(String project, String module) {
        // An empty project or module never matches, so such errors are always reported.
        if (TextUtils.isEmpty(project) || TextUtils.isEmpty(module)) return false;

        for (String[] items : ignoredTargets) {
            // Matching is exact and case-sensitive.
            if (TextUtils.equals(items[0], project) && TextUtils.equals(items[1], module)) return true;
        }

        return false;
    }
}
