/*
 * Empty PopupWindow subclass that both action bar popup windows extend.
 */
package com.qualerel.android.widget.tcactionbar;

import android.widget.PopupWindow;

public class BaseActionBarPopupWindow extends PopupWindow {

}
