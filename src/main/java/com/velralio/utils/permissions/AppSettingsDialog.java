package com.velralio.utils.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.velralio.base.interfaces.IAction;

/**
 * Tells the user that a permission was denied for good and offers the app's system settings page.
 */
public class AppSettingsDialog {
    private final Builder builder;

    private AppSettingsDialog(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        final Context context = builder.context;
        AlertDialog.Builder dialog = builder.themeResId != 0
                ? new AlertDialog.Builder(context, builder.themeResId) : new AlertDialog.Builder(context);
        dialog.setTitle(builder.title).setMessage(builder.rationale).setCancelable(false)
                .setPositiveButton(builder.positiveText, (d, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.getPackageName(), null));
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                })
                .setNegativeButton(builder.negativeText, (d, which) -> {
                    if (builder.cancelAction != null) {
                        builder.cancelAction.action();
                    }
                })
                .show();
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String rationale;
        private int themeResId;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private IAction cancelAction;

        public Builder(Activity activity) {
            this.context = activity;
        }

        public Builder(android.app.Fragment fragment) {
            this.context = fragment.getActivity();
        }

        public Builder(androidx.fragment.app.Fragment fragment) {
            this.context = fragment.getActivity();
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder setThemeResId(int themeResId) {
            this.themeResId = themeResId;
            return this;
        }

        public Builder setPositiveButton(String text) {
            this.positiveText = text;
            return this;
        }

        public Builder setPositiveButton(int textId) {
            this.positiveText = context.getString(textId);
            return this;
        }

        public Builder setNegativeButton(String text) {
            this.negativeText = text;
            return this;
        }

        public Builder setNegativeButton(int textId) {
            this.negativeText = context.getString(textId);
            return this;
        }

        public Builder setOnCancelAction(IAction action) {
            this.cancelAction = action;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
