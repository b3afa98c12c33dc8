/*
 * Empties an EditText when its clear button is clicked, unless an optional delete listener says
 * no. It also declares a text-change listener whose callbacks return booleans.
 */
package com.qualerel.android.widget.helper;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/** 带删除功能的EditText
 * 点击删除按钮时清空输入框内容<br>
 */
@Deprecated
@NBSInstrumented
public class EditTextWithDelete implements View.OnClickListener{
	/**
	 * Package-private so ClearButtonTextWatcher can read these fields.
	 */
	ImageButton clearButton;
	boolean showClearButton;
	OnEditTextChangeListener changeListener;
	private OnTextDeleteListener deleteListener;
    EditText editText;
	@Override
	public void onClick(View v) {
		// The instrumentation enter and exit calls bracket the whole handler, including clicks
		// from views other than clearButton.
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Clearing goes ahead unless a delete listener returns false.
		if(v == clearButton){
			// Starts true, so with no delete listener every click on the clear button empties the
			// field.
			boolean delete = true;
			if(null != deleteListener)
				delete = deleteListener.confirmDelete();
			if(delete){
				// An empty string replaces the text, which also fires any TextWatchers on the
				// field.
				editText.setText("");
			}
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * Asked once per clear-button click. Its answer alone decides whether the text is wiped.
	 */
	public interface OnTextDeleteListener{
		//返回true表示清除，false表示不清除
		boolean confirmDelete();
	}
	
    /**
     * 文本改变事件
     * onTextChanged返回false时不更新删除按钮的显示状态<br>
     */
    public interface OnEditTextChangeListener{
    	boolean beforeTextChanged(CharSequence s, int start, int count, int after);
    	boolean onTextChanged(CharSequence s, int start, int before, int count);
    	boolean afterTextChanged(Editable s);
    }
}
