/*
 * Lets the user write a complaint against an order and attach pictures, then submits it through
 * ComplaintPresenter. Button clicks are passed to the presenter by view id. commentInfo checks the
 * text; when pictures are attached, sendImg uploads them first and sendImgSuccess then submits the
 * text, otherwise the text is submitted at once; successInfo or errorInfo ends the flow. Pictures
 * picked in the selector return through onActivityResult, are compressed with Luban, and their
 * compressed paths replace listUrl, which showLayoutPicture draws as a row of thumbnails.
 */
package com.talvatia.app.activity.healthservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.MainFeedPicPreViewActivity;
import com.talvatia.app.presenter.healthservice.ComplaintConstract;
import com.talvatia.app.presenter.healthservice.ComplaintPresenter;
import com.talvatia.app.view.ContainsEmojiEditText;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

public class ComplaintActivity extends BaseActivity<ComplaintPresenter> implements View.OnClickListener, ComplaintConstract.View {
    private Button commentBtn;
    private TextView textOrderId;
    private ContainsEmojiEditText editText;
    private String orderId;
    /**
     * Side length of each square tile; stays 0 until picLayout has been measured in
     * initLayoutPicture.
     */
    private int eachWidth = 0;
    private LinearLayout picLayout;
    /**
     * Passed to the picture selector and matched in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 50;
    private TextView textImgNum;
    /**
     * Absolute paths of the compressed images; the presenter receives this list for upload,
     * preview and the selector.
     */
    private ArrayList<String> listUrl = new ArrayList<>();
    /**
     * Reused buffer of selected files handed to Luban; cleared on each new selection.
     */
    private List<File> mFileList;

    @Override
    public int setLayoutResource() {
        return R.layout.activity_complaint;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("提交工单");
        textOrderId = (TextView) findViewById(R.id.complaint_orderid);
        textImgNum = (TextView) findViewById(R.id.complaint_imgnum);

        commentBtn = (Button) findViewById(R.id.complaint_btn);
        editText = (ContainsEmojiEditText) findViewById(R.id.complaint_inputEdit);
        picLayout = (LinearLayout) findViewById(R.id.complaint_picLayout);
        initLayoutPicture();
    }

    @Override
    protected void onLoadData2Remote() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Missing extras fall back to empty strings. The submit listener is attached only after
        // orderId is read, so a click never sends before it.
        orderId = bundle.getString("orderId", "");
        textOrderId.setText("订单号: " + bundle.getString("orderCode", ""));
        commentBtn.setOnClickListener(this);

    }

    @Override
    protected ComplaintPresenter onInitLogicImpl() {
        return new ComplaintPresenter(this, this);
    }


    @Override
    public void onClick(View view) {
        mPresenter.onClick(view.getId());
    }

    private void initLayoutPicture() {
        if (listUrl == null) {
            listUrl = new ArrayList<>();
        }
        // Posting waits until the view has been laid out so getWidth is real; e.g. a width of 900
        // with 30 padding on each side gives 840 / 3 = 280 per tile.
        picLayout.post(new Runnable() {
            @Override
            public void run() {
                int tmp = picLayout.getWidth() - picLayout.getPaddingLeft() - picLayout.getPaddingRight();
                eachWidth = tmp / 3;

                showLayoutPicture();
            }
        });
    }

    /**
     * The whole grid is rebuilt from listUrl on every call, so adding or removing a path only
     * needs another call here.
     */
    private void showLayoutPicture() {
        picLayout.removeAllViews();
        LinearLayout.LayoutParams params1;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(eachWidth, eachWidth);
        textImgNum.setText(listUrl.size() + "/3");
        // The outer loop runs once, so index = i * 4 + j is just j, and at most three thumbnails
        // (0 to 2) are drawn.
        for (int i = 0; i < 1; i++) {
            params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout ll = new LinearLayout(this);
            ll.setLayoutParams(params1);
            for (int j = 0; j < 3; j++) {
                View view = LayoutInflater.from(this).inflate(R.layout.cl_pic_layout_item, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.picImageView);
                ImageView imageViewClose = (ImageView) view.findViewById(R.id.closeImageView);
                final int index = i * 4 + j;
                // Stops at the end of the list; e.g. with two paths, tiles 0 and 1 are drawn, then
                // the loop breaks.
                if (index >= listUrl.size()) {
                    break;
                }
                final String uri = listUrl.get(index);
                File file = new File(uri);
                file.exists();
                Picasso.with(this).load("file://" + listUrl.get(index)).into(imageView);
                imageViewClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes by value, i.e. the first entry equal to this path, then redraws
                        // the grid.
                        listUrl.remove(uri);
                        showLayoutPicture();
                    }
                });
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        MainFeedPicPreViewActivity.jumpTo(ComplaintActivity.this, mPresenter.getImageInfos(listUrl), index, "");

                    }

                });
                ll.addView(view, params);
            }
            picLayout.addView(ll);
        }
        // The add tile goes into the single row built above, after the thumbnails; e.g. with three
        // pictures it becomes a fourth tile in that row.
        if (listUrl.size() < 9) {
            LinearLayout lineLayout = (LinearLayout) picLayout.getChildAt(0);
            View view = LayoutInflater.from(this).inflate(R.layout.cl_pic_layout_add_item, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mPresenter.showPictureSelect(REQUEST_IMAGE, ComplaintActivity.this.listUrl);
                }
            });
            lineLayout.addView(view, params);
        }
    }

    @Override
    public void successInfo() {
        hideLoading();
        ToastUtils.popUpToast("投诉成功");
        finish();
    }

    @Override
    public void sendImgSuccess() {
        mPresenter.commentInfo(orderId, editText.getText().toString().trim());
    }

    @Override
    public void errorInfo(String error) {
        hideLoading();
        ToastUtils.popUpToast(error);
    }

    /**
     * Text is trimmed before the check, so input of only spaces is rejected and nothing is sent.
     * The loading indicator shown here is hidden in successInfo or errorInfo.
     */
    @Override
    public void commentInfo() {
        if (editText.getText().toString().trim().equals("")) {
            ToastUtils.popUpToast("投诉内容不能为空");
        } else {
            showLoading();
            if (listUrl.size() > 0) {
                mPresenter.sendImg(orderId, listUrl);
            } else {
                mPresenter.commentInfo(orderId, editText.getText().toString().trim());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            try {
                ArrayList<String> listImageUrl = data.getStringArrayListExtra("select_result");
                // Old paths are dropped before compression finishes; if compression fails, onError
                // redraws an empty grid.
                listUrl.clear();
                if (mFileList == null) {
                    mFileList = new ArrayList<>();
                } else {
                    mFileList.clear();
                }

                for (int i = 0; i < listImageUrl.size(); i++) {
                    File f = new File(listImageUrl.get(i));
                    mFileList.add(f);
                }
                // Compression runs asynchronously; onStart shows the loading indicator and each
                // outcome hides it and redraws the grid.
                Luban.compress(this, mFileList).putGear(3).launch(new OnMultiCompressListener() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(List<File> fileList) {
                        hideLoading();
                        for (int i = 0; i < fileList.size(); i++) {
                            String url = fileList.get(i).getAbsolutePath();
                            listUrl.add(url);
                        }
                        showLayoutPicture();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                        ToastUtils.popUpToast("图片压缩异常");
                        showLayoutPicture();
                    }
                });
            } catch (Exception ex) {
                // A missing select_result list fails at its size() call and ends up here, leaving
                // listUrl as it was.
                ex.printStackTrace();
            }
        }
    }
}
