/*
 * Hotfix monitor at fixed level 2. Its getType also fills appId, log type, log name, business name
 * and the current network type, so these are stamped each time getPayload runs.
 */
package com.qualerel.android.module.trace.monitor;

import com.velralio.base.BaseApplication;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.qualerel.android.module.trace.utils.NetworkTypeUtil;

public class HotfixMonitor extends AbstractMonitor {

    /**
     * Outcome codes are kept as decimal strings; for example, saveFail gives "204".
     */
    public enum HotfixCode{
        downLoadSuc(100),
        downLoadFail(101),
        saveSuc(200),
        verifyFail(201),
        unzipFail(202),
        decryptFail(203),
        saveFail(204),
        patchLoadSuc(300),
        patchLoadFail(301);

        final String code;

        HotfixCode(int code){
            this.code = "" + code;
        }

        public String getCode(){
            return code;
        }
    }

    @Override
    public int getLevel() {
        return 2;
    }

    @Override
    protected String getType() {
        // appId is "-1" when the app's package name equals the fixed one, and "16" otherwise.
        String appId = "com.dp.android.elong".equals(BaseAppInfoUtil.getPackageNameFromApp())
                ? "-1" : "16";
        fields.put("appId", appId);
        fields.put("logType", "103");
        fields.put("logName", "hotfix");
        fields.put("bizName", "0");
        fields.put("networkType", NetworkTypeUtil.getNetworkType(BaseApplication.getInstance()));
        return "hotfix";
    }
}
