/*
 * Binds the member shopping screen's views into fields of its activity and routes clicks on some
 * of them to the activity. The constructor looks up each view by id under the given root and
 * assigns seventeen activity fields. Five of those views also get a listener that calls the
 * activity's onViewClick between two instrumentation calls. Those five are kept here so unbind can
 * detach their listeners. unbind may run once after construction: it clears the activity's fields
 * and the stored views, and a second call throws.
 */
package com.velralio.myelong.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;
import com.velralio.myelong.ui.EmptyView;
import com.velralio.myelong.ui.NoMoveEventGridView;
import com.velralio.myelong.ui.ObservableYScrollView;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class MyElongMemberShoppingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how unbind detects that it has
   * already run.
   */
  private MyElongMemberShoppingActivity target;

  /**
   * Held only so unbind can remove the click listener it was given; the other four view fields
   * below serve the same purpose.
   */
  private View signEntryView;

  private View changeRecordView;

  private View pointsDetailsView;

  private View courseRegularView;

  private View bindView;

  @UiThread
  public MyElongMemberShoppingActivity_ViewBinding(final MyElongMemberShoppingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the description string when the id is absent
    // from source, so a layout missing any of these ids cannot be bound.
    view = Utils.findRequiredView(source, R.id.ll_sign_entry, "field 'signEntryLayout' and method 'onViewClick'");
    // castView checks the found view against the expected class; the same view is then kept both
    // in the activity field and here for unbind.
    target.signEntryLayout = Utils.castView(view, R.id.ll_sign_entry, "field 'signEntryLayout'", LinearLayout.class);
    signEntryView = view;
    // Butter Knife's debouncing listener drops further clicks until a re-enable it posts has run;
    // the activity's handler then decides what the click means.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The enter and exit calls bracket the handler so the click is measured around
        // onViewClick.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Views without click handlers are looked up and type-checked in one call and need no field in
    // this class.
    target.signRedDotTv = Utils.findRequiredViewAsType(source, R.id.rtv_sign_red_dot, "field 'signRedDotTv'", RoundTextView.class);
    target.hotChangeGv = Utils.findRequiredViewAsType(source, R.id.gv_hot_change, "field 'hotChangeGv'", NoMoveEventGridView.class);
    target.memberShoppingSV = Utils.findRequiredViewAsType(source, R.id.member_shopping_scroll_view, "field 'memberShoppingSV'", ObservableYScrollView.class);
    target.fineRecommendGV = Utils.findRequiredViewAsType(source, R.id.gv_fine_recommend, "field 'fineRecommendGV'", NoMoveEventGridView.class);
    target.userCreditCountTV = Utils.findRequiredViewAsType(source, R.id.tv_user_creditcount, "field 'userCreditCountTV'", TextView.class);
    // Same pattern as the sign entry view: required lookup, typed activity field, stored view, and
    // a listener forwarding to onViewClick.
    view = Utils.findRequiredView(source, R.id.tv_change_record, "field 'changeRecordTV' and method 'onViewClick'");
    target.changeRecordTV = Utils.castView(view, R.id.tv_change_record, "field 'changeRecordTV'", TextView.class);
    changeRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_points_details, "field 'pointsDetailsTV' and method 'onViewClick'");
    target.pointsDetailsTV = Utils.castView(view, R.id.tv_points_details, "field 'pointsDetailsTV'", TextView.class);
    pointsDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course_regular, "field 'courseRegularTV' and method 'onViewClick'");
    target.courseRegularTV = Utils.castView(view, R.id.tv_course_regular, "field 'courseRegularTV'", TextView.class);
    courseRegularView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.shoppingVP = Utils.findRequiredViewAsType(source, R.id.vp_shopping, "field 'shoppingVP'", ViewPager.class);
    target.indicatorLL = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'indicatorLL'", LinearLayout.class);
    target.advViewpagerFL = Utils.findRequiredViewAsType(source, R.id.fl_adv_viewpager, "field 'advViewpagerFL'", FrameLayout.class);
    target.hotChangeRL = Utils.findRequiredViewAsType(source, R.id.rl_hot_change, "field 'hotChangeRL'", RelativeLayout.class);
    target.fineGoodsRL = Utils.findRequiredViewAsType(source, R.id.rl_fine_goods, "field 'fineGoodsRL'", RelativeLayout.class);
    // The bind view is cast to RoundRelativeLayout, so the layout must use that class for this id.
    view = Utils.findRequiredView(source, R.id.rl_bind, "field 'bindRl' and method 'onViewClick'");
    target.bindRl = Utils.castView(view, R.id.rl_bind, "field 'bindRl'", RoundRelativeLayout.class);
    bindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.goodsContentLl = Utils.findRequiredViewAsType(source, R.id.ll_goods_content, "field 'goodsContentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is nulled so the rest of the method can still reach the
    // activity.
    MyElongMemberShoppingActivity target = this.target;
    // A second call finds the field null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these drops the activity's references to the bound views.
    target.signEntryLayout = null;
    target.signRedDotTv = null;
    target.hotChangeGv = null;
    target.memberShoppingSV = null;
    target.fineRecommendGV = null;
    target.userCreditCountTV = null;
    target.changeRecordTV = null;
    target.pointsDetailsTV = null;
    target.courseRegularTV = null;
    target.shoppingVP = null;
    target.indicatorLL = null;
    target.advViewpagerFL = null;
    target.hotChangeRL = null;
    target.fineGoodsRL = null;
    target.bindRl = null;
    target.emptyView = null;
    target.goodsContentLl = null;

    // Listeners are removed before the stored views are dropped, since each listener refers to the
    // activity.
    signEntryView.setOnClickListener(null);
    signEntryView = null;
    changeRecordView.setOnClickListener(null);
    changeRecordView = null;
    pointsDetailsView.setOnClickListener(null);
    pointsDetailsView = null;
    courseRegularView.setOnClickListener(null);
    courseRegularView = null;
    bindView.setOnClickListener(null);
    bindView = null;
  }
}
