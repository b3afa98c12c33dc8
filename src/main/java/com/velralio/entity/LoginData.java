/*
 * Holds the session token, ticket and card number from a login answer. Both getters and setters
 * are bound by fastjson to the same snake_case keys, so parsing and serializing use identical
 * names.
 */
package com.velralio.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class LoginData implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * session通证
	 */
	private String session_token;
	/**
	 * 会员通证
	 */
	private String ticket;
	/**
	 * 会员卡号 (the H5 pages' login answer carries it)
	 */
	private String cardno;

	@JSONField(name = "session_token")
	public String getSession_token() {
		return session_token;
	}

	@JSONField(name = "ticket")
	public String getTicket() {
		return ticket;
	}

	@JSONField(name = "session_token")
	public void setSession_token(String session_token) {
		this.session_token = session_token;
	}

	@JSONField(name = "ticket")
	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	@JSONField(name = "cardno")
	public String getCardno() {
		return cardno;
	}

	@JSONField(name = "cardno")
	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

}
