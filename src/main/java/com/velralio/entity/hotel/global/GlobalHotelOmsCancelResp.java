package com.velralio.entity.hotel.global;

import java.io.Serializable;
import java.util.List;

/**
 * 国际酒店取消订单返回参数
 */
public class GlobalHotelOmsCancelResp implements Serializable {
    //null表示没有错误发生.
    public String ErrorCode;
    //null表示没有错误发生.
    public String ErrorMessage;
    //发生错误时为true.
    public boolean IsError;
    //服务器IP地址
    public String serverIp;
    //处理码
    public String retcode;
    //处理描述
    public String retdesc;
    //取消结果信息
    public List<TipsResultInfo> cancelResults;

}
