package com.qualerel.widget.divider;

import android.graphics.Rect;

/**
 * 绘制分割线范围纠正接口
 * 
 */
public interface DividerBounds {

    /**
     * 实现此方法返回纠正后的范围
     * 
     * @param in 传入记录分割线范围的Rect对象
     * @param left 分割线左边界
     * @param top 分割线上边界
     * @param right 分割线右边界
     * @param bottom 分割线下边界
     * @return 返回纠正后的范围
     */
    public Rect computeBounds(Rect in, int left, int top, int right, int bottom);
}
