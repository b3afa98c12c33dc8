package com.qualerel.android.rn.entity;

import java.io.Serializable;

/**
 * Serializable, cloneable bag of public string fields describing one traveller. clone uses
 * Object.clone, a shallow field copy, which gives an independent object because strings are
 * immutable.
 */
public class TravelerObject implements Serializable, Cloneable {
    /**
     * 乘机人姓
     */
    public String familyName;

    /**
     * 乘机人名
     */
    public String firstName;

    /**
     * 乘机人中文名
     */
    public String chineseName;

    /**
     * 证件类型（CertType)
     */
    public String certType;

    /**
     * 证件号码
     */

    public String certNo;

    /**
     * 隐藏后的证件号码
     */

    public String certNoHidden;

    /**
     * 证件有效期
     */
    public String certActiveTime;

    /**
     * 性别
     */
    public String sex;

    /**
     * 生日
     */
    public String birthday;

    /**
     * Age is kept as a string, like every other field here, so callers must parse it themselves.
     */
    public String age;

    /**
     * 国籍
     */
    public String nationality;


    /**
     * 是否儿童
     */
    public String isChild;

    public String linkerID;
    
    public String mobile;
    
    public String type;

    /**
     * The class implements Cloneable, so super.clone does not throw, yet callers must still handle
     * the declared CloneNotSupportedException.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {

        return super.clone();
    }
}
