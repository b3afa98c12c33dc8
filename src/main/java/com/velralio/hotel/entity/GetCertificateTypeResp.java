package com.velralio.hotel.entity;

import java.io.Serializable;

public class GetCertificateTypeResp implements Serializable {
}
