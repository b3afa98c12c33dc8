/*
 * A RecyclerView adapter for the suggestion list that showSuggestions assembles. Each item's
 * ableClick flag picks its row kind. Clickable items become result rows with a ResultClickListener
 * attached when the row is created. Non-clickable items become section-title rows. Binding reads
 * the activity's live search text for highlighting, its icon mapping and its current city.
 */
package com.velralio.android.minsu.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.minsu.R;
import com.velralio.android.minsu.base.DefaultAdapter;
import com.velralio.android.minsu.repo.search.entity.SuggestListItem;
import com.velralio.android.minsu.search.SearchActivity.DividerViewHolder;
import com.velralio.android.minsu.search.SearchActivity.SearchResultViewHolder;

class SuggestAdapter extends DefaultAdapter<SuggestListItem, RecyclerView.ViewHolder> {

    final SearchActivity activity;

    SuggestAdapter(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // A missing item is treated as a result row.
        SuggestListItem item = getItem(position);
        if (item != null) {
            return item.ableClick ? 1 : 2;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // getItemViewType produces only 1 or 2, so one of these two cases is always taken.
        switch (viewType) {
            case 1: {
                View view = inflater.inflate(R.layout.ms_item_search_suggest_result_list, parent,
                        false);
                SearchResultViewHolder resultViewHolder = new SearchResultViewHolder(view);

                // The listener is attached once per created view, not per bind. It finds its item
                // through the holder's position at click time, so recycled rows still report the
                // right item.
                view.setOnClickListener(new ResultClickListener(this, resultViewHolder));
                return resultViewHolder;

            }
            case 2: {
                View view = inflater.inflate(R.layout.ms_item_search_divider, parent,
                        false);
                DividerViewHolder dividerViewHolder = new DividerViewHolder(view);

                return dividerViewHolder;
            }
            default:
                break;
        }
        return null;
    }

    /**
     * Rows are reused, so every branch sets the visibility of each optional view rather than
     * relying on its earlier state.
     */
    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, SuggestListItem item) {
        if (holder instanceof SearchResultViewHolder) {
            SearchResultViewHolder resultViewHolder = (SearchResultViewHolder) holder;

            // A comma-separated name shows its first segment as the label and its second as the
            // subtitle, and any further segments are ignored. For example, "A,B,C" gives label "A"
            // and subtitle "B". Without a comma the whole name is the label and the subtitle is
            // empty.
            String label = item.Name, subLabel = "";
            if (!TextUtils.isEmpty(label) && item.Name.contains(",")) {
                String[] arr = item.Name.split(",");
                if (arr.length > 0)
                    label = arr[0];
                if (arr.length > 1)
                    subLabel = arr[1];
            }
            // The label is highlighted against the trimmed text currently in the search box, not
            // against the query that produced this list.
            resultViewHolder.labelView.setText(activity.getPresenter().highlightMatch(
                    activity.searchInput.getText().toString().trim(), label));
            resultViewHolder.typeView.setText(item.TypeName);
            int imgResId = activity.getAreaIcon(item.Type);
            resultViewHolder.imageView.setImageResource(imgResId);
            // Type 4 rows hide the subtitle and show the house details, with price, business area
            // and distance each hidden when empty.
            if (item.Type == 4) {
                resultViewHolder.subTitleView.setVisibility(View.GONE);
                resultViewHolder.houseDescContainer.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.Price)) {
                    resultViewHolder.priceView.setText(item.Price);
                    resultViewHolder.priceView.setVisibility(View.VISIBLE);
                } else {
                    resultViewHolder.priceView.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(item.BusinessAreaName)) {
                    resultViewHolder.businessAreaView.setText(item.BusinessAreaName);
                    resultViewHolder.businessAreaView.setVisibility(View.VISIBLE);
                } else {
                    resultViewHolder.businessAreaView.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(item.Distance)) {
                    resultViewHolder.distanceView.setText(item.Distance);
                    resultViewHolder.distanceView.setVisibility(View.VISIBLE);
                } else {
                    resultViewHolder.distanceView.setVisibility(View.GONE);
                }
            } else {
                resultViewHolder.houseDescContainer.setVisibility(View.GONE);
                // For other row types, the subtitle appears only on other-city items that have a
                // second name segment.
                if (!item.isCurrentCity && !TextUtils.isEmpty(subLabel)) {
                    resultViewHolder.subTitleView.setVisibility(View.VISIBLE);
                    resultViewHolder.subTitleView.setText(subLabel);
                } else {
                    resultViewHolder.subTitleView.setVisibility(View.GONE);
                }
            }
        } else {
            DividerViewHolder dividerViewHolder = (DividerViewHolder) holder;
            // The current-city section title is built from the activity's city name, or from null
            // when no city was passed in. The other section uses the fixed other-city title.
            if (item.isCurrentCity) {
                dividerViewHolder.titleView.setText(SearchPresenter.buildQueryHint(activity.currentCity != null
                        ? activity.currentCity.Name : null));
            } else {
                dividerViewHolder.titleView.setText(SearchPresenter.buildOtherCityTitle());
            }
        }
    }
}
