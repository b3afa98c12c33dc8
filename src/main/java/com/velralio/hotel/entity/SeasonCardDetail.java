package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class SeasonCardDetail implements Serializable {
    public List<SeasonCardDetail.ScRightDetail> scRightDetails;

    public static class ScRightDetail implements Serializable {
        public String rightName;
        public String rightDesc;
    }
}
