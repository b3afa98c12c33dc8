/*
 * Serializable holder whose nested HolidayAndNames object carries two public string lists, holiday
 * names and holiday dates, accessed directly as fields.
 */
package com.velralio.entity;

import java.io.Serializable;
import java.util.List;

public class HolidayDatesAndNames implements Serializable {

	private static final long serialVersionUID = 1L;

	public HolidayAndNames holidayAndNames;
	
    public static class HolidayAndNames implements Serializable{

		/**
		 * 节假日
		 */
		public List<String> name;
		/**
		 * 节假日期
		 */
		public List<String> date;
		
	}

}
