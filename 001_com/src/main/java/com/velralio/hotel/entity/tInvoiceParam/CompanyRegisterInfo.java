package com.velralio.hotel.entity.tInvoiceParam;

import java.io.Serializable;

public class CompanyRegisterInfo implements Serializable {
}
