package com.velralio.myelong.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.dp.android.elong.Utils;
import com.velralio.android.myelong.R;
import com.velralio.myelong.ui.CircleImageView;
import com.velralio.myelong.ui.ObservableYScrollView;
import com.velralio.myelong.ui.UserPersonalCenterOrderItem;
import com.velralio.myelong.usermanager.User;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import java.util.List;
import android.view.View;
import androidx.annotation.CallSuper;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the mine tab's views and sends its clickable views to onClick (the binding the fragment's @BindView and
 * @OnClick annotations name). unbind reverses every assignment made here.
 */
public class UserCenterFragment_ViewBinding implements Unbinder {
  private UserCenterFragment target;

  private View[] clickViews;

  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;
    target.operationContainerLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.operationContainer_layout, "field 'operationContainerLayout'", LinearLayout.class);
    target.frametOperationBanner = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.frame_operation_banner, "field 'frametOperationBanner'", FrameLayout.class);
    target.bottomLineV = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.v_bottom_line, "field 'bottomLineV'", View.class);
    target.frametOperationBanner_new = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.frame_operation_banner_new, "field 'frametOperationBanner_new'", FrameLayout.class);
    target.messageNewLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fl_mine_message_layout_new, "field 'messageNewLayout'", FrameLayout.class);
    target.ll_background = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_background, "field 'll_background'", LinearLayout.class);
    target.nikeNameModifyIv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_modify_nikename, "field 'nikeNameModifyIv'", ImageView.class);
    target.nickNameTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_mine_user_name, "field 'nickNameTv'", TextView.class);
    target.bindLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_bind_layout, "field 'bindLayout'", RoundLinearLayout.class);
    target.orderDescTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_mine_order_expression, "field 'orderDescTv'", TextView.class);
    target.operationBarLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_operation_bar, "field 'operationBarLayout'", ConstraintLayout.class);
    target.loginLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_login_layout, "field 'loginLayout'", LinearLayout.class);
    target.unloginLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_un_login_layout, "field 'unloginLayout'", LinearLayout.class);
    target.vipInfoTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rtv_vip_info, "field 'vipInfoTv'", RoundTextView.class);
    target.assetModuleLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rll_asset_module, "field 'assetModuleLayout'", RoundLinearLayout.class);
    target.mileageTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rtv_mileage, "field 'mileageTv'", RoundTextView.class);
    target.scrollSv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.scroll_sv, "field 'scrollSv'", ObservableYScrollView.class);
    target.pointMileageLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_mileage_mall_layout, "field 'pointMileageLayout'", LinearLayout.class);
    target.memberCenterLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_member_center_layout, "field 'memberCenterLayout'", LinearLayout.class);
    target.signinEntryNewLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_signin_entry_new, "field 'signinEntryNewLayout'", LinearLayout.class);
    target.signinStateDescNewTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_signin_state_desc_new, "field 'signinStateDescNewTv'", TextView.class);
    target.homeOrderLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fl_home_order_layout, "field 'homeOrderLayout'", FrameLayout.class);
    target.portraitNewTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.civ_portrait_small, "field 'portraitNewTv'", CircleImageView.class);
    target.portraitTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.civ_mine_portrait, "field 'portraitTv'", CircleImageView.class);
    target.signinIconIv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_signin_icon_new, "field 'signinIconIv'", ImageView.class);
    target.settingIv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_mine_setting_new, "field 'settingIv'", ImageView.class);
    target.scanIv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_scan_new, "field 'scanIv'", ImageView.class);
    target.msgIconIv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_mine_message_new, "field 'msgIconIv'", ImageView.class);
    target.msgRedMarkNewTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_mine_message_red_mark_new, "field 'msgRedMarkNewTv'", TextView.class);
    target.noticeLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_notice_layout, "field 'noticeLayout'", LinearLayout.class);
    target.notPayItem = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.user_center_order_not_pay, "field 'notPayItem'", UserPersonalCenterOrderItem.class);
    target.notTravelItem = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.user_center_order_not_travel, "field 'notTravelItem'", UserPersonalCenterOrderItem.class);
    target.notCommentItem = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.user_center_order_comment, "field 'notCommentItem'", UserPersonalCenterOrderItem.class);
    target.orderModuleLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.user_personal_order_layout, "field 'orderModuleLayout'", View.class);
    target.marqueeNoticeTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'marqueeNoticeTv'", TextView.class);
    target.signinEntryDotNewTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_signin_red_mark_new, "field 'signinEntryDotNewTv'", RoundTextView.class);
    target.funcModuleLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rfl_func_module_layout, "field 'funcModuleLayout'", RoundLinearLayout.class);
    target.leftTitleTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_new_left_description, "field 'leftTitleTv'", TextView.class);
    target.leftTipTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_new_left_tip, "field 'leftTipTv'", TextView.class);
    target.rightTitleTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_new_right_description, "field 'rightTitleTv'", TextView.class);
    target.rightTipTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_new_right_tip, "field 'rightTipTv'", TextView.class);
    target.leftMemberCenterIv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_new_left_icon, "field 'leftMemberCenterIv'", ImageView.class);
    target.rightMileageIv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_new_right_icon, "field 'rightMileageIv'", ImageView.class);
    target.memberActivityLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rfl_member_activity_layout, "field 'memberActivityLayout'", RoundLinearLayout.class);
    target.userPersonalMemberUpRel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.user_personal_member_up_rel, "field 'userPersonalMemberUpRel'", RelativeLayout.class);
    target.userPersonalMemberUpImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.user_personal_member_up_img, "field 'userPersonalMemberUpImg'", ImageView.class);
    target.authenInfoTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rtv_authentication_info, "field 'authenInfoTv'", RoundTextView.class);
    int[] ids = {R.id.iv_mine_setting_new, R.id.iv_scan_new, R.id.fl_mine_message_layout_new, R.id.rtv_login_btn, R.id.civ_mine_portrait, R.id.tv_mine_user_name, R.id.iv_modify_nikename, R.id.rtv_vip_info, R.id.rtv_authentication_info, R.id.rtv_mileage, R.id.ll_notice_layout, R.id.iv_notice_close, R.id.ll_bind_layout, R.id.rfl_close_bind_module, R.id.ll_mine_all_order_layout, R.id.user_center_order_not_pay, R.id.user_center_order_not_travel, R.id.user_center_order_comment, R.id.user_center_order_refund_transfer, R.id.ll_signin_entry_new, R.id.civ_portrait_small, R.id.ll_mileage_mall_layout, R.id.ll_member_center_layout};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = butterknife.internal.Utils.findRequiredView(source, ids[i], "method 'onClick'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.operationContainerLayout = null;
    target.frametOperationBanner = null;
    target.bottomLineV = null;
    target.frametOperationBanner_new = null;
    target.messageNewLayout = null;
    target.ll_background = null;
    target.nikeNameModifyIv = null;
    target.nickNameTv = null;
    target.bindLayout = null;
    target.orderDescTv = null;
    target.operationBarLayout = null;
    target.loginLayout = null;
    target.unloginLayout = null;
    target.vipInfoTv = null;
    target.assetModuleLayout = null;
    target.mileageTv = null;
    target.scrollSv = null;
    target.pointMileageLayout = null;
    target.memberCenterLayout = null;
    target.signinEntryNewLayout = null;
    target.signinStateDescNewTv = null;
    target.homeOrderLayout = null;
    target.portraitNewTv = null;
    target.portraitTv = null;
    target.signinIconIv = null;
    target.settingIv = null;
    target.scanIv = null;
    target.msgIconIv = null;
    target.msgRedMarkNewTv = null;
    target.noticeLayout = null;
    target.notPayItem = null;
    target.notTravelItem = null;
    target.notCommentItem = null;
    target.orderModuleLayout = null;
    target.marqueeNoticeTv = null;
    target.signinEntryDotNewTv = null;
    target.funcModuleLayout = null;
    target.leftTitleTv = null;
    target.leftTipTv = null;
    target.rightTitleTv = null;
    target.rightTipTv = null;
    target.leftMemberCenterIv = null;
    target.rightMileageIv = null;
    target.memberActivityLayout = null;
    target.userPersonalMemberUpRel = null;
    target.userPersonalMemberUpImg = null;
    target.authenInfoTv = null;
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
