package com.velralio.hotel.baidulbs;

import android.view.View;

/** A tap on a place row of the map's place list (PoiRecyAdapter), with the row's position. */
public interface PoiRecyItemClickListener {
    void onItemClick(View view, int position);
}
