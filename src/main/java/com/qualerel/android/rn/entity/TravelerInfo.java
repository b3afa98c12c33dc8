package com.qualerel.android.rn.entity;

import java.util.List;

public class TravelerInfo {
    private long birthday;
    private String fullName;
    private long customerId;
    private String phoneNo;
    private int sex;
    private List<CertificatesBean> certificates;

    public long getBirthday() {
        return birthday;
    }

    public String getFullName() {
        return fullName;
    }

    public long getCustomerId() {
        return customerId;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public int getSex() {
        return sex;
    }

    public List<CertificatesBean> getCertificates() {
        return certificates;
    }

    public static class CertificatesBean {
        private int idType;
        private String idNumber;
        private String decryIdNumber;

        public int getIdType() {
            return idType;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getDecryIdNumber() {
            return decryIdNumber;
        }
    }
}
