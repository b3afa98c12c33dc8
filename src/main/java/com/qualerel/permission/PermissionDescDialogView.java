/*
 * Custom view for a permission explanation dialog, inflated from a layout that has a title, a
 * single content text and a table. For exactly one distinct permission it shows a title plus that
 * permission's usage text; for several it hides the text and adds one table row per permission
 * with its title and usage. DialogType picks the wording: INFO asks for the permissions, while
 * SETTING says they were disabled and must be enabled in settings. The explanatory texts come from
 * PermissionUtils.
 */
package com.qualerel.permission;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

public class PermissionDescDialogView extends RelativeLayout {

    /**
     * Kept for inflating this view's layout and, later, each table row.
     */
    private Context context;
    private TextView titleText;
    private TextView contentText;
    private TableLayout contentTable;

    public PermissionDescDialogView(Context context) {
        super(context);
        this.context = context;
        // Every constructor inflates and binds the child views, so the setters below can use them
        // right after construction.
        initViews();
    }

    public PermissionDescDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public PermissionDescDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.rl_permission_dialog, this);
        contentText = (TextView) findViewById(R.id.tv_dialog_content_mid);
        contentTable = (TableLayout) findViewById(R.id.tl_dialog_content);
        titleText = (TextView) findViewById(R.id.tv_dialog_title);
    }

    public void setContent(String content) {
        // A null or empty string leaves the current text unchanged.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        contentText.setText(content);
    }

    public void setContentWithPermission(String[] permissions, DialogType type) {
        if (permissions == null) return;
        ArrayList<String> mPermissions = new ArrayList<>();

        for (int i = 0; i < permissions.length; i++) {
            // Names are mapped by filterPermission first, so two inputs that map to the same value
            // give one entry, kept in first-seen order.
            String permission = PermissionUtils.filterPermission(permissions[i]);
            if (!mPermissions.contains(permission)) {
                mPermissions.add(permission);
            }
        }
        // The table is only appended to, so calling this again on the same view adds rows after
        // the existing ones.
        if (mPermissions.size() > 1) {
            contentText.setVisibility(GONE);
            contentTable.setVisibility(VISIBLE);

            if (type == DialogType.INFO) {
                titleText.setText("需要使用您以下权限：");
            } else {
                titleText.setText("您禁用了以下权限，需要去设置开启：");
            }

            for (String permission : mPermissions) {
                String rationale = PermissionUtils.getPermissionUsage(permission);
                String title = PermissionUtils.getPermissionTitle(permission);
                TableRow tableRow = (TableRow) LayoutInflater.from(context).inflate(R.layout.tr_layout, null);
                TextView item1 = (TextView) tableRow.findViewById(R.id.tv_dialog_content_title);
                TextView item2 = (TextView) tableRow.findViewById(R.id.tv_dialog_content_desc);
                item1.setText(title);
                item2.setText(rationale);
                contentTable.addView(tableRow);
            }
        } else if (!mPermissions.isEmpty()) {
            // Exactly one distinct permission switches to the single-text form; zero permissions
            // change nothing.
            setContentWithPermission(mPermissions.get(0), type);
        }
    }

    public enum DialogType {
        INFO, SETTING
    }

    public void setContentWithPermission(String permission, DialogType type) {
        if (TextUtils.isEmpty(permission)) {
            return;
        }
        contentText.setVisibility(VISIBLE);
        contentTable.setVisibility(GONE);

        // The title states the permission was disabled; INFO replaces it with the rationale, while
        // both types show the usage text as content.
        String title = "您禁用了" + permission + "权限,需要去设置开启";
        if (type == DialogType.INFO) {
            String rationale = PermissionUtils.getPermissionRationale(permission);
            title = rationale;
        }
        String usage = PermissionUtils.getPermissionUsage(permission);
        contentText.setText(usage);
        titleText.setText(title);
    }

    /**
     * Overrides whatever title the content setters chose; empty input is ignored.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        titleText.setText(title);
    }

}
