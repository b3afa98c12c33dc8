/*
 * Builds the city search result list: each CitySearchRL row shows a name, a parent-name and code
 * line, and a colored type tag, with one inflated child line below it for every entry in its list.
 * The current keyword is highlighted in row and child texts at bind time. A click on the row goes
 * to OnCityItemRLClickListener with the row and its position, and a click on a child goes to
 * OnCityItemClickListener with the row and that child. Both listeners are read when the click
 * happens, so they may be set after binding.
 */
package com.velralio.ft.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velralio.android.ft.R;
import com.velralio.ft.base.adapter.ElongBaseAdapter;
import com.velralio.ft.entity.response.CitySearchList;
import com.velralio.ft.entity.response.CitySearchRL;
import com.velralio.ft.utils.FtUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

public class CitySearchResultAdapter extends ElongBaseAdapter<CitySearchRL> {
    public interface OnCityItemClickListener {

        /**
         * Receives the parent row together with the child entry that was tapped.
         */
        void cityListItemClick(CitySearchRL rl, CitySearchList city);
    }

    public interface OnCityItemRLClickListener {

        /**
         * position is the adapter position the row had when it was bound.
         */
        void onCityItemRLClick(CitySearchRL citySearchRL, int position);
    }

    class CitySearchResultViewHolder extends ViewHolder {
        @BindView(R.id.cityselect_item_name)
        TextView cityselect_item_name;

        @BindView(R.id.code)
        TextView code;

        @BindView(R.id.tag)
        TextView tag;

        @BindView(R.id.city_list_holder)
        LinearLayout cityListHolder;

        @BindView(R.id.city_item_holder)
        View cityItemHolder;

        CitySearchResultViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }

    public CitySearchResultAdapter(Context context) {
        super(context);
    }

    /**
     * 标签背景数组，根据 nameType 返回相应标签背景及文本
     */
    private String[] getTagWithColor(CitySearchRL item) {
        // Index 0 holds the tag label and index 1 its color as a hex string; for a nameType not
        // listed below, such as 6, both entries stay null and are passed on as they are.
        String[] tagArray = new String[2];
        switch (item.nameType) {
            case 0:
            case 1:
                // 城市
                tagArray[0] = "城市";
                tagArray[1] = "#47b6ff";
                break;
            case 2:
            case 3:
                // 机场
                tagArray[0] = "机场";
                tagArray[1] = "#4ecfa1";
                break;
            case 4:
            case 7:
                // 省/州
                tagArray[0] = "省/州";
                tagArray[1] = "#ffb859";
                break;
            case 5:
                // 国家
                tagArray[0] = "国家";
                tagArray[1] = "#ffb859";
                break;
        }
        return tagArray;
    }

    /**
     * 根据 list 渲染城市列表
     */
    private void renderCityList(final CitySearchRL rl, final CitySearchResultViewHolder holder) {
        // Child lines are rebuilt from scratch on each bind, so clearing first keeps a reused row
        // from showing the previous result's children.
        holder.cityListHolder.removeAllViews();

        // A null or empty list leaves the holder empty and shows no child lines.
        if (rl.list == null || rl.list.isEmpty()) {
            return;
        }
        int size = rl.list.size();
        for (int i = 0; i < size; i++) {
            final CitySearchList city = rl.list.get(i);
            View cityItem = LayoutInflater.from(mContext).inflate(R.layout.ft_city_list_item, holder.cityListHolder, false);
            holder.cityListHolder.addView(cityItem);

            // rl and city are captured per iteration, so each child line reports its own entry.
            cityItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (null != mOnCityItemClickListener) {
                        mOnCityItemClickListener.cityListItemClick(rl, city);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            TextView cityListCityName = (TextView) cityItem.findViewById(R.id.city_item_list_name);
            TextView cityListCode = (TextView) cityItem.findViewById(R.id.air_code);
            TextView tvDistance = (TextView) cityItem.findViewById(R.id.distance);
            // A null or empty distance shows as blank text, and a null or empty parentName becomes
            // "" before the code is appended.
            tvDistance.setText(TextUtils.isEmpty(city.distance) ? "" : city.distance);
            String code = TextUtils.isEmpty(city.parentName) ? "" : city.parentName;
            // 机场时需要特殊处理
            if (city.nameType == 2 || city.nameType == 3) {
                cityListCityName.setText(city.cityName + " " + city.name);
                cityListCode.setText(code + " " + city.airPortCode);
            } else {
                cityListCityName.setText(city.name);
                cityListCode.setText(code + " " + city.code);
            }
            FtUtils.setSpannableText(cityListCityName, keyword, "#47b6ff");
            FtUtils.setSpannableText(cityListCode, keyword, "#47b6ff");
            // clickable 0 gives a light grey background and any other value gives white; this
            // changes only the color, and the click listener is attached either way.
            cityItem.findViewById(R.id.item_parent_view).setBackgroundColor(Color.parseColor((0 == city.clickable) ? "#fff3f3f3" : "#ffffffff"));
            // 设置可点击，并根据机场/城市定位设置不同的icon
            View normalIcon = cityItem.findViewById(R.id.icon);
            View nearIcon = cityItem.findViewById(R.id.near_icon);
            // near 1 shows the near icon instead of the normal one, so exactly one of the two
            // icons is visible.
            if (city.near == 1) {
                normalIcon.setVisibility(View.GONE);
                nearIcon.setVisibility(View.VISIBLE);
            } else {
                normalIcon.setVisibility(View.VISIBLE);
                nearIcon.setVisibility(View.GONE);
            }
            View cityTitleSplit = cityItem.findViewById(R.id.city_split);
            // Only the last child hides its divider, and INVISIBLE keeps its space in the layout;
            // with 3 children, i = 2 is the one hidden.
            cityTitleSplit.setVisibility((i == size - 1) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    protected void bindViewHolder(final int position, ViewHolder viewHolder, View convertView, ViewGroup parent) {
        CitySearchResultViewHolder holder = (CitySearchResultViewHolder) viewHolder;

        final CitySearchRL citySearchRL = getItem(position);
        // The " 无机场" suffix is used only on the non-airport branch when hasAirPort is 0, so
        // parentName P with code C reads "P C 无机场".
        String simpleText = (citySearchRL.hasAirPort == 0) ? " 无机场" : "";
        if (citySearchRL.nameType == 2 || citySearchRL.nameType == 3) {
            holder.cityselect_item_name.setText(citySearchRL.cityName + " " + citySearchRL.name);
            // Unlike the child lines, parentName is used here directly, with no empty-string
            // substitution.
            holder.code.setText(citySearchRL.parentName + " " + citySearchRL.airPortCode);
        } else {
            holder.cityselect_item_name.setText(citySearchRL.name);
            holder.code.setText(citySearchRL.parentName + " " + citySearchRL.code + simpleText);
        }
        FtUtils.setSpannableText(holder.cityselect_item_name, keyword, "#47b6ff");
        FtUtils.setSpannableText(holder.code, keyword, "#47b6ff");

        String[] tagWithBackground = getTagWithColor(citySearchRL);
        // Both stops are parsed from the same arguments, so they match and the tag is filled with
        // one solid color.
        int[] colors = new int[2];//渐变颜色数组
        colors[0] = FtUtils.parseColor(tagWithBackground[1], "#ff22ff");
        colors[1] = FtUtils.parseColor(tagWithBackground[1], "#ff22ff");

        float c = mContext.getResources().getDimension(R.dimen.ft_city_tag_bg_corner_radius);
        //定义左上右上右下左下的圆角
        float[] r = {c, c, c, c, c, c, c, c};

        GradientDrawable tagBackground =
                new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        tagBackground.setCornerRadii(r);
        holder.tag.setBackgroundDrawable(tagBackground);
        holder.tag.setText(tagWithBackground[0]);
        // The listener captures this bind's row and position; a later bind replaces it with a new
        // one.
        holder.cityItemHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (null != mOnCityItemRLClickListener) {
                    mOnCityItemRLClickListener.onCityItemRLClick(citySearchRL, position);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Uses the same rule as the child lines: grey when clickable is 0, white otherwise.
        holder.cityItemHolder.setBackgroundColor(Color.parseColor((0 == citySearchRL.clickable) ? "#fff3f3f3" : "#ffffffff"));
        // 渲染城市列表
        renderCityList(citySearchRL, holder);
    }

    @Override
    protected ViewHolder createViewHolder(int position, LayoutInflater inflater, ViewGroup viewGroup) {
        View convertView = inflater.inflate(R.layout.ft_city_select_item, viewGroup, false);
        CitySearchResultViewHolder viewHolder = new CitySearchResultViewHolder(convertView);
        return viewHolder;
    }

    /**
     * Only affects rows bound afterwards, because this setter does not call notifyDataSetChanged.
     */
    public void setKeyword(final String keyword) {
        this.keyword = keyword;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.mOnCityItemClickListener = listener;
    }

    public void setOnCityItemRLClickListener(OnCityItemRLClickListener listener) {
        this.mOnCityItemRLClickListener = listener;
    }

    private String keyword;

    private OnCityItemClickListener mOnCityItemClickListener;

    private OnCityItemRLClickListener mOnCityItemRLClickListener;
}
