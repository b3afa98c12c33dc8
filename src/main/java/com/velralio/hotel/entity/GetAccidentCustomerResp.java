package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class GetAccidentCustomerResp implements Serializable {
    private List<AccidentInsured> insureds;

    public List<AccidentInsured> getInsureds() {
        return insureds;
    }

    public void setInsureds(List<AccidentInsured> insureds) {
        this.insureds = insureds;
    }
}
