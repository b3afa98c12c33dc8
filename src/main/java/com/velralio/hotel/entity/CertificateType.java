package com.velralio.hotel.entity;

import java.io.Serializable;

public class CertificateType implements Serializable {
    public String idCardName;
    public boolean isChecked;
}
