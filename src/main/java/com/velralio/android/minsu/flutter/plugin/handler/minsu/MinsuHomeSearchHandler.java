/*
 * Connects a Flutter minsu home-search screen to native pages and storage. handleMethodCall saves
 * the caller's reply object and dispatches by method name to handlers that open web pages, open
 * the date picker, send the user to login, or read and write the saved search. Choices made in the
 * web pages come back through three JS bridges registered in the constructor; they are turned into
 * maps and pushed to Flutter as "hotelMinsu_receivedMessage". The date picker answers through
 * onActivityResult, which replies on the reply object saved by the latest handleMethodCall.
 */
package com.velralio.android.minsu.flutter.plugin.handler.minsu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.hotelcontainer.jsbridge.HContainerJsBridgeCenter;
import com.velralio.android.hotelcontainer.jsbridge.manager.IHContainerJsBridge;
import com.velralio.android.hotelcontainer.jsbridge.manager.IHContainerJsBridgeCallMethod;
import com.velralio.android.minsu.activity.MinSuDatePickerActivity;
import com.velralio.android.minsu.flutter.entity.minsu.HotelMinsuSearchModel;
import com.velralio.android.minsu.flutter.entity.minsu.MinsuSearchModule;
import com.velralio.android.minsu.utils.DateTimeUtils;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.lib.ui.view.calendar.CalendarUtils;
import com.velralio.lib.ui.view.calendar.HotelDatepickerParam;
import com.velralio.minsu.entity.TujiaCitySuggest;
import com.velralio.minsu.entity.TujiaStarPriceResult;
import com.velralio.minsu.util.BridgeUtils;
import com.velralio.myelong.usermanager.User;
import com.google.gson.Gson;
import com.qualerel.urlroute.URLBridge;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页 handler
 */
public class MinsuHomeSearchHandler extends MinsuMethodCallHandler {

    /**
     * Reply object of the most recent handleMethodCall; loadStoreData answers on it at once and
     * onActivityResult answers on it later. It is null until the first call arrives.
     */
    private MinsuMethodResult result;

    public MinsuHomeSearchHandler(MethodChannel channel, FlutterPlugin.FlutterPluginBinding flutterPluginBinding, Activity activity) {
        super(channel, flutterPluginBinding, activity);
        // Bridges are registered once per handler instance, so each new handler registers its own
        // set of the three method names.
        registerJsBridges();
    }

    /**
     * 跳转关键词搜索页面
     *
     * @param call
     */
    private void jumpKeyWordSelectPage(MethodCall call) {
        // With null arguments nothing opens and no reply is sent.
        if (call.arguments != null) {
            HashMap<String, Object> mapArguments = (HashMap) call.arguments;
            // searchModel must be present, or reading cityId below throws a NullPointerException;
            // cityId must arrive as an Integer, which the Flutter standard codec uses for ints
            // that fit in 32 bits.
            HashMap<String, Object> searchModelHashMap = (HashMap) mapArguments.get("searchModel");
            String checkInString = (String) mapArguments.get("checkInString");
            String checkOutString = (String) mapArguments.get("checkOutString");
            TujiaCitySuggest.City city = new TujiaCitySuggest.City();
            city.checkInDate = checkInString;
            city.checkOutDate = checkOutString;
            city.cityId = (Integer) searchModelHashMap.get("cityId");
            city.cityName = (String) searchModelHashMap.get("cityName");
            city.pinYin = (String) searchModelHashMap.get("pinYin");
            city.standardName = (String) searchModelHashMap.get("standardName");
            // Dates come from the top-level arguments and the city fields from searchModel;
            // openWebView then decides between the page and login.
            String url = BridgeUtils.buildKeywordSuggestUrl(city);
            openWebView(url);
        }
    }

    /**
     * 跳转到列表页
     *
     * @param call
     */
    private void jumpListPage(MethodCall call) {
        if (call.arguments != null) {
            HashMap<String, Object> mapArguments = (HashMap) call.arguments;

            // Guests and logged-in users both reach the list page; anyone else goes to the login
            // route with jump code 1. openWebView, by contrast, checks only the login state.
            if (BaseAppInfoUtil.isGuest() || User.getInstance().isLogin()) {
                // buildCity requires enumSuggestionConditionType and keywordSuggestType as
                // non-null integers in searchModel, and buildStarPriceResult takes the optional
                // "filters" list.
                String url = BridgeUtils.buildHotelUrl(buildCity(mapArguments), buildStarPriceResult(mapArguments));
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", url);
                activity.startActivity(intent);
            } else {
                URLBridge.createInnerRouter("account", "login").withJumpCode(1).start(activity);
            }
        }
    }

    /**
     * 跳转价格/星级过滤页面
     *
     * @param call
     */
    private void jumpPriceStarSelectPage(MethodCall call) {
        if (call.arguments != null) {
            HashMap<String, Object> mapArguments = (HashMap) call.arguments;
            // Only cityId is copied into the city, so the filter page gets the city id plus the
            // current filters and nothing else about the search.
            HashMap<String, Object> searchModelHashMap = (HashMap) mapArguments.get("searchModel");

            TujiaCitySuggest.City city = new TujiaCitySuggest.City();
            city.cityId = (Integer) searchModelHashMap.get("cityId");

            String url = BridgeUtils.buildConditionFilterUrl(city, buildStarPriceResult(mapArguments));
            openWebView(url);
        }
    }

    /**
     * 存储搜索信息
     *
     * @param call
     */
    private void saveSearchData(MethodCall call) {
        // Arguments must be a map holding the string "minsuStoreData"; no reply is sent on this
        // path.
        Map<String, String> json = (Map<String, String>) call.arguments;
        String minsuStoreData = json.get("minsuStoreData");

        // Written under the same key that loadStoreData reads, so the next getMinsuStoreData
        // returns this string unchanged.
        BasePrefUtil.putEncrypted("minsu_search_key", minsuStoreData);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // 20021 is the request code passed by jumpDateSelectPage, tying the picker's result to
        // this branch.
        if (requestCode == 20021) {
            // 日历选择
            if (data != null) {
                HotelDatepickerParam params = (HotelDatepickerParam) data
                        .getSerializableExtra("HotelDatepickerParam");
                if (params != null && params.checkInDate != null && params.checkOutDate != null) {
                    JSONObject jsonObject = new JSONObject();
                    // Both dates are formatted as yyyy-MM-dd and sent as a JSON string with keys
                    // checkInString and checkOutString.
                    String checkInString = DateTimeUtils.formatCalendar(params.checkInDate, "yyyy-MM-dd");
                    String checkOutString = DateTimeUtils.formatCalendar(params.checkOutDate, "yyyy-MM-dd");
                    jsonObject.put("checkInString", checkInString);
                    jsonObject.put("checkOutString", checkOutString);
                    result.success(jsonObject.toJSONString());
                }
            } else {
                // With no result intent Flutter gets an empty string; with an intent but a missing
                // parameter or date, no reply is sent at all.
                result.success("");
            }
        }
        // The base class returns false, so this method returns false even after the picker reply
        // was sent.
        return super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleSuggestSelected(String json) {
        // The JSON is parsed with Gson and then rebuilt as plain maps, since the channel's
        // standard codec can carry maps, lists and primitives but not custom objects.
        TujiaCitySuggest tujiaCitySuggest = new Gson().fromJson(json, TujiaCitySuggest.class);
        Map map = suggestToMap(tujiaCitySuggest);
        // Every bridge result goes to Flutter under this one method name; the inner "method" key
        // tells the suggestion and filter messages apart.
        channel.invokeMethod("hotelMinsu_receivedMessage", map);
    }

    private void registerJsBridges() {
        // The keyword and city suggestion bridges share handleSuggestSelected, while the filter
        // bridge uses handleFilterSelected. Each execute returns null, so the web side gets no
        // value back.
        HContainerJsBridgeCenter.registerBridge(new IHContainerJsBridge() {
            @Override
            public IHContainerJsBridgeCallMethod getJsBridgeCallMethod() {
                return new IHContainerJsBridgeCallMethod() {
                    @Override
                    public String execute(Context context, String s) {
                        handleSuggestSelected(s);
                        return null;
                    }
                };
            }

            @Override
            public String getMethodName() {
                return "minsu_tujiaKeywordSuggestSelected";
            }
        });

        HContainerJsBridgeCenter.registerBridge(new IHContainerJsBridge() {
            @Override
            public IHContainerJsBridgeCallMethod getJsBridgeCallMethod() {
                return new IHContainerJsBridgeCallMethod() {
                    @Override
                    public String execute(Context context, String s) {
                        handleSuggestSelected(s);
                        return null;
                    }
                };
            }

            @Override
            public String getMethodName() {
                return "minsu_tujiaCitySuggestSelected";
            }
        });

        HContainerJsBridgeCenter.registerBridge(new IHContainerJsBridge() {
            @Override
            public IHContainerJsBridgeCallMethod getJsBridgeCallMethod() {
                return new IHContainerJsBridgeCallMethod() {
                    @Override
                    public String execute(Context context, String s) {
                        handleFilterSelected(s);
                        return null;
                    }
                };
            }

            @Override
            public String getMethodName() {
                return "minsu_tujiaCdsFilterSelected";
            }
        });
    }

    /**
     * arguments must be non-null or the field reads below throw. The ten City fields are copied as
     * they are; enumSuggestionConditionType and keywordSuggestType are strings in City, so they
     * reach Flutter as strings.
     */
    private Map suggestToMap(TujiaCitySuggest tujiaCitySuggest) {
        // "method":"minsu_tujiaCitySuggestSelected", await-->String
        //   "arguments":{
        //     "cityId":48,
        //     "cityName":"北京",
        //     "pinYin":"beijing",
        //     "enumSuggestionConditionType":1,
        //     "keywordSuggestType":1,
        //     "suggestionConditionValue":"",
        //     "suggestLinkUrl":"https://m.fvt.tujia.com/hotel_beijing/",
        //     "checkInDate":"2021-03-01",
        //     "checkOutDate":"2021-03-06"
        //   }
        TujiaCitySuggest.City city = tujiaCitySuggest.arguments;

        Map resultMap = new HashMap();
        // The method name is kept so Flutter can tell a keyword suggestion from a city suggestion,
        // because both arrive through the same channel call.
        resultMap.put("method", tujiaCitySuggest.method);

        Map arguments = new HashMap();
        arguments.put("cityId", city.cityId);
        arguments.put("cityName", city.cityName);
        arguments.put("suggestLinkUrl", city.suggestLinkUrl);
        arguments.put("standardName", city.standardName);
        arguments.put("suggestionConditionValue", city.suggestionConditionValue);
        arguments.put("enumSuggestionConditionType", city.enumSuggestionConditionType);
        arguments.put("pinYin", city.pinYin);
        arguments.put("keywordSuggestType", city.keywordSuggestType);
        arguments.put("checkInDate", city.checkInDate);
        arguments.put("checkOutDate", city.checkOutDate);

        resultMap.put("arguments", arguments);
        return resultMap;
    }

    private void handleFilterSelected(String json) {
        //   "method":"minsu_tujiaCdsFilterSelected",
        //   "arguments":{
        //     "conditions":[{
        //             "type":1,
        //             "label":"不限",
        //             "labelDesc":"不限",
        //             "value":"null,null"
        //         },
        //         {
        //             "type":2,
        //             "label":"不限",
        //             "labelDesc":"不限",
        //             "value":"null,null"
        //         }
        //     ]
        //   }
        // }
        TujiaStarPriceResult tujiaStarPriceResult = new Gson().fromJson(json, TujiaStarPriceResult.class);

        Map resultMap = new HashMap();
        Map argumentsMap = new HashMap();

        List<TujiaStarPriceResult.Condition> conditions = tujiaStarPriceResult.arguments.conditions;
        List<Map> conditionMaps = new ArrayList<>();
        // Order is kept: for the two-condition sample above, Flutter gets a list of two maps, type
        // 1 then type 2, each with the four keys type, label, labelDesc and value.
        for (int i = 0; i < conditions.size(); i++) {
            TujiaStarPriceResult.Condition condition = conditions.get(i);

            Map conditionMap = new HashMap();
            conditionMap.put("type", condition.type);
            conditionMap.put("label", condition.label);
            conditionMap.put("labelDesc", condition.labelDesc);
            conditionMap.put("value", condition.value);
            conditionMaps.add(conditionMap);
        }
        argumentsMap.put("conditions", conditionMaps);
        resultMap.put("arguments", argumentsMap);
        resultMap.put("method", tujiaStarPriceResult.method);
        channel.invokeMethod("hotelMinsu_receivedMessage", resultMap);
    }

    private void openWebView(String url) {
        // Only the login state is checked here, so a guest who is not logged in is sent to the
        // login route with jump code 1.
        if (!User.getInstance().isLogin()) {
            URLBridge.createInnerRouter("account", "login").withJumpCode(1).start(activity);
        } else {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        }
    }

    public boolean handleMethodCall(@NonNull MethodCall call, @NonNull MinsuMethodResult result) {
        // Saved before dispatch so that both the immediate reply in loadStoreData and the later
        // one in onActivityResult use this call's reply object.
        this.result = result;
        // Only getMinsuStoreData replies right away. jumpMinsuDateSelectPage replies later from
        // onActivityResult. The other known cases send no reply. Unknown names return false, so
        // the plugin answers them as not implemented.
        switch (call.method) {
            case "getMinsuStoreData":
                loadStoreData();
                break;
            case "saveMinsuSearchData":
                saveSearchData(call);
                break;
            case "jumpMinsuCitySelectPage":
                jumpCitySelectPage(call);
                break;
            case "jumpMinsuDateSelectPage":
                jumpDateSelectPage(call);
                break;
            case "jumpMinsuKeyWordSelectPage":
                jumpKeyWordSelectPage(call);
                break;
            case "jumpMinsuPriceStarSelectPage":
                jumpPriceStarSelectPage(call);
                break;
            case "jumpMinsuListPage":
                jumpListPage(call);
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * 构建 filter 对象
     *
     * @param arguments
     * @return
     */
    private TujiaStarPriceResult buildStarPriceResult(HashMap<String, Object> arguments) {
        //   "method":"minsu_tujiaCdsFilterSelected",
        //   "arguments":{
        //     "conditions":[{
        //             "type":1,
        //             "label":"不限",
        //             "labelDesc":"不限",
        //             "value":"null,null"
        //         },
        //         {
        //             "type":2,
        //             "label":"不限",
        //             "labelDesc":"不限",
        //             "value":"null,null"
        //         }
        //     ]
        //   }
        // }

        TujiaStarPriceResult tujiaStarPriceResult = new TujiaStarPriceResult();

        // If "filters" is missing or empty, the early return leaves arguments unset on the
        // returned object, and argumentsObj is dropped.
        TujiaStarPriceResult.Conditions argumentsObj = new TujiaStarPriceResult.Conditions();
        List<TujiaStarPriceResult.Condition> conditions = new ArrayList<>();
        List<Map> filterList = (List) arguments.get("filters");
        if (filterList == null || !(filterList.size() > 0)) {
            return tujiaStarPriceResult;
        }
        // Each filter map becomes one Condition in the same order; type must be an Integer and the
        // other three values strings, or the casts throw ClassCastException.
        for (int i = 0; i < filterList.size(); i++) {
            Map filterMap = filterList.get(i);

            TujiaStarPriceResult.Condition condition = new TujiaStarPriceResult.Condition();
            condition.type = (Integer) filterMap.get("type");
            condition.label = (String) filterMap.get("label");
            condition.labelDesc = (String) filterMap.get("labelDesc");
            condition.value = (String) filterMap.get("value");
            conditions.add(condition);
        }
        argumentsObj.conditions = conditions;
        tujiaStarPriceResult.arguments = argumentsObj;
        return tujiaStarPriceResult;
    }

    /**
     * 构建 city 对象
     *
     * @param arguments
     * @return
     */
    private TujiaCitySuggest.City buildCity(HashMap<String, Object> arguments) {
        // searchModel must be present or the next reads throw a NullPointerException.
        HashMap searchModelHashMap = (HashMap) arguments.get("searchModel");

        TujiaCitySuggest.City city = new TujiaCitySuggest.City();
        city.cityId = (Integer) searchModelHashMap.get("cityId");
        city.cityName = (String) searchModelHashMap.get("cityName");
        city.pinYin = (String) searchModelHashMap.get("pinYin");

        // The dates come from the top-level arguments, not from searchModel.
        city.checkInDate = (String) arguments.get("checkInString");
        city.checkOutDate = (String) arguments.get("checkOutString");

        // intValue() plus "" turns the integer into a string, so 1 becomes "1"; a missing value
        // throws a NullPointerException on unboxing.
        city.enumSuggestionConditionType = ((Integer) searchModelHashMap.get("enumSuggestionConditionType")).intValue() + "";
        city.keywordSuggestType = ((Integer) searchModelHashMap.get("keywordSuggestType")).intValue() + "";
        city.standardName = (String) searchModelHashMap.get("standardName");
        city.suggestLinkUrl = (String) searchModelHashMap.get("suggestLinkUrl");
        city.suggestionConditionValue = (String) searchModelHashMap.get("suggestionConditionValue");
        return city;
    }

    /**
     * 跳转至日历页面
     *
     * @param call
     */
    private void jumpDateSelectPage(MethodCall call) {
        if (call.arguments != null) {
            //点击跳转到日历页面，带入客户端存储的日历
            HashMap<String, Object> mapArguments = (HashMap) call.arguments;
            String checkInString = (String) mapArguments.get("checkInString");
            String checkOutString = (String) mapArguments.get("checkOutString");

            Calendar checkInCalendar;
            Calendar checkOutCalendar;
            // If either date is empty, both are replaced: check-in becomes the current calendar
            // and check-out one day later, so a given check-in is dropped when check-out is
            // missing.
            if (TextUtils.isEmpty(checkInString) || TextUtils.isEmpty(checkOutString)) {
                checkInCalendar = DateTimeUtils.getCurrentCalendar();
                // A clone is needed so that adding a day to check-out leaves check-in unchanged.
                checkOutCalendar = (Calendar) checkInCalendar.clone();
                //默认离店时间会比入住日期大一天
                checkOutCalendar.add(Calendar.DAY_OF_YEAR, 1);
            } else {
                // Both strings must be in yyyy-MM-dd, the same format onActivityResult writes
                // back.
                checkInCalendar = DateTimeUtils.parseCalendar(checkInString, "yyyy-MM-dd");
                checkOutCalendar = DateTimeUtils.parseCalendar(checkOutString, "yyyy-MM-dd");
            }
            // The picker is started with request code 20021, which onActivityResult matches to
            // send the chosen dates back on the saved reply.
            MinSuDatePickerActivity.start(activity, checkInCalendar, checkOutCalendar, 20021);
        }
    }

    /**
     * 跳转至城市选择页面
     *
     * @param call
     */
    private void jumpCitySelectPage(MethodCall call) {
        if (call.arguments != null) {
            //点击跳转到城市列表页
            HashMap<String, Object> mapArguments = (HashMap) call.arguments;
            String checkInString = (String) mapArguments.get("checkInString");
            String checkOutString = (String) mapArguments.get("checkOutString");
            // Only the dates are passed; the chosen city returns later through the
            // minsu_tujiaCitySuggestSelected bridge, not as a reply to this call.
            String url = BridgeUtils.buildCitySuggestUrl(checkInString, checkOutString);
            openWebView(url);
        }
    }

    /**
     * 加载已存储的数据
     */
    private void loadStoreData() {
        JSONObject jsonObject = new JSONObject();
        // If no search was saved, a default search is built and sent; otherwise the saved string
        // is sent unchanged. Either way the reply is a JSON string with one key, "minsuStoreData".
        String minsuStoreDataJSON = BasePrefUtil.getEncrypted("minsu_search_key");
        if (TextUtils.isEmpty(minsuStoreDataJSON)) {
            // A built-in default suggestion with a fixed city and fixed check-in and check-out
            // dates, in the shape of a city suggestion bridge message.
            String saveJson = "{\"method\":\"minsu_tujiaCitySuggestSelected\",\"arguments\":{\"cityId\":48,\"cityName\":\"北京\",\"pinYin\":\"beijing\",\"enumSuggestionConditionType\":1,\"keywordSuggestType\":1,\"suggestionConditionValue\":\"\",\"standardName\":\"\",\"suggestLinkUrl\":\"https://m.fvt.tujia.com/hotel_beijing/\",\"checkInDate\":\"2021-03-01\",\"checkOutDate\":\"2021-03-06\"}} ";
            TujiaCitySuggest tujiaCitySuggest = JSON.parseObject(saveJson, TujiaCitySuggest.class);
            if (tujiaCitySuggest != null &&
                    tujiaCitySuggest.arguments != null) {

                Calendar checkInDate = DateTimeUtils.parseCalendar(tujiaCitySuggest.arguments.checkInDate, "yyyy-MM-dd");
                Calendar now = CalendarUtils.getDayStartNow();
                // When the signed day difference between the default check-in and the start of
                // today is negative, the default dates are replaced with today and tomorrow.
                if (CalendarUtils.getSignedDayDifference(checkInDate, now) < 0) {
                    // 过期了
                    Calendar checkInCalendar = DateTimeUtils.getCurrentCalendar();
                    Calendar checkOutCalendar = (Calendar) checkInCalendar.clone();
                    //默认离店时间会比入住日期大一天
                    checkOutCalendar.add(Calendar.DAY_OF_YEAR, 1);
                    tujiaCitySuggest.arguments.checkInDate = DateTimeUtils.formatCalendar(checkInCalendar, "yyyy-MM-dd");
                    tujiaCitySuggest.arguments.checkOutDate = DateTimeUtils.formatCalendar(checkOutCalendar, "yyyy-MM-dd");
                }

                MinsuSearchModule minsuSearchModule = new MinsuSearchModule();
                HotelMinsuSearchModel searchModel = new HotelMinsuSearchModel();
                searchModel.setCityId(tujiaCitySuggest.arguments.cityId);
                searchModel.setCityName(tujiaCitySuggest.arguments.cityName);
                // An empty string becomes 0, and anything else goes through Integer.parseInt, so
                // "1" becomes 1.
                searchModel.setKeywordSuggestType(TextUtils.isEmpty(tujiaCitySuggest.arguments.keywordSuggestType) ? 0 : Integer.parseInt(tujiaCitySuggest.arguments.keywordSuggestType));
                searchModel.setPinYin(tujiaCitySuggest.arguments.pinYin);
                searchModel.setEnumSuggestionConditionType(TextUtils.isEmpty(tujiaCitySuggest.arguments.enumSuggestionConditionType) ? 0 : Integer.parseInt(tujiaCitySuggest.arguments.enumSuggestionConditionType));
                searchModel.setSuggestionConditionValue(tujiaCitySuggest.arguments.suggestionConditionValue);
                searchModel.setStandardName(tujiaCitySuggest.arguments.standardName);
                searchModel.setSuggestLinkUrl(tujiaCitySuggest.arguments.suggestLinkUrl);
                minsuSearchModule.setSearchModel(searchModel);
                minsuSearchModule.setCheckInString(tujiaCitySuggest.arguments.checkInDate);
                minsuSearchModule.setCheckOutString(tujiaCitySuggest.arguments.checkOutDate);

                // The module is nested as a JSON string inside the outer JSON string, so Flutter
                // has to decode twice, just as on the saved-data path.
                jsonObject.put("minsuStoreData", JSON.toJSONString(minsuSearchModule));
                result.success(jsonObject.toJSONString());
            } else {
                // If parsing gives null or no arguments, Flutter gets an empty string instead of a
                // search.
                result.success("");
            }
        }else {
            // Saved data goes back as saved, without the date check the default search gets.
            jsonObject.put("minsuStoreData", minsuStoreDataJSON);
            result.success(jsonObject.toJSONString());
        }

    }
}
