/*
 * Builds a two-field name row, first name and last name, that accepts only Latin letters and shows
 * an inline tip when other characters are typed. The XML-attribute constructor goes through
 * applyAttributes, which calls initViews first and then restyles both EditTexts. The other
 * constructors call initViews alone. initViews inflates the row, installs the shared
 * nameInputFilter, one TextWatcher per field, and this object as focus and touch listener, so
 * later state changes flow through onFocusChange, the watchers and onClick. A clear button shows
 * only while its field has focus and non-blank text, and blanking a field reports its index (0
 * first, 1 last) to the EnglishCustomerInputClearListener.
 */
package com.velralio.hotel.activity.hotelorder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.interfaces.EnglishCustomerInputClearListener;
import com.velralio.hotel.utils.HotelUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.regex.Pattern;

/**
 * Implements the focus, click and touch callbacks itself; initViews registers this one instance on
 * both EditTexts and both clear buttons, so each callback branches on the view id to tell the
 * fields apart.
 */
@NBSInstrumented
public class HotelCustomerENLinearLayout extends LinearLayout implements
		View.OnFocusChangeListener, View.OnClickListener, View.OnTouchListener {

	private ImageView firstNameClearBtn;
	private ImageView lastNameClearBtn;
	private TextView tipTextView;
	private EditText firstNameEditText;
	private EditText lastNameEditText;
	private OnClickListener firstNameClearBtnListener;
	private OnClickListener lastNameClearBtnListener;
	private OnTouchListener firstNameTouchListener;
	private OnTouchListener lastNameTouchListener;
	private Context context;
	/**
	 * Holds the android:maxLength read in applyAttributes, or -1 when absent; stays 0 when the
	 * view is built by a constructor that skips applyAttributes.
	 */
	int maxLength;
	private android.view.View divider;

	/**
	 * Receives onClear(0) or onClear(1) from the watchers when a field becomes blank; may stay
	 * null, and every call site checks for that.
	 */
	private EnglishCustomerInputClearListener inputClearListener;

	public void setInputClearListener(
			EnglishCustomerInputClearListener inputClearListener) {
		this.inputClearListener = inputClearListener;
	}

	/**
	 * Passes attrs only to super; sizing, colors, hints and maxLength from XML are applied only by
	 * the two-argument constructor.
	 */
	public HotelCustomerENLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	/**
	 * applyAttributes calls initViews itself, so the child views are still created exactly once on
	 * this path.
	 */
	public HotelCustomerENLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		applyAttributes(attrs);
	}

	public HotelCustomerENLinearLayout(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	/**
	 * divider is null only if the inflated layout lacks that id; the check makes both divider
	 * methods no-ops then.
	 */
	public void hideDivider() {
		if (divider != null) {
			divider.setVisibility(GONE);
		}
	}

	public void showDivider() {
		if (divider != null) {
			divider.setVisibility(VISIBLE);
		}
	}

	/**
	 * Returns only the first-name clear button; the last-name one has no accessor.
	 */
	public ImageView getClearBtn() {
		return firstNameClearBtn;
	}

	public EditText getFirstNameEditText() {
		return firstNameEditText;
	}

	public String getFirstNameText() {
		return firstNameEditText.getText().toString().trim();
	}

	public EditText getLastNameEditText() {
		return lastNameEditText;
	}

	public String getLastNameText() {
		return lastNameEditText.getText().toString().trim();
	}

	/**
	 * Joins both trimmed names with a slash: "ZHANG" and "SAN" give "ZHANG/SAN", while two empty
	 * fields give "/", so the result is never empty.
	 */
	public String getText() {
		return firstNameEditText.getText().toString().trim() + "/"
				+ lastNameEditText.getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Setting "" fires the field's watcher first, which hides the button, clears the tip and
		// calls onClear, and only then does the caller's listener run.
		if (v.getId() == R.id.hotel_customer_first_name_clear_btn) {
			firstNameEditText.setText("");
			if (firstNameClearBtnListener != null) {
				firstNameClearBtnListener.onClick(v);
			}
		} else if (v.getId() == R.id.hotel_customer_last_name_clear_btn) {
			lastNameEditText.setText("");
			if (lastNameClearBtnListener != null) {
				lastNameClearBtnListener.onClick(v);
			}
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		updateClearButton(v, hasFocus);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.hotel_customer_first_name_editview) {
			if (firstNameTouchListener != null) {
				firstNameTouchListener.onTouch(v, event);
			}
		} else if (v.getId() == R.id.hotel_customer_last_name_editview) {
			if (lastNameTouchListener != null) {
				lastNameTouchListener.onTouch(v, event);
			}
		}

		// Returning false leaves the event unconsumed, so the EditText still handles it for focus,
		// cursor and keyboard.
		return false;
	}

	public void setFirstNameClearBtnOnClickListener(OnClickListener listener) {
		firstNameClearBtnListener = listener;
	}

	public void setFirstNameHint(int hintResource) {
		firstNameEditText.setHint(hintResource);
	}

	public void setFirstNameOnTouchListener(OnTouchListener listener) {
		firstNameTouchListener = listener;
	}

	public void setFirstNameText(int textResource) {
		firstNameEditText.setText(textResource);
	}

	public void setLastNameClearBtnOnClickListener(OnClickListener listener) {
		lastNameClearBtnListener = listener;
	}

	public void setLastNameHint(int hintResource) {
		lastNameEditText.setHint(hintResource);
	}

	public void setLastNameOnTouchListener(OnTouchListener listener) {
		lastNameTouchListener = listener;
	}

	public void setLastNameText(int textResource) {
		lastNameEditText.setText(textResource);
	}

	public void setTextColor(int textColor) {
		firstNameEditText.setTextColor(textColor);
		lastNameEditText.setTextColor(textColor);
	}

	/**
	 * The one-argument TextView.setTextSize reads the value as sp.
	 */
	public void setTextSize(int sizeInSP) {
		firstNameEditText.setTextSize(sizeInSP);
		lastNameEditText.setTextSize(sizeInSP);
	}

	public void setTipText(int tipTextResource) {
		// Resource ids are positive, so 0 hides the tip instead of looking up a string.
		if (tipTextResource > 0) {
			tipTextView.setVisibility(View.VISIBLE);
			tipTextView.setText(tipTextResource);
		} else {
			tipTextView.setVisibility(View.GONE);
		}
	}

	public void setTipTextColor(int textColor) {
		tipTextView.setTextColor(textColor);
	}

	public void setTipTextSize(int sizeInSP) {
		tipTextView.setTextSize(sizeInSP);
	}

	private void applyAttributes(AttributeSet attrs) {
		initViews();
		// -1 marks an absent attribute and leaves the inflated layout's input type in place.
		int inputType = attrs.getAttributeIntValue(
				"http://schemas.android.com/apk/res/android", "inputType", -1);
		if (-1 != inputType) {
			firstNameEditText.setInputType(inputType);
			lastNameEditText.setInputType(inputType);
		}
		// Defaults to true and is applied only when false, so the layout's own single-line setting
		// otherwise stays.
		boolean singleLine = attrs.getAttributeBooleanValue(
				"http://schemas.android.com/apk/res/android", "singleLine",
				true);
		if (!singleLine) {
			firstNameEditText.setSingleLine(singleLine);
			lastNameEditText.setSingleLine(singleLine);
		}
		// getDimension returns pixels, which is why the size is set with COMPLEX_UNIT_PX; an
		// explicit size of 0 is skipped.
		TypedArray sizeArray = context.obtainStyledAttributes(attrs,
				new int[] { android.R.attr.textSize });
		float textSize = sizeArray.getDimension(0, TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
		sizeArray.recycle();
		// Falls back to 15sp when the attribute is absent. The dimension is resolved to pixels.
		if (textSize > 0.0f) {
			firstNameEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			lastNameEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		// getAttributeResourceValue yields an id only for a resource reference and -1 when absent,
		// so only positive ids are resolved to colors.
		int textColorHintRes = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res/android", "textColorHint",
				-1);
		if (textColorHintRes > 0) {
			firstNameEditText.setHintTextColor(this.context.getResources()
					.getColor(textColorHintRes));
			lastNameEditText.setHintTextColor(this.context.getResources()
					.getColor(textColorHintRes));
		}
		int textColorRes = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res/android", "textColor", -1);
		if (textColorRes > 0) {
			firstNameEditText
					.setTextColor(this.context.getResources().getColor(
							textColorRes));
			lastNameEditText
					.setTextColor(this.context.getResources().getColor(
							textColorRes));
		}
		maxLength = attrs.getAttributeIntValue(
				"http://schemas.android.com/apk/res/android", "maxLength", -1);
		if (maxLength > 0) {
			// The new array replaces the filters installed by initViews, so nameInputFilter is put
			// back in both branches, after the LengthFilter; e.g. maxLength 20 gives
			// [LengthFilter(20), nameInputFilter]. Both EditTexts share the same array.
			InputFilter[] fArray = new InputFilter[] {
					new InputFilter.LengthFilter(maxLength), nameInputFilter };
			firstNameEditText.setFilters(fArray);
			lastNameEditText.setFilters(fArray);
		} else {
			InputFilter[] fArray = new InputFilter[] { nameInputFilter };
			firstNameEditText.setFilters(fArray);
			lastNameEditText.setFilters(fArray);
		}
		// These custom names are read from the android namespace; -1 means absent and leaves the
		// layout's hint.
		int firstNameHintRes = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res/android",
				"ih_view_first_hint", -1);
		if (-1 != firstNameHintRes) {
			firstNameEditText.setHint(context.getString(firstNameHintRes));
		}
		int lastNameHintRes = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res/android",
				"ih_view_last_hint", -1);
		if (-1 != lastNameHintRes) {
			lastNameEditText.setHint(context.getString(lastNameHintRes));
		}
	}

	public InputFilter nameInputFilter = new InputFilter() {

		// Judges each inserted chunk, not the whole field: source is what is being typed or
		// pasted. Letters only, or the empty chunk of a deletion, pass and clear the tip. Anything
		// else, such as a digit or a pasted "Li Ming" with its space, is dropped whole by
		// returning "".
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// 只匹配英文字母
			if (Pattern.matches("^[A-Za-z]*$", source.toString())) {
				setTipText("");
				return source;
			} else {
				// The tip asks for English or pinyin input, so the user sees why the keystroke
				// produced nothing.
				setTipText("请使用英文/拼音输入姓名");
				return "";
			}
		}

	};

	/**
	 * Instance field initializers run before the constructor body, so nameInputFilter and both
	 * watchers are already non-null here.
	 */
	private void initViews() {
		// The row is inflated without a parent, added as a child, and centred vertically in this
		// layout.
		setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout layout = (LinearLayout) View.inflate(context,
				R.layout.ih_hotel_order_fillin_customer_input_en_item, null);
		firstNameEditText = (EditText) layout
				.findViewById(R.id.hotel_customer_first_name_editview);
		// One array instance serves both fields until applyAttributes swaps in a new one.
		InputFilter[] fArray = new InputFilter[] { nameInputFilter };
		firstNameEditText.setFilters(fArray);
		lastNameEditText = (EditText) layout
				.findViewById(R.id.hotel_customer_last_name_editview);
		lastNameEditText.setFilters(fArray);
		addView(layout);

		// Each field gets its own watcher so afterTextChanged knows which button and onClear index
		// to use, while focus and touch share this object.
		firstNameEditText.setOnFocusChangeListener(this);
		firstNameEditText.addTextChangedListener(firstNameTextWatcher);
		firstNameEditText.setOnTouchListener(this);
		lastNameEditText.setOnFocusChangeListener(this);
		lastNameEditText.addTextChangedListener(lastNameTextWatcher);
		lastNameEditText.setOnTouchListener(this);

		firstNameClearBtn = (ImageView) layout
				.findViewById(R.id.hotel_customer_first_name_clear_btn);
		firstNameClearBtn.setOnClickListener(this);
		// Both clear buttons start hidden; the watchers and updateClearButton reveal them.
		firstNameClearBtn.setVisibility(View.GONE);
		lastNameClearBtn = (ImageView) layout
				.findViewById(R.id.hotel_customer_last_name_clear_btn);
		lastNameClearBtn.setOnClickListener(this);
		lastNameClearBtn.setVisibility(View.GONE);
		divider = layout.findViewById(R.id.hotel_customer_name_divider);
		tipTextView = (TextView) layout
				.findViewById(R.id.hotel_customer_tip_txt);
	}

	/**
	 * Shows a field's button only when that field has focus and its trimmed text is not empty to
	 * HotelUtils.isEmpty; every other combination hides it, and views other than the two EditTexts
	 * are ignored.
	 */
	public void updateClearButton(View v, boolean hasFocus) {
		if (v.getId() == R.id.hotel_customer_first_name_editview) {
			if (!HotelUtils.isEmpty((Object) firstNameEditText.getText().toString().trim())) {
				if (hasFocus) {
					firstNameClearBtn.setVisibility(View.VISIBLE);
				} else {
					firstNameClearBtn.setVisibility(View.GONE);
				}
			} else {
				firstNameClearBtn.setVisibility(View.GONE);
			}
		} else if (v.getId() == R.id.hotel_customer_last_name_editview) {
			if (!HotelUtils.isEmpty((Object) lastNameEditText.getText().toString().trim())) {
				if (hasFocus) {
					lastNameClearBtn.setVisibility(View.VISIBLE);
				} else {
					lastNameClearBtn.setVisibility(View.GONE);
				}
			} else {
				lastNameClearBtn.setVisibility(View.GONE);
			}
		}
	}

	private TextWatcher firstNameTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Whitespace-only text counts as blank: default typeface, hidden button, cleared tip
			// and onClear(0). Non-blank text turns bold and shows the button only while the field
			// has focus, so setFirstNameText on an unfocused field leaves the button hidden.
			if (s == null || s.length() == 0
					|| "".equals(s.toString().trim())) {
				firstNameEditText.setTypeface(Typeface.DEFAULT);
				firstNameClearBtn.setVisibility(android.view.View.GONE);
				setTipText("");
				if (inputClearListener != null) {
					inputClearListener.onClear(0);
				}
			} else {
				firstNameEditText.setTypeface(Typeface.DEFAULT_BOLD);
				if (firstNameEditText.hasFocus())
					firstNameClearBtn.setVisibility(android.view.View.VISIBLE);
			}
		}
	};

	private TextWatcher lastNameTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Mirrors the first-name watcher for the last-name field and reports index 1 to
			// onClear.
			if (s == null || s.length() == 0
					|| "".equals(s.toString().trim())) {
				lastNameClearBtn.setVisibility(android.view.View.GONE);
				lastNameEditText.setTypeface(Typeface.DEFAULT);
				setTipText("");
				if (inputClearListener != null) {
					inputClearListener.onClear(1);
				}
			} else {
				lastNameEditText.setTypeface(Typeface.DEFAULT_BOLD);
				if (lastNameEditText.hasFocus())
					lastNameClearBtn.setVisibility(android.view.View.VISIBLE);
			}
		}
	};

	public void setFirstNameHint(String aHintStr) {
		firstNameEditText.setHint(aHintStr);
	}

	public void setFirstNameText(String aTextStr) {
		firstNameEditText.setText(aTextStr);
	}

	public void setLastNameHint(String aHintStr) {
		lastNameEditText.setHint(aHintStr);
	}

	public void setLastNameText(String aTextStr) {
		lastNameEditText.setText(aTextStr);
	}

	public void setTipTextSize(int unit, int sizeValue) {
		tipTextView.setTextSize(unit, sizeValue);
	}

	/**
	 * The value is read in the given TypedValue unit, which need not be sp.
	 */
	public void setTextSize(int unit, int sizeInSP) {
		firstNameEditText.setTextSize(unit, sizeInSP);
		lastNameEditText.setTextSize(unit, sizeInSP);
	}

	public void setTipText(String tipTextStr) {

		// The watchers and the filter call this with "" to hide the tip.
		if (HotelUtils.isNotEmpty(tipTextStr)) {
			tipTextView.setVisibility(View.VISIBLE);
			tipTextView.setText(tipTextStr);
		} else
			tipTextView.setVisibility(View.GONE);
	}

}
