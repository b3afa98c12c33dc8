/*
 * Lets the user reorder the home-page channels by dragging and choose which ones to show, keeping
 * both in TabHomeActivity.mPref. onCreate first fills extraOrderList. loadSortOrder then builds
 * sortOrderList from the saved "all_channel_order" string plus those extras, loadSelectedIds reads
 * "channel_in_home" into selectedIds, and buildChannelItems turns sortOrderList into channelItems.
 * A drop moves the same position in channelItems and sortOrderList, which keeps the two aligned
 * only while every id produced a ChannelItem. The OK button and the back key both run
 * saveAndFinish, which stores the order and selection and returns the selection string in the
 * result intent.
 */
package com.velralio.activity.others;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.R;
import com.dp.android.elong.RouteConfig;
import com.dp.android.widget.AutoAdjustTextView;
import com.velralio.adapter.ChannelItemAdapter;
import com.velralio.common.route.RouteCenter;
import com.velralio.ui.DragSortListView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@NBSInstrumented
public class AddChannelActivity extends BaseActivity {
    
    private ChannelItemAdapter channelAdapter;
    /**
     * Ids of checked channels. As a set, it ignores a repeated add, and its iteration order, not
     * the list order, decides the order of the saved selection string.
     */
    public HashSet<Integer> selectedIds = new HashSet<Integer>();
    /**
     * Rebuilt by buildChannelItems from sortOrderList; positions passed to drop and
     * setChannelChecked index into this list.
     */
    public List<ChannelItem> channelItems;
    private DragSortListView dragListView;
    private AutoAdjustTextView titleView;
    private ImageView backButton;
    private TextView okButton;
    private TextView cancelButton;
    private RelativeLayout toolsLayout;
    private ConcurrentHashMap<Integer, ChannelItem> mChannelItemList = new ConcurrentHashMap<Integer, ChannelItem>();
    //频道ID的排序序列
    private ArrayList<String> sortOrderList = new ArrayList<String>();
    //需追加到排序序列中的频道ID
    private List<String> extraOrderList = new ArrayList<String>();
    
    @Override
    protected void initContentView() {

        // The layout must be set before any of the findViewById calls below, or they return null.
        setContentView(R.layout.add_channel_top);

        titleView = (AutoAdjustTextView) findViewById(R.id.common_head_title);
        titleView.setText(R.string.my_packet);
        backButton = (ImageView)findViewById(R.id.common_head_back);
        // The back arrow is hidden and an explicit Cancel text button is shown in its place.
        backButton.setVisibility(View.GONE);
        cancelButton = (TextView)findViewById(R.id.cancel);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Leaves without saveAndFinish, so drag and checkbox changes are discarded and no
                // result is set here.
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        okButton = (TextView)findViewById(R.id.myelong_personal_center_head_ok);
        okButton.setVisibility(View.VISIBLE);
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                saveAndFinish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        
        toolsLayout = (RelativeLayout)findViewById(R.id.trip_tools);
        toolsLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
            	// The tools area opens the feedback route path through RouteCenter instead of
            	// editing channels.
            	RouteCenter.routeUrl(AddChannelActivity.this, RouteConfig.FlutterMyElongFeedback.getRoutePath());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
    
    /**
     * 完成修改
     */
    private void saveAndFinish() {
        setResult(RESULT_OK);
        // The order is written under "all_channel_order" before the selection is built and stored.
        saveSortOrder();
        Intent returnIntent = new Intent();
        // 将激活的项的ID存起来 带回去。
        Object[] idArray = selectedIds.toArray();

        // Each id is followed by ';', so the selection {0, 4} gives "0;4;" or "4;0;" depending on
        // HashSet order, and an empty selection gives "", which loadSelectedIds treats as nothing
        // selected.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < idArray.length; i++) {
            builder.append(idArray[i].toString());
            builder.append(";");
        }
        returnIntent.putExtra("id", builder.toString());
        Log.d("addAct", "Button onClick()   mIdSet: " + selectedIds
                + ",return str: " + builder.toString());
        // Stored under "channel_in_home", where loadSelectedIds reads it on the next visit;
        // apply() writes in the background.
        TabHomeActivity.mPref
                .edit()
                .putString("channel_in_home",
                        builder.toString()).apply();
        // The caller receives the same string in the "id" extra together with RESULT_OK.
        setResult(RESULT_OK, returnIntent);
        finish();
    }
    
    /**
     * 加载已选中的channel ID
     */
    private void loadSelectedIds() {

        // mPref must be non-null here; onCreate calls loadSortOrder first, which creates it when
        // missing.
        String idStr = TabHomeActivity.mPref.getString(
                "channel_in_home", null);
        if (idStr == null || idStr.length() == 0) {
            return;
        }
        // A saved "0;4;" splits to ["0","4"] because split drops trailing empty strings, and the
        // empty check below skips inner gaps such as "0;;4".
        String[] dynamicIds = idStr.split(";");
        if (dynamicIds != null && dynamicIds.length != 0) {
            for (int i = 0; i < dynamicIds.length; i++) {
                if (!dynamicIds[i].equals("")) {
                    // A non-numeric entry makes parseInt throw NumberFormatException and aborts
                    // onCreate.
                    selectedIds.add(Integer.parseInt(dynamicIds[i]));
                }
            }
            Log.d("addAct", "getDynamciIds() idStr: " + idStr + ",mIdSet: "
                    + selectedIds);
        }
    }

    /**
     * 构建所有channel对象列表
     */
    private void buildChannelItems() {
        channelItems = new ArrayList<ChannelItem>();
        // Maps each known id (0, 1, 2, 4, 5) to an item with its title and info strings, in
        // sortOrderList order. Any other id gets no item, which leaves channelItems shorter than
        // sortOrderList.
        for (int i = 0; i < sortOrderList.size(); i++) {
            int id = Integer.parseInt(sortOrderList.get(i));
            if (id == 0) {
                channelItems.add(new ChannelItem(0, getString(R.string.hangban),
                        getString(R.string.hangban_info), false));
            } else if (2 == id) {
                channelItems.add(new ChannelItem(2, getString(R.string.huilv),
                        getString(R.string.huilv_info), false));
            } else if (1 == id) {
                channelItems.add(new ChannelItem(1, getString(
                        R.string.lvxingqingdan),
                        getString(R.string.lvxingqingdan_info), false));
            } else if (4 == id) {
                ChannelItem channelItem = new ChannelItem(4,
                        getString(R.string.taxi_title),
                        getString(R.string.taxi_info), false);
                // pinned is assigned on the field because the constructor leaves it at false; of
                // all ids, only 5 ends up pinned.
                channelItem.pinned = false; // 置顶先设为false
                channelItems.add(channelItem);
            } else if (5 == id) {
                ChannelItem channelItem = new ChannelItem(5,
                        getString(R.string.gonglue_title),
                        getString(R.string.gonglue_info), false);
                channelItem.pinned = true;
                channelItems.add(channelItem);
            }
        }
    }
    
    /**
     * 读取排序
     */
    private void loadSortOrder(){

        // Creates the "homepage" preferences when TabHomeActivity has not yet done so, which is
        // why this must run before loadSelectedIds and saveSortOrder.
        if (TabHomeActivity.mPref == null)
            TabHomeActivity.mPref = getSharedPreferences(
                    "homepage", MODE_PRIVATE);

        String orderList = null;
        if (TabHomeActivity.mPref != null)
            orderList = TabHomeActivity.mPref.getString(
                    "all_channel_order", null);
        // With no saved order, the first launch starts from channels 0, 1 and 2.
        if (null == orderList)
            orderList = "0;1;2";

        String[] orderArray = orderList.split(";");
        for (int i = 0; i < orderArray.length; i++) {
            sortOrderList.add( orderArray[i]);
        }
        
        // Extras are appended only when missing: the default "0;1;2" becomes [0,1,2,4,5], while a
        // saved "5;0;1;2;4;" stays [5,0,1,2,4].
        for (int i = 0; i < this.extraOrderList.size(); i++) {
            if(!sortOrderList.contains(this.extraOrderList.get(i))){
                sortOrderList.add(this.extraOrderList.get(i));
            }
        }
        Log.d("mSortOrderList", "@@@@@@@@@@@@@ mSortOrderList: "+ sortOrderList);
    }

    /**
     * 需追加到排序中的频道ID
     */
    private void initExtraOrder(){
        // Must run before loadSortOrder, which appends these ids to the order when they are
        // absent.
        extraOrderList.add("4");
        extraOrderList.add("5");
    }
    
    @Override
    public void onCreate(Bundle b) {
    	NBSTraceEngine.startTracing(AddChannelActivity.class.getName());
        super.onCreate(b);
        
        // Order matters: extras before loading the order, and both the order and the selection
        // before building items and the adapter.
        initExtraOrder();
        
        loadSortOrder();// 读配置
        loadSelectedIds();// 从配置读出已选产品ID列表
        buildChannelItems();
        channelAdapter = new ChannelItemAdapter(this,-1);
        // Relies on the layout already being set, since onCreate itself never calls
        // setContentView.
        dragListView = (DragSortListView)findViewById(R.id.draglistview);
        dragListView.setAdapter(channelAdapter);
        dragListView.setDropListener(dropListener);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("addAct", "onKeyDown() ");
        // Back saves like OK rather than discarding like Cancel.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            saveAndFinish();
        }
        return super.onKeyDown(keyCode, event);
    }
    
    private DragSortListView.DropListener dropListener = new DragSortListView.DropListener(){

        @Override
        public void drop(int from, int to) {
            // Remove-then-insert shifts the items in between: moving from 0 to 2 on [0,1,2,4,5]
            // gives [1,2,0,4,5].
            if(from != to){
                ChannelItem item = channelItems.remove(from);
                channelItems.add(to, item);
                // The same move on sortOrderList lets saveSortOrder write the new order.
                String id = sortOrderList.remove(from);
                sortOrderList.add(to, id);
                channelAdapter.notifyDataSetChanged();
                logChannelItems();
            }
        }
        
    };
    
    private void logChannelItems(){
        for(ChannelItem item : channelItems){
            Log.d("chan", "title: " + item.title +",info: "+item.info);
        }
    }
    
    /**
     * item的选择状态改变
     * @param position
     * @param checkBox
     */
    public void setChannelChecked(int position,CheckBox checkBox){
        // Reads the box's new state, so it must be called after the toggle. A HashSet ignores
        // re-adding a present id and removing an absent one.
        if(checkBox.isChecked()){
            selectedIds.add(channelItems.get(position).id);
        } else {
            selectedIds.remove(channelItems.get(position).id);
        }
    }

    private void saveSortOrder() {
        // Writes every id, extras included, each followed by ';', so [1,2,0,4,5] becomes
        // "1;2;0;4;5;", which loadSortOrder splits back into the same list.
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i< sortOrderList.size(); i++) {
            builder.append(sortOrderList.get(i));
            builder.append(";");
        }
        TabHomeActivity.mPref.edit().putString("all_channel_order", builder.toString()).apply();
    }

    public class ChannelItem {
        public int id;
        public String title;
        public String info;
        public boolean pinned = false;

        public ChannelItem( int id,String title, String info,
                 boolean pinned) {
            this.id = id;
            this.title = title;
            this.info = info;
            
        }
    }
    
    /**
     * These lifecycle overrides only wrap the super calls with NBS instrumentation start and end
     * markers.
     */
    @Override
    public void onRestart() {
    	NBSAppInstrumentation.activityRestartBeginIns(AddChannelActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    
    @Override
    public void onResume() {
    	NBSAppInstrumentation.activityResumeBeginIns(AddChannelActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    
    @Override
    public void onStart() {
    	NBSApplicationStateMonitor.getInstance().activityStarted(AddChannelActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    
    @Override
    public void onStop() {
    	NBSApplicationStateMonitor.getInstance().activityStopped(AddChannelActivity.class.getName());
        super.onStop();
    }
    
}
