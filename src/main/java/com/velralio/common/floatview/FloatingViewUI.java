/*
 * A floating back button that inflates its layout into itself. It forwards taps on the back area
 * to a FloatClickListener and hides its container when the close icon is tapped.
 */
package com.velralio.common.floatview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.lib.ui.view.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FloatingViewUI extends RelativeLayout implements View.OnClickListener {

    private TextView backNameView;
    private LinearLayout container, backLayout;
    private ImageView closeView;
    private FloatClickListener clickListener;

    public FloatingViewUI(Context context) {
        super(context);
        initView(context);
    }

    public FloatingViewUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FloatingViewUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Called by every constructor. Inflating with this as root attaches the layout's children to
     * this view, so the lookups find them.
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View floatingView = inflater.inflate(R.layout.en_floating_view, this);
        container = (LinearLayout) floatingView.findViewById(R.id.floating_ll);
        backLayout = (LinearLayout) floatingView.findViewById(R.id.floating_back);
        closeView = (ImageView) floatingView.findViewById(R.id.floating_close);
        backNameView = (TextView) floatingView.findViewById(R.id.floating_tv_back_name);
        backLayout.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A back tap is forwarded only when a listener is set. A close tap hides the container,
        // but the view itself stays attached to the window.
        if (R.id.floating_back == v.getId()) {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        } else if (R.id.floating_close == v.getId()) {
            container.setVisibility(GONE);
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Null is ignored and keeps the previous text; DeepLinkBackUtils passes the button label here.
     */
    public void setTextView(String pkgName) {

        if (pkgName != null) {
            this.backNameView.setText(pkgName);
        }
    }

    public void setFloatClickListener(FloatClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Hides the whole container, not only the label, so nothing of the button stays visible.
     */
    public void setHiddenBtnName() {
        container.setVisibility(GONE);
    }

    public void setShowClose() {
        closeView.setVisibility(VISIBLE);
    }
}
