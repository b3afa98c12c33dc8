/*
 * Builds the small coloured tag labels used on hotel screens. Preset parameters configure a
 * TagView, which is then reused as a builder: it either creates new TextViews or styles an
 * existing one. Each rendering path installs createDefaultParams only when the TagView has no
 * params yet. It then sets the text and colours and calls build last. A tag with an empty colour
 * falls back to DEFAULT_LB_COLOR. mergeTagLists and setActivityTagText prepare tag data and a
 * plain text label rather than rendering.
 */
package com.velralio.hotel.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HotelActivityTag;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.TagView;

import java.util.ArrayList;
import java.util.List;

/**
 * 为酒店相关的Tag提供设置一致的view、layout的便利方法
 *
 */
public class HotelTagHelper {
    /**
     * Fallback stroke and text colour, parsed again on each use whenever a tag's own colour is
     * empty.
     */
    private static final String DEFAULT_LB_COLOR = "#4499ff";

    public static TagView createTagView(Context context) {
        return new TagView(context);
    }

    /**
     * With strokeVisible the stroke width comes from the ih_dimens_1_dp dimension, otherwise it is
     * 0. Unlike createDefaultParams, no corner radius is set.
     */
    public static TagView.TagViewParams createTagParams(Context context, boolean strokeVisible) {
        TagView.TagViewParams params = new TagView.TagViewParams(context, strokeVisible);
        params.backgroundResId = R.drawable.ih_hotel_tag_common_bg;
        params.height = 15;
        params.textSize = 10;
        if (strokeVisible) {
            params.strokeWidth = (int) context.getResources().getDimension(
                    R.dimen.ih_dimens_1_dp);
        } else {
            params.strokeWidth = 0;
        }
        params.marginTop = 0;
        params.marginLeft = 3;
        params.marginRight = 3;
        return params;
    }

    /**
     * Preset installed on any TagView that has no params: stroke width 2, corner radius from
     * ih_dimens_05_dp, and margins of 3 on the left and right.
     */
    public static TagView.TagViewParams createDefaultParams(Context context) {
        TagView.TagViewParams params = new TagView.TagViewParams(context);
        params.backgroundResId = R.drawable.ih_hotel_tag_common_bg;
        params.height = 15;
        params.textSize = 10;
        params.strokeWidth = 2;
        params.cornerRadius = (int) context.getResources().getDimension(R.dimen.ih_dimens_05_dp);
        params.marginTop = 0;
        params.marginLeft = 3;
        params.marginRight = 3;
        return params;
    }

    /*********************写入LinearLayout容器*****************************************/
    public static void fillTagLayout(TagView tv, LinearLayout tagLayout, List<ProductTagInfo> tags) {
        // tv must be non-null even when tagLayout is null, because its params are read first.
        // Params the caller already set are kept.
        if (tv.getTagParams() == null) {
            tv.setTagParams(createDefaultParams(tv.getContext()));
        }
        if (tagLayout != null) {
            // Cleared on every call, so refilling the same layout replaces the old tags instead of
            // appending to them.
            tagLayout.removeAllViews();
            if (tags != null) {
                int startIndex = 0, count;
                // An end position caps the count. For example, endPos 3 with 5 tags builds 3
                // views, while endPos 8 with 5 tags builds 5. Tags are always taken from index 0.
                if (tv.isSetEndPos()) {
                    count = Math.min(tv.getEndPos(), tags.size());
                } else {
                    count = tags.size();
                }
                if (count > 0) {
                    tagLayout.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE, so an empty row still keeps its space; a null
                    // list does the same below.
                    tagLayout.setVisibility(View.INVISIBLE);
                }
                for (int i = startIndex; i < count; i++) {
                    ProductTagInfo tag = tags.get(i);
                    // The one TagView has its text and colours overwritten for each tag before
                    // build makes a new TextView.
                    tv.setTextValue(tag.getName());
                    if (!HotelUtils.isEmpty((Object) tag.getColor())) {
                        tv.setStrokeColor(tag.getColor());
                        tv.setTextColor(tag.getColor());
                    } else {
                        tv.setStrokeColor(Color.parseColor(DEFAULT_LB_COLOR));
                        tv.setTextColor(Color.parseColor(DEFAULT_LB_COLOR));
                    }

                    TextView tagTv = tv.build();
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    // The ih_dimens_15_dp height replaces the MATCH_PARENT height given just
                    // above.
                    lp.height = (int) tv.getContext().getResources().getDimension(R.dimen.ih_dimens_15_dp);
                    lp.setMargins(tv.getMarginLeft(), tv.getMarginTop(),
                            tv.getMarginRight(), tv.getMarginBottom());
                    tagLayout.addView(tagTv, lp);
                }
            } else {
                tagLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /*********************写入TextView*****************************************/

    public static void bindTagToView(Context context, TextView tv, ProductTagInfo tag) {
        // A fresh TagView per call, so no colours carry over from earlier tags.
        applyTagToView(createTagView(context), tv, tag);
    }

    public static void applyTagToView(TagView tv, TextView textView, ProductTagInfo tag) {
        if (tv.getTagParams() == null) {
            tv.setTagParams(createDefaultParams(tv.getContext()));
        }
        tv.setTextValue(tag.getName());
        if (!HotelUtils.isEmpty((Object) tag.getColor())) {
            tv.setStrokeColor(tag.getColor());
            tv.setTextColor(tag.getColor());
        } else {
            tv.setStrokeColor(Color.parseColor(DEFAULT_LB_COLOR));
            tv.setTextColor(Color.parseColor(DEFAULT_LB_COLOR));
        }
        tv.build(textView);
    }

    public static void applyTagWithLineColor(TagView tv, TextView textView, ProductTagInfo tag, boolean isTemplete) {
        if (tv.getTagParams() == null) {
            tv.setTagParams(createDefaultParams(tv.getContext()));
        }
        tv.setTextValue(tag.getName());
        // Fixed radius, stroke width and text size that override whatever the params preset holds.
        tv.setRadius(2);
        tv.setStrokeWidth(1);
        tv.setTextSize(10);
        if (!HotelUtils.isEmpty((Object) tag.getColor())) {
            // In template mode the stroke prefers rectangleLineColor when it is non-empty.
            // Otherwise, and outside template mode, the stroke uses the tag colour.
            if (isTemplete) {
                if (StringUtils.isNotEmpty(tag.getRectangleLineColor())) {
                    // Normalisation used for every colour in this method: a value starting with
                    // '#' or not exactly six characters long passes unchanged. So "ff6600" becomes
                    // "#ff6600", while "#ff6600" and "80ff6600" stay as they are.
                    if (tag.getRectangleLineColor().charAt(0) == '#' || tag.getRectangleLineColor().length() != 6) {
                        tv.setStrokeColor(tag.getRectangleLineColor());
                    } else {
                        tv.setStrokeColor("#" + tag.getRectangleLineColor());
                    }
                } else {
                    if (tag.getColor().charAt(0) == '#' || tag.getColor().length() != 6) {
                        tv.setStrokeColor(tag.getColor());
                    } else {
                        tv.setStrokeColor("#" + tag.getColor());
                    }
                }
            } else {
                if (tag.getColor().charAt(0) == '#' || tag.getColor().length() != 6) {
                    tv.setStrokeColor(tag.getColor());
                } else {
                    tv.setStrokeColor("#" + tag.getColor());
                }
            }


            if (tag.getColor().charAt(0) == '#' || tag.getColor().length() != 6) {
                tv.setTextColor(tag.getColor());
            } else {
                tv.setTextColor("#" + tag.getColor());
            }
        } else {
            // When the tag colour is empty, rectangleLineColor is ignored and both colours use the
            // default.
            tv.setStrokeColor(Color.parseColor(DEFAULT_LB_COLOR));
            tv.setTextColor(Color.parseColor(DEFAULT_LB_COLOR));
        }
        tv.build(textView);
    }

    /**
     * 按照各个Tag的最大限制值，获得Tag的合并后的List
     */
    public static List<ProductTagInfo> mergeTagLists(final int[] limits, List<ProductTagInfo>... belows) {
        // limits[i] caps list i, so limits needs an entry for every index that holds a non-empty
        // list. Example: limits {2, 1} with lists of 3 and 2 tags gives the first 2 of the first
        // list, then the first 1 of the second. A zero or negative limit adds nothing.
        List<ProductTagInfo> result = new ArrayList<>();
        if (belows != null && belows.length > 0) {
            for (int i = 0; i < belows.length; i++) {
                if (belows[i] != null && belows[i].size() > 0) {
                    int startIdx = 0;
                    int endIdx = Math.min(belows[i].size(), limits[i]);
                    for (int j = startIdx; j < endIdx; j++) {
                        result.add(belows[i].get(j));
                    }
                }
            }
        }
        return result;
    }

    public static void setActivityTagText(TextView tv, List<HotelActivityTag> tags) {
        if (tv != null) {
            // Only the first tag's name is shown; with no tags the view is GONE and takes no
            // space.
            if (null != tags && tags.size() > 0) {
                tv.setVisibility(View.VISIBLE);
                tv.setText(tags.get(0).getTagName());
            } else {
                tv.setVisibility(View.GONE);
            }
        }
    }
}
