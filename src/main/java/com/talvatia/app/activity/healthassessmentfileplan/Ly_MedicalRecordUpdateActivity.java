/*
 * Shows the details of one medical record. It reads a case from the launching intent and asks
 * MedicineCmd for that case's record list for the given user. The header fields and a list of
 * dictionary entries are filled from the first record returned. Each reply arrives on mHandler
 * with what REQUEST_WHAT; the handler rebuilds the list, closes the progress dialog and ends the
 * pull-down refresh. onLoadData2Remote must run before any request, because it reads the extras
 * and binds the views that initData and the handler use. A pull-down refresh, or an OK result from
 * the editor, asks for the list again.
 */
package com.talvatia.app.activity.healthassessmentfileplan;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.activity.healthmessage.UpdateMedicalRecordActivity;
import com.talvatia.app.adapter.healthdoctor.Ly_MedicalRecordUpdateAdapter;
import com.talvatia.app.bean.health.Ly_HealthMedicationRecordDicInfoEntity;
import com.talvatia.app.bean.health.Ly_HealthMedicationRecordListEntity;
import com.talvatia.app.net.MedicineCmd;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.app.view.PullToRefreshView;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ly_MedicalRecordUpdateActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener {

    private ImageView backImg;

    /**
     * Page number sent with each request; this class only ever sets it to 1, so every reply clears
     * the list before adding rows.
     */
    private int page = 1;
    private int rows = 20;

    private Dialog myDialog;
    private ListView listView;
    private RelativeLayout listLayout;
    private TextView tv_select_time;
    private RelativeLayout no_data_layout;
    private PullToRefreshView pull_refresh_view;
    private TextView edit_outpatient_department;
    private TextView edit_medical_record_name;
    private Ly_MedicalRecordUpdateAdapter medicalRecordUpdateAdapter;
    /**
     * Records parsed from the latest reply; only the first one feeds the header fields and the
     * editor extras.
     */
    private ArrayList<Ly_HealthMedicationRecordListEntity> healthMedicationList = new ArrayList<>();
    /**
     * Replaced by the first record's dictionary entries on each non-empty reply; the same list
     * goes to both the adapter and the editor.
     */
    private ArrayList<Ly_HealthMedicationRecordDicInfoEntity> healthMedicationDicInfoList = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * Request code for launching the editor; onActivityResult reloads only when this code comes
     * back with RESULT_OK.
     */
    private final int request_medical_record_update_code = 22;

    /**
     * Case read from the "listInfo" extra; its case id keys every request, and its creator is
     * checked before editing is allowed.
     */
    private Ly_HealthMedicationRecordListEntity bean;

    private static final int REQUEST_WHAT = 10;
    private static final int REQUEST_UPDATA_WHAT = 20;
    private String mUserId;
    private String hasPower;

    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, so replies
     * are handled on the main thread and can touch views.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REQUEST_WHAT) {
                if (msg.obj != null) {
                    JSONArray object;
                    try {
                        // On page 1 the old rows are dropped first, so a refresh replaces the list
                        // instead of appending to it.
                        if (page == 1) {
                            healthMedicationList.clear();
                        }
                        // The reply must be a JSON object holding a "listInfo" array; Gson maps
                        // each element onto a list entity.
                        object = new JSONObject(msg.obj.toString()).getJSONArray("listInfo");
                        for (int i = 0; i < object.length(); i++) {
                            JSONObject jsonObject = object.getJSONObject(i);
                            Ly_HealthMedicationRecordListEntity listEntity = gson.fromJson(jsonObject.toString(), Ly_HealthMedicationRecordListEntity.class);
                            healthMedicationList.add(listEntity);
                        }

                        // An empty reply leaves the header fields and the adapter unchanged; only
                        // the no-data layout below reacts to it.
                        if (!healthMedicationList.isEmpty()) {

                            String time = TimeUtils.formatDateDeleteT(healthMedicationList.get(0).getReferralTime());
                            tv_select_time.setText(time);

                            edit_outpatient_department.setText(healthMedicationList.get(0).getOutpatientNum());
                            edit_medical_record_name.setText(healthMedicationList.get(0).getCaseName());

                            healthMedicationDicInfoList = healthMedicationList.get(0).getDictInfo();

                            // A new adapter is built on each non-empty reply, because the
                            // dictionary list reference was just replaced.
                            setAdapter();
                        }

                    } catch (JSONException e) {

                        // A malformed reply only logs the trace; the cleanup below still runs, so
                        // neither the dialog nor the refresh spinner stays up.
                        e.printStackTrace();
                    }
                } else {
                    // A null payload is reported as a timed-out connection.
                    ToastUtils.popUpToast(R.string.time_out_connection);
                }

                if (myDialog != null) {
                    myDialog.dismiss();
                }
                if (medicalRecordUpdateAdapter != null) {
                    medicalRecordUpdateAdapter.notifyDataSetChanged();
                }
                if (pull_refresh_view != null) {
                    pull_refresh_view.onHeaderRefreshComplete();
                }

                // Visibility follows the list size after parsing, e.g. 0 rows shows the no-data
                // layout and 3 rows hides it.
                if (healthMedicationList.size() == 0) {
                    no_data_layout.setVisibility(View.VISIBLE);
                } else {
                    no_data_layout.setVisibility(View.GONE);
                }

            }

        }
    };


    @Override
    public int setLayoutResource() {
        return R.layout.ly_medicalrecord_update_activity;
    }

    @Override
    protected void onInitView() {

        setDefaultTitle("病历详情", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the title bar always reports RESULT_OK to the caller.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onLoadData2Remote() {

        Intent intent = getIntent();
        mUserId = intent.getStringExtra("userId");
        hasPower = intent.getStringExtra("hasPower");

        // The case must be read before initData, which takes its case id for the request.
        bean = (Ly_HealthMedicationRecordListEntity) getIntent().getSerializableExtra("listInfo");

        // Views are bound before the request goes out, because the handler writes to them when the
        // reply arrives.
        initView();

        initData();

    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    private void initView() {

        tv_select_time = (TextView) findViewById(R.id.tv_select_time);
        edit_outpatient_department = (TextView) findViewById(R.id.edit_outpatient_department);
        edit_medical_record_name = (TextView) findViewById(R.id.edit_medical_record_name);
        listLayout = (RelativeLayout) findViewById(R.id.listLayout);
        listView = (ListView) findViewById(R.id.listView);
        no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout);
        pull_refresh_view = (PullToRefreshView) findViewById(R.id.pull_refresh_view);

        pull_refresh_view.setOnHeaderRefreshListener(this);
    }

    private void initData() {
        // Without a network, only a toast is shown: no dialog and no request.
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);

        } else {
            if (myDialog == null) {
                myDialog = DialogUtils.showRefreshDialog(this);
            } else {
                myDialog.show();
            }
            // This load passes the userId extra, and a pull-down refresh passes the same id, so
            // both query for the same user.
            MedicineCmd.INSTANCE.getAddMedicalRecordList(page, rows, null, null, bean.getCaseManageId(), this, mHandler, REQUEST_WHAT, mUserId);

        }
    }

    private void setAdapter() {

        medicalRecordUpdateAdapter = new Ly_MedicalRecordUpdateAdapter(this, healthMedicationDicInfoList);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setDividerHeight(0);
        listView.setAdapter(medicalRecordUpdateAdapter);

        medicalRecordUpdateAdapter.setOnButtonClickListener(new Ly_MedicalRecordUpdateAdapter.CallBack() {
            @Override
            public void onUpdateButtonClick(int position, String stringOne, String stringTwo) {

                // Editing needs hasPower equal to "1" and a case creator equal to the userId saved
                // in preferences. With the power but a different creator, the click does nothing;
                // without the power, a toast is shown.
                if ("1".equals(hasPower)) {
                    if (!bean.getCreateUser().equals(PrefUtils.getString(Ly_MedicalRecordUpdateActivity.this, "userId", ""))) {
                        return;
                    }
                    Intent intent = new Intent(Ly_MedicalRecordUpdateActivity.this, UpdateMedicalRecordActivity.class);
                    // The editor receives the current dictionary list plus the first record's
                    // referral time, case name and outpatient number.
                    intent.putExtra("caseDetail", healthMedicationDicInfoList);
                    intent.putExtra("createTime",healthMedicationList.get(0).getReferralTime());
                    intent.putExtra("caseName",healthMedicationList.get(0).getCaseName());
                    intent.putExtra("outpatientNum",healthMedicationList.get(0).getOutpatientNum());
                    startActivityForResult(intent, request_medical_record_update_code);
                }else {
                    ToastUtils.popUpToast("本条数据非您添加,不可操作");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            view.onHeaderRefreshComplete();
        } else {
            // A refresh always restarts at page 1 and shows the progress dialog as well as the
            // pull-down spinner.
            page = 1;
            if (myDialog != null) {
                myDialog.show();
            } else {
                myDialog = DialogUtils.showRefreshDialog(this);
            }
            MedicineCmd.INSTANCE.getAddMedicalRecordList(page, rows, null, null, bean.getCaseManageId(), this, mHandler, REQUEST_WHAT, mUserId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled edit, leaves the shown data as it is.
        if (requestCode == request_medical_record_update_code && resultCode == RESULT_OK){
            initData();
        }
    }
}
