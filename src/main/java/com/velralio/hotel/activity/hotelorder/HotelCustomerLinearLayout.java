/*
 * Builds a single-field input row with a clear button, an inline tip and an ID-document section
 * whose certificate-type picker is configured by setmCertificateType. The XML-attribute
 * constructor goes through applyAttributes, which calls initViews and then restyles the EditText.
 * The other constructors call initViews alone. initViews registers this object as the field's
 * focus, touch and text watcher, so clear-button visibility, bold typeface and the
 * CustomerInputClearListener callback all follow from afterTextChanged and onFocusChange. Touch
 * and focus events are forwarded to listeners stored by setOnTouchListener and
 * setEditOnFocusChangeListener, and certificate-type taps go to the
 * onCertificateTypeClickListener.
 */
package com.velralio.hotel.activity.hotelorder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.interfaces.CustomerInputClearListener;
import com.velralio.hotel.interfaces.onCertificateTypeClickListener;
import com.velralio.payment.utils.CustomRelativeLayout;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.base.utils.DensityUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Installs no character filter, unlike the English name row; input is limited only by inputType
 * and maxLength from attributes.
 */
@NBSInstrumented
public class HotelCustomerLinearLayout extends LinearLayout implements
		View.OnFocusChangeListener, View.OnClickListener, View.OnTouchListener, TextWatcher {

	private ImageView clearBtn;
	private TextView tipTextView;
	private EditText editText;
	private OnTouchListener touchListener;
	private Context context;
	private CustomerInputClearListener inputClearListener;
	private OnFocusChangeListener focusChangeListener;
	public CustomRelativeLayout idCardInput;// 主要用来放证件号的布局
	private TextView idCardTipTextView;// 提示语
	private TextView certificateTypeNameTextView;// 证件名称
	private LinearLayout certificateTypeLayout;// 证件名称+箭头的布局
	private LinearLayout certificateTypeNameLayout;// 证件名称的布局
	private ImageView certificateTypeArrow;// 箭头
	private onCertificateTypeClickListener certificateTypeClickListener;
	private android.view.View divider;

	/**
	 * Passes attrs only to super; XML styling is applied only by the two-argument constructor.
	 */
	public HotelCustomerLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public HotelCustomerLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		applyAttributes(attrs);
	}

	public HotelCustomerLinearLayout(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public TextView getCertificateTypeNameTextView() {
		return certificateTypeNameTextView;
	}

	public ImageView getClearBtn() {
		return clearBtn;
	}

	public EditText getEditText() {
		return editText;
	}

	public CustomRelativeLayout getIdCardInput() {
		return idCardInput;
	}

	/**
	 * Reads the trimmed text of the EditText held inside idCardInput.
	 */
	public String getIdCardInputString() {
		return idCardInput.getEditText().getText().toString().trim();
	}

	public TextView getIdcard_tip_txt() {
		return idCardTipTextView;
	}

	public String getText() {
		return editText.getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Setting "" fires afterTextChanged, which hides the button, clears the tip and calls
		// onClear().
		if (v.getId() == R.id.hotel_customer_clear_btn) {
			editText.setText("");
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The button is updated before forwarding, so the external listener runs after the
		// visibility change.
		updateClearButton(v, hasFocus);
		if (focusChangeListener != null)
			focusChangeListener.onFocusChange(v, hasFocus);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// onTouch is registered only on editText, so v is that EditText; returning false leaves
		// the event to its default handling.
		if (touchListener != null) {
			touchListener.onTouch(v, event);
		}
		return false;
	}

	public void setDividerVisible(boolean visible) {
		// divider is null only if the inflated layout lacks that id.
		if (divider == null) {
			return;
		}
		if (visible) {
			divider.setVisibility(View.VISIBLE);
		} else {
			divider.setVisibility(View.GONE);
		}
	}

	public void setEditOnFocusChangeListener(OnFocusChangeListener listener) {
		this.focusChangeListener = listener;
	}

	public void setHint(int hintResource) {
		editText.setHint(hintResource);
	}

	public void setInputClearListener(
			CustomerInputClearListener inputClearListener) {
		this.inputClearListener = inputClearListener;
	}

	public void setOnCertificateTypeListener(
			onCertificateTypeClickListener clickListener) {
		certificateTypeClickListener = clickListener;
	}

	/**
	 * Overrides the View method: the listener is stored and fed the EditText's touches from
	 * onTouch instead of being attached to this layout.
	 */
	@Override
	public void setOnTouchListener(OnTouchListener listener) {
		touchListener = listener;
	}

	public void setText(int textResource) {
		editText.setText(textResource);
	}

	public void setTextColor(int textColor) {
		editText.setTextColor(textColor);
	}

	public void setTextSize(int sizeInSP) {
		editText.setTextSize(sizeInSP);
	}

	public void setTipText(int tipTextResource) {
		// Resource ids are positive, so 0 hides the tip.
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

	/**
	 * 是否显示证件名称 如果Type为2、3或5 显示证件名称；为2或5时显示箭头并可点击选择证件类型
	 */
	public void setmCertificateType(int mCertificateType) {
		if (mCertificateType == 2 || mCertificateType == 3
				|| mCertificateType == 5) {
			certificateTypeLayout.setVisibility(View.VISIBLE);
		} else {
			certificateTypeLayout.setVisibility(View.GONE);
		}

		if (mCertificateType == 2 || mCertificateType == 5) {
			certificateTypeArrow.setVisibility(View.VISIBLE);
		} else {
			certificateTypeArrow.setVisibility(View.GONE);
		}
		// Each call with 2 or 5 sets a new anonymous listener that reads
		// certificateTypeClickListener at click time, so setOnCertificateTypeListener may be
		// called before or after. Type 3 shows the name without the arrow and attaches no listener
		// here.
		if (mCertificateType == 2 || mCertificateType == 5) {
			certificateTypeNameLayout
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							NBSActionInstrumentation.onClickEventEnter(v, this);
							if (certificateTypeClickListener != null) {
								certificateTypeClickListener
										.onCertificateTypeClick();
							}
							NBSActionInstrumentation.onClickEventExit();
						}
					});
		}
	}

	/**
	 * -1 marks an absent attribute. A given maxLength replaces the field's filters with a single
	 * LengthFilter. singleLine is applied only when false, and textSize defaults to 14sp.
	 */
	private void applyAttributes(AttributeSet attrs) {
		initViews();
		int inputType = attrs.getAttributeIntValue(
				"http://schemas.android.com/apk/res/android", "inputType", -1);
		if (-1 != inputType) {
			editText.setInputType(inputType);
		}

		int hintRes = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res/android", "hint", -1);
		// Only a resource reference is read, through context.getString, from the standard
		// android:hint.
		if (-1 != hintRes) {
			editText.setHint(context.getString(hintRes));
		}
		int maxLength = attrs.getAttributeIntValue(
				"http://schemas.android.com/apk/res/android", "maxLength", -1);
		if (maxLength > 0) {
			InputFilter[] fArray = new InputFilter[] { new InputFilter.LengthFilter(
					maxLength) };
			editText.setFilters(fArray);
		}
		boolean singleLine = attrs.getAttributeBooleanValue(
				"http://schemas.android.com/apk/res/android", "singleLine",
				true);
		if (!singleLine) {
			editText.setSingleLine(singleLine);
		}
		TypedArray sizeArray = context.obtainStyledAttributes(attrs,
				new int[] { android.R.attr.textSize });
		// getDimension already returns pixels, hence COMPLEX_UNIT_PX below.
		float textSize = sizeArray.getDimension(0, TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
		sizeArray.recycle();
		if (textSize > 0.0f)
			editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		int textColorHintRes = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res/android", "textColorHint",
				-1);
		if (textColorHintRes > 0)
			editText.setHintTextColor(context.getResources().getColor(
					textColorHintRes));
		int textColorRes = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res/android", "textColor", -1);
		if (textColorRes > 0)
			editText.setTextColor(context.getResources()
					.getColor(textColorRes));

		// Padding values come from the custom ih_CustomRelativeLayoutView styleable as plain
		// integers and are converted as dp by DensityUtil.dpToPx; top and bottom padding are set
		// to 0.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ih_CustomRelativeLayoutView);
		int left = a.getInteger(R.styleable.ih_CustomRelativeLayoutView_ih_view_padding_l,
				-1);
		int right = a.getInteger(
				R.styleable.ih_CustomRelativeLayoutView_ih_view_padding_r, -1);

		if (-1 != left) {
			left = DensityUtil.dpToPx(context, left);
			editText.setPadding(left, 0, right, 0);
		}

		// With both sides given, e.g. left 10 and right 12, the first call applies converted left
		// with raw 12, and this call reapplies both sides in pixels.
		if (-1 != right) {
			right = DensityUtil.dpToPx(context, right);
			editText.setPadding(left, 0, right, 0);
		}
		a.recycle();
	}

	/**
	 * The row is added before the lookups, and the clear button starts hidden until text and focus
	 * reveal it.
	 */
	private void initViews() {
		setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout layout = (LinearLayout) View.inflate(context,
				R.layout.ih_hotel_order_fill_in_customer_input_item_new, null);
		addView(layout);
		editText = (EditText) layout
				.findViewById(R.id.hotel_customer_editview);
		editText.setOnFocusChangeListener(this);
		editText.addTextChangedListener(this);
		editText.setOnTouchListener(this);
		clearBtn = (ImageView) layout.findViewById(R.id.hotel_customer_clear_btn);
		clearBtn.setOnClickListener(this);
		clearBtn.setVisibility(View.GONE);
		tipTextView = (TextView) layout.findViewById(R.id.hotel_customer_tip_txt);
		idCardInput = (CustomRelativeLayout) layout.findViewById(R.id.ih_order_fill_custormer_input_item_id_card);
		idCardTipTextView = (TextView) layout.findViewById(R.id.ih_order_fill_custormer_input_item_id_card_tip);
		certificateTypeNameTextView = (TextView) layout
				.findViewById(R.id.ih_order_fill_custormer_input_item_id_type_name);
		certificateTypeLayout = (LinearLayout) layout
				.findViewById(R.id.ih_order_fill_custormer_input_item_id_type_ll);
		certificateTypeArrow = (ImageView) layout
				.findViewById(R.id.ih_order_fill_custormer_input_item_id_type_arrow);
		certificateTypeNameLayout = (LinearLayout) layout
				.findViewById(R.id.ih_order_fill_custormer_input_item_id_type_name_ll);
		divider = layout
				.findViewById(R.id.ih_order_fill_custormer_input_item_divider);
	}

	public void updateClearButton(View v, boolean hasFocus) {
		// Ignores v, since only editText is registered; the button shows only when the trimmed
		// text is not empty to HotelUtils.isEmpty and the field has focus.
		if (!HotelUtils.isEmpty((Object) editText.getText().toString().trim())) {
			if (hasFocus) {
				clearBtn.setVisibility(View.VISIBLE);
			} else {
				clearBtn.setVisibility(View.GONE);
			}
		} else {
			clearBtn.setVisibility(View.GONE);
		}

	}

	public void setHint(String aHintStr) {
		editText.setHint(aHintStr);
	}

	public void setText(String aTextStr) {
		editText.setText(aTextStr);
	}

	public void setTipTextSize(int unit, int sizeValue) {
		tipTextView.setTextSize(unit, sizeValue);
	}

	public void setTextSize(int unit, int sizeInSP) {
		editText.setTextSize(unit, sizeInSP);
	}

	public void setTipText(String tipTextStr) {

		if (HotelUtils.isNotEmpty(tipTextStr)) {
			tipTextView.setVisibility(View.VISIBLE);
			tipTextView.setText(tipTextStr);
		} else
			tipTextView.setVisibility(View.GONE);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Whitespace-only text counts as empty: normal style (0), hidden button, cleared tip and
		// onClear(). Otherwise style 1 is bold, and the button shows only while the field has
		// focus, so setText on an unfocused field leaves it hidden.
		if (s == null || s.length() == 0 || "".equals(s.toString().trim())) {
			editText.setTypeface(Typeface.defaultFromStyle(0));
			clearBtn.setVisibility(android.view.View.GONE);
			setTipText("");
			if (inputClearListener != null) {
				inputClearListener.onClear();
			}
		} else {
			editText.setTypeface(Typeface.defaultFromStyle(1));
			if (editText.hasFocus())
				clearBtn.setVisibility(android.view.View.VISIBLE);

		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
