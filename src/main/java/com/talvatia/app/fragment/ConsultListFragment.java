/*
 * Lists the user's consultations for one tab, either ongoing or completed. onLoadData2Remote posts
 * request 660011, parses the reply with Gson, and keeps only the rows whose completion state
 * matches this tab's type before handing them to the adapter. A parse error, a server failure and
 * a lost connection each show the no-data layout with a toast. Tapping a row opens the chat page,
 * and the adapter's comment action opens the evaluation page, each passing the row's ids as
 * extras.
 */
package com.talvatia.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.activity.healthdoctorteam.Cl_HealthdoctorEvaluateActivity;
import com.talvatia.app.activity.healthdoctorteam.Jq_HealthDoctorChatActivity;
import com.talvatia.app.adapter.MyConsultListAdapter;
import com.talvatia.app.bean.consult.ConsultListBean;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.log.MLog;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的咨询列表页：参数 "type" 1 咨询中，2 已完成（已评价或订单已结束）
 */
public class ConsultListFragment extends BaseFragment implements MyConsultListAdapter.OnRecyclerViewItemClickListener {

    public static final int TYPE_ONGOING = 1;
    public static final int TYPE_COMPLETE = 2;

    /**
     * Used when there are no arguments or no "type" key; onInitView reads the argument before any
     * data is loaded.
     */
    private int type = TYPE_ONGOING;
    private MyConsultListAdapter mAdapter;
    private View noDataLayout;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_consult_list;
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            type = getArguments().getInt("type", TYPE_ONGOING);
        }
        RecyclerView recyclerView = bindView(R.id.recyclerView);
        noDataLayout = bindView(R.id.no_data_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with no rows, and showRows fills it once the request returns.
        mAdapter = new MyConsultListAdapter(getActivity(), null);
        mAdapter.setOnItemClick(this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onLoadData2Remote() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("660011", obj.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                MLog.i("660011获得的数据", result);
                try {
                    ConsultListBean bean = new Gson().fromJson(result, ConsultListBean.class);
                    // A null bean shows the no-data layout, and a Gson or filter exception falls
                    // into the catch below.
                    showRows(bean == null ? null : filter(bean.getRows(), type));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.popUpToast("数据获取失败");
                    showRows(null);
                }
            }

            @Override
            public void onFail() {
                showRows(null);
                ToastUtils.popUpToast(getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                showRows(null);
                ToastUtils.popUpToast(getString(R.string.no_data_net));
            }
        });
    }

    private void showRows(List<ConsultListBean.RowsBean> rows) {
        // The reply can arrive after the fragment has left its activity, and then no views are
        // touched.
        if (getActivity() == null) {
            return;
        }
        // A null list and an empty list both show the no-data layout, and the adapter receives the
        // list unchanged, null included.
        noDataLayout.setVisibility(rows == null || rows.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.setData(rows);
    }

    /**
     * 已完成：已有评价，或订单状态为 "2"（待评价）
     */
    public static boolean isComplete(ConsultListBean.RowsBean row) {
        // For example, a row with no comment and orderState "2" counts as complete, and so does
        // any row with a comment, whatever its state.
        return !StringUtils.isEmpty(row.getCommentValue()) || "2".equals(row.getOrderState());
    }

    static List<ConsultListBean.RowsBean> filter(List<ConsultListBean.RowsBean> rows, int type) {
        List<ConsultListBean.RowsBean> list = new ArrayList<>();
        if (rows != null) {
            for (ConsultListBean.RowsBean row : rows) {
                // Compares a row's completion with whether this tab is the completed tab. With
                // type 2 only completed rows are kept, and with 1, or any other value, only rows
                // that are not complete are kept.
                if (isComplete(row) == (type == TYPE_COMPLETE)) {
                    list.add(row);
                }
            }
        }
        return list;
    }

    @Override
    public void onItemClick(ConsultListBean.RowsBean bean) {
        Intent intent = new Intent(getActivity(), Jq_HealthDoctorChatActivity.class);
        // A row without a comment opens the chat with type 1 and wjh "1", and a commented row
        // opens it with type 4 and wjh "2".
        if (StringUtils.isEmpty(bean.getCommentValue())) {
            intent.putExtra("type", 1);
            intent.putExtra("wjh", "1");
        } else {
            intent.putExtra("type", 4);
            intent.putExtra("wjh", "2");
        }
        intent.putExtra("QId", bean.getQId());
        intent.putExtra("orderState", bean.getOrderState());
        startActivity(intent);
    }

    @Override
    public void onItemSendComment(ConsultListBean.RowsBean bean) {
        Intent intent = new Intent(getActivity(), Cl_HealthdoctorEvaluateActivity.class);
        // Group doctor consultations ("groupDocConsult") are evaluated with type 3 and all others
        // with type 2. The row's order id is sent under "costId".
        intent.putExtra("type", "groupDocConsult".equals(bean.getQType()) ? 3 : 2);
        intent.putExtra("QReceiverId", bean.getQReceiverId());
        intent.putExtra("costId", bean.getOrderId());
        intent.putExtra("QId", bean.getQId());
        startActivity(intent);
    }
}
