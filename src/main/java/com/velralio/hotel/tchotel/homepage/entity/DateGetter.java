/*
 * Has a private constructor, so outside code cannot instantiate it; the nested holder class builds
 * one instance when it is initialized.
 */
package com.velralio.hotel.tchotel.homepage.entity;

/**
 * 时间获取帮助类
 */
public class DateGetter {
	private DateGetter() {
	}

	private static class Singleton {
		static {
			new DateGetter();
		}
	}
}
