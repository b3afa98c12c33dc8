/*
 * Monitor record of type "wallet_exception"; its level is 2 only for a responseCode of "0", and 3
 * otherwise, including when the code is missing.
 */
package com.qualerel.android.module.trace.monitor;

/**
 * wallet 异常
 */
public class WalletExceptionMonitor extends AbstractMonitor {

    @Override
    protected String getType() {
        return "wallet_exception";
    }

    /**
     * responseCode 为 0 表示成功
     */
    @Override
    public int getLevel() {
        String result = fields.get("responseCode");
        return "0".equals(result)?2:3;
    }
}
