/*
 * Builds lists of styled text pieces for SpannableHelper.buildSpannable. Each piece gets a colour,
 * a size converted from dp to px, and sometimes a typeface or bold flag. The three-piece price
 * factories take their colours from themeStyle and their bold state from ABTUtils.isBoldPrice. The
 * other factories use fixed styles.
 */
package com.velralio.hotel.activity.hotellist.components;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.SparseArray;

import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.HotelUtils;

import java.util.ArrayList;
import java.util.List;

public class HotelTextObjectCreator {

    /**
     * Produces prefix, content and suffix, with the content at 22dp and the other two at 12dp.
     * Only the content gets the typeface.
     */
    public static List<SpannableHelper.TextObject> createHighlightedTexts(boolean themeStyle,String prefix,String content,String suffix,Typeface typeface){
        List<SpannableHelper.TextObject> texts = new ArrayList<>();
        texts.add(new SpannableHelper.TextObjectBuilder(prefix).setColor(themeStyle ? Color.parseColor("#E44C4C") : Color.parseColor("#FF6257")).setSize(HotelUtils.dpToPx(12)).build());
        texts.add(new SpannableHelper.TextObjectBuilder(content).setColor(themeStyle ? Color.parseColor("#E44C4C") : Color.parseColor("#FF6257")).setSize(HotelUtils.dpToPx(22)).setTypeface(typeface).setBold(ABTUtils.isBoldPrice()).build());
        // Only with themeStyle does the suffix get a colour different from the prefix and content.
        // Without it, all three pieces share one colour.
        texts.add(new SpannableHelper.TextObjectBuilder(suffix).setColor(themeStyle ? Color.parseColor("#9793a1") : Color.parseColor("#FF6257")).setSize(HotelUtils.dpToPx(12)).build());
        return texts;
    }

    /**
     * Same as createHighlightedTexts, except the content is also 12dp.
     */
    public static List<SpannableHelper.TextObject> createHighlightedSmallTexts(boolean themeStyle,String prefix,String content,String suffix,Typeface typeface){
        List<SpannableHelper.TextObject> texts = new ArrayList<>();
        texts.add(new SpannableHelper.TextObjectBuilder(prefix).setColor(themeStyle ? Color.parseColor("#E44C4C") : Color.parseColor("#FF6257")).setSize(HotelUtils.dpToPx(12)).build());
        texts.add(new SpannableHelper.TextObjectBuilder(content).setColor(themeStyle ? Color.parseColor("#E44C4C") : Color.parseColor("#FF6257")).setSize(HotelUtils.dpToPx(12)).setTypeface(typeface).setBold(ABTUtils.isBoldPrice()).build());
        texts.add(new SpannableHelper.TextObjectBuilder(suffix).setColor(themeStyle ? Color.parseColor("#9793a1") : Color.parseColor("#FF6257")).setSize(HotelUtils.dpToPx(12)).build());
        return texts;
    }

    public static List<SpannableHelper.TextObject> createTagTexts(String content){
        List<SpannableHelper.TextObject> texts = new ArrayList<>();
        texts.add(new SpannableHelper.TextObjectBuilder(content).setColor(Color.parseColor("#FF6257")).setBold(true).setSize(HotelUtils.dpToPx(10)).build());
        return texts;
    }

    /**
     * Requires exactly four entries read from keys 0 to 3; any other size yields an empty list. If
     * the four keys differ from 0 to 3, get returns null for the missing keys, and buildSpannable
     * skips those empty pieces.
     */
    public static List<SpannableHelper.TextObject> createFourColumnTexts(SparseArray<String> content){
        List<SpannableHelper.TextObject> texts = new ArrayList<>();
        if (content != null && content.size() == 4){
            texts.add(new SpannableHelper.TextObjectBuilder(content.get(0)).setColor(Color.parseColor("#333333")).setSize(HotelUtils.dpToPx(12)).setBold(true).build());
            texts.add(new SpannableHelper.TextObjectBuilder(content.get(1)).setColor(Color.parseColor("#FF6257")).setSize(HotelUtils.dpToPx(12)).setBold(true).build());
            texts.add(new SpannableHelper.TextObjectBuilder(content.get(2)).setColor(Color.parseColor("#333333")).setSize(HotelUtils.dpToPx(12)).setBold(true).build());
            texts.add(new SpannableHelper.TextObjectBuilder(content.get(3)).setColor(Color.parseColor("#FF6257")).setSize(HotelUtils.dpToPx(12)).setBold(true).build());
        }
        return texts;
    }

    /**
     * The price is 24dp, and the content and night pieces are 12dp. All three are bold.
     */
    public static List<SpannableHelper.TextObject> createPriceTexts(String price, String content, String night){
        List<SpannableHelper.TextObject> texts = new ArrayList<>();
        texts.add(new SpannableHelper.TextObjectBuilder(price).setColor(Color.parseColor("#E44C4C")).setBold(true).setSize(HotelUtils.dpToPx(24)).build());
        texts.add(new SpannableHelper.TextObjectBuilder(content).setColor(Color.parseColor("#E44C4C")).setBold(true).setSize(HotelUtils.dpToPx(12)).build());
        texts.add(new SpannableHelper.TextObjectBuilder(night).setColor(Color.parseColor("#626267")).setBold(true).setSize(HotelUtils.dpToPx(12)).build());
        return texts;
    }
}
