package com.talvatia.app.activity.healthtools;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.tauth.Tencent;
import com.talvatia.app.R;
import com.talvatia.app.activity.WBShareCallBackActivity;
import com.talvatia.app.custom.DialView;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.HTTPUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.api.ApiConstants;
import com.talvatia.app.utils.threeUtils.QQShareListener;
import com.talvatia.app.utils.threeUtils.WXShareUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.view.titleView.BaseTitleView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself is the click listener for every button in the share popup, so all share
 * targets are handled by one switch in onClick.
 */
public class Jq_ShowDialActivity extends BaseActivity implements View.OnClickListener {

    private ComponentName comp = null;
    private String shareContent = "";
    /**
     * Passed as the title to the WeChat and QQ share helpers; the Weibo path does not use it.
     */
    private String shareTitle="示例云,管理您的健康";
    private TextView headView; //标题
    private DialView dialView;//表盘
    private TextView dialText; //文字描述部分
    private TextView mediumtext; //文字描述更详细
    /**
     * The angle the needle is currently drawn at. It starts at 0 and only the handler raises it,
     * one degree per message.
     */
    private int currentAngle = 0;
    /**
     * Set by exactly one branch of initData. If no branch matches, it stays 0 and the needle never
     * moves.
     */
    private int angle; //指针跳到角度
    private final int dial_what = 100;
    private PopupWindow popupWindow;
    private RelativeLayout shareContentLayout;
    private Tencent mTencent;
    /**
     * Hidden here and shown only by the beauty-index branch of initData; its click handler does
     * nothing.
     */
    private ImageView add_meinv;

    @Override
    public int setLayoutResource() {
        return R.layout.jq_fragment_show_dial;
    }

    @Override
    protected void onInitView() {
        BaseTitleView baseTitleView = setDefaultTitle();
        headView = baseTitleView.setLeftTitle("");

        // The popup this button shows is created by initmPopupWindowView at the end of this
        // method, before any click can arrive.
        baseTitleView.addRightImgButton(R.mipmap.title_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.showAtLocation((View) findViewById(R.id.shareContentLayout),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        add_meinv= baseTitleView.addRightImgButton(R.mipmap.meinv_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        add_meinv.setVisibility(View.GONE);

        // initView must run before initData, because initData writes into dialView, dialText and
        // mediumtext, which initView looks up.
        initView();
        initData();
        initmPopupWindowView();
    }

    @Override
    protected void onLoadData2Remote() {
        // The QQ and QQ Zone share branches in onClick call shareToQQ on this instance.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                getApplicationContext());

    }

    public void initView() {
        //获取表盘背景图高度
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.tizhong1);
        int bitMapHeight = bitmap.getHeight();
        //将linearlayout刚好放下背景
        LinearLayout layout = (LinearLayout) this.findViewById(R.id.dialview_layout);
        // This cast holds only while the dial layout's parent in the layout file is a
        // RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        params.height = bitMapHeight;
        layout.setLayoutParams(params);

        dialView = (DialView) this.findViewById(R.id.DialView);
        dialText = (TextView) this.findViewById(R.id.show_dial_text);
        mediumtext = (TextView) this.findViewById(R.id.show_dial_mediumtext);
        shareContentLayout= (RelativeLayout) this.findViewById(R.id.shareContentLayout);
    }

    public void initData() {
        Intent intent = this.getIntent();

        // Selects the calculator branch. If no branch matches, the texts keep their layout
        // defaults and the angle stays 0.
        String fragmentName = intent.getStringExtra("fragment");

        if (fragmentName.equals("StandardWeightFragment")) { //标准体重

            headView.setText("标准体重计算结果");
            dialView.setBigDialBmp(R.mipmap.tizhong3);
            Bundle bundle = this.getIntent().getExtras();
            float height = bundle.getFloat("height");
            int baseWeight;
            if (this.getIntent().getStringExtra("sex").equals("男")) {
                // The float product is truncated toward zero. For a man 175 tall: (175 - 80) * 7 /
                // 10 = 66.5, which becomes 66.
                baseWeight = (int) ((height - 80) * 7 / 10);
            } else {
                baseWeight = (int) ((height - 70) * 0.6);
            }
            // Range is base ±10%, each bound truncated. Base 66 gives 72.6 → 72 and 59.4 → 59,
            // shown as "59~72 kg".
            int maxWeight = (int) (baseWeight * 1.1);
            int minWeight = (int) (baseWeight * 0.9);
            dialText.setText("您的正常体重范围为: " + minWeight + "~" + maxWeight + " kg");
            mediumtext.setText("标准体重，是由疾病与体重相关性统计得出的，体重数值在正常范围内，体成分构成比例合适，是个人最为健康的体重状态。不同年龄的人标准体重不相同，不同生理状况的人，标准体重也不同。");
            int tempBaseWeight = baseWeight > 200 ? 200 : baseWeight;
            // Weights are capped at 200 and mapped onto 0..276 with integer math. Base 66 gives
            // 276 * 66 / 200 = 91.
            angle = 276 * tempBaseWeight / 200;
        } else if (fragmentName.equals("BodyMassIndexFragment")) { //BMI指数

            headView.setText("BMI指数计算结果");
            dialView.setBigDialBmp(R.mipmap.tizhong1);
            Bundle bundle = this.getIntent().getExtras();
            float height = bundle.getFloat("height");
            float weight = bundle.getFloat("weight");
            // Height is in centimetres, which is why the weight is scaled by 10000. For 70 and
            // 175: 700000 / 30625 ≈ 22.86, shown as "22.9" in the normal band.
            float BMI = (weight * 10000) / (height * height);
            DecimalFormat decimalFormat = new DecimalFormat("##0.0");
            String BmiGrade = "";
            // A BMI above 28 falls in the obese band.
            if (BMI <= 18.5) {
                BmiGrade = "，偏瘦体重,需要增重";
            } else if (BMI > 18.5 && BMI <= 24) {
                BmiGrade = "，体重正常。";
            } else if (BMI > 24 && BMI <= 28) {
                BmiGrade = "，超重,需要减重";
            } else if (BMI > 28) {
                BmiGrade = "，肥胖,需要减重";
            }
            dialText.setText("您的BMI为:" + decimalFormat.format(BMI) + BmiGrade);
            mediumtext.setText("体重指数(BMI)能较好的反映机体的肥胖程度。超重、肥胖是糖尿病、冠心病、中风的重要危险因素，控制体重不仅可以改善当前的身体健康，而且能减少潜在的健康危险因素。");
            float tempBMI = BMI > 50 ? 50 : BMI;
            // The cap of 50 maps to 276, so a BMI of 22.86 gives (int) 126.2 = 126.
            angle = (int) (276 * tempBMI / 50);
        } else if (fragmentName.equals("CortiSlimHeartRateFragment")) { //燃脂心率

            headView.setText("燃脂心率计算结果");
            dialView.setBigDialBmp(R.mipmap.tizhong3);
            Bundle bundle = this.getIntent().getExtras();
            int age = bundle.getInt("age");
            int heartRate = bundle.getInt("heartRate");
            int HRM = 220;
            // Both bounds are the resting rate plus a share of the reserve (220 - age - resting).
            // For age 30 and resting 70 the reserve is 120, giving 142 and 160.
            double standerLowerHeartRate = heartRate + ((HRM - age - heartRate) * 0.6);
            double standerUpperHeartRate = heartRate + ((HRM - age - heartRate) * 0.75);
            dialText.setText("您的有氧运动最佳心率区间为: " + ((int) standerLowerHeartRate) + "~" + ((int) standerUpperHeartRate) + "次/分钟");
            int tempStanderUpperHeartRate = (int) standerUpperHeartRate > 200 ? 200 : (int) standerUpperHeartRate;
            // Only the upper bound drives the needle: 276 * 160 / 200 = 220 in integer math.
            angle = 276 * tempStanderUpperHeartRate / 200;
            mediumtext.setText("运动生理学家发现，运动量达到最大心率的60%时，身体开始大量消耗脂肪供能。当最大心率达到75%以上时，身体在消耗脂肪的同时开始消耗蛋白质（肌肉）供能。因此最大心率的 60% ~ 75%（称为目标心率或靶心率）即为有氧运动燃脂的最佳心率区间。");
        } else if (fragmentName.equals("DailyEnergyFragment")) { //每日能量需求

            headView.setText("每日能量需求计算结果");
            dialView.setBigDialBmp(R.mipmap.tizhong5);
            Bundle bundle = this.getIntent().getExtras();
            float height = bundle.getFloat("height");
            float weight = bundle.getFloat("weight");
            int age = bundle.getInt("age");
            int BEE = 0;
            if (this.getIntent().getExtras().getString("sex").equals("男")) {
                // Both formulas multiply by 1.2 and then 0.9. A man 175 tall, weighing 70, aged 30
                // gives 2609.5 * 1.08 ≈ 2818 kcal, which maps to angle 276 * 2818 / 3000 = 259.
                BEE = (int) ((66 + 13.7 * height + 5 * weight - 6.8 * age) * 1.2 * 0.9);
            } else {
                BEE = (int) ((655 + 9.6 * height + 1.8 * weight - 4.7 * age) * 1.2 * 0.9);
            }
            dialText.setText("您一天的能量摄入需求量为:" + BEE + "千卡");
            int temp = BEE > 3000 ? 3000 : BEE;
            angle = 276 * temp / 3000;
            mediumtext.setText("根据您提供的个人信息，我们为您估算出每日所需的能量，作为合理安排您的膳食摄入的科学依据。此能量摄入量足以保证您的机体正常代谢，以及维持日常的学习、工作、生活等活动所需。");
        } else if (fragmentName.equals("OneKilogramFragment")) { //如何减一公斤

            headView.setText("如何减一公斤计算结果");
            dialView.setBigDialBmp(R.mipmap.tizhong1);
            Bundle bundle = this.getIntent().getExtras();
            float weight = bundle.getFloat("weight");
            float sportKcal = bundle.getFloat("sportKcal");
            String sportName = bundle.getString("sportName");

            // This is kilocalories per minute. A factor of 0.1 at weight 70 gives 7.
            float kilocalorie = sportKcal * weight;
            // The division is truncated to an int before it is stored as a float, so the text
            // shows whole minutes with ".0", for example 7700 / 7 → "1100.0".
            float runLenght = (int) (7700 / kilocalorie);
            DecimalFormat decimalFormat = new DecimalFormat("##0.0");
            dialText.setText("每分钟消耗：" + decimalFormat.format(kilocalorie) + "千卡");
            float tempKilocalorie = kilocalorie > 50 ? 50 : kilocalorie;
            // The per-minute burn is capped at 50 before scaling, so a burn of 7 gives (int) 38.64
            // = 38.
            angle = (int) (276 * tempKilocalorie / 50);
            mediumtext.setText("要减掉1公斤体重，您需要" + sportName + " " + runLenght + "分钟。减重应多采取有氧运动的方式，每次连续运动时间不应少于10分钟，同时应根据个人"
                    + "况量力而行，合理分配运动时间。一般情况下，推荐您每周的减重量不超过1-2公斤。减重不在于单纯降低体重，而应该是减少多余的脂肪。");
        } else if (fragmentName.equals("WaistHip")) { //腰臀比计算结果

            headView.setText("腰臀比计算结果");
            dialView.setBigDialBmp(R.mipmap.tizhong0);
            Bundle bundle = this.getIntent().getExtras();
            float waist = bundle.getFloat("waist");
            float hip = bundle.getFloat("hip");
            // The waist and hip extras must be in the same unit; only their ratio is used.
            float waistHip = waist / hip;
            DecimalFormat decimalFormat = new DecimalFormat("##0.00");
            // The verdict is judged on the two-decimal string, not on the raw ratio, so a ratio of
            // 1.004 prints "1.00" and counts as not above a man's limit of 1.
            dialText.setText("您的腰臀比为:" + decimalFormat.format(waistHip) + "." + waistHip(decimalFormat.format(waistHip)));
            float tempWaistHip = waistHip > 5 ? 5 : waistHip;
            // The ratio is capped at 5, so a ratio of 0.9 gives (int) 49.68 = 49.
            angle = (int) (276 * tempWaistHip / 5);
            mediumtext.setText("顾名思义，腰臀比是指用腰围除以臀围得到的数值。腰臀比用于衡量腹部肥胖，男士大于1，女生大于0.8，即被认为有腹部肥胖(又称中央肥胖)，数值越大，肥胖越严重，罹患相关疾病的风险也越大。");
        } else if (fragmentName.equals("JQ_SportEnergyFragment")) {  //运动能耗计算结果

            headView.setText("运动能耗计算结果");
            dialView.setBigDialBmp(R.mipmap.tizhong4);
            Bundle bundle = this.getIntent().getExtras();
            float sportKcal = bundle.getFloat("sportKcal");
            int minutes = bundle.getInt("minutes");
            float weight = bundle.getFloat("weight");
            // Total kilocalories. A factor of 0.1 for 30 minutes at weight 70 gives 210, which
            // maps to angle (int) 115.9 = 115 against a cap of 500.
            float energy = sportKcal * minutes * weight;
            DecimalFormat decimalFormat = new DecimalFormat("##0.0");
            dialText.setText("消耗能量:" + decimalFormat.format(energy) + "千卡");
            String sportName = this.getIntent().getExtras().getString("sportName");
            float result = energy > 500 ? 500 : energy;
            angle = (int) (276 * result / 500);
            // The summary line set just above is read back from dialText and embedded in this
            // explanation.
            mediumtext.setText("您" + sportName + "，用时" + minutes + "分钟，" + dialText.getText().toString() + "。不同的锻炼方法，能量消耗的数量的方式也不相同，并且只有每次持续10分钟以上的活动才是有效运动。");
        } else if (fragmentName.equals("BaseMetabolismFragment")) {  //基础代谢率计算结果

            headView.setText("基础代谢率计算结果");
            dialView.setBigDialBmp(R.mipmap.tizhong5);
            Bundle bundle = this.getIntent().getExtras();
            float height = bundle.getFloat("height");
            float weight = bundle.getFloat("weight");
            int age = bundle.getInt("age");
            int BMR = 0;
            if (this.getIntent().getExtras().getString("sex").equals("男")) {
                // For a man weighing 70, 175 tall, aged 30: 700 + 1093.75 - 150 + 5 = 1648.75 →
                // 1648, which maps to angle 276 * 1648 / 3000 = 151.
                BMR = (int) (10 * weight + 6.25 * height - 5 * age + 5);
            } else {
                BMR = (int) (10 * weight + 6.25 * height - 5 * age - 161);
            }
            dialText.setText("您的基础代谢率为：" + BMR + "千卡");
            int temp = BMR > 3000 ? 3000 : BMR;
            angle = 276 * temp / 3000;
            mediumtext.setText("基础代谢率（Basal Metabolic Rate，BMR）是指在自然温度（18~25℃）环境中，清醒、静卧、空腹、思想放松状态下，维持生命（心跳、呼吸、腺体分泌、肾脏过滤排泄、解毒等）所需消耗的最低能量。每天适量的运动有助于提高身体的基础代谢率，而节食(极端是绝食)会降低人的基础代谢率。");
        } else if (fragmentName.equals("BeautyIndexFragment")) {  //美女指数计算结果

            headView.setText("美女指数计算结果");
            add_meinv.setVisibility(View.VISIBLE);
            dialView.setBigDialBmp(R.mipmap.tizhong2);
            Bundle bundle = this.getIntent().getExtras();
            Float height = bundle.getFloat("height");
            Float waist = bundle.getFloat("waist");
            Float bust = bundle.getFloat("bust");
            Float calf = bundle.getFloat("calf");
            Float hip = bundle.getFloat("hip");
            Float thigh = bundle.getFloat("thigh");
            Float arm = bundle.getFloat("arm");

            // Each term is the gap between one measurement and a target derived from height; the
            // arm's target is half the thigh. Every unit of total gap costs one point, so large
            // gaps can push the index below 0.
            zhishu = 100 - (Math.abs(height * 0.37 - waist) + Math.abs(height * 0.53 - bust) + Math.abs(height * 0.18 - calf) + Math.abs(height * 0.54 - hip) + Math.abs(height * 0.26 + 7.8 - thigh) + Math.abs(thigh * 0.5 - arm));
            DecimalFormat decimalFormat = new DecimalFormat("0.0");

            String zhishu_ = decimalFormat.format(zhishu);
            // The grade is taken from the one-decimal string, not the raw double, so 68.96 becomes
            // "69.0" and is graded 小美女.
            String grade = judgmentLevel(zhishu_);
            dialText.setText("您的美女指数为:" + zhishu_ + "\t\t级别:" + grade);
            if (zhishu > 100) {
                zhishu = 100;
            }
            // A negative index gives a negative angle, and the handler then never steps because
            // currentAngle 0 is not below it.
            angle = (int) (zhishu * 276 / 100);
            // Each line is target minus actual, so a positive value means the measurement should
            // increase and transition prefixes it with "+".
            mediumtext.setText("建议您增加或减少的围度\n" +
                    "胸围：" + transition(decimalFormat.format(height * 0.53 - bust)) + "\n" +
                    "腰围：" + transition(decimalFormat.format(height * 0.37 - waist)) + "\n" +
                    "臀围：" + transition(decimalFormat.format(height * 0.54 - hip)) + "\n" +
                    "大腿围：" + transition(decimalFormat.format(height * 0.26 + 7.8 - thigh)) + "\n" +
                    "小腿围：" + transition(decimalFormat.format(height * 0.18 - calf)) + "\n" +
                    "臂围：" + transition(decimalFormat.format(thigh * 0.5 - arm)));
        }

        // Starts the needle animation after 500 ms. The handler then reposts itself until
        // currentAngle reaches angle.
        mHandler.sendEmptyMessageDelayed(dial_what, 500);
    }

    /**
     * Written only by the beauty-index branch and read immediately after for grading and the
     * needle angle.
     */
    public  double zhishu;

    private String judgmentLevel(String zhishu_) {

        float grade = Float.parseFloat(zhishu_);
        // The bands are half-open, [50,69), [69,79) and so on, so 68.9 is 准美女 and 69.0 is 小美女.
        if (grade < 50) {
            return "无级别";
        } else if (grade >= 50 && grade < 69) {
            return "准美女";
        } else if (grade >= 69 && grade < 79) {
            return "小美女";
        } else if (grade >= 79 && grade < 89) {
            return "美女";
        } else if (grade >= 89 && grade < 94) {
            return "大美女";
        } else if (grade >= 94 && grade < 101) {
            return "超级美女";
        } else {
            return "无级别";
        }
    }

    private String transition(String decimal) {

        // The input is already rounded to one decimal, so -0.04 arrives as "-0.0", which parses to
        // -0.0 and compares equal to 0, giving the "perfect" message.
        if (Double.parseDouble(decimal) == 0) {
            return "完美,天生骄傲 !";
        } else if (Double.parseDouble(decimal) > 0) {
            return "+" + decimal;
        } else if (Double.parseDouble(decimal) < 0) {
            return decimal;
        }
        return decimal;
    }

    /**
     * This returns only the verdict. The caller adds the separating "." before it. Women count as
     * obese above 0.8, men (and a caller that sends no sex) above 1.
     */
    private String waistHip(String waistHip) {

        if (Double.valueOf(Double.parseDouble(waistHip)) > ("女".equals(getIntent().getStringExtra("sex")) ? 0.8 : 1)) {
            return "有腹部肥胖,需要减肥";
        } else {
            return "没有腹部肥胖";
        }
    }

    //逐步转动表盘指针直到目标角度
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Each message adds one degree, redraws, and reposts after 5 ms. Reaching angle 126
            // therefore takes about 630 ms after the initial delay, and because currentAngle never
            // decreases the needle only moves forward.
            if (msg.what == dial_what) {
                if (currentAngle < angle) {
                    currentAngle += 1;
                    dialView.setBigDialDegrees(currentAngle);
                    dialView.invalidate();
                    mHandler.sendEmptyMessageDelayed(dial_what, 5);
                }
            }
        }
    };

    /**
     * 初始化分享pop框内容
     */
    private void initmPopupWindowView() {

        // The outer layout supplies toolsLayout as a container. Its children are cleared and
        // replaced by the share-button panel inflated below.
        View contentView = LayoutInflater.from(this).inflate(R.layout.sever_more2,
                null);
        LinearLayout toolsLayout = (LinearLayout) contentView.findViewById(R.id.toolsLayout);
        toolsLayout.removeAllViews();
        // The final true makes the popup focusable, so it takes key and touch focus while shown.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View takePhotoView = View.inflate(this, R.layout.take_photo_pop, null);
        // Back, and every share button, route to this activity's onClick.
        takePhotoView.findViewById(R.id.btn_back).setOnClickListener(this);
        // 微信好友
        takePhotoView.findViewById(R.id.image_weixin).setOnClickListener(this);
        // 朋友圈
        takePhotoView.findViewById(R.id.image_pengyouquan).setOnClickListener(this);

        // 微博
        takePhotoView.findViewById(R.id.image_xinlang).setOnClickListener(this);
        // QQ好友
        takePhotoView.findViewById(R.id.image_qq).setOnClickListener(this);
        // QQ空间
        takePhotoView.findViewById(R.id.image_qzone).setOnClickListener(this);

        popupWindow.setTouchable(true);
        toolsLayout.addView(takePhotoView);

        // A tap on the container outside the button panel dismisses the popup.
        toolsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The second setBackgroundDrawable call below replaces this one. A non-null background,
        // together with setOutsideTouchable(true), lets taps outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.take_photo_anim);
        ColorDrawable cd = new ColorDrawable(-0x50000000);
        popupWindow.setBackgroundDrawable(cd);

    }

    /**
     * 处理分享的文本内容
     */
    private void getShareContent() {

        // Rebuilt from whatever dialText shows at click time, so it always reflects the current
        // result line.
        shareContent = dialText.getText().toString();

        if (PrefUtilsData.getIsLogin()){
            String userName = PrefUtilsData.getUserName(); 
            // replace swaps every occurrence. For example, "您的BMI为:22.9，体重正常。" becomes the user
            // name followed by "的BMI为:…"; text without 您 gets the name as a prefix instead.
            if (shareContent.contains("您")) {
                shareContent = shareContent.replace("您", userName);
            }else {
                shareContent = userName + shareContent;
            }
        }else {
            if (shareContent.contains("您")){
                shareContent = shareContent.replace("您", "我");
            }else {
                shareContent = "我"+shareContent;
            }
        }
    }

    private boolean isInstalled(Context context, String packageName) {
        PackageManager pManager = context.getPackageManager();
        // Scans the full installed-package list on every call and compares names exactly.
        List<PackageInfo> paklist = pManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if (paklist != null) {
            for (int i = 0; i < paklist.size(); i++) {
                packageNames.add(paklist.get(i).packageName);
            }
        }
        return packageNames.contains(packageName);
    }

    /**
     * 设置按钮的点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Runs on every click, including Back, before the switch reads shareContent.
        getShareContent();
        switch (view.getId()) {
            case R.id.btn_back:
                popupWindow.dismiss();
                break;
            case R.id.image_weixin: {   // 好友
                comp = new ComponentName("com.tencent.mm",
                        "com.tencent.mm.ui.tools.ShareImgUI");
                if (isInstalled(this, comp.getPackageName())) {
                    // The shared flag is cleared before each WeChat or QQ share; the Weibo path
                    // leaves it as it is.
                    ApiConstants.shareState = false;
                    // The second argument selects the target: 0 here for a chat share, 1 in the
                    // next case for the timeline.
                    WXShareUtils.getInstance().toShare(Jq_ShowDialActivity.this, 0, HTTPUtils.SHARE_UPLOAD_URL, AppUtils.initImagePath(), shareContent, shareTitle);
                    popupWindow.dismiss();

                } else {
                    final String str = "market://details?id=" + comp.getPackageName();
                    Uri uri = Uri.parse(str);
                    startActivity(new Intent("android.intent.action.VIEW", uri));
                }
            }
            break;
            case R.id.image_pengyouquan: //朋友圈
                comp = new ComponentName("com.tencent.mm",
                        "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                if (isInstalled(this, comp.getPackageName())) {
                    ApiConstants.shareState = false;
                    WXShareUtils.getInstance().toShare(Jq_ShowDialActivity.this, 1, HTTPUtils.SHARE_UPLOAD_URL, AppUtils.initImagePath(), shareContent, shareTitle);
                    popupWindow.dismiss();
                } else {
                    final String str = "market://details?id=" + comp.getPackageName();
                    Uri uri = Uri.parse(str);
                    startActivity(new Intent("android.intent.action.VIEW", uri));
                }

                break;

            case R.id.image_xinlang: //微博
                comp = new ComponentName("com.sina.weibo", "com.sina.weibo.EditActivity");
                if (isInstalled(this, comp.getPackageName())) {
                    // Weibo gets the share URL appended to the text itself, and the popup is not
                    // dismissed on this path.
                    WBShareCallBackActivity.jump(Jq_ShowDialActivity.this, "", shareContent + HTTPUtils.SHARE_UPLOAD_URL, false);

                } else {
                    final String str = "market://details?id=" + comp.getPackageName();
                    Uri uri = Uri.parse(str);
                    startActivity(new Intent("android.intent.action.VIEW", uri));
                }
                break;
            case R.id.image_qq:  //  qq好友

                comp = new ComponentName("com.tencent.mobileqq",
                        "com.tencent.mobileqq.activity.JumpActivity");
                if (isInstalled(this, comp.getPackageName())) {
                    ApiConstants.shareState = false;

                    // The first argument to shareCode, true here and false in the QQ Zone case, is
                    // what distinguishes the two QQ shares.
                    mTencent.shareToQQ(Jq_ShowDialActivity.this, QQShareListener.getInstance().shareCode(true, HTTPUtils.SHARE_UPLOAD_URL, shareContent, shareTitle, AppUtils.initImagePath()), QQShareListener.getInstance());

                    popupWindow.dismiss();
                } else {
                    final String str = "market://details?id=" +
                            comp.getPackageName();
                    Uri uri = Uri.parse(str);
                    startActivity(new Intent("android.intent.action.VIEW", uri));
                }
                break;
            case R.id.image_qzone:


                comp = new ComponentName("com.qzone",
                        "com.qzonex.module.operation.ui.QZonePublishMoodActivity");
                if (isInstalled(this, comp.getPackageName())) {
                    ApiConstants.shareState = false;
                    mTencent.shareToQQ(Jq_ShowDialActivity.this, QQShareListener.getInstance().shareCode(false, HTTPUtils.SHARE_UPLOAD_URL, shareContent, shareTitle, AppUtils.initImagePath()), QQShareListener.getInstance());

                } else {
                    final String str = "market://details?id=" +
                            comp.getPackageName();
                    Uri uri = Uri.parse(str);
                    startActivity(new Intent("android.intent.action.VIEW", uri));
                }

                break;
        }
    }

    /**
     * 处理QQ分享回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the Tencent SDK first, whatever its request code.
        Tencent.onActivityResultData(requestCode, resultCode, data, QQShareListener.getInstance());
        // 10103、10104 为QQ好友与QQ空间分享的请求码
        if (requestCode == 10103 || requestCode == 10104) {
            if (resultCode == RESULT_OK) {
                Tencent.handleResultData(data, QQShareListener.getInstance());
            }
        }
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        // No presenter is created for this screen; all of its logic lives in this activity.
        return null;
    }
}
