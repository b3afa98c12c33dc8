package com.velralio.hotel.base;

/**
 * 发票
 */
public class HotelWxEleInvoiceOp {
}
