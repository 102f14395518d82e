/*
 * Shows a two-level department list loaded from the server for a relation id and registration
 * type, lets the user pick a department, opens RegistrationActivity with that choice, and passes
 * the registration result back to this activity's caller. onInitView reads the launch extras, then
 * initViews shows the loading dialog and sets up pull-to-refresh, and setAdapter wires the click
 * callbacks and starts the first load. The first load and each pull-to-refresh both go through
 * getDepartmentList, which replaces the shared list and hands it to the adapter. A pick records
 * depCode, which onActivityResult later returns together with the fields it copies from
 * RegistrationActivity's result.
 */
package com.talvatia.app.activity.healthservice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.adapter.healthservice.ChooseDepartmentAdapter;
import com.talvatia.app.bean.registration.TransFormDataBean;
import com.talvatia.app.bean.serve.ChooseDepartmentListBean;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.app.view.PinnedHeaderListView;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseDepartmentActivity extends BaseActivity {
    private ChooseDepartmentAdapter mAdapter;
    /**
     * Same list instance is cleared and refilled on each successful load and passed to the
     * adapter. The click callbacks index it with the positions the adapter reports, so it must
     * stay in the adapter's order.
     */
    private List<ChooseDepartmentListBean.RowList> list = new ArrayList<>();
    private PinnedHeaderListView listView;
    private RelativeLayout no_data_layout;
    private Dialog myDialog;
    private CommonPullToRefresh mCommonPullToRefresh;
    /**
     * Intent extra keys written by jumpTo and read back in onInitView.
     */
    private static final String RELATIONEAID="relationEaId";
    private static final String JUMPTYPE="jumpType";
    private static final String REGISTTYPE="registType";
    private String mRelationEaId;
    private String mJumpType;
    private String mRegistType;
    private String depName;
    /**
     * Set by either click path and returned to the caller in onActivityResult.
     */
    private String depCode;
    private String docEaId;

    /**
     * Starts for a result with request code 10000; when the user completes a registration, the
     * caller receives result code 10004, not RESULT_OK, from onActivityResult below.
     */
    public static void jumpTo(Activity from, String relationEaId, String jumpType,String registType) {
        Intent intent = new Intent(from, ChooseDepartmentActivity.class);
        intent.putExtra(RELATIONEAID, relationEaId);
        intent.putExtra(JUMPTYPE,jumpType);
        intent.putExtra(REGISTTYPE,registType);
        from.startActivityForResult(intent, 10000);
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    /**
     * Intentionally empty: the first request is sent from setAdapter instead.
     */
    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    public int setLayoutResource() {
        return R.layout.choose_department_activity;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("选择科室");
        // Extras must be read before setAdapter, because its getDepartmentList call sends
        // mRelationEaId and mRegistType in the request body.
        Intent intent=getIntent();
        mRelationEaId=intent.getStringExtra(RELATIONEAID);
        mJumpType=intent.getStringExtra(JUMPTYPE);
        mRegistType=intent.getStringExtra(REGISTTYPE);
        initViews();
        setAdapter();
    }


    private void initViews() {
        // Loading dialog stays up until one of the request callbacks dismisses it.
        myDialog = DialogUtils.showRefreshDialog(ChooseDepartmentActivity.this);
        listView = (PinnedHeaderListView) findViewById(R.id.listView);
        no_data_layout = bindView(R.id.no_data_layout);
        mCommonPullToRefresh = bindView(R.id.list_view_frame2);
        // Only pull-down refresh is enabled; load-more is off because the whole list arrives in
        // one response.
        mCommonPullToRefresh.setLoadMoreEnable(false);
        mCommonPullToRefresh.setPullToRefresh(true); // 如果没有加载更多时，下拉刷新
        mCommonPullToRefresh.setPtrHandler(mPtrDefaultHandler);
        mCommonPullToRefresh.autoRefresh(false);
    }

    private void setAdapter() {
        mAdapter = new ChooseDepartmentAdapter(this);
        listView.setAdapter(mAdapter);
        listView.setDividerHeight(0);
        listView.setSelected(true);
        listView.setCacheColorHint(0);
        // The adapter also receives the list's scroll events.
        listView.setOnScrollListener(mAdapter);
        mAdapter.setOnGridClickListener(new ChooseDepartmentAdapter.IOnGridItemClickListener() {
            @Override
            public void onClick(ChooseDepartmentListBean.DepSecondList list, int position/*二级条目position*/, int parentPosition) {
                // The parameter named list shadows the field, so the first-level row has to be
                // read through ChooseDepartmentActivity.this.list at parentPosition.
                TransFormDataBean dataBean=new TransFormDataBean();
                dataBean.setDepCode(list.depCode);
                dataBean.setEaid(mRelationEaId);
                dataBean.setFirstDepartMentName(ChooseDepartmentActivity.this.list.get(parentPosition).depName);
                dataBean.setSecondDepartMentName(list.depName);
                dataBean.setDepNum(list.docNum);
                dataBean.setmJumpType(mJumpType);
                dataBean.setRegistType(mRegistType);
                // Stored as "first-second", e.g. first-level "A" and second-level "B" give "A-B".
                depName=ChooseDepartmentActivity.this.list.get(parentPosition).depName+"-"+list.depName;
                depCode=list.depCode;
                RegistrationActivity.jumpTo(ChooseDepartmentActivity.this,dataBean);
            }

            @Override
            public void onTitleItemClick(int position) {
                // Only a first-level department with no second-level entries can be picked by its
                // title; otherwise the title click does nothing. As in onClick, registType is set
                // on this path.
                if (ChooseDepartmentActivity.this.list.get(position).depSecond.size()==0){
                    TransFormDataBean dataBean=new TransFormDataBean();
                    dataBean.setDepCode(ChooseDepartmentActivity.this.list.get(position).depCode);
                    dataBean.setEaid(mRelationEaId);
                    // A leaf first-level department gets an empty second-level name, and its own
                    // docNum and depCode.
                    dataBean.setSecondDepartMentName("");
                    dataBean.setFirstDepartMentName(ChooseDepartmentActivity.this.list.get(position).depName);
                    dataBean.setDepNum(ChooseDepartmentActivity.this.list.get(position).docNum);
                    dataBean.setmJumpType(mJumpType);
                    dataBean.setRegistType(mRegistType);
                    depName=ChooseDepartmentActivity.this.list.get(position).depName;
                    depCode=ChooseDepartmentActivity.this.list.get(position).depCode;
                    RegistrationActivity.jumpTo(ChooseDepartmentActivity.this,dataBean);

                }

            }
        });
        // Sent only after the adapter and listener exist, so a fast response always has an adapter
        // to fill.
        getDepartmentList(mRelationEaId);
    }

    /**
     * Posts {"relationEaId", "registType"} under service code "200100" and parses the response
     * with Gson; the parameter carries the same value as the field of that name.
     */
    private void getDepartmentList(final String mRelationEaId) {
        JSONObject jo;
        try {
            jo = new JSONObject();
            jo.put("relationEaId", mRelationEaId);
            jo.put("registType",mRegistType);
            RestApi.getInstance().postElse("200100", jo.toString(), new OnRequestResult() {
                @Override
                public void onSuccess(String result) {
                    ChooseDepartmentListBean mresult = new Gson().fromJson(result, ChooseDepartmentListBean.class);
                    // Clearing first makes a refresh replace the rows instead of appending a
                    // second copy.
                    list.clear();
                    list.addAll(mresult.rows);
                    mAdapter.setData(list);
                    myDialog.dismiss();
                    // refreshComplete is called here as well as in onFail and netUnlink, so the
                    // pull-to-refresh header always leaves its refreshing state.
                    mCommonPullToRefresh.refreshComplete();
                    // Empty-state view follows the new row count: zero rows shows it, any rows
                    // hide it.
                    if (list.size() == 0) {
                        no_data_layout.setVisibility(View.VISIBLE);
                    } else {
                        no_data_layout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFail() {
                    // On failure the previous rows remain in the list and adapter; only the
                    // empty-state view is shown over them.
                    no_data_layout.setVisibility(View.VISIBLE);
                    myDialog.dismiss();
                    mCommonPullToRefresh.refreshComplete();
                }

                @Override
                public void netUnlink() {
                    no_data_layout.setVisibility(View.VISIBLE);
                    myDialog.dismiss();
                    mCommonPullToRefresh.refreshComplete();
                }
            });

        } catch (JSONException e) {
            // Only jo.put can throw here, so in this case no request was sent.
            no_data_layout.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }

    }
    /**
     * Created as a field initializer, so it exists before onInitView, where initViews registers
     * it; each pull re-sends the same request.
     */
    private PtrDefaultHandler mPtrDefaultHandler = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) { // 刷新数据
            getDepartmentList(mRelationEaId);
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the answer to request code 10000 with RESULT_OK is forwarded; any other result
        // leaves this screen open.
        if (requestCode ==10000 && resultCode ==RESULT_OK){
            Intent intent=new Intent();
            intent.putExtra("registerDate",data.getStringExtra("registerDate"));
            intent.putExtra("unitType",data.getStringExtra("unitType"));
            intent.putExtra("department",data.getStringExtra("department"));
            intent.putExtra("docId",data.getStringExtra("docId"));
            // depCode comes from this activity's last pick, not from the returned data.
            intent.putExtra("depCode",depCode);
            intent.putExtra("dayOfWeek",data.getStringExtra("dayOfWeek"));
            intent.putExtra("doctorScheduleId",data.getStringExtra("doctorScheduleId"));
            intent.putExtra("docName",data.getStringExtra("docName"));
            intent.putExtra("selectedList",data.getSerializableExtra("selectedList"));
            // Result code 10004 tells the caller that a registration finished; the caller must
            // check for 10004 rather than RESULT_OK.
            setResult(10004,intent);
            finish();

        }
    }
}
