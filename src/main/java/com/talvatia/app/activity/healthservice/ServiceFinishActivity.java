/*
 * Service-finished screen with two exits, rating the doctor or opening the order details; each one
 * finishes this screen, so Back does not return to it.
 */
package com.talvatia.app.activity.healthservice;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.healthdoctorteam.Cl_HealthdoctorEvaluateActivity;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

/**
 *  服务完成的界面
 */
public class ServiceFinishActivity extends BaseActivity implements View.OnClickListener {

    private TextView textEvaluate, textOrderInfo;
    private String docId;
    private String costId;


    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("服务完成");
        textEvaluate = (TextView) findViewById(R.id.service_finish_evaluate);
        textOrderInfo = (TextView) findViewById(R.id.service_finish_orderinfo);
    }

    @Override
    protected void onLoadData2Remote() {
        // The screen must be started with extras, because getExtras() returns null otherwise; an
        // absent key yields "".
        docId = getIntent().getExtras().getString("Id","");
        costId = getIntent().getExtras().getString("costId","");

        textEvaluate.setOnClickListener(this);
        textOrderInfo.setOnClickListener(this);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_service_finish;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.service_finish_evaluate:
                //去评价
                Intent intent = new Intent(ServiceFinishActivity.this, Cl_HealthdoctorEvaluateActivity.class);
                // Passes the doctor id, costId and a fixed type of 1 to the rating screen.
                intent.putExtra("Id",docId);
                intent.putExtra("costId",costId);
                intent.putExtra("type",1);
                startActivity(intent);
                finish();
                break;
            case R.id.service_finish_orderinfo:
                //查看详情
                Intent intentInfo = new Intent(ServiceFinishActivity.this, ServiceInfoActivity.class);
                // costId is sent as the order id for the details screen.
                intentInfo.putExtra("orderId",costId);
                startActivity(intentInfo);
                finish();
                break;
        }
    }
}
