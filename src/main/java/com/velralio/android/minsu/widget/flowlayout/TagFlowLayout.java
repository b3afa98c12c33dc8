package com.velralio.android.minsu.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class TagFlowLayout extends BaseFlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, BaseFlowLayout parent);
    }

    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        adapter.attach(this);
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View view = adapter.getView(this, i, adapter.getItem(i));
            // the adapters hand back the tag from inside its inflated item layout
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(view, position, TagFlowLayout.this);
                    }
                }
            });
            addView(view);
        }
    }

    public void clearTags() {
        removeAllViews();
    }
}
