package com.velralio.payment.entity;

import java.io.Serializable;

/** The answer to bookingPay: the envelope's error flag and message. */
public class BookingPayResp implements Serializable {
    private static final long serialVersionUID = 1L;
    public boolean IsError;
    public String ErrorCode;
    public String ErrorMessage;
}
