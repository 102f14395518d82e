/*
 * The first step of verifying a phone number. A token request fires as soon as the view is set up,
 * a watcher keeps the typed number, and Next opens Wjh_PerfectInfoPhoneActivity with it in the
 * "mobile" extra once AppUtils.checkMobile accepts it.
 */
package com.talvatia.app.activity.slidingmenu;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talvatia.app.R;
import com.talvatia.app.net.UserCmd;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

/**
 * 验证手机号
 */
public class Jq_YanZhengPhoneActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Updated on every edit by the watcher; it stays null until the first change.
     */
    private  String mobile;
    @Override
    public int setLayoutResource() {
        return R.layout.activity_yanzheng_phone;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("验证手机号");
        // The token is requested when the page is set up, before any input.
        UserCmd.INSTANCE.getOneTokenData(this);
        Button next = (Button) findViewById(R.id.perfectinfoPhone_next);
        EditText et_phone = (EditText) findViewById(R.id.et_phone);
        next.setOnClickListener(this);
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only afterTextChanged is used; the other two callbacks are empty.
                mobile = s.toString();
            }
        });
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.perfectinfoPhone_next) {
            // When StringUtils.isEmpty reports the number empty, the click does nothing and shows
            // no message; a non-empty number that fails checkMobile shows a toast.
            if(!StringUtils.isEmpty(mobile)){
                if(!AppUtils.checkMobile(mobile)){
                    ToastUtils.popUpToast(R.string.app_toast_replace_phone_number_right);
                }else{
                    Intent intent=new Intent(this,Wjh_PerfectInfoPhoneActivity.class);
                    intent.putExtra("mobile",mobile);
                    startActivity(intent);
                }
            }
        }
    }
}
