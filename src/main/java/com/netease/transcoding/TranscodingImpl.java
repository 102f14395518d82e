/*
 * Turns a TranscodePara into an ffmpeg-style argument set, chiefly one -filter_complex graph for
 * clip concatenation, fitting, crop, scale, fades, volume and background-music mixing, and passes
 * it to TranscodingNative.FfmpegShortVideoProcess. VODProcess checks the request, empties and
 * re-seeds the StringBuilder fields shared by every run, then calls doShortVideoProcess while
 * isTranscoding is set, and releases native and codec state in a finally block. init must run
 * first, because each public entry point except getMediaInfo checks
 * LicenseVerifier.INSTANCE.verified, and the stored context is needed to initialise the
 * lsVideoMediaCodec used for colour filters and watermarks. stopVODProcess may be called from
 * another thread to interrupt a running job and delete its partial output.
 */
package com.netease.transcoding;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.netease.transcoding.auth.license.LicenseVerifier;
import com.netease.transcoding.util.FileUtil2;
import com.netease.transcoding.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One instance holds all argument and graph builders as fields, so it runs one job at a time.
 * Results are plain int codes, with 0 meaning success.
 */
public final class TranscodingImpl extends TranscodingAPI
{
    private final String tag = "TranscodingImpl";
    private Context context;
    /**
     * Written by the thread inside VODProcess and read by stopVODProcess, possibly on another
     * thread; volatile makes the flag change visible across threads.
     */
    private volatile boolean isTranscoding = false;
    /**
     * Number of video stages in the main graph: one for the multi-file concat, one each for crop
     * and scale, plus the single-file fade. Zero marks a run with no video stage, reported to
     * native as needTranscode false.
     */
    private int filterCount;
    /**
     * Number of audio stages: one each for the multi-file concat, the volume stage and the music
     * merge. It decides whether a stage ends in an intermediate label like "[a0]" or in the final
     * "[aout]".
     */
    private int audioInputCount;
    /**
     * Set only just before the native call and cleared in VODProcess's finally block, so
     * stopVODProcess deletes a file only while a job is actually writing it.
     */
    private String outFilePath;
    /**
     * Created only when a colour filter or a watermark is requested. It is passed to the native
     * call and released after every run.
     */
    private lsVideoMediaCodec mediaCodec;

    /**
     * Fixed command-line tokens such as "-i" and "-f". Each run empties them and appends them
     * again, because the fields outlive a single call.
     */
    private StringBuilder inputArgs = new StringBuilder();
    private StringBuilder formatArgs = new StringBuilder();
    private StringBuilder overwriteArg = new StringBuilder();
    /**
     * Time-cut tokens: "-ss" with a "00:MM:SS" start and "-t" with whole seconds. Both values stay
     * empty when no cut is applied.
     */
    private StringBuilder seekArgs = new StringBuilder();
    private StringBuilder startTime = new StringBuilder();
    private StringBuilder durationArgs = new StringBuilder();
    private StringBuilder durationValue = new StringBuilder();
    /**
     * Video encoder tokens, re-seeded per run as "-c:v libopenh264" and "-pix_fmt yuv420p".
     */
    private StringBuilder codecArgs = new StringBuilder();
    private StringBuilder encoderName = new StringBuilder();
    private StringBuilder pixFmtArgs = new StringBuilder();
    private StringBuilder pixFmt = new StringBuilder();
    /**
     * Prefixes "scale=", "crop=" and "pad=". Callers append the numbers straight after them, for
     * example "scale=" + 720 + "x" + 405.
     */
    private StringBuilder scaleFilter = new StringBuilder();
    private StringBuilder cropFilter = new StringBuilder();
    private StringBuilder padFilter = new StringBuilder();

    /**
     * "-b:v" and its value. The value is filled only when at least one video stage exists,
     * otherwise an empty string goes to native.
     */
    private StringBuilder bitrateArgs = new StringBuilder();
    private StringBuilder bitrate = new StringBuilder();

    /**
     * Labels and pieces for the filter graph. The per-clip chains and concat inputs collect text
     * inside the multi-file loop, and loopLabel "[aloop]" names the looped music stream.
     */
    private StringBuilder mapArgs = new StringBuilder();
    private StringBuilder filterComplexArgs = new StringBuilder();
    private StringBuilder loopLabel = new StringBuilder();
    private StringBuilder audioOutLabel = new StringBuilder();
    private StringBuilder videoFilterChain = new StringBuilder();
    private StringBuilder audioFilterChain = new StringBuilder();
    private StringBuilder videoOutLabel = new StringBuilder();
    private StringBuilder audioInLabel = new StringBuilder();
    private StringBuilder finalAudioLabel = new StringBuilder();
    private StringBuilder videoConcatChain = new StringBuilder();
    private StringBuilder audioConcatChain = new StringBuilder();
    private StringBuilder overlayFilterName = new StringBuilder();
    private StringBuilder cropFilterName = new StringBuilder();

    /**
     * The video and audio parts are built separately and then joined into filterComplex. Every
     * audio branch starts its text with ";" so it can follow the video text directly.
     */
    private StringBuilder videoFilterGraph = new StringBuilder();
    private StringBuilder audioFilterGraph = new StringBuilder();
    private StringBuilder filterComplex = new StringBuilder();


    /**
     * Returns 1 when the license is not verified, 5 for missing source paths or output path, 7
     * while another job runs, and 6 when the output path cannot be prepared. Otherwise it returns
     * whatever doShortVideoProcess returns.
     */
    @Override
    public final int VODProcess(TranscodePara transcodePara) throws IOException
    {
        int result = 0;
        LogUtil.instance().i(tag, "---------------   VODProcess   ------------------ ");
        // License gate. No parameter is inspected and no state is touched until verification has
        // succeeded.
        if (!LicenseVerifier.INSTANCE.verified)
        {
            LogUtil.instance().e(tag, "VODProcess but not verify : ");
            return 1;
        }

        // An empty path array counts as missing, since the later code reads getFilePaths()[0]
        // without checking.
        if (transcodePara != null && transcodePara.getSource() != null
                && transcodePara.getSource().getFilePaths() != null && transcodePara.getSource().getFilePaths().length != 0
                && transcodePara.getOut() != null && transcodePara.getOut().getFilePath() != null)
        {
            // A second job would append into the same shared builders as the running one, so it is
            // refused with code 7 instead.
            if (isTranscoding)
            {
                LogUtil.instance().e(tag, "VODProcess request cancel,transcoding now ");
                return 7;
            }

            LogUtil.instance().i(tag, transcodePara.toString());
            // Every builder field is emptied here. Without this, text from the previous run would
            // stay in front of the new graph and arguments.
            inputArgs.delete(0, inputArgs.length());
            formatArgs.delete(0, formatArgs.length());
            overwriteArg.delete(0, overwriteArg.length());
            filterComplexArgs.delete(0, filterComplexArgs.length());
            mapArgs.delete(0, mapArgs.length());
            videoOutLabel.delete(0, videoOutLabel.length());
            audioInLabel.delete(0, audioInLabel.length());
            finalAudioLabel.delete(0, finalAudioLabel.length());
            overlayFilterName.delete(0, overlayFilterName.length());
            cropFilterName.delete(0, cropFilterName.length());
            seekArgs.delete(0, seekArgs.length());
            startTime.delete(0, startTime.length());
            durationArgs.delete(0, durationArgs.length());
            durationValue.delete(0, durationValue.length());
            scaleFilter.delete(0, scaleFilter.length());
            cropFilter.delete(0, cropFilter.length());
            padFilter.delete(0, padFilter.length());
            videoFilterGraph.delete(0, videoFilterGraph.length());
            audioFilterGraph.delete(0, audioFilterGraph.length());
            filterComplex.delete(0, filterComplex.length());
            loopLabel.delete(0, loopLabel.length());
            audioOutLabel.delete(0, audioOutLabel.length());
            videoFilterChain.delete(0, videoFilterChain.length());
            audioFilterChain.delete(0, audioFilterChain.length());
            videoConcatChain.delete(0, videoConcatChain.length());
            audioConcatChain.delete(0, audioConcatChain.length());
            codecArgs.delete(0, codecArgs.length());
            encoderName.delete(0, encoderName.length());
            pixFmtArgs.delete(0, pixFmtArgs.length());
            pixFmt.delete(0, pixFmt.length());
            bitrateArgs.delete(0, bitrateArgs.length());
            bitrate.delete(0, bitrate.length());

            // Fixed tokens are appended after the clear. "[v]" and "[aout]" become the -map
            // targets, so the last video and audio stage must write to exactly those labels.
            inputArgs.append("-i");
            formatArgs.append("-f");
            overwriteArg.append("-y");
            filterComplexArgs.append("-filter_complex");
            mapArgs.append("-map");
            videoOutLabel.append("[v]");
            audioInLabel.append("[a]");
            finalAudioLabel.append("[aout]");
            overlayFilterName.append("overlay");
            cropFilterName.append("crop");
            seekArgs.append("-ss");
            durationArgs.append("-t");
            scaleFilter.append("scale=");
            cropFilter.append("crop=");
            padFilter.append("pad=");
            loopLabel.append("[aloop]");
            audioOutLabel.append("[aout]");
            codecArgs.append("-c:v");
            encoderName.append("libopenh264");
            pixFmtArgs.append("-pix_fmt");
            pixFmt.append("yuv420p");
            bitrateArgs.append("-b:v");

            // The stage counters are reset before doShortVideoProcess adds to them.
            filterCount = 0;
            audioInputCount = 0;

            // This local variable shadows the field. The field stays null until the native call is
            // about to start, so stopVODProcess cannot delete a file during setup.
            String outFilePath = transcodePara.getOut().getFilePath();
            // When FileUtil2.createFilePath reports failure, the method returns 6 before
            // isTranscoding is set, so nothing needs cleaning up.
            if (!FileUtil2.createFilePath(null, outFilePath))
            {
                LogUtil.instance().e(tag, "VODProcess create out file path failed : " + outFilePath);
                return 6;
            }

            // The flag is set before the try, so the finally block always clears it, also when
            // doShortVideoProcess throws an IOException.
            isTranscoding = true;
            try
            {
                result = doShortVideoProcess(transcodePara);
            } finally
            {
                // Clearing the path first stops a late stopVODProcess from deleting a finished
                // output file.
                this.outFilePath = null;

                LogUtil.instance().i(tag, "FfmpegUninitTranscoding");
                // Native uninit runs after every job, whether or not FfmpegTranscodingInit was
                // called, which happens only when a callback was supplied.
                TranscodingNative.FfmpegUninitTranscoding();

                if(mediaCodec!=null){
                    if(mediaCodec.filterProcessor != null) {
                        // unInit on the filter processor is called only on API level 21 and above.
                        // The reference is dropped on every level.
                        if(Build.VERSION.SDK_INT > 20) {
                            mediaCodec.filterProcessor.unInit();
                        }
                        mediaCodec.filterProcessor=null;
                    }
                    mediaCodec = null;
                }

                // The flag is cleared last, after native and codec teardown, so a new VODProcess
                // cannot start while teardown is still running.
                isTranscoding = false;
            }
            return result;
        } else
        {
            // Any missing part of the request ends here with code 5.
            LogUtil.instance().e(tag, "VODProcess transcodePara == null or source file == null or out file == null ");
            return 5;
        }
    }

    /**
     * Gathers stream metadata, clamps the options in place on the caller's objects, fixes the
     * output size, prepares watermark pixel buffers, writes the video and audio graphs, then runs
     * the native job. Returns 0, or 8 for an unparsable or missing source, 9 for a source without
     * both video and audio, 10 for an unparsable music file, and 11 for too small an output or a
     * native failure.
     */
    private int doShortVideoProcess(TranscodePara transcodePara) throws IOException
    {
        TranSource source = transcodePara.getSource();
        boolean multiFile = false;
        List<MediaMetadata.MetaData> list = new ArrayList<MediaMetadata.MetaData>();

        MediaMetadata.MetaData metaData;
        MediaMetadata.MetaData metaTemp;
        String filePath;
        boolean useAudioVolume = false;
        boolean useAudioMerge = false;
        boolean useCrop = false;
        boolean useFilter = false;
        boolean useScale = false;
        boolean useTimeCut = false;
        boolean useWaterMark = false;
        boolean useDynamicWater = false;

        int totalDuration;
        int fps = 0;
        int outWidth = 0;
        int outHeight = 0;
        int videoInputIndex = 0;
        int videoFilterIndex = 0;
        int audioInputIndex = 0;
        int fadeAlgFilterIndex = 0;

        // Two or more paths select the concat and fit path. A single path is processed on its own.
        if (source.getFilePaths().length > 1)
        {
            multiFile = true;
        }

        // A negative fade is changed to 0 on the caller's TranSource, and later steps read that
        // changed value.
        if (source.getVideoFadeDuration() < 0)
        {
            source.setVideoFadeDuration(0);
        }

        // Music is merged only when its mix volume is above zero and the file has an audio track.
        // A file that cannot be parsed ends the job with code 10.
        TranMixAudio tranMixAudio = transcodePara.getMixAudio();
        if (null != tranMixAudio)
        {
            filePath = tranMixAudio.getFilePath();
            if (!TextUtils.isEmpty(filePath))
            {
                MediaMetadata mediaMetadata = new MediaMetadata();
                metaData = mediaMetadata.parse(filePath);
                if (null == metaData)
                {
                    LogUtil.instance().e(tag, "doShortVideoProcess tranMixAudio source file : " + filePath + "  parse error");
                    return 10;
                } else
                {
                    if (tranMixAudio.getMixVolume() > 0.0f && metaData.hasAudio)
                    {
                        useAudioMerge = true;
                        LogUtil.instance().i(tag, "doShortVideoProcess useAudioMerge ");
                    }
                }
            }
        }

        if (!multiFile)
        {
            MediaMetadata mediaMetadata = new MediaMetadata();
            String souceFilePath = source.getFilePaths()[0];
            metaData = mediaMetadata.parse(souceFilePath);
            if (null == metaData)
            {
                LogUtil.instance().e(tag, "doShortVideoProcess single source file : " + souceFilePath + "  parse error");
                return 8;
            } else
            {
                LogUtil.instance().i(tag, "parse source file: " + souceFilePath);
                LogUtil.instance().i(tag, metaData.toString());
                // Each source needs both tracks, because the graph always reads both "[n:v]" and
                // "[n:a]" from every input.
                if (!metaData.hasVideo || !metaData.hasAudio)
                {
                    LogUtil.instance().e(tag, "doShortVideoProcess single source file no video or audio " + souceFilePath);
                    return 9;
                }

                outWidth = metaData.width;
                outHeight = metaData.height;

                // For rotated sources the displayed size is used. For example, a 1920x1080 stream
                // tagged 90 degrees gives an output of 1080x1920.
                if (metaData.rotation == 90 || metaData.rotation == 270)
                {
                    LogUtil.instance().w(tag, "metaData.rotation == 90 || metaData.rotation == 270  so change width and height");
                    outWidth = metaData.height;
                    outHeight = metaData.width;
                }
                totalDuration = metaData.duration;
                fps = metaData.fps;
                if (metaData.hasAudio)
                {
                    // A separate volume stage is used only when no music merge is planned, since
                    // the merge applies the source volume itself.
                    if (source.getAudioVolume() > 0.0f && !useAudioMerge)
                    {
                        useAudioVolume = true;
                    }
                }

                // input 0 is the source file, a mix audio file follows as input 1
                videoInputIndex = 1;
                // The graph starts with the raw input label, so the first single-file stage (crop,
                // scale or fade) is appended directly after it, for example "[0:v]crop=...".
                videoFilterGraph.append("[0:v]");

                // A fade is used only when it is shorter than the clip. It adds one video stage
                // and is written later on the main graph.
                if (source.getVideoFadeDuration() > 0 && source.getVideoFadeDuration() < totalDuration)
                {
                    fadeAlgFilterIndex++;
                }
            }
        } else
        {
            // For several clips the durations are summed, and the highest frame rate is kept for
            // the bitrate calculation.
            totalDuration = 0;

            for (int i = 0; i < source.getFilePaths().length; i++)
            {
                String souceFilePath = source.getFilePaths()[i];
                MediaMetadata mediaMetadata = new MediaMetadata();
                metaData = mediaMetadata.parse(souceFilePath);

                if (null == metaData)
                {
                    LogUtil.instance().e(tag, "doShortVideoProcess multiFile file : " + souceFilePath + "  parse error");
                    return 8;
                } else
                {
                    LogUtil.instance().i(tag, "parse multiFile " + i + " file: " + souceFilePath);
                    LogUtil.instance().i(tag, metaData.toString());
                    if (!metaData.hasVideo || !metaData.hasAudio)
                    {
                        LogUtil.instance().e(tag, "doShortVideoProcess multiFile " + i + " no video or audio" + souceFilePath);
                        return 9;
                    }

                    totalDuration += metaData.duration;
                    if (metaData.fps > fps)
                    {
                        fps = metaData.fps;
                    }

                    // Width and height are swapped in the stored metadata itself, so the fit
                    // calculation below sees the displayed orientation.
                    if (metaData.rotation == 90 || metaData.rotation == 270)
                    {
                        LogUtil.instance().w(tag, "metaData.rotation == 90 || metaData.rotation == 270  so change width and height");
                        int temp = metaData.width;
                        metaData.width = metaData.height;
                        metaData.height = temp;
                    }
                    list.add(metaData);
                }
            }
            // With no valid merge size given, the first clip's displayed size is used. It is
            // written back to the caller's TranSource.
            if (source.getMergeWidth() <= 0 || source.getMergeHeight() <= 0)
            {
                source.setMergeWidth(list.get(0).width);
                source.setMergeHeight(list.get(0).height);
            }
            outWidth = source.getMergeWidth();
            outHeight = source.getMergeHeight();
        }

        // The crop is clamped in place: negative x and y become 0, and a rectangle that runs past
        // the frame has its origin moved back inside.
        TranCrop tranCrop = transcodePara.getCrop();
        if (null != tranCrop)
        {
            if (tranCrop.getX() < 0)
            {
                tranCrop.setX(0);
            }
            if (tranCrop.getY() < 0)
            {
                tranCrop.setY(0);
            }
            // This check only logs a warning. Whether cropping happens is decided only by the
            // positive width and height test below.
            if (tranCrop.getWidth() >= outWidth
                    || tranCrop.getHeight() >= outHeight)
            {
                LogUtil.instance().w(tag, "tranCrop width: " +
                        tranCrop.getWidth() + " >= outWidth: " + outWidth + " or " +
                        "tranCrop height: " + tranCrop.getHeight() + " >= outHeight: " + outHeight + "  so cancel tranCrop");
            }

            if (tranCrop.getWidth() > 0 && tranCrop.getHeight() > 0)
            {
                // Example: outWidth 720, crop width 600, x 200 gives 800 > 720, so x becomes 720 -
                // 600 = 120.
                if (tranCrop.getWidth() + tranCrop.getX() > outWidth)
                {
                    int x = outWidth - tranCrop.getWidth();
                    tranCrop.setX(x);
                }
                if (tranCrop.getHeight() + tranCrop.getY() > outHeight)
                {
                    int y = outHeight - tranCrop.getHeight();
                    tranCrop.setY(y);
                }
                useCrop = true;
                LogUtil.instance().i(tag, "doShortVideoProcess useCrop  " + tranCrop.toString());
            }
        }

        TranScale tranScale = transcodePara.getScale();
        if (null != tranScale)
        {
            // Only ratios strictly between 0 and 1 are used, so scaling can only make the picture
            // smaller. The ratio applies to the crop size when a crop is active. For example, a
            // 600x400 crop at 0.5 gives 300x200, with the fraction cut off by the int cast.
            if (tranScale.getRatio() <= 0 || tranScale.getRatio() >= 1.0)
            {
                LogUtil.instance().w(tag, "tranScale ratio = " + tranScale.getRatio() + " so cancel tranScale");
            } else
            {
                int width, height;
                if (useCrop)
                {
                    width = tranCrop.getWidth();
                    height = tranCrop.getHeight();
                } else
                {
                    width = outWidth;
                    height = outHeight;
                }

                tranScale.width = (int) (width * tranScale.getRatio());
                tranScale.height = (int) (height * tranScale.getRatio());
                useScale = true;
                LogUtil.instance().i(tag, "tranScale ratio = " + tranScale.getRatio() +
                        " so set width = " + tranScale.width + " height = " + tranScale.height);
            }
        }

        // Times are in milliseconds, as the later /1000 conversions to seconds show. Out-of-range
        // values are reset to 0, and the end is clamped to totalDuration. Example: total 10000,
        // start 8000, duration 5000 gives duration 2000.
        TranTimeCut tranTimeCut = transcodePara.getTimeCut();
        if (null != tranTimeCut)
        {
            if (tranTimeCut.getStart() < 0 || tranTimeCut.getStart() > totalDuration)
            {
                tranTimeCut.setStart(0);
            }
            if (tranTimeCut.getDuration() < 0 || tranTimeCut.getDuration() > totalDuration)
            {
                tranTimeCut.setDuration(0);
            }

            if (tranTimeCut.getStart() + tranTimeCut.getDuration() > totalDuration)
            {
                tranTimeCut.setDuration(totalDuration - tranTimeCut.getStart());
            }

            // A duration that ends up as 0 turns the cut off. Otherwise totalDuration becomes the
            // cut length, which later sets the fade-out point and the music loop count.
            if (tranTimeCut.getStart() >= 0 && tranTimeCut.getDuration() > 0)
            {
                totalDuration = tranTimeCut.getDuration();
                useTimeCut = true;
                LogUtil.instance().i(tag, "doShortVideoProcess useTimeCut  " + tranTimeCut.toString());
            }
        }

        TranFilter tranFilter = transcodePara.getFilter();
        if (null != tranFilter)
        {
            // The neutral values are brightness 0, contrast 1, hue 0, saturation 1 and sharpness
            // 0. Any other value turns the colour filter on.
            if (tranFilter.getBrightness() != 0.0f
                    || tranFilter.getContrast() != 1.0f
                    || tranFilter.getHue() != 0.0f
                    || tranFilter.getSaturation() != 1.0f
                    || tranFilter.getSharpenness() != 0.0f)
            {

                useFilter = true;
                LogUtil.instance().i(tag, "doShortVideoProcess useFilter  " + tranFilter.toString());
            }
        }

        // Scale takes priority over crop because its size was already computed from the crop.
        // Without either, the source or merge size stays.
        if (useScale)
        {
            outWidth = tranScale.width;
            outHeight = tranScale.height;
        } else if (useCrop)
        {
            outWidth = tranCrop.getWidth();
            outHeight = tranCrop.getHeight();
        }
        LogUtil.instance().i(tag, "finally outWidth = " + outWidth + " outHeight = " + outHeight);
        // Outputs with fewer than 176*144 = 25344 pixels are refused with code 11 before any graph
        // text is written.
        if (outWidth * outHeight < 176 * 144)
        {
            LogUtil.instance().e(tag, "outWidth * outHeight < 176*144 so cancel transcode");
            return 11;
        }

        // Each watermark needs a bitmap, a start of 0 or more and a positive duration. An invalid
        // entry stops the loop.
        TranWaterMark[] tranWaterMarks = transcodePara.getWaterMarks();
        if (null != tranWaterMarks && tranWaterMarks.length > 0)
        {
            for (TranWaterMark waterMark : tranWaterMarks)
            {
                Bitmap bitmap = waterMark.getBitmap();
                if (bitmap == null ||
                        waterMark.getStart() < 0 ||
                        waterMark.getDuration() <= 0)
                {
                    LogUtil.instance().e(tag, "WaterMark para error bitmap:" + bitmap +
                            " start: " + waterMark.getStart() +
                            " duration: " + waterMark.getDuration());
                    break;
                }

                // An oversized watermark is scaled to half the video width, keeping its aspect
                // ratio. Example: a 720-wide video and a 1000x500 bitmap give 360x180. The new
                // bitmap replaces the old one on the caller's object.
                if (bitmap.getWidth() > outWidth || bitmap.getHeight() > outHeight)
                {
                    LogUtil.instance().w(tag, "WaterMark size is bigger than video size so scale WaterMark");
                    int width = outWidth / 2;
                    bitmap = Bitmap.createScaledBitmap(bitmap,
                            width,
                            width * bitmap.getHeight() / bitmap.getWidth(),
                            false);

                    waterMark.setBitmap(bitmap);
                }

                // The raw pixels are copied into a heap array of getByteCount bytes and stored on
                // the watermark for mediaCodec to read.
                ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getByteCount());
                bitmap.copyPixelsToBuffer(byteBuffer);

                waterMark.bitmapBuffer = byteBuffer.array();
                useWaterMark = true;
            }
        }

        TranDynamicWater tranDynamicWater = transcodePara.getDynamicWater();
        if (null != tranDynamicWater)
        {
            boolean dynamicValid;
            if (tranDynamicWater.getBitmapArray() == null ||
                    tranDynamicWater.getBitmapArray().length <= 0 ||
                    tranDynamicWater.getStart() < 0 ||
                    tranDynamicWater.getDuration() <= 0)
            {
                dynamicValid = false;
            } else
            {
                dynamicValid = true;
            }

            if (dynamicValid)
            {
                // Unlike static watermarks, each oversized frame is scaled to half the video width
                // and half the height, so its aspect ratio is not kept. bufferArray keeps the
                // frame order of getBitmapArray.
                tranDynamicWater.bufferArray = new ArrayList<>(tranDynamicWater.getBitmapArray().length);
                for (int i = 0; i < tranDynamicWater.getBitmapArray().length; i++)
                {
                    Bitmap bitmap = tranDynamicWater.getBitmapArray()[i];
                    if (bitmap.getWidth() > outWidth || bitmap.getHeight() > outHeight)
                    {
                        LogUtil.instance().w(tag, "TranDynamicWater size is bigger than video size so scale TranDynamicWater");
                        bitmap = Bitmap.createScaledBitmap(bitmap,
                                outWidth / 2,
                                outHeight / 2,
                                false);
                        tranDynamicWater.getBitmapArray()[i] = bitmap;
                        LogUtil.instance().w(tag, "TranDynamicWater reset size width: " + bitmap.getWidth() + " height: " + bitmap.getHeight());
                    }

                    ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getByteCount());
                    bitmap.copyPixelsToBuffer(byteBuffer);
                    tranDynamicWater.bufferArray.add(byteBuffer.array());
                }

                useDynamicWater = true;
            }
        }

        // The codec object exists only for colour filtering or watermarks. Otherwise mediaCodec
        // stays null and native is told with false that no colour adjust is used.
        if (useFilter || (useWaterMark || useDynamicWater))
        {
            mediaCodec = new lsVideoMediaCodec();
        }
        // Initialisation needs the Context saved by init. Filter parameters and watermark data are
        // attached only after init has run with the final output size.
        if (mediaCodec != null && context != null)
        {
            mediaCodec.init(context, outWidth, outHeight, useFilter);

            if (useFilter)
            {
                mediaCodec.setFilterParams(tranFilter.getBrightness(),
                        tranFilter.getContrast(),
                        tranFilter.getSaturation(),
                        tranFilter.getHue(),
                        tranFilter.getSharpenness());
            }
            if (useWaterMark)
            {
                mediaCodec.waterMarks = tranWaterMarks;
            }
            if (useDynamicWater)
            {
                mediaCodec.dynamicWater = tranDynamicWater;
            }
        }

        // Stage counting: for example, multiple files plus crop give filterCount 2, so the concat
        // writes "[v0]" and the crop writes the final "[v]".
        if (multiFile)
        {
            filterCount++;
            audioInputCount++;
        }
        if (useCrop)
        {
            filterCount++;
        }
        if (useScale)
        {
            filterCount++;
        }
        if (fadeAlgFilterIndex > 0)
        {
            filterCount += fadeAlgFilterIndex;
        }
        // A merge replaces the volume stage, so useAudioVolume is reset and audioInputCount counts
        // only the merge.
        if (useAudioMerge)
        {
            audioInputCount++;
            useAudioVolume = false;
        }
        if (useAudioVolume)
        {
            audioInputCount++;
        }

        // Each clip is fitted into the merge size without distortion: scaled to fit, cropped when
        // the fitted size is not a whole number, and padded with black to the full merge size.
        if (multiFile)
        {
            videoInputIndex = 0;
            for (int i = 0; i < source.getFilePaths().length; i++)
            {
                // outMax and outMin are the target width and height. They start as the merge size
                // and are changed to the size the clip is scaled to.
                int outMax = source.getMergeWidth();
                int outMin = source.getMergeHeight();
                int inMax = list.get(i).width;
                int inMin = list.get(i).height;

                boolean needCrop = false;
                boolean needScale = false;
                boolean needPad = false;
                int cropWidth = 0;
                int cropHeight = 0;
                int cropBeginX = 0;
                int cropBeginY = 0;

                if (inMax * 1.0 / inMin > outMax * 1.0 / outMin)
                {
                    // wider than the merge size: fit the width and pad above and below
                    if ((inMin * outMax) % inMax != 0)
                    {
                        needCrop = true;
                        int extra = 0;
                        while (extra++ >= 0 && ((inMin * (outMax + extra)) % inMax != 0)) ;
                        cropWidth = outMax;
                        cropHeight = (inMin * (outMax + extra)) / inMax;
                        cropBeginX = extra / 2;

                        outMax += extra;
                        outMin = cropHeight;
                    } else
                    {
                        outMin = (inMin * outMax / inMax);
                    }
                    if (outMax != inMax)
                    {
                        needScale = true;
                    }
                    needPad = true;
                } else if (!(inMax * 1.0 / inMin < outMax * 1.0 / outMin))
                {
                    // same aspect ratio: only a scale may be needed
                    if (inMax * outMin == inMin * outMax && inMax != outMax)
                    {
                        needScale = true;
                    }
                } else
                {
                    // narrower than the merge size: fit the height and pad left and right
                    if ((inMax * outMin) % inMin != 0)
                    {
                        needCrop = true;
                        int extra = 0;
                        while (extra++ >= 0 && ((inMax * (outMin + extra)) % inMin != 0)) ;
                        cropWidth = (inMax * (outMin + extra)) / inMin;
                        cropHeight = outMin;
                        cropBeginY = extra / 2;

                        outMax = cropWidth;
                        outMin += extra;
                    } else
                    {
                        outMax = (inMax * outMin / inMin);
                    }
                    if (outMin != inMin)
                    {
                        needScale = true;
                    }
                    needPad = true;
                }

                // A fade as long as the clip is reset to 0 on the shared TranSource, which also
                // turns fades off for every later clip.
                if (source.getVideoFadeDuration() >= list.get(i).duration)
                {
                    LogUtil.instance().w(tag, "VideoFadeDuration >= source file duration so reset 0");
                    source.setVideoFadeDuration(0);
                }

                // Stages of clip i are chained through labels "[vinner{i}_{k}]", and the last
                // stage writes "[vout{i}]". VODFilterCount lets each stage know whether it is the
                // last one.
                int VODFilterIndex = 0;
                int VODFilterCount = 0;

                if (source.getVideoFadeDuration() > 0)
                {
                    VODFilterCount++;
                }
                if (needScale)
                {
                    VODFilterCount++;
                }
                if (needCrop)
                {
                    VODFilterCount++;
                }
                if (needPad)
                {
                    VODFilterCount++;
                }

                // Fade times are whole seconds after integer division. Example: a 10000 ms clip
                // with a 2000 ms fade gives fade in d=2 and fade out st=8 d=2.
                if (source.getVideoFadeDuration() > 0)
                {
                    videoFilterChain.append("[");
                    videoFilterChain.append(videoInputIndex);
                    videoFilterChain.append(":v]");
                    videoFilterChain.append("fade=t=in:st=0:d=");
                    videoFilterChain.append(source.getVideoFadeDuration() / 1000);
                    videoFilterChain.append(":alpha=0,");
                    videoFilterChain.append("fade=t=out:st=");
                    videoFilterChain.append((list.get(i).duration - source.getVideoFadeDuration()) / 1000);
                    videoFilterChain.append(":d=");
                    videoFilterChain.append(source.getVideoFadeDuration() / 1000);
                    videoFilterChain.append(":alpha=0");
                    if ((VODFilterCount - 1) > 0)
                    {
                        videoFilterChain.append("[vinner");
                        videoFilterChain.append(i);
                        videoFilterChain.append("_");
                        videoFilterChain.append(VODFilterIndex);
                    } else
                    {
                        videoFilterChain.append("[vout");
                        videoFilterChain.append(i);
                    }
                    videoFilterChain.append("];");
                    VODFilterIndex++;
                }
                if (needScale)
                {
                    // The first stage reads the raw input "[i:v]". Later stages read the label
                    // written by the stage before them.
                    if (VODFilterIndex == 0)
                    {
                        videoFilterChain.append("[");
                        videoFilterChain.append(videoInputIndex);
                        videoFilterChain.append(":v]");
                    } else
                    {
                        videoFilterChain.append("[vinner");
                        videoFilterChain.append(i);
                        videoFilterChain.append("_");
                        videoFilterChain.append(VODFilterIndex - 1);
                        videoFilterChain.append("]");
                    }
                    videoFilterChain.append(scaleFilter);
                    videoFilterChain.append(outMax);
                    videoFilterChain.append("x");
                    videoFilterChain.append(outMin);

                    if ((VODFilterIndex + 1) < VODFilterCount)
                    {
                        videoFilterChain.append("[vinner");
                        videoFilterChain.append(i);
                        videoFilterChain.append("_");
                        videoFilterChain.append(VODFilterIndex);
                    } else
                    {
                        videoFilterChain.append("[vout");
                        videoFilterChain.append(i);
                    }
                    videoFilterChain.append("];");
                    VODFilterIndex++;
                }
                if (needCrop)
                {
                    if (VODFilterIndex == 0)
                    {
                        videoFilterChain.append("[");
                        videoFilterChain.append(videoInputIndex);
                        videoFilterChain.append(":v]");
                    } else
                    {
                        videoFilterChain.append("[vinner");
                        videoFilterChain.append(i);
                        videoFilterChain.append("_");
                        videoFilterChain.append(VODFilterIndex - 1);
                        videoFilterChain.append("]");
                    }
                    videoFilterChain.append(cropFilter);
                    videoFilterChain.append(cropWidth);
                    videoFilterChain.append(":");
                    videoFilterChain.append(cropHeight);
                    videoFilterChain.append(":");
                    videoFilterChain.append(cropBeginX);
                    videoFilterChain.append(":");
                    videoFilterChain.append(cropBeginY);
                    if ((VODFilterIndex + 1) < VODFilterCount)
                    {
                        videoFilterChain.append("[vinner");
                        videoFilterChain.append(i);
                        videoFilterChain.append("_");
                        videoFilterChain.append(VODFilterIndex);
                    } else
                    {
                        videoFilterChain.append("[vout");
                        videoFilterChain.append(i);
                    }
                    videoFilterChain.append("];");
                    VODFilterIndex++;
                }

                // Padding fills the merge size with black and centres the picture, using the crop
                // size as the picture size when a crop was applied. The pre-decrement turns the
                // count into the last index for the is-last test.
                if (needPad)
                {
                    if (VODFilterIndex == 0)
                    {
                        videoFilterChain.append("[");
                        videoFilterChain.append(videoInputIndex);
                        videoFilterChain.append(":v]");
                    } else
                    {
                        videoFilterChain.append("[vinner");
                        videoFilterChain.append(i);
                        videoFilterChain.append("_");
                        videoFilterChain.append(VODFilterIndex - 1);
                        videoFilterChain.append("]");
                    }
                    videoFilterChain.append(padFilter);
                    videoFilterChain.append(source.getMergeWidth());
                    videoFilterChain.append(":");
                    videoFilterChain.append(source.getMergeHeight());
                    videoFilterChain.append(":");
                    if (needCrop)
                    {
                        videoFilterChain.append((source.getMergeWidth() - cropWidth) / 2);
                        videoFilterChain.append(":");
                        videoFilterChain.append((source.getMergeHeight() - cropHeight) / 2);
                    } else
                    {
                        videoFilterChain.append((source.getMergeWidth() - outMax) / 2);
                        videoFilterChain.append(":");
                        videoFilterChain.append((source.getMergeHeight() - outMin) / 2);
                    }
                    videoFilterChain.append(":black");
                    if (VODFilterIndex < --VODFilterCount)
                    {
                        videoFilterChain.append("[vinner");
                        videoFilterChain.append(i);
                        videoFilterChain.append("_");
                        videoFilterChain.append(VODFilterIndex);
                    } else
                    {
                        videoFilterChain.append("[vout");
                        videoFilterChain.append(i);
                    }
                    videoFilterChain.append("];");
                }
                // A clip with any emitted stage goes into concat as "[vout{n}]", otherwise as its
                // raw "[n:v]". Here videoInputIndex equals i.
                if (source.getVideoFadeDuration() > 0 || needScale || needPad)
                {
                    videoConcatChain.append("[vout");
                    videoConcatChain.append(videoInputIndex);
                    videoConcatChain.append("]");
                } else
                {
                    videoConcatChain.append("[");
                    videoConcatChain.append(videoInputIndex);
                    videoConcatChain.append(":v]");
                }
                // The ";" written once before the first audio input joins the audio graph onto the
                // video text. Clip audio goes into concat unchanged.
                if (i == 0)
                {
                    audioConcatChain.append(";");
                }
                audioConcatChain.append("[");
                audioConcatChain.append(videoInputIndex);
                audioConcatChain.append(":a]");

                videoInputIndex++;

            }

            // This produces, for example, "[vout0][vout1]concat=n=2:v=1:a=0[v]". When crop or
            // scale follow, the output is "[v0]" instead.
            videoConcatChain.append("concat=n=");
            videoConcatChain.append(source.getFilePaths().length);
            videoFilterGraph.append(videoFilterChain);
            videoFilterGraph.append(videoConcatChain);
            videoFilterGraph.append(":v=1:a=0");
            videoFilterGraph.append("[v");
            if ((filterCount - 1) > 0)
            {
                videoFilterGraph.append(0);
            }
            videoFilterGraph.append("]");

            audioConcatChain.append("concat=n=");
            audioConcatChain.append(source.getFilePaths().length);
            audioFilterGraph.append(audioConcatChain);
            audioFilterGraph.append(":v=0:a=1");
            audioFilterGraph.append("[a");
            // The audio concat writes "[aout]" directly unless a merge stage follows, in which
            // case it writes "[a0]".
            if ((audioInputCount - 1) > 0)
            {
                audioFilterGraph.append(0);
                audioFilterGraph.append("]");
            } else
            {
                audioFilterGraph.append("out]");
            }

            // Index 1 makes the next stage read "[v0]" or "[a0]", the outputs of the concats.
            videoFilterIndex = 1;
            audioInputIndex = 1;
        }


        // For a single file the crop directly follows "[0:v]". Its output is "[v{n}]" while more
        // stages follow, otherwise the final "[v]". Example with crop and scale:
        // "[0:v]crop=600:400:120:0[v0];[v0]scale=300x200[v]".
        if (useCrop)
        {
            if (videoFilterIndex > 0)
            {
                videoFilterGraph.append(";");
                videoFilterGraph.append("[v");
                videoFilterGraph.append(videoFilterIndex - 1);
                videoFilterGraph.append("]");
            }
            videoFilterGraph.append(cropFilterName);
            videoFilterGraph.append("=");
            videoFilterGraph.append(tranCrop.getWidth());
            videoFilterGraph.append(":");
            videoFilterGraph.append(tranCrop.getHeight());
            videoFilterGraph.append(":");
            videoFilterGraph.append(tranCrop.getX());
            videoFilterGraph.append(":");
            videoFilterGraph.append(tranCrop.getY());

            videoFilterGraph.append("[v");
            if (videoFilterIndex < (filterCount - 1))
            {
                videoFilterGraph.append(videoFilterIndex);
            }
            videoFilterGraph.append("]");
            videoFilterIndex++;
        }

        if (useScale)
        {
            if (videoFilterIndex > 0)
            {
                videoFilterGraph.append(";");
                videoFilterGraph.append("[v");
                videoFilterGraph.append(videoFilterIndex - 1);
                videoFilterGraph.append("]");
            }
            videoFilterGraph.append(scaleFilter);
            videoFilterGraph.append(tranScale.width);
            videoFilterGraph.append("x");
            videoFilterGraph.append(tranScale.height);
            videoFilterGraph.append("[v");
            if (videoFilterIndex < (filterCount - 1))
            {
                videoFilterGraph.append(videoFilterIndex);
            }
            videoFilterGraph.append("]");
            videoFilterIndex++;
        }

        // Fade on the main graph, set only in the single-file case. With a time cut the fades are
        // shifted by the cut start: start 5000, cut length 10000 and fade 2000 give fade in st=5
        // and fade out st=13.
        if (fadeAlgFilterIndex > 0)
        {
            if (videoFilterIndex > 0)
            {
                videoFilterGraph.append(";");
                videoFilterGraph.append("[v");
                videoFilterGraph.append(videoFilterIndex - 1);
                videoFilterGraph.append("]");
            }
            videoFilterGraph.append("fade=t=in:");
            videoFilterGraph.append("st=");
            if (useTimeCut)
            {
                videoFilterGraph.append(tranTimeCut.getStart() / 1000);
            } else
                videoFilterGraph.append("0");
            videoFilterGraph.append(":");
            videoFilterGraph.append("d=");
            videoFilterGraph.append(source.getVideoFadeDuration() / 1000);
            videoFilterGraph.append(",");
            videoFilterGraph.append("fade=t=out:");
            videoFilterGraph.append("st=");
            if (useTimeCut)
            {
                videoFilterGraph.append((tranTimeCut.getStart() + totalDuration - source.getVideoFadeDuration()) / 1000);
            } else
                videoFilterGraph.append((totalDuration - source.getVideoFadeDuration()) / 1000);
            videoFilterGraph.append(":");
            videoFilterGraph.append("d=");
            videoFilterGraph.append(source.getVideoFadeDuration() / 1000);
            videoFilterGraph.append("[v");
            if (videoFilterIndex < (filterCount - 1))
            {
                videoFilterGraph.append(videoFilterIndex);
            }
            videoFilterGraph.append("]");
        }

        boolean needTranscode;
        // needTranscode is false only when no video stage was counted. In that case this
        // pass-through text is not copied into filterComplex below.
        if (filterCount == 0)
        {
            videoFilterGraph.append("concat=n=1");
            videoFilterGraph.append(":v=1:a=0");
            videoFilterGraph.append("[v]");
            needTranscode = false;
        } else
        {
            needTranscode = true;
        }



        if (useAudioVolume)
        {
            // Volumes outside 0..2 fall back to 1.0. Example for a single file at 1.5:
            // ";[0:a]volume=1.5[aout]".
            if (source.getAudioVolume() < 0.0f ||
                    source.getAudioVolume() > 2.0f)
            {
                source.setAudioVolume(1.0f);
            }
            if (audioInputIndex > 0)
            {
                audioFilterGraph.append(";");
                audioFilterGraph.append("[a");
                audioFilterGraph.append(audioInputIndex - 1);
                audioFilterGraph.append("]");
            } else
            {
                audioFilterGraph.append(";");
                audioFilterGraph.append("[0:a]");
            }

            audioFilterGraph.append("volume=");
            audioFilterGraph.append(source.getAudioVolume());
            audioFilterGraph.append("[a");
            if (audioInputIndex < (audioInputCount - 1))
            {
                audioFilterGraph.append(audioInputIndex);
                audioFilterGraph.append("]");
                audioFilterGraph.append(";");
            } else
            {
                audioFilterGraph.append("out");
                audioFilterGraph.append("]");
            }
            audioInputIndex++;
        }

        boolean useLoop = false;
        int loopCount = 0;
        // The source audio is resampled to 44100 Hz and its volume applied as "[ainner0]". The
        // music copies become "[ainner1]"…, are joined into "[aloop]", and are mixed with amix,
        // whose duration=first makes the output as long as the source audio.
        if (useAudioMerge)
        {
            if (source.getAudioVolume() < 0.0f ||
                    source.getAudioVolume() > 2.0f)
            {
                source.setAudioVolume(1.0f);
            }
            if (tranMixAudio.getMixVolume() < 0.0f ||
                    tranMixAudio.getMixVolume() > 2.0f)
            {
                tranMixAudio.setMixVolume(1.0f);
            }

            int sampleRate = 44100;

            if (audioInputIndex > 0)
            {
                audioFilterGraph.append(";");
                audioFilterGraph.append("[a");
                audioFilterGraph.append(audioInputIndex - 1);
                audioFilterGraph.append("]");
            } else
            {
                audioFilterGraph.append(";");
                audioFilterGraph.append("[0:a]");
            }

            audioFilterGraph.append("aformat=sample_rates=44100,");
            audioFilterGraph.append("volume=");
            audioFilterGraph.append(source.getAudioVolume());
            audioFilterGraph.append("[ainner0];");


            // The music fade is clamped to the range 0..totalDuration, so the >= 0 tests below
            // always hold.
            if (tranMixAudio.getFadeDuration() <0 ||
                    tranMixAudio.getFadeDuration() > totalDuration)
            {
                tranMixAudio.setFadeDuration(0);
            }


            metaTemp = (new MediaMetadata()).parse(tranMixAudio.getFilePath());

            // the mix audio is shorter than the video, so it is repeated
            if (totalDuration > metaTemp.duration)
            {
                useLoop = true;
                // Enough copies are made to cover the video: 25000 ms of video and 10000 ms of
                // music give 25000/10000 + 1 = 3 copies. Each copy reads its own input index,
                // starting after the source inputs, and loopCount goes to native with mixFileName.
                loopCount = (totalDuration / metaTemp.duration + 1);
                StringBuilder tempString = new StringBuilder();
                if (tranMixAudio.getFadeDuration() >= 0)
                {
                    // The same chain is applied to every copy. Example for 10000 ms of music and a
                    // 2000 ms fade:
                    // "afade=t=in:st=0:d=2,afade=t=out:st=8:d=2,aformat=sample_rates=44100,volume=0.8".
                    audioFilterChain.append("afade=t=in:st=0:d=");
                    audioFilterChain.append(tranMixAudio.getFadeDuration() / 1000);
                    audioFilterChain.append(",");
                    audioFilterChain.append("afade=t=out:st=");
                    audioFilterChain.append((metaTemp.duration - tranMixAudio.getFadeDuration()) / 1000);
                    audioFilterChain.append(":d=");
                    audioFilterChain.append(tranMixAudio.getFadeDuration() / 1000);
                    audioFilterChain.append(",aformat=sample_rates=");
                    audioFilterChain.append(sampleRate);
                    audioFilterChain.append(",volume=");
                    audioFilterChain.append(tranMixAudio.getMixVolume());
                } else
                {
                    tranMixAudio.setFadeDuration(0);
                }
                for (int i = 0; i < loopCount; i++)
                {
                    StringBuilder outLabelString = new StringBuilder();
                    outLabelString.append("[ainner");
                    outLabelString.append(i + 1);
                    outLabelString.append("]");
                    tempString.append(outLabelString.toString());
                    tempString.append(" ");
                    audioFilterGraph.append("[");
                    audioFilterGraph.append(videoInputIndex + i);
                    audioFilterGraph.append(":a]");
                    audioFilterGraph.append(" ");
                    audioFilterGraph.append(audioFilterChain.toString());
                    audioFilterGraph.append(outLabelString.toString());
                    audioFilterGraph.append(";");
                }
                audioFilterGraph.append(tempString.toString());
                audioFilterGraph.append(" ");
                audioFilterGraph.append("concat=n=");
                audioFilterGraph.append(loopCount);
                audioFilterGraph.append(":v=0:a=1");
                audioFilterGraph.append(loopLabel);
            } else
            {
                // Music at least as long as the output is used once, through a one-input concat,
                // so the mix still reads "[aloop]". loopCount is set to 1 for the native call.
                StringBuilder tempString = new StringBuilder();
                if (tranMixAudio.getFadeDuration() >= 0)
                {
                    audioFilterChain.append("afade=t=in:st=0:d=");
                    audioFilterChain.append(tranMixAudio.getFadeDuration() / 1000);
                    audioFilterChain.append(",");
                    audioFilterChain.append("afade=t=out:st=");
                    audioFilterChain.append((metaTemp.duration - tranMixAudio.getFadeDuration()) / 1000);
                    audioFilterChain.append(":d=");
                    audioFilterChain.append(tranMixAudio.getFadeDuration() / 1000);
                    audioFilterChain.append(",aformat=sample_rates=");
                    audioFilterChain.append(sampleRate);
                    audioFilterChain.append(",volume=");
                    audioFilterChain.append(tranMixAudio.getMixVolume());
                }
                StringBuilder outLabelString = new StringBuilder();
                StringBuilder prefixString = new StringBuilder();
                prefixString.append("[");
                prefixString.append(videoInputIndex);
                prefixString.append(":a]");
                outLabelString.append("[ainner");
                outLabelString.append(1);
                outLabelString.append("]");
                tempString.append(outLabelString.toString());
                tempString.append(" ");
                audioFilterGraph.append(prefixString.toString());
                audioFilterGraph.append(" ");
                audioFilterGraph.append(audioFilterChain.toString());
                audioFilterGraph.append(outLabelString.toString());
                audioFilterGraph.append(";");
                audioFilterGraph.append(tempString.toString());
                audioFilterGraph.append(" ");
                audioFilterGraph.append("concat=n=");
                audioFilterGraph.append(1);
                audioFilterGraph.append(":v=0:a=1");
                audioFilterGraph.append(loopLabel);
                loopCount = 1;
            }


            if (useLoop)
            {
                audioFilterGraph.append(";");
                audioFilterGraph.append("[ainner0]");
                audioFilterGraph.append(loopLabel.toString());
            } else
            {
                audioFilterGraph.append(";");
                audioFilterGraph.append("[ainner0]");
                audioFilterGraph.append("[aloop]");
            }

            audioFilterGraph.append("amix=inputs=2:duration=first:dropout_transition=2");
            audioFilterGraph.append("[aout]");
        } else if (audioInputIndex == 0)
        {
            audioFilterGraph.append(";[0:a]concat=n=1:v=0:a=1[aout]");
        }

        // The video graph is added only when it has real stages. The audio graph is always added.
        if (filterCount != 0)
        {
            filterComplex.append(videoFilterGraph);
        }
        filterComplex.append(audioFilterGraph);

        if (useTimeCut)
        {
            // The start is formatted as "00:MM:SS". Example: 75000 ms gives 75 s, which becomes
            // "00:01:15". Minutes are not folded into hours.
            int startSecond = tranTimeCut.getStart() / 1000;
            int startminute = startSecond / 60;
            startSecond = startSecond % 60;

            StringBuilder hStringBuilder = new StringBuilder();
            StringBuilder sStringBuilder = new StringBuilder();

            if (startminute < 10)
            {
                hStringBuilder.append("0");
            }
            hStringBuilder.append(startminute);
            if (startSecond < 10)
            {
                sStringBuilder.append("0");
            }
            sStringBuilder.append(startSecond);

            startTime.append("00");
            startTime.append(":");
            startTime.append(hStringBuilder.toString());
            startTime.append(":");
            startTime.append(sStringBuilder.toString());

            // The duration is passed in whole seconds, so 12500 ms becomes "12".
            durationValue.append(tranTimeCut.getDuration() / 1000);
        }

        if (filterCount != 0)
        {
            // Bitrate is 0.1 bit per pixel per frame, using 30 fps when the frame rate is unknown.
            // Example: 720x1280 at 30 fps gives 2764800. The long cast keeps the product from
            // overflowing int.
            int rate = fps > 0 ? fps : 30;
            int bitrateValue = (int) ((long) outWidth * outHeight * rate * 10 / 100);
            LogUtil.instance().i(tag, "outWidth = " + outWidth + " outHeight = " + outHeight + "  set bitrate = " + bitrateValue);
            bitrate.append(bitrateValue);
        }

        TranscodingNative.NativeCallBack nativeCallBack = transcodePara.getOut().getCallBack();
        if (null != nativeCallBack)
        {
            // Native progress reporting is set up only when the caller supplied a callback.
            TranscodingNative.FfmpegTranscodingInit(nativeCallBack);
        }

        // Publishing the path now lets stopVODProcess delete the file once native writing may have
        // started.
        this.outFilePath = transcodePara.getOut().getFilePath();

        // fileName is given only for a single source. Multiple sources are passed as the full path
        // array instead.
        String fileName = null;
        if (!multiFile)
        {
            fileName = source.getFilePaths()[0];
        }
        String mixFileName = null;
        if (tranMixAudio != null)
        {
            mixFileName = tranMixAudio.getFilePath();
        }
        // The log mirrors the native arguments in the same order, leaving out the five constant
        // values after the path count, so a logged run can be matched to the call.
        LogUtil.instance().i(tag, String.format(Locale.getDefault(),
                "FfmpegShortVideoProcess \n" +
                        "single file = %b \n" +
                        "file name = %s \n" +
                        "multiFile = %b \n" +
                        "multiFile len = %d \n" +
                        "useAudioVolume = %b \n" +
                        "useAudioMerge = %b \n" +
                        "mixAudio path = %s \n" +
                        "loopCount = %d \n" +
                        "mOutFilePath = %s \n" +
                        "strArgNSStringI = %s \n" +
                        "strArgNSStringF = %s \n" +
                        "strArgNSStringY = %s \n" +
                        "strArgNSStringFilter = %s \n" +
                        "strArgFileterComplexTotalFile = %s \n" +
                        "strArgNSStringMAP = %s \n" +
                        "strArgNSStringBVB = %s \n" +
                        "strArgMergeAudioFileMapAout = %s \n" +
                        "strArgNSStringCV = %s \n" +
                        "strArgNSStringH264 = %s \n" +
                        "strArgNSStringPIXFMT = %s \n" +
                        "strArgNSStringI420 = %s \n" +
                        "strArgNSStringBV = %s \n" +
                        "strArgNSStringBitrate = %s\n" +
                        "useTimeCut = %b \n" +
                        "strArgNSStringSS = %s \n" +
                        "strArgNSStringBeginTS = %s \n" +
                        "strArgNSStringT = %s \n" +
                        "strArgNSStringDurationS = %s \n" +
                        "totalDuration = %d \n" +
                        "needTranscode = %b \n" +
                        "m_useHwEnc = %b \n" +
                        "m_useColourAdjust = %b \n" +
                        "has_audio = %b \n" +
                        "mYUVCallBack = %s",
                !multiFile,
                fileName,
                multiFile,
                source.getFilePaths().length,
                useAudioVolume,
                useAudioMerge,
                mixFileName,
                loopCount,
                outFilePath,
                inputArgs,
                formatArgs,
                overwriteArg,
                filterComplexArgs,
                filterComplex,
                mapArgs,
                videoOutLabel,
                audioOutLabel,
                codecArgs,
                encoderName,
                pixFmtArgs,
                pixFmt,
                bitrateArgs,
                bitrate,
                useTimeCut,
                seekArgs,
                startTime,
                durationArgs,
                durationValue,
                totalDuration / 1000,
                needTranscode,
                false,
                mediaCodec != null,
                true,
                mediaCodec));

        // Blocking native run, where 0 means success. The arguments are positional, so their order
        // must keep matching TranscodingNative's declaration.
        int ret = TranscodingNative.FfmpegShortVideoProcess(!multiFile,
                fileName,
                multiFile,
                source.getFilePaths(),
                source.getFilePaths().length,
                false,
                null,
                false,
                null,
                0,
                useAudioVolume,
                useAudioMerge,
                mixFileName,
                loopCount,
                outFilePath,
                inputArgs.toString(),
                formatArgs.toString(),
                overwriteArg.toString(),
                filterComplexArgs.toString(),
                filterComplex.toString(),
                mapArgs.toString(),
                videoOutLabel.toString(),
                audioOutLabel.toString(),
                codecArgs.toString(),
                encoderName.toString(),
                pixFmtArgs.toString(),
                pixFmt.toString(),
                bitrateArgs.toString(),
                bitrate.toString(),
                useTimeCut,
                seekArgs.toString(),
                startTime.toString(),
                durationArgs.toString(),
                durationValue.toString(),
                totalDuration / 1000,
                needTranscode,
                false,
                mediaCodec != null,
                true,
                mediaCodec);

        if (null != nativeCallBack)
        {
            // The callback is detached from the caller's output settings once the job finishes.
            transcodePara.getOut().setCallBack(null);
        }

        // The watermark bitmaps, which may be the caller's own objects, are recycled after the
        // run, so they cannot be drawn or reused afterwards.
        if (useWaterMark)
        {
            for (TranWaterMark tranWaterMark : tranWaterMarks)
            {
                Bitmap bitmap = tranWaterMark.getBitmap();
                if (bitmap != null && !bitmap.isRecycled())
                {
                    bitmap.recycle();
                }
                tranWaterMark.bitmapBuffer = null;
            }
        }

        // Every dynamic-watermark frame is recycled and the pixel buffers are dropped, whatever
        // the native result.
        if (useDynamicWater)
        {
            for (Bitmap bitmap : tranDynamicWater.getBitmapArray())
            {
                if (!bitmap.isRecycled())
                {
                    bitmap.recycle();
                }
            }
            tranDynamicWater.bufferArray = null;
        }
        // After a native failure any partial output is deleted and the job returns 11, the same
        // code as the too-small-output case.
        if (ret != 0)
        {
            File file = new File(outFilePath);
            if (file.exists())
            {
                if (!file.delete())
                {
                    LogUtil.instance().w(tag, "delete " + outFilePath + " failed");
                }
            }
            LogUtil.instance().i(tag, "doShortVideoProcess failed ret = " + ret);
            return 11;
        } else
        {
            LogUtil.instance().i(tag, "doShortVideoProcess success");
            return 0;
        }
    }

    /**
     * Returns 1 when the license is not verified, 2 for missing parameters or file, 3 when the
     * file does not exist, 4 when capture fails, and 0 on success.
     * SnapshotGenerator.captureSnapshots is called statically.
     */
    @Override
    public final int snapShot(SnapshotPara snapshotPara) throws IOException
    {
        LogUtil.instance().i(tag, "---------------   snapShot   ------------------ ");
        if (!LicenseVerifier.INSTANCE.verified)
        {
            LogUtil.instance().e(tag, "snapShot but not verify : ");
            return 1;
        }

        if (null != snapshotPara && null != snapshotPara.getFile())
        {
            File file = new File(snapshotPara.getFile());
            if (!file.exists())
            {
                return 3;
            }
            LogUtil.instance().i(tag, snapshotPara.toString());

            new SnapshotGenerator();
            if (SnapshotGenerator.captureSnapshots(snapshotPara.getFile(),
                    snapshotPara.getStart(), snapshotPara.getInterval(), snapshotPara.getDuration(),
                    snapshotPara.getOutWidth(), snapshotPara.getOutHeight(), snapshotPara.isSdk_record(), snapshotPara.getCallBack()))
            {
                return 0;
            } else
            {
                return 4;
            }
        } else
        {
            return 2;
        }
    }

    /**
     * Sets up logging, then initialises and checks the license. The stored context is what lets
     * VODProcess initialise the filter and watermark codec. The return value is the verify result.
     */
    @Override
    public final boolean init(Context context, String licenseSet)
    {
        LogUtil.instance().initLogFile(context, LogUtil.LogLevel.INFO);
        LogUtil.instance().i(tag, "---------------   init   ------------------ ");
        LicenseVerifier.INSTANCE.init(context);
        this.context = context;
        return LicenseVerifier.INSTANCE.verify(licenseSet);
    }

    /**
     * Runs on the caller's thread while VODProcess is blocked in native code. It asks native to
     * stop and deletes the output file. The finally block in VODProcess then clears the job state.
     */
    @Override
    public final void stopVODProcess()
    {
        LogUtil.instance().i(tag, "---------------   stopVODProcess   ------------------ ");
        if (!LicenseVerifier.INSTANCE.verified)
        {
            LogUtil.instance().e(tag, "stopVODProcess but not verify : ");
            return;
        }

        if (isTranscoding)
        {
            LogUtil.instance().i(tag, "FfmpegTranscodingInterrupt");
            TranscodingNative.FfmpegTranscodingInterrupt();
            if (outFilePath != null)
            {
                File file = new File(outFilePath);
                if (!file.delete())
                {
                    LogUtil.instance().w(tag, "delete " + outFilePath + " failed");
                }
            }
        }
    }

    /**
     * Only drops the Context. The license state stays, so later jobs still run but skip codec
     * initialisation.
     */
    @Override
    public final void unInit()
    {
        LogUtil.instance().i(tag, "---------------   unInit   ------------------ ");
        context = null;
    }

    /**
     * Parses metadata without a license check. A file that cannot be parsed gives null, as the
     * null checks in doShortVideoProcess show.
     */
    @Override
    public final MediaMetadata.MetaData getMediaInfo(String streamUrl) throws IOException
    {
        MediaMetadata parse = new MediaMetadata();
        return parse.parse(streamUrl);
    }
}
