/*
 * Builds a row by inflating the basic health score layout into itself and filling it from
 * health_score XML attributes. init finds the icon, right image and text views, reads the
 * attributes, and copies each present string into its TextView. It then shows the left icon or
 * hides it when none was given. The right image is set only when a code attribute is present.
 */
package com.talvatia.app.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.utils.StringUtils;

public class HealthScoreLinearLayout extends LinearLayout {

    private ImageView iv_icon;
    private ImageView rightImg;
    private TextView tv_name;
    private TextView tv_name_gone;
    private TextView tv_introduce;
    private TextView tv_score;
    private int left_iv; //左边的图标
    private String code;
    private int right_iv; //右边的图标
    private String name; //字体名字
    private String name_gone; //字体名字
    private String introduce; //介绍
    private String score; //分数
    private TextView fen;
    private String status; //类型分类

    /**
     * Made in code with this constructor, the row skips init and stays empty.
     */
    public HealthScoreLinearLayout(Context context) {
        super(context);
    }

    public HealthScoreLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HealthScoreLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // attachToRoot true makes the inflated views children of this LinearLayout. The layout
        // must hold iv_icon and rightImg, because the icon steps below call them without null
        // checks.
        LayoutInflater.from(context).inflate(R.layout.health_score_public_layout, this, true);

        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        rightImg = (ImageView) findViewById(R.id.rightImg);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name_gone = (TextView) findViewById(R.id.tv_name_gone);
        tv_introduce = (TextView) findViewById(R.id.tv_introduce);
        tv_score = (TextView) findViewById(R.id.tv_score);

        // Attributes left out of the XML read as null strings, or as -1 for the two resource ids.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.health_score);

        left_iv = a.getResourceId(R.styleable.health_score_health_score_01_left_iv, -1);
        code = a.getString(R.styleable.health_score_health_score_08_code);
        right_iv = a.getResourceId(R.styleable.health_score_health_score_06_right_iv, -1);
        name = a.getString(R.styleable.health_score_health_score_03_name);
        name_gone = a.getString(R.styleable.health_score_health_score_04_name_gone);
        introduce = a.getString(R.styleable.health_score_health_score_00_introduce);
        score = a.getString(R.styleable.health_score_health_score_07_score);
        status = a.getString(R.styleable.health_score_health_score_09_status);

        // Each setText runs only for an attribute that is present, so missing ones keep the
        // layout's own text.
        if (name != null && tv_name != null) {
            tv_name.setText(name);
        }
        if (tv_name_gone != null && tv_name_gone != null) {
            tv_name_gone.setText(name_gone);
        }
        if (introduce != null && tv_introduce != null) {
            tv_introduce.setText(introduce);
        }
        if (score != null && tv_score != null) {
            tv_score.setText(score);
        }

        // -1 is the getResourceId fallback above. A row with no left icon therefore keeps the
        // icon's space but shows nothing, since INVISIBLE, unlike GONE, still takes part in
        // layout.
        if (-1 != left_iv) {
            iv_icon.setImageResource(left_iv);
        } else {
            iv_icon.setVisibility(View.INVISIBLE);
        }

        // code decides whether the right image is replaced at all, and right_iv decides which
        // drawable it gets.
        if (!StringUtils.isEmpty(code)) {
            rightImg.setImageResource(right_iv);
        }
        // The TypedArray is recycled only after the last read, since it must not be used
        // afterwards.
        a.recycle();
    }
}
