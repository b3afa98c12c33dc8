/*
 * Resolves which variant of an A/B experiment applies to this device and reports that choice to
 * the server. getAbtResult asks resolveResult for the variant, which first checks a debug override
 * in preferences when custom server URLs are on, then searches the experiment list held by
 * ABTUtils, falling back to Z. Any variant other than Z is then posted through UpLoaderService
 * from a background task. ABTUtils.getConfig throws until setConfig has run, so lookups that reach
 * the config step need it set first.
 */
package com.velralio.abtest;

import android.text.TextUtils;

import com.velralio.abtest.net.ABTConfigResp;
import com.velralio.abtest.net.ABTUpdataReq;
import com.velralio.abtest.net.IABTHusky;
import com.velralio.abtest.utils.UpLoaderService;
import com.velralio.base.config.BaseConstants;
import com.velralio.base.http.BaseRequest;
import com.velralio.base.service.BaseRemoteService;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.base.utils.async.Action;
import com.velralio.base.utils.async.ThreadUtil;
import com.velralio.framework.netmid.response.BaseResponse;

public class ABTTools {

    /**
     * The variant is returned directly; the report is only handed to ThreadUtil.runInBackground,
     * so the returned value does not depend on whether that report succeeds.
     */
    public static Result getAbtResult(final String expNo) {
        final Result result = resolveResult(expNo);
        try {
            // Z is also the fallback for "no assignment", so it is never reported; an unknown
            // expNo yields Z and sends nothing, and a genuine Z assignment is not reported either.
            if (!result.equals(Result.Z)) {
                ThreadUtil.runInBackground(new Action() {
                    @Override
                    public void run() {
                        // result.toString() is the enum name, such as "B", so the server receives
                        // the same letter the config carried.
                        BaseRequest request = new ABTUpdataReq(expNo, result.toString());
                        request.setTag("begin");
                        UpLoaderService.send(request, IABTHusky.updataABTConfig, BaseResponse.class);
                    }
                });
            }
        } catch (Exception e) {
            BaseRemoteService.logError("connectionqueue", e);
        }
        return result;
    }

    private static Result resolveResult(String expNo) {

        // In custom-server mode a non-empty value stored under expNo in the "abtest_debug" file
        // overrides the server config; a value that is not one uppercase letter becomes Z.
        if (BaseConstants.useCustomServerUrl) {
            String result = BasePrefUtil.getStringFromFile("abtest_debug", expNo);
            if (!TextUtils.isEmpty(result)) {
                return Result.get(result);
            }
        }
        //配置文件转换
        ABTConfigResp configResp = ABTUtils.getConfig().getConfigResp();
        // A null or empty expNo, or having no config at all, gives Z without scanning.
        if (configResp == null || TextUtils.isEmpty(expNo)) {
            return Result.Z;
        }
        if (configResp.data == null || configResp.data.size() == 0) {
            return Result.Z;
        }
        // The first item whose expNo matches wins, so later duplicates are ignored; items with a
        // null expNo are skipped.
        for (ABTConfigResp.ABTConfigItem item : configResp.data) {
            String itemNo = item.expNo;
            if (itemNo != null && itemNo.equals(expNo)) {
                return Result.get(item.version);
            }
        }

        return Result.Z;
    }


    /**
     * Twenty-six single-letter variants, with Z serving as the default whenever nothing matches.
     */
    public enum Result {
        A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z;

        /**
         * Matching is exact and case-sensitive: "B" gives B, while null, "", "b" or "AB" all fall
         * through to Z.
         */
        public static Result get(String result) {
            if (result == null) {
                return Result.Z;
            }
            if (result.equals("A")) {
                return Result.A;
            }
            if (result.equals("B")) {
                return Result.B;
            }
            if (result.equals("C")) {
                return Result.C;
            }
            if (result.equals("D")) {
                return Result.D;
            }
            if (result.equals("E")) {
                return Result.E;
            }
            if (result.equals("F")) {
                return Result.F;
            }
            if (result.equals("G")) {
                return Result.G;
            }
            if (result.equals("H")) {
                return Result.H;
            }
            if (result.equals("I")) {
                return Result.I;
            }
            if (result.equals("J")) {
                return Result.J;
            }
            if (result.equals("K")) {
                return Result.K;
            }
            if (result.equals("L")) {
                return Result.L;
            }
            if (result.equals("M")) {
                return Result.M;
            }
            if (result.equals("N")) {
                return Result.N;
            }
            if (result.equals("O")) {
                return Result.O;
            }
            if (result.equals("P")) {
                return Result.P;
            }
            if (result.equals("Q")) {
                return Result.Q;
            }
            if (result.equals("R")) {
                return Result.R;
            }
            if (result.equals("S")) {
                return Result.S;
            }
            if (result.equals("T")) {
                return Result.T;
            }
            if (result.equals("U")) {
                return Result.U;
            }
            if (result.equals("V")) {
                return Result.V;
            }
            if (result.equals("W")) {
                return Result.W;
            }
            if (result.equals("X")) {
                return Result.X;
            }
            if (result.equals("Y")) {
                return Result.Y;
            }
            if (result.equals("Z")) {
                return Result.Z;
            }

            return Result.Z;
        }
    }
}
