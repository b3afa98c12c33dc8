package com.velralio.hotel.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.hotel.CityInfo;
import com.velralio.hotel.ui.TestHeightGridView;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.infrastructure.entity.Group;
import com.velralio.infrastructure.ui.LetterSelectedListener;

import java.util.List;

/** The hot cities as a grid in the first row (view type 1), then the cities by letter (view type 0). */
public class HotelCitySelectAdapter extends BaseAdapter implements LetterSelectedListener {

    public interface OnGridItemClickListener {
        void onGridItemClick(AdapterView parent, View view, int position, long id);
    }

    private static final String HOT_SECTION = "热门";

    private final Activity activity;
    private final String disasterText;
    private Group<CityInfo> hotCities;
    private Group<CityInfo> cities;
    private String selectedCityId;
    private OnGridItemClickListener onGridItemClickListener;

    public HotelCitySelectAdapter(Group<CityInfo> hotCities, Group<CityInfo> cities, String disasterText, Activity activity, int tabType) {
        this.hotCities = hotCities;
        this.cities = cities;
        this.disasterText = disasterText;
        this.activity = activity;
    }

    public void setCityList(Group<CityInfo> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    public void setHotCities(Group<CityInfo> hotCities) {
        this.hotCities = hotCities;
        notifyDataSetChanged();
    }

    public void setSelectedCityId(String selectedCityId) {
        this.selectedCityId = selectedCityId;
    }

    public void setOnGridItemClickListener(OnGridItemClickListener onGridItemClickListener) {
        this.onGridItemClickListener = onGridItemClickListener;
    }

    private int hotRows() {
        return hotCities != null && !hotCities.isEmpty() ? 1 : 0;
    }

    @Override
    public int getCount() {
        return hotRows() + (cities == null ? 0 : cities.size());
    }

    @Override
    public Object getItem(int position) {
        return position < hotRows() ? null : cities.get(position - hotRows());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < hotRows() ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 1) {
            LinearLayout hotRow = new LinearLayout(activity);
            hotRow.setOrientation(LinearLayout.VERTICAL);
            if (!TextUtils.isEmpty(disasterText)) {
                TextView notice = new TextView(activity);
                notice.setText(disasterText);
                hotRow.addView(notice);
            }
            TestHeightGridView grid = new TestHeightGridView(activity);
            grid.setNumColumns(4);
            grid.setAdapter(new HotCityAdapter(activity, hotCities));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> gridView, View view, int itemPosition, long id) {
                    if (onGridItemClickListener != null) {
                        onGridItemClickListener.onGridItemClick(gridView, view, itemPosition, id);
                    }
                }
            });
            hotRow.addView(grid);
            return hotRow;
        }
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        CityInfo city = (CityInfo) getItem(position);
        row.setText(city.getName());
        int padding = HotelUtils.dip2px(12);
        row.setPadding(padding, padding, padding, padding);
        row.setTypeface(city.getId() != null && city.getId().equals(selectedCityId) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        return row;
    }

    /** The row where the section's cities start; the hot section is the first row, -1 when absent. */
    @Override
    public int getPositionForSection(String section) {
        if (HOT_SECTION.equals(section)) {
            return hotRows() > 0 ? 0 : -1;
        }
        if (cities != null) {
            for (int i = 0; i < cities.size(); i++) {
                if (section != null && section.equals(cities.get(i).getSimpleLetter())) {
                    return hotRows() + i;
                }
            }
        }
        return -1;
    }

    public static class HotCityAdapter extends BaseAdapter {

        private final Activity activity;
        private final List<CityInfo> hotCities;

        HotCityAdapter(Activity activity, List<CityInfo> hotCities) {
            this.activity = activity;
            this.hotCities = hotCities;
        }

        @Override
        public int getCount() {
            return hotCities.size();
        }

        @Override
        public CityInfo getItem(int position) {
            return hotCities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
            cell.setText(getItem(position).getName());
            cell.setMinHeight(HotelUtils.dip2px(40));
            return cell;
        }
    }
}
