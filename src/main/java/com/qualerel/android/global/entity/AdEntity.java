/*
 * Holds an ad's redirect URL, DSP code and macro-replace setting. The values are set only by the
 * constructors and read through getters.
 */
package com.qualerel.android.global.entity;

public class AdEntity {
    private String mRedirectUrl;
    private String mDspCode;
    /**
     * Stays "0" when the two-argument constructor is used.
     */
    private String mMacroReplace = "0";

    public AdEntity(String redirectUrl, String dspCode) {
        this.mRedirectUrl = redirectUrl;
        this.mDspCode = dspCode;
    }

    public AdEntity(String redirectUrl, String dspCode, String macroReplace) {
        this.mRedirectUrl = redirectUrl;
        this.mDspCode = dspCode;
        this.mMacroReplace = macroReplace;
    }

    public String getDspCode() {
        return mDspCode;
    }

    public String getMacroReplace() {
        return mMacroReplace;
    }

    public String getRedirectUrl() {
        return mRedirectUrl;
    }
}
