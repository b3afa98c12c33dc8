package com.velralio.payment.entity;

import java.math.BigDecimal;
import java.util.List;

/* written from its callers (payment) */
/** Answer of getPayProdsByOrderIdV3: the order's pay products (all, recommended, others) and its amounts. */
public class GetPayProdsByOrderIdV2Resp implements java.io.Serializable {
    public List<PaymentSortInfo> paymentSortInfos;
    public List<PaymentSortInfo> recommendPaymentSortInfos;
    public List<PaymentSortInfo> otherPaymentSortInfos;
    public BigDecimal orderAmount;
    public BigDecimal payAmount;
    public BigDecimal caAmount;
    public BigDecimal pointAmount;
    public PointsInfo pointsInfo;
    public int usePointsType;
    public int defaultDisplayCount;
    public int defaultRecommendCount;
    public List<String> cashierHint;
}
