package com.velralio.android.home.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.velralio.android.home.R;
import com.velralio.android.home.ui.HomeSearchTabLayout;
import com.velralio.ui.MarqueeTextView;
import com.velralio.hotel.ui.MaxHeightGridView;
import com.flyco.roundview.RoundFrameLayout;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;

public class HomeSearchFragment_ViewBinding implements Unbinder {
  private HomeSearchFragment target;

  private View viewiv_accident_close;
  private View viewiv_notice;
  private View viewiv_yiting_notice;
  private View viewll_red_packet_msg_parent;
  private View viewmtv_notice_msg;

  @UiThread
  public HomeSearchFragment_ViewBinding(final HomeSearchFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", HomeSearchTabLayout.class);
    target.noticeMsgMtv = Utils.findRequiredViewAsType(source, R.id.mtv_notice_msg, "field 'noticeMsgMtv'", TextView.class);
    target.noticeMsgParentRl = Utils.findRequiredViewAsType(source, R.id.notice_parent_rl, "field 'noticeMsgParentRl'", RelativeLayout.class);
    target.redPacketMsg = Utils.findRequiredViewAsType(source, R.id.red_packet_msg_mtv, "field 'redPacketMsg'", RoundTextView.class);
    target.redPacketMsgParent = Utils.findRequiredViewAsType(source, R.id.ll_red_packet_msg_parent, "field 'redPacketMsgParent'", LinearLayout.class);
    target.buszLayout = Utils.findRequiredViewAsType(source, R.id.fl_bus_layout, "field 'buszLayout'", RoundFrameLayout.class);
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.rl_search_layout, "field 'searchContainer'", RoundLinearLayout.class);
    target.childrenFuncGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'childrenFuncGridView'", MaxHeightGridView.class);
    target.noticeIv = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'noticeIv'", ImageView.class);
    target.noticeMsgYingMtv = Utils.findRequiredViewAsType(source, R.id.yiting_notice_mtv, "field 'noticeMsgYingMtv'", TextView.class);
    target.noticeYiqingIv = Utils.findRequiredViewAsType(source, R.id.iv_yiting_notice, "field 'noticeYiqingIv'", ImageView.class);
    target.searchBgContainer = Utils.findRequiredViewAsType(source, R.id.fmRoot, "field 'searchBgContainer'", View.class);
    target.noticeYiqingParentRl = Utils.findRequiredViewAsType(source, R.id.rl_notice_parent, "field 'noticeYiqingParentRl'", RelativeLayout.class);
    target.subBusLineLayout = Utils.findRequiredViewAsType(source, R.id.ll_bus_line_layout, "field 'subBusLineLayout'", LinearLayout.class);
    target.accidentTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_accident_tips, "field 'accidentTipsTv'", MarqueeTextView.class);
    target.accidentTipsLayout = Utils.findRequiredViewAsType(source, R.id.ll_accident_layout, "field 'accidentTipsLayout'", RoundLinearLayout.class);
    target.liteTabLayout = Utils.findRequiredViewAsType(source, R.id.ll_lite_tab_layout, "field 'liteTabLayout'", RoundLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_accident_close, "method 'onViewClick'");
    viewiv_accident_close = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_red_packet_msg_parent, "method 'onViewClick'");
    viewll_red_packet_msg_parent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_yiting_notice, "method 'onViewClick'");
    viewiv_yiting_notice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_notice, "method 'onViewClick'");
    viewiv_notice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mtv_notice_msg, "method 'onViewClick'");
    viewmtv_notice_msg = view;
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
    HomeSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.noticeMsgMtv = null;
    target.noticeMsgParentRl = null;
    target.redPacketMsg = null;
    target.redPacketMsgParent = null;
    target.buszLayout = null;
    target.searchContainer = null;
    target.childrenFuncGridView = null;
    target.noticeIv = null;
    target.noticeMsgYingMtv = null;
    target.noticeYiqingIv = null;
    target.searchBgContainer = null;
    target.noticeYiqingParentRl = null;
    target.subBusLineLayout = null;
    target.accidentTipsTv = null;
    target.accidentTipsLayout = null;
    target.liteTabLayout = null;
    viewiv_accident_close.setOnClickListener(null);
    viewiv_accident_close = null;
    viewiv_notice.setOnClickListener(null);
    viewiv_notice = null;
    viewiv_yiting_notice.setOnClickListener(null);
    viewiv_yiting_notice = null;
    viewll_red_packet_msg_parent.setOnClickListener(null);
    viewll_red_packet_msg_parent = null;
    viewmtv_notice_msg.setOnClickListener(null);
    viewmtv_notice_msg = null;
  }
}
