/*
 * Shared integer and string codes for the app: a numeric id and a package-style name for each
 * business module, followed by message type codes for cloud-pushed actions such as switches,
 * upgrades, page jumps, IP list refreshes and the hybrid engine. Nothing in this class links an
 * integer id to its string name, so callers must pair them themselves.
 */
package com.velralio.cloud;

public class CloudConstants {

	/**
	 * 业务类型定义
	 */
	public static final int BIZ_INT_TYPE_HOME = 0;
	public static final int BIZ_INT_TYPE_HOTEL = 1;
	public static final int BIZ_INT_TYPE_FLIGHT = 2;
	public static final int BIZ_INT_TYPE_GROUP = 3;
	public static final int BIZ_INT_TYPE_APARTMENT = 4;
	public static final int BIZ_INT_TYPE_TRAIN = 5;
	public static final int BIZ_INT_TYPE_CAR = 6;
	/**
	 * The integer ids have gaps: 7, 16, 18, 19 and 22 to 24 are not assigned. Code that loops over
	 * a range of ids or sizes an array by the largest id must allow for the missing values.
	 */
	public static final int BIZ_INT_TYPE_PACKINGLIST = 8;
	public static final int BIZ_INT_TYPE_TRAVELLING = 9;
	public static final int BIZ_INT_TYPE_LOCAL = 10;
	public static final int BIZ_INT_TYPE_BUS = 11;
	public static final int BIZ_INT_TYPE_MYELONG = 12;
	public static final int BIZ_INT_TYPE_GLOBALHOTEL = 13;
	public static final int BIZ_INT_TYPE_CUSTOMER = 14;
	public static final int BIZ_INT_TYPE_SPECIALHOUSE = 15;
	public static final int BIZ_INT_TYPE_PROMOTION = 17;
	public static final int BIZ_INT_TYPE_ZBUG = 20;
	public static final int BIZ_INT_TYPE_TICKETS = 21;
	public static final int BIZ_INT_TYPE_VR = 25;
	public static final int BIZ_INT_TYPE_FINDHOTEL = 26;
	public static final int BIZ_INT_TYPE_HYBRID_RAILWAY = 27;

	/**
	 * Each string name follows the com.velralio.android prefix. The names do not always match the
	 * constant names: train maps to "railway", and hybrid railway adds a further ".hybrid"
	 * segment.
	 */
	public static final String BIZ_TYPE_HOME = "com.velralio.android.home";
	public static final String BIZ_TYPE_HOTEL = "com.velralio.android.hotel";
	public static final String BIZ_TYPE_FLIGHT = "com.velralio.android.flight";
	public static final String BIZ_TYPE_GROUP = "com.velralio.android.group";
	public static final String BIZ_TYPE_APARTMENT = "com.velralio.android.apartment";
	public static final String BIZ_TYPE_TRAIN = "com.velralio.android.railway";
	public static final String BIZ_TYPE_CAR = "com.velralio.android.car";
	public static final String BIZ_TYPE_PACKINGLIST = "com.velralio.android.packinglist";
	public static final String BIZ_TYPE_TRAVELLING = "com.velralio.android.travelling";
	public static final String BIZ_TYPE_LOCAL = "com.velralio.android.local";
	public static final String BIZ_TYPE_BUS = "com.velralio.android.bus";
	public static final String BIZ_TYPE_MYELONG = "com.velralio.android.myelong";
	public static final String BIZ_TYPE_GLOBALHOTEL = "com.velralio.android.globalhotel";
	public static final String BIZ_TYPE_CUSTOMER = "com.velralio.android.customer";
	public static final String BIZ_TYPE_SPECIALHOUSE = "com.velralio.android.specialhouse";
	public static final String BIZ_TYPE_PROMOTION = "com.velralio.android.promotion";
	public static final String BIZ_TYPE_ZBUG = "com.velralio.android.zbug";
	public static final String BIZ_TYPE_TICKETS = "com.velralio.android.tickets";
	public static final String BIZ_TYPE_VR = "com.velralio.android.vr";
	public static final String BIZ_TYPE_FINDHOTEL = "com.velralio.android.findhotel";
	public static final String BIZ_TYPE_HYBRID_RAILWAY = "com.velralio.android.hybrid.railway";

	/**
	 * The action type codes run from 1 to 8 and overlap numerically with the business ids above,
	 * so 1 means both hotel and switch. A value cannot be read without knowing which set it
	 * belongs to.
	 */
	public static final int TYPE_SWITCH = 1;

	/**
	 * 强制升级（升级后才能使用）
	 */
	public static final int TYPE_FORCE_UPDATE = 2;

	/**
	 * 用户可以选择升级
	 */
	public static final int TYPE_UPDATE = 3;

	/** 用户可以选择UI更换 */
	public static final int TYPE_UICHANGE = 4;

	/**
	 * 跳转到H5链接
	 */
	public static final int TYPE_GOH5 = 5;

	/**
	 * 跳转到native页面
	 */
	public static final int TYPE_GONATIVE = 6;

	/**
	 * ip列表更新
	 */
	public static final int TYPE_IPLIST = 7;

	/**
	 * 混合引擎
	 */
	public static final int TYPE_HYBRID = 8;
}
