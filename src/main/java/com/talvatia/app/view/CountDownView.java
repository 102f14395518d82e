/*
 * Counts down whole seconds on the main thread and shows them as hours, minutes and seconds.
 * setTimes starts or restarts the count, and a Handler message each second lowers time and reports
 * it through backTime. Reaching zero hides the view and calls viewGone.
 */
package com.talvatia.app.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

/**
 * 描述：优惠券开抢倒计时，按"时:分:秒"显示剩余时间，到点后隐藏并回调viewGone
 */
public class CountDownView extends TextView {
    /**
     * Seconds left. Only the handler lowers it, and it stays the same while the view is detached.
     */
    private int time;
    private TimeTextView.CallBackInfo callBackInfo;

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts the countdown from time seconds; a value of 0 or less hides the view at once.
     */
    public void setTimes(int time) {
        this.time = time;
        // Drops any pending tick, so a second call does not run two countdowns at once.
        handler.removeMessages(0);
        if (time > 0) {
            setVisibility(View.VISIBLE);
            showTime();
            handler.sendEmptyMessageDelayed(0, 1000);
        } else {
            setVisibility(View.GONE);
            setText("");
        }
    }

    private void showTime() {
        // For 3725 seconds this gives 3725/3600 = 1, 3725%3600/60 = 2 and 3725%60 = 5, shown as
        // "01:02:05". Hours above 99 take more digits.
        setText(String.format(Locale.CHINA, "%02d:%02d:%02d", time / 3600, time % 3600 / 60, time % 60));
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            time--;
            if (time > 0) {
                showTime();
                sendEmptyMessageDelayed(0, 1000);
                if (callBackInfo != null) {
                    callBackInfo.backTime(time);
                }
            } else {
                // Starting from 1, the first tick reaches 0 and hides the view without any
                // backTime call.
                setVisibility(View.GONE);
                if (callBackInfo != null) {
                    callBackInfo.viewGone();
                }
            }
        }
    };

    public void setCallBackInfo(TimeTextView.CallBackInfo callBackInfo) {
        this.callBackInfo = callBackInfo;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeMessages(0);
        // Reattaching resumes from the remaining time, because detaching dropped the pending tick.
        if (time > 0) {
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeMessages(0);
        super.onDetachedFromWindow();
    }
}
