/*
 * Text view that draws its own lines so that wrapped lines stretch to the full view width. onDraw
 * walks the layout's lines and advances a shared baseline. Each line except the last that does not
 * end in a newline goes to drawJustifiedLine, which draws characters one by one with equal extra
 * gaps.
 */
package com.velralio.sharelibrary.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MyTextView extends AppCompatTextView{
	private int viewWidth;
	private int baselineY;

	public MyTextView(Context mContext, AttributeSet attrs) {
		super(mContext, attrs);
	}

	private void drawJustifiedLine(Canvas canvas, int lineStart, String lineText, float textWidth) {
		boolean hasIndent = hasIndent(lineStart,lineText);
		float x = 0;
		if(hasIndent){
			canvas.drawText("  ", x, baselineY, getPaint());
			float cWidth = StaticLayout.getDesiredWidth("  ", getPaint());
			x += cWidth;
			lineText = lineText.substring(2);
		}
		float blankSpace; //每个字之间的空隙宽度
		//长度大于2这里说明认为第一个是缩进2个空白，通过计算后绘制出来
		//长度小于等于2 这简单的把缩进的认为的汉字空白
		blankSpace = (viewWidth - textWidth)/(lineText.length() - 1);
		int beginIndex=0;
		// Two leading ideographic spaces (char 12288) are drawn as one block and skipped by the
		// loop, so the indent is not stretched.
		if(lineText.length() > 2 && lineText.charAt(0) == 12288 && lineText.charAt(1) == 12288) {
			beginIndex = 2;
			String hasIndentStr = lineText.substring(0, 2);
			float cWidth = StaticLayout.getDesiredWidth(hasIndentStr, getPaint());
			canvas.drawText(hasIndentStr, x, baselineY, getPaint());
			x += cWidth;
		}
		for (int i = beginIndex; i < lineText.length(); i++) {
			String c = String.valueOf(lineText.charAt(i));
			float cWidth = StaticLayout.getDesiredWidth(c, getPaint());
			canvas.drawText(c, x, baselineY, getPaint());
			x += cWidth + blankSpace;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		TextPaint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();
		viewWidth = getMeasuredWidth();
		String text = getText().toString();
		int beginIndex = 0;
		baselineY = 0;
		// The first baseline sits one text size below the top; each later line adds textHeight.
		baselineY += getTextSize();

		Layout textLayout = getLayout();
		if(textLayout==null) return;
		Paint.FontMetrics fm = paint.getFontMetrics();
		int textHeight = (int) (Math.ceil(fm.descent - fm.ascent));
		// The line step is the font height scaled by the layout's spacing settings: ascent -20 and
		// descent 5 give 25, and times 1.2 plus 0 that gives 30.
		textHeight = (int) (textHeight * textLayout.getSpacingMultiplier() + textLayout.getSpacingAdd());

		for (int i = 0; i < textLayout.getLineCount(); i++) {
			beginIndex = textLayout.getLineStart(i);
			int endIndex = textLayout.getLineEnd(i);
			float width = StaticLayout.getDesiredWidth(text, beginIndex, endIndex, getPaint());
			String line = text.substring(beginIndex, endIndex);
			if (i < textLayout.getLineCount()-1) { //最后一行不协调，跳过
				// Lines ending in a newline close a paragraph and are drawn plain; only lines
				// broken by wrapping are stretched.
				if (isSoftWrapped(line)) { // 自动换行不进行处理(非正常换行需要拉伸)，正常换行需要调整
					drawJustifiedLine(canvas, beginIndex, line, width);
				}else {
					canvas.drawText(line, 0, baselineY, paint);
				}
			}else
				canvas.drawText(line, 0, baselineY, paint);
			baselineY = baselineY + textHeight;
		}

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	private boolean hasIndent(int beginIndex, String lineText)
	{
		// Only ASCII spaces count here. A line needs more than three characters so that text
		// remains after the two-space indent is dropped.
		return lineText.length()>3 && lineText.charAt(0) == ' ' && lineText.charAt(1) == ' ';
	}

	private boolean isSoftWrapped(String lineText)
	{
		return lineText!=null && lineText.length()!=0 && lineText.charAt(lineText.length()-1)!='\n';
	}

}
