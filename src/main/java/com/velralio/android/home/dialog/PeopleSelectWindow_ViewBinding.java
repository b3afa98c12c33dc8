/*
 * Connects the window's stepper images, count labels and top-bar buttons to the inflated layout.
 * Each of the six clickable views gets a DebouncingOnClickListener that forwards to
 * target.onViewClick, which tells the views apart by id. The clickable views are kept here so
 * unbind can remove their listeners; the two labels are only assigned.
 */
package com.velralio.android.home.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.home.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class PeopleSelectWindow_ViewBinding implements Unbinder {
    private PeopleSelectWindow target;

    /**
     * Held only so unbind can detach their listeners; cancelView and confirmView have no matching
     * field on the window.
     */
    private View adultNumMinusView;
    private View adultNumAddView;
    private View childrenNumMinusView;
    private View childrenNumAddView;
    private View cancelView;
    private View confirmView;

    @UiThread
    public PeopleSelectWindow_ViewBinding(final PeopleSelectWindow target, View source) {
        this.target = target;

        adultNumMinusView = Utils.findRequiredView(source, R.id.global_hotel_restruct_select_person_adult_minus, "field 'adultNumMinus' and method 'onViewClick'");
        target.adultNumMinus = Utils.castView(adultNumMinusView, R.id.global_hotel_restruct_select_person_adult_minus, "field 'adultNumMinus'", ImageView.class);
        // DebouncingOnClickListener ignores a tap on any debounced view until a reset it posts to
        // the main thread has run, so a rapid double tap on a stepper changes the count once.
        adultNumMinusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The enter/exit pair brackets the forwarded click for instrumentation; any added
                // work belongs between the two calls.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The count labels are plain lookups with no click handling.
        target.adultNum = Utils.findRequiredViewAsType(source, R.id.global_hotel_restruct_select_person_adultnum, "field 'adultNum'", TextView.class);
        adultNumAddView = Utils.findRequiredView(source, R.id.global_hotel_restruct_select_person_adult_add, "field 'adultNumAdd' and method 'onViewClick'");
        target.adultNumAdd = Utils.castView(adultNumAddView, R.id.global_hotel_restruct_select_person_adult_add, "field 'adultNumAdd'", ImageView.class);
        adultNumAddView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        childrenNumMinusView = Utils.findRequiredView(source, R.id.global_hotel_restruct_select_person_children_minus, "field 'childrenNumMinus' and method 'onViewClick'");
        target.childrenNumMinus = Utils.castView(childrenNumMinusView, R.id.global_hotel_restruct_select_person_children_minus, "field 'childrenNumMinus'", ImageView.class);
        childrenNumMinusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.childrenNum = Utils.findRequiredViewAsType(source, R.id.global_hotel_restruct_select_person_childrennum, "field 'childrenNum'", TextView.class);
        childrenNumAddView = Utils.findRequiredView(source, R.id.global_hotel_restruct_select_person_children_add, "field 'childrenNumAdd' and method 'onViewClick'");
        target.childrenNumAdd = Utils.castView(childrenNumAddView, R.id.global_hotel_restruct_select_person_children_add, "field 'childrenNumAdd'", ImageView.class);
        childrenNumAddView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Cancel shares onViewClick with the steppers, where the id check makes it dismiss and
        // record the dismiss click event.
        cancelView = Utils.findRequiredView(source, R.id.top_bar_cancel, "method 'onViewClick'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Confirm reaches confirm() through onViewClick, which reports the current counts and
        // flags to the window's listener.
        confirmView = Utils.findRequiredView(source, R.id.top_bar_confirm, "method 'onViewClick'");
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PeopleSelectWindow target = this.target;
        // Clearing target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adultNumMinus = null;
        target.adultNum = null;
        target.adultNumAdd = null;
        target.childrenNumMinus = null;
        target.childrenNum = null;
        target.childrenNumAdd = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // callbacks that point at the window.
        adultNumMinusView.setOnClickListener(null);
        adultNumMinusView = null;
        adultNumAddView.setOnClickListener(null);
        adultNumAddView = null;
        childrenNumMinusView.setOnClickListener(null);
        childrenNumMinusView = null;
        childrenNumAddView.setOnClickListener(null);
        childrenNumAddView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
