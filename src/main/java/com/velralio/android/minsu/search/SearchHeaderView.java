/*
 * Builds the header shown above search suggestions: a row of history tags, a row of hot-word tags,
 * a "see around" entry and a hot business area label. The constructor inflates the layout and
 * wires the clicks. The activity or presenter then pushes data in through showHistory,
 * showHotWords and setHotBusinessVisible. Each tap becomes a SuggestListItem that is saved through
 * the shared SearchPresenter and handed to SearchActivity.selectItem, except hot words with an
 * http URL, which open that URL and finish the activity.
 */
package com.velralio.android.minsu.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.minsu.R;
import com.velralio.android.minsu.repo.search.entity.SearchSugResp;
import com.velralio.android.minsu.repo.search.entity.SuggestListItem;
import com.velralio.android.minsu.utils.EventReportTools;
import com.velralio.android.minsu.utils.YouFangUtils;
import com.velralio.android.minsu.widget.flowlayout.BaseFlowLayout;
import com.velralio.android.minsu.widget.flowlayout.TagAdapter;
import com.velralio.android.minsu.widget.flowlayout.TagFlowLayout;
import com.velralio.common.route.ExtRouteCenter;
import com.velralio.countly.bean.InfoEvent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询输入框头部提示view
 *
 */

public class SearchHeaderView extends FrameLayout {
    /**
     * Host activity; it supplies the presenter and receives every item the header selects.
     */
    private SearchActivity activity;
    private SearchPresenter presenter;
    public RelativeLayout historyLayout;
    public TagFlowLayout historyTags;

    public TextView seeAroundView;
    public LinearLayout hotWordsLayout;
    public TagFlowLayout hotWordsTags;
    public TextView hotBusinessLabel;
    public View hotBusinessView;

    /**
     * Each adapter is created on the first non-empty data and after that only receives new data,
     * so each tag layout keeps one adapter for the life of this view.
     */
    private TagAdapter<SuggestListItem> historyAdapter;
    private TagAdapter<SearchSugResp.HotSearchItem> hotWordsAdapter;

    public SearchHeaderView(SearchActivity activity) {
        super(activity);
        this.activity = activity;
        presenter = this.activity.getPresenter();
        initView();
    }

    /**
     * Must run after the layout has been inflated into this view, because every lookup here
     * searches its children. Each click handler wraps its real action in instrumentation enter and
     * exit calls.
     */
    private void bindViews() {
        historyLayout = (RelativeLayout) findViewById(R.id.rl_history);
        historyTags = (TagFlowLayout) findViewById(R.id.tagly_history);
        seeAroundView = (TextView) findViewById(R.id.tv_see_around_minsu);
        hotWordsLayout = (LinearLayout) findViewById(R.id.ll_hot_words);
        hotWordsTags = (TagFlowLayout) findViewById(R.id.tagly_hot_words);
        hotBusinessLabel = (TextView) findViewById(R.id.tv_label_hot_business_area);
        hotBusinessView = findViewById(R.id.v_hot_business);

        seeAroundView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                openSearchAround();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        findViewById(R.id.iv_clear_history).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                clearHistory();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * A null or empty list hides the whole hot-word section and leaves the old adapter data in
     * place. The list is copied so the adapter and the click listener index the same snapshot even
     * if the caller later changes its list.
     */
    public void showHotWords(List<SearchSugResp.HotSearchItem> hotWords) {
        if (hotWords == null || hotWords.size() == 0) {
            hotWordsLayout.setVisibility(GONE);
            return;
        }

        final List<SearchSugResp.HotSearchItem> copy = new ArrayList<>(hotWords);
        hotWordsLayout.setVisibility(VISIBLE);
        if (hotWordsAdapter == null) {
            hotWordsAdapter = new TagAdapter<SearchSugResp.HotSearchItem>(copy) {

                @Override
                public View getView(BaseFlowLayout parent, int position,
                        SearchSugResp.HotSearchItem o) {
                    LinearLayout view = (LinearLayout) View.inflate(activity,
                            R.layout.ms_item_search_hot_words, null);
                    CheckedTextView name = (CheckedTextView) view.findViewById(R.id.ctv_name);
                    name.setText(o.Title);
                    ImageView fireIcon = (ImageView) view.findViewById(R.id.iv_fire);
                    // has action URL
                    if (!TextUtils.isEmpty(o.Url) && o.Url.startsWith("http")) {
                        fireIcon.setVisibility(VISIBLE);
                        name.setBackgroundResource(
                                R.drawable.ms_btn_bg_grey_rect_and_orange_border_selector);
                    } else {
                        fireIcon.setVisibility(GONE);
                        name.setBackgroundResource(
                                R.drawable.ms_btn_bg_grey_f6f6f6_and_orange_selector);
                    }
                    return view;
                }

            };
            hotWordsTags.setAdapter(hotWordsAdapter);
        } else {
            hotWordsAdapter.setData(copy);
        }
        // The listener is replaced on every call so it reads the newest copy; a tap at position 3
        // looks up copy.get(3), which is the item the adapter drew in that slot.
        hotWordsTags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, BaseFlowLayout parent) {
                SearchSugResp.HotSearchItem item = copy.get(position);
                reportHotSearchClick(position, item.Title);
                onHotWordClick(item);
                return true;
            }
        });
    }

    /**
     * The item carries only type 998; SearchPresenter.setSelectedItem stores no search condition
     * for that type.
     */
    public void openSearchAround() {
        SuggestListItem item = new SuggestListItem();
        item.Type = 998;
        activity.selectItem(item);
    }

    /**
     * The layout must be inflated into this view before bindViews looks up its children.
     */
    void initView() {
        presenter = activity.getPresenter();
        activity.getPresenter().getSearchType();
        inflate(activity, R.layout.ms_item_header_search_page, this);
        bindViews();
    }

    private void trackEvent(String action, String type) {
    }

    /* Container -> History tags */
    public void showHistory(List<SuggestListItem> historyItems) {
        // Hides the section when the helper reports the list empty. Otherwise, as with hot words,
        // the list is copied so tag positions and the click lookup share one snapshot.
        if (YouFangUtils.isEmpty(historyItems)) {
            historyLayout.setVisibility(GONE);
        } else {
            final List<SuggestListItem> copy = new ArrayList<>(historyItems);
            historyLayout.setVisibility(VISIBLE);
            if (historyAdapter == null) {
                historyAdapter = new TagAdapter<SuggestListItem>(copy) {

                    @Override
                    public View getView(BaseFlowLayout parent, int position,
                            SuggestListItem o) {
                        FrameLayout inflate = (FrameLayout) inflate(activity,
                                R.layout.ms_item_search_history, null);
                        CheckedTextView name = (CheckedTextView) inflate
                                .findViewById(R.id.ctv_name);
                        name.setText(o.Name);
                        return name;
                    }
                };
                historyTags.setAdapter(historyAdapter);
            } else {
                historyAdapter.setData(copy);
            }
            historyTags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

                @Override
                public boolean onTagClick(View view, int position, BaseFlowLayout parent) {
                    SuggestListItem item = copy.get(position);
                    onHistoryItemClick(item);
                    return true;
                }
            });
        }
    }

    /**
     * Clears the visible tags first, then asks the presenter to empty its list and overwrite the
     * stored history for the current city with an empty string.
     */
    public void clearHistory() {
        historyTags.clearTags();
        historyLayout.setVisibility(GONE);
        presenter.clearHistory();
        trackEvent("cleanhistory", "youfangSearchPage");
    }

    /**
     * saveHistory moves the item to the front of the stored list and makes the presenter redisplay
     * history before the activity acts on the selection.
     */
    private void onHistoryItemClick(SuggestListItem item) {
        trackEvent("history", "youfangSearchPage");
        presenter.saveHistory(item);
        activity.selectItem(item);
    }

    public void setHotBusinessVisible(boolean visible) {
        hotBusinessLabel.setVisibility(visible ? VISIBLE : GONE);
        hotBusinessView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * A link hot word opens through the router and then closes this activity; if opening throws,
     * the stack trace is printed and the activity stays open. Any other hot word becomes a type
     * 999 item with the title as Name and an empty Id, which joins history like a typed query, and
     * SearchPresenter.resetCityFilter keeps the destination fields for that type.
     */
    private void onHotWordClick(SearchSugResp.HotSearchItem item) {
        // has action URL
        if (!TextUtils.isEmpty(item.Url) && item.Url.startsWith("http")) {
            try {
                ExtRouteCenter.open(activity, item.Url);
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            SuggestListItem searchItem = new SuggestListItem();
            searchItem.Name = item.Title;
            searchItem.Type = 999;
            searchItem.Id = "";
            presenter.saveHistory(searchItem);
            activity.selectItem(searchItem);
        }
    }

    /* Report hot word clicked */
    private void reportHotSearchClick(int position, String title) {
        // Builds the payload {"etinf":{"click":[{"r":position,"i":title}]}} with the position as a
        // string, so a tap on the third tag titled "Beach" sends r "2" and i "Beach".
        JSONArray elementList = new JSONArray();
        JSONObject element = new JSONObject();
        element.put("r", "" + position);
        element.put("i", title);
        elementList.add(element);
        InfoEvent infoEvent = new InfoEvent();
        JSONObject etInfo = new JSONObject();
        etInfo.put("click", elementList);
        infoEvent.put("etinf", etInfo);
        trackEvent("hotsearch", "youfangSearchPage");
        EventReportTools.recordClickAndInfo("youfangSearchPage", "hotsearch", infoEvent);
    }

}
