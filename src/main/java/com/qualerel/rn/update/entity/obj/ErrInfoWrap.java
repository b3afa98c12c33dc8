package com.qualerel.rn.update.entity.obj;

import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.rn.update.IUpdateCallBack;

public class ErrInfoWrap {
    public final IUpdateCallBack.ErrType errType;
    public final String errDesc;
    public final ErrorInfo errorInfo;

    public ErrInfoWrap(IUpdateCallBack.ErrType errType, String errDesc, ErrorInfo errorInfo) {
        this.errType = errType;
        this.errDesc = errDesc;
        this.errorInfo = errorInfo;
    }
}
