/*
 * Keeps the tracking event tables for the new-card form fields and builds EventData objects tagged
 * with a fixed page name. Each field array holds three name-and-id pairs, one each for focus,
 * defocus and paste. Every builder fills a new EventData with product id "0", the given name and
 * id, and one page name, and the WithValue variants then add a value.
 */
package com.velralio.payment.base;

import com.velralio.android.tracelessdot.entity.EventData;

public class PaymentSaviorConfig {
	/**
	 * Entries alternate name then id, so an even index i holds an event name and i + 1 holds its
	 * id; for example, index 2 is the defocus name and index 3 is its id.
	 */
	public static final String[] nameFieldEvents = {
			"NewCard_fillname_focus",
			"100374",
			"NewCard_fillname_defocus",
			"100375",
			"NewCard_fillname_paste",
			"100376"
	};
	/**
	 * Uses the same name-then-id layout as nameFieldEvents, here for the id field.
	 */
	public static final String[] idFieldEvents = {
			"NewCard_fillid_focus",
			"100377",
			"NewCard_fillid_defocus",
			"100378",
			"NewCard_fillid_paste",
			"100379"
	};
	public static final String[] cvvFieldEvents = {
			"NewCard_fillCVV_focus",
			"100383",
			"NewCard_fillCVV_defocus",
			"100384",
			"NewCard_fillCVV_paste",
			"100385"
	};
	public static final String[] expiryFieldEvents = {
			"NewCard_fillexpirydate_focus",
			"100386",
			"NewCard_fillexpirydate_defocus",
			"100387",
			"NewCard_fillexpirydate_paste",
			"100388"
	};
	public static final String[] phoneFieldEvents = {
			"NewCard_fillphoneNo_focus",
			"100389",
			"NewCard_fillphoneNo_defocus",
			"100390",
			"NewCard_fillphoneNo_paste",
			"100391"
	};
	public static final String[] verifyCodeFieldEvents = {
			"NewCard_fillVerifycode_focus",
			"100392",
			"NewCard_fillVerifycode_defocus",
			"100393",
			"NewCard_fillVerifycode_paste",
			"100394"
	};
	
	/**
	 * Creates a new EventData on each call, so a caller can change the returned object without
	 * affecting other events.
	 */
	public static EventData addCardEvent(String eventname, String eventId){
		EventData eventData = new EventData();
		eventData.setProductid("0");
		eventData.setEventId(eventId);
		eventData.setEventname(eventname);
		eventData.setPageName("addcardPage");
		return eventData;
	}

	public static EventData newCardDetailEvent(String eventname, String eventId){
		EventData eventData = new EventData();
		eventData.setProductid("0");
		eventData.setEventId(eventId);
		eventData.setEventname(eventname);
		eventData.setPageName("NewCardDetailPage");
		return eventData;
	}
	
	public static EventData paymentEvent(String eventname, String eventId){
		EventData eventData = new EventData();
		eventData.setProductid("0");
		eventData.setEventId(eventId);
		eventData.setEventname(eventname);
		eventData.setPageName("paymentPage");
		return eventData;
	}
	public static EventData addCardEventWithValue(String eventname, String eventId, String value){
		// The page name comes from addCardEvent, and the value is set on top of it.
		EventData eventData = addCardEvent(eventname, eventId);
		eventData.setValue(value);
		return eventData;
	}
	
	/**
	 * Works like addCardEventWithValue, but the event is tagged with the detail page name from
	 * newCardDetailEvent.
	 */
	public static EventData newCardDetailEventWithValue(String eventname, String eventId, String value){
		EventData eventData = newCardDetailEvent(eventname, eventId);
		eventData.setValue(value);
		return eventData;
	}
	
	/**
	 * Sets the value on top of a payment page event built by paymentEvent.
	 */
	public static EventData paymentEventWithValue(String eventname, String eventId, String value){
		EventData eventData = paymentEvent(eventname, eventId);
		eventData.setValue(value);
		return eventData;
	}
}
