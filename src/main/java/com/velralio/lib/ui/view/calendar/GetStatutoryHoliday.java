package com.velralio.lib.ui.view.calendar;

import java.io.Serializable;
import java.util.List;

public class GetStatutoryHoliday implements Serializable {
    public List<StatutoryHoliday> data;

    public static class StatutoryHoliday implements Serializable {
        public String day;
        public int status;
        public String holiday;
    }
}
