package com.velralio.android.home.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.velralio.android.home.adapter.FunctionEntryGridViewAdapter;
import com.velralio.android.home.adapter.FunctionEntryViewPagerAdapter;
import com.velralio.android.home.entity.resp.BusLineSubNavInfo;
import com.velralio.android.home.entity.search.SubNavInfo;
import com.velralio.common.route.RouteCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's icon grid: the sub-navigation entries of every business line, in pages of
 * two rows of five, swiped in a ViewPager; a tap routes the entry's androidRoute.
 */
public class FunctionEntryView extends LinearLayout {

    private static final int COLUMNS = 5;
    private static final int PAGE_SIZE = 10;

    private ViewPager viewPager;
    private List<SubNavInfo> entries = new ArrayList<>();

    public FunctionEntryView(Context context) {
        this(context, null);
    }

    public FunctionEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(150)));
    }

    public void setData(List<BusLineSubNavInfo> data) {
        entries = new ArrayList<>();
        if (data != null) {
            for (BusLineSubNavInfo line : data) {
                if (line != null && line.subNavInfos != null) {
                    entries.addAll(line.subNavInfos);
                }
            }
        }
        List<View> pages = new ArrayList<>();
        int pageCount = (entries.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        for (int page = 0; page < pageCount; page++) {
            GridView grid = new GridView(getContext());
            grid.setNumColumns(COLUMNS);
            final FunctionEntryGridViewAdapter adapter = new FunctionEntryGridViewAdapter(getContext(), entries, page, PAGE_SIZE);
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SubNavInfo item = (SubNavInfo) adapter.getItem(position);
                    if (item != null && item.androidRoute != null) {
                        RouteCenter.routeUrl(getContext(), item.androidRoute);
                    }
                }
            });
            pages.add(grid);
        }
        viewPager.setAdapter(new FunctionEntryViewPagerAdapter(pages));
        setVisibility(entries.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * With the member area shown above, the grid sits closer to it.
     */
    public void setLayoutMargin(boolean hasMemberPages) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof MarginLayoutParams) {
            ((MarginLayoutParams) lp).topMargin = hasMemberPages ? dp(4) : dp(12);
            setLayoutParams(lp);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
