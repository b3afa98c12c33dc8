package com.velralio.android.home.entity;

import java.io.Serializable;
import java.util.List;

/**
 * getBalanceCount: the user's red packets per business line.
 */
public class GetBalanceCountResp implements Serializable {

    public boolean IsError;
    public String ErrorCode;
    public String ErrorMessage;
    public List<HongBaoNewInfo> hongbaoInfos;
}
