package com.velralio.payment.entity;

/* written from its callers (payment) */
/** One pay product (a bank's card product): codes, bank category, name and what it needs. */
public class PaymentProduct implements java.io.Serializable {
    private String productCode;
    private String productSubCode;
    private int categoryId;
    private String productNameCN;
    private boolean needCVV2;
    private boolean needCertificateNo;

    public String getProductCode() { return productCode; }
    public void setProductCode(String productCode) { this.productCode = productCode; }
    public String getProductSubCode() { return productSubCode; }
    public void setProductSubCode(String productSubCode) { this.productSubCode = productSubCode; }
    public int getCategoryId() { return categoryId; }
    public void setCategoryId(int categoryId) { this.categoryId = categoryId; }
    public String getProductNameCN() { return productNameCN; }
    public void setProductNameCN(String productNameCN) { this.productNameCN = productNameCN; }
    public boolean getNeedCVV2() { return needCVV2; }
    public void setNeedCVV2(boolean needCVV2) { this.needCVV2 = needCVV2; }
    public boolean getNeedCertificateNo() { return needCertificateNo; }
    public void setNeedCertificateNo(boolean needCertificateNo) { this.needCertificateNo = needCertificateNo; }
}
