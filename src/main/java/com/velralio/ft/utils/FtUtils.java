/*
 * Builds flight web page addresses and opens them through ExtRouteCenter, and also offers two
 * helpers that colour text. Each address builder picks a test base or a live base: the test base
 * is used only when debug mode is on and the FLIGHT_DEBUG preference (default true) is set. The
 * builder then appends order numbers or search fields to that base. The public goto methods check
 * the context, choose domestic or international, and open the address with a UA extra on the
 * launch intent. parseColor and setSpannableText colour one substring of a TextView's text.
 */
package com.velralio.ft.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.dp.android.elong.IConfig;
import com.dp.android.webview.ElongFlightWebview;
import com.velralio.base.config.BaseConstants;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.common.route.ExtRouteCenter;
import com.velralio.common.route.interfaces.IntentInsert;
import com.velralio.lib.common.entity.FlightSearchListEntity;
import com.velralio.utils.DateTimeUtils;

import java.util.Calendar;

/**
 * 机票公用方法
 *
 *
 */
public class FtUtils {
	public final static String TAG = "Utils";

	/**
	 * Segment values for international search paths: trip types, the return date written for
	 * one-way trips, and the cabin codes that seat types are mapped to.
	 */
	private static final String GLOBAL_TRAVELTYPE_OW = "OW";
	private static final String GLOBAL_TRAVELTYPE_RT = "RT";
	private static final String GLOBAL_RETURNDATE_DEF = "1900-01-01";
	private static final String GLOBAL_CABINTYPE_Y = "Y";
	private static final String GLOBAL_CABINTYPE_C = "C";
	private static final String GLOBAL_CABINTYPE_F = "F";
	private static final String GLOBAL_CABINTYPE_CIF = "C|F";
	private static final String GLOBAL_CABINTYPE_YIS = "Y|S";

	private static String domesticSeatType = "Y";

	private static final String INTENT_UA="UA";
    private static final String INTENT_GOBACKHOME="goBackHome";
    private static final String UA_TC="TC";
	/**
	 * Appended as the RefId query value on every search address.
	 */
	private static final String REFID="YOUR_REF_ID";
    private static final String URL_SEPARATE ="/";
    
    /**
     * Codes sent as hasAirPort in domestic searches; which one is chosen depends on comparing the
     * two airport flags in gotoNewFlightPageList.
     */
    private static final int HASAIRPORT_LEAVE_NO = 1;
    private static final int HASAIRPORT_ARRIVAL_NO = 2;
    private static final int HASAIRPORT_ALL_HAVE = 3;
	
	/**
	 * 获取国内订单详情地址
	 */
	private static String getFlightDemosticOrderDetailUrl(String orderno) {
		StringBuilder builder = null;
		// orderno must be non-null here; gotoFlightOrderDetail rejects empty values first. Numbers
		// beginning with "F" get the orderdetails page instead of orderdetailsnew.
		boolean isOldOrder = orderno.startsWith("F");
		// Because the preference defaults to true, a debug build uses test addresses unless
		// FLIGHT_DEBUG has been stored as false.
		boolean debug_model = IConfig.isDebugMode()
				&& BasePrefUtil.getValueOrDefault("FLIGHT_DEBUG" , Boolean.valueOf(true)).booleanValue();
		if (debug_model) {
			// 调试环境
			builder = new StringBuilder().append(
					"http://m-test.flights.example/kylintest/orderdetailsnew?serialid=").append(orderno);
			if (isOldOrder) {
				// The builder is replaced rather than appended to, so an order such as "F123"
				// yields only the orderdetails address ending in serialid=F123.
				builder = new StringBuilder().append(
						"http://m-test.flights.example/kylintest/orderdetails?serialid=").append(orderno);
			}
		} else {
			builder = new StringBuilder().
					append("https://m.flights.example/kylin/orderdetailsnew?serialid=").
					append(orderno);
			if (isOldOrder) {
				builder = new StringBuilder().
						append("https://m.flights.example/kylin/orderdetails?serialid=").
						append(orderno);
			}
		}

		return builder.toString();
	}

	/**
	 * 获取国内订单列表地址
	 */
	private static String getFlightDemosticOrderListUrl() {
		StringBuilder builder = null;
		boolean debug_model = IConfig.isDebugMode()
				&& BasePrefUtil.getValueOrDefault("FLIGHT_DEBUG" , Boolean.valueOf(true)).booleanValue();
		if (debug_model) {
			// 调试环境
			builder = new StringBuilder().append("http://m-test.flights.example/kylintest/orderlist");
		} else {
			builder = new StringBuilder().
					append("https://m.flights.example/kylin/orderlist");
		}
		return builder.toString();
	}

	/**
	 * 获取国际订单详情地址
	 */
	private static String getFlightGlobalOrderDetailUrl(String orderno) {
		// 调试环境
		if(IConfig.isDebugMode()
				&& BasePrefUtil.getValueOrDefault("FLIGHT_DEBUG" , Boolean.valueOf(true)).booleanValue()){
			// The order number goes in as a path segment, not as a query value as on the domestic
			// page.
			return "https://m-test.flights.example/intlflightfe/orderDetail.html/" + orderno;
		}

		// 正式环境
		return "https://m.flights.example/intlflightfe/orderDetail.html/" + orderno;
	}

	/**
	 * 获取国际订单列表地址
	 */
	private static String getFlightGlobalOrderListUrl() {
		// 调试环境
		if(IConfig.isDebugMode()
				&& BasePrefUtil.getValueOrDefault("FLIGHT_DEBUG" , Boolean.valueOf(true)).booleanValue()){
			return "https://m-test.flights.example/intlflightfe/orderList.html";
		}

		// 正式环境
		return "https://m.flights.example/intlflightfe/orderList.html";
	}
	
	/**
	 * 跳转到飞机订单详情
	 */
	public static void gotoFlightOrderDetail(Context context,
			String orderno, boolean isFlightDomestic, boolean isGoBackHome) {
		// A null context or an empty order number is logged and the call returns without opening
		// anything.
		if (context == null) {
			LogUtil.error("gotoFlightOrderDetail() error: context is null");
			return;
		}
		if (TextUtils.isEmpty(orderno)) {
			LogUtil.error("gotoFlightOrderDetail() error: orderNo is empty");
			return;
		}
		if (isFlightDomestic) {
			// isGoBackHome is passed through so the opened page gets the goBackHome extra.
			gotoWebView(context, getFlightDemosticOrderDetailUrl(orderno), isGoBackHome);
		} else {
			gotoWebView(context, getFlightGlobalOrderDetailUrl(orderno), isGoBackHome);
		}
	}

	/**
	 * 跳转到飞机订单列表
	 * 
	 * @param context
	 * @param isFlightDomestic
	 */
	public static void gotoFlightOrderList(Context context, boolean isFlightDomestic) {
        if (context == null) {
            LogUtil.error("gotoFlightOrderDetail() error: context is null");
            return;
        }

        if (isFlightDomestic) {
            gotoWebView(context, getFlightDemosticOrderListUrl());
        } else {
            gotoWebView(context, getFlightGlobalOrderListUrl());
        }
	}
	
	/**
	 * 跳转机票列表新加
	 * 
	 * @param context
	 * @param isFlightDomestic
	 */
	private static void gotoNewFlightPageList(Context context, boolean isFlightDomestic, String targerUrl, FlightSearchListEntity searchListEntity, final boolean preload, final boolean preloadSwitch) {
        // The whole build-and-open runs inside one catch, so any exception (including a null
        // searchListEntity) is printed and nothing opens.
        try {
            StringBuffer searchUrl = null;
            // The international address is made of path segments: depart, arrive, date, return
            // date, trip type, passenger counts and cabin. For example, cities A and B, day d,
            // one-way, 2 adults, no children and seat "C" give
            // A/B/d/GLOBAL_RETURNDATE_DEF/OW/2_0_0/C|F after the base.
            if (!isFlightDomestic) {
                if (IConfig.isDebugMode() && BasePrefUtil.getValueOrDefault("FLIGHT_DEBUG" , Boolean.valueOf(true)).booleanValue()) {
                    // 国际航班调试地址
                    searchUrl = new StringBuffer("https://m-test.flights.example/intlflightfe/book1/");
                } else  {
                	// Only live mode honours targerUrl; in debug mode the test base is always
                	// used.
                	String urlTarger = targerUrl;
                	if(TextUtils.isEmpty(urlTarger)){
                		urlTarger="https://m.flights.example/intlflightfe/book1/";
                	}
                    searchUrl = new StringBuffer(urlTarger);
                }

                // Empty city codes are skipped entirely, so the path gets shorter instead of
                // gaining an empty segment.
                if (!TextUtils.isEmpty(searchListEntity.departCity)) {
                    searchUrl.append(searchListEntity.departCity);
                    searchUrl.append(URL_SEPARATE);
                }
                if (!TextUtils.isEmpty(searchListEntity.arriveCity)) {
                    searchUrl.append(searchListEntity.arriveCity);
                    searchUrl.append(URL_SEPARATE);
                }

                if (!TextUtils.isEmpty(searchListEntity.selectetDay)) { // 去程时间
                    searchUrl.append(searchListEntity.selectetDay);
                } else {
                    // 默认日期为当天
                    Calendar temp = Calendar.getInstance();
                    // With no selected day, today's date from DateTimeUtils.formatDate is used.
                    String defaultDate = DateTimeUtils.formatDate(temp);
                    searchUrl.append(defaultDate);
                }

                searchUrl.append(URL_SEPARATE);
                // A trip counts as a round trip only when isRound is set and returnDay is
                // non-empty; otherwise the one-way form is written even if isRound is true.
                if (searchListEntity.isRound && !TextUtils.isEmpty(searchListEntity.returnDay)) { // 返程日期
                    searchUrl.append(searchListEntity.returnDay);
                    searchUrl.append(URL_SEPARATE);

                    searchUrl.append(GLOBAL_TRAVELTYPE_RT);
                } else {
                    searchUrl.append(GLOBAL_RETURNDATE_DEF);
                    searchUrl.append(URL_SEPARATE);
                    searchUrl.append(GLOBAL_TRAVELTYPE_OW);
                }

                searchUrl.append(URL_SEPARATE);

                // 成人数目
                if (searchListEntity.adultNum >0 ) {
                    searchUrl.append(searchListEntity.adultNum);
                    searchUrl.append("_");
                }else{
                    searchUrl.append(1);
                    searchUrl.append("_");
                }

                if (searchListEntity.childNum >0 ) {
                    searchUrl.append(searchListEntity.childNum);
                    searchUrl.append("_0");
                }else{
                    searchUrl.append(0);
                    searchUrl.append("_0");
                }
                searchUrl.append(URL_SEPARATE);

                // 舱位等级
                if (!TextUtils.isEmpty(searchListEntity.seatType)) {
                    if (GLOBAL_CABINTYPE_Y.equals(searchListEntity.seatType)) {
                        searchUrl.append(GLOBAL_CABINTYPE_YIS);
                    } else if (GLOBAL_CABINTYPE_C.equals(searchListEntity.seatType)) {
                        searchUrl.append(GLOBAL_CABINTYPE_CIF);
                    } else if ("B".equals(searchListEntity.seatType)) {
                        searchUrl.append(GLOBAL_CABINTYPE_C);
                    } else if (GLOBAL_CABINTYPE_F.equals(searchListEntity.seatType)) {
                        searchUrl.append(GLOBAL_CABINTYPE_F);
                    } else {
                        searchUrl.append(GLOBAL_CABINTYPE_YIS);
                    }
                } else {
                    searchUrl.append(GLOBAL_CABINTYPE_YIS);
                }

                if (!TextUtils.isEmpty(searchListEntity.leaveCityName)) {
                    searchUrl.append("?departureCity=");
                    searchUrl.append(searchListEntity.leaveCityName);
                }
                if (!TextUtils.isEmpty(searchListEntity.arriveCityName)) {
                    // arrivalCity starts the query with ? unless departureCity already did, in
                    // which case it is joined with &.
                    searchUrl.append(searchUrl.indexOf("?") < 0 ? "?arrivalCity=" : "&arrivalCity=");
                    searchUrl.append(searchListEntity.arriveCityName);
                }

            }else{
                // The domestic base depends on the round-trip test used below: frbook1 for round
                // trips, and plist (debug) or nbook1 (live) otherwise.
                if(IConfig.isDebugMode() && BasePrefUtil.getValueOrDefault("FLIGHT_DEBUG" , Boolean.valueOf(true)).booleanValue()){
                    // 国内航班调试地址
                    if (searchListEntity.isRound && !TextUtils.isEmpty(searchListEntity.returnDay)) {
                        searchUrl = new StringBuffer("http://m-test.flights.example/kylintest/frbook1/");
                    } else {
                        searchUrl = new StringBuffer("http://m-test.flights.example/kylintest/plist/");
                    }
                }else{
                    // 国内航班正式地址
                    if (searchListEntity.isRound && !TextUtils.isEmpty(searchListEntity.returnDay)) {
                        // 国内-往返
                        searchUrl = new StringBuffer("https://m.flights.example/kylin/frbook1/");
                    } else {
                        // 国内-单程
                        searchUrl = new StringBuffer("https://m.flights.example/kylin/nbook1/");
                    }

                    if(!TextUtils.isEmpty(targerUrl)){
                        // In live mode a non-empty targerUrl replaces the chosen base entirely,
                        // whatever the trip type.
                        searchUrl = new StringBuffer(targerUrl);
                    }
                }

                if (!TextUtils.isEmpty(searchListEntity.departCity)) {
                    searchUrl.append(searchListEntity.departCity);
                    searchUrl.append(URL_SEPARATE);
                }
                if (!TextUtils.isEmpty(searchListEntity.arriveCity)) {
                    searchUrl.append(searchListEntity.arriveCity);
                    searchUrl.append(URL_SEPARATE);
                }
                // 第一程的的出/到发城市英文
                if (!TextUtils.isEmpty(searchListEntity.leaveCityName)) {
                    searchUrl.append(searchListEntity.leaveCityName);
                    searchUrl.append(URL_SEPARATE);
                }
                if (!TextUtils.isEmpty(searchListEntity.arriveCityName)) {
                    searchUrl.append(searchListEntity.arriveCityName);
                    searchUrl.append(URL_SEPARATE);
                }

                if (!TextUtils.isEmpty(searchListEntity.selectetDay)) { // 去程时间
                    searchUrl.append(searchListEntity.selectetDay);
                } else {
                    // 默认日期为当天
                    Calendar temp = Calendar.getInstance();
                    String defaultDate = DateTimeUtils.formatDate(temp);
                    searchUrl.append(defaultDate);
                }

                searchUrl.append(URL_SEPARATE);
                if (searchListEntity.isRound && !TextUtils.isEmpty(searchListEntity.returnDay)) { // 返程日期
                    searchUrl.append(searchListEntity.returnDay);
                    searchUrl.append(URL_SEPARATE);
                }

                // This always opens the query string, so the RefId added later is joined with & on
                // domestic addresses.
                searchUrl.append("?showwxpaytitle=1&childticket=");

                // childticket holds two 0/1 flags, one for kids and one for babies; for example,
                // kids 2 and baby 0 give childticket=1,0.
                if (searchListEntity.kids != 0) {
                    searchUrl.append("1,");
                } else {
                    searchUrl.append("0,");
                }
                if (searchListEntity.baby != 0) {
                    searchUrl.append("1");
                } else {
                    searchUrl.append("0");
                }

                searchUrl.append("&cabin=");

                // 舱位等级
                if (!TextUtils.isEmpty(searchListEntity.seatType)) {
                    // The domestic cabin value is 0 for Y or an empty seat type, and 1 for
                    // anything else.
                    if (GLOBAL_CABINTYPE_Y.equals(searchListEntity.seatType)) {
                        searchUrl.append("0");
                    } else {
                        searchUrl.append("1");
                    }
                } else {
                    searchUrl.append("0");
                }
                if(!TextUtils.isEmpty(""+searchListEntity.hasAirPortStart) && !TextUtils.isEmpty(""+searchListEntity.hasAirPortArrival)){
                    searchUrl.append("&hasAirPort=");
                    // If both airport flags are 1, 3 is sent. Otherwise a larger start flag sends
                    // 2 and a smaller one sends 1. Equal flags other than 1 leave hasAirPort with
                    // no value.
                    if(HASAIRPORT_LEAVE_NO  == searchListEntity.hasAirPortStart
                       && HASAIRPORT_LEAVE_NO == searchListEntity.hasAirPortArrival ){
                        //起降都有机场传3
                        searchUrl.append(HASAIRPORT_ALL_HAVE);
                    }else if(searchListEntity.hasAirPortStart > searchListEntity.hasAirPortArrival){
                        //到达无机场传2
                        searchUrl.append(HASAIRPORT_ARRIVAL_NO);
                    }else if(searchListEntity.hasAirPortStart < searchListEntity.hasAirPortArrival){
                        //起飞无机场传1
                        searchUrl.append(HASAIRPORT_LEAVE_NO);
                    }

                }
                //出发机场简码
                searchUrl.append("&fromairport=");
                // Both airport code parameters are always added, with empty values when the codes
                // are missing.
                searchUrl.append(TextUtils.isEmpty(searchListEntity.fromairport) ? "" : searchListEntity.fromairport);
                //到达机场简码
                searchUrl.append("&toairport=");
                searchUrl.append(TextUtils.isEmpty(searchListEntity.toairport) ? "" : searchListEntity.toairport);
            }

			// The international address may still have no query string, so the separator depends
			// on whether ? is already present.
			searchUrl.append(searchUrl.indexOf("?") < 0 ? "?RefId=" : "&RefId=");
			searchUrl.append(REFID);
            //config不为空则接到参数上
            if(!TextUtils.isEmpty(searchListEntity.config)){
                // config is appended as is, with no separator added, so it must bring its own
                // leading & for any parameters.
                searchUrl.append(searchListEntity.config);
            }
            if (searchListEntity.fromHomeSearch) {
				// A home-page search with preload set only preloads the address into the shared
				// flight web view and opens no page.
				if (preload) {
					ElongFlightWebview.getInstance().preLoad(searchUrl.toString());
				} else {
					ExtRouteCenter.open(context, searchUrl.toString(), new IntentInsert() {
						@Override
						public void onIntent(Intent intent) {
							final String useAgent = "TC";
							intent.putExtra(INTENT_UA, useAgent);
							// 标记页面来源
							if (preloadSwitch) {
								// pageOrigin is added only for home-page searches opened while
								// preloadSwitch is true.
								intent.putExtra("pageOrigin", "FromFlight");
							}
						}
					});
				}
            } else {
				ExtRouteCenter.open(context, searchUrl.toString(), new IntentInsert() {
					@Override
					public void onIntent(Intent intent) {
						final String useAgent = INTENT_UA;
						intent.putExtra(useAgent, UA_TC);
					}
				});
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

	}

	/**
	 * 打开列表页， 区分国内外无缝切换
	 * @param context
	 * @param targerUrl 国内返程地址，国内其他地址，国际地址均在外层切好，直接打开, 或选择预加载
	 * @param searchListEntity
     */
	public static void gotoSearchFlight(Context context, boolean isFlightDomestic, String targerUrl, FlightSearchListEntity searchListEntity, boolean preload, boolean preloadSwitch){
		if (context == null) {
			LogUtil.error("gotoSearchFlight() error: context is null");
			return;
		}
		gotoNewFlightPageList(context, isFlightDomestic, targerUrl, searchListEntity, preload, preloadSwitch);
	}

	private static void gotoWebView(Context context, String url) {
		gotoWebView(context, url, false);
	}
	private static void gotoWebView(final Context context, final String url, final boolean isGoBackHome) {
		// Both branches put UA=TC on the intent; the goBackHome branch also adds goBackHome=1.
		if(isGoBackHome){
			ExtRouteCenter.open(context, url, new IntentInsert() {
				@Override
				public void onIntent(Intent intent) {
					final String useAgent = INTENT_UA;
					intent.putExtra(useAgent, UA_TC);
					intent.putExtra(INTENT_GOBACKHOME, 1);
				}
			});
		}else{
			ExtRouteCenter.open(context, url, new IntentInsert() {
				@Override
				public void onIntent(Intent intent) {
					final String useAgent = INTENT_UA;
					intent.putExtra(useAgent, UA_TC);
				}
			});
		}
	}
	public static int parseColor(String text , String defultStrColor) {
		try {
			// Text without a leading # gets one added, so "ff0000" is parsed as "#ff0000". Null or
			// empty text throws inside the try and falls back to defultStrColor.
			if (text.charAt(0) == '#') {
				return Color.parseColor(text);
			}
			StringBuilder builder = new StringBuilder();
			builder.append('#');
			builder.append(text);
			return Color.parseColor(builder.toString());
		} catch (Exception e) {
		}
			// The fallback is outside the try, so an unparsable default throws out of this method.
			return Color.parseColor(defultStrColor);

	}
    /**
     * Colours only the first occurrence of txt in the view's current text. For example, with text
     * "Code 1234" and txt "1234", the span runs from 5 to 9. An invalid colour gives white, and an
     * empty or absent txt leaves the view untouched.
     */
    public static void setSpannableText(TextView text , String txt , String numberColor) {
        if (TextUtils.isEmpty(txt))
            return;
        String temp = text.getText().toString();
        if (!temp.contains(txt))
            return;
        int i = temp.indexOf(txt);
        int end = txt.length() + i;
        SpannableString certNumber = new SpannableString(temp);
        certNumber.setSpan(new ForegroundColorSpan(parseColor(numberColor , "#ffffff")), i , end ,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(certNumber);
    }
}
