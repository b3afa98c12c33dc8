package com.velralio.hotel.entity;

import java.io.Serializable;

public class SetAccidentCustomerReq implements Serializable {
    private AccidentInsured accidentInsured;

    public void setAccidentInsured(AccidentInsured accidentInsured) {
        this.accidentInsured = accidentInsured;
    }
}
