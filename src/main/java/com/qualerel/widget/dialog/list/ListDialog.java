/*
 * Dialog that shows a list from a BaseListDialogAdapter under an optional title or custom header.
 * onCreate sets the layout and then wires the views from fields set beforehand, so the title,
 * header and adapter must be in place before the dialog is created. Row taps go to the adapter,
 * whose return value decides whether the dialog closes. On a focus change, the window height is
 * capped at maxHeight.
 */
package com.qualerel.widget.dialog.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.widget.R;
import com.qualerel.widget.dialog.StyleDialog;

@NBSInstrumented
public class ListDialog extends StyleDialog implements AdapterView.OnItemClickListener {

    private BaseListDialogAdapter<?> adapter;

    private View headerView;
    private boolean titleHidden;
    private CharSequence title;
    private int maxHeight;


    private void initViews() {
        TextView titleTv = (TextView) findViewById(R.id.tcw__list_dialog_title);
        // A null or empty title leaves the layout's own title text as it is.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        if (titleHidden) {
            titleTv.setVisibility(View.GONE);
        }
        // 如果存在自定义冠头，则显示之
        if (headerView != null) {
            // A custom header replaces the title text: the container gets a different background,
            // and the header goes into a row that is shown only in this case.
            View root = findViewById(R.id.tcw__list_dialog_container);

            root.setBackgroundResource(R.drawable.tcw__bg_list_window_rest);
            LinearLayout titleLLContainer = (LinearLayout) findViewById(R.id.tcw__list_dialog_title_ll_container);
            titleLLContainer.setVisibility(View.VISIBLE);
            titleLLContainer.addView(headerView);
            titleTv.setVisibility(View.GONE);
        }

        // The list needs the adapter, so creating the dialog without one fails here.
        if (adapter == null)
            throw new IllegalArgumentException("When show a CommonDialDialog, must set an adapter firstly!");
        ListView listView = (ListView) findViewById(R.id.tcw__list_dialog_lv);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tcw__list_dialog);
		initViews();
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The adapter's return value alone decides whether the dialog closes; the instrumentation
        // enter and exit calls bracket the handling.
        boolean shouldDismiss = adapter.onItemClicked(position, view);
        if (shouldDismiss) {
        	dismiss();
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 限制最大高度
        if (this.maxHeight != -1) {
            Window window = this.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Keeps the current height when the decor view already fits, and otherwise pins it;
            // e.g. with maxHeight 800, a 1000-pixel decor view gives a height of 800.
            params.height = (window.getDecorView().getHeight() <= this.maxHeight) ? params.height : this.maxHeight;
            window.setAttributes(params);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    protected ListDialog() {
        super(null);
    }

    public static class Builder {
    }

}
