/*
 * Reports update progress through download, unzip, XML and file-operation stages, then completion
 * or an error. Each error is tagged with a category such as network, unzip or JS bundle.
 */
package com.qualerel.rn.update;

import com.qualerel.rn.update.entity.obj.DownType;

public interface IUpdateCallBack {

    enum StateType {
        DOWN, UNZIP, XML, OPERATE_FILE
    }

    enum ErrType{
        NETWORK_BIZ,
        NETWORK_ERR,
        UNZIP,
        DOWN,
        XML,
        OPERATE_FILE,
        JS_BUNDLE
    }

    void onStateChanged(StateType stateType, DownType obj);
    void onDownloaded( DownType downType);
    void onError(ErrType errType,DownType downType,Exception e,Object msg);
}
