/*
 * Strategy for drawing a seek bar's value label onto a canvas.
 */
package com.dp.android.elong.seekbaralgorithms;

import android.graphics.Canvas;

import com.dp.android.widget.MySeekBar;

public interface ISeekbarDrawBehavior {

    public void drawInfo(Canvas canvas,MySeekBar seekbar);
}
