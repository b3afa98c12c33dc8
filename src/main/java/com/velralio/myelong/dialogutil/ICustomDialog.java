/*
 * Minimal contract for a dialog that can be closed and checked for visibility.
 */
package com.velralio.myelong.dialogutil;

public interface ICustomDialog {
	void dismiss();
	boolean isShowing();
}
