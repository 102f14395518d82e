/*
 * Shows a count that drops by one each second and hides itself after passing zero. The view posts
 * itself as a Runnable again while the run flag is set, and calls the listener when the count
 * ends.
 */
package com.talvatia.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 描述：时间总是在刷新
 */

public class TimerTextView extends TextView implements Runnable {

    private long msecond;
    private boolean run = false;
    public OnTimerFinishedLister lister;

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMsecond(long msecond) {
        this.msecond = msecond;
    }

    private void ComputeTime() {
        msecond--;
        if (msecond <= -1) {
            setVisibility(GONE);
            lister.timerFinished();
            // The current run still posts once more; that next run sees the flag false and removes
            // the callbacks, ending the chain.
            stopRun();
        }
    }

    public boolean isRun() {
        return run;
    }

    /**
     * Each call restarts the one-second chain of posts on the view.
     */
    public void beginRun() {
        // Removing pending posts first stops a repeated beginRun from starting a second chain; the
        // first decrement is immediate, so msecond 3 shows 2 s at once.
        removeCallbacks(this);
        run = true;
        run();
    }

    public void stopRun() {
        run = false;
    }

    @Override
    public void run() {
        if (run){
            ComputeTime();
            String strTime = msecond + "";
            setText(strTime + " s");
            postDelayed(this, 1000);
        }else {
            removeCallbacks(this);
        }

    }

    public OnTimerFinishedLister getLister() {
        return lister;
    }

    public void setLister(OnTimerFinishedLister lister) {
        this.lister = lister;
    }

    public interface OnTimerFinishedLister{
        void timerFinished();
    }
}
