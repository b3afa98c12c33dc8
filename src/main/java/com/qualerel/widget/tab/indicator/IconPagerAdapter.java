package com.qualerel.widget.tab.indicator;

/**
 * Tab Indicator Tab可根据icon显示不同图片Adapter
 *
 */

public interface IconPagerAdapter {

	/**
	 * 根据Tab位置返回对应需要显示的图标
	 * @param index Tab位置
	 * @return 对应Tab图标的ResId
	 */
	int getIconResId(int index);
}
