/*
 * Presenter for creating or editing an action together with one cover image. The image flow runs
 * in order: MultiImageSelectorActivity opens the picker, the host forwards its result to
 * onActivityResult, that launches the system cropper, and the crop result is saved to a file whose
 * path is kept in paths. saveAction and modifyAction post the form JSON. On success they hand
 * paths to DoctorCmd for upload, and the upload result comes back through the handler tagged with
 * SAVEPIC or MODIFYPIC, which then tells the View. paths and the one dialog field are the state
 * shared by these steps.
 */
package com.talvatia.app.presenter.square.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.activity.homesquare.ModifyNameActivity;
import com.talvatia.app.net.DoctorCmd;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.image.ImageControl;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;

public class IssueActionPresenter extends BasePresenter<IssueActionConstract.View> implements IssueActionConstract {

    /**
     * REQUEST_IMAGE and CAMERA_CROP_DATA are activity request codes. SAVEPIC and MODIFYPIC are
     * message codes passed to the upload, so the handler can tell which flow finished.
     */
    private static final int REQUEST_IMAGE = 50; //请求多图
    private static final int CAMERA_CROP_DATA = 51; //截图回调码
    private static final int SAVEPIC      = 1040;   //主题图片发布
    private static final int MODIFYPIC    = 1041;   //修改活动

    private Activity                        mActivity;
    private IssueActionConstract.View       view;
    private Gson                            gson;
    /**
     * Null until a crop result arrives, and set back to null by onDestroy. modifyAction reads null
     * as "no new image".
     */
    private ArrayList<String>               paths;          //图片路劲
    /**
     * One field shared by both requests, so a new request replaces it; each callback dismisses
     * whatever dialog is current.
     */
    private Dialog                          myDialog;

    public IssueActionPresenter(@NonNull IssueActionConstract.View view, Activity mActivity) {
        attachView(view);
        this.view       = view;
        this.mActivity  = mActivity;
        this.gson       = new Gson();
        // Runs at construction, so the image directory exists before any image is chosen.
        initTempFile();
    }

    @Override
    public void saveAction(final String jsonObject) {
        // Checked before the dialog is shown, so no dialog appears when offline.
        if (!NetUtils.isNetworkconnected(mActivity)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }
        myDialog = DialogUtils.showRefreshDialog(mActivity);
        RestApi.getInstance().postElse("211214", jsonObject, new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                IssueActionPresenter.this.myDialog.dismiss();
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    String     state      = jsonObject1.getString("state");
                    // On "suc" the View is not told yet: success is reported only after the image
                    // upload answers through the handler with SAVEPIC, and paths is passed as it
                    // stands.
                    if (state.equals("err_creAction_001")) {
                        ToastUtils.popUpToast("创建活动失败");
                    }else if(state.equals("suc")){
                        //上传主题图片
                        String              moduletypeId    = jsonObject1.getString("moduletypeId");
                        String              type            = jsonObject1.getString("type");
                        DoctorCmd.INSTANCE.uploadActionPictureConsulation(mActivity, type, moduletypeId, paths, handler, SAVEPIC);
                    }else{
                        ToastUtils.popUpToast("保存失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                IssueActionPresenter.this.myDialog.dismiss();
                ToastUtils.popUpToast("保存失败");
            }

            @Override
            public void netUnlink() {
                IssueActionPresenter.this.myDialog.dismiss();
                ToastUtils.popUpToast("保存失败，请求检查网络");
            }
        });
    }

    @Override
    public void modifyAction(final String jsonObject) {
        if (!NetUtils.isNetworkconnected(mActivity)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }
        myDialog = DialogUtils.showRefreshDialog(mActivity);
        RestApi.getInstance().postElse("211215", jsonObject, new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                IssueActionPresenter.this.myDialog.dismiss();
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    // The branch depends on paths, not on state. With a cropped image it uploads
                    // whatever state came back; without one, success needs state "suc". optString
                    // gives "" for a missing state, which falls through to the failure toast.
                    if(paths!=null){
                        String              moduletypeId    = jsonObject1.getString("moduletypeId");
                        String              type            = jsonObject1.getString("type");
                        DoctorCmd.INSTANCE.uploadActionPictureConsulation(mActivity, type, moduletypeId, paths, handler, MODIFYPIC);
                    }else if("suc".equals(jsonObject1.optString("state"))){
                        view.onSuccessForModifyAction();
                    }else{
                        ToastUtils.popUpToast("修改失败");
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                IssueActionPresenter.this.myDialog.dismiss();
                ToastUtils.popUpToast("修改失败");
            }

            @Override
            public void netUnlink() {
                IssueActionPresenter.this.myDialog.dismiss();
                ToastUtils.popUpToast("修改失败，请求检查网络");
            }
        });

    }

    @Override
    public void showModifyNameActivity(String title, String nickName, int number) {
        // The title and current name go in the extras "labelName" and "editName". number is the
        // request code, so the host's onActivityResult can tell which field was edited.
        Intent intent = new Intent(mActivity, ModifyNameActivity.class);
        intent.putExtra("labelName", title);
        intent.putExtra("editName", nickName);
        mActivity.startActivityForResult(intent, number);
    }

    /**
     * 公共方法
     * @param position      选择的位置
     * @param view          TextView控件
     * @param voiceArray    String数组
     * @param state         是否判断用户选了模式一还是模式二
     */
    @Override
    public void showCustomTextDialog(int position, TextView view, String[] voiceArray, final boolean state){
        // A view tag overrides the passed position and must be an integer string; tag "2" selects
        // position 2, and a non-numeric tag throws NumberFormatException.
        Object tag = view.getTag();
        if (tag != null) {
            position = Integer.parseInt(tag.toString());
        }
        // Only when state is true does closing the dialog ask the View to hide fields by action
        // type.
        if (state) {
            DialogUtils.showCustomTextDialog(mActivity, view, "请选择", voiceArray, position).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    IssueActionPresenter.this.view.isHideViewByActionType();
                }
            });
        }else{
            DialogUtils.showCustomTextDialog(mActivity, view, "请选择", voiceArray, position);
        }
    }

    @Override
    public void MultiImageSelectorActivity() {
        // Limited to one image in single mode, with the camera option shown.
        Intent intent = new Intent(mActivity, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        // 最大可选择图片数量
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
        // 选择模式
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
        mActivity.startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host Activity must forward its results here. Only the first selected path is used,
        // and the View gets the size check with null bytes before cropping starts.
        if (requestCode == REQUEST_IMAGE) {
            ArrayList<String> path    = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            File         imgFile = new File(path.get(0));
            view.getFileSize(getFileSize(imgFile), null);
            //把图片交给手机裁剪
            Intent intent = new Intent();
            // Asks for a square 320x320 crop. return-data true makes the cropper return the bitmap
            // in the "data" extra, which the CAMERA_CROP_DATA branch reads.
            intent.setAction("com.android.camera.action.CROP");
            intent.setDataAndType(Uri.fromFile(imgFile), "image/*");
            //设置宽高比例
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            //裁剪输出尺寸
            intent.putExtra("outputX", 320);
            intent.putExtra("outputY", 320);
            intent.putExtra("return-data", true);
            mActivity.startActivityForResult(intent, CAMERA_CROP_DATA);
        }else if (requestCode == CAMERA_CROP_DATA) {
            Bitmap extras = data.getParcelableExtra("data");
            // A new list on every crop, so only the latest cropped image is uploaded.
            paths = new ArrayList<>();
            paths.add(AppUtils.savePictureBitmap(extras));
            view.setImageBitmap(extras);
        }
    }

    /**
     * 获取拍照或者系统图片大小并判断
     */
    private boolean getFileSize(File imgFile) {
        // 5242880 is 5 × 1024 × 1024 bytes and the test is strict: a 5,242,879-byte file passes,
        // while exactly 5,242,880 or a 6,000,000-byte file fails. File.length() gives 0 for a
        // missing file, which passes.
        long fileLength = imgFile.length();
        Float fz = (float)fileLength;
        if (fz < 5242880){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void setImageForRoundedImageView(ImageView viewById, String portraitImg_s) {
        // Shows the image at portraitImg_s in the given view through ImageControl, passing
        // R.mipmap.camera as the resource argument.
        ImageControl.getInstance().showImage(viewById, R.mipmap.camera,portraitImg_s);
    }

    /**
     * 处理图片上传结果
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case SAVEPIC:
                    if (msg.obj != null) {
                        String str = msg.obj.toString();
                        view.onSuccessForSaveAction();
                    }else{
                        ToastUtils.popUpToast("上传主题图片失败");
                    }
                    break;
                case MODIFYPIC:
                    if (msg.obj!=null){
                        view.onSuccessForModifyAction();
                    }else{
                        ToastUtils.popUpToast("上传主题图片失败");
                    }
                    break;
                default:
                    break;

            }
        }
    };
    /**
     * The current time is put in front of this suffix, so a time of 12345 gives "12345mHead.jpg".
     */
    private String mPHOTO_FILE_NAME = "mHead.jpg";
    private long cureentTime;
    /**
     * temp file
     */
    private File tempFile;
    private String imgPath = "";
    private FileOutputStream fileOutStream = null;
    private void initTempFile() {
        cureentTime = System.currentTimeMillis();
        // A directory under the external storage root. mkdir creates only this one level, and its
        // result is not checked.
        String khImagesDir = Environment.getExternalStorageDirectory().getAbsoluteFile()+"/Kangbao";
        File khDir = new File(khImagesDir);
        if (!khDir.exists()) {
            khDir.mkdir();
        }
        tempFile = new File(khDir, cureentTime + mPHOTO_FILE_NAME);
    }

    @Override
    public void onDestroy() {
        // Dropping the path keeps a later modifyAction from uploading a stale image.
        paths = null;
    }


}
