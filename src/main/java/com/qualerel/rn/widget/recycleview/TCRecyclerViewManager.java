/*
 * Bridges a React Native list component named TCListView to an RNRefreshRecyclerView. Props supply
 * per-row descriptions (height and reuseId) and switch refresh, load and scrolling on or off.
 * Commands from JS rebind rows, end a refresh, set the footer state or scroll. Each new row list
 * is compared with the one the view already holds, and only a change in row count, reuseId or
 * height resets the whole adapter; otherwise just the visible items are rebound. Child views
 * created by React go into the list's item cache rather than being attached directly.
 */
package com.qualerel.rn.widget.recycleview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.qualerel.rn.widget.loadcontrol.NormalAdapterWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TCRecyclerViewManager extends ViewGroupManager<RNRefreshRecyclerView> {
    /**
     * Used only to parse the rowInfoString prop; HTML escaping affects output only, so disabling
     * it does not change parsing.
     */
    private Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Bit flags returned by checkChange that can be combined with |: HEIGHT_CHANGE is the low bit
     * and TYPE_CHANGE a higher one, so both fit in one int.
     */
    public static final int TYPE_CHANGE = 0x0010;
    public static final int HEIGHT_CHANGE = 0x0001;
    public static final int NO_CHANGE = 0x0000;

    /**
     * 检测数据刷新类型
     *
     * @param rowInfoList  当前的行信息
     * @param rowInfoList1 新的行信息
     * @return NO_CHANGE 无变化，HEIGHT_CHANGE 高度变化，TYPE_CHANGE 行数或类型变化（可组合）
     */
    private int checkChange(List<Map> rowInfoList, List<Map> rowInfoList1) {
        int flag = NO_CHANGE;
        // A different row count alone sets TYPE_CHANGE; the loop below compares only the rows the
        // two lists share.
        if (rowInfoList1.size() != rowInfoList.size()) {
            flag |= TYPE_CHANGE;
        }
        int length = Math.min(rowInfoList.size(), rowInfoList1.size());
        for (int i = 0; i < length; i++) {
            Map row1 = rowInfoList.get(i);
            Map row2 = rowInfoList1.get(i);
            // The first height mismatch sets HEIGHT_CHANGE and stops the scan, so reuseIds from
            // that row on are never compared; e.g. old heights [50,60] and new [50,70] of equal
            // size give 0x0001 even if row 1's reuseId also changed.
            if (!noHeightChange(row1, row2)) {
                flag |= HEIGHT_CHANGE;
                break;
            }
            // Skips the reuseId test once TYPE_CHANGE is set, since it cannot add anything
            // further.
            if ((flag & TYPE_CHANGE) != TYPE_CHANGE && !noChange(row1, row2)) {
                flag |= TYPE_CHANGE;
            }
        }
        return flag;
    }

    /**
     * Rows match only when their values are equal by equals(), so a value parsed as a different
     * type counts as a change; noHeightChange applies the same rule to height.
     */
    private boolean noChange(Map row1, Map row2) {
        Object reuseId1 = row1.get("reuseId");
        Object reuseId2 = row2.get("reuseId");
        return reuseId1.equals(reuseId2);
    }


    private boolean noHeightChange(Map row1, Map row2) {
        Object height1 = row1.get("height");
        Object height2 = row2.get("height");
        return height1.equals(height2);
    }

    /**
     * 区别数据刷新的类别，进行相应级别的刷新
     */
    private void refreshItems(final RNRefreshRecyclerView view, List<Map> data) {

        List<Map> rowInfoList = view.getRefreshableView().getRowInfoList();
        // Any nonzero flag replaces the row list and resets the adapter. The delayed task then
        // nudges the RecyclerView with a zero scroll and, only when the flag is exactly 0x0001
        // (heights changed, types did not), also forces a new layout.
        final int flag = checkChange(rowInfoList, data);
        if (flag != NO_CHANGE) {
            view.getRefreshableView().setRowInfoArray(data);
            view.getAdapter().notifyDataSetChanged();
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.getRefreshableView().scrollBy(0, 0);
                    if ((flag & (TYPE_CHANGE | HEIGHT_CHANGE)) == HEIGHT_CHANGE) {
                        view.getRefreshableView().forceLayout();
                    }
                }
            }, 100);

        } else {
            // With identical counts, heights and reuseIds the stored row list is kept and only the
            // on-screen items are rebound.
            view.rebindVisibleItems();
        }
    }

    /**
     * Treats y as an absolute target and x as a relative step. With the list at 300 and y = 500 it
     * smooth-scrolls down by 200. The work is posted to the view's message queue.
     */
    private void scrollBy(final RNRefreshRecyclerView view, final ReadableArray readableArray) {
        view.post(new Runnable() {
            @Override
            public void run() {
                int x = readableArray.getMap(0).getInt("x");
                int y = readableArray.getMap(0).getInt("y");
                int currentY = view.getCurrentScrollY();
                view.getRefreshableView().smoothScrollBy(x, y - currentY);
            }
        });
    }

    /**
     * Adds up the heights in dp of all rows before position, converts the sum to pixels and
     * scrolls by its difference from the current offset. E.g. heights 40 and 60 with position 2
     * give 100 dp, which is 200 px at density 2, so from an offset of 50 it scrolls by 150.
     */
    private void scrollToPosition(final RNRefreshRecyclerView view, final ReadableArray readableArray) {
        view.post(new Runnable() {
            @Override
            public void run() {
                int yCurrent = view.getCurrentScrollY();
                int position = readableArray.getMap(0).getInt("position");
                List data = view.getRefreshableView().getRowInfoList();
                double y = 0;
                for (int i = 0; i < position; i++) {
                    Map rowInfo = (Map) data.get(i);
                    // Goes through toString so both integer and floating-point height values parse
                    // as a double.
                    y += Double.valueOf(rowInfo.get("height").toString());
                }
                view.getRefreshableView().smoothScrollBy(0, (int) PixelUtil.toPixelFromDIP(y) - yCurrent);
            }
        });
    }

    @ReactProp(name = "rowInfoArray")
    @Deprecated
    public void setRowInfoArray(RNRefreshRecyclerView view, ReadableArray arr) {
        // Casts to ReadableNativeArray and passes the row maps straight to refreshItems.
        List<Map> data = (ArrayList) (((ReadableNativeArray) arr).toArrayList());
        this.refreshItems(view, data);
    }

    @ReactProp(name = "rowInfoString")
    public void setRowInfoString(RNRefreshRecyclerView view, String str) {
        try {
            // JSON null makes Gson return null, which is treated as an empty list. Malformed JSON
            // is dropped and the previous rows stay in place.
            List<Map> data = gson.fromJson(str, new TypeToken<List<Map>>() {
            }.getType());
            if (data == null) data = new ArrayList();
            this.refreshItems(view, data);
        } catch (JsonSyntaxException e) {
            // 格式错误的数据直接忽略
        }


    }

    @ReactProp(name = "enableLoad")
    public void enableLoad(RNRefreshRecyclerView view, boolean state) {
        // Keeps only the 1 bit (set by enableRefresh) from the current mode and adds 4 when
        // loading is on, so this prop leaves the refresh setting alone.
        int mode = view.getMode() & 1;
        if (state) {
            mode |= 4;
        }
        view.setMode(mode);
        view.getRefreshableView().setFootEnabled(state);
    }

    @ReactProp(name = "enableRefresh")
    public void enableRefresh(RNRefreshRecyclerView view, boolean state) {
        // Mirror of enableLoad: keeps the 4 bit and sets or clears the 1 bit.
        int mode = view.getMode() & 4;
        if (state) {
            mode |= 1;
        }
        view.setMode(mode);
    }

    @ReactProp(name = "enableScroll")
    public void enableScroll(RNRefreshRecyclerView view, boolean state) {
        view.setEnableScroll(state);
    }


    @ReactProp(name = "footState")
    public void footState(RNRefreshRecyclerView view, final int state) {
        // With a NormalAdapterWrapper only the footer state and the last visible item are
        // refreshed. Any other adapter gets a full notifyDataSetChanged, and with no adapter only
        // the stored state changes.
        view.getRefreshableView().setFootState(state);
        final RecyclerView.Adapter adapter = view.getAdapter();
        if (adapter != null) {
            if (adapter instanceof NormalAdapterWrapper) {
                ((NormalAdapterWrapper) adapter).getFooter().setLoadingState(state);
                view.refreshLastVisibleItem();
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Not a prop; it is reached only through the footMap command, and adapters other than
     * NormalAdapterWrapper ignore the texts.
     */
    public void footMap(RNRefreshRecyclerView view, final Map data) {
        final RecyclerView.Adapter adapter = view.getAdapter();
        if (adapter != null && adapter instanceof NormalAdapterWrapper) {
            ((NormalAdapterWrapper) adapter).getFooter().addStateTexts(data);
            view.refreshLastVisibleItem();
        }
    }

    /**
     * These ids must match getCommandsMap, which JS uses to send commands by name.
     */
    public static final int COMMAND_UPDATE_ROWS = 0;
    public static final int COMMAND_ON_REFRESH_COMPLETE = 1;
    public static final int COMMAND_FOOT_STATE = 2;
    public static final int COMMAND_SCROLL_TO_POSITION = 3;
    public static final int COMMAND_SCROLL_BY = 4;
    public static final int COMMAND_FOOT_MAP = 5;

    @Override
    public Map<String, Integer> getCommandsMap() {
        return MapBuilder.of(
                "updateRows",
                COMMAND_UPDATE_ROWS,
                "onRefreshComplete",
                COMMAND_ON_REFRESH_COMPLETE,
                "footState",
                COMMAND_FOOT_STATE,
                "scrollToPosition",
                COMMAND_SCROLL_TO_POSITION,
                "scrollBy",
                COMMAND_SCROLL_BY,
                "footMap",
                COMMAND_FOOT_MAP
        );
    }

    @Override
    public void receiveCommand(RNRefreshRecyclerView root, int commandId, ReadableArray args) {
        // The checks are independent ifs; a command missing a required argument key (footState,
        // position, or x and y) is silently ignored.
        if (commandId == COMMAND_UPDATE_ROWS) {
            root.rebindVisibleItems();
        }
        if (commandId == COMMAND_ON_REFRESH_COMPLETE) {
            // Ending a refresh also turns automatic bottom refresh back on.
            root.onRefreshComplete();
            root.setCurrentBottomAutoRefreshAble(true);
        }
        if (commandId == COMMAND_FOOT_STATE && args.size() > 0 && args.getMap(0).hasKey("footState")) {
            footState(root, args.getMap(0).getInt("footState"));
        }
        if (commandId == COMMAND_SCROLL_TO_POSITION && args.size() > 0 && args.getMap(0).hasKey("position")) {
            scrollToPosition(root, args);
        }
        if (commandId == COMMAND_SCROLL_BY && args.size() > 0 && args.getMap(0).hasKey("y") && args.getMap(0).hasKey("x")) {
            scrollBy(root, args);
        }
        if (commandId == COMMAND_FOOT_MAP && args.size() > 0) {
            footMap(root, args.getMap(0).toHashMap());
        }
    }

    @Override
    public String getName() {
        // JS must use this name for the component.
        return "TCListView";
    }

    @Override
    protected void onAfterUpdateTransaction(RNRefreshRecyclerView view) {
        super.onAfterUpdateTransaction(view);
    }

    @Override
    protected RNRefreshRecyclerView createViewInstance(ThemedReactContext reactContext) {
        RNRefreshRecyclerView rnRefreshRecyclerView = new RNRefreshRecyclerView(reactContext);
        rnRefreshRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Mode 0 starts with both the refresh (1) and load (4) bits clear until the enableRefresh
        // and enableLoad props arrive.
        rnRefreshRecyclerView.setMode(0);
        return rnRefreshRecyclerView;
    }

    @Override
    public void addView(RNRefreshRecyclerView parent, View child, int index) {
        // React children go into the list's item cache at their index instead of being added to
        // this ViewGroup.
        parent.getRefreshableView().addCachedItemView(child, index);
    }


    @Override
    public int getChildCount(RNRefreshRecyclerView view) {
        return view.getChildCount();
    }

    @Override
    public void removeAllViews(RNRefreshRecyclerView parent) {
        // Instead of removing views, this tells the list that its data changed.
        parent.getRefreshableView().onDataSetChanged();
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // Each name maps to the JS prop of the same name. ListLoadEvent, ListRefreshEvent and
        // ListScrollEvent dispatch these names.
        return MapBuilder.builder()
                .put("onFootLoad", MapBuilder.of("registrationName", "onFootLoad"))
                .put("onHeadRefresh", MapBuilder.of("registrationName", "onHeadRefresh"))
                .put("onDidScroll", MapBuilder.of("registrationName", "onDidScroll"))
                .build();
    }
}
