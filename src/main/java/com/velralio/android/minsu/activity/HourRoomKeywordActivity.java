/*
 * Lets the user pick a search keyword for hourly-room hotels in one city and hands the choice back
 * to the calling activity as a result. On create it fetches the city's filter groups, puts a
 * saved-history group in front of them, and shows them in a RecyclerView. Each edit of the text
 * box fetches suggestions for the typed word into a ListView, with the matched text highlighted.
 * Both fetches pick a transport by PConfig.getRequestMode(): a JSON request through
 * ElongHttpClient when it is 1, otherwise a raw request to a built URL through NetService. Group
 * items, suggestions and the Enter key each record the choice with saveHistory before calling
 * returnResult, which sets RESULT_OK and finishes; a jumpMode of 1 with a target URL also opens a
 * web page first. History is a JSON list, newest first, stored per city under a preference key
 * built from cityId and capped at 12 entries once it reaches that size.
 */
package com.velralio.android.minsu.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.te.proxy.impl.PConfig;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.minsu.R;
import com.velralio.android.minsu.adapter.BaseViewHolder;
import com.velralio.android.minsu.adapter.PowerAdapter;
import com.velralio.android.minsu.adapter.SearchKeywordAdapter;
import com.velralio.android.minsu.config.MyElongAPI;
import com.velralio.android.minsu.entity.KeywordData;
import com.velralio.android.minsu.entity.RequestKeywordEntity;
import com.velralio.android.minsu.entity.RequestSearchEntity;
import com.velralio.android.minsu.entity.SearchData;
import com.velralio.android.minsu.widget.ClearableEditText;
import com.velralio.base.service.NetService;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.common.http.ElongHttpClient;
import com.velralio.common.http.ElongReponseCallBack;
import com.velralio.framework.netmid.request.RequestOption;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 钟点房关键字查询界面
 */
@NBSInstrumented
public class HourRoomKeywordActivity extends Activity {
    /**
     * Search box. Every edit of its text drives searchKeyword, and each suggestion reply is
     * checked against its current text so that only the reply for what is typed now gets shown.
     */
    private ClearableEditText clearableEditText;
    /**
     * Shows keywordList: the optional history group followed by the server's filter groups.
     */
    private RecyclerView recyclerView;
    /**
     * Rows for the RecyclerView, filled once by loadFilterInfo. The history group, when present,
     * is added before the server data so it is listed first.
     */
    private List<KeywordData> keywordList;
    /**
     * City id from the launching intent. It selects the server data and is part of the history
     * preference key, so each city keeps its own history.
     */
    private String cityId;
    /**
     * Date string from the launching intent, appended as indate to target URLs. When it is null,
     * an empty value is appended instead.
     */
    String dateStr;
    /**
     * Latest suggestion rows, replaced by each accepted reply. The item click listener indexes
     * into it by position, so it must be the same list the adapter shows.
     */
    List<SearchData> searchDataList;
    /**
     * Suggestion list. emptyView takes its place when the adapter has no rows, and both are hidden
     * when the box is cleared.
     */
    ListView suggestListView;
    TextView emptyView;
    /**
     * Adapter for the current suggestions, rebuilt on each accepted reply.
     */
    PowerAdapter powerAdapter;

    /**
     * Adds the closing animation after the standard finish, so cancel, returnResult and the item
     * callbacks all leave with the same transition.
     */
    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.ms_activity_bottom_slient, R.anim.ms_activity_bottom_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before any setup, and activityCreateEndIns at the end of onCreate is its
        // counterpart.
        NBSTraceEngine.startTracing(HourRoomKeywordActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_activity_hour_room_keyword);
        // Created before the fetch starts so the callbacks always have a list to append to.
        keywordList = new ArrayList<>();
        // Cancel finishes without calling setResult, so the caller receives RESULT_CANCELED.
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        clearableEditText = (ClearableEditText) findViewById(R.id.clear_edit_text);
        suggestListView = (ListView) findViewById(R.id.sug_list_view);
        emptyView = (TextView) findViewById(R.id.sug_empty_tv);
        // Either extra may be absent. dateStr is null-checked where it is used, while cityId is
        // appended to keys and queries as it is.
        dateStr = getIntent().getStringExtra("dateStr");
        cityId = getIntent().getStringExtra("cityId");
        clearableEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                searchKeyword(clearableEditText.getText().toString());
            }
        });

        // Enter submits the raw typed text as a keyword with only nameCn set, and empty text is
        // submitted too. The ACTION_DOWN check skips the ACTION_UP of the same press so it runs
        // once, and returning true consumes the event.
        clearableEditText.setOnKeyListener((view, keyCode, keyEvent) -> {
            if (KeyEvent.KEYCODE_ENTER == keyCode && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                KeywordData keywordData = new KeywordData();
                keywordData.nameCn = clearableEditText.getText().toString();
                // Saved before returning, because returnResult finishes the activity.
                saveHistory(keywordData);
                returnResult(keywordData);
                return true;
            } else {
                return false;
            }
        });
        // Runs once per creation, and keywordList is appended to without being cleared first.
        loadFilterInfo();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Opens the URL in WebViewActivity through the url extra. Callers follow it with returnResult,
     * which finishes this activity behind the web page.
     */
    private void openWebView(String url) {
        Intent intent = new Intent(HourRoomKeywordActivity.this, WebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Builds the filter-info URL for the raw transport. cityId is appended unencoded, and a null
     * cityId becomes the text null because that is how StringBuffer appends null. Example: cityId
     * 101 gives the query city=101&from=androidTAB.
     */
    private String getFilterInfoUrl() {
        StringBuffer sb = new StringBuffer();
        sb.append("https://m.hotel.example/hotelapi/getclockhotelfilterinfo?");
        sb.append("city");
        sb.append("=").append(cityId);
        sb.append("&from").append("=").append("androidTAB");
        return sb.toString();
    }

    /**
     * Hands the chosen keyword back under the extra keyName, then finishes. The cast requires
     * KeywordData to implement Parcelable; otherwise it throws ClassCastException.
     */
    private void returnResult(KeywordData filterInfoUpperEntity) {
        Intent intent = new Intent();
        intent.putExtra("keyName", (Parcelable) filterInfoUpperEntity);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Builds the suggestion URL for the raw transport. Only the word goes through Uri.encode, so a
     * word like a b is sent as a%20b, while cityId is appended as is.
     */
    private String getSugKeywordsUrl(String keyWord) {
        StringBuffer sb = new StringBuffer();
        sb.append("https://m.hotel.example/hotelapi/gethotelsugkeywords?");
        sb.append("cityid=" + cityId);
        sb.append("&word=" + Uri.encode(keyWord));
        sb.append("&from=androidTAB");
        return sb.toString();
    }

    /**
     * Loads the filter groups for cityId over one of two transports and, on a usable reply,
     * installs a SearchKeywordAdapter over history plus server groups. Both branches build the
     * same list and the same item callback; only the request and the reply parsing differ.
     */
    private void loadFilterInfo() {
        // Mode 1 sends a JSON body through ElongHttpClient with fixed headers. Any other mode
        // fetches getFilterInfoUrl() raw through NetService.
        if (PConfig.getRequestMode() == 1) {
            RequestOption requestOption = new RequestOption();
            requestOption.setHusky(MyElongAPI.getClockHotelFilterInfo);
            requestOption.addHeader("appfrom", "9");
            requestOption.addHeader("Tmapi-Client", "tappclockhotel");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("city", cityId);
            // The JSON path sends from=tcandroid1, whereas the raw URL sends from=androidTAB.
            jsonObject.put("from", "tcandroid1");
            requestOption.setJsonParam(jsonObject);
            ElongHttpClient.requestWithBackCallback(requestOption, RequestKeywordEntity.class, new ElongReponseCallBack<RequestKeywordEntity>() {
                @Override
                public void onSuccess(RequestKeywordEntity entity) {
                    // A null entity is ignored and the list stays empty.
                    if (entity != null) {
                        try {
                            // History is read fresh from preferences on each load. If nothing is
                            // stored, the result is null and no history group is added. A parse
                            // exception skips the whole adapter setup through the catch below.
                            List<KeywordData> historyList = JSON.parseArray(BasePrefUtil.getEncrypted("hour_room_search_keyword" + cityId), KeywordData.class);
                            if (historyList != null && !historyList.isEmpty() && keywordList != null) {
                                // The history group is a built row with sn -1 whose children are
                                // the saved keywords, placed ahead of the server groups.
                                KeywordData myKeywordData = new KeywordData();
                                myKeywordData.nameCn = "搜索历史";
                                myKeywordData.sn = "-1";
                                myKeywordData.subFilterInfoEntities = historyList;
                                keywordList.add(myKeywordData);
                            }
                            // Server groups follow the history group. A null data list makes
                            // addAll throw, and the catch then leaves the RecyclerView without an
                            // adapter.
                            keywordList.addAll(entity.getData());
                            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(HourRoomKeywordActivity.this);
                            recyclerView.setLayoutManager(linearLayoutManager);
                            SearchKeywordAdapter searchKeywordAdapter = new SearchKeywordAdapter(HourRoomKeywordActivity.this, keywordList, cityId);
                            // Item choice saves history first. A jumpMode of 1 then opens
                            // targetUrl with the date in a web page and returns the keyword. A
                            // jumpMode of 0 returns it when isNear is 0 or 1. finish runs
                            // afterwards in every case, so any other combination closes the screen
                            // with RESULT_CANCELED.
                            searchKeywordAdapter.setCallBack((KeywordData keywordData) -> {
                                saveHistory(keywordData);
                                if (keywordData.jumpMode == 1) {
                                    if (keywordData.targetUrl != null) {
                                        // A null dateStr falls back to empty, so the URL ends in
                                        // &indate= with no value.
                                        openHotelUrl(keywordData.targetUrl, dateStr != null ? dateStr : "");
                                    }
                                    returnResult(keywordData);
                                } else if (keywordData.jumpMode == 0 & keywordData.isNear == 0) {
                                    returnResult(keywordData);
                                } else if (keywordData.jumpMode == 0 & keywordData.isNear == 1) {
                                    returnResult(keywordData);
                                }
                                finish();
                            });
                            recyclerView.setAdapter(searchKeywordAdapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(String s) {
                    // Errors are only logged; the list stays empty and the screen stays open.
                    LogUtil.logInfo(s);
                }
            });
        } else {
            // Raw path: new String(bytes) decodes the reply with the default charset, which is
            // UTF-8 on Android.
            NetService.getNetService().sendRawRequest(getFilterInfoUrl(), bytes -> {
                String result = new String(bytes);
                // An empty reply is ignored.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        // Parsing and the setup below follow the JSON branch. Any exception,
                        // including one from a null data list, is printed and leaves the
                        // RecyclerView without an adapter.
                        RequestKeywordEntity requestFilterInfoEntity = JSON.parseObject(result, RequestKeywordEntity.class);
                        List<KeywordData> historyList = JSON.parseArray(BasePrefUtil.getEncrypted("hour_room_search_keyword" + cityId), KeywordData.class);
                        if (historyList != null && !historyList.isEmpty() && keywordList != null) {
                            KeywordData myKeywordData = new KeywordData();
                            myKeywordData.nameCn = "搜索历史";
                            myKeywordData.sn = "-1";
                            myKeywordData.subFilterInfoEntities = historyList;
                            keywordList.add(myKeywordData);
                        }
                        keywordList.addAll(requestFilterInfoEntity.getData());
                        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(HourRoomKeywordActivity.this);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        SearchKeywordAdapter searchKeywordAdapter = new SearchKeywordAdapter(HourRoomKeywordActivity.this, keywordList, cityId);
                        // Same selection rules as the JSON branch's callback, including the
                        // unconditional finish afterwards.
                        searchKeywordAdapter.setCallBack((KeywordData keywordData) -> {
                            saveHistory(keywordData);
                            if (keywordData.jumpMode == 1) {
                                if (keywordData.targetUrl != null) {
                                    String url = dateStr != null ? dateStr : "";
                                    openHotelUrl(keywordData.targetUrl, url);
                                }
                                returnResult(keywordData);
                            } else if (keywordData.jumpMode == 0 & keywordData.isNear == 0) {
                                returnResult(keywordData);
                            } else if (keywordData.jumpMode == 0 & keywordData.isNear == 1) {
                                returnResult(keywordData);
                            }
                            finish();
                        });
                        recyclerView.setAdapter(searchKeywordAdapter);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 保存历史
     */
    private void saveHistory(KeywordData keywordData) {
        // Reads the city's saved list, puts keywordData at the front and writes the list back. An
        // earlier entry with the same nameCn is dropped first, so the newest choice appears once
        // at the top.
        List<KeywordData> list = JSON.parseArray(BasePrefUtil.getEncrypted("hour_room_search_keyword" + cityId), KeywordData.class);
        if (list != null && !list.isEmpty()) {
            // At exactly 12 entries the size stays 12. Example: with 12 entries and a new name,
            // index 11 is dropped and the new one is inserted at 0. With 12 entries that already
            // include the name, that entry is removed instead and the name is reinserted at 0.
            if (list.size() == 12) {
                if (!removeExisting(list, keywordData)) {
                    list.remove(11);
                }
                list.add(0, keywordData);
            } else {
                // 判断list是否已经包含keywordData
                removeExisting(list, keywordData);
                // Below 12 entries the list grows by one, unless a duplicate was just removed.
                list.add(0, keywordData);
            }
        } else {
            // A missing or empty saved list starts a fresh one-entry list.
            list = new ArrayList<>();
            list.add(keywordData);
        }

        //保存
        String content = JSON.toJSONString(list);
        // Written under the same per-city key that loadFilterInfo reads, so the next load shows
        // this choice at the top of the history group.
        BasePrefUtil.putEncrypted("hour_room_search_keyword" + cityId, content);
    }

    /**
     * 在地址后附加日期并用网页打开
     */
    final void openHotelUrl(String h_url, String date) {
        StringBuffer sb = new StringBuffer();
        sb.append(h_url);
        // The date is appended with & and without encoding, so h_url must already carry a query
        // string. An empty date yields &indate= with no value.
        sb.append("&indate=" + date);
        String url = sb.toString();
        openWebView(url);
    }

    /**
     * Fetches suggestions for keyword and rebuilds the suggestion list with a click listener and a
     * row binder. A null or empty keyword hides the list and its empty view instead of sending a
     * request.
     */
    private void searchKeyword(String keyword) {
        if (keyword != null && !keyword.equals("")) {
            // Same transport choice as loadFilterInfo. The JSON body carries cityid and the raw
            // word; the raw URL carries them as encoded query parameters.
            if (PConfig.getRequestMode() == 1) {
                RequestOption requestOption = new RequestOption();
                requestOption.setHusky(MyElongAPI.getHotelSugKeyWords);
                requestOption.addHeader("appfrom", "9");
                requestOption.addHeader("Tmapi-Client", "tappclockhotel");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("cityid", cityId);
                jsonObject.put("word", keyword);
                jsonObject.put("from", "tcandroid1");
                requestOption.setJsonParam(jsonObject);

                ElongHttpClient.requestWithBackCallback(requestOption, RequestSearchEntity.class, new ElongReponseCallBack<RequestSearchEntity>() {
                    @Override
                    public void onSuccess(RequestSearchEntity entity) {
                        // Replies may arrive in any order when the user types quickly. A reply is
                        // used only if its keyword still equals the box's text, so a reply to an
                        // older request can't overwrite newer suggestions.
                        if (entity != null && keyword.equals(clearableEditText.getText().toString())) {
                            try {
                                searchDataList = entity.getData();
                                // The listener reads searchDataList, which the same reply just
                                // set, so positions line up with the adapter's rows. It copies
                                // name, targetUrl, isNear and jumpMode into a KeywordData, saves
                                // it, and follows the same jumpMode and isNear rules as the group
                                // list. It doesn't call finish itself, so other combinations leave
                                // the screen open.
                                suggestListView.setOnItemClickListener((AdapterView<?> adapterView, View view, int position, long l) -> {
                                    SearchData searchData = searchDataList.get(position);
                                    KeywordData keywordData = new KeywordData();
                                    keywordData.nameCn = searchData.name;
                                    keywordData.targetUrl = searchData.targetUrl;
                                    keywordData.isNear = searchData.isNear;
                                    keywordData.jumpMode = searchData.jumpMode;
                                    saveHistory(keywordData);
                                    if (searchData.jumpMode == 1) {
                                        if (searchData.targetUrl != null) {
                                            openHotelUrl(searchData.targetUrl, dateStr != null ? dateStr : "");
                                        }
                                        returnResult(keywordData);
                                    } else if (searchData.jumpMode == 0 & searchData.isNear == 0) {
                                        returnResult(keywordData);
                                    } else if (searchData.jumpMode == 0 & searchData.isNear == 1) {
                                        returnResult(keywordData);
                                    }
                                });
                                // Row binder for keyword_sug_item. Each view's text and visibility
                                // is set on every bind, so a recycled row never keeps state from
                                // an earlier item.
                                powerAdapter = new PowerAdapter<SearchData>(HourRoomKeywordActivity.this, R.layout.keyword_sug_item, searchDataList) {
                                    @Override
                                    protected void bindViewHolder(BaseViewHolder holder, SearchData item) {

                                        // The title colours the first occurrence of the typed
                                        // keyword in the name with the theme colour. A name
                                        // without it is set as plain text, and an empty name hides
                                        // the title.
                                        if (!TextUtils.isEmpty(item.name)) {
                                            List ls = findMatchRange(keyword, item.name);
                                            if (ls != null) {
                                                SpannableString spannableString = new SpannableString(item.name);
                                                // findMatchRange returns a start and an exclusive
                                                // end, which match setSpan's arguments. Example:
                                                // keyword inn in Lake inn gives 5 and 8, so only the
                                                // last three characters are coloured.
                                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ms_style_bg)), (Integer) ls.get(0), (Integer) ls.get(1), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                                holder.setText3(R.id.title_tv, spannableString);
                                            } else {
                                                holder.setText2(R.id.title_tv, item.name);
                                            }
                                            holder.setVisibility2(R.id.title_tv, View.VISIBLE);
                                        } else {
                                            holder.setVisibility2(R.id.title_tv, View.GONE);
                                        }
                                        // A star name is shown only for type 0 rows that have one.
                                        if (item.type == 0 && !TextUtils.isEmpty(item.starName)) {
                                            holder.setText2(R.id.start_name_tv, item.starName);
                                            holder.setVisibility2(R.id.start_name_tv, View.VISIBLE);
                                        } else {
                                            holder.setVisibility2(R.id.start_name_tv, View.GONE);
                                        }

                                        // The secondary text depends on type: mallName for 0,
                                        // groupName for 3, and address for every other type.
                                        String content = "";
                                        if (item.type == 0) {
                                            content = item.mallName;
                                        } else if (item.type == 3) {
                                            content = item.groupName;
                                        } else {
                                            content = item.address;
                                        }
                                        // The score and content row hides when there is no content
                                        // and no score to show. Non-zero types never show a score,
                                        // and type 0 needs a non-empty score.
                                        if (TextUtils.isEmpty(content) && item.type != 0) {
                                            holder.setVisibility2(R.id.score_content_lin, View.GONE);
                                        } else if (TextUtils.isEmpty(content) && item.type == 0 && (item.score == null || item.score.equals(""))) {
                                            holder.setVisibility2(R.id.score_content_lin, View.GONE);
                                        } else {
                                            if (!TextUtils.isEmpty(content)) {
                                                List ls = findMatchRange(keyword, content);
                                                if (ls != null) {
                                                    SpannableString spannableString = new SpannableString(content);
                                                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ms_style_bg)), (Integer) ls.get(0), (Integer) ls.get(1), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                                    holder.setText3(R.id.content_tv, spannableString);
                                                } else {
                                                    holder.setText2(R.id.content_tv, content);
                                                }
                                                holder.setVisibility2(R.id.content_tv, View.VISIBLE);
                                            } else {
                                                holder.setVisibility2(R.id.content_tv, View.GONE);
                                            }

                                            // The score itself is shown only for type 0. Reaching
                                            // here with empty content means type 0 with a score,
                                            // so the row still has something to show.
                                            if (item.type == 0 && item.score != null && !item.score.equals("")) {

                                                holder.setText2(R.id.score_tv, item.score);
                                                holder.setVisibility2(R.id.score_tv, View.VISIBLE);
                                            } else {
                                                holder.setVisibility2(R.id.score_tv, View.GONE);
                                            }
                                            // score_view appears only when both a score and
                                            // content are present, whatever the type.
                                            if (item.score != null && !item.score.equals("") && !TextUtils.isEmpty(content)) {
                                                holder.setVisibility2(R.id.score_view, View.VISIBLE);
                                            } else {
                                                holder.setVisibility2(R.id.score_view, View.GONE);
                                            }
                                            holder.setVisibility2(R.id.score_content_lin, View.VISIBLE);
                                        }

                                        // The first ¥ and the first 起 in the price get a 24 px
                                        // size and their own colours, while the rest keeps the
                                        // layout's style. A price missing either character just
                                        // skips that span.
                                        if (!TextUtils.isEmpty(item.minPrice)) {
                                            List ls1 = findMatchRange("¥", item.minPrice);
                                            List ls2 = findMatchRange("起", item.minPrice);
                                            SpannableString spannableString = new SpannableString(item.minPrice);
                                            if (ls1 != null) {
                                                spannableString.setSpan(new AbsoluteSizeSpan(24), (Integer) ls1.get(0), (Integer) ls1.get(1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ms_e44c4c)), (Integer) ls1.get(0), (Integer) ls1.get(1), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                            }
                                            if (ls2 != null) {
                                                spannableString.setSpan(new AbsoluteSizeSpan(24), (Integer) ls2.get(0), (Integer) ls2.get(1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ms_797c8d)), (Integer) ls2.get(0), (Integer) ls2.get(1), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                            }
                                            holder.setText3(R.id.price_tv, spannableString);
                                            holder.setVisibility2(R.id.price_tv, View.VISIBLE);
                                        } else {
                                            holder.setVisibility2(R.id.price_tv, View.GONE);
                                        }
                                        // Tag text and icon come from the two type maps. Unmapped
                                        // types get an empty tag and the default icon.
                                        holder.setText2(R.id.tag_tv, getTypeName(item.type));
                                        holder.setImageResource2(R.id.type_img, getTypeIcon(item.type));
                                    }
                                };
                                // A new adapter is installed for each accepted reply rather than
                                // updating the old one.
                                suggestListView.setAdapter(powerAdapter);
                                // setEmptyView makes the ListView switch between itself and
                                // emptyView depending on whether the adapter has rows. This also
                                // undoes the GONE set when the box was cleared.
                                suggestListView.setEmptyView(emptyView);
                            } catch (Exception e) {
                                // Any exception while building the list is reported with a short
                                // toast, and the previous adapter stays in place.
                                Toast.makeText(HourRoomKeywordActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(String s) {
                        // Failures are only logged, and the suggestions already on screen stay.
                        LogUtil.logInfo(s);
                    }
                });
            } else {
                // Raw path: the reply must be non-empty and must still match the box's text before
                // it is parsed.
                NetService.getNetService().sendRawRequest(getSugKeywordsUrl(keyword), bytes -> {
                    String result = new String(bytes);
                    if (!TextUtils.isEmpty(result) && keyword.equals(clearableEditText.getText().toString())) {
                        try {
                            RequestSearchEntity requestSearchEntity = JSON.parseObject(result, RequestSearchEntity.class);
                            // The list, listener and row binding below repeat the JSON branch's.
                            searchDataList = requestSearchEntity.getData();
                            suggestListView.setOnItemClickListener((AdapterView<?> adapterView, View view, int position, long l) -> {
                                SearchData searchData = searchDataList.get(position);
                                KeywordData keywordData = new KeywordData();
                                keywordData.nameCn = searchData.name;
                                keywordData.targetUrl = searchData.targetUrl;
                                keywordData.isNear = searchData.isNear;
                                keywordData.jumpMode = searchData.jumpMode;
                                saveHistory(keywordData);
                                if (searchData.jumpMode == 1) {
                                    if (searchData.targetUrl != null) {
                                        openHotelUrl(searchData.targetUrl, dateStr != null ? dateStr : "");
                                    }
                                    returnResult(keywordData);
                                } else if (searchData.jumpMode == 0 & searchData.isNear == 0) {
                                    returnResult(keywordData);
                                } else if (searchData.jumpMode == 0 & searchData.isNear == 1) {
                                    returnResult(keywordData);
                                }
                            });
                            // Same row binding as the JSON branch's adapter, so a layout change
                            // has to be made in both.
                            powerAdapter = new PowerAdapter<SearchData>(HourRoomKeywordActivity.this, R.layout.keyword_sug_item, searchDataList) {
                                @Override
                                protected void bindViewHolder(BaseViewHolder holder, SearchData item) {

                                    if (!TextUtils.isEmpty(item.name)) {
                                        List ls = findMatchRange(keyword, item.name);
                                        if (ls != null) {
                                            SpannableString spannableString = new SpannableString(item.name);
                                            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ms_style_bg)), (Integer) ls.get(0), (Integer) ls.get(1), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                            holder.setText3(R.id.title_tv, spannableString);
                                        } else {
                                            holder.setText2(R.id.title_tv, item.name);
                                        }
                                        holder.setVisibility2(R.id.title_tv, View.VISIBLE);
                                    } else {
                                        holder.setVisibility2(R.id.title_tv, View.GONE);
                                    }
                                    if (item.type == 0 && !TextUtils.isEmpty(item.starName)) {
                                        holder.setText2(R.id.start_name_tv, item.starName);
                                        holder.setVisibility2(R.id.start_name_tv, View.VISIBLE);
                                    } else {
                                        holder.setVisibility2(R.id.start_name_tv, View.GONE);
                                    }

                                    String content = "";
                                    if (item.type == 0) {
                                        content = item.mallName;
                                    } else if (item.type == 3) {
                                        content = item.groupName;
                                    } else {
                                        content = item.address;
                                    }
                                    if (TextUtils.isEmpty(content) && item.type != 0) {
                                        holder.setVisibility2(R.id.score_content_lin, View.GONE);
                                    } else if (TextUtils.isEmpty(content) && item.type == 0 && (item.score == null || item.score.equals(""))) {
                                        holder.setVisibility2(R.id.score_content_lin, View.GONE);
                                    } else {
                                        if (!TextUtils.isEmpty(content)) {
                                            List ls = findMatchRange(keyword, content);
                                            if (ls != null) {
                                                SpannableString spannableString = new SpannableString(content);
                                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ms_style_bg)), (Integer) ls.get(0), (Integer) ls.get(1), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                                holder.setText3(R.id.content_tv, spannableString);
                                            } else {
                                                holder.setText2(R.id.content_tv, content);
                                            }
                                            holder.setVisibility2(R.id.content_tv, View.VISIBLE);
                                        } else {
                                            holder.setVisibility2(R.id.content_tv, View.GONE);
                                        }

                                        if (item.type == 0 && item.score != null && !item.score.equals("")) {

                                            holder.setText2(R.id.score_tv, item.score);
                                            holder.setVisibility2(R.id.score_tv, View.VISIBLE);
                                        } else {
                                            holder.setVisibility2(R.id.score_tv, View.GONE);
                                        }
                                        if (item.score != null && !item.score.equals("") && !TextUtils.isEmpty(content)) {
                                            holder.setVisibility2(R.id.score_view, View.VISIBLE);
                                        } else {
                                            holder.setVisibility2(R.id.score_view, View.GONE);
                                        }
                                        holder.setVisibility2(R.id.score_content_lin, View.VISIBLE);
                                    }

                                    if (!TextUtils.isEmpty(item.minPrice)) {
                                        List ls1 = findMatchRange("¥", item.minPrice);
                                        List ls2 = findMatchRange("起", item.minPrice);
                                        SpannableString spannableString = new SpannableString(item.minPrice);
                                        if (ls1 != null) {
                                            spannableString.setSpan(new AbsoluteSizeSpan(24), (Integer) ls1.get(0), (Integer) ls1.get(1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ms_e44c4c)), (Integer) ls1.get(0), (Integer) ls1.get(1), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                        }
                                        if (ls2 != null) {
                                            spannableString.setSpan(new AbsoluteSizeSpan(24), (Integer) ls2.get(0), (Integer) ls2.get(1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ms_797c8d)), (Integer) ls2.get(0), (Integer) ls2.get(1), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                        }
                                        holder.setText3(R.id.price_tv, spannableString);
                                        holder.setVisibility2(R.id.price_tv, View.VISIBLE);
                                    } else {
                                        holder.setVisibility2(R.id.price_tv, View.GONE);
                                    }
                                    holder.setText2(R.id.tag_tv, getTypeName(item.type));
                                    holder.setImageResource2(R.id.type_img, getTypeIcon(item.type));
                                }
                            };
                            suggestListView.setAdapter(powerAdapter);
                            suggestListView.setEmptyView(emptyView);
                        } catch (Exception e) {
                            Toast.makeText(HourRoomKeywordActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        } else {
            // Empty text hides both views and sends no request. A reply still in flight for an
            // older word is dropped by the text check in its callback.
            suggestListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first occurrence of pattern in source as a two-element list of start and
     * exclusive end, or null when either string is null or empty or there is no match. It compares
     * a substring at each start index. The bound source.length() - pattern.length() + 1 keeps each
     * slice inside source and is zero or less when the pattern is longer, so that case returns
     * null. Example: pattern ab in xaby gives [1, 3].
     */
    private List findMatchRange(String pattern, String source) {
        if (pattern == null || source == null || pattern.equals("") || source.equals(""))
            return null;
        for (int index = 0; index < source.length() - pattern.length() + 1; index++) {
            String subStr = source.substring(index, index + pattern.length());
            if (pattern.equals(subStr)) {
                List ls = new ArrayList<Integer>();
                ls.add(index);
                ls.add(index + pattern.length());
                return ls;
            }

        }
        return null;
    }

    /**
     * Maps a suggestion type to its row icon. Types without a branch, such as 1, 2 or 7, fall back
     * to the same icon as type 0.
     */
    private int getTypeIcon(int type) {
        if (type == 0) { //"酒店"
            return R.drawable.ms_sug_hotel;
        } else if (type == 3) { //"品牌"
            return R.drawable.ms_sug_pinpai;
        } else if (type == 4) { //"行政区"
            return R.drawable.ms_sug_xingzhengqu;
        } else if (type == 5) { //"商圈"
            return R.drawable.ms_sug_shangquan;
        } else if (type == 6) { //"地点"
            return R.drawable.ms_sug_are;
        } else if (type == 8) { //"医院"
            return R.drawable.ms_sug_hotal;
        } else if (type == 9) { //"学校"
            return R.drawable.ms_sug_school;
        } else if (type == 10) { //"景点"
            return R.drawable.ms_sug_jingdian;
        } else if (type == 11) { //"地铁"
            return R.drawable.ms_sug_train;
        } else if (type == 12) { //"机场车站"
            return R.drawable.ms_sug_plane_car;
        } else if (type == 13) { //"集团"
            return R.drawable.ms_sug_jituan;
        }

        return R.drawable.ms_sug_hotel;
    }

    /**
     * 返回true, 代表list包含keywordData（并已将其移除）, 否则不包含
     */
    private boolean removeExisting(List<KeywordData> list, KeywordData keywordData) {
        // Only the first entry with an equal nameCn is removed, and TextUtils.equals treats two
        // nulls as equal.
        for (KeywordData item : list) {
            if (TextUtils.equals(keywordData.nameCn, item.nameCn)) {
                // Returning right after the removal ends the for-each loop. Continuing to iterate
                // an ArrayList after changing it would throw ConcurrentModificationException.
                list.remove(item);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the label for the same type codes that getTypeIcon handles. Any other code yields an
     * empty string, so the tag shows no text.
     */
    private String getTypeName(int type) {

        if (type == 0) { //"酒店"
            return "酒店";
        } else if (type == 3) { //"品牌"
            return "品牌";
        } else if (type == 4) { //"行政区"
            return "行政区";
        } else if (type == 5) { //"商圈"
            return "商圈";
        } else if (type == 6) { //"地点"
            return "地点";
        } else if (type == 8) { //"医院"
            return "医院";
        } else if (type == 9) { //"学校"
            return "学校";
        } else if (type == 10) { //"景点"
            return "景点";
        } else if (type == 11) { //"地铁"
            return "地铁";
        } else if (type == 12) { //"机场车站"
            return "机场车站";
        } else if (type == 13) { //"集团"
            return "集团";
        }
        return "";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Plain delegation; Enter is handled by the text box's own key listener.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The begin and end calls bracket super.onRestart so the instrumentation covers the
        // restart.
        NBSAppInstrumentation.activityRestartBeginIns(HourRoomKeywordActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        // The begin and end calls bracket super.onResume in the same way as onRestart.
        NBSAppInstrumentation.activityResumeBeginIns(HourRoomKeywordActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The state monitor is told of the start before super.onStart, and activityStartEndIns
        // closes the start after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(HourRoomKeywordActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The state monitor is told of the stop before super.onStop; there is no matching end call
        // here.
        NBSApplicationStateMonitor.getInstance().activityStopped(HourRoomKeywordActivity.class.getName());
        super.onStop();
    }
}
