/*
 * Builds a custom action bar for activities. onCreate stores the activity reference, obtains the
 * ImageLoader singleton and then calls initActionBar. initActionBar inflates the layout, turns off
 * the default title and home views, and installs the custom view at full width. With the default
 * layout, the back view calls onBackPressed, the title view forwards its clicks to the back view,
 * and two icon views are hidden. setActionBarTitle writes into that title view once it exists.
 */
package com.qualerel.android.component.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.core.R;
import com.qualerel.imageloader.ImageLoader;

public abstract class BaseActionBarActivity extends BaseActivity {

    private static final int ACTION_BAR_LAYOUT = R.layout.main_action_bar;
    private static final int ACTION_BAR_BACKGROUND = R.drawable.navibar_common_bg;
    public Activity activity;
    /**
     * Nothing in this class changes layoutId, so here the default-layout branch in initActionBar
     * always runs.
     */
    private int layoutId = ACTION_BAR_LAYOUT;
    private View customView;
    private TextView titleView;
    private ActionBar actionBar;

    public TextView getTitleView() {
        return titleView;
    }

    private ImageView backView;

    protected void initActionBar() {
        customView = getLayoutInflater().inflate(layoutId, null);
        actionBar = getSupportActionBar();
        // Without a support action bar, nothing is wired and titleView stays null.
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setBackgroundDrawable(getResources().getDrawable(ACTION_BAR_BACKGROUND));
            // Only the default layout is looked up for the back, icon and title ids. Any other
            // layout skips this wiring and leaves titleView null.
            if (layoutId == ACTION_BAR_LAYOUT) {
                backView = customView.findViewById(R.id.actionbar_back);
                backView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        onBackPressed();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                TextView textView = customView.findViewById(R.id.actionbar_icon);
                textView.setVisibility(View.GONE);
                ImageView imageView = customView.findViewById(R.id.action_icon);
                imageView.setVisibility(View.GONE);
                titleView = customView.findViewById(R.id.actionbar_title);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Clicking the title reuses the back view's listener, so it behaves the
                        // same as pressing back.
                        backView.performClick();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                ImageView tc_icon = customView.findViewById(R.id.actionbar_title_icon);
            }

            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.WRAP_CONTENT);
            actionBar.setCustomView(customView, layoutParams);
        }
    }

    public void setActionBarTitle(String actionBarTitle) {
        // titleView is null before initActionBar runs, with no action bar, or with a non-default
        // layout. In those cases the call is ignored.
        if (titleView != null) {
            titleView.setText(actionBarTitle);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The instance is not kept. The call only makes sure the singleton has been obtained
        // before the action bar is built.
        ImageLoader.getInstance();
        initActionBar();
    }

}
