/*
 * Confirm-style dialog that supplies its layout and view ids to the parent dialog fragment. It
 * puts the info text inside a scroll view. bindViews binds the parent's views first and then shows
 * a cover view once the text overflows downward. initView hides the scroll view when there is no
 * info text.
 */
package com.velralio.lib.ui.view.dialog.te;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.velralio.lib.ui.view.R;

public class TELongConfirmFragment extends TELongDialogFragment {
    private ScrollView scrollView;
    private View coverView;

    /**
     * Each id getter returns a view from the layout named by getLayoutId, and the parent looks
     * those views up by these ids.
     */
    @Override
    protected int getCloseViewId() {
        return R.id.iv_close;
    }

    @Override
    protected int getFirstButtonId() {
        return R.id.tv_btn_first;
    }

    @Override
    protected int getInfoId() {
        return R.id.tv_custom_info;
    }

    @Override
    protected int getSecondButtonId() {
        return R.id.tv_btn_second;
    }

    @Override
    protected int getTitleId() {
        return R.id.tv_custom_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_te_custom;
    }

    @Override
    void bindViews(View view) {
        // super runs first so the parent's views are bound before this class adds its own.
        super.bindViews(view);
        scrollView = (ScrollView) view.findViewById(R.id.sl_info_layout);
        coverView = view.findViewById(R.id.text_cover_view);
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // canScrollVertically(1) is true when content extends below the visible area. The
                // listener removes itself only after showing the cover, so until then it checks
                // again on each layout pass.
                if (scrollView.canScrollVertically(1)) {
                    //内容可向下滚动时显示遮罩
                    coverView.setVisibility(View.VISIBLE);
                    scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // TextUtils.isEmpty treats null and "" alike. Either one makes the scroll view GONE, so it
        // takes no space in the layout.
        scrollView.setVisibility(TextUtils.isEmpty(info) ? View.GONE : View.VISIBLE);
    }
}
