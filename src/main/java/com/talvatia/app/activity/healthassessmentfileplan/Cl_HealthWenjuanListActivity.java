/*
 * Shows one user's paged list of questionnaire reports or health prescriptions, chosen by the
 * integer "type" extra (1 to 4 for the report kinds, 6 for prescriptions), and lets the user open
 * a record or start a new questionnaire. onInitView reads the extras, builds the views and the
 * adapter for that type, then fetches page 1; pull-to-refresh resets page to 1 and load-more
 * increments it, and every fetch goes through MedicineCmd with mHandler and a message code.
 * mHandler parses each reply into healthList or recipeList, updates the pull view's load-more
 * state and toggles the empty view. Starting a new questionnaire first asks the server for the
 * latest assessment, may be blocked by a waiting-time dialog from judgeTimeDate, and otherwise
 * goes through changeTempPage and jumpWenjuanActivity; a finished questionnaire reloads page 1 in
 * onActivityResult.
 */
package com.talvatia.app.activity.healthassessmentfileplan;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvatia.app.R;
import com.talvatia.app.adapter.healthdoctor.MyRecipeAdapter;
import com.talvatia.app.adapter.healthdoctor.Wj_HealthWenjuanAdapter;
import com.talvatia.app.bean.clouddoctor.Cl_HealthRecipeBean;
import com.talvatia.app.bean.clouddoctor.HealthRiskAssesssment;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.net.MedicineCmd;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.app.view.MaterialRippleLayout;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnLoadMoreListener itself, so loadMore below is the pull view's load-more callback,
 * while the refresh callback lives in mPtrDefaultHandler.
 */
public class Cl_HealthWenjuanListActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener {
    private TextView titleText, nullDataText;
    private ListView listView;
    private RelativeLayout no_data_layout;
    private CommonPullToRefresh pull_refresh_view;
    private MaterialRippleLayout createBtnLayout;
    private Dialog myDialog;


    private MyRecipeAdapter recipeAdapter;
    /**
     * Screen mode taken from the launching intent: 1, 2, 3 and 4 use healthList and
     * Wj_HealthWenjuanAdapter, 6 uses recipeList and MyRecipeAdapter, and the switches below
     * ignore any other value.
     */
    private int type = 0;
    /**
     * One-based page index sent with every list request; it must be 1 for a reply to replace the
     * list instead of appending to it.
     */
    private int page = 1;
    /**
     * Page size sent to the server; the end of the list is detected by comparing the accumulated
     * size with the reply's "total", not by a short page.
     */
    private int rows = 20;
    private Wj_HealthWenjuanAdapter mWenjuanAdapter;
    /**
     * Backing list shared with mWenjuanAdapter, so it is cleared and refilled in place and then
     * the adapter is notified.
     */
    private ArrayList<HealthRiskAssesssment> healthList = new ArrayList<>();
    /**
     * Request code for questionnaire screens started for a result; it equals request_recipe_what
     * numerically, but the two never meet because one is an activity request code and the other a
     * Handler message code.
     */
    private final int request_wenjuan_code = 11;
    private ArrayList<Cl_HealthRecipeBean> recipeList = new ArrayList<>();
    private String mUserId, gender;
    /**
     * Message codes handed to MedicineCmd and switched on in mHandler: list pages, prescription
     * pages and the latest-assessment check.
     */
    private final int request_what = 10, request_recipe_what = 11, request_last_data_what = 12;
    private Gson gson = new Gson();

    @Override
    protected BasePresenter onInitLogicImpl() {
        // No presenter is used; all network calls go straight through MedicineCmd with mHandler as
        // the reply target.
        return null;
    }

    @Override
    protected void onInitView() {
        // type must be read before initViews and setAdapter, because both branch on it to pick the
        // title, the button visibility and the adapter.
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        mUserId = intent.getStringExtra("userId");
        gender = intent.getStringExtra("gender");

        initViews();
        setAdapter();
        // The first load shows the refresh dialog; later refreshes and load-more pass false and
        // rely on the pull view's own indicator.
        getEachYearsAllListData(true);
    }

    @Override
    protected void onLoadData2Remote() {

    }


    @Override
    public int setLayoutResource() {
        return R.layout.cl_health_wenjuan_list_activity;
    }


    private void initViews() {
        titleText = (TextView) findViewById(R.id.titleText);
        nullDataText = (TextView) findViewById(R.id.nullDataText);
        listView = (ListView) findViewById(R.id.listView);
        no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout);
        RelativeLayout newWenjuanLayout = (RelativeLayout) findViewById(R.id.rl_newWenjuan);
        createBtnLayout = (MaterialRippleLayout) findViewById(R.id.createBtnLayout);

        findViewById(R.id.backImg).setOnClickListener(this);

        newWenjuanLayout.setOnClickListener(this);//新建风险评估
        createBtnLayout.setOnClickListener(this);

        pull_refresh_view = (CommonPullToRefresh) findViewById(R.id.pull_refresh_view);
        // autoRefresh(false) keeps the pull view from starting its own refresh, since onInitView
        // already requests page 1 with a dialog.
        pull_refresh_view.autoRefresh(false);
        pull_refresh_view.setLoadMoreEnable(true);
        pull_refresh_view.setPullToRefresh(true);
        pull_refresh_view.setOnLoadMoreListener(this);
        pull_refresh_view.setPtrHandler(mPtrDefaultHandler);

        showTitle();
    }

    /**
     * The create button starts visible and only the prescription mode (6) hides it; an unknown
     * type leaves the title as laid out.
     */
    private void showTitle() {
        createBtnLayout.setVisibility(View.VISIBLE);
        switch (type) {
            case 1://健康风险报告
                titleText.setText(R.string.health_risk_report);//健康风险评估报告
                break;
            case 2://体质辨识报告
                titleText.setText(R.string.constitution_identify);//体质辨识报告
                break;
            case 3://A型性格报告
                titleText.setText(R.string.A_character_report);//A型性格报告
                break;
            case 4://PSTRI压力报告
                titleText.setText(R.string.PSTRI_pressure_report);//PSTRI压力报告
                break;
            case 6: //健康处方
                titleText.setText(R.string.home_health_recipe_name);//健康处方
                createBtnLayout.setVisibility(View.GONE);
                break;
        }
    }

    private void setAdapter() {
        // The two modes use different adapters over different lists, so mHandler notifies only the
        // adapter that is not null.
        if (type == 6) {
            recipeAdapter = new MyRecipeAdapter(this, recipeList);
            listView.setAdapter(recipeAdapter);
            listView.setCacheColorHint(0x00000000);
            listView.setDividerHeight(0);

            //查看评估报告
            recipeAdapter.setOnButtonClickListener(new MyRecipeAdapter.CallBack() {
                @Override
                public void onLookReportButtonClick(int position) {
                    Cl_HealthRecipeBean item = recipeAdapter.getItem(position);
                    Intent intent = new Intent(Cl_HealthWenjuanListActivity.this, HealthAssessment_And_HealthFile_WebViewActivity.class);
                    intent.putExtra("recipeBean", item);
                    intent.putExtra("gender", gender);
                    intent.putExtra("type", type);//问卷类型
                    startActivity(intent);
                }
            });
            // Tapping the row and tapping the adapter's report button do the same thing: open the
            // web view with the prescription bean, gender and type.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    Cl_HealthRecipeBean item = recipeAdapter.getItem(position);
                    Intent intent = new Intent(Cl_HealthWenjuanListActivity.this, HealthAssessment_And_HealthFile_WebViewActivity.class);
                    intent.putExtra("recipeBean", item);
                    intent.putExtra("gender", gender);
                    intent.putExtra("type", type);//问卷类型
                    startActivity(intent);
                }
            });
        } else {
            mWenjuanAdapter = new Wj_HealthWenjuanAdapter(this, healthList, type);
            listView.setAdapter(mWenjuanAdapter);
            listView.setCacheColorHint(0x00000000);
            listView.setDividerHeight(0);
            // Report rows open only through the adapter's update button; no item click listener is
            // set in this mode.
            mWenjuanAdapter.setOnButtonClickListener(new Wj_HealthWenjuanAdapter.CallBack() {
                @Override
                public void onUpdateButtonClick(int position) {
                    HealthRiskAssesssment item = mWenjuanAdapter.getItem(position);
                    changeTempPage(item);//跳转临时页面
                }
            });
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImg:
                finish();
                break;
            case R.id.rl_newWenjuan:
                // Checked before the dialog is shown, so an offline tap shows only a toast and
                // leaves no dialog open.
                if (!NetUtils.isNetworkconnected(this)) {
                    ToastUtils.popUpToast(R.string.app_connection_failed);
                    return;
                }

                myDialog = DialogUtils.showRefreshDialog(this);
                // Each report type asks for its latest assessment with request_last_data_what;
                // types 3 and 4 share one call and differ only in the numeric code passed first.
                switch (type) {
                    case 1:
                        MedicineCmd.INSTANCE.wenjuanLimitByRiskAssessment(this, mUserId, mHandler, request_last_data_what);
                        break;
                    case 2:
                        MedicineCmd.INSTANCE.wenjuanLimitByTCMConstitution(this, mUserId, mHandler, request_last_data_what);
                        break;
                    case 3:
                        MedicineCmd.INSTANCE.wenjuanLimitByPsychological(5, this, mUserId, mHandler, request_last_data_what);
                        break;
                    case 4:
                        MedicineCmd.INSTANCE.wenjuanLimitByPsychological(6, this, mUserId, mHandler, request_last_data_what);
                        break;
                }
                break;
        }
    }

    /**
     * 跳转临时页面
     */
    private void changeTempPage(HealthRiskAssesssment entity) {
        // Picks the questionnaire screen and the id field for the current type; a null entity
        // means a new questionnaire, so id and flag stay null and jumpWenjuanActivity sends an
        // empty flag.
        switch (type) {
            case 1:
                // For type 1 the record's quest type selects among three chronic questionnaire
                // screens, and any other quest type, including null, falls back to
                // HealthQuestionnaireActivity.
                if (entity != null) {//更新页面
                    String userId = entity.getUserdataId();
                    String upload = entity.getFlag();
                    if ("RISK002".equals(entity.getQuestType())) {
                        jumpWenjuanActivity(Old_Ly_Health_Chronic_QuestionActivity.class, userId, upload, "RISK002", entity, mUserId, gender);//评估
                    } else if ("RISK003".equals(entity.getQuestType())) {
                        jumpWenjuanActivity(Simple_Ly_Health_Chronic_QuestionActivity.class, userId, upload, "RISK003", entity, mUserId, gender);//评估
                    } else if ("RISK004".equals(entity.getQuestType())) {
                        jumpWenjuanActivity(Ly_Health_Chronic_QuestionActivity.class, userId, upload, "RISK004", entity, mUserId, gender);//评估
                    } else {
                        jumpWenjuanActivity(HealthQuestionnaireActivity.class, userId, upload, entity.getQuestType(), entity, mUserId, gender);//评估
                    }
                } else {
                    jumpWenjuanActivity(HealthQuestionnaireActivity.class, null, null, null, entity, mUserId, gender);//评估
                }
                break;
            case 2://体质辨识报告
                String userId = null;
                String upload = null;
                // Types 2, 3 and 4 read the id from different getters (getTcmId for 2,
                // getPressureId for 3 and 4), so a new report type needs its own case here.
                if (entity != null) {
                    userId = entity.getTcmId();
                    upload = entity.getFlag();
                }
                jumpWenjuanActivity(Jq_Health_Medicine_QuestionnaireActivity.class, userId, upload, null, entity, mUserId, gender);//评估
                break;
            case 3://A型
                String psId = null;
                String psUp = null;
                if (entity != null) {
                    psId = entity.getPressureId();
                    psUp = entity.getFlag();
                }
                jumpWenjuanActivity(Whn_Health_A_QuestionActivity.class, psId, psUp, null, entity, mUserId, gender);
                break;
            case 4://PSTRI
                String userId1 = null;
                String flag = null;
                if (entity != null) {
                    userId1 = entity.getPressureId();
                    flag = entity.getFlag();
                }
                jumpWenjuanActivity(Whn_Health_Pstri_QuestionActivity.class, userId1, flag, null, entity, mUserId, gender);
                break;
        }
    }

    /**
     * 跳转到问卷
     */
    private void jumpWenjuanActivity(Class clazz, String id, String uploadCode, String questType, HealthRiskAssesssment entity, String userId, String gender) {
        // Because && binds tighter than ||, this is true exactly when uploadCode is "1" or "2";
        // such records open as a report in the web view, which is started without a result, so
        // returning from it does not reload the list.
        if (!StringUtils.isEmpty(uploadCode) && uploadCode.equals("1")
                || (!StringUtils.isEmpty(uploadCode) && uploadCode.equals("2"))) {
            Intent intent = new Intent(Cl_HealthWenjuanListActivity.this, HealthAssessment_And_HealthFile_WebViewActivity.class);
            intent.putExtra("entity", entity);
            intent.putExtra("type", type);//问卷类型
            intent.putExtra("isFormQuestion", false);
            intent.putExtra("userId", userId);
            intent.putExtra("gender", gender);
            startActivity(intent);
        } else {
            // Any other flag, including null or empty, reopens or starts the questionnaire screen
            // itself.
            Intent intent = new Intent(Cl_HealthWenjuanListActivity.this, clazz);
            intent.putExtra("entity", entity);
            intent.putExtra("type", type);//问卷类型
            intent.putExtra("userId", userId);
            intent.putExtra("gender", gender);
            // id, flag and questType are sent only when both the id and the flag are non-empty;
            // otherwise the screen gets an empty flag and no id. Example: a type 2 record with
            // tcmId "7" and flag "0" passes id "7", flag "0" and a null questType.
            if (!StringUtils.isEmpty(id) && !StringUtils.isEmpty(uploadCode)) {
                intent.putExtra("id", id);
                intent.putExtra("flag", uploadCode);
                intent.putExtra("questType", questType);
            } else {
                intent.putExtra("flag", "");
            }
            // Started for a result so that onActivityResult can reload page 1 when the
            // questionnaire returns RESULT_OK.
            startActivityForResult(intent, request_wenjuan_code);
        }
    }

    /**
     * 获取服务器数据（分页）
     */
    private void getEachYearsAllListData(boolean showDialog) {
        // Offline, no request is made and the empty view is re-evaluated against whatever the list
        // already holds.
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            showNullView();
            return;
        }
        if (showDialog)//下载数据的时候显示
            myDialog = DialogUtils.showRefreshDialog(this);
        // Types 1 to 4 reply under request_what into healthList, and type 6 replies under
        // request_recipe_what into recipeList; the empty strings are passed through unchanged.
        switch (type) {
            case 1:
                MedicineCmd.INSTANCE.getHealthRiskAssessmentList(page, rows, "", "", this, mHandler, request_what, mUserId);
                break;
            case 2:
                MedicineCmd.INSTANCE.getHealthTCMConstitutionList(page, rows, "", "", this, mHandler, request_what, mUserId);
                break;
            case 3:
                MedicineCmd.INSTANCE.getHealthPsychologicalAssessmentList(page, rows, "", "", 5, this, mHandler, request_what, mUserId);
                break;
            case 4:
                MedicineCmd.INSTANCE.getHealthPsychologicalAssessmentList(page, rows, "", "", 6, this, mHandler, request_what, mUserId);
                break;
            case 6: //健康处方
                MedicineCmd.INSTANCE.getHealthRecipeList(page, rows, "", "", this, mHandler, request_recipe_what, mUserId);
                break;
        }
    }

    /**
     * Runs on the thread whose Looper created it, so list and view updates here happen in one
     * place. Inside the two list cases the local "type" declared in the try block shadows the
     * field, while the latest-assessment case reads the field.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case request_what://列表数据
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            // Cleared only after the reply has parsed as JSON, so a malformed
                            // reply keeps the old rows; a later exception skips the adapter update
                            // for that reply.
                            if (page == 1) healthList.clear();
                            Type type = new TypeToken<List<HealthRiskAssesssment>>() {
                            }.getType();
                            List<HealthRiskAssesssment> material_LIST = gson.fromJson(object.getString("rows"), type);
                            healthList.addAll(material_LIST);
                            pull_refresh_view.refreshComplete();
                            // Example: with a total of 45 and 20 rows per page, pages 1 and 2
                            // leave 40 items and keep load-more on, and page 3 brings the size to
                            // 45 and turns it off. Only exact equality ends paging.
                            if (healthList.size() == object.getInt("total"))
                                pull_refresh_view.loadMoreComplete(false);
                            else
                                pull_refresh_view.loadMoreComplete(true);
                            if (mWenjuanAdapter != null) mWenjuanAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A null reply is taken as a timeout; load-more stays enabled so the user
                        // can try again.
                        ToastUtils.popUpToast(R.string.time_out_connection);
                        pull_refresh_view.refreshComplete();
                        pull_refresh_view.loadMoreComplete(true);
                    }
                    // Runs after success and failure alike, so the empty view always matches the
                    // list after each reply.
                    showNullView();
                    break;
                case request_recipe_what://健康处方
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            if (page == 1) recipeList.clear();
                            Type type = new TypeToken<List<Cl_HealthRecipeBean>>() {
                            }.getType();
                            List<Cl_HealthRecipeBean> material_LIST = gson.fromJson(object.getString("rows"), type);
                            recipeList.addAll(material_LIST);
                            pull_refresh_view.refreshComplete();
                            if (recipeList.size() == object.getInt("total"))
                                pull_refresh_view.loadMoreComplete(false);
                            else
                                pull_refresh_view.loadMoreComplete(true);
                            if (recipeAdapter != null) recipeAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                        pull_refresh_view.refreshComplete();
                        pull_refresh_view.loadMoreComplete(true);
                    }
                    showNullView();
                    break;
                case request_last_data_what://获取最近一次评估
                    // Dismissed before judgeTimeDate or changeTempPage can open a tips dialog or
                    // another screen.
                    if (myDialog != null) myDialog.dismiss();
                    if (msg.obj != null) {
                        // Starts true, so any type and flag pair not listed below skips the time
                        // check and goes straight to changeTempPage.
                        boolean isCurrent = true;
                        String upTime = "";
                        try {
                            JSONObject o_temp = new JSONObject(msg.obj.toString());
                            int flag = o_temp.getInt("flag");
                            if (type == 1 && flag == 1) {
                                upTime = o_temp.getString("riskTime");
                                isCurrent = judgeTimeDate(upTime);
                            } else if (type == 2 && flag == 1) {
                                upTime = o_temp.getString("upTime");
                                isCurrent = judgeTimeDate(upTime);
                            } else if (type == 3 && flag == 1 || type == 3 && flag == 2) {
                                if (healthList.size() > 0) {
                                    // The "T" separator is replaced by a space so the string has
                                    // the form that judgeTimeDate's parser is asked to read.
                                    upTime = healthList.get(0).getUpTime().replace("T", " ");
                                    isCurrent = judgeTimeDate(upTime);
                                }
                            } else if (type == 4 && flag == 2) {
                                if (healthList.size() > 0) {
                                    upTime = healthList.get(0).getUpTime().replace("T", " ");
                                    isCurrent = judgeTimeDate(upTime);
                                }
                            }
                            if (isCurrent) {
                                // A flag of 0 reopens the first listed record (or starts a new one
                                // if the list is empty); any other flag always starts a new
                                // questionnaire with a null entity.
                                if (flag == 0) {
                                    if (healthList.size() == 0) changeTempPage(null);
                                    else changeTempPage(mWenjuanAdapter.getItem(0));
                                } else {
                                    changeTempPage(null);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }
                    break;
            }
            // Runs for every message, so the refresh dialog from the first load or the
            // new-questionnaire tap is closed whichever branch ran.
            if (myDialog != null) myDialog.dismiss();
        }
    };


    /**
     * 判断时间是否大于一个月
     *
     * @param time 最后一次评估时间
     * @return true-可以评估  false-不能评估
     */
    private boolean judgeTimeDate(String time) {
        // An empty time means there is no earlier assessment, so a new one is allowed without any
        // dialog.
        if (StringUtils.isEmpty(time)) return true;
        Date parse = TimeUtils.parseDateYYYYMMDDHHMM(time);
        // A time that cannot be parsed blocks the new questionnaire silently, with no tips dialog.
        if (parse == null) return false;
        long t = parse.getTime();
        long s = System.currentTimeMillis();
        // The waiting period is fixed at 30 days in milliseconds, measured from the last
        // assessment time to the current clock.
        long tm = 30L * 24 * 60 * 60 * 1000;
        // Whole days elapsed are truncated before subtracting from 30. Example: 10.6 days elapsed
        // gives 10, so day is 20 and the message says 20 days remain.
        int day = (int) (30L - (s - t) / (24 * 60 * 60 * 1000L));
        String mess = "";
        // Any elapsed time under 30 days, and any last time in the future, gives day of at least
        // 1, so the day message is used.
        if (day >= 1) {
            mess = "距您下次评估还需 " + day + " 天!";
        } else if (s < t + tm) {
            int hours = (int) ((s - t) / (60 * 60 * 1000L));
            hours = hours % 24;
            hours = hours < 1 ? 1 : hours;
            mess = "距您下次评估还需 " + hours + "小时!";
        }
        // The rule is the same for types 1 to 4: allowed only once more than 30 days have passed;
        // otherwise the message is shown in a tips dialog and false is returned.
        if (type == 1) {//判断时间
            if (s > t + tm) return true;
            else {
                DialogUtils.showTipsDialog(this, mess);
                return false;
            }
        } else if (type == 2) {
            if (s > t + tm) return true;
            else {
                DialogUtils.showTipsDialog(this, mess);
                return false;
            }
        } else if (type == 3 || type == 4) {
            if (s > t + tm) return true;
            else {
                DialogUtils.showTipsDialog(this, mess);
                return false;
            }
        }
        // Reached only for types outside 1 to 4, which are never allowed through this check.
        return false;
    }


    private PtrDefaultHandler mPtrDefaultHandler = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
            // With no network, the refresh completes the header and returns early.
            if (!NetUtils.isNetworkconnected(Cl_HealthWenjuanListActivity.this)) {
                ToastUtils.popUpToast(R.string.app_connection_failed);
                pull_refresh_view.refreshComplete();
                return;
            }
            // Resetting to page 1 makes mHandler clear the current list when the reply arrives,
            // instead of appending to it.
            page = 1;
            getEachYearsAllListData(false);
        }
    };


    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a questionnaire started by jumpWenjuanActivity that returns RESULT_OK reloads the
        // list; a cancelled one leaves it unchanged.
        if (requestCode == request_wenjuan_code && resultCode == RESULT_OK) {
            page = 1;
            getEachYearsAllListData(true);
        }
    }

    private void showNullView() {
        // The empty-state text reuses the title already shown, so showTitle must have run first;
        // other type values change nothing here.
        if (type == 1 || type == 2 || type == 3 || type == 4) {
            if (healthList.size() == 0) no_data_layout.setVisibility(View.VISIBLE);
            else no_data_layout.setVisibility(View.GONE);
            nullDataText.setText("抱歉,您还没有" + titleText.getText() + "报告哦！\n点击下边新建问卷去添加吧");
        } else if (type == 6) {
            if (recipeList.size() == 0) no_data_layout.setVisibility(View.VISIBLE);
            else no_data_layout.setVisibility(View.GONE);
            nullDataText.setText("未给您制定 " + titleText.getText() + "！");
        }
    }

    @Override
    public void loadMore() {
        // Offline, the page is not advanced and load-more stays enabled, so a later attempt asks
        // for the same next page.
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            pull_refresh_view.loadMoreComplete(true);
            return;
        }
        // Incremented before the request, so the reply lands on a page above 1 and mHandler
        // appends its rows.
        page++;
        getEachYearsAllListData(false);
    }
}
