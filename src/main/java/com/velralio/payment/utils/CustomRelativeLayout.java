/*
 * Builds a text field with a clear button: the layout holds an inflated InputCustomTypeEditText
 * and an ImageView pinned to the right, with the edit text filling the space to its left. The
 * button shows only while the field is focused and holds non-blank text, and tapping it empties
 * the field. Focus changes and context menu item clicks go to optional listeners, and most setters
 * pass straight through to the edit text. Only the two-argument constructor copies XML attributes
 * onto the edit text.
 */
package com.velralio.payment.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velralio.android.payment.R;
import com.velralio.payment.customview.InputCustomTypeEditText;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CustomRelativeLayout extends RelativeLayout implements
		View.OnFocusChangeListener, View.OnClickListener, TextWatcher,
		InputCustomTypeEditText.TextContextMenuItemListener {

	/**
	 * Must be assigned before initViews, which inflates and creates views with it; every
	 * constructor sets it first.
	 */
	private Context context;

	private InputCustomTypeEditText editText;

	private ImageView clearButton;

	/**
	 * Fixed id given to the clear button so that the edit text's LEFT_OF rule can refer to it.
	 */
	private int id = 1001;
	
	private FocusChangeListener focusChangeListener;
	
	private InputCustomTypeEditText.TextContextMenuItemListener menuItemListener;
	
	public CustomRelativeLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
		applyAttributes(attributeSet);
	}

	public CustomRelativeLayout(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		this.context = context;
		initViews();
	}

	private void applyAttributes(AttributeSet attributeSet) {// 设置属性
		initViews();
		// 设置inputType
		int inputType = attributeSet.getAttributeIntValue(
				"http://schemas.android.com/apk/res/android", "inputType", -1);
		// -1 is the default returned when the attribute is absent, so only a value that is given
		// overrides the inflated layout.
		if (-1 != inputType) {
			editText.setInputType(inputType);
		}
		// 设置hint
		int hint = attributeSet.getAttributeResourceValue(
				"http://schemas.android.com/apk/res/android", "hint", -1);
		if (-1 != hint) {
			editText.setHint(context.getString(hint));
		}
		// 最大输入长度
		int maxLength = attributeSet.getAttributeIntValue(
				"http://schemas.android.com/apk/res/android", "maxLength", -1);
		if (maxLength > 0) {
			// setFilters replaces any filters the edit text already had with this single length
			// limit.
			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(maxLength);
			editText.setFilters(FilterArray);
		}
		boolean singleLine = attributeSet.getAttributeBooleanValue(
				"http://schemas.android.com/apk/res/android", "singleLine",
				true);
		// singleLine defaults to true here, so only an explicit false changes the inflated edit
		// text.
		if (!singleLine) {
			editText.setSingleLine(singleLine);
		}
		// Read as a dimension with 15sp as the default, resolved to pixels.
		TypedArray sizeArray = context.obtainStyledAttributes(attributeSet,
				new int[] { android.R.attr.textSize });
		float textSize = sizeArray.getDimension(0, TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
		sizeArray.recycle();
		if (textSize > 0) {
			// The unit is pixels because getDimension has already converted the value. At a
			// display scale of 2, the 15sp default becomes 30 and is applied as 30 pixels, not
			// scaled again.
			editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		// 设置hint颜色
		int hintColor = attributeSet.getAttributeResourceValue(
				"http://schemas.android.com/apk/res/android", "textColorHint",
				-1);
		// Without a textColorHint resource reference, the fixed fallback color is used.
		if (-1 != hintColor) {
			editText.setHintTextColor(context.getResources().getColorStateList(hintColor));
		} else {
			editText.setHintTextColor(Color.parseColor("#CCCCCC"));
		}

	}

	// 设置删除按钮
	private void initViews() {
		setGravity(Gravity.CENTER_VERTICAL);
		editText = (InputCustomTypeEditText) View.inflate(context, R.layout.pm_payment_edit_text_input, null);
		editText.setTextColor(Color.BLACK);
		editText.setOnFocusChangeListener(this);
		editText.addTextChangedListener(this);
		// The clear button is added first and starts hidden; handleFocusChange and
		// afterTextChanged reveal it.
		clearButton = new ImageView(context);
		clearButton.setId(id);
		RelativeLayout.LayoutParams layoutParams =new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		clearButton.setImageResource(R.drawable.payment_city_keyword_select_closeicon);
		// -1 is the value of RelativeLayout.TRUE.
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		clearButton.setMinimumHeight(50);
		clearButton.setLayoutParams(layoutParams);
		addView(clearButton);
		clearButton.setOnClickListener(this);
		clearButton.setVisibility(GONE);
		editText.setTextContextMenuItemListener(this);
		addView(editText);
		// The cast relies on addView having given the edit text RelativeLayout parameters, so
		// these lines must follow addView.
		RelativeLayout.LayoutParams editTextParams=(LayoutParams) editText.getLayoutParams();
		editTextParams.width=LayoutParams.MATCH_PARENT;
		editTextParams.addRule(RelativeLayout.LEFT_OF,clearButton.getId());
		editText.setLayoutParams(editTextParams);
	}
	
	@Override
	public void onFocusChange(View view, boolean onFocus) {
		handleFocusChange(view, onFocus);
	}

	public void handleFocusChange(View view, boolean onFocus) {
		// The button shows only when the field is focused and its trimmed text is non-empty, so a
		// field holding only spaces keeps it hidden. The listener hears of every focus change
		// either way.
		if (!StringUtils.isEmpty(editText.getText().toString().trim())) {
			if (onFocus) {
				clearButton.setVisibility(VISIBLE);
			} else {
				clearButton.setVisibility(GONE);
			}
		} else {
			clearButton.setVisibility(GONE);
		}
		if (null!=focusChangeListener) {
			focusChangeListener.onFocusChanged(onFocus);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start,
			int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before,
			int count) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		// While unfocused with text, the visibility is left alone, because losing focus already
		// hid the button.
		if (null == editable || editable.length() == 0||"".equals(editable.toString().trim())) {
			clearButton.setVisibility(GONE);
		} else {
			if (editText.hasFocus()) {
				clearButton.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onMenuItemClick(int id) {
		if (null!=menuItemListener) {
			menuItemListener.onMenuItemClick(id);
		}
	}

	@Override
	public void onClick(View view) {
		NBSActionInstrumentation.onClickEventEnter(view, this);
		// Only the clear button uses this listener. Emptying the text fires afterTextChanged,
		// which hides the button.
		editText.setText("");
		NBSActionInstrumentation.onClickEventExit();
	}

	public CustomRelativeLayout(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public void setFocusChangeListener(FocusChangeListener focusChangeListener) {
		this.focusChangeListener = focusChangeListener;
	}
	
	public void setTextContextMenuItemListener(
			InputCustomTypeEditText.TextContextMenuItemListener menuItemListener) {
		this.menuItemListener = menuItemListener;
	}

	public interface FocusChangeListener{
		
		void onFocusChanged(boolean focusChanged);
	}

	public void addTextWatcher(TextWatcher watcher) {
		editText.addTextChangedListener(watcher);
	}
	public String getText() {
		// Trims the text, so leading and trailing spaces are dropped here but stay in the field.
		return editText.getText().toString().trim();
	}

	public void setText(String text) {
		editText.setText(text);
	}

	public void setText(int id){
		editText.setText(id);
	}

	public void setHint(String hint) {
		editText.setHint(hint);
	}
	public void setHint(int hintId) {
		editText.setHint(hintId);
	}

	public void setEditTextID(int id) {
		editText.setId(id);
	}

	public EditText getEditText() {
		return editText;
	}

	public ImageView getImageView() {
		return clearButton;
	}

	public void setFocusableState(boolean focusable) {
		// The three flags change together, so a field that cannot take focus also ignores taps.
		if (!focusable) {
			editText.setFocusable(false);
			editText.setFocusableInTouchMode(false);
			editText.setClickable(false);
		} else {
			editText.setFocusable(true);
			editText.setFocusableInTouchMode(true);
			editText.setClickable(true);
		}
	}
	
	/**
	 * Uses TextView.setTextSize without a unit, so size is read in scaled pixels.
	 */
	public void setTextSize(int size) {
		editText.setTextSize(size);
	}

	public void setTextColor(int color) {
		editText.setTextColor(color);
	}
	
}
