/*
 * Lays out a booking's per-day meals as a table of day columns, one RecyclerView item per DayMeal.
 * Each column has rows for breakfast, lunch and dinner, or a single merged cell for a day that
 * uses a dynamic meal description. The constructor rewrites the dynamic descriptions once and
 * precomputes table-wide state: which meal kinds appear on any non-dynamic day, whether a dynamic
 * day exists, and the tallest day's row count. Each bind then sizes the column, picks corner
 * backgrounds and fills the rows from that shared state, so non-dynamic columns line up row by
 * row. Because holders are recycled, binds reset the visibility, text color and background of the
 * cells they use.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.DayMeal;
import com.velralio.hotel.utils.HotelUtils;

import java.util.List;

public class HotelBookMealRvAdapter extends RecyclerView.Adapter<RoomBreakFastViewHolder> {
    private Context context;
    private List<DayMeal> meals;
    /**
     * Table-wide flags that are true when at least one non-dynamic day has a non-empty description
     * for that meal. They are set once in the constructor and decide which rows every non-dynamic
     * column shows.
     */
    private boolean hasBreakfast;
    private boolean hasLunch;
    private boolean hasDinner;
    /**
     * Set only as a side effect of computeMaxRowNum, and only for days scanned before a three-row
     * day, because that method returns early.
     */
    private boolean hasDynamicMeal;
    /**
     * Row count of the tallest day, from 0 to 3. It sizes dynamic-meal cells so they match the
     * height of the regular columns.
     */
    private int maxRowNum;
    /**
     * List size captured at construction. The list field is only assigned here, so it stays equal
     * to meals.size().
     */
    private int mealCount;

    /**
     * The list must be non-null, because the meal-presence scans iterate it without a check.
     * Descriptions are rewritten in place before anything reads them. computeMaxRowNum must run
     * after meals is assigned, because it reads the field and sets hasDynamicMeal.
     */
    public HotelBookMealRvAdapter(Context context, List<DayMeal> meals) {
        this.context = context;
        formatDynamicMealDesc(meals);
        this.meals = meals;
        hasBreakfast = hasBreakfastMeal();
        hasLunch = hasLunchMeal();
        hasDinner = hasDinnerMeal();
        maxRowNum = computeMaxRowNum();
        mealCount = meals.size();
        Log.e("dd---", "maxRowNum:" + maxRowNum + "  " + "isHasDynamicMeal:" + hasDynamicMeal);
    }

    /**
     * 动态餐食描述在括号前换行；  xxxx（） -> xxxx\n（）
     */
    private void formatDynamicMealDesc(List<DayMeal> dayMeals) {
        if (dayMeals == null || dayMeals.isEmpty()) {
            return;
        }

        int leftFlag = -1;
        int length = 0;
        for (DayMeal meal : dayMeals) {
            if (!meal.useDynamicMeal || TextUtils.isEmpty(meal.dynamicMealDesc)) {
                continue;
            }
            // ASCII "(" is searched first, and the full-width "（" is tried only when no ASCII one
            // exists. Example: "Breakfast(buffet)" becomes "Breakfast\n(buffet)".
            leftFlag = meal.dynamicMealDesc.indexOf("(");
            if (leftFlag == -1) {
                leftFlag = meal.dynamicMealDesc.indexOf("（");
            }
            length = meal.dynamicMealDesc.length();
            // leftFlag > 0 skips a bracket at index 0, which would otherwise produce a leading
            // line break. length > leftFlag always holds once a bracket is found.
            if (leftFlag > 0 && length > leftFlag) {
                meal.dynamicMealDesc = meal.dynamicMealDesc.substring(0, leftFlag) + "\n" + meal.dynamicMealDesc.substring(leftFlag, length);
            }
        }

    }

    /**
     * Rows follow the table-wide flags, not this day's own data. A day lacking a meal that another
     * day has therefore shows a gray placeholder row, which keeps rows aligned across columns.
     */
    private void bindMealRow(RoomBreakFastViewHolder holder, DayMeal dayMeal) {
        /*
         * 动态餐食(换行）
         */
        if (dayMeal.useDynamicMeal) {
            bindDynamicMeal(holder, dayMeal);

            /*
             * 非动态餐食
             */
        } else {
            if (hasBreakfast) {

                holder.breakfastView.setVisibility(View.VISIBLE);
                setMealText(dayMeal.breakfastDesc, holder.breakfastView, "无早餐");
                // A divider follows breakfast only if a later row is shown, so the last visible
                // row never carries a trailing divider.
                if (hasLunch || hasDinner) {
                    holder.breakfastDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.breakfastDivider.setVisibility(View.GONE);
                }
            } else {
                holder.breakfastView.setVisibility(View.GONE);
                holder.breakfastDivider.setVisibility(View.GONE);
            }

            if (hasLunch) {

                holder.lunchView.setVisibility(View.VISIBLE);
                setMealText(dayMeal.lunchDesc, holder.lunchView, "无午餐");
                if (hasDinner) {
                    holder.lunchDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.lunchDivider.setVisibility(View.GONE);
                }
            } else {
                holder.lunchView.setVisibility(View.GONE);
                holder.lunchDivider.setVisibility(View.GONE);
            }

            if (hasDinner) {
                holder.dinnerView.setVisibility(View.VISIBLE);
                setMealText(dayMeal.dinnerDesc, holder.dinnerView, "无晚餐");
            } else {
                holder.dinnerView.setVisibility(View.GONE);
            }

            /*
             * 存在动态餐食时，只有一种餐食则直接拉伸高度
             */
            if (hasDynamicMeal) {
                // With a dynamic day present and only one meal kind, every day has at most one
                // row, so maxRowNum is 1 and dynamic cells are 52dp. Stretching the single row to
                // 52dp makes the columns match.
                if (hasBreakfast && !hasLunch && !hasDinner) {
                    ViewGroup.LayoutParams params = holder.breakfastView.getLayoutParams();
                    params.height = HotelUtils.dpToPxWithContext(context, 52);
                    holder.breakfastView.setLayoutParams(params);
                } else if (hasLunch && !hasBreakfast && !hasDinner) {
                    ViewGroup.LayoutParams params = holder.lunchView.getLayoutParams();
                    params.height = HotelUtils.dpToPxWithContext(context, 52);
                    holder.lunchView.setLayoutParams(params);
                } else if (hasDinner && !hasBreakfast && !hasLunch) {
                    ViewGroup.LayoutParams params = holder.dinnerView.getLayoutParams();
                    params.height = HotelUtils.dpToPxWithContext(context, 52);
                    holder.dinnerView.setLayoutParams(params);
                } else {
                    // With two or more kinds, breakfastView is restored to wrap_content, since a
                    // recycled holder may still carry a height set by a dynamic-meal bind.
                    ViewGroup.LayoutParams params = holder.breakfastView.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.breakfastView.setLayoutParams(params);
                }
            }
            // Hides the whole cell block when no non-dynamic day has any meal at all.
            if (hasBreakfast || hasLunch || hasDinner) {
                holder.mealLayout.setVisibility(View.VISIBLE);
            } else {
                holder.mealLayout.setVisibility(View.GONE);
            }
        }
    }

    // UI 高度应该是每日axis的max
    private int computeMaxRowNum() {

        // A dynamic day counts as one row; otherwise each non-empty description adds one. Example:
        // day A with breakfast and dinner gives 2 and dynamic day B gives 1, so the result is 2.
        int rowNum = 0, maxRowNum = 0;
        for (DayMeal meal : meals) {

            if (meal.useDynamicMeal) {

                rowNum = 1;
                hasDynamicMeal = true;
            } else {
                rowNum = TextUtils.isEmpty(meal.breakfastDesc) ? 0 : 1;
                rowNum = TextUtils.isEmpty(meal.lunchDesc) ? rowNum : rowNum + 1;
                rowNum = TextUtils.isEmpty(meal.dinnerDesc) ? rowNum : rowNum + 1;
            }

            // Three is the ceiling, so the scan stops here. Later days are not examined, including
            // for hasDynamicMeal.
            if (rowNum == 3) return 3;

            maxRowNum = Math.max(maxRowNum, rowNum);

        }
        return maxRowNum;
    }

    /**
     * Dynamic days are skipped because their content sits in one merged cell. hasDinnerMeal and
     * hasLunchMeal apply the same rule to their own description.
     */
    private boolean hasBreakfastMeal() {
        for (DayMeal meal : meals) {

            if (!meal.useDynamicMeal && !TextUtils.isEmpty(meal.breakfastDesc)) return true;
        }
        return false;
    }

    private boolean hasDinnerMeal() {
        for (DayMeal meal : meals) {

            if (!meal.useDynamicMeal && !TextUtils.isEmpty(meal.dinnerDesc)) return true;
        }
        return false;
    }

    private boolean hasLunchMeal() {
        for (DayMeal meal : meals) {

            if (!meal.useDynamicMeal && !TextUtils.isEmpty(meal.lunchDesc)) return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        if (meals == null) {
            return 0;
        }
        return meals.size();
    }

    @Override
    public RoomBreakFastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent. The column width is instead set explicitly at bind time by
        // setItemWidth.
        View view = View.inflate(context, R.layout.ih_hotel_book_rv_breakfast_item, null);
        return new RoomBreakFastViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RoomBreakFastViewHolder holder, int position) {
        DayMeal dayMeal = meals.get(position);
        holder.dateView.setText(dayMeal.date);
        // 宽度需要动态设置
        setItemWidth(holder);
        setMealBackground(holder, position, dayMeal);
        bindMealRow(holder, dayMeal);
        // Only the last column drops its right-hand divider. Other columns reset the hint to GONE
        // because their holder may earlier have been bound at the last position.
        if (position == meals.size() - 1) {
            holder.columnDivider.setVisibility(View.GONE);
            // 大于4天时显示更多日期提示
            if (meals.size() > 4) {
                holder.moreHintView.setVisibility(View.VISIBLE);
            } else {
                holder.moreHintView.setVisibility(View.GONE);
            }
        } else {
            holder.columnDivider.setVisibility(View.VISIBLE);
            holder.moreHintView.setVisibility(View.GONE);
        }

    }

    /**
     * The header block gets top corners by column position: both for a single column, left for the
     * first, right for the last. The bottom-most shown cell gets bottom corners. Upper cells in
     * the first and last columns get side borders, while middle columns fill upper cells with a
     * flat #fafafa color.
     */
    private void setMealBackground(RoomBreakFastViewHolder holder, int position, DayMeal dayMeal) {
        if (mealCount == 1) {
            holder.mealLayout.setBackgroundResource(R.drawable.ih_shape_meal_table_top_left_right_bg);
        } else if (position == 0) {
            holder.mealLayout.setBackgroundResource(R.drawable.ih_shape_meal_table_top_left_bg);
        } else if (position == meals.size() - 1) {
            holder.mealLayout.setBackgroundResource(R.drawable.ih_shape_meal_table_top_right_bg);
        } else {
            holder.mealLayout.setBackgroundResource(R.drawable.ih_shape_meal_table_top_bg);
        }
        // A dynamic day shows only breakfastView, so that cell takes the bottom corners.
        if (dayMeal.useDynamicMeal) {
            if (mealCount == 1) {
                holder.breakfastView.setBackgroundResource(R.drawable.ih_shape_meal_table_left_right_bottom_bg);
            } else if (position == 0) {
                holder.breakfastView.setBackgroundResource(R.drawable.ih_shape_meal_table_left_bottom_bg);
            } else if (position == meals.size() - 1) {
                holder.breakfastView.setBackgroundResource(R.drawable.ih_shape_meal_table_right_bottom_bg);
            } else {
                holder.breakfastView.setBackgroundResource(R.drawable.ih_shape_meal_table_bottom_bg);
            }
        } else {
            // For non-dynamic days the case comes from the table-wide flags, and the last shown
            // kind (dinner, else lunch, else breakfast) is the bottom cell. If no kind is present
            // nothing is set here, and bindMealRow hides the block.
            if (hasBreakfast && !hasLunch && !hasDinner) {
                if (position == 0) {
                    // A single column is always position 0, so the one-column case is only checked
                    // in the first-position branch.
                    holder.breakfastView.setBackgroundResource(mealCount == 1 ? R.drawable.ih_shape_meal_table_left_right_bottom_bg : R.drawable.ih_shape_meal_table_left_bottom_bg);
                } else if (position == meals.size() - 1) {
                    holder.breakfastView.setBackgroundResource(R.drawable.ih_shape_meal_table_right_bottom_bg);
                } else {
                    holder.breakfastView.setBackgroundResource(R.drawable.ih_shape_meal_table_bottom_bg);
                }
            } else if (hasLunch && !hasBreakfast && !hasDinner) {
                if (position == 0) {
                    holder.lunchView.setBackgroundResource(mealCount == 1 ? R.drawable.ih_shape_meal_table_left_right_bottom_bg : R.drawable.ih_shape_meal_table_left_bottom_bg);
                } else if (position == meals.size() - 1) {
                    holder.lunchView.setBackgroundResource(R.drawable.ih_shape_meal_table_right_bottom_bg);
                } else {
                    holder.lunchView.setBackgroundResource(R.drawable.ih_shape_meal_table_bottom_bg);
                }
            } else if (hasDinner && !hasBreakfast && !hasLunch) {
                if (position == 0) {
                    holder.dinnerView.setBackgroundResource(mealCount == 1 ? R.drawable.ih_shape_meal_table_left_right_bottom_bg : R.drawable.ih_shape_meal_table_left_bottom_bg);
                } else if (position == meals.size() - 1) {
                    holder.dinnerView.setBackgroundResource(R.drawable.ih_shape_meal_table_right_bottom_bg);
                } else {
                    holder.dinnerView.setBackgroundResource(R.drawable.ih_shape_meal_table_bottom_bg);
                }
            } else if (hasBreakfast && hasLunch && !hasDinner) {
                if (position == 0) {
                    holder.breakfastView.setBackgroundResource(R.drawable.ih_shape_meal_table_left_bg);
                    holder.lunchView.setBackgroundResource(mealCount == 1 ? R.drawable.ih_shape_meal_table_left_right_bottom_bg : R.drawable.ih_shape_meal_table_left_bottom_bg);
                } else if (position == meals.size() - 1) {
                    holder.breakfastView.setBackgroundResource(R.drawable.ih_shape_meal_table_right_bg);
                    holder.lunchView.setBackgroundResource(R.drawable.ih_shape_meal_table_right_bottom_bg);
                } else {
                    holder.breakfastView.setBackgroundColor(Color.parseColor("#fafafa"));
                    holder.lunchView.setBackgroundResource(R.drawable.ih_shape_meal_table_bottom_bg);
                }
            } else if (hasBreakfast && hasDinner && !hasLunch) {
                if (position == 0) {
                    holder.breakfastView.setBackgroundResource(R.drawable.ih_shape_meal_table_left_bg);
                    holder.dinnerView.setBackgroundResource(mealCount == 1 ? R.drawable.ih_shape_meal_table_left_right_bottom_bg : R.drawable.ih_shape_meal_table_left_bottom_bg);
                } else if (position == meals.size() - 1) {
                    holder.breakfastView.setBackgroundResource(R.drawable.ih_shape_meal_table_right_bg);
                    holder.dinnerView.setBackgroundResource(R.drawable.ih_shape_meal_table_right_bottom_bg);
                } else {
                    holder.breakfastView.setBackgroundColor(Color.parseColor("#fafafa"));
                    holder.dinnerView.setBackgroundResource(R.drawable.ih_shape_meal_table_bottom_bg);
                }
            } else if (hasLunch && hasDinner && !hasBreakfast) {
                if (position == 0) {
                    holder.lunchView.setBackgroundResource(R.drawable.ih_shape_meal_table_left_bg);
                    holder.dinnerView.setBackgroundResource(mealCount == 1 ? R.drawable.ih_shape_meal_table_left_right_bottom_bg : R.drawable.ih_shape_meal_table_left_bottom_bg);
                } else if (position == meals.size() - 1) {
                    holder.lunchView.setBackgroundResource(R.drawable.ih_shape_meal_table_right_bg);
                    holder.dinnerView.setBackgroundResource(R.drawable.ih_shape_meal_table_right_bottom_bg);
                } else {
                    holder.lunchView.setBackgroundColor(Color.parseColor("#fafafa"));
                    holder.dinnerView.setBackgroundResource(R.drawable.ih_shape_meal_table_bottom_bg);
                }
            } else if (hasLunch && hasDinner && hasBreakfast) {
                if (position == 0) {
                    holder.breakfastView.setBackgroundResource(R.drawable.ih_shape_meal_table_left_bg);
                    holder.lunchView.setBackgroundResource(R.drawable.ih_shape_meal_table_left_bg);
                    holder.dinnerView.setBackgroundResource(mealCount == 1 ? R.drawable.ih_shape_meal_table_left_right_bottom_bg : R.drawable.ih_shape_meal_table_left_bottom_bg);
                } else if (position == meals.size() - 1) {
                    holder.breakfastView.setBackgroundResource(R.drawable.ih_shape_meal_table_right_bg);
                    holder.lunchView.setBackgroundResource(R.drawable.ih_shape_meal_table_right_bg);
                    holder.dinnerView.setBackgroundResource(R.drawable.ih_shape_meal_table_right_bottom_bg);
                } else {
                    holder.breakfastView.setBackgroundColor(Color.parseColor("#fafafa"));
                    holder.lunchView.setBackgroundColor(Color.parseColor("#fafafa"));
                    holder.dinnerView.setBackgroundResource(R.drawable.ih_shape_meal_table_bottom_bg);
                }
            }
        }
    }

    private void setItemWidth(RoomBreakFastViewHolder holder) {
        // Up to four days share the screen width less 49dp; more days get a fixed 90dp each.
        // Example: a 1080px screen at density 3 leaves 1080 − 147 = 933px, so three days get 311px
        // each. A bind implies a non-empty list, so this never divides by zero.
        int screenWidth = HotelUtils.getScreenWidth() - HotelUtils.dpToPxWithContext(context, 49);
        int itemWidth;
        if (meals.size() <= 4) {
            itemWidth = screenWidth / meals.size();
        } else {
            itemWidth = HotelUtils.dpToPxWithContext(context, 90);
        }
        ViewGroup.LayoutParams layoutParams = holder.itemLayout.getLayoutParams();
        layoutParams.width = itemWidth;
        holder.itemLayout.setLayoutParams(layoutParams);
    }

    /**
     * 绑定动态餐食
     */
    private void bindDynamicMeal(RoomBreakFastViewHolder holder, DayMeal dayMeal) {
        // Dynamic days reuse breakfastView as the single merged cell and hide the other rows and
        // both dividers.
        holder.lunchView.setVisibility(View.GONE);
        holder.dinnerView.setVisibility(View.GONE);
        holder.breakfastDivider.setVisibility(View.GONE);
        holder.lunchDivider.setVisibility(View.GONE);
        holder.breakfastView.setText(dayMeal.dynamicMealDesc);
        holder.breakfastView.setTextColor(Color.parseColor("#333333"));
        holder.breakfastView.setVisibility(View.VISIBLE);
        holder.mealLayout.setVisibility(View.VISIBLE);
        /*
         * 一行餐食时固定52dp；多行时每行40dp，另加(n-1)像素分隔线
         */
        if (maxRowNum == 1) {
            ViewGroup.LayoutParams params = holder.breakfastView.getLayoutParams();
            params.height = HotelUtils.dpToPxWithContext(context, 52);
            holder.breakfastView.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = holder.breakfastView.getLayoutParams();
            params.height = HotelUtils.dpToPxWithContext(context, 40) * maxRowNum
                    + (maxRowNum - 1);
            holder.breakfastView.setLayoutParams(params);
        }

    }

    /**
     * The color is set on both paths because a recycled TextView may keep the other one. Empty or
     * null descriptions show the placeholder text in gray.
     */
    private void setMealText(String mealDesc, TextView mealView, String noMealDef) {
        if (TextUtils.isEmpty(mealDesc)) {
            mealView.setText(noMealDef);
            mealView.setTextColor(Color.parseColor("#CCCCCC"));
        } else {
            mealView.setTextColor(Color.parseColor("#333333"));
            mealView.setText(mealDesc);
        }
    }
}
