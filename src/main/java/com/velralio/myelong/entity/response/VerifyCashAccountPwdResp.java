package com.velralio.myelong.entity.response;

import java.io.Serializable;

/**
 * Whether the cash account's payment password was right; ErrorMessage says why not (or that it is locked).
 */
public class VerifyCashAccountPwdResp implements Serializable {
    public boolean IsError;
    public boolean IsSuccess;
    public String ErrorMessage;
}
