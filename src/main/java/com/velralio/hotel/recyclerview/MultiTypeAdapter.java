package com.velralio.hotel.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A list of items of several classes, each shown by the MultiItemView registered for its class. */
public class MultiTypeAdapter extends RecyclerView.Adapter<ViewHolder> {

    private final List<Class<?>> classes = new ArrayList<>();
    private final List<MultiItemView<?>> views = new ArrayList<>();
    private List<?> items = new ArrayList<>();

    public <T> void register(Class<T> itemClass, MultiItemView<T> view) {
        classes.add(itemClass);
        views.add(view);
    }

    public void setItems(List<?> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    public List<?> getItems() {
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        int type = classes.indexOf(items.get(position).getClass());
        if (type < 0) {
            throw new IllegalStateException("no view registered for " + items.get(position).getClass());
        }
        return type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(views.get(viewType).getLayoutId(), parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((MultiItemView<Object>) views.get(holder.getItemViewType())).onBindView(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
