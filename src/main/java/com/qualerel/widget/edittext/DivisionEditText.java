/*
 * Edit text that groups raw input into runs of eachLength characters joined by the delimiter and
 * rejects input longer than totalLength raw characters; e.g. 123456789 with groups of 4 and "-"
 * becomes 1234-5678-9. Only the two-argument constructor reads these settings from XML and
 * installs the text watcher and focus listener. Each text change strips the delimiters, reformats
 * the text, writes it back and moves the cursor to the matching place.
 */
package com.qualerel.widget.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.qualerel.widget.R;

/**
 * <pre>
 * 自定义的自动分隔格式编辑框，如xx-xx-xx-xx-xxxx
 * 可自定义格式属性：总长度，分隔单元组个数，分隔符，占位字符
 * 
 * </pre>
 * 
 */
public class DivisionEditText extends EditText {

	// 当前编辑框显示的内容
	private String formattedText = "";
	// 当前游标位置
	private int cursorPosition = -1;

	private Integer totalLength;
	private Integer eachLength;
	private String delimiter;
	private String placeHolder;

	private class DivisionFocusChangeListener implements OnFocusChangeListener {

		public void onFocusChange(View v, boolean hasFocus) {
			// Gaining focus puts the cursor at the start.
			if(hasFocus) {
				moveCursor(0);
			}
		}
		
	}
	
	/**
	 * 编辑框文本监听器
	 */
	private class DivisionTextWatcher implements TextWatcher {

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// setText in setEText fires this watcher again; the text then equals formattedText and
			// returns here, which ends the recursion.
			if (formattedText.equals(s.toString())) {
				return;
			}

			setEText(s.toString()); // 核心方法，根据属性设置输入文本的分割格式
		}

		public void afterTextChanged(Editable s) {

		}

		public void beforeTextChanged(CharSequence s, int start, int before, int count) {

		}
	}

	public DivisionEditText(Context context) {
		super(context);
	}

	public DivisionEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DivisionEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			// 获取xml中配置的格式属性
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DivisionEditText);

			totalLength = typedArray.getInteger(R.styleable.DivisionEditText_totalLength, 0);

			eachLength = typedArray.getInteger(R.styleable.DivisionEditText_eachLength, 0);

			// 取分隔符 默认格式是XX-XX-XX
			delimiter = typedArray.getString(R.styleable.DivisionEditText_delimiter);
			// A missing or empty delimiter falls back to "-", and a missing or empty placeholder
			// falls back to a space.
			if (delimiter == null || delimiter.length() == 0) {
				delimiter = "-";
			}

			// 取占位字符，默认为空格
			placeHolder = typedArray.getString(R.styleable.DivisionEditText_placeHolder);
			if (placeHolder == null || placeHolder.length() == 0) {
				placeHolder = " ";
			}
			typedArray.recycle();

			// 设置编辑框监听器
			addTextChangedListener(new DivisionTextWatcher());

			setOnFocusChangeListener(new DivisionFocusChangeListener());
		} catch (Exception e) {
			e.printStackTrace();
			// If reading the attributes fails, the initial text is not formatted.
			return;
		}
		
		// 如果控件设定时已有初始值，强行使分割格式自动生效
		try {
			// Formats any text set in XML and puts the cursor at its end; failures here are
			// ignored.
			setEText(getText().toString());
			setSelection(formattedText.length());
		} catch (Exception e) {
			//未被初始化时，忽略
		}
	}

	// 对输入文本进行分割、格式化
	private void setEText(String text) {
		// replace treats the delimiter as literal text.
		String tmp = text.replace(delimiter, "");

		// 只能输入总长度
		int tmpLength = tmp.length();
		// When the input is too long, the previous formatted text is put back and the cursor goes
		// to its end, so the extra input is dropped.
		if (tmpLength > totalLength) {
			setText(formattedText);
			
			moveCursor(formattedText.length());

			return;
		}

		cursorPosition = getSelectionStart();

		// 获取用户输入文本的游标之前的未分隔字符长度
		int beforeInputLength = text.substring(0, cursorPosition).replace(delimiter, "").length();
		// 游标之前完整单元的个数
		int module = beforeInputLength / eachLength;
		int remain = beforeInputLength % eachLength;
		if (remain == 0) { // 单元完整时，游标定位在当前单元之后的分割符之后
			// Maps the raw count before the cursor back into the formatted text; e.g. with groups
			// of 2, 4 raw characters give 3 * 1 + 2 = 5, right after the second group, and 3 give
			// 1 * 3 + 1 = 4, after the first character of the second group.
			cursorPosition = module >= 1 ? (eachLength + 1) * (module - 1) + eachLength : 0;
		} else { // 单元不完整时，游标定位在当前所在位之后
			cursorPosition = module * (eachLength + 1) + remain;
		}

		// 当前未分隔字符长度可平分成的单元个数
		int eachLengthGroup = tmpLength / eachLength;
		// 余数
		int mod = tmpLength % eachLength;

		int i = 0;
		StringBuffer sb = new StringBuffer();
		// Each full group except the first gets a delimiter before it; any remainder forms a last,
		// shorter group.
		for (i = 0; i < eachLengthGroup; i++) { // 按单元格式设置文本分隔符
			if (i > 0) {
				sb.append(delimiter);
			}
			sb.append(tmp.substring(eachLength * i, eachLength * (i + 1)));
		}

		if (mod != 0) { // 最末单元
			if (i > 0) {
				sb.append(delimiter);
			}
			sb.append(tmp.substring(i * eachLength));
		}

		// Stored before setText so that the re-entrant watcher call sees it as the current text.
		formattedText = sb.toString();

		setText(sb);
		
		if (cursorPosition == -1) {
			moveCursor(formattedText.length());
		} else {
			moveCursor(cursorPosition);
		}
	}
	
	/**
	 * 游标移动到某一位置
	 * 
	 * @param  position	移动到的位置，从0开始
	 */
	private void moveCursor(int position) {
		setSelection(position);
	}

	public String getDelimiter() {
		return delimiter;
	}

	public Integer getEachLength() {
		return eachLength;
	}

	public String getPlaceHolder() {
		return placeHolder;
	}

	/**
	 * Delimiters are stripped as literal text, the same rule as in formatting.
	 */
	public String getResult() {
		// E.g. "12-34" with "-" as delimiter gives "1234".
		return getText().toString().replace(delimiter, "");
	}

	public Integer getTotalLength() {
		return totalLength;
	}

	/**
	 * The setters affect only later formatting; text already shown is not reformatted until the
	 * next edit.
	 */
	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

	public void setEachLength(Integer eachLength) {
		this.eachLength = eachLength;
	}

	public void setPlaceHolder(String placeHolder) {
		this.placeHolder = placeHolder;
	}

	public void setTotalLength(Integer totalLength) {
		this.totalLength = totalLength;
	}

}
