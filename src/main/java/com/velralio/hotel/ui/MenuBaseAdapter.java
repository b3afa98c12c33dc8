/*
 * Abstract source of menu item names and selection state for a HorizontalScrollMenu; bindMenu does
 * nothing by default.
 */
package com.velralio.hotel.ui;

import java.util.List;

/** Description:菜单布局适配器
 */
public abstract class MenuBaseAdapter {
	public void bindMenu(HorizontalScrollMenu menu){}
	/** 获取菜单项的名称值*/
	public abstract List<String> getItems();
	/** 设置Item是否处于选中状态*/
	public abstract void setItemSelected(int position, boolean isSelect);
}
