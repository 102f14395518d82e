/*
 * A TimerTask that, on each tick, shows in a TextView the time left until a fixed end time. Once
 * DateUtil.timeCompare no longer holds, it clears the text and cancels itself.
 */
package com.talvatia.app.utils.healthscoreutils;

import android.widget.TextView;

import com.talvatia.app.utils.DateUtil;

import java.util.Date;
import java.util.TimerTask;

/**
 * 健康评分的重新评估倒计时：每次运行在 TextView 上显示距 endTime 的剩余时间，到期后清空并停止。
 */
public class HealthScoreTimerUtils extends TimerTask {

    private final String mEndTime;
    private final TextView mTextView;

    public HealthScoreTimerUtils(String endTime, TextView textView) {
        mEndTime = endTime;
        mTextView = textView;
    }

    @Override
    public void run() {
        // Timer ticks run on the Timer's background thread, so the view work is posted to the UI
        // thread.
        mTextView.post(new Runnable() {
            @Override
            public void run() {
                String now = DateUtil.getLongStr(new Date());
                if (!DateUtil.timeCompare(mEndTime, now)) {
                    // This calls the outer TimerTask's cancel, so the Timer stops scheduling
                    // further ticks of this task.
                    cancel();
                    mTextView.setText("");
                } else {
                    mTextView.setText(DateUtil.getDistanceNewTime(mEndTime, now, false));
                }
            }
        });
    }
}
