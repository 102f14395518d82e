/*
 * Full-screen health-tools menu that returns the chosen tool to the activity that started it. On
 * open, the content scales up from a point given in "xPostion"/"yPostion" intent extras while
 * fading in. The window is made translucent under the status bar, and a green tint is drawn there.
 * Choosing a tool finishes with RESULT_OK and an "index" code. Tapping the background or the title
 * finishes with RESULT_CANCELED. Every finish fades the screen out.
 */
package com.talvatia.app.activity.healthtools;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.SystemBarTintManager;

public class Cl_HealthToolsSelectActivity extends Activity implements View.OnClickListener {

    private TextView toolsWeightText, toolsBmiText, toolsFatRateText, toolsEnergyText, toolsMinusOneKgText, toolsSportText, toolsBeautyText,
            toolsMedicalText, toolsNutritionText, toolsBasalMetabolismText, toolsFoodText, toolsPregnancyText, toolsWaistToHipText;
    private RelativeLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cl_health_tools_select_page);
        // FLAG_TRANSLUCENT_STATUS exists from SDK 19 (KitKat) onward, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        // Draws the green color behind the now-translucent status bar.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.green_background);
        initViews();
        // Runs after initViews, because showItemAnim animates contentLayout.
        showItemAnim();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR sets only this bit, and AND with the complement clears only this bit, leaving all
            // other window flags as they were.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void initViews() {
        findViewById(R.id.tools_title_temp).setOnClickListener(this);
        toolsWeightText = (TextView) findViewById(R.id.toolsWeightText);
        toolsBmiText = (TextView) findViewById(R.id.toolsBmiText);
        toolsFatRateText = (TextView) findViewById(R.id.toolsFatRateText);
        toolsEnergyText = (TextView) findViewById(R.id.toolsEnergyText);
        toolsMinusOneKgText = (TextView) findViewById(R.id.toolsMinusOneKgText);
        toolsSportText = (TextView) findViewById(R.id.toolsSportText);
        toolsBeautyText = (TextView) findViewById(R.id.toolsBeautyText);
        toolsMedicalText = (TextView) findViewById(R.id.toolsMedicalText);
        toolsBasalMetabolismText = (TextView) findViewById(R.id.toolsBasalMetabolismText);
        toolsNutritionText = (TextView) findViewById(R.id.toolsNutritionText);
        toolsFoodText = (TextView) findViewById(R.id.toolsFoodText);
        toolsPregnancyText = (TextView) findViewById(R.id.toolsPregnancyText);
        toolsWaistToHipText = (TextView) findViewById(R.id.toolsWaistToHipText);
        contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);
        // The window is translucent under the status bar, so the menu starts below the tint.
        contentLayout.setPadding(0, AppUtils.getStatusHeight(this), 0, 0);
        contentLayout.setOnClickListener(this);
        RelativeLayout bitmapLayout = (RelativeLayout) findViewById(R.id.bitmapLayout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The background and the title share one action: cancel and close.
            case R.id.contentLayout:
            case R.id.tools_title_temp:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    /**
     * Public with a single View parameter, which is the signature a layout onClick attribute
     * needs. No listener for this method is set in this class.
     */
    public void onToolsItemClick(View v) {
        Intent intent = new Intent();
        // Each tool maps to a fixed code that the caller receives as "index". The codes do not
        // follow the field declaration order: for example, toolsMedicalText is 1 and toolsBmiText
        // is 2.
        switch (v.getId()) {
            case R.id.toolsWeightText:
                intent.putExtra("index", 0);
                break;
            case R.id.toolsMedicalText:
                intent.putExtra("index", 1);
                break;
            case R.id.toolsBmiText:
                intent.putExtra("index", 2);
                break;
            case R.id.toolsBasalMetabolismText:
                intent.putExtra("index", 3);
                break;
            case R.id.toolsFatRateText:
                intent.putExtra("index", 4);
                break;
            case R.id.toolsNutritionText:
                intent.putExtra("index", 5);
                break;
            case R.id.toolsEnergyText:
                intent.putExtra("index", 6);
                break;
            case R.id.toolsFoodText:
                intent.putExtra("index", 7);
                break;
            case R.id.toolsMinusOneKgText:
                intent.putExtra("index", 8);
                break;
            case R.id.toolsPregnancyText:
                intent.putExtra("index", 9);
                break;
            case R.id.toolsSportText:
                intent.putExtra("index", 10);
                break;
            case R.id.toolsWaistToHipText:
                intent.putExtra("index", 11);
                break;
            case R.id.toolsBeautyText:
                intent.putExtra("index", 12);
                break;
        }
        // A view whose id is not listed still finishes with RESULT_OK, but without an "index"
        // extra.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Applies to every finish path, including cancel: no enter animation for the screen
        // beneath, and this one fades out with alpha_out.
        overridePendingTransition(0, R.anim.alpha_out);
    }

    /**
     * Reads the status-bar height through reflection on the framework's internal dimen class. If
     * any step throws, the stack trace is printed and 0 is returned.
     */
    private int getStatusHeight() {
        int statusHeight = 0;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int dimenId = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusHeight = getResources().getDimensionPixelSize(dimenId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    private void showItemAnim() {
        float v = getResources().getDimension(R.dimen.margin_40);
        // The extra keys are spelled "xPostion" and "yPostion", and the sender must use the same
        // spelling. Half of margin_40 is added to each coordinate: x 100 px with margin_40 of 80
        // px gives 140 px.
        float xPosition = getIntent().getFloatExtra("xPostion", 0) + v / 2;
        float yPosition = getIntent().getFloatExtra("yPostion", 0) + v / 2;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        // Usable height is the screen height minus the status bar and 50 dp. For example, 1920 −
        // 60 − 150 leaves 1710 px.
        int screenHeight = displayMetrics.heightPixels - getStatusHeight() - AppUtils.dp2px(this, 50);
        // Converts the point into pivot fractions. With the numbers above, 140 / 1080 ≈ 0.13 and
        // yPosition 855 / 1710 = 0.5, so the menu grows from about 13% across and halfway down.
        float dx = xPosition / screenWidth;
        float dy = yPosition / screenHeight;

        Log.e("!!!", "xPostion=" + xPosition + "---yPostion=" + yPosition + "----screenWidth=" + screenWidth + "--screenHeight=" + screenHeight + "--" + dx + "--" + dy);

        AnimationSet animationSet = new AnimationSet(true);
        // Scales from 0 to full size around that pivot over 350 ms. The 500 ms fade starts at the
        // same time, so it finishes after the scale does.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, dx, Animation.RELATIVE_TO_SELF, dy);
        scaleAnimation.setDuration(350);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(500);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());

        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);

        contentLayout.startAnimation(animationSet);

    }

    private AnimationSet getAnimationSet(int duration1, int duration2, float fromYPosition) {
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, fromYPosition, 0f);
        translateAnimation.setDuration(duration1);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(duration2);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }
}
