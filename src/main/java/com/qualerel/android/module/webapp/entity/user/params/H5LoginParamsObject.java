/*
 * Login parameters from the H5 page, with LOGINTYPE_LOGIN "1" and LOGINTYPE_NONMEMBER "2" as
 * constants alongside mobile, open type and A/B ids.
 */
package com.qualerel.android.module.webapp.entity.user.params;

import com.qualerel.android.module.webapp.entity.base.BaseParamsObject;

import java.util.ArrayList;

public class H5LoginParamsObject extends BaseParamsObject {
    public static final String LOGINTYPE_LOGIN = "1";
    public static final String LOGINTYPE_NONMEMBER = "2";
    public String mobile;
    public String openType;
    public String abId;
    public ArrayList<String> abIds;
}
