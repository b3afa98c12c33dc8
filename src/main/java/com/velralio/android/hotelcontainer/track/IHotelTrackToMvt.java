/*
 * Receives the category, label and value of events recorded with isConvertMvt true. Info and view
 * events call onPageInfo, show events call onPageShow then onPageInfo, and click events call
 * onClickEvent.
 */
package com.velralio.android.hotelcontainer.track;

import android.app.Activity;

public interface IHotelTrackToMvt {


    void onPageInfo(Activity activity,
                    String category,
                    String label,
                    String value);


    void onPageShow(Activity activity,
                    String category,
                    String label,
                    String value);

    void onClickEvent(Activity activity,
                      String category,
                      String label,
                      String value);
}
