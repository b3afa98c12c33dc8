package com.velralio.hotel.entity.tInvoiceParam;

import java.io.Serializable;

public class InvContent implements Serializable {
}
