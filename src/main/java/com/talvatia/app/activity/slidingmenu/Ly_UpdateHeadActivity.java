/*
 * Lets the user view and replace their profile picture. On start it shows the image at the path
 * saved under "photomiddle", or a placeholder. The modify button opens a chooser that offers
 * gallery picking plus every camera app. The picked or captured image goes to a crop activity,
 * which returns a 120x120 square bitmap. That bitmap is kept in headBitmap, shown at once, then
 * compressed, Base64-encoded and uploaded through ApiService, which reports back via the handler;
 * the save button repeats the upload with the same bitmap.
 */
package com.talvatia.app.activity.slidingmenu;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvatia.app.R;
import com.talvatia.app.net.ApiService;
import com.talvatia.app.util.DialogUtil;
import com.talvatia.app.util.NetworkUtil;
import com.talvatia.app.util.PreferenceUtil;
import com.talvatia.app.util.StorageUtil;
import com.talvatia.app.util.ToastUtil;
import com.talvatia.app.view.RoundImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ly_UpdateHeadActivity extends Activity implements View.OnClickListener {
    private ImageView backButton;
    private ImageView saveButton;

    private Button modifyHeadButton;

    private RoundImageView headImage;

    /**
     * Every camera intent writes to this fixed name in getImageDir(), and the pick branch rereads
     * it, so each capture overwrites the previous one.
     */
    private final String headFileName = "avter.png";

    /**
     * onActivityResult tells results apart by these codes: pick and crop are handled there, while
     * the upload code goes to ApiService with the handler.
     */
    private final int requestCodePick = 10;

    private final int requestCodeCrop = 11;

    private final int requestCodeUpload = 12;

    private final int requestCodeExtra = 13;

    // 用户名
    TextView userNameText;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;

    /**
     * Set only by handleCroppedBitmap, so it stays null until a crop succeeds; uploadHead checks
     * for that.
     */
    private Bitmap headBitmap;

    /**
     * Builds one capture intent per activity that answers ACTION_IMAGE_CAPTURE, each pinned to its
     * component and all writing to the same file, and adds them as extra choices next to a gallery
     * pick. With no camera app the list is empty and only the gallery is offered.
     */
    private Intent createImageChooserIntent(Context context) {

        List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);

        final PackageManager packageManager = context.getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(
                captureIntent, 0);

        for (ResolveInfo res : listCam) {
            final String pkgName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName,
                    res.activityInfo.name));
            intent.setPackage(pkgName);
            // The directory is made before the intent is handed out, so the camera has a place to
            // write; after the first pass mkdirs is skipped.
            File file = new File(getImageDir());
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(file, headFileName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            cameraIntents.add(intent);
        }
        final Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // 相册选择，相机作为附加选项
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "请选择");
        // EXTRA_INITIAL_INTENTS expects a Parcelable array, hence the sized Parcelable[] passed to
        // toArray.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));
        return chooserIntent;

    }

    private void initViews() {
        // 获取控件对象
        backButton = (ImageView) findViewById(R.id.iv_image1_touxiang);
        modifyHeadButton = (Button) findViewById(R.id.bt_modify_head);
        saveButton = (ImageView) findViewById(R.id.iv_image2_touxiang_save);
        headImage = (RoundImageView) findViewById(R.id.image_user_head);
        userNameText = (TextView) findViewById(R.id.userNameText);
        // 绑定监听
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        modifyHeadButton.setOnClickListener(this);
        headImage.setOnClickListener(this);

        // 头像显示选项
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(
                R.mipmap.user_update_photo)
                .showImageForEmptyUri(R.mipmap.user_update_photo)
                .showImageOnFail(R.mipmap.user_update_photo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // 加载网络图片
        loadHeadImage();

    }

    /**
     * 处理裁剪后返回的数据
     *
     * @param intent
     */
    private void handleCroppedBitmap(Intent intent) {
        Bundle extras = intent.getExtras();
        // 获取bitmap
        if (null != extras) {
            // The bitmap sits under "data" because cropImage asked for return-data; at 120x120 it
            // is small enough to travel in the result intent.
            headBitmap = extras.getParcelable("data");
            headImage.setImageBitmap(headBitmap);
            // 上传Bitmap
            uploadHead();
        }
    }

    /**
     * 修改头像后 保存头像地址
     *
     * @param response
     * @throws JSONException
     */
    private void saveHeadUrls(String response) throws JSONException {
        // "state" must be a string that holds a JSON array; getString throws JSONException if a
        // key is missing. Each element writes the same preference key, so with two elements the
        // second one's value is kept.
        JSONObject obj = new JSONObject(response);
        String headInfo = obj.getString("state");
        JSONArray urlsArray = new JSONArray(headInfo);
        for (int i = 0; i < urlsArray.length(); i++) {
            JSONObject urlObj = urlsArray.getJSONObject(i);
            PreferenceUtil.putString(this, "photomiddle",
                    urlObj.getString("photomiddle"));
        }

    }

    /**
     * 加载头像图片
     */
    final void loadHeadImage() {
        // Before any upload has been saved the default "" is used, so only the fixed host prefix
        // is requested.
        String middleHeadUrl = PreferenceUtil.getString(this, "photomiddle",
                "");
        imageLoader.displayImage("http://www.app-server.example" + middleHeadUrl,
                headImage, new HeadLoadListener(this));
    }

    /**
     * 上传图片
     */
    private void uploadHead() {
        // A save tap before any successful crop ends here with a toast.
        if (null == headBitmap) {
            ToastUtil.show(R.string.app_toast_update_head_not_happen);
            return;
        }
        // 检查网络连接
        if (!NetworkUtil.isConnected(this)) {
            ToastUtil.show(R.string.app_connection_failed);
            return;
        }
        // Bitmap 压缩为 PNG
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value 90 for this format.
        headBitmap.compress(Bitmap.CompressFormat.PNG, 90, baos);
        // 进行base64转换
        final String base64Head = Base64.encodeToString(baos.toByteArray(),
                Base64.DEFAULT);
        // 上传Base64格式头像
        progressDialog = DialogUtil.showProgressDialog(this);
        // The result arrives later through handler, tagged with requestCodeUpload; the progress
        // dialog is shown first.
        ApiService.getInstance().uploadHeadImage(base64Head, this, handler, requestCodeUpload);

    }

    // 加载一个progressDialog提示框
    Dialog progressDialog;

    Handler handler = new UpdateHeadHandler(this);

    private String getImageDir() {
        return StorageUtil.getRootPath() + "/images";
    }

    /**
     * A null uri does nothing. Otherwise it asks for a 1:1 crop scaled to 120x120 and returned
     * inline, with the result coming back under requestCodeCrop.
     */
    public void cropImage(Uri uri) {
        if (uri != null) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // 开启剪切
            intent.putExtra("crop", "true");

            // 指定高宽比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);

            // 保存尺寸
            intent.putExtra("outputX", 120);
            intent.putExtra("outputY", 120);

            // 是否返回数据
            intent.putExtra("return-data", true);

            startActivityForResult(intent, requestCodeCrop);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A camera given EXTRA_OUTPUT usually returns no data Uri, so the fixed file is rebuilt
        // and cropped; a gallery pick returns its content Uri. Cancelled results and unknown codes
        // fall through without effect.
        switch (requestCode) {
            case requestCodePick: // 单张图片
                if (resultCode == RESULT_OK) {
                    if (data == null || data.getData() == null) { // 说明从照相
                        Uri uri = Uri.fromFile(new File(getImageDir(), headFileName));
                        cropImage(uri);
                    } else { // 单张图片
                        Uri originalUri = data.getData();
                        cropImage(originalUri);
                    }

                }
                break;
            case requestCodeCrop: // 剪切操作完成
                // A cancelled crop leaves headBitmap and the shown image unchanged.
                if (resultCode == RESULT_OK && data != null) {
                    handleCroppedBitmap(data);
                }
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Only these three ids are handled; a click on any other view does nothing.
        switch (v.getId()) {
            case R.id.iv_image1_touxiang: // 返回
                finish();
                break;
            case R.id.iv_image2_touxiang_save: // 上传的是Bitmap
                uploadHead();
                break;
            case R.id.bt_modify_head: // 修改Button
                final Intent chooserIntent = createImageChooserIntent(Ly_UpdateHeadActivity.this);
                startActivityForResult(chooserIntent, requestCodePick);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById searches this content
        // view.
        setContentView(R.layout.modify_the_head_activity);
        // 初始化界面
        initViews();
    }

}
