/*
 * Extracts still frames from a local video file at a fixed spacing and hands each one to a
 * callback. captureSnapshots reads width, height and length with MediaMetadataRetriever, clamps
 * the caller's timing and size values into usable ranges, and converts milliseconds to the
 * microseconds that getFrameAtTime expects. It then walks positions from start, stepping by
 * interval, until it reaches the duration. Every failure is logged and reported as false, and the
 * retriever is released on every exit path.
 */
package com.netease.transcoding;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.netease.transcoding.util.LogUtil;

import java.io.IOException;
import java.util.Locale;

@SuppressWarnings({"unused", "WeakerAccess", "StringBufferMayBeStringBuilder", "SameParameterValue"})
public final class SnapshotGenerator {
    private  final String tag = "Snapshot";
    /**
     * 截图
     * @param filePath 源文件
     * @param start 截图的开始位置，默认0
     * @param interval 截图间隔，默认1000
     * @param duration 截图持续时间,小于等于0 则截取视频时长,0。
     * @param outWidth 截图输出的分辨率 宽 。注意不能大于视频的宽度
     * @param outHeight 截图输出的分辨率 高。注意不能大于视频的高度,
     * @param sdkRecord true 表示是sdk录屏的视频
     * @param callback 回调处理
     * @return true 表示成功， false 表示失败
     */
    public static boolean captureSnapshots(String filePath, int start, int interval, int duration,
                                           int outWidth, int outHeight, boolean sdkRecord,
                                           TranscodingAPI.SnapshotPara.SnapshotCallback callback) throws IOException {
        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();

        try {
            LogUtil.instance().i("Snapshot", "snapshoot start ");
            LogUtil.instance().i("Snapshot", String.format(Locale.getDefault(), "start = %d,interval = %d,duration = %d,outWidth = %d,outHeight = %d,filePath = %s",
                    start, interval, duration, outWidth, outHeight, filePath));

            long st = System.currentTimeMillis();

            // Any failure from here down, including a bad path, reaches the catch below and yields
            // false rather than an exception.
            metadataRetriever.setDataSource(filePath);

            String hasVideo = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);

            // METADATA_KEY_HAS_VIDEO is "yes" only for files with a video track, so audio-only
            // files are rejected before any frame work.
            if (!"yes".equals(hasVideo)) {
                LogUtil.instance().e("Snapshot", "snapshoot file has no video");
                return false;
            }

            String strWidth = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            int videoWidth = 0;
            if (!TextUtils.isEmpty(strWidth)) {
                videoWidth = Integer.parseInt(strWidth);
            }

            String strHeight = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            int videoHeight = 0;
            if (!TextUtils.isEmpty(strHeight)) {
                videoHeight = Integer.parseInt(strHeight);
            }

            if ((videoWidth == 0) || (videoHeight == 0)) {
                LogUtil.instance().e("Snapshot", "snapshoot file videoWidth == 0 || videoHeight == 0");
                return false;
            }

            // If either requested size exceeds the video, both are zeroed. The scaling step later
            // skips zero sizes, so frames then keep their decoded size.
            if ((outWidth > videoWidth) || (outHeight > videoHeight)) {
                LogUtil.instance().w("Snapshot", "outWidth > videoWidth || outHeight > videoHeight so set outWidth = 0 and outHeight = 0");
                outWidth = 0;
                outHeight = 0;
            }

            String time = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            LogUtil.instance().i("Snapshot", "videoTime: " + time);

            // A missing duration makes this parse throw NumberFormatException, which is caught
            // below and returns false.
            int videoTime = Integer.parseInt(time);

            // duration is compared with videoTime in milliseconds and works as an end position
            // measured from the start of the file, not from start. The loop stops once tempStart
            // reaches it.
            long tempDuration = duration * 1000L;
            if (start < 0) {
                LogUtil.instance().w("Snapshot", "start < 0 so reset start = 0");
                start = 0;
            }

            if ((duration <= 0) || (duration > videoTime)) {
                tempDuration = videoTime * 1000L;
                LogUtil.instance().w("Snapshot", "duration <= 0 || duration > videoTime so set duration = " + time);
            }

            if (interval <= 0) {
                LogUtil.instance().w("Snapshot", "interval <= 0 so reset interval = 1000");
                interval = 1000;
            }

            // This runs after interval has been defaulted, because it steps back one interval from
            // the end. For example, videoTime 5000 and interval 1000 give start 4000, so at least
            // one frame is taken.
            if (start >= videoTime) {
                start = videoTime - interval;
                LogUtil.instance().w("Snapshot", "start >= videoTime so reset start = " + start);
            }

            // 以下时间单位为微秒
            long tempInterval = interval * 1000L;
            long tempStart = start * 1000L;

            // A zero start is moved to one interval in, so the first frame is at interval rather
            // than at time 0. A start clamped up from a negative value ends up here too.
            if (tempStart == 0) {
                tempStart = tempInterval;
            }

            // Ceiling division of the span by the interval. For example, duration 10000, start 0
            // and interval 1000 give tempStart 1000000 µs and (10000000 − 1000000) / 1000000 = 9
            // with no remainder, so 9 frames at 1 s through 9 s.
            int picNumber = (int) ((tempDuration - tempStart) / tempInterval + ((((tempDuration - tempStart) % tempInterval) == 0) ? 0 : 1));

            if (picNumber <= 0) {
                picNumber = 1;
            }

            // OPTION_CLOSEST returns the frame nearest the time, even one that is not a sync
            // frame. For screen-recorded input, OPTION_CLOSEST_SYNC snaps to the nearest sync
            // frame instead.
            int option = MediaMetadataRetriever.OPTION_CLOSEST;
            if (sdkRecord) {
                option = MediaMetadataRetriever.OPTION_CLOSEST_SYNC;
            }

            int i = 0;
            while (true) {
                if (tempStart >= tempDuration) {
                    break;
                }
                Bitmap bitmap = metadataRetriever.getFrameAtTime(tempStart, option);
                // i counts every position tried, even when no frame comes back, so the current
                // value passed to the callback can skip numbers while total stays picNumber.
                i++;
                if (bitmap != null) {
                    if (outWidth != 0 && outHeight != 0) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // Scaling happens only when the frame is larger than the target in either
                        // dimension. It stretches to exactly outWidth × outHeight and does not
                        // keep the aspect ratio.
                        if ((width > outWidth) || (height > outHeight)) {
                            bitmap = Bitmap.createScaledBitmap(bitmap, outWidth, outHeight,true);
                        }
                    }
                    if (callback != null) {
                        callback.result(bitmap, i, picNumber);
                    }
                }
                tempStart = tempStart + tempInterval;
            }

            long le = System.currentTimeMillis();
            LogUtil.instance().i("Snapshot", "snapshoot end use time =  " + (le - st));
        } catch (Exception e) {
            LogUtil.instance().e("Snapshot", "snapshoot failed ", e);
            return false;
        } finally {
            try {
                // Runs on every path, including the early false returns. A RuntimeException from
                // release is logged and swallowed so it cannot replace the method's result.
                metadataRetriever.release();
            } catch (RuntimeException e) {
                LogUtil.instance().e("Snapshot", "snapshoot release metadataRetriever failed ", e);
            }
        }
        // true means the walk finished without an exception, even if every frame came back null.
        return true;
    }
}
