/*
 * Plain holder of a title, subtitle and icon view, with no logic.
 */
package com.velralio.hotel.activity.hotelbook;

import android.widget.ImageView;
import android.widget.TextView;

public class RoomServiceViewHolder {

	public TextView title;

	public TextView subtitle;

	public ImageView icon;

}
