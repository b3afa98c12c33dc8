/*
 * Builds a page-access entry from chained setters, and derives its type, level and projectId from
 * the stored fields. The level follows the code field, so setting a non-zero code raises it from 2
 * to 3. Report adds heap usage first. For page-h5 or page-hy entries with neither code nor
 * errorType, report then sends a separate WebviewLoadMonitor success entry built from the
 * projectId and url fields, and finally sends the page entry through AbstractMonitor's report.
 */
package com.qualerel.android.module.trace.monitor;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.qualerel.android.module.trace.TraceClient;

import java.text.DecimalFormat;

public class PageAccessMonitor extends AbstractMonitor {

    public PageAccessMonitor setCode(String code) {
        fields.put("code", code);
        return this;
    }

    public PageAccessMonitor setDesc(String desc) {
        fields.put("desc", desc);
        return this;
    }

    /**
     * The type comes only from setType and is null until then.
     */
    @Override
    protected String getType() {
        return fields.get("type");
    }

    public PageAccessMonitor setNetworkType(String networkType) {
        fields.put("networkType", networkType);
        return this;
    }

    public PageAccessMonitor setPageName(String pageName) {
        fields.put("pageName", pageName);
        try {
            // Numeric page names also become projectId: "1024" adds projectId 1024, while "home"
            // adds none.
            int projectId = Integer.parseInt(pageName);
            // The value is rewritten from the parsed int, so the page name "007" stores projectId
            // "7".
            fields.put("projectId", "" + projectId);
        } catch (Exception e) {
        }
        return this;
    }

    public PageAccessMonitor setResourceId(String resourceId) {
        fields.put("resourceId", resourceId);
        return this;
    }

    /**
     * The type set here decides what getType returns and whether report also sends the webview
     * entry.
     */
    public PageAccessMonitor setType(String type) {
        fields.put("type", type);
        return this;
    }

    /**
     * Stores "1" when the system reports low memory and "0" otherwise, from a fresh MemoryInfo
     * snapshot on each call.
     */
    public PageAccessMonitor putSysLowMem(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        fields.put("isSysLowMem", mi.lowMemory ? "1" : "0");
        return this;
    }

    @Override
    public int getLevel() {
        String code = fields.get("code");
        // A missing, empty or "0" code gives level 2; any other code gives level 3.
        if (TextUtils.isEmpty(code) || "0".equals(code)) {
            return 2;
        }
        return 3;
    }

    public PageAccessMonitor setErrorType(String errorType) {
        fields.put("errorType", errorType);
        return this;
    }

    @Override
    public void report() {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Heap in use, in MB to two decimals: 3,145,728 bytes gives "3.00".
        long current = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        fields.put("usedMem", String.valueOf(decimalFormat.format((double) current / 1024.0 / 1024.0)));
        // webView 加载时长-日志上报
        reportWebviewLoad();
        // Runs last, so the page entry carries usedMem and goes out after any webview entry.
        super.report();
    }

    private void reportWebviewLoad(){
        // Applies only to page-h5 or page-hy entries that have neither a code nor an errorType.
        if(("page-h5".equals(this.getType()) || "page-hy".equals(this.getType())) && TextUtils.isEmpty(fields.get("code")) && TextUtils.isEmpty(fields.get("errorType") )){
            try{
                // Any exception while building or sending the webview entry is printed and
                // swallowed, so the page entry is still reported.
                TraceClient.getMonitor(WebviewLoadMonitor.class)
                        .setProject(fields.get("projectId"))
                        .setUrl(fields.get("url"))
                        .setErrorType("0")
                        .setErrorCode("0")
                        .setSuccess("true")
                        .report();
            }catch (Exception e){e.printStackTrace();}

        }
    }
}
