package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class GetPenaltyInfoResponse implements Serializable {
    public List<GetPenaltyInfoResponse.Btn> btnList;
    public String message;
    public int orderID;

    public static class Btn implements Serializable {
        public int code;
        public String text;
    }
}
