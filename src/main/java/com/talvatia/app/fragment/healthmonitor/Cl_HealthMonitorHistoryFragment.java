/*
 * Shows the history records of one monitoring item, identified by the MonitorEntity and userId
 * taken from the host activity's intent, as a paged pull-to-refresh list. Page loads from
 * onResume, pull-down, load-more and returns from the add or edit screens all go through
 * MonitorCmd.getMonitorList with REQUEST_WHAT. Every reply comes back to the single mHandler,
 * which switches on msg.what to fill the list, open the add screen after a quota check, or open
 * sport and ECG detail screens. The shared page counter, the dataType derived from the entity code
 * and the two adapters (a sport adapter for 10770, a general adapter otherwise) tie these paths
 * together. One progress dialog, created in onAttach, is shown before some requests and dismissed
 * at the start of every handled message.
 */
package com.talvatia.app.fragment.healthmonitor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.activity.healthmonitor.Cl_HealthMonitorMealActivity;
import com.talvatia.app.activity.healthmonitor.Ly_HealthMonitorAddActivity;
import com.talvatia.app.activity.healthmonitor.Ly_HealthMonitorECGActivity;
import com.talvatia.app.activity.healthmonitor.Ly_HealthMonitorRunLandscapeActivity;
import com.talvatia.app.activity.healthsquare.MovePathMainActivity;
import com.talvatia.app.adapter.monitor.HealthMonitorHistoryAdapter;
import com.talvatia.app.adapter.monitor.Zjf_SportAdapter;
import com.talvatia.app.bean.health.Zjf_sport_bean;
import com.talvatia.app.bean.monitor.Cl_HealthMonitorHistoryEntity;
import com.talvatia.app.bean.monitor.Cl_HealthMonitorHistoryEntityChildList;
import com.talvatia.app.bean.monitor.MonitorEntity;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.net.MonitorCmd;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监测数据历史记录   由详情进入的fragment
 */
public class Cl_HealthMonitorHistoryFragment extends BaseFragment implements View.OnClickListener{
    private ListView lvHistory;
    private HealthMonitorHistoryAdapter mAdapter;
    /**
     * Monitoring item from the activity's intent; its dicCode picks the adapter, the dataType,
     * which buttons show and how row clicks are handled.
     */
    private MonitorEntity monitorEntity;
    private Context context;
    private RelativeLayout no_data_layout;

    /**
     * Message code for list-page replies; together with REQUEST_LIMIT_WHAT, request_healthlook,
     * UPLOAD_HEART_RATE and REQUEST_HEART_RATE_IMAGE these are the values mHandler switches on.
     */
    private final int REQUEST_WHAT = 0X01;
    private final int REQUEST_LIMIT_WHAT = 0X0a;
    /**
     * 1-based page index sent with each list request; reset to 1 on every fresh load, raised by
     * load-more, and tested in mHandler to decide whether the adapter is cleared before rows are
     * added.
     */
    private int page = 1;
    /**
     * Page size sent with every list request.
     */
    private int rows = 20;
    /**
     * Record category sent with list requests; keeps its initial value unless onResume maps the
     * entity code to 2, 3, 4 or 5.
     */
    private String dataType = "1";
    /**
     * Holds the slow value from the last array element of the latest health-look reply, forwarded
     * to the landscape sport screen.
     */
    private String slow = "";
    /**
     * Starts as the entity's code; onResume may widen it to a comma-joined list, and only
     * onResume's request reads this field.
     */
    private String dicCode ;
    private String userId ;
    private Zjf_SportAdapter sportAdapter;
    private CommonPullToRefresh mPtrClassic;
    /**
     * Copy of the sport child row last tapped in onChildClick; read by the health-look reply
     * branch when it opens the landscape screen.
     */
    private Cl_HealthMonitorHistoryEntityChildList mMonitorHistoryChildList;
    /**
     * Progress dialog shared by every request that shows it; dismiss() hides it at the top of each
     * handled message and on detach.
     */
    private Dialog myDialog;
    /**
     * Measure time of the tapped sport child, forwarded as the time extra to the landscape screen.
     */
    private String yymmdd;

    private final int request_healthlook = 0X14;
    private final int UPLOAD_HEART_RATE = 0X1E;
    private final int REQUEST_HEART_RATE_IMAGE = 0X28;
    /**
     * Row whose ECG button was pressed; the image reply branch looks the row up again at this
     * position instead of receiving it in the message.
     */
    private int mCurrentClickPosition;
    /**
     * Row last picked for editing or used as the template for adding; passed to the add, edit and
     * meal screens as monitorHistory.
     */
    Cl_HealthMonitorHistoryEntity monitorHistory;

    /**
     * Builds the dialog with the attaching context, so it exists before any request that calls
     * show().
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        myDialog = DialogUtils.showRefreshDialog(context);
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        this.context = getActivity();
        Intent intent = getActivity().getIntent();
        // Assumes the host intent carries a serializable monitorEntity extra; an intent with no
        // extras makes getExtras() return null and this line throw.
        monitorEntity = (MonitorEntity) intent.getExtras().getSerializable("monitorEntity");
        userId = getActivity().getIntent().getStringExtra("userId");
        dicCode = monitorEntity.getDicCode()  ;
        // Order matters: initViews finds lvHistory and the refresh layout, which setAdapter and
        // setEvent then use.
        initViews();
        setAdapter();
        setEvent();
    }

    /**
     * Configures pull-down refresh and load-more; both listeners rebuild the code list from
     * monitorEntity, so any widening stored in the dicCode field does not affect them.
     */
    private void initCommonPullToRefresh() {
        mPtrClassic.autoRefresh(false);
        mPtrClassic.setPullToRefresh(true);
        // 默认上划加载更多可用
        mPtrClassic.setLoadMoreEnable(true);
        // 进入加载
        mPtrClassic.autoRefresh(false);
        // 设置加载更多可用
        mPtrClassic.setLoadMoreEnable(true);

        mPtrClassic.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {

                // Offline, the refresh shows a toast and returns without sending a request.
                if (!NetUtils.isNetworkconnected(context)) {
                    ToastUtils.popUpToast(R.string.app_connection_failed);
                    return;
                }
                // Widening starts from monitorEntity each time, so it does not stack: 10767
                // becomes 10767,10768 on every refresh.
                String dicCoder = monitorEntity.getDicCode();
                if ("10767".equals(dicCoder)) {//为降糖的时候带着其他两个一起搜索
                    dicCoder = "10767,10768";
                } else if ("10004".equals(dicCoder)) {//糖化血红蛋白也带着其两个一起搜索
                    dicCoder = "10004,10001,10003";
                }
                // Pull-down restarts at page 1 so the handler clears the adapter before adding the
                // reply's rows.
                page = 1;
                MonitorCmd.INSTANCE.getMonitorList(context,page,rows,dataType,dicCoder,mHandler,REQUEST_WHAT,userId);

            }
        });

        // Load-more uses the same code widening as refresh but asks for the next page, whose rows
        // the handler appends.
        mPtrClassic.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if (!NetUtils.isNetworkconnected(context)) {
                    ToastUtils.popUpToast(R.string.app_connection_failed);
                    return;
                }
                String dicCoder = monitorEntity.getDicCode();
                if ("10767".equals(dicCoder)) {//为降糖的时候带着其他两个一起搜索
                    dicCoder = "10767,10768";
                } else if ("10004".equals(dicCoder)) {//糖化血红蛋白也带着其两个一起搜索
                    dicCoder = "10004,10001,10003";
                }
                // page is raised before the request and lowered again if the request times out.
                page++;
                MonitorCmd.INSTANCE.getMonitorList(context,page,rows,dataType,dicCoder,mHandler,REQUEST_WHAT,userId);
            }
        });
    }

    /**
     * Closes the refresh and load-more indicators and decides whether more pages can load by
     * comparing the adapter's item count with the server's total. With rows 20 and total 45: after
     * page 1 the count is 20 and 20 < 45 keeps load-more on; after page 3 the count is 45 and
     * load-more is closed.
     */
    private void refreshOrLoadMoreComplete(int count, int Total) {
        mPtrClassic.refreshComplete();
        // Fewer than 10 items in the adapter is treated as the last page whatever the total, and
        // auto load-more is switched off.
        if (count < 10) {
            mPtrClassic.setAutoLoadMoreEnable(false);
            mPtrClassic.loadMoreComplete(false);
        } else if (count >= Total) {//总数大于等于总条数的时候，不加载
            mPtrClassic.loadMoreComplete(false);
        } else if (count < Total) {
            mPtrClassic.loadMoreComplete(true);
        }
    }

    /**
     * Shows exactly one of the empty-state layout or the list container, depending on isData.
     */
    private void setDataOrNoData(boolean isData) {
        no_data_layout.setVisibility(isData ? View.GONE : View.VISIBLE);
        mPtrClassic.setVisibility(!isData ? View.GONE : View.VISIBLE);
    }

    /**
     * Reloads page 1 each time the fragment resumes, including after returning from screens opened
     * here.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Maps the entity code to the server's dataType: 10013 to 2, 10769 to 3, 10244 to 5, 10770
        // to 4; any other code keeps the current value.
        if ("10013".equals(monitorEntity.getDicCode())) {
            dataType = "2";//运动状态dataType为2
        }else if("10769".equals(monitorEntity.getDicCode())){
            dataType = "3";
        }else if("10244".equals(monitorEntity.getDicCode())){
            dataType = "5";
        }else if("10770".equals(monitorEntity.getDicCode())){
            dataType = "4";
        }
        // Online, the dicCode field is widened for combined items; the widened string no longer
        // matches, so later resumes leave it unchanged.
        if (NetUtils.isNetworkconnected(context)) {
            if ("10767".equals(dicCode)) {//为降糖的时候带着其他两个一起搜索
                dicCode = "10767,10768";
            } else if ("10004".equals(dicCode)) {//糖化血红蛋白也带着其两个一起搜索
                dicCode = "10004,10001,10003";
            }
        } else {
            // Offline, the empty layout is made visible; the page-1 request below is sent in both
            // cases.
            ToastUtils.popUpToast(R.string.app_connection_failed);
            no_data_layout.setVisibility(View.VISIBLE);
        }

        // Resets paging so the reply replaces the list instead of appending to it.
        page = 1;
        MonitorCmd.INSTANCE.getMonitorList(context, page, rows, dataType, dicCode, mHandler, REQUEST_WHAT, userId);

    }

    /**
     * Finds the views in rootView and sets up pull-to-refresh; must run before setAdapter and
     * setEvent, which use lvHistory.
     */
    private void initViews() {
        lvHistory = (ListView) rootView.findViewById(R.id.historyListView);
        no_data_layout = (RelativeLayout) rootView.findViewById(R.id.no_data_layout);
        mPtrClassic = (CommonPullToRefresh) rootView.findViewById(R.id.pull_refresh_view);
        initCommonPullToRefresh();
        View btnAdd = rootView.findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(this);
        TextView tvAddHistory = (TextView) rootView.findViewById(R.id.tv_add_history);


        // Codes 11143 and 11141 get no add button; ECG (10244) hides it too and sets
        // tv_add_history to the connect-device label.
        if ("11143".equals(monitorEntity.getDicCode()) || "11141".equals(monitorEntity.getDicCode())) {
            btnAdd.setVisibility(View.GONE);
        } else if ("10244".equals(monitorEntity.getDicCode())) {
            tvAddHistory.setText("连接设备");
            btnAdd.setVisibility(View.GONE);
        }
    }

    /**
     * Row taps only act through the general adapter; for the sport list mAdapter is null, so taps
     * do nothing here.
     */
    private void setEvent() {
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 心电和睡眠 详情
                if ("10244".equals(monitorEntity.getDicCode())||"10769".equals(monitorEntity.getDicCode())) {
                } else if(mAdapter != null && mAdapter.getItem(position) != null){
                    // A row opens for editing only when readonly equals 2 and hasPower is not "0";
                    // the readonly check runs first, so a read-only row reports that message even
                    // when it is not the user's own.
                    String hasPower = mAdapter.getItem(position).getHasPower();
                    monitorHistory = mAdapter.getItem(position);
                    if (monitorHistory.getReadonly() != 2) {
                        ToastUtils.popUpToast("此记录只读,不可修改!");
                    } else  if ("0".equals(hasPower)) {
                        ToastUtils.popUpToast("本条数据非您添加,不可操作");
                    } else {
                        // updateType 2 makes the add screen edit monitorHistory; REQUEST_CODE
                        // makes onActivityResult reload the list afterwards.
                        Intent intent = new Intent(context, Ly_HealthMonitorAddActivity.class);
                        intent.putExtra("monitorEntity", monitorEntity);
                        intent.putExtra("updateType", 2);
                        intent.putExtra("monitorHistory", monitorHistory);
                        intent.putExtra("birthDate", monitorEntity.getBirthDate());
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                }
            }
        });
    }

    /**
     * Picks the adapter by code: 10770 (sport) uses Zjf_SportAdapter and leaves mAdapter null,
     * every other code uses HealthMonitorHistoryAdapter with a per-row button listener. Later code
     * tells the two apart by testing the code or mAdapter for null.
     */
    private void setAdapter() {
        if ("10770".equals(monitorEntity.getDicCode())) {
            sportAdapter = new Zjf_SportAdapter(context);
            lvHistory.setAdapter(sportAdapter);
            lvHistory.setDividerHeight(0);
        } else {
            mAdapter = new HealthMonitorHistoryAdapter(context, monitorEntity);
            lvHistory.setAdapter(mAdapter);
            lvHistory.setCacheColorHint(0);
            lvHistory.setDividerHeight(0);
            mAdapter.setOnItemButtonClickListener(new HealthMonitorHistoryAdapter.OnItemButtonClickListener() {
                @Override
                public void onItemButtonClickListener(Cl_HealthMonitorHistoryEntity entity, int positon) {
                    // Saved so the image reply can find this row again in mAdapter.
                    mCurrentClickPosition = positon;
                    // ECG rows need hasPower "1"; they request a generated image by hrId, and the
                    // REQUEST_HEART_RATE_IMAGE reply then opens the ECG screen.
                    if(mAdapter != null && "10244".equals(mAdapter.getItem(positon).getDicCode())){//心电的话
                        if ("1".equals(entity.getHasPower())) {
                            myDialog.show();
                            MonitorCmd.INSTANCE.getMonitorSportHealthGenerate(context,mAdapter.getItem(positon).getHrId(),mHandler,REQUEST_HEART_RATE_IMAGE);
                        } else {
                            ToastUtils.popUpToast("本条数据非您添加,不可操作");
                        }
                    }else{
                        // Non-ECG rows open the meal screen when readonly equals 2; ownership is
                        // not checked here but passed on as the hasPower extra, and the screen is
                        // started without a result, so only onResume reloads the list afterwards.
                        monitorHistory = mAdapter.getItem(positon);
                        String hasPower = entity.getHasPower();
                        if (monitorHistory.getReadonly() != 2) {
                            ToastUtils.popUpToast("此记录只读,不可修改!");
                        } else {
                            Intent intent = new Intent(context, Cl_HealthMonitorMealActivity.class);
                            intent.putExtra("monitorEntity", monitorEntity);
                            intent.putExtra("monitorHistory", monitorHistory);
                            intent.putExtra("infoId", entity.getNurinfoId());
                            intent.putExtra("hasPower", hasPower);
                            startActivity(intent);
                        }
                    }
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        /*此类只有立即添加这一个点击事件*/
        switch (vId) {
            case R.id.btn_add:   //添加按钮
                // This local shadows the dicCode field and holds the entity's own code, which may
                // already be a comma-joined list.
                String dicCode = monitorEntity.getDicCode();
                // The newest loaded row, at position 0, is the template passed to the add screen.
                if (mAdapter != null) {
                    monitorHistory = mAdapter.getItem(0);
                }
                // The combined blood-sugar code skips both the network check and the quota check
                // and opens the add screen directly.
                if ("10144,10145,10142".equals(dicCode)){//为血糖添加的时候，每次都用可以添加
                    Intent intent = new Intent(context, Ly_HealthMonitorAddActivity.class);
                    intent.putExtra("monitorEntity", monitorEntity);
                    intent.putExtra("updateType", 1);//添加类型为1
                    intent.putExtra("monitorHistory",monitorHistory);
                    intent.putExtra("birthDate", monitorEntity.getBirthDate());
                    startActivityForResult(intent,REQUEST_CODE);
                }else if (NetUtils.isNetworkconnected(context)) {
                    myDialog.show();
                    // Combined codes are reduced to one code for the quota query, e.g. 10767,10768
                    // becomes 10767.
                    if ("10018,10023".equals(dicCode)) {//增加服药记录
                        dicCode = "10018";
                    } else if ("10144,10145,10142".equals(dicCode)){//为血糖添加的时候，无限制
                        dicCode = "10144";
                    }else if("10767,10768".equals(dicCode) ){
                        dicCode = "10767";
                    }
                    //所有监测的立即添加  首先要判断当前用户是否超过了上限 超过的话就弹框 没超过按正常步骤走
                    MonitorCmd.INSTANCE.checkMonitorCount(context,monitorEntity.getUserId(),dicCode,mHandler,REQUEST_LIMIT_WHAT);
                } else {
                    ToastUtils.popUpToast(R.string.app_connection_failed);
                    return;
                }
                break;
        }
    }

    /**
     * Single receiver for the MonitorCmd replies sent to it; msg.obj holds the response text, and
     * each branch treats a null obj as a timeout or failure.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every message, including list pages that never showed the dialog, hides it first.
            dismiss();
            if (msg.what == REQUEST_WHAT) {
                if (msg.obj != null) {
                    try {
                        // The reply must contain a rows array; if it is missing the exception is
                        // caught below and the list and indicators stay unchanged.
                        JSONObject object = new JSONObject(msg.obj.toString());
                        JSONArray jsonArray = object.getJSONArray("rows");
                        // Sport replies are parsed whole into Zjf_sport_bean; its total, not the
                        // number of rows, decides between list and empty layout.
                        if ("10770".equals(monitorEntity.getDicCode())) {
                            // Page 1 replaces the list, later pages append to it.
                            if (page == 1) {
                                sportAdapter.clear();
                            }
                            Zjf_sport_bean zjf_sport_bean = new Gson().fromJson(object.toString(), Zjf_sport_bean.class);

                            //无论多少条数据，只要total为0就显示空白页面
                            boolean isData = zjf_sport_bean != null && zjf_sport_bean.total > 0;

                            setDataOrNoData(isData);
                            sportAdapter.updateList(zjf_sport_bean);
                            refreshOrLoadMoreComplete(sportAdapter.getCount(), zjf_sport_bean == null ? 0 : zjf_sport_bean.total);
                        } else {
                            if (page == 1) {
                                mAdapter.clear();
                            }
                            // Other codes parse only the rows array into history entities; the
                            // empty layout shows when total is absent or not positive.
                            Cl_HealthMonitorHistoryEntity[] entitys = new Gson().
                                    fromJson(jsonArray.toString(), Cl_HealthMonitorHistoryEntity[].class);
                            if (object.has("total")) {
                                setDataOrNoData(object.getInt("total") > 0);
                            } else setDataOrNoData(false);
                            mAdapter.updateList(Arrays.asList(entitys));
                            // Total falls back to 0 when absent, so refreshOrLoadMoreComplete then
                            // closes load-more.
                            refreshOrLoadMoreComplete(mAdapter.getCount(), object.has("total") ? object.getInt("total") : 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A null reply is a timeout: an empty list switches to the empty layout, while
                    // rows already loaded stay visible.
                    int count = "10770".equals(monitorEntity.getDicCode()) ? sportAdapter.getCount() : mAdapter.getCount();
                    if (count == 0) {
                        setDataOrNoData(false);
                    }
                    // Undoes the load-more increment so the next load-more asks for the same page
                    // again; page 1 is never lowered.
                    if (page > 1) {
                        page--;
                    }
                    mPtrClassic.refreshComplete();
                    // Load-more is left enabled so the user can retry.
                    mPtrClassic.loadMoreComplete(true);
                    ToastUtils.popUpToast(R.string.time_out_connection);
                }

            } else if (msg.what == REQUEST_LIMIT_WHAT) {
                try {
                    if (msg.obj != null) {
                        // The quota reply's state: "false" means under the limit and opens the add
                        // screen, "true" shows the limit dialog, anything else shows a failure
                        // toast.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        String state = jsonObject.getString("state");
                        if ("false".equals(state)) {
                            // The sport list has no mAdapter row to use as a template, so its add
                            // intent carries no monitorHistory.
                            if (!"10770".equals(monitorEntity.getDicCode())) {
                                if (mAdapter != null) {
                                    monitorHistory = mAdapter.getItem(0);
                                }
                                Intent intent = new Intent(context, Ly_HealthMonitorAddActivity.class);
                                intent.putExtra("monitorEntity", monitorEntity);
                                intent.putExtra("updateType", 1);//添加类型为1
                                intent.putExtra("monitorHistory", monitorHistory);
                                intent.putExtra("birthDate", monitorEntity.getBirthDate());
                                startActivityForResult(intent, REQUEST_CODE);
                            } else {
                                Intent intent = new Intent(context, Ly_HealthMonitorAddActivity.class);
                                intent.putExtra("monitorEntity", monitorEntity);
                                intent.putExtra("updateType", 1);//添加类型为1
                                intent.putExtra("birthDate", monitorEntity.getBirthDate());
                                startActivityForResult(intent, REQUEST_CODE);
                            }
                        } else if ("true".equals(state)) {//超过上限的话就弹框
                            DialogUtils.showTipsDialog(context,getResources().getString(R.string.monitor_upload_limit_count));
                        } else {
                            ToastUtils.popUpToast(R.string.monitor_upload_limit_count_failed);
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == request_healthlook) {
                try {
                    if (msg.obj != null) {
                        // Each element needs fast and slow strings or getString throws; only the
                        // last element's slow is kept, and an empty array leaves slow as it was.
                        JSONArray jsonArray = new JSONArray(msg.obj.toString());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json_test = jsonArray.getJSONObject(i);
                            json_test.getString("fast");
                            slow = json_test.getString("slow");
                        }
                        // Opens the landscape sport screen with the child row and time stored by
                        // onChildClick before this request was sent.
                        if(slow != null){
                            Intent st = new Intent(context, Ly_HealthMonitorRunLandscapeActivity.class);
                            st.putExtra("monitorHistoryChildlist", mMonitorHistoryChildList);
                            st.putExtra("slow", slow);
                            st.putExtra("time", yymmdd);
                            startActivity(st);
                        }else{
                            ToastUtils.popUpToast("运动数据有误！");
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if(msg.what == UPLOAD_HEART_RATE){//上传实时心率
                try {
                    if(msg.obj != null){
                        // Success is judged by the reply text containing "suc" anywhere.
                        if(msg.obj.toString().contains("suc")){
                            ToastUtils.popUpToast("心率上传成功！");
                        }else{
                            ToastUtils.popUpToast("心率上传失败！");
                        }
                    }else{
                        ToastUtils.popUpToast("心率上传异常！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if(msg.what == REQUEST_HEART_RATE_IMAGE){
                try {
                    if(msg.obj != null){
                        // The reply must carry filePath; the row is read again at
                        // mCurrentClickPosition, so the ECG screen opens only if that position
                        // still holds an ECG row.
                        JSONObject json = new JSONObject(msg.obj.toString());
                        String filePath = json.getString("filePath");
                        if("10244".equals(mAdapter.getItem(mCurrentClickPosition).getDicCode())){//心电的话
                            Intent inECG = new Intent(context, Ly_HealthMonitorECGActivity.class);
                            inECG.putExtra("entity",mAdapter.getItem(mCurrentClickPosition));
                            inECG.putExtra("filePath",filePath);
                            startActivity(inECG);
                        }
                    }else{
                        ToastUtils.popUpToast("请求生成图片异常！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Returning false lets the Handler also call its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });
    /**
     * Request code for the add and edit screens started here; onActivityResult reloads the list
     * when it comes back.
     */
    private final int REQUEST_CODE = 10;

    /**
     * A return with REQUEST_CODE reloads page 1 whatever the resultCode, but only when online;
     * onResume also sends its own page-1 request when the fragment resumes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //如果添加记录成功后 刷新本页的接口
        if (REQUEST_CODE == requestCode) {
            if (!NetUtils.isNetworkconnected(context)) {
            } else {
                String dicCoder = monitorEntity.getDicCode();
                if ("10767".equals(dicCoder)) {//为降糖的时候带着其他两个一起搜索
                    dicCoder = "10767,10768";
                } else if ("10004".equals(dicCoder)) {//糖化血红蛋白也带着其两个一起搜索
                    dicCoder = "10004,10001,10003";
                }
                page = 1;
                MonitorCmd.INSTANCE.getMonitorList(context,page,rows,dataType,dicCoder,mHandler,REQUEST_WHAT,userId);
            }
        }
    }


    /**
     * Handles a tap on a child row of the sport list, given by group and child index in
     * sportAdapter. It copies the child's fields into a new child-list object, then routes by
     * source: 63 and 62 open the movement path screen, manual entries open the edit screen, and
     * the rest first fetch health-look data.
     */
    public void onChildClick(int groupPosition, int childPosition) {

        mMonitorHistoryChildList = new Cl_HealthMonitorHistoryEntityChildList();
        mMonitorHistoryChildList.setSourceId(sportAdapter.getItem(groupPosition).childList.get(childPosition).sourceId);
        mMonitorHistoryChildList.setGoalValue(sportAdapter.getItem(groupPosition).childList.get(childPosition).goalValue);
        mMonitorHistoryChildList.setValueNumber(sportAdapter.getItem(groupPosition).childList.get(childPosition).valueNumber);

        mMonitorHistoryChildList.setDicCode(sportAdapter.getItem(groupPosition).childList.get(childPosition).dicCode);
        mMonitorHistoryChildList.setMeasureTime(sportAdapter.getItem(groupPosition).childList.get(childPosition).measureTime);
        mMonitorHistoryChildList.setSportinfoId(sportAdapter.getItem(groupPosition).childList.get(childPosition).sportinfoId);
        mMonitorHistoryChildList.setMinuteSum(sportAdapter.getItem(groupPosition).childList.get(childPosition).minuteSum);
        mMonitorHistoryChildList.setSportKcal(sportAdapter.getItem(groupPosition).childList.get(childPosition).sportKcal);
        mMonitorHistoryChildList.setDicUnit(sportAdapter.getItem(groupPosition).childList.get(childPosition).dicUnit);

        mMonitorHistoryChildList.setSportName(sportAdapter.getItem(groupPosition).childList.get(childPosition).sportName);
        mMonitorHistoryChildList.setSourceName(sportAdapter.getItem(groupPosition).childList.get(childPosition).sourceName);
        mMonitorHistoryChildList.setDicName(sportAdapter.getItem(groupPosition).childList.get(childPosition).dicName);
        mMonitorHistoryChildList.setInfoId(sportAdapter.getItem(groupPosition).childList.get(childPosition).infoId);
        mMonitorHistoryChildList.setActionId(sportAdapter.getItem(groupPosition).childList.get(childPosition).actionId);
        // Source 63 opens the movement path screen with infoType home_comment and source 62 with
        // act_comment; the two branches are otherwise the same.
        if("63".equals(mMonitorHistoryChildList.getSourceId())){
            Intent intent = new Intent(getActivity(), MovePathMainActivity.class);
            intent.putExtra("infoId",mMonitorHistoryChildList.getInfoId());
            // measureTime must contain a T, or s1[1] is out of range; a value shaped like
            // yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd HH:mm:ss as endTime.
            String[] s1= mMonitorHistoryChildList.getMeasureTime().split("T");
            intent.putExtra("endTime",s1[0]+" "+s1[1]);
            intent.putExtra("fkValue",mMonitorHistoryChildList.getActionId());
            intent.putExtra("infoType","home_comment");
            startActivity(intent);
        }else if("62".equals(mMonitorHistoryChildList.getSourceId())){
            Intent intentTwo = new Intent(getActivity(), MovePathMainActivity.class);
            intentTwo.putExtra("infoId",mMonitorHistoryChildList.getInfoId());
            String[] s1= mMonitorHistoryChildList.getMeasureTime().split("T");
            intentTwo.putExtra("endTime",s1[0]+" "+s1[1]);
            intentTwo.putExtra("fkValue",mMonitorHistoryChildList.getActionId());
            intentTwo.putExtra("infoType","act_comment");
            startActivity(intentTwo);
        }
        else if ("手动输入".equals(mMonitorHistoryChildList.getSourceName())) {
            // Rows whose source name is the manual-input label open the add screen as an edit with
            // updateType 2 and reload the list on return.
            Intent intent = new Intent(context, Ly_HealthMonitorAddActivity.class);
            intent.putExtra("monitorEntity", monitorEntity);
            intent.putExtra("updateType", 2);//修改类型为2
            intent.putExtra("monitorHistoryChildlist", mMonitorHistoryChildList);
            intent.putExtra("birthDate", monitorEntity.getBirthDate());
            startActivityForResult(intent,REQUEST_CODE);
        } else {
            //这里是运动明细页的跳转（从详情页的跳转并不是这里）
            myDialog.show();
            // Stored for the health-look reply, which forwards it as the time extra.
            yymmdd = sportAdapter.getItem(groupPosition).childList.get(childPosition).measureTime;
            MonitorCmd.INSTANCE.getMonitorSportHealthlook(context,mMonitorHistoryChildList.getSportinfoId(),mHandler,request_healthlook);
        }
    }

    /**
     * Null-guarded because the dialog only exists after onAttach.
     */
    private void dismiss() {
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }


    /**
     * Drops replies already queued on mHandler so none are handled while paused; onResume loads
     * page 1 again.
     */
    @Override
    public void onPause() {
        mHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    public void onDetach() {
        // Hides the shared dialog in case a request left it showing.
        super.onDetach();
        dismiss();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cl_fragment_monitor_history;
    }

    /**
     * No presenter is used; requests go through MonitorCmd and results come back to mHandler.
     */
    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    /**
     * Left empty; loading starts from onResume instead.
     */
    @Override
    protected void onLoadData2Remote() {}

}
