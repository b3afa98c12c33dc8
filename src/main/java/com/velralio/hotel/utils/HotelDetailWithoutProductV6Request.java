/*
 * Fetches one hotel's details without room products for a stay from today to tomorrow, and reports
 * the outcome through CallBack. requestDetail builds the JSON parameters, and sendRequest hands
 * them to RequestExecutor with StringResponse as the response type. The anonymous callback turns
 * the string into HotelDetailsResponseNew, while timeout, network error and cancel all end in
 * onError.
 */
package com.velralio.hotel.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.RequestExecutor;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.utils.CalendarUtils;

import java.util.Calendar;

/**
 * 
 * 获取酒店详情（不含产品）
 *
 */
public class HotelDetailWithoutProductV6Request {
	/**
	 * Called from the callback on success, parse failure, timeout, error and cancel, so it must be
	 * set before requestDetail runs.
	 */
	public CallBack callBack;
	public String hotelId;

	public HotelDetailWithoutProductV6Request(String hotelId, CallBack callBack) {
		this.callBack = callBack;
		this.hotelId = hotelId;
	}

	public void requestDetail() {
		RequestOption requestOption = new RequestOption();
		JSONObject jsonParam = new JSONObject();
		jsonParam.put("hotelId", hotelId);
		Calendar calendar = CalendarUtils.getCalendarInstance();
		// Cloned so that adding a day moves only the checkout calendar; Calendar.add rolls the
		// month and year, so the last day of a month checks out on the first of the next.
		Calendar endCal = (Calendar) calendar.clone();
		endCal.add(Calendar.DATE, 1);
		jsonParam.put("checkInDate", DateTimeUtils.toDateString(calendar));
		jsonParam.put("checkOutDate", DateTimeUtils.toDateString(endCal));
		requestOption.setJsonParam(jsonParam);
		sendRequest(requestOption, HotelAPI.getHotelDetailWithoutProductV6, new IResponseCallback() {
			
			@Override
			public void onTaskTimeoutMessage(ElongRequest request) {
				callBack.onError();
			}
			
			@Override
			public void onTaskPost(ElongRequest request, IResponse<?> response) {
				// A null response, a parse failure or a null parse result ends in onError.
				JSONObject responsejson = null;
				if (response != null) {
					// The cast relies on sendRequest having set StringResponse as the bean class.
					String content = ((StringResponse) response).getContent();
					try {
						// The content must be a JSON object at top level for this cast; it is then
						// mapped field by field onto HotelDetailsResponseNew.
						responsejson = (JSONObject) JSON.parse(content);
					} catch (JSONException e) {
						callBack.onError();
						return;
					}
				}
				if (responsejson == null) {
					callBack.onError();
					return;
				}
				if(responsejson!=null){
                    HotelDetailsResponseNew hotelDetailsResponse = JSON.toJavaObject(responsejson, HotelDetailsResponseNew.class);
				    if(hotelDetailsResponse!=null){
				        callBack.onSuccess(hotelDetailsResponse);
				    }else{

				        callBack.onError();
				    }
				}else {
				    callBack.onError();
                }

			}
			
			@Override
			public void onTaskError(ElongRequest request, NetFrameworkError error) {
				callBack.onError();
			}
			
			@Override
			public void onTaskDoing(ElongRequest request) {
			
			}
			
			@Override
			public void onTaskCancel(ElongRequest request) {
				// Cancellation is reported as an error too, since CallBack has only the two
				// outcomes.
				callBack.onError();
			}
			
			@Override
			public void onTaskReady(ElongRequest request) {
			}
		});
	}

	/**
	 * onError is called when the response is missing or cannot be parsed.
	 */
	public interface CallBack {
		public void onSuccess(HotelDetailsResponseNew response);

		public void onError();
	}

	/**
	 * Sets the response type and endpoint on the option before executing; the callback runs when
	 * the executor reports the result.
	 */
	void sendRequest(RequestOption requestOption, IHusky apiHost, IResponseCallback callBack) {
		requestOption.setBeanClass(StringResponse.class);
		requestOption.setHusky(apiHost);
		RequestExecutor.execute(requestOption, callBack);
	}
}
