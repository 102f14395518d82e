/*
 * Shows the account balance screen. The title bar's right button opens BillingDetailsActivity and
 * the recharge button opens RecordActivity; no presenter is created and nothing is loaded
 * remotely.
 */
package com.talvatia.app.activity.homepage;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

/**
 * 账户余额
 */

public class AccountBalance extends BaseActivity implements View.OnClickListener {
    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected void onInitView() {
        setDefaultTitle("账户余额").addRightTextButton("账单记录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(),BillingDetailsActivity.class));
            }
        });
        initView();
    }



    @Override
    public int setLayoutResource() {
        return R.layout.activity_account_balance;
    }

    private void initView(){
        Button btn_recharge=(Button) findViewById(R.id.btn_recharge);
        TextView text_account=(TextView) findViewById(R.id.text_account);
        btn_recharge.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // btn_recharge is the only view id this listener handles.
        switch (v.getId()){
            case R.id.btn_recharge:
                //充值
                startActivity(new Intent(this,RecordActivity.class ));
                break;
        }
    }
}
