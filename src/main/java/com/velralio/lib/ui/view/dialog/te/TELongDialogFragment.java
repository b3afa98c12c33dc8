/*
 * Builds a text dialog from a CustomDialogArgBuilder. fromBuilder copies the builder's values into
 * the argument Bundle and keeps the two button listeners on the instance, onCreate reads the
 * Bundle back into fields through readArguments, and initView binds the views by id and fills
 * them. Subclasses swap the layout and view ids through getLayoutId and the id getters, and
 * onClick matches clicks against those same getters. fromBuilder has to run before onCreate, since
 * that is the only place the Bundle is read.
 */
package com.velralio.lib.ui.view.dialog.te;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;

import com.velralio.base.utils.DensityUtil;
import com.velralio.lib.ui.view.R;
import com.flyco.roundview.RoundTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 普通的文字基类弹窗，若无特殊需求，可用此弹窗
 * 如果Builder中无图片信息，将无图片
 * 如果只有一个按钮，只会显示一个按钮，无论是firstButton还是secondButton
 * 如果无按钮信息，将不显示按钮
 * @see com.velralio.lib.ui.view.dialog.te.CustomDialogArgBuilder
 * <p>
 *     1、外部接口以Builder形势对外
 *     2、私有用bundle传参
 * </p>
 */
@NBSInstrumented
public class TELongDialogFragment extends TELongBaseDialogFragment {

    /**
     * Returned by isDialogCancelable and isCanceledOnTouchOutside; both are false when the Bundle
     * lacks their keys.
     */
    protected boolean cancelable;
    protected boolean canceledTouchOutside;
    protected int showGravity; // 展示位置 Gravity.CENTER,默认居中

    /**
     * Fractions returned by the ratio getters; readArguments defaults them to 0.8, 0 and 0.6 when
     * the keys are absent, and they stay 0 when there are no arguments at all.
     */
    protected float widthPercent;
    protected float heightPercent;
    protected float maxHeightPercent; // 弹窗最大高度比例

    protected CharSequence title;
    protected CharSequence info;

    /**
     * A button's visibility comes only from these flags, not from whether its text is set.
     */
    protected boolean showFirstButton;
    protected boolean showSecondButton;
    protected boolean showClose;
    protected CharSequence firstButtonText;
    protected CharSequence secondButtonText;

    /**
     * Any of these may be null when the layout lacks that id, and each use in getDisplayMetrics
     * checks for null.
     */
    protected TextView titleView;
    protected TextView infoView;
    protected TextView firstButtonView;
    protected TextView secondButtonView;
    protected ImageView closeView;

    /**
     * Null unless the builder had at least one button, because fromBuilder only then writes the
     * key.
     */
    protected TeButtonsContainer buttonsContainer;

    protected Bitmap imageBitmap;

    /**
     * Held per instance and set by fromBuilder. They are kept
     * outside the argument Bundle.
     */
    protected TELongDialogInterface.OnClickListener firstButtonListener;
    protected TELongDialogInterface.OnClickListener secondButtonListener;

    /**
     * A value of 0 means not set: backgrounds keep the defaults from readArguments and text keeps
     * the layout's color, so 0 can't be used as a real color here.
     */
    @ColorInt int firstButtonBgColor;
    @ColorInt int secondButtonBgColor;
    @ColorInt int firstButtonTextColor;
    @ColorInt int secondButtonTextColor;

    /**
     * If there is only one button, set resize the width
     * @param textView one button
     */
    private void resetButtonWidth(View textView) {
        // Only LinearLayout parameters are changed. Clearing margins and weight and using
        // WRAP_CONTENT lets a lone button size to its text instead of stretching across the row,
        // and the 148dp minimum keeps a short label from making it narrow.
        if(textView != null && textView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams btnLayoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            btnLayoutParams.leftMargin = 0;
            btnLayoutParams.rightMargin = 0;
            btnLayoutParams.weight = 0;
            btnLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            textView.setLayoutParams(btnLayoutParams);
            textView.setMinimumWidth(DensityUtil.dpToPx(getActivity(), 148));
        }
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return canceledTouchOutside;
    }

    @Override
    protected boolean isDialogCancelable() {
        return cancelable;
    }



    /**
     * This method is used to get params out
     */
    private void readArguments(){
        // Defaults are set before the null check so the backgrounds are filled even without
        // arguments; non-zero Bundle colors replace them below.
        secondButtonBgColor = getResources().getColor(R.color.te_dialog_theme_color);
        firstButtonBgColor = getResources().getColor(R.color.common_white);
        Bundle arguments = getArguments();
        if(arguments != null) {
            cancelable = arguments.getBoolean("isCancelable", false);
            canceledTouchOutside = arguments.getBoolean("isCanceledTouchOutside", false);

            showGravity = arguments.getInt("showGravity", Gravity.CENTER);
            widthPercent = arguments.getFloat("widthPercent", 0.8f);
            heightPercent = arguments.getFloat("heightPercent", 0);
            maxHeightPercent = arguments.getFloat("maxHeightPercent", 0.6f);

            title = arguments.getCharSequence("title");
            info = arguments.getCharSequence("info");

            firstButtonText = arguments.getCharSequence("firstBtnText");
            secondButtonText = arguments.getCharSequence("secondBtnText");

            showClose = arguments.getBoolean("isShowClose", false);
            showFirstButton = arguments.getBoolean("isShowFirstBtn", false);
            showSecondButton = arguments.getBoolean("isShowSecondBtn", false);

            imageBitmap = arguments.getParcelable("imageBitmap");
            firstButtonTextColor = arguments.getInt("firstBtnTextColor", 0x00000);
            secondButtonTextColor = arguments.getInt("secondBtnTextColor", 0x00000);
            int fbbgc = arguments.getInt("firstBtnBgColor", 0x00000);
            // Example: a builder color of 0 leaves firstButtonBgColor at common_white, while any
            // other int replaces it.
            if(fbbgc != 0x00000) firstButtonBgColor = fbbgc;
            int sbbgc = arguments.getInt("secondBtnBgColor", 0x00000);
            if(sbbgc != 0x00000) secondButtonBgColor = sbbgc;
            // A null or empty title is replaced by the default title string; this happens only
            // when arguments exist.
            if(TextUtils.isEmpty(title)) title = getResources().getString(R.string.te_dialog_title_default_str);

            buttonsContainer = (TeButtonsContainer) arguments.getSerializable("buttons");

        }
    }

    @Override
    protected int getGravity() {
        return showGravity;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before the fragment's view is created, so the fields are ready when
        // initView fills the views.
        readArguments();
    }

    /**
     * A null builder leaves the arguments untouched and still returns this. Because the listeners
     * are not in the Bundle, a fragment rebuilt from its arguments alone has none, and its buttons
     * then only dismiss.
     */
    public TELongDialogFragment fromBuilder(CustomDialogArgBuilder builder){
        if(builder != null){
            firstButtonListener = builder.firstListener;
            secondButtonListener = builder.secondListener;
            Bundle bundle = new Bundle();
            bundle.putBoolean("isCancelable", builder.cancelable);
            bundle.putBoolean("isCanceledTouchOutside", builder.canceledOnTouchOutside);
            bundle.putInt("showGravity", builder.gravity);
            bundle.putFloat("widthPercent", builder.widthRatio);
            bundle.putFloat("heightPercent", builder.heightRatio);
            bundle.putFloat("maxHeightPercent", builder.maxHeightRatio);
            bundle.putCharSequence("title", builder.title);
            bundle.putCharSequence("info", builder.message);
            bundle.putCharSequence("firstBtnText", builder.firstButtonText);
            bundle.putCharSequence("secondBtnText", builder.secondButtonText);
            bundle.putBoolean("isShowClose", builder.showClose);
            bundle.putBoolean("isShowFirstBtn", builder.showFirstButton);
            bundle.putBoolean("isShowSecondBtn", builder.showSecondButton);
            bundle.putParcelable("imageBitmap", builder.image);
            bundle.putInt("secondBtnBgColor", builder.secondButtonColor);
            bundle.putInt("firstBtnBgColor", builder.firstButtonColor);
            bundle.putInt("firstBtnTextColor", builder.firstButtonTextColor);
            bundle.putInt("secondBtnTextColor", builder.secondButtonTextColor);
            List<CusDialogButton> buttons = builder.buttons;
            // An empty list is treated like null, so buttonsContainer stays null after
            // readArguments.
            if(buttons != null && buttons.size() > 0) {
                TeButtonsContainer container = new TeButtonsContainer();
                container.setButtons(builder.buttons);
                bundle.putSerializable("buttons", container);
            }

            setArguments(bundle);
        }
        return this;
    }

    /**
     * This fragment handles clicks on both buttons and the close icon; onClick tells them apart
     * using the same id getters as the lookups here.
     */
    void bindViews(View v){
        titleView = (TextView) v.findViewById(getTitleId());
        infoView = (TextView) v.findViewById(getInfoId());
        firstButtonView = (TextView) v.findViewById(getFirstButtonId());
        secondButtonView = (TextView) v.findViewById(getSecondButtonId());
        closeView = (ImageView) v.findViewById(getCloseViewId());
        if (firstButtonView != null){
            firstButtonView.setOnClickListener(this);
        }
        if (secondButtonView != null){
            secondButtonView.setOnClickListener(this);
        }
        if (closeView != null){
            closeView.setOnClickListener(this);
        }
    }

    @Override
    public float getWidthRatio() {
        return widthPercent;
    }

    @Override
    public float getMaxHeightRatio() {
        return maxHeightPercent;
    }

    @Override
    public float getHeightRatio() {
        return heightPercent;
    }

    /**
     * ================================= show start==================================
     */
    void getDisplayMetrics(){
        // Info is hidden when empty so no blank gap remains under the title.
        if(titleView != null) titleView.setText(title);
        if(infoView != null) {
            infoView.setText(info);
            if(!TextUtils.isEmpty(info)) {
                infoView.setVisibility(View.VISIBLE);
            } else {
                infoView.setVisibility(View.GONE);
            }
        }
        if(firstButtonView != null) {
            firstButtonView.setText(firstButtonText);
            firstButtonView.setVisibility(showFirstButton ? View.VISIBLE : View.GONE);
            // The background goes through the RoundTextView delegate, so a plain TextView keeps
            // its layout background.
            if(firstButtonTextColor != 0) firstButtonView.setTextColor(firstButtonTextColor);
            if(firstButtonView instanceof RoundTextView) {
                ((RoundTextView) firstButtonView).getDelegate().setBackgroundColor(firstButtonBgColor);
            }
        }
        if(secondButtonView != null) {
            secondButtonView.setText(secondButtonText);
            secondButtonView.setVisibility(showSecondButton ? View.VISIBLE : View.GONE);
            if(secondButtonTextColor != 0) secondButtonView.setTextColor(secondButtonTextColor);
            if(secondButtonView instanceof RoundTextView) {
                ((RoundTextView) secondButtonView).getDelegate().setBackgroundColor(secondButtonBgColor);
            }
        }

        if(closeView != null) {
            closeView.setVisibility(showClose ? View.VISIBLE : View.GONE);
        }

        // When button length is 1
        if(showFirstButton && !showSecondButton) { // show first only
            // Only when exactly one button is shown is it narrowed; with both or neither, the
            // layout's widths stay.
            resetButtonWidth(firstButtonView);
        } else if(!showFirstButton && showSecondButton) { // show second only
            resetButtonWidth(secondButtonView);
        }

    }

    @Override
    protected void initView(View view) {
       super.initView(view);
       bindViews(view);
       getDisplayMetrics();
    }

    @Override
    protected int getLayoutId() {
        // Subclasses return their own layout; each id getter must match an id in it, or that view
        // is left null and skipped.
        return R.layout.dialog_fragment_te_custom;
    }

    @IdRes
    protected int getTitleId() {
        return R.id.tv_custom_title;
    }
    @IdRes
    protected int getInfoId() {
        return R.id.tv_custom_info;
    }
    @IdRes
    protected int getFirstButtonId() {
        return R.id.tv_btn_first;
    }
    @IdRes
    protected int getSecondButtonId() {
        return R.id.tv_btn_second;
    }
    @IdRes
    protected int getCloseViewId() {
        return R.id.iv_close;
    }

    /**
     * ================================= show end==================================
     */

    /**
     * ================================= action start==================================
     */

    @Override
    public void onClick(View v) {
        // Every path below calls onClickEventExit once, pairing with this enter call, including
        // the early return.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        boolean doubleClick = isDoubleClick();
        // A click that isDoubleClick reports as repeated is dropped with no callback and no
        // dismiss.
        if(doubleClick) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int viewId = v.getId();
        // The first button reports BUTTON_POSITIVE and the second BUTTON_NEGATIVE. The listener
        // runs before the dismiss, and a null listener just dismisses. dismissAllowingStateLoss
        // lets the dismiss go through even after the activity saved its state.
        if (viewId == getFirstButtonId()) {
            if (firstButtonListener != null){
                firstButtonListener.onButtonClick(DialogInterface.BUTTON_POSITIVE);
            }
            dismissAllowingStateLoss();
        } else if (viewId == getSecondButtonId()) {
            if (secondButtonListener != null){
                secondButtonListener.onButtonClick(DialogInterface.BUTTON_NEGATIVE);
            }
            dismissAllowingStateLoss();
        } else if (viewId == getCloseViewId()) {
            // The close icon dismisses without calling either listener.
            dismissAllowingStateLoss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * ================================= action end==================================
     */


}
