/*
 * Collects a free-text remark of at least 15 characters and up to nine local images, then hands
 * both back to the screen that started it. The starting text, title and image paths come from the
 * launching intent. listUrl holds the image paths and is the one list that the grid, the preview,
 * the picker defaults and the final result all read. The grid is drawn only after picLayout has
 * been measured, because each tile is a quarter of its inner width. Images picked in the selector
 * are compressed first, and the compressed file paths replace the whole list before the grid is
 * redrawn.
 */
package com.talvatia.app.activity.healthservice;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.MainFeedPicPreViewActivity;
import com.talvatia.app.bean.clouddoctor.ImageInfo;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.view.ContainsEmojiEditText;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

/**
 * 下单前二级页面
 */


public class OrderRemarkActivity extends BaseActivity implements View.OnClickListener {

    private ContainsEmojiEditText edit;

    private TextView tvName;

    /**
     * Prefilled remark from the intent. onClick declares a local of the same name and reads the
     * edit box instead.
     */
    private String content;
    private String title;

    /**
     * 图片上传
     */
    private LinearLayout picLayout;

    /**
     * Request code that ties onActivityResult back to the picker started in showPictureSelect.
     */
    private static final int REQUEST_IMAGE = 50; //多选回调
    /**
     * Progress dialog for compression. It is created in the compressor's onStart and dismissed in
     * onSuccess or onError.
     */
    private Dialog myDialog;

    private ArrayList<String> listUrl; //图片地址list

    /**
     * Side length in pixels of each square tile. It stays 0 until the posted measurement in
     * initLayoutPicture runs.
     */
    private int eachWidth = 0; //每一张图片的宽度

    private TextView vRemarkTextOne, vRemarkTextTwo, vRemarkInfo;

    /**
     * No presenter: this screen does all its work in the activity.
     */
    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_order_remark;
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected void onInitView() {

        // The default header is set first so that a title extra can overwrite it in initView, and
        // updateUi then reads the final text.
        tvName = this.setDefaultTitle().setLeftTitle("健康现状");

        getIntent().getStringExtra("serveWay");

        content = getIntent().getStringExtra("content");

        title = getIntent().getStringExtra("title");

        // This is null when the caller sent no list; initLayoutPicture replaces null with an empty
        // list before any drawing.
        try {
            listUrl = getIntent().getStringArrayListExtra("list");
        } catch (Exception e) {
            e.printStackTrace();
        }

        initView();

    }

    /**
     * 初始化view
     */
    private void initView() {

        Button btn = (Button) findViewById(R.id.order_remark_btn);   //订单备注按钮

        //图片
        picLayout = (LinearLayout) findViewById(R.id.order_remark_picLayout); //图片容器

        edit = (ContainsEmojiEditText) findViewById(R.id.order_remark_inputEdit); //输入框

        if (!StringUtils.isEmpty(content)) {
            edit.setText(content);
        }

        if (!StringUtils.isEmpty(title)){
            tvName.setText(title);
        }

        vRemarkTextOne = (TextView) findViewById(R.id.order_remark_text_one);
        vRemarkTextTwo = (TextView) findViewById(R.id.order_remark_text_two);
        vRemarkInfo = (TextView) findViewById(R.id.order_remark_info_text);

        btn.setOnClickListener(this);

        // Passes the header text after any title override, so the hints depend on the title
        // actually shown.
        updateUi(tvName.getText().toString().trim());

        initLayoutPicture();

    }

    /**
     * Hides the three hint texts only when the header reads exactly 备注. Any other or empty name
     * leaves them as laid out.
     */
    private void updateUi(String name) {

        if (!StringUtils.isEmpty(name)) {
            if (name.equals("备注")){
                vRemarkInfo.setVisibility(View.GONE);
                vRemarkTextTwo.setVisibility(View.GONE);
                vRemarkTextOne.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Rebuilds the grid from scratch in rows of four tiles. There are size/4 + 1 rows, so the last
     * row always has room. For example, 5 images give 2 rows (4 + 1), 4 images give a full row
     * plus an empty one, and 0 images give one empty row.
     */
    private void showLayoutPicture() {

        picLayout.removeAllViews();

        LinearLayout.LayoutParams paramsPic = new LinearLayout.LayoutParams(this.eachWidth, this.eachWidth);

        int lines = listUrl.size() / 4; //行数

        for (int i = 0; i < lines + 1; i++) {
            LinearLayout.LayoutParams paramsline = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout ll = new LinearLayout(this);
            ll.setLayoutParams(paramsline);
            // The break on the first index past the list ends the row early, leaving space for the
            // add tile.
            for (int j = 0; j < 4; j++) {
                View view = LayoutInflater.from(this).inflate(R.layout.cl_pic_layout_item, null);
                final ImageView img = (ImageView) view.findViewById(R.id.picImageView);
                final ImageView close = (ImageView) view.findViewById(R.id.closeImageView);
                final int index = i * 4 + j;
                if (index < listUrl.size()) {
                    final String uri = listUrl.get(index);
                    File file = new File(uri);
                    if (file.exists()) {
                    }
                    Picasso.with(this).load("file://" + listUrl.get(index)).into(img);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes the first entry equal to this path, then redraws so the
                            // remaining tiles get renumbered indexes.
                            listUrl.remove(uri);
                            showLayoutPicture();
                        }
                    });
                } else {
                    break;
                }

                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The preview opens on the whole list, starting at this tile's position.
                        // index is fixed when the tile is built, which is why every removal
                        // redraws the whole grid.
                        MainFeedPicPreViewActivity.jumpTo(OrderRemarkActivity.this, getImageInfos(), index, "");
                    }
                });
                ll.addView(view, paramsPic);
            }
            picLayout.addView(ll);
        }

        // Nine is the cap, the same as EXTRA_SELECT_COUNT in the picker.
        if (listUrl.size() < 9) {
            // Child number lines is always the last row built. It holds size % 4 tiles, which is
            // fewer than four, so the add tile fits.
            LinearLayout lastll = (LinearLayout) picLayout.getChildAt(lines);
            View addView = LayoutInflater.from(this).inflate(R.layout.cl_pic_layout_add_item, null);
            addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPictureSelect();
                }
            });
            lastll.addView(addView, paramsPic);
        }
    }

    /**
     * 图片选择上传
     */
    private void initLayoutPicture() {

        // getStringArrayListExtra returns null when the extra is absent, and the drawing code
        // needs a list.
        if (listUrl == null) {
            listUrl = new ArrayList<>();
        }

        // Posting waits until layout has given picLayout a width; read earlier, getWidth is 0 and
        // every tile would be 0 px. For example, 720 px wide with 20 px padding on each side gives
        // 680 / 4 = 170 px tiles.
        picLayout.post(new Runnable() {
            @Override
            public void run() {
                int viewWidth = picLayout.getWidth() - picLayout.getPaddingLeft() - picLayout.getPaddingRight();
                eachWidth = viewWidth / 4;
                showLayoutPicture();
            }
        });

    }

    /**
     * Wraps each local path as the big image URL of an ImageInfo, in list order, for the preview
     * screen.
     */
    private List<ImageInfo> getImageInfos() {

        List<ImageInfo> lists = new ArrayList<>();
        for (String str : listUrl) {
            ImageInfo info = new ImageInfo();
            info.setBigImageUrl(str);
            lists.add(info);
        }

        return lists;
    }

    /**
     * 调用相册
     */
    public void showPictureSelect() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        // 最大图片选择数量
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 9);
        // 设置模式 (支持 单选/MultiImageSelectorActivity.MODE_SINGLE 或多选/MultiImageSelectorActivity.MODE_MULTI)
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
        // 默认选择
        if (listUrl != null && listUrl.size() > 0) {
            // Current paths are passed as preselected, so the picker opens with them ticked. Its
            // result is then the full new selection, not an addition.
            intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, listUrl);
        }
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            try {
                ArrayList<String> pathList = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                // The old list is discarded here, and onSuccess rebuilds it from the compressed
                // files only. Any exception in this block, such as from null data, is caught and
                // printed.
                listUrl = new ArrayList<>();
                List<File> files = new ArrayList<>();
                for (int i = 0; i < pathList.size(); i++) {
                    files.add(new File(pathList.get(i)));
                }
                // Compression runs over every picked file at THIRD_GEAR, and onSuccess reports the
                // resulting files as one list.
                Luban.compress(this, files)
                        .putGear(Luban.THIRD_GEAR)
                        .launch(new OnMultiCompressListener() {
                            @Override
                            public void onStart() {
                                myDialog = DialogUtils.showRefreshDialog(OrderRemarkActivity.this);
                            }

                            @Override
                            public void onSuccess(List<File> fileList) {
                                myDialog.dismiss();
                                for (int i = 0; i < fileList.size(); i++) {
                                    String str = fileList.get(i).getAbsolutePath();
                                    listUrl.add(str);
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
                // Runs once launch returns and redraws from the emptied list; onSuccess redraws
                // again after adding the compressed paths.
                showLayoutPicture();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Checks run in order: empty after trimming, then fewer than 15 characters. Either one shows a
     * toast and keeps the screen open, so a 14-character remark is refused and a 15-character one
     * passes. On success, result code 10002 carries the trimmed text as info and the current paths
     * as list.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_remark_btn:
                String content = edit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.popUpToast("请你填写病情概要!");
                    return;
                }
                if (content.length() < 15){
                    ToastUtils.popUpToast("请输入不少于15字");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("info", edit.getText().toString().trim());
                intent.putStringArrayListExtra("list", listUrl);
                setResult(10002, intent);
                finish();
                break;

        }
    }
}
