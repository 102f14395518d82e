/*
 * Order-record screen that shows the order code and a status label taken from Intent extras. It
 * asks ServiceInfoElsePresenter for the order's flow records by "orderId" and lists only those
 * whose flow state is in a fixed set. showLoading comes before the request, and both callbacks
 * hide it.
 */
package com.talvatia.app.activity.healthservice;

import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.adapter.healthservice.ServiceInfoElseAdapter;
import com.talvatia.app.bean.service.ServiceInfoElseBean;
import com.talvatia.app.presenter.healthservice.ServiceInfoElseConstract;
import com.talvatia.app.presenter.healthservice.ServiceInfoElsePresenter;
import com.talvatia.app.view.MyListView;
import com.talvatia.basic.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *  订单记录界面
 */
public class ServiceInfoElseActivity extends BaseActivity<ServiceInfoElsePresenter> implements ServiceInfoElseConstract.View {

    private MyListView listView;
    private ServiceInfoElseAdapter adapter;
    private TextView textViewType;
    private int orderState;
    private String stateElse = "";

    @Override
    protected ServiceInfoElsePresenter onInitLogicImpl() {
        return new ServiceInfoElsePresenter(this,this);
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("订单记录");
        String userCode = getIntent().getStringExtra("orderCode");
        stateElse = getIntent().getStringExtra("orderStateElse");
        // getExtras() must not be null here; an absent "state" reads as 0, which labels the order
        // as awaiting payment.
        orderState = getIntent().getExtras().getInt("state");
        listView = (MyListView) findViewById(R.id.service_info_else_listview);
        TextView textViewUserCode = (TextView) findViewById(R.id.service_info_else_name);
        //设置名字
        textViewUserCode.setText(userCode);
        textViewType = (TextView) findViewById(R.id.service_info_else_type);
    }

    @Override
    protected void onLoadData2Remote() {
        adapter = new ServiceInfoElseAdapter(this);
        listView.setAdapter(adapter);
        showLoading();
        mPresenter.getData(getIntent().getStringExtra("orderId"));
        // 0 means awaiting payment, 1 paid, 2 completed, 3 awaiting acceptance, 4 awaiting service
        // and 6 cancelled. For 7 the label reads "awaiting confirmation" when stateElse is "13"
        // and "rejected" otherwise, including when it is null. Other values such as 5 leave the
        // label as the layout set it.
        if(orderState == 0){
            textViewType.setText("待付款");
        }else if(orderState == 1){
            textViewType.setText("已付款");
        }else if(orderState == 2){
            textViewType.setText("已完成");
        }else if(orderState == 3){
            textViewType.setText("待接单");
        }else if(orderState == 4){
            textViewType.setText("待服务");
        }else if(orderState == 6){
            textViewType.setText("已取消");
        }else if(orderState == 7){
            if("13".equals(stateElse)){
                textViewType.setText("待确认");
            }else{
                textViewType.setText("已拒绝");
            }
        }
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_service_info_else;
    }

    @Override
    public void successInfo(ServiceInfoElseBean bean) {
        hideLoading();
        if(bean!= null) {
            List list = new ArrayList<>();
            // Keeps rows whose flow state is 99, 0, 3, 4, 14, 13, 2, 6, 17, 18 or 30, in their
            // original order; for example, rows with states 0, 5 and 13 give a list of the 0 and
            // 13 rows. A null bean leaves the adapter untouched.
            for(int i = 0; i < bean.getRows().size(); i++) {
                int key = bean.getRows().get(i).getFlowState();
                if(key == 99 ||
                        key ==0 ||
                        key == 3 ||
                        key == 4 ||
                        key == 14 ||
                        key == 13 ||
                        key == 2 ||
                        key == 6  ||
                        key == 17 ||
                        key == 18 ||
                        key == 30){
                    list.add(bean.getRows().get(i));
                }
            }
            adapter.setList(list);
        }

    }

    @Override
    public void errorInfo(String msg) {
        // On failure only the loading indicator is removed, and the list keeps whatever it already
        // showed.
        hideLoading();
    }
}
