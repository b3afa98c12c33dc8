/*
 * A screen where a guest picks room preferences, an expected arrival time and free text, then
 * returns those choices to the caller. onCreate reads the option groups, the options checked
 * earlier and the text from the Intent. initLoadingDialog then sorts the groups into a room row
 * and an arrival row, re-checks earlier choices by their cn text, and fills the list with head,
 * rows and end item. The rows call back through CheckSpecailNeed to redraw or to store the text.
 * The confirm and back buttons both run initCtripPromotion, which collects the checked options and
 * finishes with RESULT_OK. initLoadingDialog uses the adapter created in initContentView, so that
 * must already have run.
 */
package com.velralio.hotel.activity.specialneed;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dp.android.elong.Utils;
import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.activity.specialneed.item.SpecialNeedEndItem;
import com.velralio.hotel.activity.specialneed.item.SpecialNeedHeadItem;
import com.velralio.hotel.activity.specialneed.item.SpecialNeedItem;
import com.velralio.hotel.activity.specialneed.item_view.SpecialNeedEndItemView;
import com.velralio.hotel.activity.specialneed.item_view.SpecialNeedHeadItemView;
import com.velralio.hotel.activity.specialneed.item_view.SpecialNeedItemView;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HotelSpecialNeed;
import com.velralio.hotel.recyclerview.MultiTypeAdapter;
import com.velralio.hotel.recyclerview.RecycleViewDivider;
import com.velralio.hotel.utils.StatusBarUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class GlobalHotelSpecialNeedActivity extends BaseVolleyActivity<IResponse<?>> implements SpecialNeedItem.CheckSpecailNeed {

    /**
     * Option groups from the "specialNeed" extra; may be null, in which case both rows stay empty.
     */
    private List<HotelSpecialNeed> specialNeeds;

    private MultiTypeAdapter adapter;
    RecyclerView recyclerView;

    /**
     * Row entries share the selects lists of specialNeeds by reference, so checking an option in a
     * row changes the same select objects that collectCheckedSelects later reads.
     */
    private SpecialNeedItem arrivalTimeItem;
    private SpecialNeedItem roomNeedItem;

    /**
     * Holds the previously checked options from the Intent until confirm replaces it with a
     * freshly collected list.
     */
    private ArrayList<HotelSpecialNeed.HotelSpecailNeedSelect> checkedSelects;
    /**
     * Free text, first taken from the Intent and then updated by onContentChanged.
     */
    private String specialNeedsContent;

    //从展示数据中收集选中数据集合
    private ArrayList<HotelSpecialNeed.HotelSpecailNeedSelect> collectCheckedSelects(){
        // Result order is all checked room options in group order, then arrival options; null
        // groups, null selects lists and null options are skipped.
        ArrayList<HotelSpecialNeed.HotelSpecailNeedSelect> checkedSelects = new ArrayList<HotelSpecialNeed.HotelSpecailNeedSelect>();

        if (roomNeedItem != null && roomNeedItem.list != null) {
            for (int i = 0; i < roomNeedItem.list.size(); i++) {
                HotelSpecialNeed specialNeed = roomNeedItem.list.get(i);
                if(specialNeed != null && specialNeed.selects != null){
                    for (int j = 0; j < specialNeed.selects.size(); j++) {
                        HotelSpecialNeed.HotelSpecailNeedSelect list = specialNeed.selects.get(j);
                        if(list != null && list.isChecked){//选中了
                            checkedSelects.add(list);
                        }
                    }
                }
            }
        }

        if (arrivalTimeItem != null && arrivalTimeItem.list != null) {
            for (int i = 0; i < arrivalTimeItem.list.size(); i++) {
                HotelSpecialNeed specialNeed = arrivalTimeItem.list.get(i);
                if(specialNeed != null && specialNeed.selects != null){
                    for (int j = 0; j < specialNeed.selects.size(); j++) {
                        HotelSpecialNeed.HotelSpecailNeedSelect list = specialNeed.selects.get(j);
                        if(list != null && list.isChecked){//选中了
                            checkedSelects.add(list);
                        }
                    }
                }
            }
        }

        return checkedSelects;
    }

    /**
     * Builds the two preference rows from specialNeeds, restores earlier checks, and replaces the
     * adapter items with the finished list.
     */
    private void initLoadingDialog(){
        // Both rows start with empty lists, so the later null checks on list always pass and only
        // the size check decides whether a row is shown.
        roomNeedItem = new SpecialNeedItem();
        roomNeedItem.title = "您希望安排怎样的房间";
        roomNeedItem.des = "";
        roomNeedItem.list = new ArrayList<HotelSpecialNeed>();
        roomNeedItem.specailNeed = this;

        arrivalTimeItem = new SpecialNeedItem();
        arrivalTimeItem.title = "预计抵达时间";
        arrivalTimeItem.des = "";
        arrivalTimeItem.list = new ArrayList<HotelSpecialNeed>();
        arrivalTimeItem.specailNeed = this;

        if (specialNeeds != null) {

            boolean first = false;
            for (int i = 0; i < specialNeeds.size(); i++) {
                // Any group whose title contains "时间" goes to the arrival row; if several match,
                // each adds its own entry but des ends up as the last one's desc.
                if(specialNeeds.get(i) != null && !TextUtils.isEmpty(specialNeeds.get(i).title) && specialNeeds.get(i).title.contains("时间")){
                    //  预计抵达时间
                    arrivalTimeItem.title = "预计抵达时间";
                    arrivalTimeItem.des = specialNeeds.get(i).desc;
                    HotelSpecialNeed arrivalItem = new HotelSpecialNeed();
                    arrivalItem.selects = specialNeeds.get(i).selects;
                    arrivalTimeItem.list.add(arrivalItem);
                }else {
                    // Other groups are kept only when they have at least one option; a null group
                    // or an empty selects list is dropped.
                    HotelSpecialNeed specialNeed = new HotelSpecialNeed();
                    if (specialNeeds.get(i) != null && specialNeeds.get(i).selects != null && specialNeeds.get(i).selects.size() > 0) {
                        // The group's title is chosen from its first option's cn: if it contains
                        // "烟" it becomes the smoking group.
                        if(!TextUtils.isEmpty(specialNeeds.get(i).selects.get(0).cn) && specialNeeds.get(i).selects.get(0).cn.contains("烟")){
                            specialNeed.title = "吸烟偏好";
                        }else {
                          // Only the first non-smoking group gets the floor title; later ones keep
                          // a null title. For groups [floor, bed, smoking], floor gets the title,
                          // bed has none, and smoking gets "吸烟偏好".
                          if(!first){
                             specialNeed.title = "楼层及其他偏好(多选)";
                          }
                            first = true;
                        }
                        specialNeed.selects = specialNeeds.get(i).selects;
                        roomNeedItem.list.add(specialNeed);

                    }
                }

            }
        }
        // Must run after both rows are filled, because it walks their lists.
        restoreCheckedState();

        // Item order is head, room row if it has entries, arrival row if it has entries, and
        // always the end item.
        List<Object> items = new ArrayList<>();
        items.add(new SpecialNeedHeadItem());
        if(roomNeedItem != null && roomNeedItem.list != null && roomNeedItem.list.size() > 0){
            items.add(roomNeedItem);
        }

        if(arrivalTimeItem != null && arrivalTimeItem.list != null && arrivalTimeItem.list.size() > 0){
            items.add(arrivalTimeItem);
        }

        // The end item gets the current text and this screen as its callback, so edits arrive in
        // onContentChanged.
        SpecialNeedEndItem endItem = new SpecialNeedEndItem();
        endItem.specialNeedsContent = specialNeedsContent;
        endItem.specailNeed = this;
        items.add(endItem);

        adapter.setItems(items);
    }

    //确定
    private void initCtripPromotion(){
        // Collected again at confirm time, so the result reflects the current check marks and not
        // the list passed in.
        checkedSelects = collectCheckedSelects();
        Intent intent = new Intent();
        intent.putExtra("specialNeedCheckedList",checkedSelects);
        // Text is added only when non-empty, so for null or empty text the caller finds no
        // "specialNeedsContent" extra.
        if(!TextUtils.isEmpty(specialNeedsContent)){
            intent.putExtra("specialNeedsContent",specialNeedsContent);

        }
        // Back also comes through here, so leaving the screen either way returns RESULT_OK with
        // the current choices.
        setResult(RESULT_OK, intent);
        finish();
    }

    //重新打开时候恢复状态
    private void  restoreCheckedState(){
        // Matching is by equal cn text, not by object identity: every shown option whose cn equals
        // any earlier option's cn is checked. Flags are only set to true, never cleared. With
        // earlier ["A"] and shown options A and B, only A ends up checked.
        if(checkedSelects != null){
            if (roomNeedItem != null && roomNeedItem.list != null) {
                for (int i = 0; i < roomNeedItem.list.size(); i++) {
                    HotelSpecialNeed specialNeed = roomNeedItem.list.get(i);
                    if(specialNeed != null && specialNeed.selects != null){
                        for (int j = 0; j < specialNeed.selects.size(); j++) {
                            for (int a = 0; a < checkedSelects.size(); a++) {
                                if(specialNeed.selects.get(j).cn.equals(checkedSelects.get(a).cn)){
                                    specialNeed.selects.get(j).isChecked = true;
                                }
                            }
                        }
                    }
                }
            }
        }

        // The extra size check changes nothing, because an empty list would make the inner loop do
        // no work anyway.
        if(checkedSelects != null && checkedSelects.size() > 0){
            if (arrivalTimeItem != null && arrivalTimeItem.list != null) {
                for (int i = 0; i < arrivalTimeItem.list.size(); i++) {
                    HotelSpecialNeed specialNeed = arrivalTimeItem.list.get(i);
                    if(specialNeed != null && specialNeed.selects != null){
                        for (int j = 0; j < specialNeed.selects.size(); j++) {
                            for (int a = 0; a < checkedSelects.size(); a++) {
                                if(specialNeed.selects.get(j).cn.equals(checkedSelects.get(a).cn)){
                                    specialNeed.selects.get(j).isChecked = true;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Callback the rows reach through specailNeed; it rebinds every row so that all check marks
     * are redrawn.
     */
    @Override
    public void onSelectionChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Only stores the text; it is read back when confirm builds the result.
     */
    @Override
    public void onContentChanged(String content) {
        specialNeedsContent  = content;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setContentView(R.layout.ih_global_hotel_special_need);

        findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                initCtripPromotion();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        findViewById(R.id.common_head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                initCtripPromotion();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // Adds the row divider, using a 12dp spacing converted to pixels.
        recyclerView.addItemDecoration(new RecycleViewDivider (
                this, 1, Utils.dip2px(this,12f), Color.parseColor("#edf0f5")) {
        });
        adapter = new MultiTypeAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Maps each item class to the view that binds it; an item of an unregistered class could
        // not be bound.
        adapter.register(SpecialNeedHeadItem.class, new SpecialNeedHeadItemView());
        adapter.register(SpecialNeedItem.class, new SpecialNeedItemView());
        adapter.register(SpecialNeedEndItem.class, new SpecialNeedEndItemView());

        // Placeholder list holding one empty SpecialNeedItem until initLoadingDialog replaces the
        // items.
        List<Object> items = new ArrayList<>();
        items.add(new SpecialNeedItem());
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(GlobalHotelSpecialNeedActivity.class.getName());
        super.onCreate(bundle);
        StatusBarUtil.initStatusBar(this);

        // The unchecked casts assume the extras were ArrayLists; a missing extra gives null, which
        // initLoadingDialog and restoreCheckedState both tolerate.
        specialNeeds = (ArrayList<HotelSpecialNeed>) getIntent()
                .getSerializableExtra("specialNeed");

        checkedSelects = (ArrayList<HotelSpecialNeed.HotelSpecailNeedSelect>) getIntent()
                .getSerializableExtra("specialNeedCheckedList");

        // Read as a Serializable and cast, so the extra must have been put as a String or be
        // absent.
        specialNeedsContent = (String) getIntent()
                .getSerializableExtra("specialNeedsContent");

        setHeader("住客偏好");

        // Runs after all three extras are read, because it uses specialNeeds, checkedSelects and
        // specialNeedsContent.
        initLoadingDialog();

        NBSAppInstrumentation.activityCreateEndIns();
    }
    /**
     * Each lifecycle override surrounds its super call with the NBS begin and end calls and adds
     * no other behavior.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(GlobalHotelSpecialNeedActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(GlobalHotelSpecialNeedActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(GlobalHotelSpecialNeedActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
        @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(GlobalHotelSpecialNeedActivity.class.getName());
        super.onStop();
    }
}
