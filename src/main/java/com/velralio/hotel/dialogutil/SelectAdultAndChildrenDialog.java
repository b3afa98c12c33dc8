/*
 * Presents a guest-count picker: the user sets 1 to 3 adults and 0 to 3 children, picks an age for
 * each child, and the result is reported through SelectAdultCallBack. The constructor copies the
 * initial counts and builds one row per existing child with createChildView. It also wires plus
 * and minus buttons that keep adultCount, the childAges list, the rows in childrenLayout and the
 * enabled or disabled icons in step. Each child row writes its age back into childAges by position
 * through setChildAge, so list order matches row order. Confirming passes adultCount and childAges
 * to the callback and slides the panel out, while cancel dismisses at once.
 */
package com.velralio.hotel.dialogutil;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 住客人数选择弹框
 */
public class SelectAdultAndChildrenDialog extends BaseDialog {

    /**
     * Current adult total, kept between 1 and 3 by the constructor and the two adult buttons.
     */
    int adultCount;
    TextView childrenCountText;
    private Context context;
    /**
     * Holds one age per child row, with index i belonging to the row labelled i+1. Its size is the
     * child count on screen, capped at 3 by the add button.
     */
    List<Integer> childAges = new ArrayList<Integer>();
    LinearLayout childrenLayout;
    View rootView;

    public SelectAdultAndChildrenDialog(@NonNull Context context, int adultNum, List<Integer> childAgeList, SelectAdultCallBack callBack) {
        super(context);
        this.context = context;
        // The ages are copied into the dialog's own list, so edits here do not touch the caller's
        // list. A null childAgeList throws a NullPointerException at addAll.
        this.childAges.addAll(childAgeList);
        this.adultCount = adultNum;
        // Counts below 1 are raised to 1. adultNum is changed as well because the initial text and
        // icons below read adultNum, not adultCount; for example, adultNum 0 shows "1" with the
        // minus icon disabled.
        if (this.adultCount < 1) {
            this.adultCount = 1;
            adultNum = 1;
        }

        rootView = findViewById(R.id.rootView);
        // The root view's height becomes 80% of getAvailableHeight, truncated to int; for example,
        // 2000 gives 1600.
        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        //自适应高度
        lp.height = (int) (getAvailableHeight(context) * 0.8);
        rootView.setLayoutParams(lp);
        // Tapping the root view closes the picker with the slide-down animation.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                animateOut(SelectAdultAndChildrenDialog.this.context);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        childrenLayout = findViewById(R.id.children_layout);
        //儿童 add btn
        ImageView addChildrenBtn = findViewById(R.id.add_children);
        //儿童 delete btn
        ImageView delChildrenBtn = findViewById(R.id.reduce_children);
        //成人 num
        final TextView adultCountText = findViewById(R.id.adult_num);
        adultCountText.setText("" + adultNum);
        //成人 add btn
        final ImageView addAdultBtn = findViewById(R.id.add_adult);
        //成人 reduce btn
        final ImageView reduceAdultBtn = findViewById(R.id.reduce_adult);
        // The starting icons match the limits the handlers enforce: minus is disabled at 1 adult
        // and plus is disabled at 3 or more.
        if (adultNum == 1) {
            reduceAdultBtn.setImageResource(R.drawable.ih_hotel_select_adult_reduce_disable);
        } else {
            reduceAdultBtn.setImageResource(R.drawable.ih_hotel_select_adult_reduce);
        }
        if (adultNum >= 3) {
            addAdultBtn.setImageResource(R.drawable.ih_hotel_select_adult_add_disable);
        } else {
            addAdultBtn.setImageResource(R.drawable.ih_hotel_select_adult_add);
        }
        addAdultBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // At 3 adults a tap only refreshes the disabled icon. Otherwise the count rises,
                // is logged and shown, and plus turns disabled on reaching 3. Any count above 1
                // re-enables minus, for example when going from 1 to 2.
                if (SelectAdultAndChildrenDialog.this.adultCount >= 3) {
                    addAdultBtn.setImageResource(R.drawable.ih_hotel_select_adult_add_disable);
                } else {
                    SelectAdultAndChildrenDialog.this.adultCount = SelectAdultAndChildrenDialog.this.adultCount + 1;
                    HotelProjecMarktTools.recordClickEvent(context, "hotelDetailPage", "adult-add");
                    adultCountText.setText("" + SelectAdultAndChildrenDialog.this.adultCount);
                    if (SelectAdultAndChildrenDialog.this.adultCount >= 3) {
                        addAdultBtn.setImageResource(R.drawable.ih_hotel_select_adult_add_disable);
                    }
                }
                if (SelectAdultAndChildrenDialog.this.adultCount > 1) {
                    reduceAdultBtn.setImageResource(R.drawable.ih_hotel_select_adult_reduce);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        reduceAdultBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Mirrors the plus handler: the count drops only while it is above 1, and minus
                // turns disabled on reaching 1. Any count below 3 re-enables plus, for example
                // when going from 3 to 2.
                if (SelectAdultAndChildrenDialog.this.adultCount > 1) {
                    SelectAdultAndChildrenDialog.this.adultCount = SelectAdultAndChildrenDialog.this.adultCount - 1;
                    HotelProjecMarktTools.recordClickEvent(context, "hotelDetailPage", "adult-reduce");
                    adultCountText.setText("" + SelectAdultAndChildrenDialog.this.adultCount);
                    if (SelectAdultAndChildrenDialog.this.adultCount == 1) {
                        reduceAdultBtn.setImageResource(R.drawable.ih_hotel_select_adult_reduce_disable);
                    }
                } else {
                    reduceAdultBtn.setImageResource(R.drawable.ih_hotel_select_adult_reduce_disable);
                }
                if (SelectAdultAndChildrenDialog.this.adultCount < 3) {
                    addAdultBtn.setImageResource(R.drawable.ih_hotel_select_adult_add);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        childrenCountText = findViewById(R.id.children_num);
        childrenCountText.setText("" + childAges.size());

        if (childAges.size() == 0) {
            delChildrenBtn.setImageResource(R.drawable.ih_hotel_select_adult_reduce_disable);
        } else {
            delChildrenBtn.setImageResource(R.drawable.ih_hotel_select_adult_reduce);
        }
        // One row is built per existing age. Index i gives both the row's label number and the
        // childAges slot the row writes to.
        if (childAges.size() > 0) {
            for (int i = 0; i < childAges.size(); i++) {
                int age = childAges.get(i);
                View view = createChildView(context, i, age);
                childrenLayout.addView(view);
            }
        }
        delChildrenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (childAges.size() == 0) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The last row and the last age are removed together, which keeps index i of
                // childAges paired with row i+1. The index check covers a layout that has no rows.
                int index = childrenLayout.getChildCount() - 1;
                if (index >= 0) {
                    childrenLayout.removeViewAt(index);
                    childAges.remove(childAges.size() - 1);

                    if (childAges.size() == 0) {
                        delChildrenBtn.setImageResource(R.drawable.ih_hotel_select_adult_reduce_disable);
                    } else {
                        delChildrenBtn.setImageResource(R.drawable.ih_hotel_select_adult_reduce);
                    }
                    childrenCountText.setText("" + childAges.size());
                    HotelProjecMarktTools.recordClickEvent(context, "hotelDetailPage", "child-reduce");
                }
                // Dropping below 3 children re-enables the plus icon.
                if (childAges.size() < 3) {
                    addChildrenBtn.setImageResource(R.drawable.ih_hotel_select_adult_add);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Plus starts disabled only when exactly 3 children are given. The handler below also
        // refuses to add once 3 or more are present.
        if (childAges.size() == 3) {
            addChildrenBtn.setImageResource(R.drawable.ih_hotel_select_adult_add_disable);
        } else {
            addChildrenBtn.setImageResource(R.drawable.ih_hotel_select_adult_add);
        }

        addChildrenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (childAges.size() >= 3) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The new row gets index childAges.size() and age 1. Its setChildAge call appends,
                // so childAges has already grown by one when the count text is set; for example, 2
                // children become 3.
                View view = createChildView(context, childAges.size(), 1);
                childrenLayout.addView(view);
                HotelProjecMarktTools.recordClickEvent(context, "hotelDetailPage", "child-add");

                childrenCountText.setText("" + childAges.size());
                if (childAges.size() == 3) {
                    addChildrenBtn.setImageResource(R.drawable.ih_hotel_select_adult_add_disable);
                } else {
                    addChildrenBtn.setImageResource(R.drawable.ih_hotel_select_adult_add);
                }
                if (childAges.size() > 0) {
                    delChildrenBtn.setImageResource(R.drawable.ih_hotel_select_adult_reduce);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        findViewById(R.id.cancel_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Cancel closes immediately, with no slide-down animation and no callback.
                        SelectAdultAndChildrenDialog.this.dismiss();
                        HotelProjecMarktTools.recordClickEvent(context, "hotelDetailPage", "cancel");
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
        findViewById(R.id.submit_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (callBack != null) {
                            // The callback receives the dialog's own childAges list. If the
                            // callback is null, only the report is skipped and the picker still
                            // slides out.
                            callBack.onSelectionConfirmed(adultCount, childAges);
                        }
                        HotelProjecMarktTools.recordClickEvent(context, "hotelDetailPage", "confirm");
                        animateOut(context);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

        // Any cancel of the dialog is also routed through animateOut.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                animateOut(SelectAdultAndChildrenDialog.this.context);
            }
        });

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed so the slide-down animation plays and dismisses the dialog when
                // it ends, instead of the default immediate cancel.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    animateOut(SelectAdultAndChildrenDialog.this.context);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Receives the confirmed adult count, from 1 to 3, and the child ages in row order, with at
     * most 3 entries.
     */
    public interface SelectAdultCallBack {
        void onSelectionConfirmed(int adultCount, List<Integer> childAgeList);
    }

    private void animateOut(Context context) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.ih_slide_down_out);

        rootView.startAnimation(animation);

        // The listener is attached after the animation starts. onAnimationEnd still fires later
        // and is the only place this path dismisses the dialog.
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                SelectAdultAndChildrenDialog.this.dismiss();
            }
        });
    }

    private void animateIn(Context context) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.ih_slide_up_in);
        rootView.startAnimation(animation);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Showing first attaches rootView, so the slide-up animation has a view on screen to run
        // on.
        animateIn(context);
    }

    /**
     * Overwrites slot index when it exists and otherwise appends. An append lands at index only
     * when index equals the current size, and that holds here because rows are built in order and
     * new rows use the current size as their index.
     */
    private void setChildAge(int index, int age) {
        if (childAges.size() > index) {
            childAges.set(index, age);
        } else {
            childAges.add(age);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ih_select_adult_dialog;
    }

    private View createChildView(final Context context, final int index, int sAge) {
        //年龄列表是否展开
        final boolean[] expanded = new boolean[]{false};
        // The expanded flag and selectedAge are one-element arrays so the anonymous listeners can
        // change them, since captured locals must be effectively final.
        final int[] selectedAge = new int[1];
        selectedAge[0] = sAge;
        View view = LayoutInflater.from(context).inflate(R.layout.ih_select_adult_children_layout, null);
        TextView positionText = view.findViewById(R.id.child_position_num);
        // The label uses a 1-based position; for example, index 0 reads "第1位儿童".
        String positionStr = "第" + (index + 1) + "位儿童";
        positionText.setText(positionStr);
        final RecyclerView recyclerView = view.findViewById(R.id.age_recyclerView);
        final View childNumLayout = view.findViewById(R.id.child_num_layout);
        final TextView ageText = view.findViewById(R.id.age_text);
        // Each tap flips expanded, shows or hides the age grid and swaps the arrow drawable on
        // ageText. setBounds is needed because setCompoundDrawables draws nothing for a drawable
        // without bounds.
        childNumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                expanded[0] = !expanded[0];
                Drawable drawable;
                if (expanded[0]) {
                    drawable = context.getResources().getDrawable(R.drawable.ih_children_age_up);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    drawable = context.getResources().getDrawable(R.drawable.ih_children_age_down);
                    recyclerView.setVisibility(View.GONE);
                }
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ageText.setCompoundDrawables(null, null, drawable, null);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // expanded is still false at this point, so every new row starts with its grid hidden.
        if (expanded[0]) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        SelectChildrenAgeAdapter childAgeAdapter = new SelectChildrenAgeAdapter();
        // Ages are laid out five per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        recyclerView.addItemDecoration(new ItemDecoration(8));
        List<AgeModel> ages = buildAgeList(selectedAge[0]);
        childAgeAdapter.setAges(ages);
        // The age list starts at 1, so the entry for age a sits at index a-1; for example, age 5
        // reads "5岁" from index 4. An age outside 1 to 17 makes get throw.
        ageText.setText(ages.get(selectedAge[0] - 1).label);
        // The starting age is registered in childAges before any pick, which is what makes a newly
        // added row count toward the child total.
        setChildAge(index, sAge);
        childAgeAdapter.setSelectCallback(new SelectAgeCallBack() {
            @Override
            public void onAgeSelected(AgeModel model) {
                // A pick in the grid updates the shown label and stores the age in this row's
                // slot.
                ageText.setText(model.label);
                selectedAge[0] = model.age;
                HotelProjecMarktTools.recordClickEvent(context, "hotelDetailPage", "childage");
                setChildAge(index, model.age);
            }
        });
        recyclerView.setAdapter(childAgeAdapter);
        return view;
    }

    /**
     * Builds entries for ages 1 to 17, labelling 1 as "<1岁" and the others as "n岁". Only the entry
     * equal to sAgePosition is marked selected, and a value outside that range leaves none
     * selected.
     */
    private List<AgeModel> buildAgeList(int sAgePosition) {
        List<AgeModel> ages = new ArrayList<AgeModel>();
        for (int i = 1; i < 18; i++) {
            AgeModel model = new AgeModel();
            model.age = i;
            if (i == 1) {
                model.label = "<1岁";
            } else {
                model.label = i + "岁";
            }
            if (sAgePosition == i) {
                model.selected = true;
            } else {
                model.selected = false;
            }
            ages.add(model);
        }
        return ages;
    }
}
