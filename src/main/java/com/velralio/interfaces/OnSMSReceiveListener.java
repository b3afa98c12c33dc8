/*
 * Callback contract through which an implementer receives one SMS as a string.
 */
package com.velralio.interfaces;

public interface OnSMSReceiveListener {
	public void getSms(String sms);
}
