/*
 * Backs the list of city search results. Each row shows one SearchCity's name and reports a tap to
 * a listener. setCities copies the given list into the adapter's own list and refreshes, and
 * clearCities empties that list. getView reuses rows through a view holder kept in each row's tag.
 * The click callback passes back the SearchCity object itself, not its position.
 */
package com.velralio.myelong.activity.preference.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velralio.android.myelong.R;
import com.velralio.myelong.activity.preference.entity.SearchCity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * Package：com.velralio.myelong.activity.preference.adapter
 * ClassName： SearchCityResultAdapter.java
 * Description：搜索结果适配器
 */
public class SearchCityResultAdapter extends BaseAdapter {

    /**
     * May stay null, in which case a row tap only runs the instrumentation calls.
     */
    private OnCityItemClickListener itemClickListener;

    /**
     * Null until the first setCities call. After that the same instance is cleared and refilled,
     * so the caller's list is never kept.
     */
    private List<SearchCity> cities;

    @Override
    public int getCount() {
        // Null-safe because the list does not exist before setCities is called.
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        SearchCityViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent, so the item root's own layout params are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.uc_item_home_preference_city, null, false);
            viewHolder = new SearchCityViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SearchCityViewHolder) convertView.getTag();
        }

        // An empty list or a null entry skips binding, so the recycled row keeps its previous text
        // and click listener.
        if (viewHolder != null && cities != null && cities.size() > 0) {
            SearchCity city = cities.get(position);
            if (city != null) {
                bindCity(viewHolder, city);
                // The listener is replaced on every bind, so a reused row reports the city it is
                // showing now rather than an earlier one.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (itemClickListener != null) {
                            itemClickListener.onCityClick(city);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * 设置数据
     *
     * @param cities 城市数据
     */
    public void setCities(List<SearchCity> cities) {
        if (this.cities != null) {
            this.cities.clear();
        } else {
            this.cities = new ArrayList<>();
        }
        this.cities.addAll(cities);
        notifyDataSetChanged();
    }

    /**
     * Does nothing before the first setCities call, so no refresh is sent then.
     */
    public void clearCities() {
        if (this.cities != null) {
            this.cities.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 填充元素
     *
     * @param viewHolder viewHolder
     * @param city       city
     */
    private void bindCity(SearchCityViewHolder viewHolder, SearchCity city) {
        if (city != null) {
            viewHolder.cityName.setText(city.getCityName());
        }
    }


    /**
     * Created once per inflated row. ButterKnife fills cityName and line, and only cityName is
     * used by this adapter.
     */
    class SearchCityViewHolder {
        @BindView(R.id.tv_city_name)
        TextView cityName;
        @BindView(R.id.view_line)
        View line;

        SearchCityViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 匹配结果点击事件，回调城市信息
     */
    public interface OnCityItemClickListener {
        /**
         * 城市信息
         *
         * @param city SearchCity
         */
        void onCityClick(SearchCity city);
    }

    /**
     * 选中后事件
     *
     * @param itemClickListener listener
     */
    public void setItemClickListener(OnCityItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
