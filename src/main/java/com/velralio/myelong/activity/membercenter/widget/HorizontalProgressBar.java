/*
 * A ProgressBar that advances on its own over time. setTimeProgress resets it and starts a worker
 * thread. After a 500 ms pause, the thread posts a message every tickStep ms until running becomes
 * false or ticks passes timeMin * 30. The Handler, bound to the looper of the thread that built
 * the view, adds ticks / 30 to the progress for each message.
 */
package com.velralio.myelong.activity.membercenter.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class HorizontalProgressBar extends ProgressBar
{

    public HorizontalProgressBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    public HorizontalProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public HorizontalProgressBar(Context context)
    {
        super(context);
    }
    /**
     * Grows by tickStep on each loop pass, so later messages add larger increments (ticks / 30).
     */
    int ticks = 30;

    Handler tickHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            HorizontalProgressBar.this.incrementProgressBy(ticks / 30);
        }
    };


    

    int tickStep = 30;
    boolean running = true;
    /**
     * This overload takes a boolean instead of View's Object tag and only sets running; false
     * stops the loop at its next check.
     */
    public void setTag(boolean run)
    {
    	running = run;
    }

    /**
     * 设置当前显示的时间
     */
    public void setTimeProgress(final int timeMin)
    {
        // running is not reset here, so after setTag(false) a new call posts nothing until
        // setTag(true).
        setProgress(0);
        ticks = 30;
        Thread thread = new Thread(new Runnable()
        {
            public void run()
            {
                try
                {
                    Thread.sleep(500);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                // posts a tick every tickStep ms until stopped or the limit is passed
                while (running && ticks <= timeMin * 30)
                {
               
                    try
                    {
                        Thread.sleep(tickStep);
                        tickHandler.sendEmptyMessage(0);
                        // With timeMin 3, ticks goes 30, 60, 90, then 120 ends the loop, giving
                        // three messages.
                        ticks += tickStep;
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
        thread.start();
    }

    
}
