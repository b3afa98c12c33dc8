/*
 * Exposes payment identifiers and the server base URL as static fields, copied once from
 * PaymentConfig when this class is first initialized. The static block fills the final fields from
 * PaymentConfig's request codes, app ids and source id and derives omsTrainUrl from serverUrl.
 * Values reflect PaymentConfig at that moment, and later changes to PaymentConfig do not reach
 * them.
 */
package com.velralio.payment.base;

import com.velralio.payment.PaymentConfig;

public class PaymentConstants {

	/**
	 * Takes the value secureMode has when this class is initialized.
	 */
	public static final boolean isDebug = PaymentConfig.secureMode;

	/**
	 * Blank finals that the static block must assign exactly once: platformId from
	 * refundRequestCode, clientId from cashierRequestCode, channelCode from qqAppId and
	 * buildNumber from sourceId.
	 */
	public static final int platformId;
	public static final int clientId;
	public static final String channelCode;
	public static final int buildNumber;

	/**
	 * Not final, so it can be reassigned later, but omsTrainUrl was built from the value at class
	 * initialization and does not follow.
	 */
	public static String serverUrl;
	public static String omsTrainUrl;
	public static String etinfSegment;
	/**
	 * Built as "qwallet" followed by PaymentConfig.qqAppId.
	 */
	public static final String walletTag;
	/** Counter pay type of WeChat (its request code; Alipay is 2). */
	public static final int appId = 0;
	/** Channel type the card checks send (the app's source id, as buildNumber). */
	public static final int clientType = PaymentConfig.sourceId;
	/** Product code of WeChat pay, used for a friend's pay. */
	public static final int PAY_TYPE_WECHAT_FRIEND = 4222;

	static {
		int appId = PaymentConfig.creditRequestCode;
		platformId = PaymentConfig.refundRequestCode;
		int secretKeyIndex = PaymentConfig.payRequestCode;
		clientId = PaymentConfig.cashierRequestCode;
		int channelId = PaymentConfig.bindCardRequestCode;
		int packageId = PaymentConfig.signRequestCode;
		int pushAppId = PaymentConfig.queryRequestCode;
		String wxAppId = PaymentConfig.wxAppId;
		channelCode = PaymentConfig.qqAppId;
		buildNumber = PaymentConfig.sourceId;
		String[] weekDays = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
		// Paths below are appended with no separator, so apiHost must end with a slash. A host
		// ending in "/" gives host + "omsTrain/" for omsTrainUrl.
		serverUrl = PaymentConfig.apiHost;
		String serverUrlFlight = serverUrl + "jsonservice/flight.aspx";
		String serverUrlMyElong = serverUrl + "jsonservice/MyElong.aspx";
		String serverUrlOtherService = serverUrl + "jsonservice/OtherService.aspx";
		String serverUrlTrain = serverUrl + "jsonservice/Train.aspx";
		String serverUrlAuthorize = serverUrl + "jsonservice/Authorize.aspx";
		String serverUrlGroupon = serverUrl + "jsonservice/Groupon.aspx";
		String serverUrlPush = serverUrl + "jsonservice/Push.aspx";
		String serverUrlGiftCard = serverUrl + "jsonservice/GiftCard.aspx";
		String serverUrlMyTrain = serverUrl + "mytrain/";
		// Kept as a field; the line after appends "oms12306/" to it.
		omsTrainUrl = serverUrl + "omsTrain/";
		String serverUrlOMSTrain = omsTrainUrl + "oms12306/";
		String serverUrlTuan = serverUrl + "tuan/";
		String myElongBaseUrl = PaymentConfig.myelongBaseUrl;
		String serverUrlNewUser = serverUrl + "user/";
		String serverUrlHotel = serverUrl + "hotel/";
		String serverUrlGlobalHotel = serverUrl + "globalHotel/";
		String serverUrlFlightPersonality = serverUrl + "flight/";
		String serverUrlIFlight = serverUrl + "iflight/";
		String serverUrlGLFlight = serverUrl + "jsonservice/GlobalFlight.aspx";
		String serverAdv = serverUrl + "adv/";
		String serverUrlMTools = serverUrl + "mtools/";
		String serverUrlTools = serverUrl + "mtools/";
		String serverUrlTaxi = serverUrl + "mtools/takeTaxi/";
		String serverUrlTransfer = serverUrl + "mtools/rentCar/";
		String serverUrlTaxiMein = serverUrl + "myelong/takeTaxi/";
		String serverUrlMyElongTransfer = serverUrl + "myelong/rentCar/";
		String serverUrlHotelBase = serverUrl + "hotel/";
		String serverUrlMarket = serverUrl + "market/";
		// Fixed segment, not derived from PaymentConfig.
		etinfSegment = "etinf";
		walletTag = "qwallet" + PaymentConfig.qqAppId;
	}
}
