package com.velralio.hotel.entity.tInvoiceParam;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelInvoiceRequest implements Serializable {
    public CompanyRegisterInfo companyRegisterInfo;
    public String deliverFee;
    public HotelInvoiceRequest.Email email;
    public InvContent invContent;
    public String invoiceTypeExtend;
    public ArrayList<Object> invSupportList;
    public InvTitle invTitle;
    public String invType;
    public boolean isNeedInvoice;
    public String isShowEInvoicePhoneNum;
    public MailAddress mailAddress;
    public String mobile;
    public String projectTag;

    public static class Email implements Serializable {
        public String email;
    }
}
