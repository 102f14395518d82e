/*
 * Shows an about screen with the app's version name and two rows: one runs an update check through
 * UploadAppUtils, and the other opens ProblemActivity.
 */
package com.talvatia.app.activity.slidingmenu;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.homepage.ProblemActivity;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.UploadAppUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

public class GuanYuActivity  extends BaseActivity implements View.OnClickListener{

    @Override
    public int setLayoutResource() {
        return R.layout.guanyu_activity;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("关于");
        // Both rows share this activity's onClick, which dispatches on the view id.
        findViewById(R.id.rl_shengji).setOnClickListener(this);
        findViewById(R.id.rl_problemfeedback).setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_version)).setText("版本号 V"+ AppUtils.getVersionName(this));
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    public void onClick(View v) {
        // Any other id falls through with no action.
        switch (v.getId()){
            case R.id.rl_shengji:
                //更新版本
                UploadAppUtils.getInstance().checkUpdateApp(this, true);
                break;
            case R.id.rl_problemfeedback:
                //常见问题
                startActivity(new Intent(this, ProblemActivity.class));
                break;
        }
    }
}
