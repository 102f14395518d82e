/*
 * Hosts video playback with an overlay of controls, building one of two layouts depending on the
 * requested screen orientation. setLayoutResource reads the stream URL, room id and the live and
 * decode flags from the launch intent, and onInitView then binds the shared views and hands off to
 * initLandscape or initPortrait. Those two methods wire clicks and visibilities according to
 * whether the stream is live. User actions are forwarded to empty protected hooks that subclasses
 * override. Switching orientation stores the seek position as a fraction in a static field.
 */
package com.talvatia.app.live.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.talvatia.app.live.R;
import com.talvatia.app.live.dialog.InputDialog;
import com.talvatia.app.live.liveplayer.NEVideoView;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.dialog.DialogUtils;
import com.talvatia.basic.utils.string.StringUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

public class AbsLiveActivity extends BaseActivity {

    public static final int TIME_DELAY_REFRESH_SELECT_LAST = 100;

    public static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
    public static final int HANDLER_MESSAGE_SELECT_LAST = 1;
    public static final int HANDLER_MESSAGE_SEEK_TO = 2;

    /**
     * Keys for launch-intent extras; setLayoutResource reads IS_LIVE, IS_SOFT_DECODE and LIVE_URL.
     */
    public static final String IS_LIVE = "is_live";
    public static final String IS_SOFT_DECODE = "is_soft_decode";
    public static final String LIVE_URL = "live_url";
    public static final String LIVE_BEAN = "live_bean";

    /**
     * Static, so the value is shared by every instance of the class. It is -1 for live streams;
     * otherwise it holds the seek bar progress divided by 100 when the orientation is switched.
     */
    protected static float mCurrentProgress = -1;
    protected String mUrl;
    protected String mRoomId;
    protected TextView mOnlineCount;
    protected TextView mTitle;
    protected NEVideoView mPlayView;
    protected TextView mCountTime;
    protected TextView mCurrentTime;
    protected SeekBar mSeekBar;
    protected ListView mChartListView;
    protected View mLoadingView;
    protected boolean isLiveStart;
    protected boolean mIsSoftDecode;
    protected boolean mIsLive;
    private InputDialog mInputDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature only takes effect before content is added, so the window is
        // configured ahead of super.onCreate. Full screen is applied only when landscape was
        // requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public final int setLayoutResource() {
        // Besides returning the layout, this copies the launch extras into fields. A missing flag
        // extra defaults to true, so a bare intent is treated as a live, soft-decoded stream.
        Intent intent = getIntent();
        mRoomId = intent.getStringExtra("ROOM_ID");
        mUrl = intent.getStringExtra(LIVE_URL);
        mIsLive = intent.getBooleanExtra(IS_LIVE, true);
        mIsSoftDecode = intent.getBooleanExtra(IS_SOFT_DECODE, true);
        return R.layout.activity_live_play;
    }

    @Override
    @CallSuper
    protected void onInitView() {
        mPlayView = (NEVideoView) bindView(R.id.live_play_view);
        mLoadingView = findViewById(R.id.buffering_prompt);
        mCurrentTime = (TextView) findViewById(R.id.live_current_time);
        mCountTime = (TextView) findViewById(R.id.live_count_time);
        mSeekBar = (SeekBar) bindView(R.id.live_seek_bar);
        View rootView = bindView(R.id.root_view);
        View coverView = bindView(R.id.cover_view);
        // For any requested orientation other than these two, neither setup runs, and the views
        // bound only in initLandscape (title, online count, chat list) stay null.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            initLandscape(rootView, coverView, mSeekBar);
        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            initPortrait(rootView, coverView, mSeekBar);
        }

    }

    @CallSuper
    protected void initLandscape(View rootView, final View coverView, final SeekBar seekBar) {
        mOnlineCount = (TextView) bindView(R.id.live_online_count);
        mChartListView = (ListView) bindView(R.id.live_chart_room);
        mTitle = (TextView) bindView(R.id.live_title);
        View share = bindView(R.id.live_share);
        final ImageView pause = (ImageView) bindView(R.id.live_pause);
        final TextView sendText = (TextView) bindView(R.id.live_send_text);
        final ImageView barrage = (ImageView) bindView(R.id.live_barrage);
        View sendMessage = bindView(R.id.live_send_message);
        View minimize = bindView(R.id.live_minimize);
        View space = bindView(R.id.space);
        // The input dialog exists only in the landscape layout, which is why onDestroy checks it
        // for null.
        mInputDialog = new InputDialog(getContext());
        // Sending from the dialog goes to the sendMessage hook, and each text change is mirrored
        // into the inline sendText field.
        mInputDialog.setOnSendMessageListener(new InputDialog.OnSendMessageListener() {
            @Override
            public void onSendMessage(String text) {
                sendMessage(text);
            }

            @Override
            public void onChangeText(String text) {
                sendText.setText(text);
            }
        });
        bindView(R.id.live_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the video area shows or hides the control cover.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coverView.setVisibility(coverView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        minimize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is saved before the orientation changes. For example, a non-live
                // bar at 37 stores 0.37.
                mCurrentProgress = mIsLive ? -1 : seekBar.getProgress() / 100.0f;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.popUpToast("分享地址");
            }
        });
        sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputDialog.setText(StringUtils.getText(sendText));
                mInputDialog.show();
            }
        });
        sendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage(StringUtils.getText(sendText));
                sendText.setText(null);
            }
        });
        barrage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag records the barrage state. Any tag other than "0", including none,
                // counts as open, so a tap moves to the closed icon with tag "0".
                if ("0".equals(barrage.getTag())) {
                    barrage.setImageResource(R.drawable.live_barrage_open);
                    barrage.setTag("1");
                    //开启弹幕
                } else {
                    barrage.setImageResource(R.drawable.live_barrage_close);
                    barrage.setTag("0");
                    //关闭弹幕
                }
            }
        });
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the toggle, tag "1" means playing and "0" means paused. The hook therefore
                // receives true when this tap moved the tag from "0" to "1".
                if ("0".equals(pause.getTag())) {
                    pause.setImageResource(R.drawable.live_pause);
                    pause.setTag("1");
                    //播放
                } else {
                    pause.setImageResource(R.drawable.live_play);
                    pause.setTag("0");
                    //暂停
                }
                onPlayStatusChange(!"0".equals(pause.getTag()));
            }
        });
        initSeekBar(seekBar);

        // Live streams get the spacer in place of the pause button, seek bar and time labels.
        // Non-live playback shows those controls and hides the spacer.
        mChartListView.setVisibility(mIsLive ? View.GONE : View.GONE);
        sendMessage.setVisibility(mIsLive ? View.GONE : View.GONE);
        sendText.setVisibility(mIsLive ? View.GONE : View.GONE);
        space.setVisibility(mIsLive ? View.VISIBLE : View.GONE);
        pause.setVisibility(mIsLive ? View.GONE : View.VISIBLE);
        seekBar.setVisibility(mIsLive ? View.GONE : View.VISIBLE);
        mCurrentTime.setVisibility(mIsLive ? View.GONE : View.VISIBLE);
        mCountTime.setVisibility(mIsLive ? View.GONE : View.VISIBLE);
    }

    private void initPortrait(View rootView, final View coverView, final SeekBar seekBar) {
        final View play = bindView(R.id.live_play);
        // The seek bar, time labels and spacer follow the same live/non-live split as in
        // landscape.
        seekBar.setVisibility(mIsLive ? View.GONE : View.VISIBLE);
        mCurrentTime.setVisibility(mIsLive ? View.GONE : View.VISIBLE);
        mCountTime.setVisibility(mIsLive ? View.GONE : View.VISIBLE);
        bindView(R.id.live_space).setVisibility(!mIsLive ? View.GONE : View.VISIBLE);
        bindView(R.id.live_maximization).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike minimize, this changes orientation first and then records the progress.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mCurrentProgress = mIsLive ? -1 : seekBar.getProgress() / 100.0f;
                play.setVisibility(View.GONE);
            }
        });
        // Only non-live playback can be paused: tapping the video pauses it and shows the play
        // button, and tapping that button resumes and hides it again. The seek bar listener is
        // attached only in this case.
        if (!mIsLive) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPlayStatusChange(false);
                    play.setVisibility(View.VISIBLE);
                }
            });
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPlayStatusChange(true);
                    play.setVisibility(View.GONE);
                }
            });
            initSeekBar(seekBar);
        }
    }

    private void initSeekBar(SeekBar seekBar) {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user reach the hook; programmatic setProgress calls are
                // ignored. Progress is divided by 100, so 42 arrives as 0.42.
                if (fromUser) {
                    AbsLiveActivity.this.onProgressChanged(progress / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * No presenter is supplied, and subclasses cannot supply one because the method is final.
     */
    @Override
    protected final BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    public void onBackPressed() {
        // While isLiveStart is true, back asks for confirmation ("确定退出播放?"), and only the confirm
        // button finishes the activity.
        if (!isLiveStart) {
            super.onBackPressed();
        } else {
            DialogUtils.showTipsSelectDialog(getContext(), "确定退出播放?", null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed as the activity goes away so its window is not left attached.
        // Any progress dialog opened through DialogMaker is closed as well.
        if (mInputDialog != null) {
            mInputDialog.dismiss();
        }
        DialogMaker.dismissProgressDialog();
    }

    /**
     * Empty by default. It is called with the inline text from the send button and with the dialog
     * text from the input dialog.
     */
    protected void sendMessage(String text) {

    }

    /**
     * Empty by default. It receives the user-chosen position as seek bar progress divided by 100.
     */
    protected void onProgressChanged(float progress) {

    }

    /**
     * Empty by default. true means resume playback and false means pause, from the landscape pause
     * button or the portrait tap and play controls.
     */
    protected void onPlayStatusChange(boolean play) {

    }

}
