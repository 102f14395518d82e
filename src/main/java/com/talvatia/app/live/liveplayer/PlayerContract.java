/*
 * Lists the callbacks a player controller makes into its page: loading, buffering, seek,
 * completion and error events, plus showing the file name and an audio animation. Each boolean
 * result reports whether the page handled the event.
 */
package com.talvatia.app.live.liveplayer;

/**
 * 播放器与播放页面之间的约定
 */
public interface PlayerContract {

    /**
     * 播放器回调给页面的界面操作
     */
    interface PlayerUi {

        /**
         * 播放完成，返回true表示页面已处理
         */
        boolean onCompletion();

        void onSeekComplete();

        /**
         * 播放出错，reason为给用户看的原因
         */
        boolean onError(String reason);

        void onBufferingUpdate();

        void showAudioAnimate(boolean show);

        void setFileName(String filename);

        void showLoading(boolean show);
    }
}
