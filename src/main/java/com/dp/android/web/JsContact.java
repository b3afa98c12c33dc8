/*
 * Holds one picked contact's display name and phone number, filled by getContactPhone.
 */
package com.dp.android.web;

class JsContact {
	public String name;
	public String phoneNum;
}
