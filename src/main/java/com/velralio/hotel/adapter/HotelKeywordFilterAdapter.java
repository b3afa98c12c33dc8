package com.velralio.hotel.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.ui.FlowLayout;
import com.velralio.hotel.utils.HotelUtils;

import java.util.List;

public class HotelKeywordFilterAdapter extends RecyclerView.Adapter<HotelKeywordFilterAdapter.CategoryHolder> {

    public interface KeywordFilterListener {
        void onKeywordFilterClick(FilterItemResult item, FilterItemResult category, int pos);
    }

    private final Activity activity;
    private final List<FilterItemResult> categories;
    private KeywordFilterListener keywordFilterListener;
    private int showType;

    public HotelKeywordFilterAdapter(Activity activity, List<FilterItemResult> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    public void setKeywordFilterListener(KeywordFilterListener keywordFilterListener) {
        this.keywordFilterListener = keywordFilterListener;
    }

    /** 1 on the city page, where a category shows at most one row of its keywords. */
    public void setShowType(int showType) {
        this.showType = showType;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout block = new LinearLayout(activity);
        block.setOrientation(LinearLayout.VERTICAL);
        block.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CategoryHolder(block);
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, final int position) {
        final FilterItemResult category = categories.get(position);
        holder.block.removeAllViews();
        TextView title = new TextView(activity);
        title.setText(category.getFilterName());
        holder.block.addView(title);
        FlowLayout keywords = new FlowLayout(activity);
        if (showType == 1) {
            keywords.setMaxShowlines(1);
        }
        List<FilterItemResult> items = category.getFilterList();
        if (items != null) {
            for (final FilterItemResult item : items) {
                TextView keyword = new TextView(activity);
                keyword.setText(item.getFilterName());
                int padding = HotelUtils.dip2px(8);
                keyword.setPadding(padding, padding / 2, padding, padding / 2);
                keyword.setMinHeight(HotelUtils.dip2px(40));
                keyword.setGravity(Gravity.CENTER);
                keyword.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (keywordFilterListener != null) {
                            keywordFilterListener.onKeywordFilterClick(item, category, position);
                        }
                    }
                });
                keywords.addView(keyword);
            }
        }
        holder.block.addView(keywords);
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {
        final LinearLayout block;

        CategoryHolder(LinearLayout block) {
            super(block);
            this.block = block;
        }
    }
}
