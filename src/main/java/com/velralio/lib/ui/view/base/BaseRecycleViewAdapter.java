/*
 * Drives a RecyclerView from a list of items, where each item's view type picks a registered
 * ItemViewTemplate that inflates and fills that row. Subclasses map an item to a type in
 * resolveViewType. onCreateViewHolder looks up the template for that type and wraps the inflated
 * view in a BaseViewHolder. onBindViewHolder hands the item to that holder, which calls back into
 * the template. Templates must be registered before rows are created, and the click listener is
 * copied into each holder when it is made.
 */
package com.velralio.lib.ui.view.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecycleViewAdapter<T extends IRecyclerItemBean> extends RecyclerView.Adapter {

    private List<IRecyclerItemBean> items;
    /**
     * Templates keyed by their getItemType(), created lazily on the first addItemViewTemplate
     * call.
     */
    private SparseArray<ItemViewTemplate> itemViewTemplates;
    private OnItemClickListener itemClickListener;

    public void addItemViewTemplate(ItemViewTemplate itemViewTemplate) {
        if (itemViewTemplates == null) {
            itemViewTemplates = new SparseArray<>();
        }
        if (itemViewTemplate == null) {
            throw new RuntimeException("error, itemView can not be null");
        }
        // SparseArray.put means a later template with the same type replaces the earlier one.
        itemViewTemplates.put(itemViewTemplate.getItemType(), itemViewTemplate);
    }

    /**
     * Empties the templates as well as the items, so rows created afterwards are blank views until
     * templates are added again. The list emptied is the caller's own list passed to setItems.
     */
    public void clear() {
        if (itemViewTemplates != null) {
            itemViewTemplates.clear();
        }
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    public List<IRecyclerItemBean> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (items != null) {
            // The unchecked cast relies on setItems having stored a List<T>.
            T item = (T) items.get(position);
            int viewType = resolveViewType(item);
            return viewType;
        } else {
            return super.getItemViewType(position);
        }
    }

    public abstract int resolveViewType(T item);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (items != null) {
            T item = (T) items.get(position);
            // Every holder comes from onCreateViewHolder, which only builds BaseViewHolder, so
            // this cast holds.
            BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            baseViewHolder.bind(item, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        BaseViewHolder viewHolder;
        // A type with no template gets an empty View and a null template, so binding that row does
        // nothing.
        if (itemViewTemplates == null || itemViewTemplates.get(viewType) == null) {
            View itemView = new View(parent.getContext());
            viewHolder = new BaseViewHolder(itemView, null);
        } else {
            View itemView = itemViewTemplates.get(viewType).createView(parent, BaseRecycleViewAdapter.this);
            viewHolder = new BaseViewHolder(itemView, itemViewTemplates.get(viewType));
        }
        // The listener current at creation is copied in, so holders that already exist keep the
        // earlier listener.
        viewHolder.setOnItemClickListener(itemClickListener);
        return viewHolder;
    }

    /**
     * Null is ignored and the previous items stay. The caller's list is stored directly rather
     * than copied, so later edits to it show here after a notify.
     */
    public void setItems(List<T> items) {
        if (items == null) {
            return;
        }
        this.items = (List) items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static interface OnItemClickListener<T> {
        public void onItemClick(T t);
    }

    public interface CustomItemViewTypePolicy<T> {

        public int resolveViewType(T item);
    }

    public static abstract class ItemViewTemplate<T> {
        abstract public int getItemType();

        abstract public int getLayoutId();

        private int viewType;
        private BaseRecycleViewAdapter adapter;

        /**
         * Remembers the adapter so that getItem and getItemCount can reach it; both fail on a null
         * adapter until this has run. Inflating with a null root drops the layout's own root
         * params, so full-width, wrap-content params are set here.
         */
        public View createView(ViewGroup parent, BaseRecycleViewAdapter adapter) {
            this.adapter = adapter;
            View item = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            item.setLayoutParams(params);
            return item;
        }

        public int getViewType() {
            return viewType;
        }

        public int getItemCount() {
            return adapter.getItemCount();
        }

        public T getItem(int position) {
            if (adapter.getItems() != null) {
                return (T) adapter.getItems().get(position);
            }
            return null;
        }

        abstract public void bindView(View view, T t);

        void bind(View view, T t, int viewType) {
            this.viewType = viewType;
            bindView(view, t);
        }
    }
}
