/*
 * Shows a seconds countdown that ticks once a second on the main thread through a Handler, and
 * hides itself when the count runs out. setTimes starts or clears the count. Each tick lowers the
 * shared time field and shows one of two texts chosen by state. Leaving and rejoining the window
 * pauses and resumes the ticks. State and the callback are read on every tick, so changing them
 * takes effect from the next one.
 */
package com.talvatia.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.talvatia.app.utils.SecondUtils;

import java.text.SimpleDateFormat;

/**
 * 描述：用来显示时间 格式不同
 */
public class TimeTextView extends TextView {
    /**
     * Seconds left. It is lowered before each display, so the first tick shows one less than the
     * value passed to setTimes.
     */
    private int time;
    /**
     * 1表示订单自动取消倒计时
     * 其他表示系统自动关闭咨询倒计时
     */
    private int state=1;
    private CallBackInfo callBackInfo;
    private SimpleDateFormat format;

    public TimeTextView(Context context) {
        super(context);
        format = new SimpleDateFormat("hh:mm:ss");
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        format = new SimpleDateFormat("hh:mm:ss");
    }

    public TimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        format = new SimpleDateFormat("hh:mm:ss");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the tick chain while off screen; time keeps its value so onAttachedToWindow can
        // resume.
        handler.removeMessages(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only if a count is still running, the view is shown and no tick is queued, so
        // two tick chains never run at once.
        if (time > 0 && getVisibility() == View.VISIBLE && !handler.hasMessages(0)) {
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }


    @SuppressLint("NewApi")
    public void setTimes(int time) {
        this.time = time;
        // A value of 1 or less is hidden at once, since the first tick would drop it to 0; e.g.
        // setTimes(2) shows 1, then hides on the next tick.
        if (this.time > 1) {
            setVisibility(View.VISIBLE);
            handler.removeMessages(0);
            // Removing first leaves a single tick chain, and the first tick runs without delay.
            handler.sendEmptyMessage(0);
        } else {
            setVisibility(View.GONE);
            setText("");
            handler.removeMessages(0);
        }
    }


    @SuppressLint("NewApi")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    time--;
                   if( time>0 ){
                       if(state==1){
                           setText(SecondUtils.getTimes(time)+"后订单自动取消");
                           handler.sendEmptyMessageDelayed(0,1000);
                           if(callBackInfo!=null){
                               callBackInfo.backTime(time);
                           }
                       }else{
                           setText(SecondUtils.getTimess(time)+"后系统自动关闭咨询");
                           handler.sendEmptyMessageDelayed(0,1000);
                       }

                    }else{
                        handler.removeMessages(0);
                        setVisibility(View.GONE);
                        if(callBackInfo!=null){
                            callBackInfo.viewGone();
                        }
                    }
                    break;
            }
        }
    };

    public void setCallBackInfo(CallBackInfo callBackInfo) {
        this.callBackInfo = callBackInfo;
    }

    public void setState(int state) {
        this.state = state;
    }

    public interface CallBackInfo {
        void backTime(int time);
        void viewGone();
    }

}
