/*
 * Shows and edits a list of medication entries (HealthRiskAssesssment rows) through an adapter,
 * with the presenter supplying new rows through getDate. The intent's "type" (default 4) decides
 * whether the save and delete buttons show, and whether saving calls updateInfo or saveInfo. Each
 * row tap stores the row index in position, then opens a MyDialog picker, a count picker or the
 * date activity. The matching callback writes the chosen value into list.get(position) and
 * refreshes the adapter. The list is shared by reference with the adapter, so in-place changes
 * show after notifyDataSetChanged.
 */
package com.talvatia.app.activity.healthmessage;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.Whn_TimePickDialog;
import com.talvatia.app.adapter.healthmessage.AddMedicationRecordAdapter;
import com.talvatia.app.base.MyDialog;
import com.talvatia.app.bean.clouddoctor.HealthRiskAssesssment;
import com.talvatia.app.presenter.healthmessage.AddMedicationRecordConstract;
import com.talvatia.app.presenter.healthmessage.AddMedicationRecordPresenter;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用药记录
 */
public class AddMedicationRecordActivity extends BaseActivity<AddMedicationRecordPresenter> implements View.OnClickListener, AddMedicationRecordAdapter.OnClickCallBack, AddMedicationRecordConstract.View, MyDialog.AddMedicationCallBack {

    /**
     * Type 1 hides the save button, and types 2, 3 and 4 show it. Only type 2 shows delete and
     * saves through updateInfo.
     */
    private int type = 0;
    private TextView btnSave;
    private MyDialog dialog;
    private ListView listView;
    private TextView textDelete;
    private String mUserId;
    /**
     * Only the value "1" allows the title-bar delete; "1".equals also covers a missing extra
     * without a NullPointerException.
     */
    private String hasPower;
    private AddMedicationRecordAdapter adapter;

    @Override
    protected void onInitView() {

        textDelete = setDefaultTitle("用药记录").addRightTextButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(hasPower)) {
                    delete();
                } else {
                    ToastUtils.popUpToast("本条数据非您添加,不可操作");
                }
            }
        });

        listView = (ListView) findViewById(R.id.add_medication_record_listview);
        btnSave = (TextView) findViewById(R.id.add_medication_record_saveBtn);
        btnSave.setOnClickListener(this);

        bean = (HealthRiskAssesssment) getIntent().getSerializableExtra("entity");
        type = getIntent().getIntExtra("type", 4);
        mUserId = getIntent().getStringExtra("userId");
        hasPower = getIntent().getStringExtra("hasPower");
        // initView reads type, so the intent extras must be read first.
        initView();
    }

    @Override
    protected void onLoadData2Remote() {
        // The dialog is created here and registered for the AddMedicationCallBack methods that
        // write the picked values back.
        dialog = new MyDialog(this, 0);
        dialog.setAddCallBack(this);
        list = new ArrayList<>();
        // The adapter receives the same list instance, which later getDate appends and callbacks
        // modify.
        adapter = new AddMedicationRecordAdapter(list, type, this);
        listView.setAdapter(adapter);
        adapter.setCallBack(this);
        //新增空的
        if (bean == null)
            mPresenter.getDate(null, type);
        else
            mPresenter.getDate(bean, type);
        // Deleting the whole record only makes sense when editing an existing one, type 2.
        if (type == 2) {
            textDelete.setVisibility(View.VISIBLE);
        } else {
            textDelete.setVisibility(View.GONE);
        }
    }

    @Override
    protected AddMedicationRecordPresenter onInitLogicImpl() {
        return new AddMedicationRecordPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        mPresenter.onClick(v.getId());
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_add_medication_record;
    }

    private HealthRiskAssesssment bean = null;

    private void initView() {
        if (type == 1) {
            btnSave.setVisibility(View.GONE);
        } else if (type == 2 || type == 3 || type == 4) {
            btnSave.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Index of the row whose field is being edited. Every picker callback writes to this index, so
     * it must be set before the picker opens.
     */
    private int position = 0;

    @Override
    public void onClickUsage(int position) {
        this.position = position;
        // The number passed to setType selects which picker MyDialog shows; the choice comes back
        // through one of the callback methods.
        dialog.setType(7);
        dialog.show();
    }

    @Override
    public void onClickTime(int position) {
        this.position = position;
        dialog.setType(8);
        dialog.show();
    }

    @Override
    public void onClickFrequency(int position) {
        this.position = position;
        dialog.setType(9);
        dialog.show();
    }

    @Override
    public void onClickNumber(int position) {
        this.position = position;
        mPresenter.showSelectMedicationNumberDialog();
    }

    @Override
    public void onClickCompany(int position) {
        this.position = position;
        dialog.setType(10);
        dialog.show();
    }

    /**
     * Request code for the date picker; onActivityResult acts only on a result carrying it.
     */
    private int REQUEST = 21;

    @Override
    public void onClickDate(int position, String data) {
        this.position = position;
        Intent intent = new Intent(this, Whn_TimePickDialog.class);
        intent.putExtra("dateTime", data);
        intent.putExtra("type", 3);
        startActivityForResult(intent, REQUEST);
    }


    @Override
    public void onClickAdd() {
        mPresenter.getDate(null, type);
    }

    @Override
    public void delete(final int position) {
        this.position = position;
        DialogUtils.showTipsSelectDialog(this, "您确定删除吗？",
                "取消", "确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Removes the row at the confirmed position and redraws the list.
                        list.remove(AddMedicationRecordActivity.this.position);
                        adapter.notifyDataSetChanged();
                    }
                }, true);

    }

    @Override
    public void errorInfo(String error) {
        hideLoading();
        ToastUtils.popUpToast(error);
    }

    private List<HealthRiskAssesssment> list;

    @Override
    public void getDate(HealthRiskAssesssment info) {
        list.add(info);
        // Each new row is appended and the list scrolls to it via listSroll.
        adapter.notifyDataSetChanged();
        listSroll();
    }

    @Override
    public void SuccessInfo() {

    }

    @Override
    public void addList() {
        mPresenter.getDate(null, type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to this screen's own request with a non-empty "value" updates the
        // row's medicine time.
        if (requestCode == REQUEST && resultCode == RESULT_OK) {
            String value = data.getStringExtra("value");
            if (!TextUtils.isEmpty(value)) {
                list.get(position).setMedicineTime(value);
                adapter.notifyDataSetChanged();
                listView.smoothScrollToPosition(position);
            }
        }
    }

    @Override
    public void usageCallBack(String type) {
        // Usage "2" or "5" sets the usage time to "- -", and any other usage clears it. This keeps
        // a time from an earlier choice from remaining.
        if (type.equals("2") || type.equals("5")) {
            list.get(position).setUsageTime("- -");
        } else {
            list.get(position).setUsageTime("");
        }
        list.get(position).setUsageType(type);
        adapter.notifyDataSetChanged();
        listView.smoothScrollToPosition(position);
    }

    @Override
    public void timeCallBack(String type) {
        list.get(position).setUsageTime(type);
        adapter.notifyDataSetChanged();
        listView.smoothScrollToPosition(position);
    }

    @Override
    public void frequencCallBack(String type) {
        // Frequency "1" clears the times-per-day count, and any other frequency defaults it to "1"
        // until getNumber overrides it.
        if (type.equals("1")) {
            list.get(position).setTimesDay("");
        } else {
            list.get(position).setTimesDay("1");
        }
        list.get(position).setTimesType(type);
        adapter.notifyDataSetChanged();
        listView.smoothScrollToPosition(position);
    }

    @Override
    public void getNumber(int type) {
        list.get(position).setTimesDay(type + "");
        adapter.notifyDataSetChanged();
        listView.smoothScrollToPosition(position);
    }

    @Override
    public void saveInfo() {
        showLoading();
        // Type 2 sends the adapter's list as an update, and every other type saves it as new.
        if (type == 2) {
            mPresenter.updateInfo(adapter.getList(), mUserId);
        } else {
            mPresenter.saveInfo(adapter.getList(), mUserId);
        }
    }

    @Override
    public void delete() {
        DialogUtils.showTipsSelectDialog(this, "您确定删除吗？",
                "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Deletion uses the marId of the first row only.
                        mPresenter.deleteInfo(list.get(0).getMarId(), mUserId);
                    }
                }, true);
    }

    /*选择包装规格*/
    @Override
    public void companyCallBack(String contxt) {
        list.get(position).setUnit(contxt);
        adapter.notifyDataSetChanged();
        listView.smoothScrollToPosition(position);
    }

    private void listSroll() {
        listView.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the selection runs after the list has handled the data change. With 3
                // rows it selects index 2, the last one.
                listView.setSelection(adapter.getCount() - 1);
            }
        });
    }
}
