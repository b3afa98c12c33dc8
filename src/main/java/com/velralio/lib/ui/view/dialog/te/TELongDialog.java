/*
 * Builds and shows long-form dialog fragments through fluent builders, each of which copies its
 * settings into a fresh CustomDialogArgBuilder and passes it with a numeric type to the private
 * showDialog. The builders shown here use type 1 (info), 2 (confirm) or 4 (multi-button).
 * showDialog maps the type to a fragment class, fills that fragment with fromBuilder and shows it
 * on the Activity's fragment manager. Shared settings such as cancelability, gravity, size ratios,
 * close button, title and message are inherited builder fields, and every build method copies them
 * the same way. A builder is created with a context, configured with chained setters, and build is
 * called last: it shows the dialog and returns the fragment, or returns null when the context is
 * not an Activity.
 */
package com.velralio.lib.ui.view.dialog.te;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.velralio.base.dialog.BaseDialogFragment;
import com.velralio.lib.ui.view.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

public class TELongDialog {
    /**
     * Used as the log tag by the builders' resource setters.
     */
    static String getTag() {
        return TAG;
    }
    /**
     * A compile-time constant, so getTag above can return it regardless of declaration order.
     */
    private static final String TAG = "TELongDialog";


    /**
     * Two-button dialog; both buttons show by default with default texts.
     */
    public static class ConfirmBuilder extends BaseDialogBuilder<ConfirmBuilder> {
        /**
         * Both flags start true in the constructor and are copied unchanged into the argument by
         * build.
         */
        private boolean showFirstButton;
        private boolean showSecondButton;
        private CharSequence firstButtonText;
        private CharSequence secondButtonText;
        /**
         * These stay 0 unless set, and build copies whatever value they hold into the argument.
         */
        @ColorInt
        private int firstButtonColor;
        @ColorInt
        private int secondButtonColor;
        @ColorInt
        private int firstButtonTextColor;
        @ColorInt
        private int secondButtonTextColor;
        /**
         * Either listener may stay null; build passes it through as it is.
         */
        private TELongDialogInterface.OnClickListener firstListener;
        private TELongDialogInterface.OnClickListener secondListener;

        /**
         * Reads default texts from resources at once, so context must be non-null.
         */
        private ConfirmBuilder(@NonNull Context context) {
            this.context = context;
            this.showFirstButton = true;
            this.showSecondButton = true;
            this.firstButtonText = context.getResources().getString(R.string.te_dialog_confirm_first_btn_default_str);
            this.secondButtonText = context.getResources().getString(R.string.te_dialog_confirm_second_btn_default_str);
        }

        public static ConfirmBuilder create(@NonNull Context context) {
            return new ConfirmBuilder(context);
        }

        public ConfirmBuilder setSecondClickListener(TELongDialogInterface.OnClickListener listener) {
            this.secondListener = listener;
            return this;
        }

        /**
         * Overrides the default text read in the constructor; a later setFirstButtonTextRes call
         * replaces it again, since both methods write the same field.
         */
        public ConfirmBuilder setFirstButtonText(CharSequence text) {
            this.firstButtonText = text;
            return this;
        }

        /**
         * A missing resource is only logged; the previous text stays.
         */
        public ConfirmBuilder setFirstButtonTextRes(@StringRes int resId) {
            try {
                firstButtonText = context.getResources().getString(resId);
            } catch (Resources.NotFoundException e) {
                // The error is logged under the TELongDialog tag and the method still returns
                // this, so chaining continues after a bad id.
                Log.e(TELongDialog.getTag(), e.getMessage());
            }
            return this;
        }

        /**
         * Same fallback as setFirstButtonTextRes: on a missing resource the second button keeps
         * its earlier text.
         */
        public ConfirmBuilder setSecondButtonTextRes(@StringRes int resId) {
            try {
                secondButtonText = context.getResources().getString(resId);
            } catch (Resources.NotFoundException e) {
                Log.e(TELongDialog.getTag(), e.getMessage());
            }
            return this;
        }

        public ConfirmBuilder setFirstClickListener(TELongDialogInterface.OnClickListener listener) {
            this.firstListener = listener;
            return this;
        }

        /**
         * Type 2 selects TELongConfirmFragment. Returns null when context is not an Activity.
         */
        public BaseDialogFragment build() {
            // Each call makes a new argument object, so calling build twice creates and shows two
            // separate dialogs.
            CustomDialogArgBuilder cab = new CustomDialogArgBuilder();
            cab.cancelable = this.cancelable;
            cab.canceledOnTouchOutside = this.canceledOnTouchOutside;
            cab.gravity = this.gravity;
            cab.widthRatio = this.widthRatio;
            cab.heightRatio = this.heightRatio;
            cab.maxHeightRatio = this.maxHeightRatio;
            // Uncrosses the title/message swap made by the setters.
            cab.title = this.message;
            cab.message = this.title;
            cab.showClose = this.showClose;
            cab.showFirstButton = this.showFirstButton;
            cab.showSecondButton = this.showSecondButton;
            cab.firstButtonText = this.firstButtonText;
            cab.secondButtonText = this.secondButtonText;
            cab.secondButtonColor = this.secondButtonColor;
            cab.secondButtonTextColor = this.secondButtonTextColor;
            cab.firstListener = this.firstListener;
            cab.secondListener = this.secondListener;
            cab.firstButtonColor = this.firstButtonColor;
            cab.firstButtonTextColor = this.firstButtonTextColor;
            // Passes the builder's context as given: an Activity yields a shown
            // TELongConfirmFragment, while an application context yields null and no dialog.
            return TELongDialog.showDialog(context,cab,2);
        }

        public ConfirmBuilder setSecondButtonText(CharSequence secondButtonText) {
            this.secondButtonText = secondButtonText;
            return this;
        }
    }

    /**
     * One-button dialog, using the first-button slots of the shared layout.
     */
    public static class InfoBuilder extends BaseDialogBuilder<InfoBuilder> {
        /**
         * Fixed in the constructor to first shown and second hidden, and no setter in this builder
         * changes them, so the single button uses the first-button slots.
         */
        private boolean showFirstButton;
        private boolean showSecondButton;
        @ColorInt
        private int buttonColor;
        @ColorInt
        private int textColor;
        private TELongDialogInterface.OnClickListener clickListener;
        private CharSequence buttonText;

        private InfoBuilder(@NonNull Context context) {
            this.context = context;
            this.showFirstButton = true;
            this.showSecondButton = false;
            this.buttonText = context.getResources().getString(R.string.te_dialog_info_btn_default_str);
        }

        public static InfoBuilder create(@NonNull Context context) {
            return new InfoBuilder(context);
        }

        public InfoBuilder setButtonText(CharSequence text) {
            this.buttonText = text;
            return this;
        }

        public InfoBuilder setButtonColor(@ColorInt int color) {
            this.buttonColor = color;
            return this;
        }

        /**
         * In build this becomes the first button's text color, while buttonColor becomes the
         * button's own color.
         */
        public InfoBuilder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        public InfoBuilder setClickListener(TELongDialogInterface.OnClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        /**
         * Type 1 also maps to TELongConfirmFragment, with the second button hidden.
         */
        public BaseDialogFragment build() {
            CustomDialogArgBuilder cab = new CustomDialogArgBuilder();
            cab.cancelable = this.cancelable;
            cab.canceledOnTouchOutside = this.canceledOnTouchOutside;
            cab.gravity = this.gravity;
            cab.widthRatio = this.widthRatio;
            cab.heightRatio = this.heightRatio;
            cab.maxHeightRatio = this.maxHeightRatio;
            cab.title = this.message;
            cab.message = this.title;
            cab.showClose = this.showClose;
            cab.showFirstButton = this.showFirstButton;
            cab.showSecondButton = this.showSecondButton;
            // The second button's text, colors and listener are not set on the argument because
            // that button is hidden.
            cab.firstButtonText = this.buttonText;
            cab.firstListener = this.clickListener;
            cab.firstButtonColor = this.buttonColor;
            cab.firstButtonTextColor = this.textColor;
            return TELongDialog.showDialog(context, cab, 1);
        }

    }

    @NBSInstrumented
    public static class ImageInfoBuilder extends BaseDialogBuilder<ImageInfoBuilder> {
    }

    public static class CustomBuilder extends BaseDialogBuilder<CustomBuilder> {
    }

    /**
     * Buttons come only from the list; title and message crossing is the same as in the other
     * builders.
     */
    public static class MultiButtonDialogBuilder extends BaseDialogBuilder<MultiButtonDialogBuilder> {
        /**
         * Starts as an empty list, so a dialog built without setButtons gets an empty list rather
         * than null.
         */
        private List<CusDialogButton> buttons;

        private MultiButtonDialogBuilder(Context context) {
            this.buttons = new ArrayList<>();
            this.context = context;
        }

        public static MultiButtonDialogBuilder create(Context context) {
            return new MultiButtonDialogBuilder(context);
        }

        /**
         * Replaces the list, not a copy; null is passed through to the argument.
         */
        public MultiButtonDialogBuilder setButtons(List<CusDialogButton> buttons) {
            this.buttons = buttons;
            return this;
        }

        public BaseDialogFragment build() {
            CustomDialogArgBuilder cab = new CustomDialogArgBuilder();
            cab.cancelable = this.cancelable;
            cab.canceledOnTouchOutside = this.canceledOnTouchOutside;
            cab.gravity = this.gravity;
            cab.widthRatio = this.widthRatio;
            cab.heightRatio = this.heightRatio;
            cab.maxHeightRatio = this.maxHeightRatio;
            cab.title = this.message;
            cab.message = this.title;
            cab.showClose = this.showClose;
            // The argument receives the same list instance the caller gave to setButtons, so the
            // caller's later edits to that list are visible through the argument.
            cab.buttons = this.buttons;
            // Type 4 selects TEMultiButtonFragment; as with the other builders, the result is null
            // outside an Activity.
            return TELongDialog.showDialog(context, cab, 4);
        }

    }

    /**
     * type: 0 custom, 1 info, 2 confirm, 3 image info, 4 multi-button. Any other value, or a
     * context that is not an Activity, returns null and shows nothing.
     */
    private static BaseDialogFragment showDialog(Context context, CustomDialogArgBuilder param, int type) {
        // Stays null when the type matches no case, and that also skips the show call below.
        BaseDialogFragment df = null;
        // This check guards the Activity cast in the show call; a Service or application context
        // falls through and returns null.
        if (context instanceof Activity) {
            switch (type) {

                case 0: //custom
                    // Each case stores what fromBuilder returns, and that object is the one shown
                    // and returned.
                    df = new TELongDialogFragment().fromBuilder(param);
                    break;
                case 1: //info
                // Info and confirm share one fragment class; they differ only in the show flags
                // and button fields their builders put into the argument.
                case 2: //confirm
                    df = new TELongConfirmFragment().fromBuilder(param);
                    break;
                case 3: //imageinfo
                    df = new TELongImageInfoFragment().fromBuilder(param);
                    break;
                case 4: //multibutton
                    df = new TEMultiButtonFragment().fromBuilder(param);
                    break;
            }
            if (df != null) {
                // Uses the platform fragment manager. The current time as tag gives separate
                // dialogs different tags unless shown in the same millisecond.
                df.show(((Activity) context).getFragmentManager(), System.currentTimeMillis()+"");
            }
        }
        // Returned whether or not it was shown: for example, type 2 with an Activity returns the
        // shown fragment, and type 7 returns null.
        return df;
    }
}
