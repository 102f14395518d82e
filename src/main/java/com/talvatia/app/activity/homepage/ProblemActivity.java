/*
 * Collects a text feedback entry with up to three optional pictures and submits it. Pictures come
 * from the multi-image selector, are compressed by Luban, and are shown as thumbnails one third of
 * the row wide; the compressed paths are the ones that get previewed and uploaded. On submit, the
 * network and the text are checked and a loading dialog is shown. If pictures were ever picked,
 * they are uploaded first and the result comes back through mHandler, which then calls initData.
 * Otherwise initData posts the feedback straight away. Every outcome path dismisses the shared
 * dialog, and only a response containing "save_suc" closes the screen.
 */
package com.talvatia.app.activity.homepage;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.MainFeedPicPreViewActivity;
import com.talvatia.app.bean.clouddoctor.ImageInfo;
import com.talvatia.app.net.DoctorCmd;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.app.view.ContainsEmojiEditText;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ProblemActivity extends BaseActivity implements View.OnClickListener {
    /**
     * This is the one shared loading dialog. It is shown on submit and when compression starts,
     * and it is replaced on each show, so every callback must dismiss the current instance.
     */
    private Dialog myDialog = null;
    private LinearLayout picLayout;
    /**
     * This is one third of picLayout's width, set after layout in initLayoutPicture. It stays 0
     * until then, so thumbnails drawn earlier would have zero size.
     */
    private int eachWidth = 0;
    private ContainsEmojiEditText inputEdit;
    private String question;
    /**
     * This is set only in onActivityResult. Whether it is non-null, not its size, decides at
     * submit time whether the upload step runs first.
     */
    private List<File> mFileList;
    /**
     * Holds the original picked paths. It is kept position-aligned with lubanlistUrl, and a
     * thumbnail's close button removes the same index from it.
     */
    private ArrayList<String> listUrl;
    /**
     * Holds the compressed file paths. It drives the thumbnails, the preview and the upload, and
     * its size controls whether the add tile is shown.
     */
    private ArrayList<String> lubanlistUrl;
    /**
     * This is the message code the upload result is sent with. handleMessage ignores any message
     * whose what differs from it.
     */
    private final int request_picture_what = 13;
    /**
     * The request code for the image selector; onActivityResult only reacts to results carrying
     * it.
     */
    private static final int REQUEST_IMAGE = 50;

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("问题反馈");
        initView();
        initLayoutPicture();
    }
    private void initView() {
        picLayout = (LinearLayout) findViewById(R.id.picLayout);
        inputEdit= (ContainsEmojiEditText) findViewById(R.id.inputEdit);
        findViewById(R.id.submitBtn).setOnClickListener(this);
        // Limits the description to 200 characters at input time, so the submit check only has to
        // enforce the lower bound.
        InputFilter[] filters = {new InputFilter.LengthFilter(200)};
        inputEdit.setFilters(filters);
    }

    @Override
    protected void onLoadData2Remote() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submitBtn) {
            // Checked before the dialog is shown, so a missing connection returns with nothing
            // left to dismiss.
            if (!NetUtils.isNetworkconnected(this)) {
                ToastUtils.popUpToast(R.string.app_connection_failed);
                return;
            }
            question=inputEdit.getText().toString().trim();
            if (question.equals("")){
                ToastUtils.popUpToast("请输入描述内容!");
                return;
            }
            // Trimmed text of 15 characters or fewer is rejected, so at least 16 are needed; for
            // example, 15 characters plus surrounding spaces still fails.
            if (question.length()<=15){
                ToastUtils.popUpToast("描述内容不能少于15汉字!");
                return;
            }
            // The dialog is shown before branching, and the path taken (upload callback or request
            // callback) is responsible for dismissing it.
            myDialog = DialogUtils.showRefreshDialog(this);
            if (mFileList!=null){
                initPic();
            }else{
                initData();
            }
        }
    }


    /**
     * 上传图片
     */
    private void initPic() {
        // Uploads the compressed paths, not the originals; the result comes back to mHandler.
        DoctorCmd.INSTANCE.uploadPictureConsulation(this, "feedback", PrefUtilsData.getUserId(), lubanlistUrl, mHandler, request_picture_what);
    }
    private void initData(){
        JSONObject obj=new JSONObject();
        try {
            obj.put("page","page");
            obj.put("rows","10");
            // Sends the untrimmed edit text rather than the trimmed question field; page, rows and
            // type are fixed values for every submission.
            obj.put("question",inputEdit.getText().toString());
            obj.put("type","2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON body is posted as a string under request code "660300". The three callbacks
        // below each dismiss the dialog first.
        RestApi.getInstance().postElse("660300", obj.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                // An empty response only dismisses the dialog and returns, with no toast and
                // without closing the screen.
                myDialog.dismiss();
                if (result.isEmpty())
                    return;
                try {
                    // Success is judged by the substring "save_suc" appearing anywhere in the
                    // response; only then does the screen finish.
                    if (!result.contains("save_suc")){
                        ToastUtils.popUpToast("提交失败!");
                    }else{
                        ToastUtils.popUpToast("提交成功!");
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFail() {
                myDialog.dismiss();
                ToastUtils.popUpToast(ProblemActivity.this.getResources().getString(R.string.no_data_serve));
            }
            @Override
            public void netUnlink() {
                myDialog.dismiss();
                ToastUtils.popUpToast(ProblemActivity.this.getResources().getString(R.string.no_data_net));
            }
        });
    }
    /**
     * 处理图片上传结果，成功后提交反馈
     */
    private Handler mHandler = new Handler() {
        @Override
        // 当有消息发送出来的时候就执行Handler的这个方法
        public void handleMessage(Message msg) {
            // Reached when the upload started in initPic reports back. A null obj is treated as a
            // timeout, and a JSON error or a missing picUploadState dismisses the dialog without a
            // toast.
            if (msg.what == request_picture_what) {
                try {
                    if (msg.obj != null) {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        String state = jsonObject.getString("picUploadState");
                        // On "add_suc" the dialog is left open on purpose, because initData's
                        // callbacks dismiss it once the feedback post finishes.
                        if (state.equals("add_suc")) {
                            initData();
                        } else {
                            ToastUtils.popUpToast("图片上传失败!");
                            if (myDialog!=null){
                                myDialog.dismiss();
                            }
                        }
                    } else {
                        if (myDialog!=null){
                            myDialog.dismiss();
                        }
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (myDialog!=null){
                        myDialog.dismiss();
                    }
                }
            }
        }
    };
    @Override
    public int setLayoutResource() {
        return R.layout.activity_problem;
    }

    private void initLayoutPicture() {
        if (listUrl == null) {
            listUrl = new ArrayList<String>();
        }
        if (lubanlistUrl == null) {
            lubanlistUrl = new ArrayList<String>();
        }
        // Posting defers the width read until picLayout has been laid out. For example, a 900 px
        // wide row gives 300 px square cells.
        picLayout.post(new Runnable() {
            @Override
            public void run() {
                int width = picLayout.getWidth();
                eachWidth = width / 3;
                showLayoutPicture();
            }
        });
    }


    private void showLayoutPicture() {
        // The whole row is rebuilt from lubanlistUrl on every call, so indexes captured in the
        // listeners always match the current list.
        picLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(eachWidth, eachWidth);
        for (int i = 0; i < lubanlistUrl.size(); ++i) {

            View v = LayoutInflater.from(ProblemActivity.this).inflate(R.layout.cl_pic_layout_item, null);
            final ImageView picImageView = (ImageView) v.findViewById(R.id.picImageView);
            ImageView closeImageView = (ImageView) v.findViewById(R.id.closeImageView);
            //加载图片
            final int finalI = i;
            final String uri = lubanlistUrl.get(i);

            // Decodes the compressed file at full size for the thumbnail; a path that cannot be
            // decoded gives a null bitmap and an empty image.
            Bitmap bitmap = BitmapFactory.decodeFile(uri);
            picImageView.setImageBitmap(bitmap);

            closeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the compressed path by value and the original by the same index,
                    // then redraws so the remaining tiles get fresh indexes.
                    lubanlistUrl.remove(uri);
                    listUrl.remove(finalI);
                    showLayoutPicture();
                }
            });

            // Tapping a thumbnail opens the preview with every compressed path, starting at the
            // tapped position.
            picImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //大图预览
                    MainFeedPicPreViewActivity.jumpTo(ProblemActivity.this, getImageInfos(), finalI, "");
                }
            });

            picLayout.addView(v, params);
        }

        // The add tile appears only while fewer than three pictures are shown; with three, the row
        // holds just the thumbnails.
        if (lubanlistUrl.size() < 3) {
            View v = LayoutInflater.from(ProblemActivity.this).inflate(R.layout.cl_pic_layout_add_item, null);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPictureSelect();
                }
            });

            picLayout.addView(v, params);
            // With no pictures yet, an extra empty container is added after the add tile, and it
            // also opens the picker when tapped.
            if (lubanlistUrl.size()==0){
                LinearLayout btn=new LinearLayout(this);
                btn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT));;
                btn.setGravity(Gravity.CENTER_VERTICAL);
                btn.setOrientation(LinearLayout.VERTICAL);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPictureSelect();
                    }
                });
                picLayout.addView(btn);
            }
        }
    }

    /**
     * 获取大图预览图片信息
     */
    private List<ImageInfo> getImageInfos() {
        // Wraps each compressed path as the big-image URL of an ImageInfo, keeping the same order,
        // so the preview's index matches the thumbnail's index.
        List<ImageInfo> result = new ArrayList<ImageInfo>();
        for (String url : lubanlistUrl) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setBigImageUrl(url);
            result.add(imageInfo);
        }
        return result;
    }

    public void showPictureSelect() {
        // 打开图片selector
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 最大图片选择数量
        intent.putExtra("max_select_count", 3);
        // 选择模式
        intent.putExtra("select_count_mode", 1);

        // The picker is capped at three with the camera shown; the chosen paths come back in
        // onActivityResult under REQUEST_IMAGE.
        startActivityForResult(intent, REQUEST_IMAGE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current pictures and lists unchanged.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            //获取选择的图片
            ArrayList<String> returnResult = data.getStringArrayListExtra("select_result");

            // A new pick replaces all three lists instead of appending to them, so the
            // three-picture cap from the picker still holds.
            listUrl = new ArrayList<String>();
            lubanlistUrl = new ArrayList<String>();
            mFileList = new ArrayList<File>();
            for (int i = 0; i < returnResult.size(); ++i) {
                mFileList.add(new File(returnResult.get(i)));
                listUrl.add(returnResult.get(i));
            }

            // Compression runs asynchronously. onStart shows the dialog, and onSuccess appends the
            // compressed paths and redraws.
            Luban.compress(this, mFileList)
                    .putGear(3)
                    .launch(new OnMultiCompressListener() {
                        @Override
                        public void onStart() {
                            myDialog = DialogUtils.showRefreshDialog(ProblemActivity.this);
                        }

                        @Override
                        public void onSuccess(List<File> fileList) {
                            myDialog.dismiss();
                            for (int i = 0; i < fileList.size(); ++i) {
                                String url = fileList.get(i).getAbsolutePath();
                                lubanlistUrl.add(url);
                            }
                            showLayoutPicture();
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // On failure the dialog is dismissed, but lubanlistUrl stays as it was
                            // cleared above, while mFileList keeps the new files.
                            myDialog.dismiss();
                            ToastUtils.popUpToast("图片压缩异常");
                        }
                    });

            // Runs right after compression is launched, so it draws whatever lubanlistUrl holds at
            // this moment; onSuccess redraws again once the compressed paths are in.
            showLayoutPicture();

        }
    }
}
