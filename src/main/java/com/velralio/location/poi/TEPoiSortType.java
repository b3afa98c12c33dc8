package com.velralio.location.poi;

public enum TEPoiSortType {
    NONE, DISTANCE_NEAR_TO_FAR
}
