/*
 * An Android screen for writing a text post with up to nine or five local pictures and publishing
 * it through PublishingDynamicsPresenter. The "type" extra set by jump picks the path: 2 publishes
 * a dynamic with a nine-picture cap, and any other value sends an interchange message with
 * relationId and actionId and a five-picture cap. Picked pictures are compressed into listUrl, and
 * showLayoutPicture redraws the grid from it. After the presenter reports that the text was saved,
 * the pictures in listUrl are uploaded through DoctorCmd, and mHandler receives that result and
 * either closes the screen or dismisses the progress dialog.
 */
package com.talvatia.app.activity.friendsCircle;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.FriendPicPreViewActivity;
import com.talvatia.app.activity.mine.MineActivity;
import com.talvatia.app.bean.clouddoctor.ImageInfo;
import com.talvatia.app.net.DoctorCmd;
import com.talvatia.app.presenter.friendcircle.PublishingDynamicsConstract;
import com.talvatia.app.presenter.friendcircle.PublishingDynamicsPresenter;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.view.ContainsEmojiEditText;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

import org.json.JSONObject;

/**
 * Serves as the presenter's View, the submit button's click listener and the editor's TextWatcher,
 * so all three callbacks share the fields below.
 */
public class PublishingDynamicsActivity extends BaseActivity<PublishingDynamicsPresenter> implements PublishingDynamicsConstract.View, View.OnClickListener, TextWatcher {

    /**
     * One request code serves two screens: the multi-image picker returns RESULT_OK, and
     * FriendPicPreViewActivity is told apart by result code 1.
     */
    private static final int REQUEST_IMAGE = 1;
    private TextView tv_back;
    private LinearLayout picLayout;
    private ContainsEmojiEditText order_remark_inputEdit;
    private Button submitBtn;
    /**
     * Stays 0 until the runnable posted in initLayoutPicture measures picLayout, so a grid drawn
     * before that has zero-sized cells.
     */
    private int eachWidth = 0;
    private ArrayList<String> paths;
    /**
     * Decoded from the first picture on each submit; only used to append width and height when
     * exactly one picture is attached.
     */
    private Bitmap mBitmap;
    /**
     * Local file paths of the attached pictures, used for the upload, the grid, the preview and
     * the size marker on submit.
     */
    private ArrayList<String> listUrl;
    private long lastClickTime;
    /**
     * Progress dialog shared by compression and upload; each new show replaces the previous
     * reference.
     */
    private Dialog myDialog;
    private final int request_picture_what = 13;

    private Handler mHandler = new Handler() {
        public void handleMessage(Message message) {

            // request_picture_what is the what passed to uploadPictureConsulation.
            if (message.what == request_picture_what) {
                // The message payload is parsed as JSON. A "picUploadState" of "add_suc" closes
                // the screen. Any other value, a null payload (shown as a connection timeout), or
                // a parse or missing-key exception dismisses the dialog and leaves the screen open
                // so the user can submit again.
                try {
                    if (message.obj != null) {
                        JSONObject result = new JSONObject(message.obj.toString());
                        if (result.getString("picUploadState").equals("add_suc")) {
                            ToastUtils.popUpToast("发布成功!");
                            finish();
                        } else {
                            ToastUtils.popUpToast("图片上传失败!");
                            if (myDialog != null) {
                                myDialog.dismiss();
                            }
                        }
                    } else {
                        if (myDialog != null)
                            myDialog.dismiss();
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                }
            }
        }
    };

    /**
     * The caller's simple class name is stored so getOrigin can check for MineActivity later;
     * relationId and actionId are only read on the interchange path.
     */
    public static void jump(Context context, Class originClass, String relationId, String actionId, int type) {
        Intent intent = new Intent(context, PublishingDynamicsActivity.class);
        intent.putExtra("origin", originClass.getSimpleName());
        intent.putExtra("type", type);
        intent.putExtra("relationId", relationId);
        intent.putExtra("actionId", actionId);
        context.startActivity(intent);
    }

    /**
     * 上一页面
     */
    public String getOrigin() {
        return getIntent().getStringExtra("origin");
    }

    @Override
    protected void onInitView() {
        // The right-hand title button closes the screen without publishing anything.
        tv_back = setDefaultTitle("发布动态").addRightTextButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        picLayout = (LinearLayout) bindView(R.id.ll_pic_layout);
        order_remark_inputEdit = (ContainsEmojiEditText) bindView(R.id.order_remark_inputEdit);
        order_remark_inputEdit.addTextChangedListener(this);
        submitBtn = (Button) bindView(R.id.submitBtn);
        // Starts gray because the editor is empty; onTextChanged swaps it. Only the colour
        // changes, and the empty check in onClick is what blocks empty posts.
        submitBtn.setBackground(getResources().getDrawable(R.drawable.btn_gray));
    }

    @Override
    protected void onLoadData2Remote() {
        // initLayoutPicture only posts its measuring runnable, so the new list assigned on the
        // next line is already in place when that runnable draws the grid.
        initLayoutPicture();
        listUrl = new ArrayList<String>();
    }

    @Override
    protected void setListener() {
        submitBtn.setOnClickListener(this);
    }

    @Override
    protected PublishingDynamicsPresenter onInitLogicImpl() {
        return new PublishingDynamicsPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Ignores a second click within 1000 ms and resets lastClickTime to 0. With clicks at 0,
        // 500 and 700 ms, the 500 ms click is dropped, and the 700 ms one is accepted because its
        // difference from 0 is the full current time.
        if (Math.abs(lastClickTime - System.currentTimeMillis()) < 1000) {
            lastClickTime = 0;
            return;
        }
        lastClickTime = System.currentTimeMillis();

        switch (id) {
            case R.id.submitBtn:
                if (listUrl.size() > 0) {
                    // Decodes the full image file into memory only to read its size; a path that
                    // cannot be decoded leaves mBitmap null, and then no size is appended.
                    mBitmap = BitmapFactory.decodeFile(listUrl.get(0).toString());
                }

                if (TextUtils.isEmpty(order_remark_inputEdit.getText().toString())) {
                    ToastUtils.popUpToast("请输入发布内容");
                } else {
                    // A missing "type" extra reads as 0, which takes the interchange branch.
                    if (getIntent().getIntExtra("type", 0) == 2) {
                        if (listUrl.size() == 1 && mBitmap != null) {
                            // With exactly one decodable picture its pixel size is appended
                            // after the marker "talvatiaPicSizeOnlyUse" as "width,height", e.g. text
                            // "hi" and a 800x600 image give "hi" + marker + "800,600". mBitmap
                            // comes from the decode just above, so the decode must stay before
                            // this branch.
                            mPresenter.getAddDynamic(order_remark_inputEdit.getText().toString() + "talvatiaPicSizeOnlyUse" + mBitmap.getWidth() + "," + mBitmap.getHeight());
                        } else {
                            mPresenter.getAddDynamic(order_remark_inputEdit.getText().toString());
                        }
                    } else {
                        if (listUrl.size() == 1 && mBitmap != null) {
                            // Same marker-plus-"width,height" suffix as the dynamic branch, sent
                            // with the relation and action ids from the launching intent.
                            mPresenter.sendActiveInterchange(getIntent().getStringExtra("relationId"), order_remark_inputEdit.getText().toString() + "talvatiaPicSizeOnlyUse" + mBitmap.getWidth() + "," + mBitmap.getHeight(), getIntent().getStringExtra("actionId"));
                        } else {
                            mPresenter.sendActiveInterchange(getIntent().getStringExtra("relationId"), order_remark_inputEdit.getText().toString(), getIntent().getStringExtra("actionId"));
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void notNetwork() {

    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_publishing_dynamics;
    }

    @Override
    public void setVisibility(boolean silentFlag) {

    }

    @Override
    public void onSuccessForGetActiveActionExchange(String id, final String actionId, int type) {
        // Text is published first; pictures are uploaded afterwards against the returned id, and
        // the result arrives in mHandler with what request_picture_what.
        if (listUrl.size() > 0) {
            // The dialog stays up until mHandler handles the upload result.
            myDialog = DialogUtils.showRefreshDialog(this);
            DoctorCmd.INSTANCE.uploadPictureConsulation(this, id, actionId, listUrl, mHandler, request_picture_what);
        } else {
            ToastUtils.popUpToast("发布成功");
            // Without pictures, a dynamic started from MineActivity returns to its dynamic tab
            // before closing; every other case just closes.
            if (type == 2) {
                if (MineActivity.class.getSimpleName().equals(getOrigin())) {
                    MineActivity.jumpByTag(getContext(), "jumpDynamicFragment");
                }
                finish();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Picker result: the chosen files are compressed with Luban's third gear, and the
            // outputs are appended to listUrl, so earlier pictures are kept. Null data throws
            // inside the try and is only logged.
            if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
                //图片地址的集合
                paths = data.getStringArrayListExtra("select_result");

                List<File> files = new ArrayList<File>();
                for (int i = 0; i < paths.size(); i++) {
                    File file = new File(paths.get(i));
                    files.add(file);
                }

                Luban.compress(PublishingDynamicsActivity.this, files)
                        .putGear(Luban.THIRD_GEAR)
                        .launch(new OnMultiCompressListener() {
                            @Override
                            public void onStart() {
                                myDialog = DialogUtils.showRefreshDialog(PublishingDynamicsActivity.this);
                            }

                            @Override
                            public void onSuccess(List<File> fileList) {
                                // myDialog was set in onStart, which the listener calls before
                                // onSuccess or onError.
                                myDialog.dismiss();
                                String outPutPath = "";
                                for (int i = 0; i < fileList.size(); i++) {
                                    outPutPath = fileList.get(i).getAbsolutePath();
                                    listUrl.add(outPutPath);
                                }
                                showLayoutPicture();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                myDialog.dismiss();
                                ToastUtils.popUpToast("图片压缩异常");
                            }
                        });
                // Redraws at once with the current list; the compressed pictures show up when
                // onSuccess redraws again.
                showLayoutPicture();

            } else if (requestCode == REQUEST_IMAGE && resultCode == 1) {
                // Preview result: the returned list replaces listUrl completely, so any change
                // made in the preview becomes the new attachment set.
                List<ImageInfo> smallImageUrls = (List<ImageInfo>) data.getSerializableExtra("photos");
                ArrayList<String> bigImgUrls = new ArrayList<>();
                for (int i = 0; i < smallImageUrls.size(); i++) {
                    bigImgUrls.add(smallImageUrls.get(i).bigImageUrl);
                }
                listUrl = bigImgUrls;
                // Clearing here is redundant with showLayoutPicture, which clears picLayout
                // itself.
                picLayout.removeAllViews();
                showLayoutPicture();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示布局图片
     */
    private void showLayoutPicture() {
        picLayout.removeAllViews();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(eachWidth, eachWidth);
        // Rows are size / 4 + 1, so the last row always exists to hold the add tile. For example,
        // 3 pictures give 1 row, 4 give 2 rows with the second holding only the add tile, and 9
        // give 3 rows with one picture in the last.
        int linearLayoutCount = listUrl.size() / 4;
        for (int i = 0; i < linearLayoutCount + 1; i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setLayoutParams(layoutParams);
            for (int j = 0; j < 4; j++) {
                // The item is inflated before the bounds check, and the break ends the row early,
                // so the last row holds only the remaining pictures.
                View itemView = LayoutInflater.from(this).inflate(R.layout.layout_fb_image, null);
                final ImageView imageView = (ImageView) itemView.findViewById(R.id.picImageView);
                final int index = i * 4 + j;
                if (index >= listUrl.size()) {
                    break;
                }
                // listUrl holds plain file paths, so the file scheme is added for Picasso; paths
                // returned by the preview are loaded the same way.
                Picasso.with(this).load("file://" + listUrl.get(index)).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final per cell, so each tap opens the preview at that picture's
                        // position in the full list.
                        FriendPicPreViewActivity.jumpTo(PublishingDynamicsActivity.this, getImageInfos(), index, "返回");
                    }
                });
                linearLayout.addView(itemView, lp);
            }
            picLayout.addView(linearLayout);
        }

        // The add tile's caps (9 for type 2, 5 otherwise) match max_select_count in
        // showPictureSelect; at the cap, the tile is left out.
        if (getIntent().getIntExtra("type", 0) == 2) {
            //显示添加图片的条目
            if (listUrl.size() < 9) {
                LinearLayout linearLayout = (LinearLayout) picLayout.getChildAt(linearLayoutCount);
                View addItemView = LayoutInflater.from(this).inflate(R.layout.cl_pic_layout_add_item, null);
                addItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPictureSelect();
                    }
                });
                linearLayout.addView(addItemView, lp);
            }
        } else {
            //显示添加图片的条目
            if (listUrl.size() < 5) {
                LinearLayout linearLayout = (LinearLayout) picLayout.getChildAt(linearLayoutCount);
                View addItemView = LayoutInflater.from(this).inflate(R.layout.cl_pic_layout_add_item, null);
                addItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPictureSelect();
                    }
                });
                linearLayout.addView(addItemView, lp);
            }
        }
    }

    /**
     * 初始化内部的图片布局
     */
    private void initLayoutPicture() {
        if (listUrl == null) {
            listUrl = new ArrayList<String>();
        }
        picLayout.post(new Runnable() {
            public void run() {
                // The width is only known after layout, which is why this runs in a posted
                // runnable. A 400 px layout with 20 px padding on each side gives 360 / 4 = 90 px
                // square cells.
                int maxWidth = picLayout.getWidth() - picLayout.getPaddingLeft() - picLayout.getPaddingRight();
                eachWidth = maxWidth / 4;
                showLayoutPicture();
            }
        });
    }

    /**
     * 获取ImageInfos集合
     */
    private List<ImageInfo> getImageInfos() {
        // Each path becomes an ImageInfo with only bigImageUrl set; the preview sends these back
        // under "photos", and onActivityResult reads bigImageUrl from them.
        List<ImageInfo> infos = new ArrayList<>();
        for (String imgUrl : listUrl) {
            ImageInfo info = new ImageInfo();
            info.setBigImageUrl(imgUrl);
            infos.add(info);
        }
        return infos;
    }

    public void showPictureSelect() {
        // 启动多图选择
        Intent intentMulti = new Intent(this, MultiImageSelectorActivity.class);
        // 显示相机
        intentMulti.putExtra("show_camera", true);
        // The picker gets the same cap as the grid's add tile, plus the number already attached
        // under "num".
        if (getIntent().getIntExtra("type", 0) == 2) {
            // 设置最大图片选择数量
            intentMulti.putExtra("max_select_count", 9);
        } else {
            // 设置最大图片选择数量
            intentMulti.putExtra("max_select_count", 5);
        }
        // 已有图片数量
        intentMulti.putExtra("num", listUrl.size());
        intentMulti.putExtra("select_count_mode", 1);
        startActivityForResult(intentMulti, REQUEST_IMAGE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty text turns the button green and empty text turns it gray; this is only a
        // visual cue.
        if (!TextUtils.isEmpty(s)) {
            submitBtn.setBackground(getResources().getDrawable(R.drawable.btn_green));
        } else {
            submitBtn.setBackground(getResources().getDrawable(R.drawable.btn_gray));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
