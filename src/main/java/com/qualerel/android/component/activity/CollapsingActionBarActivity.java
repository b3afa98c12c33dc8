/*
 * Wraps each page in a coordinator layout with a collapsing app bar. onCreate inflates this shell,
 * makes its Toolbar the support action bar and listens for offset changes. setContentView puts the
 * page into the inner content container before showing the shell. As the bar scrolls, the shadow
 * shows only when the bar is fully collapsed, and the bar background alpha follows computeAlpha.
 * Titles go to both the expanded and collapsed titles, and the navigator button and the home item
 * both lead back.
 */
package com.qualerel.android.component.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.core.R;
import com.qualerel.android.widget.toolbar.TcAppbarLayout;
import com.qualerel.immersion.ImmersionUtil;

import kotlin.Unit;

/**
 * 使用 CollapsingToolbarLayout 制作带有标题变化效果的Activity
 *
 */
@NBSInstrumented
public class CollapsingActionBarActivity extends BaseActivity {
    private CoordinatorLayout coordinatorLayout;
    private Toolbar toolbar;
    private TcAppbarLayout appBarLayout;
    private View shadowView;
    private FrameLayout contentContainer;

    protected void onNavigatorClick() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 不恢复已保存的 fragment 状态
        if (savedInstanceState != null) {
            // Dropping this key before super.onCreate keeps the fragment manager from restoring
            // fragments saved under it, so the page starts with none.
            savedInstanceState.remove("android:support:fragments");
        }

        super.onCreate(savedInstanceState);
        // Inflated without a parent. The shell becomes the window content only in
        // setContentView(View).
        coordinatorLayout = (CoordinatorLayout) getLayoutInflater().inflate(R.layout.collapsing_app_bar_activity_layout, null);
        shadowView = coordinatorLayout.findViewById(R.id.view_shadow_common);
        appBarLayout = coordinatorLayout.findViewById(R.id.abl_common);
        FrameLayout topContainer = coordinatorLayout.findViewById(R.id.fl_tc_expended_top);
        FrameLayout bottomContainer = coordinatorLayout.findViewById(R.id.fl_common_bottom);
        toolbar = coordinatorLayout.findViewById(R.id.tb_tc_component);
        // The app bar takes a Kotlin function returning Unit, hence the Unit.INSTANCE result.
        // onNavigatorClick defaults to going back and can be overridden.
        appBarLayout.setNavigatorClick(() -> {
            onNavigatorClick();
            return Unit.INSTANCE;
        });
        contentContainer = coordinatorLayout.findViewById(R.id.fl_common);
        setSupportActionBar(toolbar);
        CollapsingToolbarLayout collapsingToolbarLayout = appBarLayout.findViewById(R.id.ctl_tc_collapsing_layout);
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (AppBarLayout appBarLayout, int verticalOffset) -> {
            // isShow is true only when the offset magnitude reaches the total scroll range. For
            // example, with a range of 300, an offset of -300 shows the shadow and -299 hides it.
            boolean isShow = !(Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange());
            shadowView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            int alphaOffset = getResources().getDimensionPixelOffset(R.dimen.tc_toolbar_alpha_offset);
            // The lambda parameter shadows the field, so this.appBarLayout is needed to reach the
            // TcAppbarLayout methods.
            int alpha = this.appBarLayout.computeAlpha(verticalOffset, alphaOffset);
            // mutate() gives this background its own state, so the alpha change does not spread to
            // other users of the same drawable.
            this.appBarLayout.getBackground().mutate().setAlpha(alpha);
        });
        int statusHeight = 0;
        //是否处理状态栏
        if (ImmersionUtil.isImmersionSupported()) {
            statusHeight = ImmersionUtil.getStatusBarHeight(this);
        }
        // Height is the app bar dimension plus the status bar height when immersion is supported.
        // For example, a 56 px bar and a 24 px status bar give 80 px; without immersion it stays
        // 56 px.
        appBarLayout.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.tc_appbar_height) + statusHeight;
        // getSupportActionBar is non-null here because the toolbar was just set as the action bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        // Home triggers back navigation, and the item is still passed to the superclass, whose
        // result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        boolean result = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return result;
    }

    /**
     * 从 Toolbar 中移除自定义 View
     */
    public void removeActionBarCustomView(View view) {
        toolbar.removeView(view);
        // The app bar is invalidated after the removal so that it redraws.
        appBarLayout.invalidate();
    }

    @Override
    public void setContentView(int layoutResId) {
        // The container is passed only for layout params, with attachToRoot false.
        // setContentView(View) then attaches the view.
        View view = getLayoutInflater().inflate(layoutResId, contentContainer, false);
        setContentView(view);
    }

    @Override
    public void setTitle(CharSequence title) {
        // super.setTitle is not called, so only the app bar's expanded and collapsed titles
        // change.
        appBarLayout.setExpendedTitle(title);
        appBarLayout.setCollapseTitle(title);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getString(titleId));
    }

    @Override
    public void setContentView(View view) {
        // Needs onCreate to have run, since the container and shell are created there. Each call
        // adds another child to the container and sets the shell again.
        contentContainer.addView(view);
        super.setContentView(coordinatorLayout);
    }
}
