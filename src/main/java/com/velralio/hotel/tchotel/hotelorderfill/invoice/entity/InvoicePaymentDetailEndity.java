package com.velralio.hotel.tchotel.hotelorderfill.invoice.entity;

import java.io.Serializable;

public class InvoicePaymentDetailEndity implements Serializable {
}
