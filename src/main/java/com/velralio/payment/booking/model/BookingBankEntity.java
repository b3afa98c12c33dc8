package com.velralio.payment.booking.model;

import java.io.Serializable;

/** A card type the booking accepts: its name, code and icon. */
public class BookingBankEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    public String bankCardName;
    public String creditCardType;
    public int bankIconDrawableRes;
}
