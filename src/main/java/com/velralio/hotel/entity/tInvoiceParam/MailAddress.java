package com.velralio.hotel.entity.tInvoiceParam;

import java.io.Serializable;

public class MailAddress implements Serializable {
    public String id;
    public String reciverCityID;
    public String reciverCityName;
    public String reciverDistrictID;
    public String reciverDistrictName;
    public String reciverMobileNumber;
    public String reciverName;
    public String reciverProvinceID;
    public String reciverProvinceName;
    public String reciverStreetAddress;
}
