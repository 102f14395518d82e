/*
 * Opens a full-screen image viewer over a list of ImageInfo that jumpTo stores in static fields,
 * starting at a given index. initData shows a single image in a standalone PhotoView, or otherwise
 * builds one PhotoView page per image inside a ViewPager. A page's image is loaded by setImageInfo
 * only when that page is selected, or by the change listener's constructor for the starting page.
 * An image comes from the in-memory cache, from an async decode of the local file, or from a chat
 * attachment download. Any successful download makes the back press return RESULT_OK, and tapping
 * a photo closes the viewer.
 */
package com.talvatia.app.activity.friendchat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.EaseImageCache;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.ImageUtils;
import com.talvatia.app.R;
import com.talvatia.app.bean.clouddoctor.ImageInfo;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.friendutils.EaseLoadingImgUtils;
import com.talvatia.app.view.PhotoViewPager;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PreviewActivity  extends BaseActivity implements PhotoViewAttacher.OnPhotoTapListener {

    private static final String TAG = "PreviewActivity";
    PhotoView photoView;
    PhotoViewPager viewPager;

    TextView viewpager_num;
    int default_res = R.mipmap.service_detail;

    private List<View> views = null;




    /**
     * imageInfo and pager_index are static so that jumpTo can hand them over without intent
     * extras. initData reads them when the activity loads.
     */
    private static List<ImageInfo> imageInfo;


    private static int pager_index;


    public static void jumpTo(Context context, List<ImageInfo> list, int position) {
        AppUtils.open(context, PreviewActivity.class);
        imageInfo = list;
        pager_index = position;
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    private Activity mActivity;


    @Override
    protected void onInitView() {
        findViewById(R.id.preview_show_backImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mActivity = this;
        viewPager = (PhotoViewPager) findViewById(R.id.viewpager_preview);
        photoView = (PhotoView) findViewById(R.id.touch_preview);
        viewpager_num = (TextView) findViewById(R.id.viewpager_num);
        // Screen size is measured here because downloadImage later uses it to scale decoded
        // bitmaps.
        getWidthOrHeight();
    }

    @Override
    protected void onLoadData2Remote() {
        initData();
        hideBottomUIMenu();
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_preview;
    }



    //初始化图片界面
    public void initData() {

        LayoutInflater inflater = LayoutInflater.from(mActivity);


        List<PhotoView> touch = new ArrayList<PhotoView>();
        views = new ArrayList<View>();
        if (null!=imageInfo) {

            int imagesize = imageInfo.size();

            //如果是一张图片 则隐藏 ViewPager
            if (imagesize == 1) {
                viewPager.setVisibility(View.GONE);
                photoView.setVisibility(View.VISIBLE);
                photoView.setOnPhotoTapListener(this);
                setImageInfo(imageInfo.get(0), photoView);
                viewpager_num.setText("1/1");
            } else {
                viewPager.setVisibility(View.VISIBLE);
                photoView.setVisibility(View.GONE);

                // The counter is one-based. For example, pager_index 2 with 5 images reads "3/5".
                viewpager_num.setText((pager_index+1) + "/" + imageInfo.size());

                //多张图片处理
               for(int i=0 ; i<imagesize;i++){
                   View vw = inflater.inflate(R.layout.item_viewpager_preview, null, false);
                   PhotoView imageTouchView = (PhotoView) vw.findViewById(R.id.vp_touch_imgview);
                   imageTouchView.setOnPhotoTapListener(this);
                   views.add(vw);

                   touch.add(imageTouchView);
               }

                PagerAdapter mPagerAdapter = new PreviewAdapter(views);
                viewPager.setAdapter(mPagerAdapter);
                viewPager.setCurrentItem(pager_index);
                // The listener constructor loads the starting page at once, because setCurrentItem
                // before the listener is attached does not report a selection.
                viewPager.setOnPageChangeListener(new PreViewPageChangeListener(touch,pager_index));

            }
        }
    }



    @Override
    public void onPhotoTap(View view, float x, float y) {
        // Tapping the photo itself closes the viewer, the same as the back arrow.
        finish();
    }

    public void onOutsidePhotoTap() {

    }


    /**
     * Pages are the pre-inflated views themselves. instantiateItem returns the view as the page
     * key, which is why isViewFromObject can compare by identity.
     */
    private class PreviewAdapter extends PagerAdapter {
        private List<View> list;

        public PreviewAdapter(List<View> list) {
            this.list = list;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(list.get(position));

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(list.get(position));
            return list.get(position);
        }

        @Override
        public int getCount() {
            if (list == null || list.size() == 0) {
                return 0;
            }
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }


     /**
      * isDownloaded is set once any download decodes successfully. onBackPressed uses it to decide
      * the result code.
      */
     private boolean isDownloaded;

    @SuppressLint("NewApi")
    private void downloadImage(final String msgId, final String localFilePath, final PhotoView image) {
        final File file = new File(localFilePath);
        // The temp file sits next to the target with a "temp_" prefix. For example, "/a/b/img.jpg"
        // gives "/a/b/temp_img.jpg".
        final String tempPath = file.getParent() + "/temp_" + file.getName();
        final EMCallBack callBack = new EMCallBack() {

            @Override
            public void onSuccess() {
                EMLog.e(TAG, "onSuccess");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On success, the temp file is renamed to the real path. The image is then
                        // decoded, scaled to at most the screen size, and cached under that path,
                        // so setImageInfo finds it in the cache next time.
                        File temp = new File(tempPath);
                        temp.renameTo(new File(localFilePath));
                        Bitmap bitmap = ImageUtils.decodeScaleImage(localFilePath, screenWidth, screenHeight);
                        if (bitmap == null) {
                            image.setImageResource(default_res);
                        } else {
                            image.setImageBitmap(bitmap);
                            // 保存图片
                            EaseImageCache.getInstance().put(localFilePath, bitmap);
                            isDownloaded = true;
                        }
                        if(isFinishing() || isDestroyed()) {
                            return;
                        }
                    }
                });
            }

            @Override
            public void onError(int error, String msg) {
                EMLog.e(TAG, "offline file transfer error:" + msg);
                // A failed transfer removes the partial temp file and shows the default
                // placeholder.
                File temp = new File(tempPath);
                if (temp.exists() && temp.isFile()) {
                    temp.delete();
                }
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if(isFinishing() || isDestroyed()) {
                            return;
                        }
                        image.setImageResource(default_res);
                    }
                });
            }

            @Override
            public void onProgress(final int progress, String status) {
                EMLog.d(TAG, "Progress: " + progress);
                getResources().getString(R.string.Download_the_pictures_new);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(isFinishing() || isDestroyed()) {
                            return;
                        }
                    }
                });
            }

        };
        // The message is looked up by the ID passed in, and the callback is attached before
        // downloadAttachment starts, so no status updates are missed.
        EMMessage msg = EMClient.getInstance().chatManager().getMessage(msgId);
        msg.setMessageStatusCallback(callBack);
        EMClient.getInstance().chatManager().downloadAttachment(msg);
    }

    private class PreViewPageChangeListener implements ViewPager.OnPageChangeListener {
       private List<PhotoView> touch;


        public PreViewPageChangeListener(List<PhotoView> touch,int position) {
            //移动到同一个Item 当前为0 第零项，可以不用回调，由于上来会调用这个方法
           this.touch = touch;
               // This loads the image for the initial position and sets the counter. Later pages
               // are loaded in onPageSelected, so pages next to the current one stay blank until
               // they are selected.
               setImageInfo(imageInfo.get(position), touch.get(position));
               viewpager_num.setText((position+1)+"/"+imageInfo.size());

        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            setImageInfo(imageInfo.get(position), touch.get(position));
            viewpager_num.setText((position+1)+"/"+imageInfo.size());


        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private void setImageInfo(ImageInfo imageInfo, PhotoView image){
        // The order of checks is: a local file goes through the cache and then an async decode
        // capped at 640x960; if there is no file, the thumbnail URL is used as the message ID for
        // a download; if that is also empty, the default image is shown.
        File file = new File(imageInfo.getBigImageUrl());
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            Bitmap bitmap = EaseImageCache.getInstance().get(uri.getPath());
            if (bitmap != null) {
                image.setImageBitmap(bitmap);
            } else {
                EaseLoadingImgUtils task = new EaseLoadingImgUtils(PreviewActivity.this, uri.getPath(), image, 640, 960);
                if (Build.VERSION.SDK_INT > 10) {
                    // On API levels above 10, decodes run on the thread pool, so several pages can
                    // load in parallel instead of queuing on the serial executor.
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } else {
                    task.execute();
                }
            }
        }else if(!TextUtils.isEmpty(imageInfo.getThumbnailUrl())){
            downloadImage(imageInfo.getThumbnailUrl(), imageInfo.getBigImageUrl(), image);
        } else {
            image.setImageResource(default_res);
        }
    }

    /**
     * On API 12 to 18 the decor view gets View.GONE as its visibility flags. On API 19 and above
     * the navigation and status bars are hidden in sticky immersive mode. Earlier versions are
     * left unchanged.
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                View v = this.getWindow().getDecorView();
                v.setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= 19) {
                //for new api versions.
                View decorView = getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(uiOptions);
            }
        }


    @Override
    public void onBackPressed() {
        // RESULT_OK tells the caller that at least one attachment was downloaded during this
        // viewing. Otherwise the default result is left.
        if (isDownloaded) {
            setResult(RESULT_OK);
        }
        finish();
    }

    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * 获取屏幕宽度和高度，单位为px
     */
    private void getWidthOrHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }
}
