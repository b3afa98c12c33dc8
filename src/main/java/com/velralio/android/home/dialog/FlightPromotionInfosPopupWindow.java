/*
 * Full-screen popup showing a title and a scrollable description, with an optional link that opens
 * a URL in WebViewActivity. The constructor first inflates the layout and binds the four view
 * fields through ButterKnife. It then fills them and wires the link and the dismiss-on-tap
 * wrapper, and only afterwards installs the view as the popup content.
 */
package com.velralio.android.home.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.home.R;
import com.velralio.android.home.R2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class FlightPromotionInfosPopupWindow extends PopupWindow {
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.des)
    TextView des;
    @BindView(R2.id.more)
    TextView more;
    @BindView(R2.id.wrapper)
    RelativeLayout wrapper;

    public FlightPromotionInfosPopupWindow(final Context context, final String titleText, String promotionInfo) {
        // Delegates with a null URL, so the link gets no listener and keeps the visibility its
        // layout gives it.
        this(context, titleText, promotionInfo, null);
    }

    public FlightPromotionInfosPopupWindow(final Context context, final String titleText, String promotionInfo, final String url) {
        View view = LayoutInflater.from(context).inflate(R.layout.hp_popup_promotion_info, null);
        // The bound fields are null until this call, so every use of title, des, more and wrapper
        // must come after it.
        ButterKnife.bind(this, view);
        // Lets the description scroll inside its TextView when the text is longer than the view.
        des.setMovementMethod(ScrollingMovementMethod.getInstance());
        title.setText(titleText);
        des.setText(promotionInfo);
        if (!TextUtils.isEmpty(url)) {
            more.setVisibility(View.VISIBLE);
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The popup's title text is reused as the web page title.
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", titleText);
                    context.startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // A non-null background lets PopupWindow close on outside touches and the back key on
        // older Android versions.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setContentView(view);
    }
}
