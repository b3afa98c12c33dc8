package com.velralio.hotel.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * Certificate-type lookup request. Public fields are serialized under their names as written, so
 * IdCard keeps its capital letter.
 */
public class GetCertificateTypeReq extends RequestOption {
    public String IdCard;
    // 用户类型：01：国内身份证；02：香港居民来往内地通行证； 03：香港居民内地出生和居住的出生证明； 04：香港身份证； 05：澳门居民来往内地通行证；
    // 06：澳门居民内地出生和居住的出生证明； 07：澳门身份证； 08：台湾居民来往大陆通行证， 09：台湾居民内地出生和居住的出生证明；10：台湾身份证； 11：户口本;
    //12:护照;13：军官证);14:士兵证);15:港澳通行证);16:临时身份证);17:外国人居留证);18:警官证);19:台胞证);20:回乡证),99,其他身份证件
    public String idCardType;
    // 1 ： 用户在登录页 键入用户名时验证 ；2 ：用户在注册页 键入用户名时验证 ；3 ：
    // 用户在登录页，使用账号密码登录时验证 ； 9 ：跨渠道登录时验证
    public int type;
}
