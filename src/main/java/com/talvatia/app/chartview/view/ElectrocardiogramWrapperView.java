/*
 * Shows a long image in a chart card that scrolls sideways, loading it over HTTP with a progress
 * bar on top. initView nests a LongImageView inside a LinearLayout inside a HorizontalScrollView
 * and inflates the progress bar into this view. showPhoto downloads the bytes on a worker thread
 * and stores them in the static sLruCache under the URL, then sends the URL to mHandler. On the
 * handler's thread, mHandler removes that cache entry and passes it to the image view, whose
 * success callback hides the progress bar. A failed download or an empty path also hides it; clone
 * builds a copy that downloads mFilePath again.
 */
package com.talvatia.app.chartview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.talvatia.app.chartview.R;
import com.talvatia.app.chartview.activity.ChartViewShowActivity;
import com.talvatia.app.chartview.base.BaseChartView;
import com.talvatia.basic.utils.string.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * <p>心电图封装类.本封装类只支持图片的显示，因此对外的接口只有设置标题和显示图片的方法。</p>
 *
 */
public class ElectrocardiogramWrapperView extends BaseChartView<ElectrocardiogramWrapperView> {

    /**
     * Outer container handed to addCustomView, so a wider image can scroll horizontally.
     */
    private HorizontalScrollView mHorizontalScrollView;

    /**
     * Only child of the scroll view; it holds mImageView.
     */
    private LinearLayout mLinearLayout;

    private LongImageView mImageView;
    //网络下载图片的缓存对象
    private static LruCache<String, InputStream> sLruCache = new LruCache<>(1024 * 1024 * 1024);
    //进度条
    private ProgressBar mProgressView;
    //图片的文件路径
    private String mFilePath;


    /**
     * initView runs right after super, so every child view exists before any public method can
     * touch it.
     */
    public ElectrocardiogramWrapperView(Context context) {
        super(context);
        initView();
    }

    protected void initView() {
        setTitle("我的心电图");
        setBottomRightTitle("25mm/s 10mm/mv 缩放 100%");
        mHorizontalScrollView = new HorizontalScrollView(getContext());
        mLinearLayout = new LinearLayout(getContext());
        mHorizontalScrollView.addView(mLinearLayout);
        mImageView = new LongImageView(getContext());
        // The download ends by hiding the progress bar only when the image view reports success.
        mImageView.setOnImageSuccessListener(new LongImageView.ImageSuccessListener() {
            @Override
            public void onImageSuccessListener() {
                hideProgress();
            }
        });
        mLinearLayout.addView(mImageView);
        addCustomView(mHorizontalScrollView);
        //初始化进度条
        LayoutInflater.from(getContext()).inflate(R.layout.loading_progress, this);
        // The layout was inflated with this view as root, so findViewById finds the bar among this
        // view's own children; it must exist before hideProgress can run.
        mProgressView = (ProgressBar) findViewById(R.id.loading_progressBar);
        //点击背景跳转到专门显示的页面
        setOnClickListener(new View.OnClickListener() {
            // A tap on the card hands this instance to ChartViewShowActivity.showView.
            @Override
            public void onClick(View v) {
                ChartViewShowActivity.showView(ElectrocardiogramWrapperView.this);
            }
        });
    }

    /**
     * Overridden so taps on the scroll view and layout run the same action; both must already
     * exist, which initView ensures by creating them before it sets the listener.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        //对子控件也设置监听器
        mLinearLayout.setOnClickListener(l);
        mHorizontalScrollView.setOnClickListener(l);
        super.setOnClickListener(l);
    }

    /**
     * <p>功能描述：隐藏进度条</p>
     */
    private void hideProgress() {
        mProgressView.setVisibility(GONE);
    }

    /**
     * <p>功能描述：展示图片</p>
     *
     * @param path 图片的路径
     */
    public void showPhoto(final String path) {
        // An empty path leaves mFilePath unchanged, so clone still uses the last non-empty path.
        if (StringUtils.isEmpty(path)) {
            hideProgress();
            return;
        }
        // Kept so clone can start its own download of the same image.
        this.mFilePath = path;
        //开启子线程,访问网络获取图片
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(path);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    // The connection attempt gives up after 5000 ms; the timeout lands in the
                    // catch below.
                    connection.setConnectTimeout(5000);
                    connection.setRequestMethod("GET");
                    connection.setDoInput(true);
                    // HttpURLConnection throws from getInputStream for error statuses, which also
                    // ends in the catch and hides the progress bar.
                    InputStream inputStream = connection.getInputStream();
                    try {
                        if (connection.getResponseCode() == 200) {
                            // The cache holds in-memory, single-use streams keyed by path; each entry
                            // is removed when it is shown, and the LruCache size counts entries, not
                            // bytes, because sizeOf is not overridden.
                            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                            // Copies the whole body into memory in 8 KB chunks until read returns
                            // -1.
                            byte[] chunk = new byte[8192];
                            int read;
                            while ((read = inputStream.read(chunk)) != -1) {
                                buffer.write(chunk, 0, read);
                            }
                            sLruCache.put(path, new ByteArrayInputStream(buffer.toByteArray()));
                            Message message = mHandler.obtainMessage();
                            message.what = 0;
                            // The path goes with the message so the handler removes the same cache
                            // key.
                            message.obj = path;
                            mHandler.sendMessage(message);
                        }
                    } finally {
                        // Runs whether or not the status was 200 and whether or not reading threw.
                        inputStream.close();
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    // The catch runs on the worker thread, so the view change is posted to
                    // mHandler's thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                        }
                    });
                    e.printStackTrace();
                }
            }

        }).start();
    }

    /**
     * 接受子线程消息的handler,处理主要的显示心电图图片任务
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that builds this view, so
        // setImage runs there.
        @Override
        public void handleMessage(Message msg) {
            // If the entry was evicted between put and this message, remove returns null and that
            // null is passed to setImage.
            mImageView.setImage(sLruCache.remove(msg.obj.toString()));
        }
    };

    @Override
    public ElectrocardiogramWrapperView clone() {
        // The copy is not fixed height, keeps the title and starts a fresh download rather than
        // sharing the image already shown.
        ElectrocardiogramWrapperView chartView = new ElectrocardiogramWrapperView(getContext());
        chartView.setFixHeight(false);
        chartView.setTitle(mTitle);
        chartView.showPhoto(mFilePath);
        return chartView;
    }
}
