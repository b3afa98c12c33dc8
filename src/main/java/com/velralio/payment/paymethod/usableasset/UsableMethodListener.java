package com.velralio.payment.paymethod.usableasset;

/* written from its callers (payment) */
/**
 * 可用资产页面的回调操作
 */
public interface UsableMethodListener {
}
