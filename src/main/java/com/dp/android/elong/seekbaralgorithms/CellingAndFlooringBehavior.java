/*
 * Draws the seek bar's value label rounded down to a coarse step, or a custom text instead, just
 * over the thumb. drawInfo styles the seek bar's shared Paint, picks the text, shifts the canvas
 * through translateCanvas and draws at the new origin, then records the shown value for
 * getCurrentShowingValue.
 */
package com.dp.android.elong.seekbaralgorithms;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.dp.android.widget.MySeekBar;

public class CellingAndFlooringBehavior  implements ISeekbarDrawBehavior{
    private static String TAG="CellingAndFlooringBehavior";
    
    private static final int DEMARCATION = 500;
    private static final int MODULUS_MAX = 100;
    private static final int MODULUS_MIN = 10;
    /**
     * Rounds positive input down to a multiple of 10 up to 500 and of 100 above it: 487 gives 480,
     * 501 gives 500, 1234 gives 1200, and zero or negative gives 0.
     */
    public static int formatInt(int input) {
        int result = 0;
        if (input > 0) {
            if (input > DEMARCATION) {
                result = input / MODULUS_MAX * MODULUS_MAX;
            } else {
                result = input / MODULUS_MIN * MODULUS_MIN;
            }           
        }
        return result;
    }
    
    private int currentShowingValue = 0;
    private String selfInfo = ""; 
    private boolean onlydrawSelfInfo = false;
    
    Rect out_rect = new Rect();

    private void translateCanvas(Canvas canvas,MySeekBar seekbar,String value){
        float thumb_width = seekbar.getMyThumb().getBounds().right 
                - seekbar.getMyThumb().getBounds().left;
        float text_width = seekbar.getPaint().measureText(value);
        // Starting x offset inside the thumb: a 40 px thumb and 20 px text give (40 - 20) / 4 = 5.
        float temp = (thumb_width - text_width) / 4.0f;
        
        // Custom text moves left by an eighth of its width on a 240x320 screen and right by a
        // quarter of it elsewhere.
        if (isOnlydrawSelfInfo() && !TextUtils.isEmpty(getSelfInfo())) {
            if (seekbar.getScreen_width() == 240 && seekbar.getScreen_height() == 320) {
                temp -= text_width / 8.0f;
            } else {
                temp += text_width / 4.0f;
            }
        }
        if (seekbar.getScreen_width() == 240 && seekbar.getScreen_height() == 320) {
            if ((thumb_width - text_width) < 10.0f) {
                temp -= 5.0f;
            }
        }
        float x = temp + (seekbar.getMyThumb().getBounds().left + seekbar.getPaddingLeft());

        seekbar.getDrawingRect(out_rect);
        // The baseline sits offset_y (5) px above the vertical middle of the seek bar's drawing
        // rect.
        int y = (out_rect.bottom - out_rect.top) / 2 - offset_y;

        canvas.translate((int) (x), y);
    }

    @Override
    public void drawInfo(Canvas canvas, MySeekBar seekbar) {
        // save and restore bracket the translate so later drawing on this canvas is not shifted;
        // the Paint changes below are not undone.
        canvas.save();
        seekbar.getPaint().setTextAlign(Paint.Align.LEFT);
        seekbar.getPaint().setColor(-16746320);
        if (seekbar.getScreen_width() >= 480 && seekbar.getScreen_height() >= 800) {
            seekbar.getPaint().setTextSize(20);
        } else if (seekbar.getScreen_width() <= 240 && seekbar.getScreen_height() <= 320) {
            seekbar.getPaint().setTextSize(12);
        } else {
            seekbar.getPaint().setTextSize(15);
        }
        int progress = formatInt(seekbar.getProgress());
        if (isOnlydrawSelfInfo() && !TextUtils.isEmpty(getSelfInfo())) {
            // Width is measured on the lowercased, trimmed text while the original string is
            // drawn.
            translateCanvas(canvas, seekbar, getSelfInfo().toLowerCase().trim());
            canvas.drawText(getSelfInfo(), 0.0F, 0.0F, seekbar.getPaint());
        } else {
            // The unit comes before the rounded number, so a unit U with progress 487 draws U480.
            String drawValue = seekbar.getUnit() + progress;
            translateCanvas(canvas, seekbar, drawValue.toLowerCase().trim());
            canvas.drawText(drawValue, 0.0F, 0.0F, seekbar.getPaint());
        }
        if (progress >= 0) {
            currentShowingValue = progress;
        }
        canvas.restore();
    }

    
    private int offset_y = 5;

    public int getCurrentShowingValue() {
        return currentShowingValue;
    }

    public String getSelfInfo() {
        return selfInfo;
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
}
