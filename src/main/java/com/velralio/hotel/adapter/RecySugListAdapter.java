package com.velralio.hotel.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velralio.hotel.entity.KeyWordSuggestV5;
import com.velralio.hotel.entity.RegionResult;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;

import java.util.List;

/** Keyword suggestions (view type 0, the first with its child places), then destinations in other cities (view type 1), then the quick-switch city (view type 2). */
public class RecySugListAdapter extends RecyclerView.Adapter<RecySugListAdapter.SugHolder> {

    public interface onKeyWordItemClickListener {
        void onKeyWordItemClick(int position);
    }

    public interface OnDestionItemClickListener {
        void onSwiftCityClick(int position, RegionResult region);

        void onDestinationClick(int position);
    }

    public interface ChidlPoiSelectListener {
        void onChildPoiSelect(int position);
    }

    private final Activity activity;
    private List<KeyWordSuggestV5> keywords;
    private List<RegionResult> regions;
    private RegionResult swiftCity;
    private String cityName;
    private String inputText;
    private onKeyWordItemClickListener keyWordItemClickListener;
    private OnDestionItemClickListener destionItemClickListener;
    private ChidlPoiSelectListener childPoiSelectListener;

    public RecySugListAdapter(Activity activity, List<KeyWordSuggestV5> keywords, List<RegionResult> regions) {
        this.activity = activity;
        setData(keywords, regions);
    }

    public void setData(List<KeyWordSuggestV5> keywords, List<RegionResult> regions) {
        this.keywords = keywords;
        this.regions = regions;
    }

    public void setCity(String cityName, String cityId) {
        this.cityName = cityName;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public void setSwiftCity(RegionResult swiftCity) {
        this.swiftCity = swiftCity;
        notifyDataSetChanged();
    }

    public void setOnKeyWordItemClickListener(onKeyWordItemClickListener listener) {
        this.keyWordItemClickListener = listener;
    }

    public void setOnDestionItemClickListener(OnDestionItemClickListener listener) {
        this.destionItemClickListener = listener;
    }

    public void setChildPoiSelectListener(ChidlPoiSelectListener listener) {
        this.childPoiSelectListener = listener;
    }

    private int keywordCount() {
        return keywords == null ? 0 : keywords.size();
    }

    private int regionCount() {
        return regions == null ? 0 : regions.size();
    }

    @Override
    public int getItemCount() {
        return keywordCount() + regionCount() + (swiftCity == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < keywordCount()) {
            return 0;
        }
        return position < keywordCount() + regionCount() ? 1 : 2;
    }

    @Override
    public SugHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = HotelUtils.dip2px(12);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        return new SugHolder(row);
    }

    @Override
    public void onBindViewHolder(SugHolder holder, int position) {
        holder.row.removeAllViews();
        int type = getItemViewType(position);
        TextView title = new TextView(activity);
        holder.row.addView(title);
        if (type == 0) {
            final int index = position;
            KeyWordSuggestV5 keyword = keywords.get(index);
            String sub = keyword.getSubName();
            title.setText(StringUtils.highlight(keyword.getName() + (TextUtils.isEmpty(sub) ? "" : "  " + sub), inputText));
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (keyWordItemClickListener != null) {
                        keyWordItemClickListener.onKeyWordItemClick(index);
                    }
                }
            });
            List<KeyWordSuggestV5> children = index == 0 ? keyword.getSubKeyWordSuggest() : null;
            if (children != null) {
                for (int i = 0; i < children.size(); i++) {
                    final int child = i;
                    TextView childView = new TextView(activity);
                    childView.setText(children.get(i).getName());
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (childPoiSelectListener != null) {
                                childPoiSelectListener.onChildPoiSelect(child);
                            }
                        }
                    });
                    holder.row.addView(childView);
                }
            }
        } else if (type == 1) {
            final int index = position - keywordCount();
            RegionResult region = regions.get(index);
            String parent = region.getParentNameCn();
            title.setText(StringUtils.highlight(region.getRegionNameCn() + (TextUtils.isEmpty(parent) ? "" : "  " + parent), inputText));
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (destionItemClickListener != null) {
                        destionItemClickListener.onDestinationClick(index);
                    }
                }
            });
        } else {
            final int index = position;
            title.setText(TextUtils.isEmpty(cityName) ? swiftCity.getRegionNameCn() : cityName + " → " + swiftCity.getRegionNameCn());
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (destionItemClickListener != null) {
                        destionItemClickListener.onSwiftCityClick(index, swiftCity);
                    }
                }
            });
        }
    }

    static class SugHolder extends RecyclerView.ViewHolder {
        final LinearLayout row;

        SugHolder(LinearLayout row) {
            super(row);
            this.row = row;
        }
    }
}
