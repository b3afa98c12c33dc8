/*
 * Abstract base that holds the details activity, the view a subclass works on and the details
 * response, all set once in the constructor.
 */
package com.velralio.hotel.activity.hoteldetail;

import android.view.View;

import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.entity.HotelDetailsResponseNew;

public abstract class HotelDetailsModel
{
	protected HotelDetailsActivity activity;
	public View view;
	protected HotelDetailsResponseNew response;
	public HotelDetailsModel(HotelDetailsActivity activity, View modelView, HotelDetailsResponseNew response)
	{
		this.activity = activity;
		this.view = modelView;
		this.response = response;
	}
}
