/*
 * Plain serializable notice with title, content, link, display mode and an int urgency, all as
 * public fields.
 */
package com.velralio.android.home.entity;

import java.io.Serializable;

public class Notice implements Serializable {
	private static final long serialVersionUID = 1L;
	public String title;
	public String content;
	public String link;
	public String showMode;
	public int urgency;
}
