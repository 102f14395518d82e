/*
 * Static screen that shows the registration service terms from its layout and sets the page title.
 * It has no presenter and no remote loading, and RegisterActivity opens it.
 */
package com.talvatia.app.activity.register;

import com.talvatia.app.R;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

/**
 * 注册用户服务协议界面
 */

public class RegistrationProtocolActivity extends BaseActivity {

    @Override
    protected void onInitView() {
        setDefaultTitle("中国健康云用户服务条款");
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_registration_protocol;
    }
}
