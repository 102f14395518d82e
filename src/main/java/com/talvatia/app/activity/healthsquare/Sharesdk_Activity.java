/*
 * Shows one of three shareable cards, picked by the integer extra "type": 1 is run statistics with
 * a star row and a circular progress view, 2 is a weight card with an animated pointer and a BMI
 * value, and any other value is an image loaded from a file path. onCreate fills the views from
 * intent extras, fills in today's date when no time was passed, and draws a QR code into a file
 * before loading it into an ImageView. Tapping a share button checks whether the target package is
 * installed. If it is, the activity writes a snapshot of ll_image to shareImg.png and sends it
 * with ACTION_SEND through a chooser; if not, it opens the market details page for that package.
 */
package com.talvatia.app.activity.healthsquare;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.utils.DisUtil;
import com.talvatia.app.utils.FileUtils;
import com.talvatia.app.utils.HTTPUtils;
import com.talvatia.app.utils.QrCodeUtil;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.app.view.CircleView;
import com.talvatia.basic.utils.toast.ToastUtils;
import com.talvatia.basic.utils.window.WindowUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Sharesdk_Activity extends Activity implements View.OnClickListener{
    private View image_pengyouquan, image_weixin, image_xinlang, image_qzone, image_qq;
    private TextView btn_back, tv_distance, tv_run_date, tv_run_distance, tv_calorie, tv_mubiao_steps, tv_target_c, tv_name, tv_time;
    private String todayTime, distance, runDate, totalCalories, calorie, targetStep, runDistance;
    private CircleView cv_process;
    private String name;
    private int type;
    private Calendar mCalendar;
    private LinearLayout ll_sharesdkImage, ll_star, ll_number,ll_content,ll_weight;
    private ImageView iv_image, iv_erweima;
    private RelativeLayout rl_image,ll_image;
    private boolean isUpdateUI = true;
    /**
     * Five star view ids; onCreate adds their views to starList in this same order, and setStar
     * relies on index 0 being the leftmost star.
     */
    private int[] starId = {R.id.iv_star_1, R.id.iv_star_2, R.id.iv_star_3, R.id.iv_star_4, R.id.iv_star_5,};
    public List<ImageView> starList = new ArrayList<ImageView>();

    /**
     * Rotation in degrees for the weight pointer, read from extra "f" only when type is 2.
     */
    private float angle;
    private String height;
    private String weight;
    private float bmi;
    private String dreamWeight;
    private View weight_pointer;
    private TextView weight_dreamweight;
    private TextView weight_weight;
    private TextView weight_height;
    private TextView weight_bmi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharesdk);
        // Zero resources turn off the enter transition; the finish override does the same for the
        // exit.
        overridePendingTransition(0, 0);
        for (int id : starId) {
            starList.add((ImageView) findViewById(id));
        }
        weight_bmi = (TextView) findViewById(R.id.weight_bmi);
        iv_erweima = (ImageView) findViewById(R.id.iv_erweima);
        btn_back = (TextView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //微信分享
        image_weixin = findViewById(R.id.image_weixin);
        image_weixin.setOnClickListener(this);
        //朋友圈分享
        image_pengyouquan = findViewById(R.id.image_pengyouquan);
        image_pengyouquan.setOnClickListener(this);
        //QQ分享
        image_qq = findViewById(R.id.image_qq);
        image_qq.setOnClickListener(this);
        //QQ空间分享
        image_qzone = findViewById(R.id.image_qzone);
        image_qzone.setOnClickListener(this);
        //新浪微博分享
        image_xinlang = findViewById(R.id.image_xinlang);
        image_xinlang.setOnClickListener(this);

        ll_sharesdkImage = (LinearLayout) findViewById(R.id.ll_sharesdkImage);
        weight_dreamweight = (TextView) findViewById(R.id.weight_dreamweight);
        weight_weight = (TextView) findViewById(R.id.weight_weight);
        weight_height = (TextView) findViewById(R.id.weight_height);
        rl_image = (RelativeLayout) findViewById(R.id.rl_image);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
		ll_image = (RelativeLayout) findViewById(R.id.ll_image);
        ll_star = (LinearLayout) findViewById(R.id.ll_star);
        ll_number = (LinearLayout) findViewById(R.id.ll_number);
        ll_weight = (LinearLayout) findViewById(R.id.ll_weight);
        weight_pointer = (ImageView) findViewById(R.id.weight_pointer);
        iv_image = (ImageView) findViewById(R.id.iv_image);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        tv_run_date = (TextView) findViewById(R.id.tv_run_date);
        tv_run_distance = (TextView) findViewById(R.id.tv_run_distance);
        tv_calorie = (TextView) findViewById(R.id.tv_calorie);
        tv_mubiao_steps = (TextView) findViewById(R.id.tv_mubiao_steps);
        tv_target_c = (TextView) findViewById(R.id.tv_target_c);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        // A missing "type" extra reads as 0, which falls into the image branch.
        type = getIntent().getIntExtra("type", 0);
        name = getIntent().getStringExtra("name");
        if (type == 1) {
            ll_content.setVisibility(View.VISIBLE);
            ll_sharesdkImage.setVisibility(View.GONE);
            rl_image.setVisibility(View.GONE);
            ll_number.setVisibility(View.VISIBLE);
            ll_star.setVisibility(View.VISIBLE);
            distance = getIntent().getStringExtra("distance");
            runDate = getIntent().getStringExtra("runDate");
            runDistance = getIntent().getStringExtra("runDistance");
            calorie = getIntent().getStringExtra("calorie");
            targetStep = getIntent().getStringExtra("targetStep");
            totalCalories = getIntent().getStringExtra("totalCalories");
            // level is only read for type 1. Otherwise it stays 0f, and that is the value
            // cv_process.setProcess receives further down.
            level = getIntent().getFloatExtra("lv", 0);
            tv_name.setText(name);
            setStar(level);
        } else if (type== 2){
            ll_number.setVisibility(View.GONE);
            ll_star.setVisibility(View.GONE);
            ll_sharesdkImage.setVisibility(View.VISIBLE);
            height = getIntent().getStringExtra("height");
            weight = getIntent().getStringExtra("weight");
            dreamWeight = getIntent().getStringExtra("dreamWeight");
            todayTime = getIntent().getStringExtra("time");
            angle = getIntent().getFloatExtra("f",0);
            bmi = getIntent().getFloatExtra("i",0f);


            AnticipateOvershootInterpolator interpolator = new AnticipateOvershootInterpolator(0.5f);
            // The pivot is the view's centre (0.5 relative on both axes). fillAfter keeps the
            // pointer at the final angle after the 2000 ms run. The interpolator, with tension
            // 0.5, swings back slightly before moving and overshoots the target.
            RotateAnimation rotateAnimation = new RotateAnimation(0, angle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(2000);
            rotateAnimation.setInterpolator(interpolator);
            rotateAnimation.setFillAfter(true);
            weight_pointer.startAnimation(rotateAnimation);

            tv_name.setText(name);
            weight_bmi.setText(bmi+"");
        } else {
            tv_name.setText(name);
            ll_sharesdkImage.setVisibility(View.GONE);
            ll_content.setVisibility(View.GONE);
            rl_image.setVisibility(View.VISIBLE);
            ll_number.setVisibility(View.GONE);
            ll_star.setVisibility(View.GONE);
            // The image is as wide as the screen and as tall as the screen minus 93dp converted to
            // pixels, centred in its parent.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisUtil.getScreenWidth(this),DisUtil.getScreenHeight(this) - DisUtil.dip2px(this, 93));
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            iv_image.setLayoutParams(layoutParams);
            String image = getIntent().getStringExtra("image");
            File file = new File(image);
            Uri uri = null;
            // uri stays null unless the path names an existing regular file, and setImageURI(null)
            // leaves the ImageView without an image.
            if (file != null && file.exists() && file.isFile()) {
                uri = Uri.fromFile(file);
            }
            iv_image.setImageURI(uri);
        }

        // Only type 2 sets todayTime, from extra "time"; every other case shows the current date
        // formatted by TimeUtils.
        if (!StringUtils.isEmpty(todayTime)) {
            tv_time.setText(todayTime);
        } else {
            mCalendar = Calendar.getInstance();
            todayTime = TimeUtils.formatDateYYYYMMDD(mCalendar);
            tv_time.setText(todayTime);
        }
        // These fields are only assigned for type 1. In the other cases they are null, and
        // TextView.setText(null) shows empty text.
        tv_distance.setText(distance);
        tv_run_date.setText(runDate);
        tv_run_distance.setText(runDistance);
        tv_calorie.setText(calorie);
        tv_mubiao_steps.setText(targetStep);
        tv_target_c.setText(totalCalories);
        cv_process = (CircleView) findViewById(R.id.cv_process);
        int screenHeight = WindowUtils.getScreenHeight(Sharesdk_Activity.this);
        // The progress circle is sized to one third of the screen height, so it scales with the
        // device.
        cv_process.setWidthAndHeight(screenHeight / 3);
        cv_process.setProcess(level, isUpdateUI);

        // A dream weight containing "-" is shown as blank text instead of the raw value.
        if (!StringUtils.isEmpty(dreamWeight)&&dreamWeight.contains("-")){
            weight_dreamweight.setText("");
        }else{
            weight_dreamweight.setText(dreamWeight);
        }

        weight_weight.setText(weight);
        weight_height.setText(height);

        // The file name carries the current millisecond time, so each onCreate writes a new QR
        // file in the directory chosen by getFileRoot.
        String mInfo_xml = getFileRoot(Sharesdk_Activity.this) + File.separator + "qr_"+ System.currentTimeMillis()+".jpg";
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        // The QR code encodes the share URL at 170×170 with the launcher icon as its logo. It is
        // then decoded back from the same path; if nothing was written there, decodeFile returns
        // null and the ImageView shows nothing.
        QrCodeUtil.createQRImage(HTTPUtils.SHARE_UPLOAD_URL, 170, 170, logo,mInfo_xml);
        iv_erweima.setImageBitmap(BitmapFactory.decodeFile(mInfo_xml));
    }
    private String getFileRoot(Context context) {
        // The app-specific external files directory is preferred when external storage is mounted
        // and that directory is available; otherwise the internal files directory is used.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }
    float level;

    DecimalFormat df = new DecimalFormat("######0.00");

    @Override
    public void onClick(View v) {
        ComponentName comp=null;
        switch(v.getId()){

            case R.id.image_weixin:
                comp= new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                break;
            case R.id.image_xinlang:
                comp= new ComponentName("com.sina.weibo", "com.sina.weibo.EditActivity");
                break;
            case R.id.image_qzone:
                comp= new ComponentName("com.qzone", "com.qzonex.module.operation.ui.QZonePublishMoodActivity");
                break;
            case R.id.image_qq:
                comp= new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                break;
            case R.id.image_pengyouquan:
                comp= new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                break;
        }
        // The target app counts as present when its package name appears among the installed
        // packages; the class name in comp is not checked.
        boolean installed = isInstalled(Sharesdk_Activity.this, comp.getPackageName());

        if(installed){
            // imagePath is called for its side effect of writing the snapshot; its return value is
            // ignored and the same file is rebuilt on the next line.
            imagePath();
            Uri uri = Uri.fromFile(new File(FileUtils.getShareDir(), "shareImg.png"));
            Intent intent=new Intent();
            intent.setComponent(comp);
            // The explicit component sends the intent straight to the chosen app's activity, with
            // the PNG attached as EXTRA_STREAM and typed as any image.
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");
            startActivity(Intent.createChooser(intent,"分享图片" ));
        }else{
            Uri uri = Uri.parse("market://details?id=" + comp.getPackageName());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        }

    }

    /**
     * 生成bitmap
     */
    public String imagePath() {
        // Returns the absolute path of the snapshot written by savePrintScreen; the same fixed
        // name is overwritten on every share.
        File file = new File(FileUtils.getShareDir(), "shareImg.png");
        savePrintScreen();
        return file.getAbsolutePath();
    }

    /**
     * 保存截图
     */
    private void savePrintScreen() {
        File file = new File(FileUtils.getShareDir(), "shareImg.png");

        FileOutputStream fos = null;
        try {
            // Deleting and recreating the file makes each snapshot replace the previous one
            // instead of writing into an old file.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            // The drawing cache is enabled only long enough to copy it. createBitmap makes the
            // copy before the cache is disabled, because disabling the cache destroys its bitmap.
            ll_image.setDrawingCacheEnabled(true);
            Bitmap temBitmap = Bitmap.createBitmap(
                    ll_image.getDrawingCache());
            ll_image.setDrawingCacheEnabled(false);
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect for this format.
            temBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {

            // The stream is flushed and closed in finally so the PNG is complete on disk before
            // the share intent reads it.
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * 检查是否安装了某个应用
     */
    private boolean isInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        // Flags 0 returns basic package info; every installed package name is collected and then
        // searched linearly.
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String pn = packageInfos.get(i).packageName;
                packageNames.add(pn);
            }
        }
        return packageNames.contains(packageName);
    }

    /**
     * Fills stars in steps of 0.2. For example, 0.5 matches the third branch, so stars 0–2 get
     * green_star_01 and stars 3–4 get green_star_02. Values at or below 0.2, including 0 and
     * negatives, light one star, and anything above 0.8 lights all five.
     */
    public void setStar(float starLevel) {
        if (starLevel <= 0.2) {
            for (int i = 0; i < starList.size(); i++) {
                if (i < 1) {
                    starList.get(i).setImageResource(R.mipmap.green_star_01);
                } else {
                    starList.get(i).setImageResource(R.mipmap.green_star_02);
                }
            }
        } else if (starLevel > 0.2 && starLevel <= 0.4) {
            for (int i = 0; i < starList.size(); i++) {
                if (i < 2) {
                    starList.get(i).setImageResource(R.mipmap.green_star_01);
                } else {
                    starList.get(i).setImageResource(R.mipmap.green_star_02);
                }
            }
        } else if (starLevel > 0.4 && starLevel <= 0.6) {
            for (int i = 0; i < starList.size(); i++) {
                if (i < 3) {
                    starList.get(i).setImageResource(R.mipmap.green_star_01);
                } else {
                    starList.get(i).setImageResource(R.mipmap.green_star_02);
                }
            }
        } else if (starLevel > 0.6 && starLevel <= 0.8) {
            for (int i = 0; i < starList.size(); i++) {
                if (i < 4) {
                    starList.get(i).setImageResource(R.mipmap.green_star_01);
                } else {
                    starList.get(i).setImageResource(R.mipmap.green_star_02);
                }
            }
        } else {
            for (int i = 0; i < starList.size(); i++) {
                starList.get(i).setImageResource(R.mipmap.green_star_01);
            }
        }
    }

    /**
     * Maps message codes 1, 2 and 3 to failure, success and cancel toasts; any other code is
     * ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ToastUtils.popUpToast("分享失败!");
                    break;
                case 2:
                    ToastUtils.popUpToast("分享成功!");
                    break;
                case 3:
                    ToastUtils.popUpToast("分享取消!");
                    break;
            }
        }
    };


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
