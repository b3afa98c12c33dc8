/*
 * Renders destination suggestion rows for a typed keyword, one row per RegionResponseData. getView
 * reuses rows through a ViewHolder and colours the first case-insensitive match of the keyword in
 * the Chinese region name. Local domestic-hotel items (show type 4, origin 0) get a score and a
 * price/mall/distance line from getDomesticHotelInfo. All other items get the reversed tail of
 * their composed name from getSubInfo and, if their origin is not 0, an English name. Text width
 * limits are computed once in the constructor from the screen width. Row clicks are passed back to
 * the parent AdapterView as item clicks.
 */
package com.velralio.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.entity.RegionResponseData;
import com.velralio.hotel.ui.R;
import com.velralio.base.utils.DensityUtil;
import com.velralio.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 目的地联想词适配器
 */
public class DestinationSugItemAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference, so its changes appear once notifyDataSetChanged is
     * called.
     */
    private List<RegionResponseData> mArraylist;
    private LayoutInflater mInflater;
    /**
     * Colour for the matched keyword and for the hotel minimum price.
     */
    private int mColor;
    /**
     * Trimmed in the constructor, and its length sets the end of the highlight span.
     */
    private String mKeyword;
    /**
     * Distance is shown only for hotels whose parent name contains this city.
     */
    private String mCurrentCity;
    /**
     * Max text widths: screen width less dpToPx(153) for the hotel title, less dpToPx(120) for
     * every text of non-hotel rows, and less dpToPx(115) for the hotel sub and info lines.
     */
    private int mPaddingForHotel = 0;//国内酒店搜索列表每项的padding
    private int mPadding = 0;
    private int mPadding2 = 0;

    /**
     * Indexed directly by regionShowType, so the order must match the type codes: type 0 gives the
     * city icon and type 4 the hotel icon. The 11 entries cover types 0 to 10.
     */
    private int[] iconArray = {R.drawable.select_item_city, R.drawable.select_item_district,// 城市,行政区
            R.drawable.select_item_scenic, R.drawable.select_item_business, // 景点,商圈
            R.drawable.select_item_hotel, R.drawable.select_item_poi, // 酒店,POI
            R.drawable.select_item_hospital, R.drawable.select_item_school, // 医院,大学
            R.drawable.select_item_spots, R.drawable.select_item_subway, // 机场,地铁
            R.drawable.select_item_station};// 火车站
    /**
     * Holds the row's child views so that recycled rows skip findViewById.
     */
    private class ViewHolder {
        ImageView imgSugIcon;
        TextView txtSugInfo;
        TextView txtSugMain;
        TextView txtSugSub;
        TextView txtSugType;
        TextView txtSugScore;
    }

    /**
     * The context is cast to Activity for the screen width, so any other Context type throws
     * ClassCastException.
     */
    public DestinationSugItemAdapter(Context context, List<RegionResponseData> data,
                                     String keyword, String mCurrentCity) {
        mArraylist = data;
        mInflater = LayoutInflater.from(context);
        mColor = context.getResources().getColor(R.color.hotel_list_text_blue);
        mKeyword = keyword.trim();
        this.mCurrentCity = mCurrentCity;
        mPaddingForHotel = DensityUtil.getScreenWidth((Activity) context)
                - DensityUtil.dpToPx(context, 153);
        mPadding = DensityUtil.getScreenWidth((Activity) context)
                - DensityUtil.dpToPx(context, 120);
        mPadding2 = DensityUtil.getScreenWidth((Activity) context) - DensityUtil.dpToPx(context, 115);
    }

    @Override
    public int getCount() {
        return mArraylist.size();
    }

    @Override
    public Object getItem(int position) {
        return mArraylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.city_select_item_new, null);
            holder.imgSugIcon = (ImageView) convertView.findViewById(R.id.cityselect_item_new_icon);
            holder.txtSugInfo = (TextView) convertView
                    .findViewById(R.id.cityselect_item_new_info);
            holder.txtSugMain = (TextView) convertView
                    .findViewById(R.id.cityselect_item_new_main);
            holder.txtSugSub = (TextView) convertView.findViewById(R.id.cityselect_item_new_sub);
            holder.txtSugType = (TextView) convertView
                    .findViewById(R.id.cityselect_item_new_region_type);
            holder.txtSugScore = (TextView) convertView
                    .findViewById(R.id.cityselect_item_new_star);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null item skips all binding, so a recycled row keeps its earlier text and click
        // listener.
        RegionResponseData sugItem = (RegionResponseData) getItem(position);

        if (null != sugItem) {
            String tempTitle = sugItem.getRegionNameCn();
            // Example: title "北京饭店" and keyword "饭店" give iSelect 2 and a coloured span from 2 to
            // 4. Lowercasing both sides lets Latin letters match whatever their case.
            int iSelect = tempTitle.toLowerCase().indexOf(mKeyword.toLowerCase());
            SpannableStringBuilder style = new SpannableStringBuilder(tempTitle);
            if (iSelect != -1) {
                style.setSpan(new ForegroundColorSpan(mColor), iSelect,
                        iSelect + mKeyword.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            holder.txtSugMain.setText(style);
            int mType = sugItem.getRegionShowType();
            int mFrom = sugItem.getSugOrigin();
            // The region name is removed from the composed name first, so only the qualifying
            // parts reach getSubInfo.
            String subInfo = getSubInfo(sugItem.getComposedName().replace(
                    sugItem.getRegionNameCn(), ""));
            // 4: 国内酒店, 来源 0: 本地
            if (mType == 4 && mFrom == 0) {
                // Hotel rows use the wider limits for the sub and info lines and the narrower one
                // for the title, which leaves room for the score.
                holder.txtSugSub.setMaxWidth(mPadding2);
                holder.txtSugInfo.setMaxWidth(mPadding2);
                holder.txtSugMain.setMaxWidth(mPaddingForHotel);
                // The score view is hidden when the score is empty, so recycled rows do not show a
                // stale value.
                holder.txtSugScore.setVisibility(StringUtils.isEmpty(sugItem.getScore()) ? View.GONE
                        : View.VISIBLE);
                holder.txtSugScore.setText(sugItem.getScore());
                // The info line never shows on local hotel rows.
                holder.txtSugInfo.setVisibility(View.GONE);
                holder.txtSugSub.setVisibility(View.VISIBLE);
                holder.txtSugSub.setText(getDomesticHotelInfo(sugItem, subInfo));

            } else {
                holder.txtSugSub.setMaxWidth(mPadding);
                holder.txtSugInfo.setMaxWidth(mPadding);
                holder.txtSugMain.setMaxWidth(mPadding);
                holder.txtSugScore.setVisibility(View.GONE);
                if (StringUtils.isEmpty(subInfo)) {
                    holder.txtSugSub.setVisibility(View.GONE);
                } else {
                    holder.txtSugSub.setVisibility(View.VISIBLE);
                    holder.txtSugSub.setText(subInfo);
                }

                // Items with origin 0 never show the English name. Other origins show sugEn only
                // when it is not empty.
                if (mFrom == 0) {
                    holder.txtSugInfo.setVisibility(View.GONE);
                } else {
                    if (StringUtils.isEmpty(sugItem.getSugEn())) {
                        holder.txtSugInfo.setVisibility(View.GONE);
                    } else {
                        holder.txtSugInfo.setVisibility(View.VISIBLE);
                        holder.txtSugInfo.setText(sugItem.getSugEn());
                    }
                }
            }
            // The icon comes from iconArray at the item's show type.
            holder.imgSugIcon.setImageResource(iconArray[mType]);
            holder.txtSugType.setText(sugItem.getRegionShowTypeString());
            // The listener is replaced on each bind because it captures this position. The parent
            // must be an AdapterView because of the cast.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    ((AdapterView) parent).performItemClick(v, position, 0);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

        }
        return convertView;
    }

    /**
     * Worked example: price "¥300", mall "万达广场" and a matching city with distance "1.2km" give
     * "¥300  |  万达广场  |  1.2km", with the price coloured and subInfo left out. If the mall is
     * empty, the flag is true, so the distance is followed by a separator and then subInfo.
     */
    private SpannableStringBuilder getDomesticHotelInfo(RegionResponseData sugItem, String subInfo){
        SpannableStringBuilder styleSub = new SpannableStringBuilder();
        boolean isEmptyHotelInfo = true;
        if (!StringUtils.isEmpty(sugItem.getMinPrice())) {
            styleSub.append(sugItem.getMinPrice()).append("  |  ");
            // The builder starts empty, so the price always begins at offset 0 and only the price
            // is coloured.
            styleSub.setSpan(new ForegroundColorSpan(mColor), 0, sugItem.getMinPrice().length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            isEmptyHotelInfo = false;
        }
        if (!StringUtils.isEmpty(sugItem.getMallName())) {
            // A mall name over 7 characters is cut to its first 7, followed by "...".
            if (sugItem.getMallName().length() > 7) {
                styleSub.append(sugItem.getMallName().substring(0, 7)).append("...");
            } else {
                styleSub.append(sugItem.getMallName());
            }
            styleSub.append("  |  ");
        } else {
            isEmptyHotelInfo = true;
        }
        // All four checks must pass for the distance to appear. If any fails, the flag is set so
        // subInfo is added instead.
        if (!StringUtils.isEmpty(mCurrentCity)
                && !StringUtils.isEmpty(sugItem.getDistance())
                && !StringUtils.isEmpty(sugItem.getParentNameCn())
                && sugItem.getParentNameCn().contains(mCurrentCity)) {
            styleSub.append(sugItem.getDistance());
            if (isEmptyHotelInfo) {
                styleSub.append("  |  ");
            }
        } else {
            isEmptyHotelInfo = true;
        }
        // subInfo is added whenever the mall name or the distance was missing.
        if (isEmptyHotelInfo) {
            styleSub.append(subInfo);
        }
        return styleSub;
    }

    /**
     * Splits on commas, drops the first part and joins the rest in reverse order with no
     * separator. Example: ",海淀区,北京" splits to ["", "海淀区", "北京"], and the loop over i = 2, 1 gives
     * "北京海淀区". Input with no comma gives "".
     */
    private String getSubInfo(String str) {

        String[] substrings = str.split(",");

        int length = substrings.length;

        if (length <= 1) {

            return "";

        } else {

            StringBuilder sb = new StringBuilder();

            for (int i = length - 1; i > 0; i--) {

                sb.append(substrings[i].trim());

            }

            return sb.toString().trim();

        }

    }
}
