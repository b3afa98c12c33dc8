/*
 * Declares a single method through which a view is handed its empty-state view.
 */
package com.qualerel.widget.pulltorefresh;

import android.view.View;

/**
 * 为空View设置的访问接口
 */
public interface EmptyViewMethodAccessor {
	void setEmptyView(View emptyView);
}
