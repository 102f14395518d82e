/*
 * Gender step of the sign-up flow: two image buttons pick a gender and the next button forwards
 * it. Tapping either image sets its own selected background, resets the other, updates the caption
 * and stores "1" for man or "2" for woman in sexValue. Next starts Wjh_PerfectInfoDateActivity
 * with sex plus the mobile and code received from the launching intent.
 */
package com.talvatia.app.activity.slidingmenu;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

/**
 *  完善资料
 */

public class Wjh_PerfectinfoSexActivity extends BaseActivity implements View.OnClickListener{

    private TextView sex;
    private ImageView changeMan;
    private ImageView changeWoman;
    /**
     * Starts as "2", so moving on without tapping either image sends the woman value.
     */
    private String sexValue = "2";
    private String phoneNum = "";
    /**
     * Null until onInitView reads the intent. If the extra is absent it stays null and is passed
     * on as null.
     */
    private String code ;

    @Override
    protected void onInitView() {

        setDefaultTitle("完善资料2/4");

        sex = (TextView) findViewById(R.id.perfectinfosex_text);
        changeMan = (ImageView) findViewById(R.id.perfectinfosex_man);
        changeWoman = (ImageView) findViewById(R.id.perfectinfosex_woman);
        Button nextText = (Button) findViewById(R.id.perfectinfosex_next);

        changeMan.setOnClickListener(this);
        changeWoman.setOnClickListener(this);
        nextText.setOnClickListener(this);

        phoneNum =  getIntent().getStringExtra("mobile");
        code = getIntent().getStringExtra("code");

    }


    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_perfectinfo_sex;
    }

    @Override
    protected void onLoadData2Remote() {


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.perfectinfosex_man:

                // Each choice sets both images, so only one of them ever looks selected.
                changeMan.setBackgroundResource(R.mipmap.sex_man_select);
                changeWoman.setBackgroundResource(R.mipmap.sex_woman_nomal);
                sex.setText("我是男士");
                sexValue = "1";
                break;

            case R.id.perfectinfosex_woman:
                changeMan.setBackgroundResource(R.mipmap.sex_man_nomal);
                changeWoman.setBackgroundResource(R.mipmap.sex_woman_select);
                sex.setText("我是女士");
                sexValue = "2";
                break;
            case R.id.perfectinfosex_next:
                // Values are passed under the same keys the date screen reads.
                Intent intent = new Intent(Wjh_PerfectinfoSexActivity.this,Wjh_PerfectInfoDateActivity.class);
                intent.putExtra("sex",sexValue );
                intent.putExtra("mobile",phoneNum );
                intent.putExtra("code",code );
                startActivity(intent);
                break;
        }

    }
}
