/*
 * Draws a label centered over the seek bar thumb showing progress plus a configurable minimum and
 * the unit, or a custom text padded to a fixed width when onlydrawSelfInfo is set. drawInfo sets
 * up the Paint with centered alignment, translateCanvas moves the origin near the thumb's center,
 * and the shifted value is kept in currentShowingValue for callers.
 */
package com.dp.android.elong.seekbaralgorithms;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.dp.android.widget.MySeekBar;

public class MinMaxBehavior implements ISeekbarDrawBehavior {

    private int showingMin = 0;
    private int currentShowingValue = 0;

    private String selfInfo = "不限";
    private boolean onlydrawSelfInfo = false;
    private String TAG = "MinMaxBehavior";
    
    private final String BLANK=" ";
    

    public MinMaxBehavior() {
    }

    /**
     * Shifts progress by showingMin, so progress 0 with a minimum of 50 shows 50.
     */
    private int adjustShowingInt(MySeekBar seekbar) {
        return seekbar.getProgress()+getShowingMin();
    }
    
    int MAXLENGTH=7;
    /**
     * Pads strings shorter than MAXLENGTH (7) with spaces, alternately appending and prepending; a
     * 2-character text gets five spaces, three after it and two before. Null, empty or already
     * long strings come back unchanged.
     */
    private String formatStrLen(String originStr) {
        if(!TextUtils.isEmpty(originStr)&&originStr.length()<MAXLENGTH){
            int gap=MAXLENGTH-originStr.length();
            for(int i=0;i<gap;i++){
                if(i%2==0){
                    originStr=originStr+BLANK;
                }else{
                    originStr=BLANK+originStr;
                }
            }
        }
        return originStr;
    }

    Rect out_rect = new Rect();

    private void translateCanvas(Canvas canvas, MySeekBar seekbar, String value) {

        int canvaTranX = thumbCenterX(canvas, seekbar, value);
        seekbar.getDrawingRect(out_rect);
        int y = (out_rect.bottom - out_rect.top) / 2 - offset_y;
        // Because the Paint is center-aligned, text drawn at x 0 is centered offset_x (5) px left
        // of the thumb center.
        canvas.translate(canvaTranX - offset_x, y);

    }

    @Override
    public void drawInfo(Canvas canvas, MySeekBar seekbar) {
        if (canvas == null || seekbar == null) {
            return;
        }
        canvas.save();
        seekbar.getPaint().setTextAlign(Paint.Align.CENTER);
        seekbar.getPaint().setColor(-16746320);

        if (seekbar.getScreen_width() >= 480 && seekbar.getScreen_height() >= 800) {
            seekbar.getPaint().setTextSize(20);
        } else if (seekbar.getScreen_width() <= 240 && seekbar.getScreen_height() <= 320) {
            seekbar.getPaint().setTextSize(12);
        } else {
            seekbar.getPaint().setTextSize(15);
        }

        if (isOnlydrawSelfInfo() && !TextUtils.isEmpty(getSelfInfo())) {
            String processedString = formatStrLen(getSelfInfo().toLowerCase().trim());
            translateCanvas(canvas, seekbar, processedString);
            canvas.drawText(processedString, 0.0F, 0.0F, seekbar.getPaint());
        } else {

            String drawValue = adjustShowingInt(seekbar) + seekbar.getUnit();
            translateCanvas(canvas, seekbar, drawValue);
            canvas.drawText(drawValue, 0.0F, 0.0F, seekbar.getPaint());
        }

        // A negative shifted value leaves the previously recorded value in place.
        if (adjustShowingInt(seekbar) >= 0) {
            currentShowingValue = adjustShowingInt(seekbar);
        }
        canvas.restore();
    }

    private int offset_y = 5;
    private int offset_x = 5;

    /**
     * 计算滑块中心点的 x 坐标，标签文字以此居中
     */
    private int thumbCenterX(Canvas canvas, MySeekBar mySeekBar, String value) {
        // Thumb center in the seek bar's coordinates: bounds left 100 and right 140 with padding
        // 10 give 20 + 110 = 130.
        int thumb_width = mySeekBar.getMyThumb().getBounds().right
                - mySeekBar.getMyThumb().getBounds().left;

        int thumb_left = mySeekBar.getMyThumb().getBounds().left
                + mySeekBar.getPaddingLeft();
        int y = 0;

        return y + (thumb_width / 2 + thumb_left);
    }

    public int getCurrentShowingValue() {
        return currentShowingValue;
    }

    public String getSelfInfo() {
        return selfInfo;
    }

    public int getShowingMin() {
        return showingMin;
    }

    public boolean isOnlydrawSelfInfo() {
        return onlydrawSelfInfo;
    }

    public void setCurrentShowingValue(int currentShowingValue) {
        this.currentShowingValue = currentShowingValue;
    }

    public void setOnlydrawSelfInfo(boolean onlydrawSelfInfo) {
        this.onlydrawSelfInfo = onlydrawSelfInfo;
    }

    public void setSelfInfo(String selfInfo) {
        this.selfInfo = selfInfo;
    }

    public void setShowingMin(int showingMin) {
        this.showingMin = showingMin;
    }

}
