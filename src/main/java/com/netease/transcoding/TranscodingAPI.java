/*
 * Declares the public snapshot and transcoding API: integer result codes, a version string,
 * abstract operations, and a single shared instance reached through getInstance. A caller fills a
 * SnapshotPara or a TranscodePara and passes it to the matching abstract method. TranscodePara is
 * built from separate mutable part holders for source, watermarks, frame animation, crop, scale,
 * time cut, audio mix, filter and output. All these holders only store values, hand back the same
 * references and format themselves for logging. They do no validation, so checking ranges and
 * required parts is left to whatever consumes them.
 */
package com.netease.transcoding;

import android.content.Context;
import android.graphics.Bitmap;

import com.netease.vcloud.video.effect.VideoEffect;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Being abstract, the class is not constructed by callers; they use the object from getInstance.
 */
@SuppressWarnings("unused")
public abstract class TranscodingAPI {
    /**
     * Result codes from 0 to 11, each distinct, so a returned int matches at most one constant.
     * Callers should compare against these names rather than literals.
     */
    @SuppressWarnings("WeakerAccess")
    public static final int SUCCESS = 0;

    public static final int VERIFY_FAILED = 1;

    ///////////////////////////////////////////////////////////////////////////
    /// 截图
    ///////////////////////////////////////////////////////////////////////////
    @SuppressWarnings("WeakerAccess")
    public static final int SNAPSHOT_PARA_NULL = 2;

    @SuppressWarnings("WeakerAccess")
    public static final int SNAPSHOT_FILE_NOT_EXIST = 3;

    @SuppressWarnings("WeakerAccess")
    public static final int SNAPSHOT_FILE_NOT_SUPPORT = 4;

    ///////////////////////////////////////////////////////////////////////////
    /// 视频转码
    ///////////////////////////////////////////////////////////////////////////
    @SuppressWarnings("WeakerAccess")
    public static final int TRAN_PARA_NULL = 5;

    @SuppressWarnings("WeakerAccess")
    public static final int TRAN_OUT_FILE_CREATE_ERROR = 6;

    @SuppressWarnings("WeakerAccess")
    public static final int TRAN_PRE_IS_NOT_FINISH = 7;

    /**
     * 源文件解析失败
     */
    public static final int TRAN_SOURCE_FILE_PARSE_ERROR = 8;
    /**
     * 源文件不包括视频和音频
     */
    public static final int TRAN_SOURCE_NO_VIDEO_OR_AUDIO = 9;
    /**
     * 混音文件解析失败
     */
    public static final int TRAN_MIX_FILE_PARSE_ERROR = 10;
    /**
     * 处理失败
     */
    public static final int TRAN_PROCESS_ERROR = 11;

    /**
     * Spelled VERISON. getVerison returns this same constant, so both report one value.
     */
    @SuppressWarnings("WeakerAccess")
    public static final String VERISON = "v2.2.0";

    /**
     * An instance method over a static constant, so it needs an object, e.g.
     * getInstance().getVerison().
     */
    public String getVerison() {
        return VERISON;
    }

    /**
     * The holder idiom: the JVM initializes SingletonHolder on first access, so the instance is
     * created lazily, once, and without explicit locking.
     */
    private static class SingletonHolder {
        static TranscodingImpl instance = new TranscodingImpl();
    }

    /**
     * Returns the same object on every call; the first call triggers the holder's initialization
     * and so the construction.
     */
    public static TranscodingImpl getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 请全局初始化一次
     * @param appContext  这边appContext请用applicationContext，不要用容易泄漏的ActivityContext
     * @param authorize  授权码
     * @return true : 表示成功  false:表示失败，具体原因查看log
     */
    public abstract boolean init(Context appContext, String authorize);

    /**
     * 请全局反初始化一次
     */
    public abstract void unInit();

    /**
     * 截图
     * @param para 参数输入
     * @return 返回值0 表示成功其他 表示截图失败
     */
    public abstract int snapShot(final SnapshotPara para) throws IOException;

    /**
     * 停止转码
     */
    @SuppressWarnings("unused")
    public abstract void stopVODProcess();

    /**
     * 转码
     * @param para 参数输入
     * @return int 返回值0 表示开始启动成功
     */
    public abstract int VODProcess(final TranscodePara para) throws IOException;

    /**
     * @param filePath media文件
     * @return  获取文件信息
     */
    public abstract MediaMetadata.MetaData getMediaInfo(String filePath) throws IOException;

    /**
     * A mutable bag for one snapshot request with no checks. captureSnapshots takes the same
     * values as separate arguments and clamps them there: start below 0 becomes 0, interval of 0
     * or less becomes 1000, duration of 0 or less or longer than the video becomes the whole
     * length, and sizes larger than the video turn scaling off.
     */
    public static class SnapshotPara {
        /**
         * 截图参数：文件
         */
        private String filePath;
        /**
         * 截图参数：开始位置
         */
        private int start;
        /**
         * 截图参数：间隔
         */
        private int interval;

        /**
         * 截图参数：持续时间
         */
        private int duration;

        /**
         * 截图参数：宽
         */
        private int outWidth;
        /**
         * 截图参数：高
         */
        private int outHeight;

        /**
         * 是否是sdk录屏
         */
        private boolean sdk_record;

        /**
         * May stay null. captureSnapshots checks its callback for null before each call, so a run
         * without one still completes and returns true.
         */
        private SnapshotCallback callBack;

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getInterval() {
            return interval;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getOutWidth() {
            return outWidth;
        }

        public void setOutWidth(int outWidth) {
            this.outWidth = outWidth;
        }

        public int getOutHeight() {
            return outHeight;
        }

        public void setOutHeight(int outHeight) {
            this.outHeight = outHeight;
        }

        public boolean isSdk_record() {
            return sdk_record;
        }

        public void setSdk_record(boolean sdk_record) {
            this.sdk_record = sdk_record;
        }

        public SnapshotCallback getCallBack() {
            return callBack;
        }

        public void setCallBack(SnapshotCallback callBack) {
            this.callBack = callBack;
        }

        /**
         * Every field starts at its Java default: null path and callback, zero numbers, false
         * flag. Unset timing values therefore land in the default branches when passed to
         * captureSnapshots, e.g. interval 0 becomes 1000.
         */
        public SnapshotPara() {
        }

        /**
         * The getter for filePath is named getFile while its setter is setFilePath.
         */
        public String getFile() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        /**
         * Values are formatted with %s and %d, so a null path or callback prints as "null", and a
         * set callback prints through its own toString.
         */
        @Override
        public String toString() {
            return String.format(Locale.getDefault(), "SnapshotPara " +
                            "filePath = %s, start = %d, interval = %d,duration = %d," +
                            "outWidth = %d,outHeight = %d,sdk_record = %b,callBack =%s",
                    filePath, start, interval, duration, outWidth, outHeight, sdk_record,callBack);
        }

        /**
         * captureSnapshots calls result once per non-null frame. current is the 1-based index of
         * the position tried and total is its precomputed frame count, so current can jump when a
         * frame is missing.
         */
        @SuppressWarnings("unused")
        public interface SnapshotCallback {
            /**
             * @param bitmap 截图的数据
             * @param current 截图的当前位置
             * @param total 截图的总位置
             */
            void result(Bitmap bitmap, int current, int total);
        }
    }

    /**
     * Aggregates one transcode job from independent parts. Any part may be left null, and nothing
     * here decides which parts a job requires.
     */
    public static class TranscodePara {
        //具体的源文件处理封装
        private TranSource source;
        //具体的水印处理封装
        private TranWaterMark[] waterMarks;
        //输出的结果参数封装 比如文件、回调信息
        private TranOut out;
        //多帧动画对象
        private TranDynamicWater dynamicWater;
        //裁切的封装
        private TranCrop crop;
        //缩放的封装
        private TranScale scale;
        //时间裁切的封装
        private TranTimeCut timeCut;
        //声音混音合成的封装
        private TranMixAudio mixAudio;
        //滤镜效果
        private TranFilter filter;

        public TranscodePara() {
        }

        public TranCrop getCrop() {
            return crop;
        }

        public TranDynamicWater getDynamicWater() {
            return dynamicWater;
        }

        public TranFilter getFilter() {
            return filter;
        }

        public TranMixAudio getMixAudio() {
            return mixAudio;
        }

        public TranOut getOut() {
            return out;
        }

        public TranScale getScale() {
            return scale;
        }

        public TranSource getSource() {
            return source;
        }

        public TranTimeCut getTimeCut() {
            return timeCut;
        }

        /**
         * The array is stored and returned as the same reference with no copy, so later changes to
         * its elements by the caller are visible through this object.
         */
        public TranWaterMark[] getWaterMarks() {
            return waterMarks;
        }

        public void setCrop(TranCrop crop) {
            this.crop = crop;
        }

        public void setDynamicWater(TranDynamicWater dynamicWater) {
            this.dynamicWater = dynamicWater;
        }

        public void setFilter(TranFilter filter) {
            this.filter = filter;
        }

        public void setMixAudio(TranMixAudio mixAudio) {
            this.mixAudio = mixAudio;
        }

        public void setOut(TranOut out) {
            this.out = out;
        }

        public void setScale(TranScale scale) {
            this.scale = scale;
        }

        public void setSource(TranSource source) {
            this.source = source;
        }

        public void setTimeCut(TranTimeCut timeCut) {
            this.timeCut = timeCut;
        }

        public void setWaterMarks(TranWaterMark[] waterMarks) {
            this.waterMarks = waterMarks;
        }

        @Override
        public String toString() {
            // Joins each watermark's toString with a trailing comma, e.g. two marks give "a,b,". A
            // null or empty array leaves the empty string.
            String strMarks = "";

            if (waterMarks != null && waterMarks.length > 0) {
                for (TranWaterMark waterMark : waterMarks) {
                    strMarks += waterMark + ",";
                }
            }

            // Parts left null print as "null" through %s, so the log shows which parts were never
            // set.
            return String.format(Locale.getDefault(), "TranscodePara \n" +
                    " TranSource : %s \n" +
                    " TranWaterMark : %s \n" +
                    " TranDynamicWater : %s \n" +
                    " TranCrop : %s \n" +
                    " TranScale : %s \n" +
                    " TranTimeCut : %s \n" +
                    " TranMixAudio : %s \n" +
                    " TranFilter : %s \n" +
                    " TranOut : %s", source, strMarks, dynamicWater, crop, scale, timeCut, mixAudio, filter, out);
        }
    }

    /**
     * SDK video color effect.
     */
    @SuppressWarnings("unused")
    public static class TranFilter {
        /**
         * Reference values for the filter settings. The fields below are initialized with the same
         * literals rather than with these constants, so editing one does not change the other.
         */
        public static final float SHARPEN_DEFAULT = 0.0f;
        public static final float CONTRAST_DEFAULT = 1.0f;
        public static final float BRIGHTNESS_DEFAULT = 0.0f;
        public static final float SATURATION_DEFAULT = 1.0f;
        public static final float HUE_DEFAULT = 0.0f;

        /**
         * A new TranFilter holds the same values as the *_DEFAULT constants until a setter is
         * called. The setters accept any float without clamping.
         */
        private float brightness = 0.0f;
        private float contrast = 1.0f;
        private float saturation = 1.0f;

        private float sharpenness = 0.0f;
        private float hue = 0.0f;

        /**
         * @return 亮度
         */
        public float getBrightness() {
            return brightness;
        }

        /**
         * @return 对比度
         */
        public float getContrast() {
            return contrast;
        }

        /**
         * @return 饱和度
         */
        public float getSaturation() {
            return saturation;
        }

        /**
         * @return 色调
         */
        public float getHue() {
            return hue;
        }

        /**
         * @return 锐化
         */
        public float getSharpenness() {
            return sharpenness;
        }

        /**
         * @param brightness 亮度
         */
        public void setBrightness(float brightness) {
            this.brightness = brightness;
        }

        /**
         * @param contrast 对比度
         */
        public void setContrast(float contrast) {
            this.contrast = contrast;
        }

        /**
         * @param hue 色调
         */
        public void setHue(float hue) {
            this.hue = hue;
        }

        /**
         * @param saturation 饱和度
         */
        public void setSaturation(float saturation) {
            this.saturation = saturation;
        }

        /**
         * @param sharpenness 锐化
         */
        public void setSharpenness(float sharpenness) {
            this.sharpenness = sharpenness;
        }

        @Override
        public String toString() {
            // Locale.getDefault() decides the decimal separator, so 1.0 prints as "1.00" in many
            // locales but "1,00" in others. Treat the output as log text, not as parseable data.
            return String.format(Locale.getDefault(), "brightness = %.2f,contrast " +
                            "= %.2f,saturation = %.2f,sharpenness = %.2f,hue = %.2f",
                    brightness,contrast,saturation,sharpenness,hue);
        }
    }

    /**
     * 声音
     */
    public static class TranMixAudio {
        /**
         * 混音文件
         */
        private String filePath;
        /**
         * 混音音量
         */
        private float mixVolume;
        /**
         *  淡出时长
         */
        private int fadeDuration;

        /**
         * Unset fields keep Java defaults: null path, 0.0 volume and 0 fade duration. Nothing here
         * rejects a negative volume or fade.
         */
        public String getFilePath() {
            return filePath;
        }

        public float getMixVolume() {
            return mixVolume;
        }

        public int getFadeDuration() {
            return fadeDuration;
        }

        public void setFadeDuration(int fadeDuration) {
            this.fadeDuration = fadeDuration;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setMixVolume(float mixVolume) {
            this.mixVolume = mixVolume;
        }

        @Override
        public String toString() {
            return String.format(Locale.getDefault(), "filePath = %s,mixVolume = %.2f,fadeDuration = %d",
                    filePath, mixVolume, fadeDuration);
        }
    }

    /**
     * 视频时间裁切
     */
    public static class TranTimeCut {
        /**
         * 时间裁剪的开始
         */
        private int start;
        /**
         * 时间裁剪的持续时间
         */
        private int duration;

        /**
         * A plain pair with no check that start or duration is non-negative or lies within the
         * source. Both default to 0.
         */
        public int getStart() {
            return start;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setStart(int start) {
            this.start = start;
        }

        @Override
        public String toString() {
            return String.format(Locale.getDefault(), "start = %d,duration = %d", start, duration);
        }
    }

    public static class TranScale {
        /**
         * 缩放
         */
        protected int width;

        /**
         * width and height are protected and have no accessors, so only subclasses and
         * same-package code can set or read them. The public surface is ratio alone.
         */
        protected int height;

        /**
         * 缩放比例
         */
        private float ratio;

        public float getRatio() {
            return ratio;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }

        @Override
        public String toString() {
            // "%.02f" prints two decimals, e.g. a ratio of 0.5 shows as "0.50". Width and height
            // are not included.
            return String.format(Locale.getDefault(), "ratio = %.02f", ratio);
        }
    }

    /**
     * A rectangle given as origin plus size. All four values default to 0 and are stored without
     * bounds checks against the source frame.
     */
    public static class TranCrop {
        /**
         * 裁剪的坐标和宽高
         */
        private int x;
        private int y;
        private int width;
        private int height;

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public int getY() {
            return y;
        }

        public int getX() {
            return x;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setX(int x) {
            this.x = x;
        }

        public void setY(int y) {
            this.y = y;
        }

        @Override
        public String toString() {
            // Prints all four values, so a crop that was never configured shows up in logs as
            // zeros.
            return String.format(Locale.getDefault(), "x = %d,y = %d,width = %d,height = %d",
                    x, y, width, height);
        }
    }

    /**
     * 多帧动画
     */
    public static class TranDynamicWater {
        /**
         * 多帧动画的坐标
         */
        private int x;
        private int y;

        /**
         * Stored alongside x and y as a separate value. This class does not relate them or check
         * that they agree.
         */
        private VideoEffect.Rect rect;

        /**
         * 帧率
         */
        private int fps;

        /**
         * 多帧bitmap的集合
         */
        private Bitmap[] bitmapArray;

        /**
         * 多帧的转码过后对应的缓存
         */
        protected List<byte[]> bufferArray;
        /**
         * 多帧动画持续时间的开始点
         */
        private int start;

        /**
         * 多帧动画持续时间
         */
        private int duration;

        /**
         * bitmapArray is returned as the same array reference. bufferArray has no public accessor
         * and is left out of toString, so it is only reachable from subclasses or same-package
         * code.
         */
        public Bitmap[] getBitmapArray() {
            return bitmapArray;
        }

        public int getDuration() {
            return duration;
        }

        /**
         * fps, start and duration are independent ints with no check that fps is positive or that
         * the timing fits the source.
         */
        public int getFps() {
            return fps;
        }

        public VideoEffect.Rect getRect() {
            return rect;
        }

        public int getStart() {
            return start;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public void setBitmapArray(Bitmap[] bitmapArray) {
            this.bitmapArray = bitmapArray;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setFps(int fps) {
            this.fps = fps;
        }

        public void setRect(VideoEffect.Rect rect) {
            this.rect = rect;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public void setX(int x) {
            this.x = x;
        }

        public void setY(int y) {
            this.y = y;
        }

        @Override
        public String toString() {
            // Leaves out both bitmapArray and bufferArray, so the log line shows placement and
            // timing only.
            return String.format(Locale.getDefault(), "rect = %s, x = %d,y = %d,fps = %d,start = %d,duration = %d",
                    rect, x, y, fps, start, duration);
        }
    }

    /**
     * Has the same position and timing fields as TranDynamicWater, but one bitmap and one
     * protected byte buffer instead of arrays and a frame rate.
     */
    public static class TranWaterMark {
        /**
         * 水印的坐标
         */
        private int x;
        private int y;

        private VideoEffect.Rect rect;

        /**
         * Held by reference with no copy. bitmapBuffer beside it is protected with no accessor, so
         * it is only reachable from subclasses or same-package code.
         */
        private Bitmap bitmap;

        /**
         * 水印的转码过后的数据BUF
         */
        protected byte[] bitmapBuffer;

        /**
         * 水印持续时间的开始点
         */
        private int start;

        /**
         * 水印持续时间
         */
        private int duration;

        public Bitmap getBitmap() {
            return bitmap;
        }

        public int getDuration() {
            return duration;
        }

        public VideoEffect.Rect getRect() {
            return rect;
        }

        public int getStart() {
            return start;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setRect(VideoEffect.Rect rect) {
            this.rect = rect;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public void setX(int x) {
            this.x = x;
        }

        public void setY(int y) {
            this.y = y;
        }

        @Override
        public String toString() {
            // Unlike TranDynamicWater's log line, this one includes the bitmap, printed through
            // its own toString or as "null".
            return String.format(Locale.getDefault(), "bitmap = %s, rect = %s, x = %d,y = %d,start = %d,duration = %d",
                    bitmap, rect, x, y, start, duration);
        }
    }

    /**
     * 多个源文件，可通过merge*参数指定合并后的宽高
     */
    public static class TranSource {
        /**
         *  文件
         */
        private String[] filePaths;
        /**
         * 合并的宽
         */
        private int mergeWidth;
        /**
         * 合并的高
         */
        private int mergeHeight;

        /**
         * 切换下一个源文件的淡出时间
         */
        private int videoFadeDuration;
        /**
         * 原音量
         */
        private float audioVolume;

        /**
         * Unset fields keep Java defaults: null paths, 0 merge sizes, 0 fade duration and 0.0
         * volume. None are validated here.
         */
        public float getAudioVolume() {
            return audioVolume;
        }

        public String[] getFilePaths() {
            return filePaths;
        }

        public int getMergeHeight() {
            return mergeHeight;
        }

        public int getMergeWidth() {
            return mergeWidth;
        }

        public int getVideoFadeDuration() {
            return videoFadeDuration;
        }

        public void setAudioVolume(float audioVolume) {
            this.audioVolume = audioVolume;
        }

        /**
         * Keeps the caller's array reference, so editing the array afterwards changes the paths
         * this object reports.
         */
        public void setFilePaths(String[] filePaths) {
            this.filePaths = filePaths;
        }

        public void setMergeHeight(int mergeHeight) {
            this.mergeHeight = mergeHeight;
        }

        public void setMergeWidth(int mergeWidth) {
            this.mergeWidth = mergeWidth;
        }

        public void setVideoFadeDuration(int videoFadeDuration) {
            this.videoFadeDuration = videoFadeDuration;
        }

        @Override
        public String toString() {
            // Joins every path with a trailing comma, e.g. two files give "a.mp4,b.mp4,". A null
            // or empty array prints as the empty string.
            String path = "";
            if (filePaths != null && filePaths.length > 0) {
                for (String filePath : filePaths) {
                    path += filePath + ",";
                }
            }
            // Paths and sizes share one line; audioVolume uses two decimals and follows the
            // default locale's separator.
            return String.format(Locale.getDefault(), "filePaths = %s, " +
                            "mergeWidth = %d, mergeHeight = %d,videoFadeDuration = %d,audioVolume = %.2f",
                    path, mergeWidth, mergeHeight, videoFadeDuration, audioVolume);
        }
    }

    /**
     * Pairs the output path with the callback object; both default to null and are stored as
     * given.
     */
    public static class TranOut {
        /**
         * 输出文件
         */
        private String filePath;

        /**
         * 回调信息
         */
        private TranscodingNative.NativeCallBack callBack;

        public TranscodingNative.NativeCallBack getCallBack() {
            return callBack;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setCallBack(TranscodingNative.NativeCallBack callBack) {
            this.callBack = callBack;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public String toString() {
            // A null path or callback prints as "null" through %s, which shows in logs whether the
            // output side was set.
            return String.format(Locale.getDefault(), "filePath = %s,callBack = %s",filePath,callBack);
        }
    }
}
