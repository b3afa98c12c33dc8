/*
 * Forwards each text event to the owning EditTextWithDelete's changeListener, if one is set. It
 * also shows the owner's clear button when the text is non-empty and hides it when the text is
 * empty. It reads the owner's changeListener, showClearButton and clearButton fields directly.
 */
package com.qualerel.android.widget.helper;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

//转发文本改变事件，并根据输入内容显示或隐藏删除按钮
class ClearButtonTextWatcher implements TextWatcher{
  final EditTextWithDelete editTextWithDelete;

  ClearButtonTextWatcher(EditTextWithDelete editTextWithDelete) {
    this.editTextWithDelete = editTextWithDelete;
  }

  @Override
  public void afterTextChanged(Editable s) {
    if(editTextWithDelete.changeListener != null)
      editTextWithDelete.changeListener.afterTextChanged(s);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,int after) {
    // The listener receives the String form of the text, not the CharSequence.
    if(editTextWithDelete.changeListener != null)
      editTextWithDelete.changeListener.beforeTextChanged(s.toString(), start, count, after);
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Without a listener the button is always updated; a listener returning false from
    // onTextChanged leaves the button's visibility unchanged.
    boolean change = true;
    if(editTextWithDelete.changeListener != null)
      change = editTextWithDelete.changeListener.onTextChanged(s.toString(), start, before, count);
    if(editTextWithDelete.showClearButton && change){
      if(null != s && s.length() > 0)
        editTextWithDelete.clearButton.setVisibility(View.VISIBLE);
      else
        editTextWithDelete.clearButton.setVisibility(View.GONE);
    }
  }
}
