/*
 * A RecyclerView that shows rows from pre-built item views instead of inflating them. Item views
 * arrive through addCachedItemView and are grouped by their row key. setRowInfoArray supplies one
 * map per position, whose "reuseId" picks the group and whose "height" is in dp. Holders are never
 * pooled, so each new holder takes a free cached view from its group in round-robin order.
 * setRowInfoArray also installs the adapter, bare or wrapped with a load-more footer, according to
 * setFootEnabled and setFootState.
 */
package com.qualerel.rn.widget.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.events.NativeGestureUtil;
import com.qualerel.rn.widget.loadcontrol.NormalAdapterWrapper;
import com.qualerel.rn.widget.recycleview.item.TCRecyclerItemView;
import com.qualerel.utils.LogCat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TCRecyclerView extends RecyclerView {


    private ItemAdapter itemAdapter;
    private TCLayoutManager layoutManager;

    /**
     * One map per list position. ItemAdapter reads it directly for item count, view type and
     * height.
     */
    private final List<Map> rowInfoList = new ArrayList<>();

    public TCRecyclerView(Context context) {
        super(context);
        initialize(context);
    }

    @Override
    public void forceLayout() {
        // Measures with the current size as an upper bound and lays out at the current bounds
        // right away, rather than only flagging a layout request.
        measure(
                View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.AT_MOST)
        );
        layout(getLeft(), getTop(), getRight(), getBottom());
        invalidate();
    }

    public int getChildCountFromAdapter() {
        return itemAdapter.getItemCount();
    }

    /**
     * Returns the live list, so changes to it reach the adapter.
     */
    public List<Map> getRowInfoList() {
        return rowInfoList;
    }

    private boolean interceptingTouch;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // When the list takes over a gesture, NativeGestureUtil tells React Native that a native
        // view now owns the touch.
        if (super.onInterceptTouchEvent(e)) {
            NativeGestureUtil.notifyNativeGestureStarted(this, e);
            interceptingTouch = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if ((e.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            if (interceptingTouch) {
                interceptingTouch = false;
            }
        }

        return super.onTouchEvent(e);
    }


    private boolean needsAdapterReset;

    public void setRowInfoArray(List<Map> rowInfoArray) {
        rowInfoList.clear();
        rowInfoList.addAll(rowInfoArray);
        layoutManager.reset();
        // The adapter is rebuilt only on first use or after setFootEnabled changed the footer
        // flag. Otherwise ItemAdapter keeps reading the refilled rowInfoList.
        if (getAdapter() == null || needsAdapterReset) {
            if (footEnabled) {
                // Footer holders of type 100000 are not pooled, since each wrapper owns a single
                // footer view.
                getRecycledViewPool().setMaxRecycledViews(100000,0);
                // Clearing first removes the old adapter's views before the new adapter binds.
                setAdapter(null);
                NormalAdapterWrapper normalAdapterWrapper = new NormalAdapterWrapper(itemAdapter, getContext());
                // Carries over the last state set through setFootState.
                normalAdapterWrapper.getFooter().setLoadingState(footState);
                setAdapter(normalAdapterWrapper);
            } else {
                setAdapter(null);
                setAdapter(itemAdapter);
            }

            needsAdapterReset = false;
        }
    }


    protected void initialize(Context context) {
        ItemAnimator itemAnimator = new NotAnimatedItemAnimator();
        setItemAnimator(itemAnimator);

        layoutManager = new TCLayoutManager(context);

        setLayoutManager(layoutManager);
        // With no off-screen cache and a pool size of zero per type, a view that leaves the screen
        // is detached. It then has no parent and can be handed out again by obtainItemView.
        setItemViewCacheSize(0);
        itemAdapter = new ItemAdapter(this);
        setNestedScrollingEnabled(false);
        setHasFixedSize(true);

        ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
    }



    public TCRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    void addCachedItemView(View view, int position) {
        itemAdapter.cacheItemView(view, position);
    }

    void onDataSetChanged() {
    }

    private boolean footEnabled;
    private int footState;

    public void setFootEnabled(boolean enabled) {
        // Only a change of value schedules a rebuild, which is applied at the next
        // setRowInfoArray.
        needsAdapterReset = footEnabled != enabled;
        footEnabled = enabled;
    }

    public void setFootState(int state) {
        footState = state;
    }

    private static class EmptyView extends View {

        public EmptyView(Context context) {
            super(context);
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<ViewHolder> {

        private final TCRecyclerView recyclerView;

        public ItemAdapter(TCRecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }
        /**
         * The views of one row key, plus the index of the next view to hand out.
         */
        private class Recycle {
            private int index = 0;
            private List<View> views = new ArrayList<>();
        }
        /**
         * Insertion-ordered, so a key's view type is the order in which it was first cached.
         */
        private Map<String,Recycle> recycleMap = new LinkedHashMap<>();

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            super.onViewRecycled(holder);
            LogCat.log("onViewRecycled",String.format("Position:%s,type:%s","" + holder.getAdapterPosition(),holder.getItemViewType()));
        }

        @NonNull
        private View obtainItemView(int type) {

            // -1 comes from an unknown or missing reuseId and yields an empty placeholder view.
            if (type >= 0) {
                Recycle recycle = recycleMap.get(getRecycleKeys().get(type));
                List<View> views = recycle.views;
                // The index wraps around the group: with 3 views and index 4, view 1 is taken. A
                // group exists only after a view was added to it, so its size is never zero here.
                View view = views.get(recycle.index >= views.size() ? recycle.index % views.size() : recycle.index);

                // If the chosen view is still attached, the first parentless view is used and
                // index points at it without advancing. If every view is attached, the busy view
                // is returned anyway.
                if (view.getParent() != null) {
                    for (int i = 0; i < views.size(); i++) {
                        View childItemView = views.get(i);
                        if (childItemView.getParent() == null) {
                            recycle.index = i;
                            return childItemView;
                        }
                    }

                    return view;
                }
                recycle.index++;
                return view;
            }

            return new EmptyView(recyclerView.getContext());
        }

        @NonNull
        private List getRecycleKeys(){
            List<String> values = new ArrayList<>();
            values.addAll(recycleMap.keySet());
            return values;
        }

        public void cacheItemView(View view, int position) {
            // Other view classes are ignored, and the position argument is not used.
            if (view instanceof TCRecyclerItemView) {
                TCRecyclerItemView itemView = (TCRecyclerItemView) view;
                String key = itemView.getRow();
                if(!recycleMap.containsKey(key)){
                    recycleMap.put(key,new Recycle());
                }
                recycleMap.get(key).views.add(itemView);
            }
        }

        @Override
        public int getItemCount() {
            return rowInfoList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return getRecycleKeys().indexOf(rowInfoList.get(position).get("reuseId")) ;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            View itemView = holder.itemView;
            if (itemView instanceof TCRecyclerItemView) {
                TCRecyclerItemView tcItemView = (TCRecyclerItemView) itemView;
                // The height is parsed from its text, so numbers and numeric strings both work,
                // then converted from dp to pixels; 44 at density 2 gives 88.
                double height = Double.valueOf(rowInfoList.get(position).get("height").toString());
                tcItemView.setHeight((int) PixelUtil.toPixelFromDIP(height));
                tcItemView.reloadRow(position);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // With pooling off for this type, RecyclerView creates a new holder each time, so
            // obtainItemView chooses a cached view again.
            recyclerView.getRecycledViewPool().setMaxRecycledViews(viewType,0);
            return new ViewHolder(obtainItemView(viewType)) {
            };

        }
    }

}
