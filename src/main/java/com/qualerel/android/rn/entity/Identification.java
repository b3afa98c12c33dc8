/*
 * Serializable holder for one identity document. createClone copies its four string fields into a
 * new object and returns null for null input.
 */
package com.qualerel.android.rn.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class Identification implements Serializable {
    public String certType;

    /**
     * certNo starts as an empty string, so a newly built object fails isValid until the field is
     * set.
     */
    public String certNo = "";

    public String certNoHidden;

    public String certActiveTime;

    public static Identification createClone(Identification original) {
        if (original == null) {
            return null;
        }
        Identification ret = new Identification();
        ret.certType = original.certType;
        ret.certNo = original.certNo;
        ret.certNoHidden = original.certNoHidden;
        ret.certActiveTime = original.certActiveTime;
        return ret;
    }

    /**
     * 是否是有效
     *
     * @return true of false
     */
    public boolean isValid() {
        // certActiveTime is not checked, so a document with no expiry date still counts as valid.
        return !TextUtils.isEmpty(certType) && !TextUtils.isEmpty(certNo) && !TextUtils.isEmpty(certNoHidden);
    }

}
