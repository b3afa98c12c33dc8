package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class GetFilterItemSearchResp implements Serializable {
    public List<FilterItemResult> filter;
}
