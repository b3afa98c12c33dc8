/*
 * Popup for picking adult and child counts, starting from a CtripIFlightPersonNum holding both
 * counts and four button-enabled flags. Each plus or minus click changes one count, recomputes the
 * flags in updateLimits, may step the count back, then refreshes its label and all four buttons.
 * Confirm hands a new object with the current counts and flags to the listener and dismisses.
 * Cancel or a tap on the content view dismisses and records a click event.
 */
package com.velralio.android.home.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velralio.android.home.R;
import com.velralio.android.home.R2;
import com.velralio.android.home.entity.CtripIFlightPersonNum;
import com.velralio.utils.MVTTools;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.Locale;

public class PeopleSelectWindow extends PopupWindow {

    public PeopleSelectWindow(Context context, CtripIFlightPersonNum ctripIFlightPeopleNum, PeopleSelectedListener listener) {
        super();
        View contentView = LayoutInflater.from(context).inflate(R.layout.hp_people_num_select_dialog, null);
        ButterKnife.bind(this, contentView);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();

                trackClick("dismiss-gplane-passenger");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        this.listener = listener;
        // The flag field initializers have already run by now, so the input's flags and counts
        // replace those defaults; the input object itself is only read.
        fillFromPersonNum(ctripIFlightPeopleNum);
        // Draws the buttons from the input flags as given, without running updateLimits first.
        updateButtons();

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setContentView(contentView);
    }

    /**
     * Applies each flag to both the view's enabled state and its normal or disabled image, so the
     * two stay in step.
     */
    private void updateButtons() {
        adultNumAdd.setEnabled(adultAddEnabled);
        adultNumMinus.setEnabled(adultMinusEnabled);
        childrenNumMinus.setEnabled(childrenMinusEnabled);
        childrenNumAdd.setEnabled(childrenAddEnabled);

        if (adultAddEnabled) {
            adultNumAdd.setImageResource(R.drawable.hp_global_hotel_restruct_person_add_normal);
        } else {
            adultNumAdd.setImageResource(R.drawable.hp_global_hotel_restruct_person_add_disable);
        }

        if (adultMinusEnabled) {
            adultNumMinus.setImageResource(R.drawable.hp_global_hotel_restruct_person_minus_normal);
        } else {
            adultNumMinus.setImageResource(R.drawable.hp_global_hotel_restruct_person_minus_disable);
        }

        if (childrenMinusEnabled) {
            childrenNumMinus.setImageResource(R.drawable.hp_global_hotel_restruct_person_minus_normal);
        } else {
            childrenNumMinus.setImageResource(R.drawable.hp_global_hotel_restruct_person_minus_disable);
        }

        if (childrenAddEnabled) {
            childrenNumAdd.setImageResource(R.drawable.hp_global_hotel_restruct_person_add_normal);
        } else {
            childrenNumAdd.setImageResource(R.drawable.hp_global_hotel_restruct_person_add_disable);
        }
    }

    /**
     * Receives the confirmed selection. It may be null, in which case confirm only dismisses.
     */
    public interface PeopleSelectedListener {
        void onPeopleSelected(CtripIFlightPersonNum ctripIFlightPersonNum);
    }

    private PeopleSelectedListener listener;

    @OnClick({R2.id.top_bar_cancel, R2.id.top_bar_confirm,
            R2.id.global_hotel_restruct_select_person_adult_add,
            R2.id.global_hotel_restruct_select_person_adult_minus,
            R2.id.global_hotel_restruct_select_person_children_add,
            R2.id.global_hotel_restruct_select_person_children_minus
    })
    void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.top_bar_cancel) {
            dismiss();
            trackClick("dismiss-gplane-passenger");
        } else if (id == R.id.top_bar_confirm) {
            confirm();
        } else if (id == R.id.global_hotel_restruct_select_person_adult_add) {
            // Example with 3 adults and 6 children: the count rises to 4, updateLimits disables
            // adding because the total is 10, and the rollback returns it to 3.
            if (adultCount < 9)
                ++adultCount;
            updateLimits(adultCount, childrenCount);
            //if add disable bring back
            if (!adultAddEnabled) {
                if (adultCount != 9 && adultCount + childrenCount > 9) --adultCount;
            }
            // Labels show the count formatted with the default locale, followed by 人.
            adultNum.setText(String.format(Locale.getDefault(), "%d人", adultCount));
        } else if (id == R.id.global_hotel_restruct_select_person_adult_minus) {
            if (adultCount > 1)
                --adultCount;
            updateLimits(adultCount, childrenCount);
            //if minus disable bring back
            if (!adultMinusEnabled) {
                if (adultCount > 1 && adultCount * 2 > childrenCount + 1) ++adultCount;
            }
            adultNum.setText(String.format(Locale.getDefault(), "%d人", adultCount));
        } else if (id == R.id.global_hotel_restruct_select_person_children_add) {
            // Example with 2 adults and 4 children: the count rises to 5, adding is disabled since
            // 5 ≥ 4, and 5 exceeds twice the adults, so it steps back to 4.
            if (childrenCount < 6) ++childrenCount;
            updateLimits(adultCount, childrenCount);
            //if add disable bring back
            if (!childrenAddEnabled) {
                if (adultCount + childrenCount > 9) --childrenCount;
                if (childrenCount > adultCount * 2) --childrenCount;
            }
            childrenNum.setText(String.format(Locale.getDefault(), "%d人", childrenCount));
        } else if (id == R.id.global_hotel_restruct_select_person_children_minus) {
            if (childrenCount > 0) --childrenCount;
            updateLimits(adultCount, childrenCount);
            //if minus disable bring back
            if (!childrenMinusEnabled) {
                if (childrenCount != 0) ++childrenCount;
            }
            childrenNum.setText(String.format(Locale.getDefault(), "%d人", childrenCount));
        }

        updateButtons();
    }

    /**
     * Enabled flags for the four stepper buttons. They are recomputed by updateLimits after each
     * stepper click and returned to the caller on confirm.
     */
    private boolean adultAddEnabled = true;
    private boolean adultMinusEnabled = false;
    private boolean childrenAddEnabled = true;
    private boolean childrenMinusEnabled = false;
    /**
     * Current selection, copied from the input object and changed only by the plus and minus
     * handlers.
     */
    private int adultCount;
    private int childrenCount;
    @BindView(R2.id.global_hotel_restruct_select_person_adult_minus)
    ImageView adultNumMinus;
    @BindView(R2.id.global_hotel_restruct_select_person_adultnum)
    TextView adultNum;
    @BindView(R2.id.global_hotel_restruct_select_person_adult_add)
    ImageView adultNumAdd;
    @BindView(R2.id.global_hotel_restruct_select_person_children_minus)
    ImageView childrenNumMinus;
    @BindView(R2.id.global_hotel_restruct_select_person_childrennum)
    TextView childrenNum;
    @BindView(R2.id.global_hotel_restruct_select_person_children_add)
    ImageView childrenNumAdd;

    private void fillFromPersonNum(CtripIFlightPersonNum ctripIFlightPeopleNum) {
        adultAddEnabled = ctripIFlightPeopleNum.adultNumAdd_button;
        adultMinusEnabled = ctripIFlightPeopleNum.adultNumMinus_button;
        childrenAddEnabled = ctripIFlightPeopleNum.childrenNumAdd_button;
        childrenMinusEnabled = ctripIFlightPeopleNum.childrenNumMinus_button;
        adultCount = ctripIFlightPeopleNum.adultNum;
        childrenCount = ctripIFlightPeopleNum.childNum;

        adultNum.setText(String.format(Locale.getDefault(), "%d人", adultCount));
        childrenNum.setText(String.format(Locale.getDefault(), "%d人", childrenCount));
    }


    /**
     * Sets the two MVTTools values used to tag the event, then records it under homePage.
     */
    private void trackClick(String track) {
        MVTTools.setCH("flight");
        MVTTools.setIF("10000");
        MVTTools.recordClickEvent("homePage", track);
    }

    private void confirm() {
        // A fresh object is built instead of changing the one passed to the constructor.
        CtripIFlightPersonNum ctripIFlightPeopleNum = new CtripIFlightPersonNum();
        ctripIFlightPeopleNum.adultNum = adultCount;
        ctripIFlightPeopleNum.childNum = childrenCount;
        ctripIFlightPeopleNum.adultNumAdd_button = adultAddEnabled;
        ctripIFlightPeopleNum.adultNumMinus_button = adultMinusEnabled;
        ctripIFlightPeopleNum.childrenNumAdd_button = childrenAddEnabled;
        ctripIFlightPeopleNum.childrenNumMinus_button = childrenMinusEnabled;

        if (null != listener)
            listener.onPeopleSelected(ctripIFlightPeopleNum);

        dismiss();
    }

    /**
     * Recomputes all four flags from the given counts. It starts with all of them enabled and
     * switches off each one whose limit is reached.
     */
    private void updateLimits(int adult, int children) {
        adultAddEnabled = true;
        adultMinusEnabled = true;
        childrenAddEnabled = true;
        childrenMinusEnabled = true;

        if (adult >= 9) {
            adultAddEnabled = false;
            childrenAddEnabled = false;
        }
        // Removing an adult is blocked in two cases. The first is when children already reach
        // twice the adults. The second is when there are at least two children, at least 2a − 1 of
        // them for a adults, and they do not divide evenly among the adults. Example with 2 adults
        // and 3 children: 4 ≤ 4 and 3 % 2 = 1, so minus is disabled.
        if (adult * 2 <= children) adultMinusEnabled = false;
        if (children > 1 && adult * 2 <= children + 1 && children % adult > 0) {
            adultMinusEnabled = false;
        }
        if (adult <= 1) adultMinusEnabled = false;
        if (children <= 0) childrenMinusEnabled = false;
        // Adding a child stops once children equal twice the adults.
        if (children >= adult * 2) childrenAddEnabled = false;
        // A total of nine people blocks both add buttons, whatever the separate limits above
        // allow.
        if (adult + children >= 9) {
            adultAddEnabled = false;
            childrenAddEnabled = false;
        }
    }
}
