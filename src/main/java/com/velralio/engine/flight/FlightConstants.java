/*
 * Holds the string keys and integer codes used to pass flight data between screens. These cover
 * the passenger list, a single passenger, order info, whether a passenger is being added or
 * edited, and search criteria such as cities, round-trip flag, dates and cabin class.
 */
package com.velralio.engine.flight;

/**
 * @description 机票常量类
 */
public class FlightConstants {
	private static final long serialVersionUID = 1L;


	//提交订单页面：编辑乘机人页面的所有有关常量key：
	public static final String FLIGHTPASSENGERINFOS = "flightPassengerInfos";
	/**
	 * This singular key differs from the list key above by one letter, so mixing them up reads the
	 * wrong entry.
	 */
	public static final String FLIGHTPASSENGERINFO = "flightPassengerInfo";
	public static final String FLIGHTPLACEORDERINFO = "flightPlaceOrderInfo";
	public static final String EDITPASSENGERTYPE = "editPassengerType";
	//编辑乘机人页面，编辑乘机人类型：新增1或者编辑2
	public static final int EDITPASSENGERTYPENEW = 1;
	public static final int EDITPASSENGERTYPEEDIT = 2;
	
	/**到达城市**/
	public static final String arriveCity_String="arriveCity";
	/**出发城市**/
	public static final String departCity_String="departCity";
	/**是否是双程**/
	public static final String isRound_Boolean="isRound";
	/**去程时间**/
	public static final String departDate_Calendar="departDate";
	/**返程时间**/
	public static final String arriveDate_Calendar="arriveDate";
	/**舱位类型**/
	public static final String classType_String="classType";	
	
	
	
	
}
