package com.velralio.android.home.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;
import com.velralio.android.home.R;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;

public class SearchFlightFragment_ViewBinding implements Unbinder {
  private SearchFlightFragment target;

  private View viewfl_back_date;
  private View viewiv_clear_back_date;
  private View viewiv_switch;
  private View viewll_arrive_city;
  private View viewll_inland;
  private View viewll_leave_city;
  private View viewll_leave_date;
  private View viewll_outland;
  private View viewrtv_search;
  private View viewrtv_search_flight;
  private View viewtv_has_baby;
  private View viewtv_has_kids;
  private View viewtv_has_kids_desc;
  private View viewtv_inland_space;
  private View viewtv_passengers;
  private View viewtv_space;

  @UiThread
  public SearchFlightFragment_ViewBinding(final SearchFlightFragment target, View source) {
    this.target = target;

    View view;
    target.tabInlandBottomLine = Utils.findRequiredViewAsType(source, R.id.tabInlandBottomLine, "field 'tabInlandBottomLine'", RoundLinearLayout.class);
    target.tabInlandRtv = Utils.findRequiredViewAsType(source, R.id.tabInlandRtv, "field 'tabInlandRtv'", TextView.class);
    target.leaveCityTv = Utils.findRequiredViewAsType(source, R.id.leaveCityTv, "field 'leaveCityTv'", TextView.class);
    target.citySwitchIv = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'citySwitchIv'", ImageView.class);
    target.arriveCityTv = Utils.findRequiredViewAsType(source, R.id.arriveCityTv, "field 'arriveCityTv'", TextView.class);
    target.leaveDateTv = Utils.findRequiredViewAsType(source, R.id.leaveDateTv, "field 'leaveDateTv'", TextView.class);
    target.leaveDateDescTv = Utils.findRequiredViewAsType(source, R.id.tv_leave_date_desc, "field 'leaveDateDescTv'", TextView.class);
    target.backDateLayout = Utils.findRequiredViewAsType(source, R.id.backDateLayout, "field 'backDateLayout'", LinearLayout.class);
    target.backDateTv = Utils.findRequiredViewAsType(source, R.id.tv_back_date, "field 'backDateTv'", TextView.class);
    target.noBackDateTv = Utils.findRequiredViewAsType(source, R.id.tv_no_back_date, "field 'noBackDateTv'", TextView.class);
    target.backDateDescTv = Utils.findRequiredViewAsType(source, R.id.tv_back_date_desc, "field 'backDateDescTv'", TextView.class);
    target.hasKidsLayout = Utils.findRequiredViewAsType(source, R.id.hasKidsLayout, "field 'hasKidsLayout'", LinearLayout.class);
    target.hasKidsTv = Utils.findRequiredViewAsType(source, R.id.tv_has_kids, "field 'hasKidsTv'", CheckedTextView.class);
    target.hasBabyTv = Utils.findRequiredViewAsType(source, R.id.tv_has_baby, "field 'hasBabyTv'", CheckedTextView.class);
    target.chooseSpaceLayout = Utils.findRequiredViewAsType(source, R.id.chooseSpaceLayout, "field 'chooseSpaceLayout'", LinearLayout.class);
    target.bookNotesTv = Utils.findRequiredViewAsType(source, R.id.ll_book_notes, "field 'bookNotesTv'", LinearLayout.class);
    target.flightNewsTv = Utils.findRequiredViewAsType(source, R.id.flightNewsTv, "field 'flightNewsTv'", LinearLayout.class);
    target.chooseSeatTv = Utils.findRequiredViewAsType(source, R.id.ll_choose_seat_desc, "field 'chooseSeatTv'", LinearLayout.class);
    target.specialTicketTv = Utils.findRequiredViewAsType(source, R.id.ll_special_ticket, "field 'specialTicketTv'", LinearLayout.class);
    target.bottomActionLayout = Utils.findRequiredViewAsType(source, R.id.bottomActionLayout, "field 'bottomActionLayout'", LinearLayout.class);
    target.tabOutlandBottomLine = Utils.findRequiredViewAsType(source, R.id.tabOutlandBottomLine, "field 'tabOutlandBottomLine'", RoundLinearLayout.class);
    target.tabOutlandRtv = Utils.findRequiredViewAsType(source, R.id.tabOutlandRtv, "field 'tabOutlandRtv'", TextView.class);
    target.passengersTv = Utils.findRequiredViewAsType(source, R.id.tv_passengers, "field 'passengersTv'", TextView.class);
    target.spaceTv = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'spaceTv'", TextView.class);
    target.searchRtv = Utils.findRequiredViewAsType(source, R.id.rtv_search, "field 'searchRtv'", RoundTextView.class);
    target.inlandFlightTitleTagTv = Utils.findRequiredViewAsType(source, R.id.inlandFlightTitleTagTv, "field 'inlandFlightTitleTagTv'", TextView.class);
    target.globalFlightTitleTagTv = Utils.findRequiredViewAsType(source, R.id.globalFlightTitleTagTv, "field 'globalFlightTitleTagTv'", TextView.class);
    target.inlandSpaceTv = Utils.findRequiredViewAsType(source, R.id.tv_inland_space, "field 'inlandSpaceTv'", TextView.class);
    target.hasKidsDescLayout = Utils.findRequiredViewAsType(source, R.id.hasKidsDescLayout, "field 'hasKidsDescLayout'", LinearLayout.class);
    target.splash_sale_img = Utils.findRequiredViewAsType(source, R.id.splash_sale_img, "field 'splash_sale_img'", LottieAnimationView.class);
    target.splash_sale_switch = Utils.findRequiredViewAsType(source, R.id.splash_sale_switch, "field 'splash_sale_switch'", ViewGroup.class);
    target.splash_sale_text = Utils.findRequiredViewAsType(source, R.id.splash_sale_text, "field 'splash_sale_text'", TextView.class);
    target.rtvSearchFlight = Utils.findRequiredViewAsType(source, R.id.rtv_search_flight, "field 'rtvSearchFlight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_inland, "method 'onViewClick'");
    viewll_inland = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_leave_city, "method 'onViewClick'");
    viewll_leave_city = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_arrive_city, "method 'onViewClick'");
    viewll_arrive_city = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch, "method 'onViewClick'");
    viewiv_switch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_leave_date, "method 'onViewClick'");
    viewll_leave_date = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_back_date, "method 'onViewClick'");
    viewfl_back_date = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_back_date, "method 'onViewClick'");
    viewiv_clear_back_date = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_outland, "method 'onViewClick'");
    viewll_outland = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_passengers, "method 'onViewClick'");
    viewtv_passengers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_has_kids, "method 'onViewClick'");
    viewtv_has_kids = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_has_baby, "method 'onViewClick'");
    viewtv_has_baby = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_has_kids_desc, "method 'onViewClick'");
    viewtv_has_kids_desc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_inland_space, "method 'onViewClick'");
    viewtv_inland_space = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_space, "method 'onViewClick'");
    viewtv_space = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_search, "method 'onViewClick'");
    viewrtv_search = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_search_flight, "method 'onViewClick'");
    viewrtv_search_flight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFlightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabInlandBottomLine = null;
    target.tabInlandRtv = null;
    target.leaveCityTv = null;
    target.citySwitchIv = null;
    target.arriveCityTv = null;
    target.leaveDateTv = null;
    target.leaveDateDescTv = null;
    target.backDateLayout = null;
    target.backDateTv = null;
    target.noBackDateTv = null;
    target.backDateDescTv = null;
    target.hasKidsLayout = null;
    target.hasKidsTv = null;
    target.hasBabyTv = null;
    target.chooseSpaceLayout = null;
    target.bookNotesTv = null;
    target.flightNewsTv = null;
    target.chooseSeatTv = null;
    target.specialTicketTv = null;
    target.bottomActionLayout = null;
    target.tabOutlandBottomLine = null;
    target.tabOutlandRtv = null;
    target.passengersTv = null;
    target.spaceTv = null;
    target.searchRtv = null;
    target.inlandFlightTitleTagTv = null;
    target.globalFlightTitleTagTv = null;
    target.inlandSpaceTv = null;
    target.hasKidsDescLayout = null;
    target.splash_sale_img = null;
    target.splash_sale_switch = null;
    target.splash_sale_text = null;
    target.rtvSearchFlight = null;
    viewfl_back_date.setOnClickListener(null);
    viewfl_back_date = null;
    viewiv_clear_back_date.setOnClickListener(null);
    viewiv_clear_back_date = null;
    viewiv_switch.setOnClickListener(null);
    viewiv_switch = null;
    viewll_arrive_city.setOnClickListener(null);
    viewll_arrive_city = null;
    viewll_inland.setOnClickListener(null);
    viewll_inland = null;
    viewll_leave_city.setOnClickListener(null);
    viewll_leave_city = null;
    viewll_leave_date.setOnClickListener(null);
    viewll_leave_date = null;
    viewll_outland.setOnClickListener(null);
    viewll_outland = null;
    viewrtv_search.setOnClickListener(null);
    viewrtv_search = null;
    viewrtv_search_flight.setOnClickListener(null);
    viewrtv_search_flight = null;
    viewtv_has_baby.setOnClickListener(null);
    viewtv_has_baby = null;
    viewtv_has_kids.setOnClickListener(null);
    viewtv_has_kids = null;
    viewtv_has_kids_desc.setOnClickListener(null);
    viewtv_has_kids_desc = null;
    viewtv_inland_space.setOnClickListener(null);
    viewtv_inland_space = null;
    viewtv_passengers.setOnClickListener(null);
    viewtv_passengers = null;
    viewtv_space.setOnClickListener(null);
    viewtv_space = null;
  }
}
