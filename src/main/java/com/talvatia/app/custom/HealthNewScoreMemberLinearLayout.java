/*
 * Builds a member row by inflating the member variant of the row layout into itself and filling it
 * from health_score XML attributes. init resolves the child views and reads all attributes into
 * fields. It then pads the right image, sets the left icon, reveals the read_chufang views when
 * present, and copies the text attributes into place. It ends by choosing the divider's visibility
 * from line_status and releasing the TypedArray.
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
import com.talvatia.app.utils.DisUtil;
import com.talvatia.app.utils.StringUtils;

public class HealthNewScoreMemberLinearLayout extends LinearLayout {

    private ImageView iv_icon;
    private ImageView rightImg;
    private TextView tv_name;
    private TextView tv_name_gone;
    private TextView tv_introduce;
    private TextView tv_score;
    private TextView vRead_chufang;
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
    private ImageView vDividerLine;
    private String read_chufang_status;
    private String mLineStatus; //显示线类型 1隐藏，其他显示

    /**
     * Because this constructor skips init, a row made in code this way is empty and none of its
     * view fields are set.
     */
    public HealthNewScoreMemberLinearLayout(Context context) {
        super(context);
    }

    public HealthNewScoreMemberLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HealthNewScoreMemberLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // attachToRoot true places the member layout's views under this LinearLayout. The ids
        // searched below must all be present there, since the padding, icon and visibility calls
        // dereference them without checks.
        LayoutInflater.from(context).inflate(R.layout.health_score_new_member_public_layout, this, true);

        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        rightImg = (ImageView) findViewById(R.id.rightImg);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name_gone = (TextView) findViewById(R.id.tv_name_gone);
        tv_introduce = (TextView) findViewById(R.id.tv_introduce);
        tv_score = (TextView) findViewById(R.id.tv_score);
        vListNum = (TextView) findViewById(R.id.list_num);
        vRead_chufang = (TextView) findViewById(R.id.read_chufang);
        vDividerLine = (ImageView) findViewById(R.id.iv_line);

        // Attributes missing from the XML come back as null strings, or as the -1 fallback for
        // resource ids.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.health_score);

        read_chufang_status = a.getString(R.styleable.health_score_health_score_05_read_chufang_status);
        left_iv = a.getResourceId(R.styleable.health_score_health_score_01_left_iv, -1);
        code = a.getString(R.styleable.health_score_health_score_08_code);
        right_iv = a.getResourceId(R.styleable.health_score_health_score_06_right_iv, -1);
        name = a.getString(R.styleable.health_score_health_score_03_name);
        name_gone = a.getString(R.styleable.health_score_health_score_04_name_gone);
        introduce = a.getString(R.styleable.health_score_health_score_00_introduce);
        score = a.getString(R.styleable.health_score_health_score_07_score);
        status = a.getString(R.styleable.health_score_health_score_09_status);
        mLineStatus = a.getString(R.styleable.health_score_health_score_02_line_status);

        // The right image is padded on three sides by the value DisUtil.dip2px returns for 5, and
        // by 0 on the right.
        rightImg.setPadding(DisUtil.dip2px(context, 5), DisUtil.dip2px(context, 5), 0, DisUtil.dip2px(context, 5));

        // The icon resource is whatever the left_iv attribute holds.
        iv_icon.setImageResource(left_iv);

        // Both vRead_chufang and tv_name_gone become visible as soon as the attribute exists,
        // whatever it contains.
        if (read_chufang_status != null) {
            vRead_chufang.setVisibility(VISIBLE);
            tv_name_gone.setVisibility(VISIBLE);
        }
        // A missing name, introduce or score attribute leaves the matching TextView with the text
        // from the layout.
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

        // For example, a line_status of "1" hides the divider, while "0", "" or an absent
        // attribute all keep it visible.
        if (!StringUtils.isEmpty(mLineStatus)) {
            if ("1".equals(mLineStatus)) {
                vDividerLine.setVisibility(GONE);
            } else {
                vDividerLine.setVisibility(VISIBLE);
            }
        } else {
            vDividerLine.setVisibility(VISIBLE);
        }

        // Returns the attribute array for reuse, which is why every read above happens first.
        a.recycle();
    }
}
