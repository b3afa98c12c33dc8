/*
 * Holds one special-need section: a title, a description, its groups of options, and a callback
 * that the row views call when the user edits text or toggles an option.
 */
package com.velralio.hotel.activity.specialneed.item;

import com.velralio.hotel.entity.HotelSpecialNeed;

import java.io.Serializable;
import java.util.List;

public class SpecialNeedItem implements Serializable {
   public String title;
    public String des;
    public List<HotelSpecialNeed> list;
    public CheckSpecailNeed specailNeed;

    public interface CheckSpecailNeed{
        void onContentChanged(String content);
        void onSelectionChanged();
    }
}
