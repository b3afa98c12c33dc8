/*
 * Response holding error fields plus a list of day entries, each with a date string, an integer
 * status and a status description, all as public fields.
 */
package com.velralio.entity;

import java.io.Serializable;
import java.util.List;

public class GetStatutoryHoliday implements Serializable {

	private static final long serialVersionUID = 1L;
	public String ErrorCode;
	public String ErrorMessage;
	public boolean IsError;
	public List<StatutoryHoliday> statutoryHoliday;
	
	public static class StatutoryHoliday implements Serializable {
		/**
		 * 0 是工作日
			1 是假期，国家法定节假日
			2 是双休日，
		 */
		public int status;
		/**
		 * Kept as a string; no date parsing happens here.
		 */
		public String holidayWorkdayDate;
		/**
		 * 调休数据接受处理时根据需求可使用
		 * 如果status对应值和数据类型一致不用处理
		 * 比如(0，1，2 假期类型 ， 100 周一对调休), (0，1,2 假期类型 ,周六出国 200, 周六国内 300)
		 */
		public String statusDes;
		
	}

}
