/*
 * Builds a centred alert dialog in code: an optional title, a message, and a row of equal-width
 * buttons with 1 px dividers between them. newInstance stores the texts and listeners, and
 * createContentView reads them to build the view tree, so the content must be stored before the
 * base class builds the view. Each button dismisses the dialog before running its listener. The
 * panel is half the screen width in landscape and 65% in portrait, centred in a full-size root.
 */
package com.velralio.lib.ui.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.base.utils.DensityUtil;
import com.velralio.lib.ui.view.R;
import com.velralio.lib.ui.view.base.ElongBaseDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CommonDialog extends ElongBaseDialog {

    private String title, message;
    private String[] buttonTexts;
    private View.OnClickListener[] buttonListeners;
    /**
     * Assigned in createContentView, and null until the content view is built.
     */
    private TextView messageView;

    /**
     * buttonTexts may be null, which gives a dialog with no separator or button row.
     */
    public static CommonDialog newInstance(Context context, String title, String message,
                                           String[] buttonTexts, View.OnClickListener[] buttonListeners) {
        CommonDialog dialog = new CommonDialog();
        dialog.setContent(context, title, message, buttonTexts, buttonListeners);
        return dialog;
    }

    /**
     * Passes Gravity.CENTER to the base setPosition, then keeps the arguments for
     * createContentView.
     */
    private void setContent(Context context, String title, String message,
                            String[] buttonTexts, View.OnClickListener[] buttonListeners) {
        setPosition(context, Gravity.CENTER);
        this.title = title;
        this.message = message;
        this.buttonTexts = buttonTexts;
        this.buttonListeners = buttonListeners;
    }

    /**
     * Zero width with weight 1 makes all buttons share the row equally; for example, two buttons
     * in a 400 px row get about 199 px each after the 1 px divider. dismiss runs before the
     * listener, and a null listener gives a button that only dismisses.
     */
    private Button createButton(String buttonText, final View.OnClickListener clickListener) {
        Button button = new Button(getContext());
        button.setBackgroundDrawable(createRoundBackground(5));
        button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        button.setText(buttonText);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(getContext().getResources().getColor(R.color.black));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                if (null != clickListener) {
                    clickListener.onClick(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return button;
    }

    /**
     * Converts the dp radius to pixels and repeats it eight times, one x/y pair for each of the
     * four corners. Null inset and inner radii give a solid rounded rectangle filled white. For
     * example, if 12 dp converts to 24 px, every corner has a 24 px radius.
     */
    protected Drawable createRoundBackground(int cornerRadiusDp) {
        int cornerRadius = DensityUtil.dpToPx(getContext(), cornerRadiusDp);
        float[] outRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(outRadii, null, null));
        drawable.getPaint().setColor(Color.WHITE);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        return drawable;
    }

    /**
     * The screen counts as landscape only when its width is strictly greater than its height. On a
     * 1080x1920 portrait screen the panel width is (int)(1080*0.65) = 702 px.
     */
    @Override
    protected View createContentView(Context context) {
        RelativeLayout root = new RelativeLayout(context);
        int width;
        if (DensityUtil.getScreenWidth(context) > DensityUtil.getScreenHeight(context)) {
            width = (int) (DensityUtil.getScreenWidth(context) * 0.5);
        } else {
            width = (int) (DensityUtil.getScreenWidth(context) * 0.65);
        }
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setBackgroundDrawable(createRoundBackground(12));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(0, DensityUtil.dpToPx(context, 10), 0, 0);
        // The title row is added only for a non-null, non-empty title.
        if (!TextUtils.isEmpty(title)) {
            TextView titleTv = new TextView(context);
            titleTv.setText(title);
            titleTv.setTextSize(18);
            titleTv.setTextColor(context.getResources().getColor(R.color.color_333333));
            titleTv.setGravity(Gravity.CENTER);
            contentLayout.addView(titleTv);
        }
        messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextColor(context.getResources().getColor(R.color.color_333333));
        messageView.setPadding(0, DensityUtil.dpToPx(context, 10), 0, 0);
        // Height 0 with weight 1 lets the message take the vertical space that the title and
        // button row leave.
        messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        messageView.setGravity(Gravity.CENTER);
        // Replaces the padding set above, so the message ends up with 30 dp left and right and 15
        // dp top and bottom.
        messageView.setPadding(DensityUtil.dpToPx(context, 30), DensityUtil.dpToPx(context, 15), DensityUtil.dpToPx(context, 30), DensityUtil.dpToPx(context, 15));
        contentLayout.addView(messageView);
        // Even an empty array adds the 1 px line and an empty 40 dp row.
        if (buttonTexts != null) {
            View separatorLine = new View(context);
            separatorLine.setBackgroundColor(context.getResources().getColor(R.color.divider));
            LinearLayout.LayoutParams separatorLineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            separatorLine.setLayoutParams(separatorLineParams);
            contentLayout.addView(separatorLine);
            LinearLayout buttonGroup = new LinearLayout(context);
            buttonGroup.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 40)));
            buttonGroup.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < buttonTexts.length; i++) {
                View.OnClickListener clickListener = null;
                // Listeners are used only when the listener array has the same length as the
                // texts. Otherwise every button just dismisses; for example, 2 texts with 1
                // listener attach neither listener.
                if (buttonListeners != null && buttonListeners.length == buttonTexts.length) {
                    clickListener = buttonListeners[i];
                }
                Button buttonCreated = createButton(buttonTexts[i], clickListener);
                if (null != buttonCreated) {
                    // A vertical divider goes before every button except the first, so n buttons
                    // get n-1 dividers.
                    if (i > 0) {
                        View separator = new View(context);
                        separator.setBackgroundColor(context.getResources().getColor(R.color.divider));
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                        separator.setLayoutParams(layoutParams);
                        buttonGroup.addView(separator);
                    }
                    buttonGroup.addView(buttonCreated);
                }
            }
            contentLayout.addView(buttonGroup);
        }
        // Fixed width, content height, centred in the root.
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(contentLayout, contentLayoutParams);
        return root;
    }

}
