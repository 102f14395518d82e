/*
 * Lets the user replace their avatar by picking or shooting one image, cropping it square, and
 * uploading it. onClick launches MultiImageSelectorActivity limited to one image, and
 * onActivityResult passes the chosen path to the system crop action. The cropped Bitmap comes back
 * inside the result intent, is shown at once, and is sent by submitPhotoData as Base64 PNG. The
 * Handler reads the server's state and either sets result REFUSH_PHOTO for the caller or restores
 * the stored photo.
 */
package com.talvatia.app.activity.slidingmenu;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.net.UserCmd;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.image.ImageControl;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;
import com.talvatia.basic.utils.window.WindowUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置头像
 */
public class Jf_ChangePhotoActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_select_photo, tv_take_photo;
    private ImageView user_photo;
    /**
     * Request code for the selector result; CAMERA_CROP_DATA marks the crop result that follows
     * it.
     */
    private static final int REQUEST_IMAGE = 50;
    private Intent intent_pic;
    private int selectedMode;
    private static final int CAMERA_CROP_DATA = 51;
    private final int request_upload_what = 12;
    private Dialog myDialog;
    /**
     * Result code handed to setResult after a successful upload.
     */
    private int REFUSH_PHOTO = 101;
    /**
     * The last cropped image; it stays null until a crop returns data.
     */
    private Bitmap avterBitmap;

    @Override
    public int setLayoutResource() {
        return R.layout.change_photo_activity;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("设置头像");
        initView();
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onLoadData2Remote() {

    }

    private void initView() {
        tv_select_photo = (TextView) findViewById(R.id.tv_select_photo);
        tv_select_photo.setOnClickListener(this);
        tv_take_photo = (TextView) findViewById(R.id.tv_take_photo);
        tv_take_photo.setOnClickListener(this);
        user_photo = (ImageView) findViewById(R.id.user_photo);
        // Width and height are both the screen width, so the avatar area is square.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowUtils.getScreenWidth(this), WindowUtils.getScreenWidth(this));
        user_photo.setLayoutParams(params);
        showPhoto();
    }


    /**
     * Loads the saved middle-size photo URL over a placeholder chosen by gender: 1 uses head_pic,
     * and any other value uses head_pic2.
     */
    private void showPhoto() {
        String url = PrefUtilsData.getPhotoMiddle();
        if (PrefUtilsData.getGender() == 1) {
            ImageControl.getInstance().showImage(user_photo, R.mipmap.head_pic, url);
        } else {
            ImageControl.getInstance().showImage(user_photo, R.mipmap.head_pic2, url);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_photo:
                // 单选
                selectedMode = 0;
                intent_pic = new Intent(this, MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent_pic.putExtra("show_camera", true);
                // 最大可选择图片数量
                intent_pic.putExtra("max_select_count", 1);
                // 选择模式
                intent_pic.putExtra("select_count_mode", selectedMode);
                startActivityForResult(intent_pic, REQUEST_IMAGE);
                break;
            case R.id.tv_take_photo:
                // 单选
                selectedMode = 0;
                intent_pic = new Intent(this, MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent_pic.putExtra("show_camera", true);
                // 最大可选择图片数量
                intent_pic.putExtra("max_select_count", 1);
                // 选择模式
                intent_pic.putExtra("select_count_mode", selectedMode);
                // This extra is the only difference from the select branch: it asks the selector
                // to open the camera directly.
                intent_pic.putExtra("jumpToCamera", true);
                startActivityForResult(intent_pic, REQUEST_IMAGE);
                break;

            default:
                break;
        }

    }

    private void submitPhotoData() {
        // Without a cropped bitmap, nothing is uploaded.
        if (avterBitmap == null) {
            ToastUtils.popUpToast(R.string.app_toast_update_head_not_happen);
        } else {
            // The network is checked before the dialog is created, so going offline leaves no
            // dialog open.
            if (!NetUtils.isNetworkconnected(this)) {
                ToastUtils.popUpToast(R.string.app_connection_failed);
                return;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG ignores the quality value; the bytes are then Base64-encoded with DEFAULT flags,
            // which wrap the output into lines.
            avterBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] byteArray = baos.toByteArray();
            String attachment = Base64.encodeToString(byteArray, Base64.DEFAULT);//图片真实数据
            // Kept in myDialog so the Handler can dismiss it when the reply arrives.
            myDialog = DialogUtils.showRefreshDialog(this);
            UserCmd.INSTANCE.uploadUserPhoto(attachment, this, mHandler, request_upload_what);
        }
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case request_upload_what:
                    // A reply with no obj is treated as a connection failure; myDialog is
                    // null-checked only on that path.
                    if (msg != null && msg.obj != null) {
                        try {
                            // Dismissed before parsing, so the dialog closes even when the JSON is
                            // malformed.
                            myDialog.dismiss();
                            JSONObject object = new JSONObject(msg.obj.toString());
                            String state = object.getString("state");
                            // Only these three states are handled; any other state closes the
                            // dialog with no toast and no result.
                            if (state.equals("suc_photo")) {
                                ToastUtils.popUpToast(R.string.app_toast_update_head_suc);
                                setResult(REFUSH_PHOTO);
                            } else if (state.equals("err_photo_001")) {
                                // Puts the stored photo back, since the preview already shows the
                                // rejected bitmap.
                                showPhoto();
                                ToastUtils.popUpToast(R.string.app_toast_update_head_err);
                            } else if (state.equals("err_photo_002")) {
                                showPhoto();
                                ToastUtils.popUpToast(R.string.app_toast_update_head_err_post_check_not_head);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.app_toast_update_head_out_connection_err);
                        if (myDialog != null) {
                            myDialog.dismiss();
                        }

                    }

                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
                // 获取返回的图片列表
                ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                Intent intent = new Intent();
                // Asks the system crop action for a 1:1 crop at 320x320, returned inside the
                // result intent's "data" extra.
                intent.setAction("com.android.camera.action.CROP");
                intent.setDataAndType(Uri.fromFile(new File(paths.get(0))), "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 320);
                intent.putExtra("outputY", 320);
                intent.putExtra("return-data", true);
                startActivityForResult(intent, CAMERA_CROP_DATA);
            } else if (requestCode == CAMERA_CROP_DATA && resultCode == RESULT_OK) {
                // RESULT_OK with null data is reported as cancelled, and nothing is uploaded.
                if (data != null) {
                    avterBitmap = (Bitmap) data.getParcelableExtra("data");
                    user_photo.setImageBitmap(avterBitmap);
                    submitPhotoData();
                } else {
                    ToastUtils.popUpToast("已取消修改");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.popUpToast(R.string.app_toast_update_head_err);
        }
    }

}
