/*
 * Drives playback of one URL in an NEVideoView and turns the player's events into calls on a
 * PlayerContract.PlayerUi. initVideo must run first: it registers the prepared, info, completion
 * and error listeners before setting the path and starting. start, pause and restart track whether
 * the user paused. onActivityPause and onActivityResume combine that flag with a snapshot of
 * isPlaying, so they resume only playback that the lifecycle itself stopped. The live flag picks
 * the error text and blocks seeking.
 */
package com.talvatia.app.live.liveplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.MediaController;

/**
 * 播放控制：把播放地址交给NEVideoView播放，并把准备、缓冲、完成、出错回调给页面
 */
public class LivePlayerController {

    private final PlayerContract.PlayerUi mUi;
    private final NEVideoView mVideoView;
    private final String mUrl;
    private final boolean mIsLive;
    /**
     * 用户是否暂停了播放；页面退到后台时记下是否在播放，回到前台再继续
     */
    private boolean mPaused;
    /**
     * Whether the view was playing when the activity last paused; it stays false until
     * onActivityPause first runs.
     */
    private boolean mPlayingBeforePause;

    /**
     * @param controller     系统播放控制条，可为null
     * @param bufferStrategy 缓冲策略（0低延时 1极速 2流畅 3抗抖），系统播放器自行缓冲
     * @param hardware       是否硬解，系统播放器自行选择解码方式
     */
    public LivePlayerController(Context context, PlayerContract.PlayerUi ui, NEVideoView videoView,
                                MediaController controller, String url, int bufferStrategy,
                                boolean isLive, boolean hardware) {
        mUi = ui;
        mVideoView = videoView;
        mUrl = url;
        mIsLive = isLive;
        if (controller != null) {
            mVideoView.setMediaController(controller);
        }
    }

    public void initVideo() {
        mUi.showLoading(true);
        // The name shown is the URL's last path segment: a path ending /live/room1.m3u8 gives
        // room1.m3u8, and a URL with no path gives null.
        mUi.setFileName(Uri.parse(mUrl).getLastPathSegment());
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mUi.showLoading(false);
                // VideoView offers no seek-complete hook, so the listener is set on the
                // MediaPlayer handed to onPrepared.
                mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        mUi.onSeekComplete();
                    }
                });
            }
        });
        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Buffering start and end toggle the loading indicator. Returning false marks each
                // info event as not handled.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    mUi.showLoading(true);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    mUi.showLoading(false);
                    mUi.onBufferingUpdate();
                }
                return false;
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mUi.onCompletion();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // The page's answer goes back to the player. Per OnErrorListener, false means the
                // error was not handled, which leaves VideoView to apply its own error handling.
                return mUi.onError(mIsLive ? "直播已结束或网络异常" : "视频播放失败");
            }
        });
        mVideoView.setVideoPath(mUrl);
        mVideoView.start();
    }

    public int getCurrentPosition() {
        return mVideoView.getCurrentPosition();
    }

    /**
     * 直播没有进度，只有点播能跳转
     */
    public void seekTo(long position) {
        // Negative positions and any seek on a live stream are dropped. The long is narrowed to
        // int because VideoView takes milliseconds as an int.
        if (!mIsLive && position >= 0) {
            mVideoView.seekTo((int) position);
        }
    }

    public void start() {
        mPaused = false;
        mVideoView.start();
    }

    public void pause() {
        mPaused = true;
        mVideoView.pause();
    }

    /**
     * 重新拉流播放
     */
    public void restart() {
        // Stopping before setting the path again drops the old stream so playback starts on a new
        // one. Clearing mPaused lets a later onActivityResume resume it.
        mVideoView.stopPlayback();
        mVideoView.setVideoPath(mUrl);
        mPaused = false;
        mVideoView.start();
    }

    public void onActivityResume() {
        // For example, if the user pauses and then the app goes to the background, onActivityPause
        // records false, so the video stays paused on return.
        if (mPlayingBeforePause && !mPaused) {
            mVideoView.start();
        }
    }

    public void onActivityPause() {
        // The snapshot must be taken before pausing, since pausing makes isPlaying return false.
        mPlayingBeforePause = mVideoView.isPlaying();
        if (mPlayingBeforePause) {
            mVideoView.pause();
        }
    }

    public void onActivityDestroy() {
        mVideoView.stopPlayback();
    }
}
