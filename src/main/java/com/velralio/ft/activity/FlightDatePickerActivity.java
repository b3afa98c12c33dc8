/*
 * Runs a calendar screen where the user picks a flight departure date, and for round trips a
 * return date. The screen then finishes with the chosen dates as its result. The day list is built
 * once from the passed parameters into month headers and seven-slot week rows. Low-price and
 * holiday requests then fill in extra data and refresh the adapter. goDayInfo and backDayInfo
 * point at the currently selected cells and are shared by the click handler, the tab listener,
 * rendering and the price-matrix request, so getShowData must run before any of these.
 */
package com.velralio.ft.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.Utils;
import com.velralio.android.ft.R;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.ft.adapter.DatePickerSectionedListAdapter;
import com.velralio.ft.adapter.FlightLowPricePickerAdapter;
import com.velralio.ft.base.activity.FlightBaseActivity;
import com.velralio.ft.base.widget.stickyheader.PinnedSectionListView;
import com.velralio.ft.constants.FlightConstants;
import com.velralio.ft.constants.MyElongAPI;
import com.velralio.ft.countly.EventReportTools;
import com.velralio.ft.entity.FlightDatePickerDayInfo;
import com.velralio.ft.entity.FlightDatePickerParam;
import com.velralio.entity.GetStatutoryHoliday;
import com.velralio.ft.entity.request.GetFlightLowestReq;
import com.velralio.ft.entity.request.RestAndWorkReq;
import com.velralio.ft.entity.response.FlightLowestPriceMatrixResp;
import com.velralio.ft.entity.response.LowestPrices;
import com.velralio.ft.entity.response.LowestPricesMatrix;
import com.velralio.ft.manager.DatePickerManager;
import com.velralio.ft.utils.ToastUtils;
import com.velralio.ft.widget.DatePickerTop;
import com.velralio.ft.widget.FlightDatePickerDayView;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.utils.DateTimeUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RouteNode(path = "/FlightDatePickerActivity", desc = "机票日期选择")
@NBSInstrumented
public class FlightDatePickerActivity extends FlightBaseActivity implements
		DatePickerTop.OnTabSelectListener, View.OnClickListener {

	private static final int REQUEST_CODE_ROUNDWAY_TO_DATE = 3003;

	/**
	 * Root covers the whole window so that tapping outside the body closes the screen, while the
	 * body is the panel that slides in and out.
	 */
	private View _datepickerRoot;
	private View _datepickerBody;
	private PinnedSectionListView _listView;
	private DatePickerSectionedListAdapter adapter;
	private DatePickerTop datePickerTop;
	/**
	 * Cells in adapterData that are currently selected; they are assigned in getShowData only when
	 * the selected dates fall inside the generated range.
	 */
	private FlightDatePickerDayInfo backDayInfo, goDayInfo;

	private FlightDatePickerParam _datepickerParam;
	private List<ListItem> adapterData;
	/**
	 * Set only by a click in the round-trip branch; backData returns a date only when this is
	 * true.
	 */
	private boolean isSelect;
	/**
	 * Assigned in getRestAndWorkDays, which runs before any holiday response can arrive, so the
	 * response handler can write the save time.
	 */
	private SharedPreferences preferences;

	/**
	 * Both maps are keyed by "yyyy-MM-dd". They are filled by initPrice and passed to the adapter,
	 * one holding the price and the other marking the lowest price of its month.
	 */
	private Map<String, Boolean> _priceIsLowestMap = new HashMap<String, Boolean>();
	private Map<String, Double> _priceMap = new HashMap<String, Double>();

	@Override
	protected int attachLayoutRes() {
		return R.layout.ft_date_picker;
	}

	@Override
	protected void init() {
		// Parameters must be read before the views are filled, and initViewByLocalData needs the
		// views found by initContentView.
		initLocalData();
		initContentView();
		initViewByLocalData();
	}

	protected void initContentView() {
		datePickerTop = (DatePickerTop) findViewById(R.id.date_picker_holder);
		_datepickerRoot = findViewById(R.id.ft_date_picker_root);
		_datepickerBody = findViewById(R.id.ft_date_picker_body);
		_listView = (PinnedSectionListView) findViewById(R.id.date_list);
		datePickerTop.setOnTabSelectListener(FlightDatePickerActivity.this);
		_listView.setShadowVisible(false);
		// This empty header view shifts every adapter position by one, which getPositions makes up
		// for.
		_listView.addHeaderView(new View(FlightDatePickerActivity.this));
		_datepickerRoot.setOnClickListener(this);
		EventReportTools.sendPageOpenEvent("CalendarPage");

		// 添加入场效果
		TranslateAnimation ta = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0, // 定义开始、结束位置，用百分比表示Y轴变化
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 1,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		ta.setDuration(300);
		_datepickerBody.setAnimation(ta);
	}

	protected void initLocalData() {
		// The parameter may arrive as the object itself or as its JSON text; if parsing fails the
		// field stays null and the view setup stops early.
		Serializable param = myBundle.getSerializable("FlightDatepickerParam");
		if (param instanceof FlightDatePickerParam) {
			_datepickerParam = (FlightDatePickerParam) param;
		} else if (param instanceof String) {
			try {
				_datepickerParam = JSON.parseObject((String) param,
						FlightDatePickerParam.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void initViewByLocalData() {
		if (_datepickerParam == null) {
			return;
		}
		// Building the data also assigns goDayInfo and backDayInfo, which the later steps read.
		adapterData = getShowData(_datepickerParam.startDate,
				_datepickerParam.dateRange, _datepickerParam.selectedDay,
				_datepickerParam.selectedDayReturn);
		checkSameDay();
		if (_datepickerParam.isRoundWay || _datepickerParam.type == 1) {
			datePickerTop.showTop();
			// The static flag makes the round-trip total price toast appear once per process, not
			// on every opening.
			if (FlightConstants.isFirstDatePicker
					&& _datepickerParam.flightGlobal) {
				ToastUtils.showToast(this, "当前价格为往返总价");
				FlightConstants.isFirstDatePicker = false;
			}
		}
		if (_datepickerParam.type == 0) {
			datePickerTop.selectGo();
		} else {
			datePickerTop.selectBack();
		}
		// Runs before the adapter exists, so it only updates cell flags and skips the refresh. It
		// needs goDayInfo, so selectedDay must lie within the range.
		checkEnabled(goDayInfo.getCalendar(), datePickerTop.getSelect());

		datePickerTop.isFromFlightListPager = _datepickerParam.isFromFlightListPager;

		adapter = new DatePickerSectionedListAdapter(
				FlightDatePickerActivity.this, new FlightLowPricePickerAdapter(
						FlightDatePickerActivity.this, adapterData) {

					private Calendar tempCalendar;

					@Override
					public void OnDatePickerClick(FlightDatePickerDayView view,
							FlightDatePickerDayInfo dayInfo, int position) {
						tempCalendar = dayInfo.getCalendar();
						EventReportTools.sendPageSpotEvent("CalendarPage",
								"CalendarDate");
						if (_datepickerParam.isRoundWay
								|| _datepickerParam.type == 1) {
							isSelect = true;
							if (datePickerTop.getSelect() == 1) {
								if (backDayInfo != null) {
									// Toggling the old cell and then setting the new one true
									// keeps a single highlighted cell, and also works when the
									// same cell is picked again.
									backDayInfo.checked = !backDayInfo.checked;
									dayInfo.checked = true;
									backDayInfo = dayInfo;
								}
							} else {
								if (goDayInfo != null) {
									goDayInfo.checked = !goDayInfo.checked;
									dayInfo.checked = true;
									goDayInfo = dayInfo;
								}
								checkSameDay();
								if (backDayInfo != null) {
									// When departure and return were the same cell, that cell
									// stays checked as the departure and only loses its return
									// mark.
									if (backDayInfo.isSameDay) {
										backDayInfo.checkedBack = false;

									} else {
										backDayInfo.checkedBack = false;
										backDayInfo.checked = false;
									}

								}
							}

							if (backDayInfo != null) {
								backDayInfo.checkedBack = false;
							}
							datePickerTop
									.setBackDateVisible(View.INVISIBLE);
							datePickerTop.setBackTitle("返程日期");

							renderTop();

							if ((isDateLegal() && _datepickerParam.isFromFlightListPager)
									|| datePickerTop.getSelect() == 1) {
								if (datePickerTop.getSelect() == 1) {
									// On the return tab the clicked cell becomes the return date
									// before the result is built.
									backDayInfo = dayInfo;
								}
								renderTop();
								datePickerTop
										.setBackDateVisible(View.VISIBLE);
								datePickerTop.setBackTitle("返程");
								Intent intent = new Intent();
								intent.putExtra("backDate",
										backDayInfo != null ? backDayInfo
												.getCalendar() : null);
								intent.putExtra("pickedDate",
										goDayInfo.getCalendar());

								// lastDate is the final day of the last displayed month, taken
								// from getLastDate.
								intent.putExtra("lastDate", getLastDate());

								setResult(RESULT_OK, intent);
								FlightDatePickerActivity.this.finish();
							} else {
								checkSameDay();
								datePickerTop.selectBack();
								checkEnabled(tempCalendar,
										datePickerTop.getSelect());
							}
						} else {
							renderTop();
							Intent intent = new Intent();
							intent.putExtra("pickedDate",
									dayInfo.getCalendar());
							// One-way results also echo the starting date of the range as goDate.
							intent.putExtra("goDate",
									_datepickerParam.startDate);
							setResult(RESULT_OK, intent);
							FlightDatePickerActivity.this.finish();
						}

					}
				});
		// Marks the month header positions so the list can pin them while scrolling.
		adapter.setPinnedPosition(getPositions(adapterData));
		_listView.setAdapter(adapter);

		// Domestic routes ask for a 180-day price window and international ones a 90-day window;
		// the holiday request is independent of both.
		if (!_datepickerParam.flightGlobal) {
			reqFlightLowestPrice();
		} else {
			reqFlightGlobalLowestPrice();
		}
		getRestAndWorkDays();
		scrollPosition(datePickerTop.getSelect());
		renderTop();
	}

	/**
	 * The last item is always a month-end row, because the generated days stop on the last day of
	 * a month. The last non-null slot in it is therefore that final day. For example, if the range
	 * ends in April, the row ends with April 30 followed by padding nulls.
	 */
	private Calendar getLastDate() {
		Calendar lastData = null;
		ListItem listItem = adapterData.get(adapterData.size() - 1);
		if (listItem != null) {
			List<FlightDatePickerDayInfo> dayInfoList = listItem.dayInfoList;
			for (FlightDatePickerDayInfo dayInfo : dayInfoList) {
				if (dayInfo != null) {
					lastData = dayInfo.getCalendar();
				}
			}
		}

		return lastData;
	}

	private void reqFlightGlobalLowestPrice() {
		reqFlightLowestPrice(90);
	}

	private void reqFlightLowestPrice() {
		reqFlightLowestPrice(180);
	}

	/**
	 * The window runs from now to now plus the given number of days. When picking for a return
	 * leg, the two cities are swapped and the issuing city becomes the arrival city. International
	 * round trips on the return tab use the matrix request instead of this one-way request.
	 */
	private void reqFlightLowestPrice(int day) {
		try {
			GetFlightLowestReq request = new GetFlightLowestReq();
			request.departCity = _datepickerParam.departCity;
			request.arriveCity = _datepickerParam.arriveCity;
			request.issueCityName = _datepickerParam.issueCityName;
			request.tripType = "OW";
			request.goOrBack = 0;

			Calendar startDate;
			if (_datepickerParam.flightReturn) {
				request.departCity = _datepickerParam.arriveCity;
				request.arriveCity = _datepickerParam.departCity;
				request.issueCityName = _datepickerParam.arriveCity;
				startDate = Calendar.getInstance();
				Calendar endDate = Calendar.getInstance();
				endDate.add(Calendar.DAY_OF_MONTH, day);
				request.startDate = Utils.toJSONDate(startDate);
				request.endDate = Utils.toJSONDate(endDate);
				request.flightDate = Utils.toJSONDate(startDate);
			} else {
				startDate = Calendar.getInstance();
				Calendar endDate = Calendar.getInstance();
				endDate.add(Calendar.DAY_OF_MONTH, day);
				request.startDate = Utils.toJSONDate(startDate);
				request.endDate = Utils.toJSONDate(endDate);
				request.flightDate = Utils.toJSONDate(startDate);
			}

			if (_datepickerParam.flightGlobal) {
				if (_datepickerParam.type == 1) {
					reqFlightLowestPriceGlobal(startDate);
				} else {
					requestHttp(request, MyElongAPI.getGLobalFlightLowestPrices,
							StringResponse.class);
				}
			} else {
				requestHttp(request, MyElongAPI.getFlightLowestPrices,
						StringResponse.class);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Asks for a 360-day matrix starting at startCal. The departure date is taken from the current
	 * departure cell, or an empty string if there is none. The return date falls back to the end
	 * of the window when no return cell exists.
	 */
	private void reqFlightLowestPriceGlobal(Calendar startCal) {
		GetFlightLowestReq req = new GetFlightLowestReq();
		req.arrivalCity = _datepickerParam.arriveCity;
		req.departureCity = _datepickerParam.departCity;
		req.depDate = goDayInfo != null ? adapter.dateFormat(goDayInfo
				.getCalendar()) : "";
		req.beginDate = adapter.dateFormat(startCal);

		Calendar endCal = (Calendar) startCal.clone();
		endCal.add(Calendar.DATE, 360);
		req.endDate = adapter.dateFormat(endCal);
		req.arrDate = backDayInfo != null ? adapter.dateFormat(backDayInfo
				.getCalendar()) : req.endDate;
		requestHttp(req, MyElongAPI.getFlightLowestPricesMatrix,
				StringResponse.class);
	}

	@Override
	public void onTaskPost(ElongRequest tag, final IResponse<?> response) {
		super.onTaskPost(tag, response);
		if (response == null) {
			return;
		}
		JSONObject json;
		try {
			json = (JSONObject) JSON
					.parse(((StringResponse) response).getContent());
		} catch (JSONException e) {
			// 解析异常
			return;
		}
		// The switch has no default, so responses for other APIs are ignored.
		MyElongAPI husky = (MyElongAPI) tag.getOption().getHusky();
		switch (husky) {
		case getFlightLowestPrices:
			boolean isParseError = json.getBooleanValue("IsError");
			if (!isParseError) {
				FlightLowestPriceMatrixResp parseObject = JSON.parseObject(json
						.toString(), FlightLowestPriceMatrixResp.class);
				if (parseObject != null) {
					initPrice(parseObject.LowestPrices);
					adapter.setPriceData(_priceMap, _priceIsLowestMap);
				}
			}
			break;
		case getGLobalFlightLowestPrices:
			isParseError = json.getBooleanValue("IsError");
			if (!isParseError) {
				FlightLowestPriceMatrixResp parseObject = JSON.parseObject(json
						.toString(), FlightLowestPriceMatrixResp.class);
				if (parseObject != null) {
					initPrice(parseObject.LowestPrices);
					adapter.setPriceData(_priceMap, _priceIsLowestMap);
				}
			}
			break;
		case getFlightLowestPricesMatrix:
			isParseError = json.getBooleanValue("IsError");
			if (!isParseError) {
				FlightLowestPriceMatrixResp parseObject = JSON.parseObject(json
						.toString(), FlightLowestPriceMatrixResp.class);
				if (parseObject != null) {
					// Matrix responses hold one return-price list per departure date, so only the
					// list matching the current departure is used.
					initPrice(checkGlobalLowesPrice(parseObject));
					adapter.setPriceData(_priceMap, _priceIsLowestMap);
				}
			}
			break;
		case GET_REST_WORK_DAYS:
			final GetStatutoryHoliday getStatutoryHoliday = JSON
					.parseObject(json.toJSONString(),
							GetStatutoryHoliday.class);
			// The list is kept only if every entry has status 1 or 2 and has both text fields
			// non-empty; a single bad entry discards the whole list.
			if (!getStatutoryHoliday.IsError
					&& getStatutoryHoliday.statutoryHoliday != null
					&& getStatutoryHoliday.statutoryHoliday.size() > 0) {
				boolean isValid = true;
				for (GetStatutoryHoliday.StatutoryHoliday statutoryHoliday : getStatutoryHoliday.statutoryHoliday) {
					if ((statutoryHoliday.status != 1
							&& statutoryHoliday.status != 2)
							|| TextUtils
									.isEmpty(statutoryHoliday.statusDes)
							|| TextUtils
									.isEmpty(statutoryHoliday.holidayWorkdayDate)) {
						isValid = false;
					}
				}
				if (isValid) {
					// The file write runs on a plain thread, while the save time and the manager
					// update happen right away on the calling thread.
					new Thread() {
						@Override
						public void run() {
							Utils.saveStringData(
									getCacheDir()
											+ "//datepickerholidaydes",
									JSON.toJSONString(getStatutoryHoliday.statutoryHoliday));
						}
					}.start();
					// The timestamp starts the three-day period during which getRestAndWorkDays
					// reads the cache instead of sending a request.
					preferences
							.edit()
							.putLong("holidayDesSaveTime",
									System.currentTimeMillis()).apply();
					// 将假期传递给管理类
					DatePickerManager.getInstance(this).setRestWorkList(
							getStatutoryHoliday.statutoryHoliday);
					adapter.notifyDataSetChanged();
				}
			}
			break;

		}
	}

	/**
	 * Returns the returnList of the first matrix entry whose formatted date equals the departure
	 * date, or an empty list when there is no match or no matrix. The departure cell must be
	 * non-null here.
	 */
	private List<LowestPrices> checkGlobalLowesPrice(
			FlightLowestPriceMatrixResp element) {
		List<LowestPrices> lowerPrices = new ArrayList<LowestPrices>();
		if (element == null || element.lowestPricesMatrixs == null) {
			return lowerPrices;
		}
		if (backDayInfo != null && backDayInfo.getCalendar() != null) {
			adapter.dateFormat(backDayInfo.getCalendar());
		}
		String goDate = adapter.dateFormat(goDayInfo.getCalendar());
		for (LowestPricesMatrix l : element.lowestPricesMatrixs) {
			if (l != null && goDate.equals(l.flightDateFormat)) {
				lowerPrices = l.returnList;
				break;
			}
		}
		return lowerPrices;
	}

	/**
	 * First pass records every positive price and tracks a running minimum for each run of entries
	 * in the same "yyyy-MM" month. The minimum is stored in monthMin whenever the month changes,
	 * and once more after the loop. Second pass flags each date whose price equals its month's
	 * minimum. Example: Mar 5 at 800, Mar 6 at 600, Apr 1 at 700 gives monthMin {Mar: 600, Apr:
	 * 700}, so Mar 6 and Apr 1 are flagged. Entries that cannot be parsed, or whose price is zero
	 * or less, are skipped in both passes.
	 */
	private void initPrice(List<LowestPrices> lowestPriceList) {
		if (lowestPriceList == null || lowestPriceList.isEmpty()) {
			return;
		}
		String md = null;
		Double lowestPrice = Double.MAX_VALUE, price = 1.d;

		Map<String, Double> monthMin = new HashMap<String, Double>();
		boolean isFirst = true;
		for (int i = 0; i < lowestPriceList.size(); i++) {
			LowestPrices lowPrice = lowestPriceList.get(i);
			price = Utils.parseDouble(lowPrice.Price, 0);
			if (price <= 0) {
				continue;
			}
			String date = lowPrice.FlightDate;
			String monthDay = Utils.formatJSONDateToString("yyyy-MM", date);
			_priceMap.put(Utils.formatJSONDateToString("yyyy-MM-dd", date),
					price);
			// Every priced day starts as not lowest, so that only the second pass sets flags.
			_priceIsLowestMap.put(
					Utils.formatJSONDateToString("yyyy-MM-dd", date), false);
			if (isFirst) {
				lowestPrice = price;
				md = monthDay;
				isFirst = false;
				continue;
			}
			if (md.equals(monthDay)) {
				if (price < lowestPrice) {
					lowestPrice = price;
				}
			} else {
				if (lowestPrice != Double.MAX_VALUE) {
					monthMin.put(md, lowestPrice);
				}
				lowestPrice = price;
				md = monthDay;
			}
		}

		// 判断下最后一个是否是最低值
		if (lowestPrice != Double.MAX_VALUE) {
			monthMin.put(md, lowestPrice);
		}

		for (int i = 0; i < lowestPriceList.size(); i++) {
			LowestPrices lowPrice = lowestPriceList.get(i);
			price = Utils.parseDouble(lowPrice.Price, 0);
			if (price <= 0) {
				continue;
			}
			String date = lowPrice.FlightDate;
			String monthDay = Utils.formatJSONDateToString("yyyy-MM", date);
			if (monthMin.get(monthDay) != null && monthMin.get(monthDay).equals(price)) {
				_priceIsLowestMap.put(
						Utils.formatJSONDateToString("yyyy-MM-dd", date), true);
			}
		}
	}

	/**
	 * Compares by year and then by day of year only, so the time of day is ignored; it returns -1,
	 * 0 or 1.
	 */
	private int compareDay(Calendar c1, Calendar c2) {
		if (c1.get(Calendar.YEAR) > c2.get(Calendar.YEAR))
			return 1;
		if (c1.get(Calendar.YEAR) < c2.get(Calendar.YEAR))
			return -1;

		if (c1.get(Calendar.DAY_OF_YEAR) > c2.get(Calendar.DAY_OF_YEAR))
			return 1;
		if (c1.get(Calendar.DAY_OF_YEAR) < c2.get(Calendar.DAY_OF_YEAR))
			return -1;

		return 0;
	}

	/**
	 * @param startDate
	 *            ：起始时间
	 * @param dateRange
	 *            ：范围，如未30，显示30天
	 * @param selectedDay
	 *            ：初始选中日期
	 */
	private List<ListItem> getShowData(Calendar startDate, int dateRange,
			Calendar selectedDay, Calendar selectedDayReturn) {
		// Days run from the 1st of the start month to the last day of the month that contains
		// startDate + dateRange. Days outside startDate through that end date are disabled.
		// Example: start Mar 15 with range 30 generates Mar 1 to Apr 30 and enables Mar 15 to Apr
		// 14.
		List<ListItem> data = new ArrayList<ListItem>();

		List<FlightDatePickerDayInfo> datas = new ArrayList<FlightDatePickerDayInfo>();
		Calendar minDay = (Calendar) startDate.clone();
		Calendar startCal = (Calendar) minDay.clone();
		startCal.set(Calendar.DAY_OF_MONTH, 1);

		Calendar endCal = (Calendar) startDate.clone();
		endCal.add(Calendar.DATE, dateRange);
		Calendar curCal2 = (Calendar) endCal.clone();
		curCal2.set(Calendar.DAY_OF_MONTH,
				curCal2.getActualMaximum(Calendar.DAY_OF_MONTH));

		Calendar curCal = (Calendar) startCal.clone();
		curCal.set(Calendar.HOUR_OF_DAY, 0);
		curCal.set(Calendar.MINUTE, 0);
		curCal.set(Calendar.SECOND, 0);
		curCal.set(Calendar.MILLISECOND, 0);
		boolean isOneWaySelect = false;
		while (compareDay(curCal, curCal2) <= 0) {
			FlightDatePickerDayInfo dayInfo = new FlightDatePickerDayInfo();
			dayInfo.setCalendar((Calendar) curCal.clone());
			dayInfo.dateStr = DateTimeUtils.formatDateString(dayInfo.getCalendar());
			dayInfo.setDay(String.valueOf(curCal.get(Calendar.DAY_OF_MONTH)));
			// isReturn and isMark are true for every cell only when a return date exists in
			// round-trip mode.
			dayInfo.isReturn = (_datepickerParam.isRoundWay || _datepickerParam.type == 1)
					&& selectedDayReturn != null;
			dayInfo.isMark = (_datepickerParam.isRoundWay || _datepickerParam.type == 1)
					&& selectedDayReturn != null;

			dayInfo.setEnabled(true);
			if (compareDay(curCal, minDay) == -1) {
				dayInfo.setEnabled(false);
			}
			if (compareDay(curCal, endCal) == 1) {
				dayInfo.setEnabled(false);
			}
			dayInfo.setChecked(false);
			if (compareDay(curCal, selectedDay) == 0) {
				dayInfo.setChecked(true);
				// isOneWaySelect stays true from the departure cell until the return cell resets
				// it, so the cells between them get the second background.
				isOneWaySelect = true;
				goDayInfo = dayInfo;
			}

			if (selectedDayReturn != null
					&& compareDay(curCal, selectedDayReturn) == 0) {
				dayInfo.setChecked(true);
				if (dayInfo.isReturn) {
					dayInfo.checkedBack = true;
				}
				// When departure and return fall on the same day, this reset runs in the same
				// pass, so no cell gets the in-between background.
				isOneWaySelect = false;
				backDayInfo = dayInfo;
			}
			if (isOneWaySelect && dayInfo.isReturn) {
				dayInfo.isSecBackground = true;
			}
			datas.add(dayInfo);

			curCal.add(Calendar.DATE, 1);
		}

		// 整理数据，按月分组
		List<FlightDatePickerDayInfo> subList = new ArrayList<FlightDatePickerDayInfo>();
		boolean isFirstWeek = true;
		// Groups the days into a header per month and rows of seven slots that start on Sunday,
		// with null slots as padding before the 1st and after month end.
		for (int i = 0; i < datas.size(); i++) {
			FlightDatePickerDayInfo thisDay = datas.get(i);
			if (thisDay.getCalendar().get(Calendar.DAY_OF_MONTH) == 1) {
				// 新月份创建头部
				ListItem item = new ListItem();
				item.headDate = thisDay.getCalendar();
				item.isHeader = true;
				data.add(item);

				// 新月份补齐1日星期之前的位空白
				int index1 = thisDay.getCalendar().get(Calendar.DAY_OF_WEEK);
				for (int j = 1; j < index1; j++) {
					subList.add(null);
				}
				subList.add(thisDay);
				isFirstWeek = true;
			} else if (thisDay.getCalendar().get(Calendar.DAY_OF_WEEK) == 1) {
				// 是星期日
				// 每周首日只显示当天开始的
				if (compareDay(thisDay.getCalendar(), minDay) > 0) {
					ListItem item = new ListItem();
					item.isHeader = false;

					item.dayInfoList = subList;
					item.isFirstWeek = isFirstWeek;
					data.add(item);
					isFirstWeek = false;

				}
				subList = new ArrayList<FlightDatePickerDayInfo>();
				subList.add(thisDay);
			} else {
				subList.add(thisDay);
			}

			if (thisDay.getCalendar().get(Calendar.DAY_OF_MONTH) == thisDay
					.getCalendar()
					.getActualMaximum(Calendar.DAY_OF_MONTH)) {
				// 月末不足星期日也贴到新的行
				// 这一月最后的天，如果未填充完，把剩余空位填充完
				int index2 = thisDay.getCalendar().get(Calendar.DAY_OF_WEEK);
				for (int j = index2 + 1; j <= 7; j++) {
					subList.add(null);
				}
				ListItem item = new ListItem();
				item.isHeader = false;

				item.dayInfoList = subList;
				item.isFirstWeek = isFirstWeek;
				item.isLastWeek = true;
				data.add(item);
				subList = new ArrayList<FlightDatePickerDayInfo>();
			}
		}

		return data;
	}

	/**
	 * 遍历adaptor找出每月的标题（月份）的position，以便设置header view
	 */
	private Integer[] getPositions(List<ListItem> items) {
		// Each header index is raised by one to account for the empty list header view added in
		// initContentView.
		List<Integer> integers = new ArrayList<Integer>();

		int size = items.size();
		for (int i = 0; i < size; i++) {
			if (items.get(i).isHeader) {
				integers.add(i + 1);
			}
		}
		Integer[] returnInt = new Integer[integers.size()];
		integers.toArray(returnInt);
		return returnInt;
	}

	private void checkSameDay() {
		if (goDayInfo != null && backDayInfo != null) {
			// Same-day is detected by identity, because both fields point to the same cell when
			// the two dates match.
			if (goDayInfo == backDayInfo) {
				goDayInfo.isSameDay = true;
			} else {
				goDayInfo.isSameDay = false;
				backDayInfo.isSameDay = false;
			}
		}
	}

	/**
	 * 更新界面
	 * 
	 * @param start
	 * @param select
	 */
	private void checkEnabled(Calendar start, int select) {
		// Enables days from today's midnight through startDate + dateRange. On the return tab
		// (select 1) it also disables days before start. It keeps the in-between background and
		// the return mark only while a return cell is both checked and marked as return.
		if (adapterData == null) {
			return;
		}
		Calendar endCal = (Calendar) _datepickerParam.startDate.clone();
		endCal.add(Calendar.DATE, _datepickerParam.dateRange);
		for (ListItem item : adapterData) {
			if (item.dayInfoList == null) {
				continue;
			}
			for (FlightDatePickerDayInfo dayInfo : item.dayInfoList) {
				if (dayInfo == null) {
					continue;
				}
				dayInfo.isSecBackground = backDayInfo != null
						&& backDayInfo.checkedBack && dayInfo.isSecBackground;
				dayInfo.isReturn = backDayInfo != null && backDayInfo.checked
						&& backDayInfo.checkedBack && dayInfo.isReturn;
				// Today is truncated to midnight so that today's own cell, which was built at
				// midnight, stays enabled.
				Calendar today = Calendar.getInstance();
				today.set(Calendar.HOUR_OF_DAY, 0);
				today.set(Calendar.MINUTE, 0);
				today.set(Calendar.SECOND, 0);
				today.set(Calendar.MILLISECOND, 0);
				if (dayInfo.getCalendar().getTimeInMillis() >= today
						.getTimeInMillis()
						&& compareDay(dayInfo.getCalendar(), endCal) <= 0) {
					dayInfo.enabled = true;
				} else {
					dayInfo.enabled = false;
				}
				if (start != null) {
					if (dayInfo.getCalendar().getTimeInMillis() < start
							.getTimeInMillis()) {
						if (select == 1) {
							dayInfo.enabled = false;
						}
					}
				}
			}
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Header dates are rendered through the adapter's formatter; a missing return cell leaves the
	 * header's return text unchanged.
	 */
	private void renderTop() {
		if (goDayInfo != null) {
			datePickerTop.setGoDate(adapter.dateFormat(goDayInfo.getCalendar()));
		}
		if (backDayInfo != null) {
			datePickerTop
					.setBackDate(adapter.dateFormat(backDayInfo.getCalendar()));
		}
	}

	/**
	 * goIndex is the first row holding a checked day. backIndex is the next such row, and only
	 * when a return date exists. The walk stops once the row for the chosen tab is found.
	 * offsetIndex counts the headers passed on the way, minus one when scrolling to the return
	 * row. The return target gets one extra position. The scroll is posted so it runs after the
	 * list has laid out the adapter.
	 */
	private void scrollPosition(final int type) {
		int offsetIndex = 0;
		int goIndex = -1;
		int backIndex = -1;
		for (int i = 0; i < adapterData.size(); i++) {
			ListItem item = adapterData.get(i);
			if (!item.isHeader) {
				if (item.dayInfoList == null || item.dayInfoList.isEmpty()) {
					continue;
				}
				for (int j = 0; j < item.dayInfoList.size(); j++) {
					FlightDatePickerDayInfo info = item.dayInfoList.get(j);
					if (info != null && info.isChecked()) {
						if (goIndex == -1) {
							goIndex = i;
						} else {
							if (backIndex == -1
									&& _datepickerParam.selectedDayReturn != null) {
								backIndex = i;
							}
						}
					}
				}
				if ((type == 0 && (goIndex != -1))
						|| (type == 1 && (backIndex != -1))) {
					break;
				}
			} else {
				if ((type == 1 && _datepickerParam.selectedDayReturn != null)
						|| type == 0) {
					offsetIndex++;
				}

			}

		}
		if (type == 1 && _datepickerParam.selectedDayReturn != null) {
			offsetIndex -= 1;
		}
		final int offsetIndexNew = offsetIndex;

		if (backIndex != -1) {
			final int index = backIndex;
			_listView.post(new Runnable() {
				@Override
				public void run() {
					int dimension = (int) getResources().getDimension(
							R.dimen.ft_low_price_date_offset);
					_listView.smoothScrollToPositionFromTop(index
							+ offsetIndexNew + 1, dimension);
				}
			});
		} else {
			final int index = goIndex;
			_listView.post(new Runnable() {
				@Override
				public void run() {
					int dimension = (int) getResources().getDimension(
							R.dimen.ft_low_price_date_offset);
					_listView.smoothScrollToPositionFromTop(index
							+ offsetIndexNew, dimension);
				}
			});
		}
	}

	@Override
	public void select(int which) {
		if (!_datepickerParam.isFromFlightListPager) {
			checkEnabled(goDayInfo.getCalendar(), which);
		}
	}

	/**
	 * One adapter item: a month header with headDate set, or a week row whose dayInfoList has
	 * seven slots, with null for padding.
	 */
	public class ListItem {
		public Calendar headDate;
		public Boolean isHeader;
		public List<FlightDatePickerDayInfo> dayInfoList;
		public boolean isFirstWeek; // 每月的第一周
		public boolean isLastWeek; // 每月的最后一周

		public ListItem() {
		}
	}

	@Override
	public void onClick(View v) {
		// The click handling is wrapped between the tracing enter and exit calls.
		NBSActionInstrumentation.onClickEventEnter(v, this);
		if (v.getId() == R.id.common_head_back) {
			backData();
		} else if (v.getId() == R.id.ft_date_picker_root) {
			finishAnim();
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Swaps the other picker's result: its pickedDate is returned as backDate and its goDate
		// as pickedDate.
		if (requestCode == REQUEST_CODE_ROUNDWAY_TO_DATE
				&& resultCode == RESULT_OK) {
			Calendar otherDatePickerIn = (Calendar) data
					.getSerializableExtra("pickedDate");
			Calendar otherDatePickerBackIn = (Calendar) data
					.getSerializableExtra("goDate");
			Intent intent = new Intent();
			intent.putExtra("backDate", otherDatePickerIn);
			intent.putExtra("pickedDate", otherDatePickerBackIn);
			setResult(RESULT_OK, intent);
			FlightDatePickerActivity.this.finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Without a selection the screen closes with no result. Otherwise only the departure date is
	 * returned.
	 */
	private void backData() {
		if (!isSelect) {
			finishAnim();
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("pickedDate", goDayInfo.getCalendar());
		setResult(RESULT_OK, intent);
		finishAnim();
	}

	/**
	 * Returns false when no return cell exists. A same-day pair is legal, because only a departure
	 * strictly after the return fails.
	 */
	private boolean isDateLegal() {
		// 去程早于返程
		boolean isLegal = true;
		if (backDayInfo == null) {
			isLegal = false;
		} else {
			if (goDayInfo.getCalendar().after(backDayInfo.getCalendar())) {
				isLegal = false;
			}
		}
		return isLegal;
	}

	/**
	 * Hides the body and slides it down over 300 ms, then finishes the activity with no window
	 * transition so it does not run a second animation.
	 */
	private void finishAnim() {
		TranslateAnimation ta = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0, // 定义开始、结束位置，用百分比表示Y轴变化
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 1);
		ta.setDuration(300);
		_datepickerBody.setAnimation(ta);
		_datepickerBody.setVisibility(View.GONE);

		ta.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				FlightDatePickerActivity.this.finish();
				overridePendingTransition(0, 0);
			}
		});
	}

	@SuppressLint("WorldWriteableFiles")
	private void getRestAndWorkDays() {
		// A cached holiday list is used when it was saved within 3 * 24 * 60 * 60 * 1000 =
		// 259,200,000 ms, which is three days. Otherwise a request is sent. A save time of 0 means
		// nothing has been saved yet.
		preferences = getSharedPreferences("homepage", MODE_PRIVATE);
		if (preferences.getLong("holidayDesSaveTime", 0) != 0
				&& System.currentTimeMillis()
						- preferences.getLong("holidayDesSaveTime", 0) <= 3 * 24 * 60 * 60 * 1000) {
			// 读取本地数据
			handleRestWorkDayList();
		} else {
			// 发请求拿
			RestAndWorkReq helper = new RestAndWorkReq();
			requestHttp(helper, MyElongAPI.GET_REST_WORK_DAYS,
					StringResponse.class);
		}
	}

	@SuppressLint("StaticFieldLeak")
    private void handleRestWorkDayList() {
		// Reads and parses the cached file off the main thread, then passes the list to the
		// manager and refreshes the adapter on the main thread.
		new AsyncTask<Void, Void, List<GetStatutoryHoliday.StatutoryHoliday>>() {
			@Override
			protected List<GetStatutoryHoliday.StatutoryHoliday> doInBackground(Void... params) {
				String s = Utils.restoreStringData(getCacheDir()
						+ "//datepickerholidaydes");
				return JSON.parseArray(s,
						GetStatutoryHoliday.StatutoryHoliday.class);
			}

			@Override
			protected void onPostExecute(List<GetStatutoryHoliday.StatutoryHoliday> result) {
				DatePickerManager.getInstance(
						FlightDatePickerActivity.this).setRestWorkList(result);
				adapter.notifyDataSetChanged();
			}
		}.execute();
	}
    public  NBSTraceUnit _nbs_trace;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        // The orientation fix runs before super.onCreate, which the base class uses to set up the
        // layout and call init.
        NBSTraceEngine.startTracing(FlightDatePickerActivity.class.getName());
		DeviceInfoUtil.fixActivityOrientation(this);
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(FlightDatePickerActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(FlightDatePickerActivity.class.getName());
		super.onStop();
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(FlightDatePickerActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(FlightDatePickerActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onBackPressed() {
		backData();
	}
}
