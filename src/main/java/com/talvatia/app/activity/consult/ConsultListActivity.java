/*
 * Shows the user's consultation records in a RecyclerView, fetched once when the view is set up.
 * onInitView binds the views, attaches a MyConsultListAdapter and calls loadRemoteData. That
 * method posts a JSON body under the request code "660011", parses the reply with Gson, and either
 * hands the rows to the adapter or shows the no-data layout. Tapping a row opens the chat screen,
 * the adapter's comment action opens the evaluation screen, and the reply text opens the
 * free-consultation screen.
 */
package com.talvatia.app.activity.consult;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.igexin.sdk.GTServiceManager;
import com.talvatia.app.R;
import com.talvatia.app.activity.healthdoctorteam.Cl_HealthFreeConsultationActivity;
import com.talvatia.app.activity.healthdoctorteam.Cl_HealthdoctorEvaluateActivity;
import com.talvatia.app.activity.healthdoctorteam.Jq_HealthDoctorChatActivity;
import com.talvatia.app.adapter.MyConsultListAdapter;
import com.talvatia.app.bean.consult.ConsultListBean;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.log.MLog;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsultListActivity extends BaseActivity implements MyConsultListAdapter.OnRecyclerViewItemClickListener, View.OnClickListener {

    private RecyclerView vRecyclerView;
    private MyConsultListAdapter mAdapter;
    /**
     * Still null when the adapter is built; it is filled only after a successful parse and is then
     * passed to the adapter through setData.
     */
    private List<ConsultListBean.RowsBean> rows;
    private TextView vReply;
    /**
     * Kept as a field, so a click that matches neither branch in onItemClick sends the value left
     * by the previous click; it starts at 1.
     */
    private int type = 1;
    private RelativeLayout no_data_layout;

    @Override
    public int setLayoutResource() {
        return R.layout.activity_consult;
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("我的咨询记录");
        initView();
        vRecyclerView.setHasFixedSize(true);
        vRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyConsultListAdapter(this,rows);
        vRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClick(this);
        // The list is requested here rather than in onLoadData2Remote, which is empty, so this
        // view-setup step triggers the only request this activity makes.
        loadRemoteData();
    }

    @Override
    protected void onLoadData2Remote() {

    }

    private void loadRemoteData() {
        // The request body holds one field, userType "1". JSONObject.put throws only for a null
        // key or a non-finite number, neither possible here, but the checked exception must still
        // be caught.
        final JSONObject obj=new JSONObject();
        try {
            obj.put("userType","1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("660011", obj.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                MLog.i("660011获得的数据",result);
                // An empty reply shows the no-data layout and leaves the adapter as it was.
                if(result.isEmpty()) {
                    no_data_layout.setVisibility(View.VISIBLE);
                        return;
                }else {
                    try {
                        // Any parse failure lands in the catch below, which shows a toast and the
                        // no-data layout; a null bean leaves both the layout and the adapter
                        // unchanged.
                        ConsultListBean resultBean = new Gson().fromJson(result, ConsultListBean.class);
                        if (resultBean != null) {
                            no_data_layout.setVisibility(View.GONE);
                            rows = resultBean.getRows();
                            mAdapter.setData(rows);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.popUpToast("数据获取失败");
                        no_data_layout.setVisibility(View.VISIBLE);
                        return;
                    }
                }
            }

            @Override
            public void onFail() {
                no_data_layout.setVisibility(View.VISIBLE);
                // The message text is read from the resources of the context held in
                // GTServiceManager, not from this activity.
                ToastUtils.popUpToast(GTServiceManager.context.getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                no_data_layout.setVisibility(View.VISIBLE);
                ToastUtils.popUpToast(GTServiceManager.context.getResources().getString(R.string.no_data_net));
            }
        });

    }


    private void initView() {
        vRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        vReply = (TextView) findViewById(R.id.tv_reply);
        no_data_layout=(RelativeLayout)findViewById(R.id.no_data_layout);
        vReply.setOnClickListener(this);
    }

    @Override
    public void onItemClick(ConsultListBean.RowsBean bean) {
        Intent intent = new Intent(this, Jq_HealthDoctorChatActivity.class);
        // An empty comment value marks an unrated consultation, and only states 1 and 2 then set
        // type 1 and "wjh" = "1". A rated consultation always opens with type 4 and "wjh" = "2".
        if (StringUtils.isEmpty(bean.getCommentValue())){
            if (bean.getQState() == 1 || bean.getQState() == 2){
                type = 1;
                intent.putExtra("wjh","1");
            }
        }else {
            type = 4;
            intent.putExtra("wjh","2");
        }
        // Type, QId and orderState are sent whichever branch ran above.
        intent.putExtra("type", type);
        intent.putExtra("QId",bean.getQId());
        intent.putExtra("orderState",bean.getOrderState());
        startActivity(intent);
    }

    @Override
    public void onItemSendComment(ConsultListBean.RowsBean bean) {
        Intent intent = new Intent(this,Cl_HealthdoctorEvaluateActivity.class);
        // groupDocConsult maps to evaluation type 3, while serviceOrderConsult and
        // privateDocConsult both map to 2. Any other value sends no "type" extra, and the order id
        // goes out under the key "costId".
        if (bean.getQType().equals("groupDocConsult")) {
            intent.putExtra("type",3);
        } else if (bean.getQType().equals("serviceOrderConsult")){
            intent.putExtra("type",2);
        }else if (bean.getQType().equals("privateDocConsult")){
            intent.putExtra("type",2);
        }
        intent.putExtra("QReceiverId", bean.getQReceiverId());
        intent.putExtra("costId", bean.getOrderId());
        intent.putExtra("QId",bean.getQId());
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Only the reply text view is registered with this listener, in initView.
        switch (view.getId()) {
            case R.id.tv_reply:
                startActivity(new Intent(this, Cl_HealthFreeConsultationActivity.class));
                break;
        }
    }
}
