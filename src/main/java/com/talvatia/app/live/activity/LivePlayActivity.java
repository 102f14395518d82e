/*
 * Plays a live or recorded stream inside an AbsLiveActivity subclass, handing the URL and decode
 * choice to LivePlayerController and receiving its events through the inner LivePlayUi.
 * startAudience packs room id, URL and live flag into an Intent. onLoadData2Remote then builds and
 * starts the controller. For non-live playback a Handler polls the position every 500 ms while
 * resumed to drive the seek bar and time label. Errors replace playback with a finish panel, and
 * completion shows loading and restarts. onDestroy releases the controller through leaveChatRoom.
 */
package com.talvatia.app.live.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import com.talvatia.app.live.R;
import com.talvatia.app.live.liveplayer.LivePlayerController;
import com.talvatia.app.live.liveplayer.PlayerContract;
import com.talvatia.app.live.utils.VcloudFileUtils;

import java.text.DecimalFormat;

/**
 * 直播播放页面
 */

public class LivePlayActivity extends AbsLiveActivity {
    /**
     * Playback length in milliseconds; it scales seek fractions and is the divisor for the seek
     * bar percentage, so it must stay nonzero.
     */
    protected int mDuration = 60000;

    private LivePlayerController mLivePlayerController;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mLivePlayerController != null) {
                onVideoViewProgressChange(mLivePlayerController.getCurrentPosition());
            }
            // Re-posts itself every time, so the poll keeps running until onPause removes all
            // messages.
            mHandler.sendEmptyMessageDelayed(0, 500);
        }
    };

    public static void startAudience(Context context, String mRoomId, String mPlayUrl,
                                     boolean mIsLive) {
        Intent intent = new Intent();
        intent.setClass(context, LivePlayActivity.class);
        intent.putExtra("ROOM_ID", mRoomId);
        intent.putExtra("is_live", mIsLive);
        intent.putExtra("is_soft_decode", true);
        intent.putExtra("live_url", mPlayUrl);
        // Resets the shared static progress before the new activity reads it in onLoadData2Remote.
        mCurrentProgress = -1;
        context.startActivity(intent);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // Title and control area are added only for portrait; any other requested orientation gets
        // neither.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                onAddTitle();
                onAddControlArea();
            }
        }
    }

    /**
     * 如果需要呈现title
     */
    protected void onAddTitle() {
        setDefaultTitle().setMiddleTitle("直播");
    }

    @Override
    protected void onProgressChanged(float mCurrent) {
        // mCurrent is a fraction of the duration, e.g. 0.5 with 60000 ms seeks to 30000 ms.
        if (mLivePlayerController != null)
            mLivePlayerController.seekTo((long) (mCurrent * mDuration));
    }

    private void onVideoViewProgressChange(int progressed) {
        // Converts milliseconds to a 0 to 100 percentage, e.g. 15000 ms of 60000 gives 25.
        mSeekBar.setProgress((progressed * 100) / mDuration);
        // Once the position reaches the duration the time label stops updating.
        if (progressed < mDuration)
            mCurrentTime.setText(timeToString(progressed));
    }

    /**
     * Example: 3725000 ms gives 3725 s, so hh 1, mm 2, ss 5 and "1:02:05"; 65000 ms is under an
     * hour and gives "01:05". Hours are not zero-padded.
     */
    private String timeToString(int s) {
        s = s / 1000;
        int hh = s / 3600;
        int mm = s % 3600 / 60;
        int ss = s % 3600 % 60;
        DecimalFormat decimalFormat = new DecimalFormat("00");
        if (s < 3600) {
            return decimalFormat.format(mm) + ":"
                    + decimalFormat.format(ss);
        }
        return hh + ":" + decimalFormat.format(mm) + ":" + decimalFormat.format(ss);
    }

    @Override
    protected void onLoadData2Remote() {
        // livePlayUi receives the player callbacks; the hardware-decode argument is the inverse of
        // the soft-decode flag.
        mLivePlayerController = new LivePlayerController(getContext(),
                livePlayUi, mPlayView, null, mUrl, 2, mIsLive, !mIsSoftDecode);

        mLivePlayerController.initVideo();

        if (!mIsLive) {//非直播状态
            //根据时长调整播放条的位置
            mCountTime.setText(timeToString(mDuration));
            // Applies the saved progress as a seek right after the video is initialised.
            onProgressChanged(mCurrentProgress);
        }
        // The chat room is set up only in landscape; initChatRoom is an empty hook here.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {//横屏状态
            initChatRoom();
        }
        VcloudFileUtils.getInstance(getApplicationContext()).init();

    }

    /**
     * Overrides must call super so the controller is released; nulling it makes onResume and
     * onPause skip it afterwards.
     */
    @CallSuper
    protected void leaveChatRoom() {

        if (mLivePlayerController != null) {
            mLivePlayerController.onActivityDestroy();
            mLivePlayerController = null;
        }
    }

    protected void initChatRoom() {

    }

    protected void onAddControlArea() {

    }

    @Override
    protected void onPlayStatusChange(boolean mIsPlaying) {
        if (mIsPlaying)
            mLivePlayerController.start();
        else mLivePlayerController.pause();
    }

    @Override
    protected void sendMessage(String msg) {

    }

    private LivePlayUi livePlayUi = new LivePlayUi();

    private class LivePlayUi implements PlayerContract.PlayerUi {

        /**
         * Instead of ending, shows the loading view and restarts the same controller.
         */
        @Override
        public boolean onCompletion() {
            showLoading(true);
            mLivePlayerController.restart();
            return true;
        }

        @Override
        public void onSeekComplete() {

        }

        @Override
        public boolean onError(final String reason) {
            // Posts the finish panel to the UI thread, whatever thread reports the error.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onLiveFinished(reason);
                }
            });
            return true;
        }

        @Override
        public void onBufferingUpdate() {

        }

        @Override
        public void showAudioAnimate(boolean show) {

        }

        @Override
        public void setFileName(String filename) {

        }

        @Override
        public void showLoading(final boolean show) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (show) {
                        mLoadingView.setVisibility(View.VISIBLE);
                    } else {
                        mLoadingView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mLivePlayerController != null)
            mLivePlayerController.onActivityResume();
        // Position polling starts only for non-live playback with a live controller.
        if (mLivePlayerController != null && !mIsLive)
            mHandler.sendEmptyMessage(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A null token removes every pending message, stopping the poll loop while paused.
        mHandler.removeCallbacksAndMessages(null);
        if (mLivePlayerController != null) {
            mLivePlayerController.onActivityPause();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {

        // Releases the player before the base class tears down the activity.
        leaveChatRoom();

        super.onDestroy();
    }

    /**
     * 直播结束
     * @param reason 终止原因
     */
    private void onLiveFinished(String reason) {
        View liveFinishView = bindView(R.id.ll_live_finish);
        liveFinishView.setVisibility(View.VISIBLE);

        livePlayUi.showLoading(false);

        // A click listener makes the overlay take taps, so they do not reach the player views
        // beneath it.
        liveFinishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        bindView(R.id.iv_operate);
        TextView userName = bindView(R.id.tv_operate_name);

        userName.setVisibility(View.GONE);

        TextView tvTip = bindView(R.id.tv_finish_tip);
        tvTip.setText(reason);

        View btnBack = bindView(R.id.btn_finish_back);
        // The back button on the finish panel closes the activity.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
