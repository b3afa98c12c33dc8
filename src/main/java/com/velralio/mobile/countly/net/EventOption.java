/*
 * Holds the fields of one Countly upload request as public values, including the list of events,
 * and extends RequestOption so the network layer can send it.
 */
package com.velralio.mobile.countly.net;

import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.mobile.countly.support.Event;

import java.util.List;

public class EventOption extends RequestOption {

	private static final long serialVersionUID = 1L;

	public String app_key;

	public String device_id;

	public String end_session;

	public String metrics;

	public List<Event> events;

	public String timestamp;

	public String begin_session;

	public String session_duration;

	public String deleteId;

	public String sdk_version;

	public String logid;

}
