/*
 * A single form row whose content is chosen at run time: setViewType inflates one of several row
 * layouts, looks up its child views, wires an eye toggle and a text watcher, and adds the layout
 * as the only child. Each setter and getter acts on whichever of those children the current layout
 * has and does nothing when a child is absent. The pwdHidden flag is shared by the eye click
 * handler and the text watcher, so the input type and the eye icon stay in step. Every child field
 * stays null until setViewType runs, so call it before the other setters or they have no effect.
 */
package com.velralio.myelong.ui.modityphonenum;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.myelong.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.myelong.ui.withdraw.WithdrawClearEditText;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ModifyPhoneNumView extends LinearLayout{
	private TextView leftTitleView;
	
	private TextView typeDescView;
	
	private TextView modifyMsgView;
	
	private ImageView bottomLineView;
	
	/**
	 * True while the input shows masked characters. setViewType resets it to true, each eye click
	 * flips it, and the text watcher reads it to choose the eye icon.
	 */
	private boolean pwdHidden;
	
	/**
	 * Package-private so that NumberFormatFocusListener in this package can read the field
	 * directly.
	 */
	WithdrawClearEditText inputClearView;
	
	private ImageView eyeStateView;
	
	/**
	 * Read on each text change rather than captured, so it can be set or replaced at any time;
	 * null means no empty-state callbacks are sent.
	 */
	private OnInputViewListener inputViewListener;
	private Context context;
	
	/**
	 * Selects the layout that setViewType inflates. The int values are stored, but setViewType
	 * switches on the constant itself.
	 */
	public static enum ViewType{
		TEXT_TYPE(1),
		INPUT_TYPE(2),
		VER_MSG_TYPE(3),
		VER_IMAGE_TYPE(4);
		
		private int value;
		private ViewType(int value){
			this.value = value;
		}
		public int getValue() {
			return value;
		}
	}
	
	public ModifyPhoneNumView(Context context) {
		this(context,null);
	}
	
	public ModifyPhoneNumView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ModifyPhoneNumView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Kept for inflating layouts and resolving color resources after construction.
		this.context = context;
	}
	
	
	/**
	 * Scales by display density and then truncates toward zero: at density 2.0, 10 dp gives 20 px;
	 * at density 1.5, 5 dp gives 7.5 and so 7 px.
	 */
	private static int dpToPx(Context context, float dp) {
		 return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}
	
	/**
	 * Replaces this view's layout params with ones that use wrap-content width and height, which
	 * drops any size set earlier. TOP is taken in dp, not pixels.
	 */
	public void setBankViewMarginTop(int TOP){
		LinearLayout.LayoutParams topLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		topLayoutParams.topMargin = dpToPx(this.context, TOP);
		this.setLayoutParams(topLayoutParams);
	}
	
	public void setInputClearHintText(String desc){
		if (inputClearView != null) {
			inputClearView.setHint(desc);
		}
	}
	
	public void setLeftTitleDesc(String desc){
		if (leftTitleView != null) {
			leftTitleView.setText(desc);
		}
	}
	
	public void setTypeDesc(String desc){
		if (typeDescView != null) {
			typeDescView.setText(desc);
		}
	}
	
	public void setModifyGetMsgTextDesc(String desc){
		if (modifyMsgView != null) {
			modifyMsgView.setText(desc);
		}
	}
	
	/**
	 * Switches between VISIBLE and GONE, so a hidden line gives up its space. setBottomLineHide
	 * uses INVISIBLE instead, which keeps the space.
	 */
	public void setBottomLineVisible(boolean visible){
		setViewVisibility(visible, bottomLineView);
	}
	
	public void setBottomLineHide(boolean visible){
		setViewInvisible(visible, bottomLineView);
	}
	
	
	public TextView getModifyMsgView(){
		return modifyMsgView;
	}
	
	/**
	 * Returns null until setViewType has bound a layout that contains the input field.
	 */
	public EditText getInputClearView(){
		if (inputClearView != null) {
			return inputClearView;
		}
		return null;
	}
	
	
	public void setEyeStateVisible(boolean visible){
		setViewVisibility(visible, eyeStateView);
	}
	
	public void setEyeStateSrc(int resId){
		if (eyeStateView != null) {
			eyeStateView.setImageResource(resId);
		}
	}
	
	
	/**
	 * Missing children are skipped, which lets one set of setters serve every layout type.
	 */
	private void setViewVisibility(boolean visiblue,View view){
		int vis = visblue(visiblue);
		if (view != null) {
			view.setVisibility(vis);
		}
	}
	
	private void setViewInvisible(boolean visiblue,View view){
		int vis = invisblue(visiblue);
		if (view != null) {
			view.setVisibility(vis);
		}
	}
	
	private int visblue(boolean visible){
		return visible?View.VISIBLE : View.GONE;
	}
	
	private int invisblue(boolean visible){
		return visible?View.VISIBLE : View.INVISIBLE;
	}
	
	private void bindViews(View view){
		try {
			leftTitleView = (TextView) view.findViewById(R.id.tv_left_title);
			typeDescView = (TextView) view.findViewById(R.id.tv_modify_text_type_desc);
			modifyMsgView = (TextView) view.findViewById(R.id.tv_modify_phone_get_mag);
			bottomLineView = (ImageView) view.findViewById(R.id.iv_bottom_line);
			eyeStateView = (ImageView) view.findViewById(R.id.iv_modify_phone_eye_state);
			inputClearView = (WithdrawClearEditText) view.findViewById(R.id.cet_right_clear);
		} catch (Exception e) {
			Log.e("ModifyPhoneNumView", e.toString());
		}
	}
	
	public interface OnInputViewListener{
		void onEmptyStateChanged(boolean isEmpty);
	}
	
	public void setInputViewListener(OnInputViewListener inputViewListener){
		this.inputViewListener = inputViewListener;
		bindListeners();
	}
	
	
	
	/**
	 * Text class with the password variation masks each typed character and replaces any number
	 * type set before.
	 */
	public void setInputClearPwdHide(){
		if (inputClearView != null) {
			inputClearView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}
	
	/**
	 * Class text plus the visible-password variation shows the typed characters.
	 */
	public void setInputClearPwdShow(){
		if (inputClearView != null) {
			inputClearView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		}
	}
	
	/**
	 * Number class with the decimal flag accepts digits plus a decimal point, and drops the text
	 * and password variations.
	 */
	public void setInputClearNumType(){
		if (inputClearView != null) {
			inputClearView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
	}
	
	public void setInputClearTextType(){
		if (inputClearView != null) {
			inputClearView.setInputType(InputType.TYPE_CLASS_TEXT);
		}
	}
	
	public void setInputClearGravity(int gravity){
		if (inputClearView != null) {
			inputClearView.setGravity(gravity);
		}
	}
	
	public void setInputClearText(String text){
		if (inputClearView != null) {
			inputClearView.setText(text);
		}
	}
	
	/**
	 * Returns an empty string rather than null when no input field is bound, so callers can check
	 * the length directly.
	 */
	public String getRightInputClearValue(){
		if (inputClearView != null) {
			return inputClearView.getText().toString();
		}
		return "";
	}
	
	
	/**
	 * Replaces every existing filter on the field with one length limit; with 11, input past the
	 * eleventh character is cut off.
	 */
	public void setInputClearMaxLength(int maxLength){
		if (inputClearView != null) {
			inputClearView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		}
	}
	
	public void setModifyGetMsgTextSize(int sp){
		if (modifyMsgView != null) {
			modifyMsgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		}
	}
	
	/**
	 * Takes a color resource id, not an ARGB value, because it is resolved through the resources;
	 * the same holds for each color setter below.
	 */
	public void setModifyGetMsgColor(int color){
		if (modifyMsgView != null) {
			modifyMsgView.setTextColor(context.getResources().getColor(color));
		}
	}
	
	public void setTypeDescTextSize(int sp){
		if (typeDescView != null) {
			typeDescView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		}
	}
	
	public void setTypeDescColor(int color){
		if (typeDescView != null) {
			typeDescView.setTextColor(context.getResources().getColor(color));
		}
	}
	
	public void setLeftTitleColor(int color){
		if (leftTitleView != null) {
			leftTitleView.setTextColor(context.getResources().getColor(color));
		}
	}
	
	public void setInputClearTextColor(int color){
		if (inputClearView != null) {
			inputClearView.setTextColor(context.getResources().getColor(color));
		}
	}
	
	public void setLeftTitleTextSize(int sp){
		if (leftTitleView != null) {
			leftTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		}
	}
	
	/**
	 * Adds a watcher next to the one from bindListeners. A null watcher is ignored, and nothing in
	 * this class removes watchers.
	 */
	public void setInputClearTextWatcher(TextWatcher textWatcher){
		if (inputClearView != null) {
			if (textWatcher != null) {
				inputClearView.addTextChangedListener(textWatcher);
			}
		}
	}
	
	public void setLeftTitleVisible(boolean visible){
		setViewVisibility(visible, leftTitleView);
	}
	
	public void setTypeDescVisible(boolean visible){
		setViewVisibility(visible, typeDescView);
	}
	
	public void setModifyGetMsgVisible(boolean visible){
		setViewVisibility(visible, modifyMsgView);
	}
	
	/**
	 * Clears the current children, inflates the layout for the type, resets pwdHidden, rebinds the
	 * child fields and listeners, and only then adds the new layout.
	 */
	public void setViewType(ViewType type){
		type.getValue();
		View view = null;
		removeAllViews();
		switch (type) {
		case TEXT_TYPE:
			view = LayoutInflater.from(context).inflate(R.layout.uc_item_modify_phone_text_type, null, false);
			break;
		case INPUT_TYPE:
			view = LayoutInflater.from(context).inflate(R.layout.uc_item_modify_phone_input_type, null, false);
			break;
		case VER_MSG_TYPE:
			view = LayoutInflater.from(context).inflate(R.layout.uc_item_modify_phone_vermsg_type, null, false);
			break;	
		// No layout is inflated for this type, so view stays null and no child is added.
		case VER_IMAGE_TYPE:
			break;
		default:
			// Shows a toast for any value that none of the cases above handles.
			ToastUtil.showText(context, "无效的类型属性");
			break;
		}
		// Reset before bindListeners, so that the masked input type it applies matches both the
		// flag and the closed-eye icon.
		pwdHidden = true;
		// Must come before bindListeners, which reads the eye and input fields that are found
		// here.
		bindViews(view);
		bindListeners();
		if (view != null) {
			this.addView(view);
		}
	}
	
	/**
	 * Works only on children the current layout has. With an eye view, it masks the input, shows
	 * the closed eye and attaches the toggle; with an input field, it adds a watcher. Each call
	 * attaches one more watcher to the current field.
	 */
	private void bindListeners(){
		if (eyeStateView != null) {
			eyeStateView.requestFocus();
			setInputClearPwdHide();
			setEyeStateSrc(R.drawable.uc_eauth_eye_close);
			// toggles between hidden and visible password input
			eyeStateView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					// Flips first and then applies the new state: starting from true, the first
					// click shows plain text and the open eye, and the second click masks the text
					// again.
					pwdHidden = !pwdHidden;
					if(pwdHidden){
						setInputClearPwdHide();
						setEyeStateSrc(R.drawable.uc_eauth_eye_close);
					}else{
						setInputClearPwdShow();
						if (inputClearView != null) {
							setEyeStateSrc(R.drawable.uc_eauth_eye_open);
						}
					}
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}
		if (inputClearView != null) {
			inputClearView.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					if (inputViewListener != null){
						// Reports true for an empty field on each edit, not only when the field
						// goes from filled to empty.
						inputViewListener.onEmptyStateChanged(s.length() > 0 ? false : true);
					}
					// For both empty and non-empty text, the icon is redrawn from pwdHidden, so it
					// matches the current mode after setText or after the field is cleared.
					if (s != null && s.length() > 0) {
						if(pwdHidden){
							setEyeStateSrc(R.drawable.uc_eauth_eye_close);
						}else{
							setEyeStateSrc(R.drawable.uc_eauth_eye_open);
						}
					}
					if (s != null && s.length() == 0) {
						if(pwdHidden){
							setEyeStateSrc(R.drawable.uc_eauth_eye_close);
						}else{
							setEyeStateSrc(R.drawable.uc_eauth_eye_open);
						}
					}
				}
			});
		
		}
	}
}
