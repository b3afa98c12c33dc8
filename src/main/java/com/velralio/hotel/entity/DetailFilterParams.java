package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class DetailFilterParams implements Serializable {
    public List<FilterItemResult> filtersList;
    public List<FilterItemResult> selectedFilterList;
}
