package com.talvatia.app.activity.healthservice;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talvatia.app.R;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.view.widget.SmoothListView.FilterEntity;
import com.talvatia.app.view.widget.SmoothListView.LeiXingAdapter;
import com.talvatia.app.view.widget.SmoothListView.ModelUtil;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

public class PayWayChooseActivity extends BaseActivity {

    private LeiXingAdapter mAapter;

    public static void jumpTo(Context context){
        // Opens this screen for a result with request code REQUEST_PAYWAY; the caller should match
        // that code and expect result code RESPONSE_PAYWAY with "key" and "value" extras.
        AppUtils.openForResult(context, PayWayChooseActivity.class, ConfirmAppointmentActivity.REQUEST_PAYWAY);
    }
    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onInitView() {

        initViews();
    }
    private void initViews(){
        setDefaultTitle("选择支付方式");
        ListView mListView = (ListView) findViewById(R.id.list);
        mAapter = new LeiXingAdapter(this, ModelUtil.getPayWay());
        mListView.setAdapter(mAapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item from a fresh ModelUtil.getPayWay() list rather than the adapter,
                // so the position only matches if that list comes back in the same order on every
                // call.
                FilterEntity item = ModelUtil.getPayWay().get(position);
                Intent intent=new Intent();
                intent.putExtra("key",item.getKey());
                intent.putExtra("value",item.getValue());
                // Result code RESPONSE_PAYWAY, not RESULT_OK, is what the opener must check for
                // before reading "key" and "value".
                setResult(ConfirmAppointmentActivity.RESPONSE_PAYWAY,intent);
                finish();
            }
        });
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    public int setLayoutResource() {
        return R.layout.marital_status_activity;
    }

}
