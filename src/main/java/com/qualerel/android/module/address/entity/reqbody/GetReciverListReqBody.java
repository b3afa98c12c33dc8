package com.qualerel.android.module.address.entity.reqbody;

import java.io.Serializable;

public class GetReciverListReqBody implements Serializable {
    public String memberId;
    public String memberIdNew;
}
