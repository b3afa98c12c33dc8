package com.velralio.hotel.entity;

import java.io.Serializable;

public class GetStatutoryHoliday implements Serializable {

    public static class StatutoryHoliday implements Serializable {
        public String holidayWorkdayDate;
        public int status;
        public String statusDes;
    }
}
