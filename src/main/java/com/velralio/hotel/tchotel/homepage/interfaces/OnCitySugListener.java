package com.velralio.hotel.tchotel.homepage.interfaces;

public interface OnCitySugListener {

    void onSearchFocus(int searchType);

    boolean onCancel();

    String getSearchReq();
}
