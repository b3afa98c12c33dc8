/*
 * Reply carrying a tips string alongside the ErrorCode, ErrorMessage and IsError fields.
 */
package com.velralio.android.home.entity;

import java.io.Serializable;

public class GetAppTipsResp implements Serializable {
    public String ErrorCode;
    public String ErrorMessage;
    public boolean IsError;
    public String tips;
}
