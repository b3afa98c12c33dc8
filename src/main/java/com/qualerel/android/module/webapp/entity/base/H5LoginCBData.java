/*
 * Login callback payload that adds a status string and member info to the inherited header, which
 * starts at success.
 */
package com.qualerel.android.module.webapp.entity.base;

import com.qualerel.android.module.webapp.entity.user.info.MemberInfoObject;

public class H5LoginCBData extends BaseCBObject {

    public String status;
    public MemberInfoObject memberInfo;
}
