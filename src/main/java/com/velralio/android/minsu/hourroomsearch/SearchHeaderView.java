/*
 * Header widget for the hour-room search page that shows the saved history and hot words as tag
 * rows and turns taps into selections. It inflates its layout into itself and reads the presenter
 * from the owning HourRoomSearchActivity; the owner feeds it through showHistory and showHotWords.
 * A history tap or a plain hot word is saved through the presenter and passed to
 * activity.onSuggestionSelected. A hot word with an http Url instead opens that link and closes
 * the activity. The activity's presenter must exist before construction, because the constructor
 * reads it.
 */
package com.velralio.android.minsu.hourroomsearch;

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

public class SearchHeaderView extends FrameLayout {
    public RelativeLayout historyLayout;
    public TagFlowLayout historyTags;
    public TextView seeAroundView;
    public LinearLayout hotWordsLayout;          // 热搜
    public TagFlowLayout hotWordsTags;           // 热搜标签
    public TextView hotAreaLabel;                // 热门商圈
    public View hotAreaView;                     // 热门商圈分栏
    private TagAdapter<SuggestListItem> historyAdapter;
    private TagAdapter<SearchSugResp.HotSearchItem> hotWordsAdapter;
    private HourRoomSearchPresenter presenter;
    private HourRoomSearchActivity activity;

    public SearchHeaderView(HourRoomSearchActivity activity) {
        super(activity);
        this.activity = activity;
        this.presenter = this.activity.getPresenter();
        init();
    }

    private void bindViews() {
        historyLayout = (RelativeLayout) findViewById(R.id.rl_history);
        historyTags = (TagFlowLayout) findViewById(R.id.tagly_history);
        seeAroundView = (TextView) findViewById(R.id.tv_see_around_minsu);
        hotWordsLayout = (LinearLayout) findViewById(R.id.ll_hot_words);
        hotWordsTags = (TagFlowLayout) findViewById(R.id.tagly_hot_words);
        hotAreaLabel = (TextView) findViewById(R.id.tv_label_hot_business_area);
        hotAreaView = findViewById(R.id.v_hot_business);

        // Each click handler wraps its work in NBSActionInstrumentation enter and exit calls, so
        // the instrumentation library sees the action bracketed.
        seeAroundView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openSeeAround();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findViewById(R.id.iv_clear_history).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                clearHistory();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    void init() {
        presenter = activity.getPresenter();
        activity.getPresenter().getSourceType();
        // Inflating with this as the root attaches the layout to the view, which bindViews depends
        // on: its findViewById lookups would return null if it ran first.
        inflate(activity, R.layout.ms_item_header_search_page, this);
        bindViews();
    }

    public void showHistory(List<SuggestListItem> suggestListItems) {
        // Empty or null history hides the whole section.
        if (YouFangUtils.isEmpty(suggestListItems)) {
            historyLayout.setVisibility(GONE);
        } else {
            // A private copy backs both the adapter and the tap handler, so positions map to what
            // was drawn even if the caller's list changes later.
            final List<SuggestListItem> tempList = new ArrayList<>(suggestListItems);
            historyLayout.setVisibility(VISIBLE);
            // The adapter is created and attached once; later calls only swap its data.
            if (historyAdapter == null) {
                historyAdapter = new TagAdapter<SuggestListItem>(tempList){

                    @Override
                    public View getView(BaseFlowLayout parent, int position, SuggestListItem item) {
                        FrameLayout fl = (FrameLayout) inflate(activity, R.layout.ms_item_search_history, null);
                        CheckedTextView ctv = (CheckedTextView) fl.findViewById(R.id.ctv_name);
                        ctv.setText(item.Name);
                        return ctv;
                    }
                };
                historyTags.setAdapter(historyAdapter);
            } else {
                historyAdapter.setData(tempList);
            }
            // The listener is replaced on each call so it reads from the newest tempList, not the
            // one from the first call.
            historyTags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, BaseFlowLayout parent) {
                    onHistoryClick(tempList.get(position));
                    return true;
                }
            });
        }

    }

    public void clearHistory() {
        // The UI is cleared before the presenter wipes the stored history.
        historyTags.clearTags();
        historyLayout.setVisibility(GONE);
        presenter.clearHistory();
        reportEvent("cleanhistory", "youfangSearchPage");
    }

    private void onHistoryClick(SuggestListItem item) {
        reportEvent("history", "youfangSearchPage");
        // Saving moves the tapped item to the front of the history before the activity acts on it.
        presenter.saveHistory(item);
        activity.onSuggestionSelected(item);
    }

    public void openSeeAround() {
        // A bare item with Type 998 and no name tells onSuggestionSelected that this option was
        // chosen.
        SuggestListItem item = new SuggestListItem();
        item.Type = 998;
        activity.onSuggestionSelected(item);
    }

    public void setHotAreaVisible(boolean visible) {
        // The label and its divider are shown or hidden together.
        hotAreaLabel.setVisibility(visible ? VISIBLE : GONE);
        hotAreaView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showHotWords(final List<SearchSugResp.HotSearchItem> hotSearchItems) {
        if (hotSearchItems == null || hotSearchItems.size() == 0) {
            hotWordsLayout.setVisibility(GONE);
        } else {
            final List<SearchSugResp.HotSearchItem> tempList = new ArrayList<>(hotSearchItems);
            hotWordsLayout.setVisibility(VISIBLE);
            if (hotWordsAdapter == null) {
                hotWordsAdapter = new TagAdapter<SearchSugResp.HotSearchItem>(tempList){
                    @Override
                    public View getView(BaseFlowLayout parent, int position, SearchSugResp.HotSearchItem item) {
                        LinearLayout ll = (LinearLayout) inflate(activity, R.layout.ms_item_search_hot_words, null);
                        CheckedTextView ctv = (CheckedTextView) ll.findViewById(R.id.ctv_name);
                        ctv.setText(item.Title);
                        ImageView fire = (ImageView) ll.findViewById(R.id.iv_fire);
                        // Hot words with an http Url get the fire icon and bordered background;
                        // onHotWordClick applies the same test, so these are exactly the tags that
                        // open a link.
                        if (!TextUtils.isEmpty(item.Url) && item.Url.startsWith("http")) {
                            fire.setVisibility(VISIBLE);
                            ctv.setBackgroundResource(R.drawable.ms_btn_bg_grey_rect_and_orange_border_selector);
                        } else {
                            fire.setVisibility(GONE);
                            ctv.setBackgroundResource(R.drawable.ms_btn_bg_grey_f6f6f6_and_orange_selector);
                        }
                        return ll;
                    }
                };
                hotWordsTags.setAdapter(hotWordsAdapter);
            } else {
                hotWordsAdapter.setData(tempList);
            }
            hotWordsTags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, BaseFlowLayout parent) {
                    SearchSugResp.HotSearchItem item = tempList.get(position);
                    reportHotWordClick(position, item.Title);
                    onHotWordClick(item);
                    return true;
                }
            });
        }
    }

    private void onHotWordClick(SearchSugResp.HotSearchItem item) {
        // A link word opens through ExtRouteCenter and closes this screen; if opening throws, the
        // error is printed and the screen stays open.
        if (!TextUtils.isEmpty(item.Url) && item.Url.startsWith("http")) {
            try {
                ExtRouteCenter.open(activity, item.Url);
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A plain word becomes a synthetic item of Type 999 with an empty Id, saved to history
            // like any other pick.
            SuggestListItem sugItem = new SuggestListItem();
            sugItem.Name = item.Title;
            sugItem.Type = 999;
            sugItem.Id = "";
            presenter.saveHistory(sugItem);
            activity.onSuggestionSelected(sugItem);
        }
    }

    private void reportHotWordClick(int index, String name) {
        // Builds {"etinf": {"click": [{"r": index, "i": name}]}} with the index as a string, so
        // position 2 gives "r": "2".
        JSONArray array = new JSONArray();
        JSONObject obj = new JSONObject();
        obj.put("r", "" + index);
        obj.put("i", name);
        array.add(obj);

        InfoEvent infoEvent = new InfoEvent();
        JSONObject click = new JSONObject();
        click.put("click", array);
        infoEvent.put("etinf", click);
        reportEvent("hotsearch", "youfangSearchPage");
        EventReportTools.recordClickAndInfo("youfangSearchPage", "hotsearch", infoEvent);
    }

    private void reportEvent(String eventName, String pageName) {
    }

}
