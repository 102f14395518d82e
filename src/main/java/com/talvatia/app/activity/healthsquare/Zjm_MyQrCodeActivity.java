/*
 * Builds a QR code for the signed-in user and shows it with the user's avatar, gender icon, name
 * and code, all read from stored preferences. onInitView fills the views on the main thread and
 * shows a loading dialog. It then starts a worker thread that runs initData, which encrypts the
 * user id into a web link and writes the QR image to a new file. When the worker finishes, it
 * sends message 100 to mHandler, which decodes that file into img_show on the main thread and
 * closes the dialog. filePath is the state shared between the two threads; it is written before
 * the message is sent.
 */
package com.talvatia.app.activity.healthsquare;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.utils.AES;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.HTTPUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.QrCodeUtil;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.image.ImageControl;
import com.talvatia.basic.utils.log.MLog;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class Zjm_MyQrCodeActivity extends BaseActivity {
    private Context context = this;
    private ImageView iv_photo;
    private ImageView img_show;
    private TextView tv_userName;
    private TextView tv_nickName;
    private ImageView iv_gender;
    /**
     * Gets a new name on each run (qr_ plus the current milliseconds, then .jpg), so each opening
     * of the screen writes a separate file.
     */
    private String filePath;//二维码路径
    /**
     * Shown before the worker thread starts and dismissed only when message 100 arrives.
     */
    private Dialog myDialog = null;

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onInitView() {
        initView();
        initSex();
        myDialog = DialogUtils.showRefreshDialog(this);
        // Encryption and QR drawing run off the main thread; no view is touched here, and the
        // result reaches the screen only through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initData();
                // Sent after initData returns, so filePath already names the finished file when
                // the handler reads it.
                mHandler.sendEmptyMessage(100);
            }
        }).start();
    }
    /**
     * Constructed with no looper while the activity's fields are set up, so it is bound to the
     * main thread and handleMessage may update views.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 100){
                // BitmapFactory.decodeFile returns null for a file it cannot read, which leaves
                // the image view empty, but the dialog is still dismissed.
                img_show.setImageBitmap(BitmapFactory.decodeFile(filePath));
                if(myDialog!=null) {
                    myDialog.dismiss();
                }
            }
        }
    };

    private void initData() {
        String userId = PrefUtilsData.getUserId();
        AES aes = new AES();
        byte[] encode = null;
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not reached in
            // practice.
            encode = userId.getBytes("UTF8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The link is the HTML5 base address plus a fixed page path, with the AES-encrypted user
        // id as the ukey query value.
        String compareUrl = HTTPUtils.getHTML5CompareNet() + "website/index.html#/activities/main?ukey=" + aes.encrypt(encode);
        MLog.i("core", "解密后的:" + compareUrl);
        System.out.println("加密后的:" + compareUrl);
        filePath = getFileRoot(this) + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        // Draws an 800 by 800 code with the launcher icon as the centre logo and saves it at
        // filePath for the handler to load.
        QrCodeUtil.createQRImage(compareUrl, 800, 800, logo,filePath);

    }

    /**
     * Gender 1 uses head_pic as the placeholder and any other value uses head_pic2; the stored
     * middle-size photo is the image actually loaded.
     */
    private void initSex() {
        String photoMiddle = PrefUtilsData.getPhotoMiddle();
        if(PrefUtilsData.getGender() == 1){
            ImageControl.getInstance().showImage(iv_photo, R.mipmap.head_pic, photoMiddle);
        }else{
            ImageControl.getInstance().showImage(iv_photo, R.mipmap.head_pic2, photoMiddle);
        }
    }

    private void initView() {
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        img_show = (ImageView) findViewById(R.id.img_show);
        iv_gender = (ImageView) findViewById(R.id.iv_gender);
        // Same gender rule as initSex: 1 shows the man icon, every other value shows the woman
        // icon.
        if(PrefUtilsData.getGender() == 1){
            iv_gender.setImageResource(R.mipmap.gender_pic_man);
        }else{
            iv_gender.setImageResource(R.mipmap.gender_pic_woman);
        }
        tv_userName = (TextView) findViewById(R.id.tv_userName);
        tv_userName.setText(PrefUtilsData.getUserName());
        tv_nickName = (TextView) findViewById(R.id.tv_nickName);
        tv_nickName.setText("ID: "+PrefUtilsData.getUserCode());
        findViewById(R.id.myqrcode_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取SD卡缓存路径
     *
     * @param context
     * @return
     */
    private String getFileRoot(Context context) {
        // Prefers the app's own directory on external storage when it is mounted;
        // getExternalFilesDir can still return null, so that case also falls back to internal
        // storage.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Left empty, because this screen's data comes from local preferences and the worker thread.
     */
    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_zjm_myqrcode;
    }
}
