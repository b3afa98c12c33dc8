/*
 * Shows a horizontal list of group-brand cards fed by one of two lists: region results or keyword
 * suggestions. Each card shows a logo, a level label and a name. Region results take priority:
 * while that list is non-empty, the keyword list is ignored both for the item count and for
 * binding. The caller sets a list and a click listener before the list is shown. A tap on a card
 * reports only its adapter position, so the caller must look the item up in whichever list it
 * supplied.
 */
package com.velralio.hotel.activity.hotellist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.hotel.R;
import com.velralio.common.image.ImageLoader;
import com.velralio.hotel.entity.KeyWordSuggestV5;
import com.velralio.hotel.entity.RegionResult;
import com.velralio.myelong.ui.CircleImageView;
import com.velralio.hotel.utils.HotelUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * Has a single view type; every holder is a GroupBrandViewHolder.
 */
public class HotelSearchGroupBrandRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private OnBrandItemClickListener listener;
    /**
     * When non-null and non-empty, this list drives both the count and the bound content.
     */
    private List<RegionResult> regionResults;
    /**
     * Used only when regionResults is null or empty.
     */
    private List<KeyWordSuggestV5> keyWordSuggestions;

    public HotelSearchGroupBrandRecyAdapter(Context context) {
        this.context = context;
    }

    private class GroupBrandViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView brandIcon;
        private TextView brandType;
        private TextView brandName;
        private LinearLayout itemLayout;

        public GroupBrandViewHolder(View itemView) {
            super(itemView);
            brandIcon = itemView.findViewById(R.id.iv_brand_icon);
            brandType = itemView.findViewById(R.id.tv_brand_type);
            brandName = itemView.findViewById(R.id.tv_brand_name);
            itemLayout = itemView.findViewById(R.id.ll_group_brand_item);
        }

        /**
         * The position indexes the same list that getItemCount chose, because both methods use the
         * same null-and-empty checks in the same order.
         */
        public void bind(final int position) {
            if (regionResults != null && regionResults.size() > 0) {
                RegionResult regionResult = regionResults.get(position);
                ImageLoader.display(regionResult.getLogo(), brandIcon);
                brandType.setText(regionResult.getLevel());
                brandName.setText(regionResult.getRegionNameCn());
            } else if (keyWordSuggestions != null && keyWordSuggestions.size() > 0) {
                KeyWordSuggestV5 keyWordSuggestV5 = keyWordSuggestions.get(position);
                ImageLoader.display(keyWordSuggestV5.getLogo(), brandIcon);
                brandType.setText(keyWordSuggestV5.getLevel());
                brandName.setText(keyWordSuggestV5.getSubName());
            }
            // The listener receives the position captured by this bind call.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    listener.onItemClick(position);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // The margins give spacing between cards. With three items, position 0 has none,
            // position 1 gets 6dp on the left, and position 2 gets 6dp on the left and 10dp on the
            // right. With a single item the first branch wins, so it gets no right margin.
            LinearLayout.LayoutParams params = null;
            if (position == 0) {
                params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 0);
            } else if (position == HotelSearchGroupBrandRecyAdapter.this.getItemCount() - 1) {
                params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(HotelUtils.dpToPx(6), 0, HotelUtils.dpToPx(10), 0);
            } else {
                params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(HotelUtils.dpToPx(6), 0, 0, 0);
            }
            itemLayout.setLayoutParams(params);
        }
    }

    @Override
    public int getItemCount() {
        if (regionResults != null && regionResults.size() > 0) {
            return regionResults.size();
        } else if (keyWordSuggestions != null && keyWordSuggestions.size() > 0) {
            return keyWordSuggestions.size();
        } else {
            return 0;
        }
    }

    /**
     * The cast holds because onCreateViewHolder only creates GroupBrandViewHolder instances.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((GroupBrandViewHolder) holder).bind(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.ih_hotel_group_brand_recy_item, parent, false);
        return new GroupBrandViewHolder(view);
    }

    public void setOnBrandItemClickListener(OnBrandItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing here notifies the RecyclerView. The new data appears only after the caller refreshes
     * the adapter.
     */
    public void setKeyWordSuggestions(List<KeyWordSuggestV5> keyWordSuggestions) {
        this.keyWordSuggestions = keyWordSuggestions;
    }

    public void setRegionResults(List<RegionResult> regionResults) {
        this.regionResults = regionResults;
    }

    public interface OnBrandItemClickListener {
        void onItemClick(int position);
    }
}
