/*
 * Pairs a province code with its name. Both the getter and the setter carry @JSONField, so reading
 * and writing share the keys provinceCode and provinceName; neither field is checked or derived
 * from the other.
 */
package com.velralio.entity.railway;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Province implements Serializable {

    private static final long serialVersionUID = 1L;

    private String provinceCode;

    private String provinceName;

    @JSONField(name = "provinceCode")
    public String getProvinceCode() {
        return provinceCode;
    }

    @JSONField(name = "provinceName")
    public String getProvinceName() {
        return provinceName;
    }

    @JSONField(name = "provinceCode")
    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    @JSONField(name = "provinceName")
    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
