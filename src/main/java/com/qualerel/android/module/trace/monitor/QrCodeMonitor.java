/*
 * Scan monitor at fixed level 2 with type qrcode, adding no fields.
 */
package com.qualerel.android.module.trace.monitor;

/**
 * 扫码日志
 */
public class QrCodeMonitor extends AbstractMonitor {

    @Override
    public int getLevel() {
        return 2;
    }

    @Override
    protected String getType() {
        return "qrcode";
    }
}
