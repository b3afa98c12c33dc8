package com.velralio.android.auth.activity.bind;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.velralio.android.auth.R;
import com.velralio.android.auth.R2;
import com.velralio.android.auth.ui.EditTextWithDel;

public class WXBindPhoneNoOldActivity_ViewBinding implements Unbinder {
  private WXBindPhoneNoOldActivity target;

  private View viewbtn_get_wxbind_dynamic_code;
  private View viewcommon_head_back;
  private View viewctv_show_pwd;
  private View viewlogin_areacode;
  private View viewlogin_submit;
  private View viewweixin_bind_newuser_checkbox;
  private View viewweixin_bind_olduser_checkbox;
  private View viewwxbind_dynamic_checkcode_image;

  @UiThread
  public WXBindPhoneNoOldActivity_ViewBinding(final WXBindPhoneNoOldActivity target, View source) {
    this.target = target;

    View view;
    target.areaCodeView = Utils.findRequiredViewAsType(source, R2.id.login_areacode, "field 'areaCodeView'", LinearLayout.class);
    target.checkCode = Utils.findRequiredViewAsType(source, R2.id.wxbind_dynamic_checkcode, "field 'checkCode'", EditTextWithDel.class);
    target.checkCodeHint = Utils.findRequiredViewAsType(source, R2.id.wxbind_dynamic_checkcode_more, "field 'checkCodeHint'", TextView.class);
    target.checkCodeLayout = Utils.findRequiredViewAsType(source, R2.id.wxbind_dynamic_checkcode_layout, "field 'checkCodeLayout'", LinearLayout.class);
    target.checkCodeProgress = Utils.findRequiredViewAsType(source, R2.id.wxbind_dynamic_checkcode_load, "field 'checkCodeProgress'", View.class);
    target.checkCodeView = Utils.findRequiredViewAsType(source, R2.id.wxbind_dynamic_checkcode_image, "field 'checkCodeView'", ImageView.class);
    target.getVerifyCodeBtn = Utils.findRequiredViewAsType(source, R2.id.btn_get_wxbind_dynamic_code, "field 'getVerifyCodeBtn'", LinearLayout.class);
    target.getVerifyCodeWords = Utils.findRequiredViewAsType(source, R2.id.tv_get_wxbind_dynamic_again, "field 'getVerifyCodeWords'", TextView.class);
    target.loginBox = Utils.findRequiredViewAsType(source, R2.id.weixin_bind_olduser_checkbox, "field 'loginBox'", CheckBox.class);
    target.showPwdCheckedView = Utils.findRequiredViewAsType(source, R2.id.ctv_show_pwd, "field 'showPwdCheckedView'", CheckedTextView.class);
    target.pwdView = Utils.findRequiredViewAsType(source, R2.id.login_password, "field 'pwdView'", EditText.class);
    target.verifyCode = Utils.findRequiredViewAsType(source, R2.id.login_dynamic_code, "field 'verifyCode'", EditTextWithDel.class);
    target.verifyCodeLayout = Utils.findRequiredViewAsType(source, R2.id.login_dynamic_layout, "field 'verifyCodeLayout'", LinearLayout.class);
    target.registBox = Utils.findRequiredViewAsType(source, R2.id.weixin_bind_newuser_checkbox, "field 'registBox'", CheckBox.class);
    target.phone = Utils.findRequiredViewAsType(source, R2.id.login_phonenum, "field 'phone'", EditTextWithDel.class);
    view = Utils.findRequiredView(source, R2.id.common_head_back, "method 'onViewClick'");
    viewcommon_head_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R2.id.login_submit, "method 'onViewClick'");
    viewlogin_submit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R2.id.ctv_show_pwd, "method 'onViewClick'");
    viewctv_show_pwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R2.id.weixin_bind_newuser_checkbox, "method 'onViewClick'");
    viewweixin_bind_newuser_checkbox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R2.id.weixin_bind_olduser_checkbox, "method 'onViewClick'");
    viewweixin_bind_olduser_checkbox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R2.id.btn_get_wxbind_dynamic_code, "method 'onViewClick'");
    viewbtn_get_wxbind_dynamic_code = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R2.id.wxbind_dynamic_checkcode_image, "method 'onViewClick'");
    viewwxbind_dynamic_checkcode_image = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R2.id.login_areacode, "method 'onViewClick'");
    viewlogin_areacode = view;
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
    WXBindPhoneNoOldActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.areaCodeView = null;
    target.checkCode = null;
    target.checkCodeHint = null;
    target.checkCodeLayout = null;
    target.checkCodeProgress = null;
    target.checkCodeView = null;
    target.getVerifyCodeBtn = null;
    target.getVerifyCodeWords = null;
    target.loginBox = null;
    target.showPwdCheckedView = null;
    target.pwdView = null;
    target.verifyCode = null;
    target.verifyCodeLayout = null;
    target.registBox = null;
    target.phone = null;
    viewbtn_get_wxbind_dynamic_code.setOnClickListener(null);
    viewbtn_get_wxbind_dynamic_code = null;
    viewcommon_head_back.setOnClickListener(null);
    viewcommon_head_back = null;
    viewctv_show_pwd.setOnClickListener(null);
    viewctv_show_pwd = null;
    viewlogin_areacode.setOnClickListener(null);
    viewlogin_areacode = null;
    viewlogin_submit.setOnClickListener(null);
    viewlogin_submit = null;
    viewweixin_bind_newuser_checkbox.setOnClickListener(null);
    viewweixin_bind_newuser_checkbox = null;
    viewweixin_bind_olduser_checkbox.setOnClickListener(null);
    viewweixin_bind_olduser_checkbox = null;
    viewwxbind_dynamic_checkcode_image.setOnClickListener(null);
    viewwxbind_dynamic_checkcode_image = null;
  }
}
