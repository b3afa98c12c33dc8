/*
 * TextView that shows a live countdown as prefix, remaining time and suffix, with the time in its
 * own color. Callers set the colors, the tip text and the duration, then call start. The duration
 * runs from the setCountDownTime call, not from start. start posts message 99 to a main-looper
 * Handler, and each handled message redraws the text and posts the next one a second later, until
 * stop clears running or the time runs out.
 */
package com.velralio.myelong.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.velralio.myelong.utils.StringUtils;

import java.util.concurrent.TimeUnit;

public class CountDownTextView extends AppCompatTextView implements Handler.Callback {


    /**
     * Built on the main looper, so ticks redraw the view on the UI thread whatever thread calls
     * start.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), this);

    private long startTime;
    private long countDownTime;
    private String tipPrefix;
    private String tipSuffix;
    /**
     * Both colors stay 0 until setTipColor is called.
     */
    private int timeColor;
    private int tipColor;
    private boolean running = false;

    public CountDownTextView(Context context) {
        this(context, null);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each part is appended only when StringUtils.isEmpty reports it non-empty. Each gets its own
     * span so the time can be colored apart from the text around it.
     */
    private SpannableStringBuilder buildTipText(String prefixText, String timeText, String suffixText) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("");
        if (!StringUtils.isEmpty(prefixText)) {
            SpannableString prefixSpan = new SpannableString(prefixText);
            ForegroundColorSpan prefixForegroundColorSpan = new ForegroundColorSpan(tipColor);
            prefixSpan.setSpan(prefixForegroundColorSpan, 0, prefixSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(prefixSpan);
        }

        if (!StringUtils.isEmpty(timeText)) {
            SpannableString timeSpan = new SpannableString(timeText);
            ForegroundColorSpan timeForegroundColorSpan = new ForegroundColorSpan(timeColor);
            timeSpan.setSpan(timeForegroundColorSpan, 0, timeSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(timeSpan);
        }
        if (!StringUtils.isEmpty(suffixText)) {
            SpannableString suffixSpan = new SpannableString(suffixText);
            ForegroundColorSpan suffixForegroundColorSpan = new ForegroundColorSpan(tipColor);
            suffixSpan.setSpan(suffixForegroundColorSpan, 0, suffixSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(suffixSpan);
        }
        return stringBuilder;
    }

    /**
     * start countdown, this should be called after setting countdown time, see {@link #setTipText(String, String)} and {@link #setCountDownTime(long)}.
     */
    public void start() {
        running = true;
        handler.sendMessage(handler.obtainMessage(99));//从外部发消息开始第一次计时
    }

    /**
     * stop countdown, please execute this method if you call {@link #start()}
     */
    public void stop() {
        running = false;
        handler.removeMessages(99);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 99) {
            // Remaining time is recomputed from the wall clock on every tick rather than counted
            // down, so a late tick still shows the right value. It is clamped at 0 so an overdue
            // timer shows zero.
            long currentTime = System.currentTimeMillis();
            long realcountDownTime = countDownTime - (currentTime - startTime);
            if (realcountDownTime < 0) {
                realcountDownTime = 0;
            }
            String timeText = formatTime(realcountDownTime);
            setText(buildTipText(tipPrefix, timeText, tipSuffix));
            if (running && realcountDownTime > 0) {
                handler.sendMessageDelayed(handler.obtainMessage(99), 1000);//再次发消息，每隔1s
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    public void setTipColor(int tipColor, int timeColor) {
        this.tipColor = tipColor;
        this.timeColor = timeColor;
    }

    public void setTipText(String tipPrefix, String tipSuffix) {
        this.tipPrefix = tipPrefix;
        this.tipSuffix = tipSuffix;
    }

    public void setTipText(String tipText) {
        if (!StringUtils.isEmpty(tipText)) {
            // The limit of -1 keeps a trailing empty piece, so "Ends in %s" gives prefix "Ends in
            // " and suffix "". Text without %s becomes the whole prefix. Only the first two pieces
            // are used, so text after a second %s is dropped. Empty text leaves the previous
            // prefix and suffix in place.
            String[] split = tipText.split("%s", -1);
            this.tipPrefix = split[0];
            this.tipSuffix = split.length > 1 ? split[1] : "";
        }
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
        startTime = System.currentTimeMillis();
    }

    private String formatTime(long mmsecond) {
        StringBuilder stringBuilder = new StringBuilder();
        // Each unit is the total in that unit minus what the larger unit already covers. For
        // example, 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second, formatted as
        // 1天1时01分01秒. Days and hours are left out when zero, while minutes and seconds always get
        // two digits, so 65000 ms gives 01分05秒.
        int day = (int) TimeUnit.MILLISECONDS.toDays(mmsecond);
        long hour = TimeUnit.MILLISECONDS.toHours(mmsecond) - TimeUnit.DAYS.toHours(day);
        long minute = TimeUnit.MILLISECONDS.toMinutes(mmsecond) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(mmsecond));
        long second = TimeUnit.MILLISECONDS.toSeconds(mmsecond) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(mmsecond));

        if (0 != day) {
            stringBuilder.append(day).append("天");
        }
        if (0 != hour) {
            stringBuilder.append(hour).append("时");
        }
        String minuteStr = "" + minute;
        if (minute < 10) {
            minuteStr = "0" + minuteStr;
        }
        String secondStr = "" + second;
        if (second < 10) {
            secondStr = "0" + secondStr;
        }
        stringBuilder.append(minuteStr).append("分").append(secondStr).append("秒");
        return stringBuilder.toString();
    }
}
