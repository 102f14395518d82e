/*
 * Builds a title row by inflating the title layout into itself and, when a status attribute is
 * given, filling it in. init looks up five child views, reads the health_score attributes, and
 * only inside the status branch shows the number and second name and puts the score string into
 * the detail view. Without status, the row keeps whatever the inflated layout shows.
 */
package com.talvatia.app.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.R;

public class HealthNewTitleScoreLinearLayout extends LinearLayout {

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
    private TextView vListNum;
    private TextView vDetail_introduce;
    private boolean is_show;

    /**
     * This constructor does not run init, so the row built this way has no inflated content.
     */
    public HealthNewTitleScoreLinearLayout(Context context) {
        super(context);
    }

    public HealthNewTitleScoreLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HealthNewTitleScoreLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // With attachToRoot true, the title layout's views become children of this view, and the
        // lookups below find them there.
        LayoutInflater.from(context).inflate(R.layout.health_score_new_title_public_layout, this, true);

        // Only these five views are looked up. The layout must define each id the status branch
        // uses, or that branch fails on a null view.
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_name_gone = (TextView) findViewById(R.id.tv_name_gone);
        tv_introduce = (TextView) findViewById(R.id.tv_introduce);
        vListNum = (TextView) findViewById(R.id.list_num);
        vDetail_introduce = (TextView) findViewById(R.id.detail_introduce);

        // String attributes missing from the XML read as null, and resource ids fall back to -1.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.health_score);

        left_iv = a.getResourceId(R.styleable.health_score_health_score_01_left_iv, -1);
        code = a.getString(R.styleable.health_score_health_score_08_code);
        right_iv = a.getResourceId(R.styleable.health_score_health_score_06_right_iv, -1);
        name = a.getString(R.styleable.health_score_health_score_03_name);
        name_gone = a.getString(R.styleable.health_score_health_score_04_name_gone);
        introduce = a.getString(R.styleable.health_score_health_score_00_introduce);
        score = a.getString(R.styleable.health_score_health_score_07_score);
        status = a.getString(R.styleable.health_score_health_score_09_status);

        // A non-null status is the only trigger for writing any attribute to the screen. It shows
        // vListNum with the status text and tv_name_gone with name_gone.
        if (status != null) {
            vListNum.setVisibility(VISIBLE);
            vListNum.setText(status);
            tv_name_gone.setVisibility(VISIBLE);
            tv_name_gone.setText(name_gone);
            // The score attribute fills the detail text view. A missing score reaches setText as
            // null, which a TextView shows as empty text.
            vDetail_introduce.setText(score);
        }
        // Recycling releases the TypedArray, so it stays after the last read.
        a.recycle();
    }
}
