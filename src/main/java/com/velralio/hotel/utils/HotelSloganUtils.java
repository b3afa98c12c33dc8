/*
 * Requests a slogan resource for the hotel detail and order-filling page, then shows it as a
 * clickable image. requestSlogan sends the request through the context cast to BaseVolleyActivity,
 * so the context must be one. showSlogan takes the response JSON and displays the image of the
 * first content entry. Tapping the image notifies the optional OnClickInfoListener and opens the
 * entry's jump link in a web page.
 */
package com.velralio.hotel.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.common.image.ImageLoader;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.entity.ContentResourceResponse;
import com.velralio.hotel.entity.ResourceContent;
import com.velralio.hotel.request.ContentResourceReq;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class HotelSloganUtils {

	private Context context;

	private OnClickInfoListener clickListener;

	public static HotelSloganUtils instance;

	public HotelSloganUtils(Context c) {
		this.context = c;
	}

	public static HotelSloganUtils getInstance(Context c) {

		// Returns the static instance when one has been set, otherwise a new object that is not
		// stored.
		return instance == null ? new HotelSloganUtils(c) : instance;
	}

	public HotelSloganUtils requestSlogan(int tag) {
		if (context == null) {
			return this;
		}

		ContentResourceReq req = new ContentResourceReq();
		req.productLine = "Android";
		req.channel = "Hotel";
		req.page = "hotelDetailAndFilling";
		// positionId is "T-bottom" in the global environment; otherwise it is "E-bottom-lite" for
		// the lite app or "E-bottom".
		if (HotelUtils.isGlobalEnvironment(context)) {
			req.positionId = "T-bottom";
		} else {
			if (HotelUtils.isLiteApp()) {
				req.positionId = "E-bottom-lite";
			} else {
				req.positionId = "E-bottom";
			}
		}
		// The tag is attached to the request so its response can be told apart from the activity's
		// other requests.
		req.setTag(tag);
		((BaseVolleyActivity) context).requestHttp(req, HotelAPI.contentResource, StringResponse.class,
				false);
		return this;
	}

	/**
	 * 展示slogan
	 * 
	 * @param handler
	 */
	public void showSlogan(JSONObject handler, final ImageView sloganImg) {
		if (sloganImg == null) {
			return;
		}
		// The image is hidden first, so it stays hidden when the response has no content or the
		// URL is blank.
		sloganImg.setVisibility(View.GONE);

		ContentResourceResponse sloganResp = JSON.toJavaObject(handler,
				ContentResourceResponse.class);
		if (sloganResp == null) {
			return;
		}

		if (sloganResp.contentList == null || sloganResp.contentList.isEmpty()) {
			return;
		}

		// Only the first content entry is used; its content field holds the image URL.
		final ResourceContent resource = sloganResp.contentList.get(0);
		String sloTxtUrl = resource.getContent();
		if (HotelUtils.isNotBlankString(sloTxtUrl)) {
			sloganImg.setVisibility(View.VISIBLE);
			ImageLoader.display(sloTxtUrl, sloganImg);

			// 设置点击事件
			sloganImg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					if (clickListener != null) {
						clickListener.onInfoClick();
					}

					// Opens the link through the context as a BaseVolleyActivity, the same cast
					// requestSlogan relies on.
					HotelUtils.openWebCallPage(
							(BaseVolleyActivity) context,
							resource.getJumpLink(), false, false,
							new boolean[0]);
					NBSActionInstrumentation.onClickEventExit();
				}
			});

		}

	}

	public void setOnClickInfoListener(OnClickInfoListener listener) {
		this.clickListener = listener;
	}

	public interface OnClickInfoListener {
		void onInfoClick();
	}
	

}
