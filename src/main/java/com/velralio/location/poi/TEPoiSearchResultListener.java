package com.velralio.location.poi;

import java.util.List;

public interface TEPoiSearchResultListener {
    void onGetPoiResult(List<TEPoiInfo> poiInfos);
}
