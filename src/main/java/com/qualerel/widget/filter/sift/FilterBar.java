/*
 * Concrete switcher whose tabs are its own child views, in order, and whose popup contents come
 * from a FilterAdapter. Setting an adapter rebuilds all contents at once, so it must come after
 * inflation, when the child count is known. getContent pins each view to the bottom of the popup's
 * RelativeLayout. Outside clicks hide the popup only after setTouchOutSide(true).
 */
package com.qualerel.widget.filter.sift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.qualerel.widget.filter.BaseSwitcher;

/**
 * 在FilterBar的FilterAdapter中，需要有可替代操作模块<br>
 */
public class FilterBar extends BaseSwitcher
{
    public FilterBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public FilterBar(Context context)
    {
        super(context);
    }

    protected FilterAdapter adapter;
    private boolean touchOutSide;//点击外部,内容消失

    @Override
    protected void onOutsideClick(View content)
    {
        if(touchOutSide)
            hide();
    }

    @Override
    public View getTab(int index) {
        return getChildAt(index);
    }

    @Override
    public View getContent(int index)
    {
        View item = adapter.getItemView(index);
        // Existing layout params must be RelativeLayout params or the cast fails; with none, the
        // item fills the popup, and either way it is pinned to the bottom.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) item.getLayoutParams();
        if(params == null)
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        item.setLayoutParams(params);
        return item;
    }

    @Override
    public int getCount()
    {
        return getChildCount();
    }
    /**
     * 可以调用本方法进行动态切换screen
     * @param adapter
     */
    public void setAdapter(FilterAdapter adapter)
    {
        this.adapter = adapter;
        createContents();
    }

    public void setTouchOutSide(boolean canHide)
    {
        this.touchOutSide = canHide;
    }
}
