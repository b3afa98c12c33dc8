/*
 * Serializable service switch entry whose equality and hash code depend only on tips.
 */
package com.qualerel.android.module.setting.entity.obj;

import android.text.TextUtils;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ServiceSwitchListObj implements Serializable {
    public String tips;
    public String content;
    public String isRec;
    public String isShowRedPoint;
    public String desc;
    public String type;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || o.getClass() != ServiceSwitchListObj.class) {
            return false;
        }
        ServiceSwitchListObj other = (ServiceSwitchListObj) o;
        // Equal only when both tips are non-null and match, so two distinct entries with null tips
        // are unequal even though both hash to 0.
        if (this.tips != null && other.tips != null) {
            return TextUtils.equals(this.tips, other.tips);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return tips == null ? 0 : tips.hashCode();
    }
}
