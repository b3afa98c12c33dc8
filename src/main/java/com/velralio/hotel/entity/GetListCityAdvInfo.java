package com.velralio.hotel.entity;

import java.io.Serializable;

public class GetListCityAdvInfo implements Serializable {
    public GetListCityAdvInfo.ListCityAdvInfo listCityAdvInfo;

    public static class ListCityAdvInfo implements Serializable {
        private String activityId;
        private String activityImg;

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getActivityImg() {
            return activityImg;
        }

        public void setActivityImg(String activityImg) {
            this.activityImg = activityImg;
        }
    }
}
