package com.velralio.payment.paymethod.usableasset;

/**
 * 可用资产页面的回调操作
 */

public interface NewUsableMethodListener {
}
