package com.velralio.entity.hotel;

import java.io.Serializable;

public class OrderInvoiceRemark implements Serializable {
}
