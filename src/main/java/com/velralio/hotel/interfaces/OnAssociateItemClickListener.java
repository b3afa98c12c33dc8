/*
 * Callback for a click on an associated-word item, giving its view, position and word.
 */
package com.velralio.hotel.interfaces;

import android.view.View;

import com.velralio.hotel.entity.AssociateWordInfo;

public interface OnAssociateItemClickListener {

    void onAssociateItemClick(View v, int position, AssociateWordInfo.AssociateWord associateWord);
}
