/*
 * Shows the sport items of one category fetched from the server, and lets the user tick items and
 * set minutes for each through a time-select screen. onInitView starts the request. mHandler
 * receives the JSON reply, merges the caller's earlier picks by kcal id, and only then builds the
 * adapter. Ticking a row opens the time-select screen, and onActivityResult writes the minutes it
 * returns into the row and into selectSportList. The save button returns selectSportList with
 * RESULT_OK.
 */
package com.talvatia.app.activity.healthmonitor;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.Cl_HealthMonitorTimeSelectDialog;
import com.talvatia.app.adapter.monitor.Cl_HealthMonitorSportTypeAdapter;
import com.talvatia.app.bean.monitor.Cl_HealthMonitorSportInputEntity;
import com.talvatia.app.bean.monitor.MonitorEntity;
import com.talvatia.app.net.MonitorCmd;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Cl_HealthMonitorSportTypeListActivity extends BaseActivity implements View.OnClickListener {
    private String sportId = null;
    private String title = null;
    private Button saveRecord;
    private List<Cl_HealthMonitorSportInputEntity> sportList;
    private List<Cl_HealthMonitorSportInputEntity> sportInputList;
    /**
     * Entries returned on save. Every start-up path seeds it with sportInputList: the merge after
     * a successful reply, a reply with no data, or having no network.
     */
    private List<Cl_HealthMonitorSportInputEntity> selectSportList;
    private ListView sportListView;
    private Cl_HealthMonitorSportTypeAdapter mAdapter;
    private final int REQUESTCODE = 10;
    /**
     * Position of the row that opened the time-select screen. A value of -1 means none, and
     * onActivityResult ignores results while it is -1.
     */
    private int index = -1;
    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }
    private Dialog myDialog;
    private Gson gson = new Gson();
    @Override
    public int setLayoutResource() {
        // Uses the same layout as the meal list, so sportListView is found under the meawlListView
        // id.
        return R.layout.cl_activity_monitor_meal_type_list;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("健康监测", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        sportId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        monitorEntity = (MonitorEntity)getIntent().getSerializableExtra("monitorEntity");
        selectSportList = new ArrayList<>();
        sportList = new ArrayList<>();
        sportInputList = (List<Cl_HealthMonitorSportInputEntity>)getIntent().getSerializableExtra("sportInputList");

        initViews();

        // With no network, no request is made and no adapter is set. The list stays empty, but the
        // caller's picks are still kept for save.
        if (NetUtils.isNetworkconnected(this)) {
            myDialog = DialogUtils.showRefreshDialog(this);
            // The reply reaches mHandler with what equal to request_sport_what. The progress
            // dialog stays up until then.
            MonitorCmd.INSTANCE.getMonitorSportChildList(this, sportId, mHandler, request_sport_what);
        } else {
            selectSportList.addAll(sportInputList);
            ToastUtils.popUpToast(R.string.app_connection_failed);
        }

    }

    @Override
    protected void onLoadData2Remote() {

    }

    private final int request_sport_what = 11;
    /**
     * Created with the no-argument constructor while the activity is built, so messages are
     * handled on the main thread, where views can be changed.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == request_sport_what ){
                // A null obj counts as a failed request. Otherwise, obj's string form must be a
                // JSON array of sport entities for Gson to parse.
                if(msg.obj != null){
                    Type collectionType = new TypeToken<List<Cl_HealthMonitorSportInputEntity>>() {}.getType();
                    List<Cl_HealthMonitorSportInputEntity> mSportList = gson.fromJson(msg.obj.toString(), collectionType);
                    sportList.addAll(mSportList);
                    comparToList();
                    setAdapter();
                }else{
                    selectSportList.addAll(sportInputList);
                    ToastUtils.popUpToast(R.string.time_out_connection);
                }
                // The dialog is dismissed for both outcomes, and only for this message code.
                if (myDialog != null) {
                    myDialog.dismiss();
                }
            }

        }
    };
    /**
     * For each row, searches the input entries for the same kcal id. On a match, both objects are
     * marked checked and the row takes the input's minute count. Afterwards every input entry,
     * matched or not, joins the selection.
     */
    private void comparToList(){
        int mealListSize = sportList.size();
        int mealInputListSize = sportInputList.size();
        for(int i=0;i<mealListSize;i++){
            Cl_HealthMonitorSportInputEntity sport  = sportList.get(i);
            for(int j=0;j<mealInputListSize;j++){
                Cl_HealthMonitorSportInputEntity sportSelect = sportInputList.get(j);
                if(sport.getKcalId().equals(sportSelect.getKcalId())){
                    sport.setIsCheck(true);
                    sportSelect.setIsCheck(true);
                    sport.setMinuteSum(sportSelect.getMinuteSum());
                    break;
                }
            }
        }

        selectSportList.addAll(sportInputList);
    }

    private void setAdapter() {

        mAdapter = new Cl_HealthMonitorSportTypeAdapter(this, sportList);
        sportListView.setAdapter(mAdapter);
        sportListView.setDividerHeight(0);
        sportListView.setCacheColorHint(0);

        mAdapter.setCallBack(new Cl_HealthMonitorSportTypeAdapter.CallBack() {
            @Override
            public void onItemClick(int position, Cl_HealthMonitorSportInputEntity mealEntity) {
                // A selected row that is now unticked is dropped. Both contains and remove depend
                // on the entity's equals.
                if(selectSportList.contains(mealEntity) && mealEntity.isCheck() == false){
                    selectSportList.remove(mealEntity);
                    return;
                }else{
                    // New picks are taken only while fewer than 8 entries are selected. At 8, the
                    // row's flag is inverted back and a limit toast is shown.
                    if(selectSportList.size() < 8) {
                        if (mealEntity.isCheck()) {
                            index = position;
                            Intent intent = new Intent(Cl_HealthMonitorSportTypeListActivity.this, Cl_HealthMonitorTimeSelectDialog.class);
                            intent.putExtra("type", 116);
                            intent.putExtra("monitorEntity", monitorEntity);
                            String value = "";
                            // The starting value is the current minutes capped at 200, or an empty
                            // string when the minutes are 0 or less. Examples: 45 gives "45", 250
                            // gives "200", and 0 gives empty.
                            if(mealEntity.getMinuteSum() > 0){
                                value = mealEntity.getMinuteSum() + "";
                                if(Integer.parseInt(value) > 200){
                                    value = "200";
                                }
                            }
                            intent.putExtra("currentValue", value);
                            // Request code 10 matches the check in onActivityResult.
                            startActivityForResult(intent, REQUESTCODE);
                        }
                    }else{
                        mealEntity.setIsCheck(!mealEntity.isCheck());
                        mAdapter.notifyDataSetChanged();
                        ToastUtils.popUpToast("录入已达上限");
                    }
                }
            }
        });
    }

    private void initViews() {
        TextView textView = (TextView) findViewById(R.id.smallTitleText);

        saveRecord = (Button) findViewById(R.id.saveRecord);
        saveRecord.setOnClickListener(this);

        sportListView = (ListView) findViewById(R.id.meawlListView);

        textView.setText(title);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveRecord:
                // Save does not check minutes. The selection is returned as it stands under the
                // key selectSportList.
                setResult(RESULT_OK,new Intent().putExtra("selectSportList",(Serializable)selectSportList));
                finish();
                break;

        }
    }

    private MonitorEntity monitorEntity;
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        // On confirmation, the returned value must be integer text, because Integer.parseInt
        // throws otherwise. It sets the row's minutes and is then upserted into the selection by
        // kcal id.
        if(REQUESTCODE == requestCode && responseCode == RESULT_OK){
            if(index > -1){
                String value = data.getStringExtra("value");
                Cl_HealthMonitorSportInputEntity mealEntity = sportList.get(index);
                mealEntity.setMinuteSum(Integer.parseInt(value));
                boolean iscon = false;
                for(int i=0;i<selectSportList.size();i++){
                    if(selectSportList.get(i).getKcalId().equals(mealEntity.getKcalId())){
                        selectSportList.get(i).setMinuteSum(mealEntity.getMinuteSum());
                        iscon = true;
                        break;
                    }
                }
                if(iscon == false){
                    selectSportList.add(mealEntity);
                }
                mAdapter.notifyDataSetChanged();
            }

        }else if (REQUESTCODE == requestCode && responseCode == RESULT_CANCELED){
            // On cancel, a row that never entered the selection gets 0 minutes and its check flag
            // is inverted, which undoes the tick. A row that is already selected keeps its state.
            if(index > -1){
                Cl_HealthMonitorSportInputEntity mealEntity = sportList.get(index);
                if(selectSportList.contains(mealEntity) == false){
                    mealEntity.setMinuteSum(0);
                    mealEntity.setIsCheck(!mealEntity.isCheck());
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

    }

}
