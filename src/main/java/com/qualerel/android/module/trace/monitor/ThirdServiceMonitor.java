/*
 * Monitor record of type "third", labelled by SubType names and graded 2 or 3 by getLevel from
 * values in the fields map.
 */
package com.qualerel.android.module.trace.monitor;

import android.text.TextUtils;

public class ThirdServiceMonitor extends AbstractMonitor{

    /**
     * Each constant carries the string returned by getName, which differs from the constant's own
     * name.
     */
    public enum SubType {
        ZFB_PAY("zhifubao_pay"),
        WX_PAY("weixin_pay"),
        QQLOGIN("QQ_login"),
        WEIBOLOGIN("weibo_login"),
        ZFBLOGIN("zhifubao_login"),
        WEIXINLOGIN("weixin_login");
        private String name;
        private SubType(String name) {
            this.name = name;
        }
        public String getName() {
            return name;
        }
    }

    @Override
    protected String getType() {
        return "third";
    }

    @Override
    public int getLevel() {
        // A non-empty "level" field overrides every other rule and is returned as parsed; text
        // that is not an integer gives 3.
        String fixedLevel = fields.get("level");
        if(!TextUtils.isEmpty(fixedLevel)){
            try {
                return Integer.parseInt(fixedLevel);
            } catch (Exception e) {
                return 3;
            }
        }

        String errorCode = fields.get("errorCode");
        // Error codes -3 to -6 or 4000, or a result of "0", give 3; everything else, including
        // empty fields, gives 2.
        if ("-3".equals(errorCode)
                || "-4".equals(errorCode)
                || "-5".equals(errorCode)
                || "-6".equals(errorCode)
                || "0".equals(fields.get("result"))
                || "4000".equals(errorCode)) {
            return 3;
        }
        return 2;
    }
}
