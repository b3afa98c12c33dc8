/*
 * Shows a modal privacy-policy consent dialog and reports the user's choice through a callback
 * kept in a static field. newInstance must run first to install that callback. initView then fills
 * the rule list from a string array and turns the two bracketed titles in the agreement text into
 * links that open a web view. A yes tap saves the agreement and then calls onConfirm; a no tap
 * calls onCancel. Either tap clears the callback and dismisses the dialog, and onStart sizes the
 * window to a centred 80% of the screen width.
 */
package com.velralio.android.auth.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.auth.R;
import com.velralio.base.dialog.BaseDialogFragment;
import com.velralio.base.interfaces.IActions;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.base.utils.DensityUtil;
import com.velralio.utils.StringUtils;
import com.flyco.roundview.RoundTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 用户隐私政策弹框
 */
@NBSInstrumented
public class UserPrivacyPolicyDialogFragment extends BaseDialogFragment {

    private LinearLayout rulesLayout;
    private TextView agreeText;
    private RoundTextView noButton;

    /**
     * Static, so it is shared by every instance: a second newInstance call before any tap replaces
     * the earlier callback, and a button tap sets it back to null.
     */
    private static OnClickBtnListener clickListener;

    /**
     * The dialog for the permission service: agreeing reports onGranted, refusing onDenied.
     */
    public static UserPrivacyPolicyDialogFragment newInstance(final IActions actions) {
        // The fragment takes no arguments, so the actions reach it only through this static field
        // and not through the fragment's own state.
        clickListener = new OnClickBtnListener() {
            @Override
            public void onConfirm() {
                actions.onGranted();
            }

            @Override
            public void onCancel() {
                actions.onDenied();
            }
        };
        return new UserPrivacyPolicyDialogFragment();
    }

    @Override
    protected void initView(View rootView) {
        initViews(rootView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aa_dialog_fragment_user_privacy_policy;
    }

    private void initViews(View rootView) {
        rulesLayout = rootView.findViewById(R.id.ll_rule_layout);
        TextView topTextView = rootView.findViewById(R.id.user_privacy_policy_top_tv);
        TextView titleTextView = rootView.findViewById(R.id.user_privacy_policy_title_tv);
        agreeText = rootView.findViewById(R.id.tv_agree);
        noButton = rootView.findViewById(R.id.tv_btn_no);
        // Both buttons use this fragment as their listener, and onClick tells them apart by view
        // id.
        noButton.setOnClickListener(this);
        rootView.findViewById(R.id.tv_btn_yes).setOnClickListener(this);

        addRuleViews();
        setupAgreementText();
    }

    private void setupAgreementText() {
        String agreementText = agreeText.getText().toString();
        // Without a LinkMovementMethod the TextView would not pass taps to the ClickableSpans
        // added below.
        agreeText.setMovementMethod(LinkMovementMethod.getInstance());
        String userPrivacyPolicy = "《用户隐私政策》";
        // indexOf gives -1 when a title is missing from the text in the layout, and that link is
        // then skipped. For example, a title that starts at index 4 gets a span from 4 to 12,
        // because the privacy title is 8 characters long, brackets included.
        int agreement_policy_position = agreementText.indexOf(userPrivacyPolicy);
        String service_protocol_policy = "《服务协议》";
        int service_protocol_policy_position = agreementText.indexOf(service_protocol_policy);

        SpannableStringBuilder spannedString = new SpannableStringBuilder(agreementText);

        // Only the first occurrence of each title becomes a link.
        if (agreement_policy_position >= 0) {
            spannedString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    NBSActionInstrumentation.onClickEventEnter(widget, this);
                    // Repeated taps are dropped by the double-click guard, and the instrumentation
                    // exit call runs on both paths so that it always pairs with the enter call.
                    if (isDoubleClick()) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    openWebPage("https://portal.example/#/privacyPolicy", "", true);
                    NBSActionInstrumentation.onClickEventExit();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Replaces the default link look with a fixed colour and no underline.
                    ds.setColor(0xFF4499FF);
                    ds.setUnderlineText(false);
                }
            }, agreement_policy_position, agreement_policy_position + userPrivacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (service_protocol_policy_position >= 0) {
            spannedString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    NBSActionInstrumentation.onClickEventEnter(widget, this);
                    if (isDoubleClick()) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    openWebPage("https://portal.example/#/serviceOrder", "", true);
                    NBSActionInstrumentation.onClickEventExit();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(0xFF4499FF);
                    ds.setUnderlineText(false);
                }
            }, service_protocol_policy_position, service_protocol_policy_position + service_protocol_policy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The spans take effect only once the builder is set back on the view.
        agreeText.setText(spannedString);
    }

    /**
     * 添加规则说明条目
     */
    private void addRuleViews() {
        // Adds one 12sp TextView per array entry, in array order, each with a 6dp top margin. An
        // empty array adds nothing.
        String[] ruleDescArr = getResources().getStringArray(R.array.aa_user_privacy_policy_rule);
        TextView item;
        LinearLayout.LayoutParams params;
        for (String desc : ruleDescArr) {
            item = new TextView(getActivity());
            item.setText(desc);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            item.setTextColor(0xFF333333);
            item.setIncludeFontPadding(false);
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = DensityUtil.dpToPx(getActivity(), 6f);
            item.setLayoutParams(params);
            rulesLayout.addView(item);
        }
    }

    /**
     * 记录用户已同意
     */
    private void markPrivacyAgreed() {
        // The flag is stored as the string "true" in the "userPrivacyPolicy" preference file.
        BasePrefUtil.putStringToFile("userPrivacyPolicy", "isAgreeUserPrivacyPolicy", "true");
        // The agreed policy version is what isPrivacyPolicyUpdated reads at the next start.
        BaseAppInfoUtil.recordPrivacyPolicyAgreed();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (isDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        final int viewId = view.getId();
        if (viewId == R.id.tv_btn_no) {
            // The callback is read and cleared before it is invoked, so a second tap that gets
            // through finds null and the callback runs at most once.
            OnClickBtnListener listener = clickListener;
            clickListener = null;
            if (listener != null) {
                listener.onCancel();
            }
            // dismissAllowingStateLoss also works after the host has saved its state, where a
            // plain dismiss would throw.
            dismissAllowingStateLoss();

        } else if (viewId == R.id.tv_btn_yes) {
            // The agreement is saved before onConfirm runs, so code in the granted path already
            // sees it recorded.
            markPrivacyAgreed();
            OnClickBtnListener listener = clickListener;
            clickListener = null;
            if (listener != null) {
                listener.onConfirm();
            }
            dismissAllowingStateLoss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 点击按钮监听接口
     */
    public interface OnClickBtnListener {
        /**
         * 点击确定
         */
        void onConfirm();

        /**
         * 点击取消
         */
        void onCancel();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // On a screen 1080 px wide the dialog is (int)(1080 * 0.8) = 864 px wide.
            params.width = (int) (dm.widthPixels * 0.8);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            if (window != null) {
                window.setGravity(Gravity.CENTER);
                window.setAttributes(params);
                // A transparent window background leaves only the layout's own background visible.
                window.setBackgroundDrawable(new ColorDrawable(0));
                View view = window.getDecorView();
                // Each side gets padding equal to 20% of the screen height, for example 468 px top
                // and bottom on a 2340 px tall screen, which limits the vertical room the dialog
                // can use.
                view.setPadding(0, (int) (dm.heightPixels * 0.2), 0, (int) (dm.heightPixels * 0.2));
            }
        }

    }

    private void openWebPage(String url, String title, boolean isNeedHead) {
        try {
            // A blank URL returns without doing anything. The title extra is added only when the
            // title is not blank, and the other three extras are always set.
            if (StringUtils.isBlankString(url)) {
                return;
            }
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            if (!StringUtils.isBlankString(title)) {
                intent.putExtra("title", title);
            }
            intent.putExtra("isNeedHead", isNeedHead);
            intent.putExtra("url", url);
            intent.putExtra("PrivacyPolicy", true);
            getActivity().startActivity(intent);
        } catch (Exception e) {
            // Any exception from building or starting the intent is printed and swallowed, so it
            // does not propagate out of the link tap.
            e.printStackTrace();
        }
    }

    /**
     * A span that draws its text in bold. Its click handler only makes the instrumentation enter
     * and exit calls.
     */
    @NBSInstrumented
    static class BoldTextSpan extends ClickableSpan {


        @Override
        public void onClick(View widget) {
            NBSActionInstrumentation.onClickEventEnter(widget, this);
            NBSActionInstrumentation.onClickEventExit();
        }


        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }
}
