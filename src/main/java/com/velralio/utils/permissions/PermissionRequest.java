package com.velralio.utils.permissions;

import android.app.Activity;
import android.app.Fragment;

import java.util.Arrays;

/**
 * One permission request: its host's helper, request code, permissions and rationale texts.
 */
public final class PermissionRequest {

    private final PermissionHelper helper;
    private final String[] perms;
    private final int requestCode;
    private final String rationale;
    private final String positiveButtonText;
    private final String negativeButtonText;
    private final int theme;

    private PermissionRequest(PermissionHelper helper, String[] perms, int requestCode, String rationale,
                              String positiveButtonText, String negativeButtonText, int theme) {
        this.helper = helper;
        this.perms = perms.clone();
        this.requestCode = requestCode;
        this.rationale = rationale;
        this.positiveButtonText = positiveButtonText;
        this.negativeButtonText = negativeButtonText;
        this.theme = theme;
    }

    PermissionHelper getHelper() {
        return helper;
    }

    public String[] getPerms() {
        return perms.clone();
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getRationale() {
        return rationale;
    }

    public String getPositiveButtonText() {
        return positiveButtonText;
    }

    public String getNegativeButtonText() {
        return negativeButtonText;
    }

    public int getTheme() {
        return theme;
    }

    @Override
    public String toString() {
        return "PermissionRequest{perms=" + Arrays.toString(perms) + ", requestCode=" + requestCode + ", rationale='"
                + rationale + "'}";
    }

    public static final class Builder {
        private final PermissionHelper helper;
        private final int requestCode;
        private final String[] perms;
        private String rationale;
        private String positiveButtonText;
        private String negativeButtonText;
        private int theme = -1;

        public Builder(Activity activity, int requestCode, String... perms) {
            this.helper = PermissionHelper.newInstance(activity);
            this.requestCode = requestCode;
            this.perms = perms;
        }

        public Builder(Fragment fragment, int requestCode, String... perms) {
            this.helper = PermissionHelper.newInstance(fragment);
            this.requestCode = requestCode;
            this.perms = perms;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public PermissionRequest build() {
            if (rationale == null) {
                rationale = "";
            }
            if (positiveButtonText == null) {
                positiveButtonText = helper.getContext() == null ? "OK" : helper.getContext().getString(android.R.string.ok);
            }
            if (negativeButtonText == null) {
                negativeButtonText = helper.getContext() == null ? "Cancel" : helper.getContext().getString(android.R.string.cancel);
            }
            return new PermissionRequest(helper, perms, requestCode, rationale, positiveButtonText, negativeButtonText, theme);
        }
    }
}
