/*
 * Draws the raw progress followed by its unit as a label over the seek bar thumb. drawInfo returns
 * early on a null canvas or seek bar and sizes the text by screen resolution; translateCanvas then
 * moves the origin a quarter of the spare thumb width past the thumb's left edge, with the
 * baseline 5 px above the bar's vertical middle.
 */
package com.dp.android.elong.seekbaralgorithms;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.dp.android.widget.MySeekBar;

public class DefaultDrawBehavior implements ISeekbarDrawBehavior{
    
    
    private void translateCanvas(Canvas canvas,MySeekBar seekbar,String value){
        int thumb_width = seekbar.getMyThumb().getBounds().right 
                - seekbar.getMyThumb().getBounds().left;
        
        float text_width = seekbar.getPaint().measureText(value);
        float temp = (thumb_width - text_width) / 4.0f;

        // On a 240x320 screen, text leaving under 10 px of spare thumb width is pulled 5 px
        // further left.
        if (seekbar.getScreen_width() == 240 && seekbar.getScreen_height() == 320) {
            if ((thumb_width - text_width) < 10.0f) {
                temp -= 5.0f;
            }
        }
        float x = temp + (seekbar.getMyThumb().getBounds().left + seekbar.getPaddingLeft());
        
        seekbar.getDrawingRect(out_rect);
        int y = (out_rect.bottom - out_rect.top) / 2 - offset_y;
        
        canvas.translate((int) (x), y);
    }
    
    
    
    private String TAG="DefaultDrawBehavior";

    public DefaultDrawBehavior() {
    }

    Rect out_rect = new Rect();

    @Override
    public void drawInfo(Canvas canvas, MySeekBar seekbar) {
        if(canvas==null||seekbar==null){
            return ;
        }        
        // restore undoes the translate, but the alignment, color and size set here stay on the
        // seek bar's Paint.
        canvas.save();

        seekbar.getPaint().setTextAlign(Paint.Align.LEFT);
        seekbar.getPaint().setColor(-16746320);
        
        //字体
        if (seekbar.getScreen_width() >= 480 && seekbar.getScreen_height() >= 800) {
            seekbar.getPaint().setTextSize(20);
        } else if (seekbar.getScreen_width() <= 240 && seekbar.getScreen_height() <= 320) {
            seekbar.getPaint().setTextSize(12);
        } else {
            seekbar.getPaint().setTextSize(15);
        }
        
        String drawValue = seekbar.getProgress() + seekbar.getUnit();
        translateCanvas(canvas, seekbar,drawValue.toLowerCase().trim());
        canvas.drawText(drawValue, 0.0F, 0.0F, seekbar.getPaint());
        canvas.restore();
    }
    
    private int offset_y = 5;




}
