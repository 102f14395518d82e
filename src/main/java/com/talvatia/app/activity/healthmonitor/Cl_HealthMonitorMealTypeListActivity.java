/*
 * Shows the meal items of one category, loaded from the local meal database, and lets the user
 * tick items and enter intake amounts. The caller's earlier picks are merged in by food code
 * before the adapter is built, so rows chosen before start ticked and show their amounts. The
 * adapter callback and onActivityResult both keep selectMealList in step with the ticks. The save
 * button returns that list with RESULT_OK, but only once every entry has an intake amount.
 */
package com.talvatia.app.activity.healthmonitor;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.adapter.monitor.Cl_HealthMonitorMealTypeAdapter;
import com.talvatia.app.bean.monitor.MonitorEntity;
import com.talvatia.app.bean.monitor.MonitorMealSortModel;
import com.talvatia.app.db.MealDAO;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Cl_HealthMonitorMealTypeListActivity extends BaseActivity implements View.OnClickListener {
    private String mealId = null;
    private String title = null;
    private Button saveRecord;
    private List<MonitorMealSortModel> mealList;
    /**
     * Entries returned on save. It starts with the caller's input objects and is then changed by
     * the adapter callback and onActivityResult, which find existing entries by food code.
     */
    private List<MonitorMealSortModel> selectMealList;
    private List<MonitorMealSortModel> mealInputList;
    private ListView meawlListView;
    private Cl_HealthMonitorMealTypeAdapter mAdapter;
    private final int REQUESTCODE = 10;
    /**
     * Position of the row last ticked through the adapter callback. A value of -1 means no row has
     * been ticked yet, and onActivityResult ignores results while it is -1.
     */
    private int index = -1;
    private MonitorEntity monitorEntity;
    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    public int setLayoutResource() {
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
        mealId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        monitorEntity = (MonitorEntity)getIntent().getSerializableExtra("monitorEntity");
        selectMealList = new ArrayList<>();
        // The caller must supply mealInputList, because comparToList calls size() on it without a
        // null check.
        mealInputList = (List<MonitorMealSortModel>)getIntent().getSerializableExtra("mealInputList");
        // The id extra must be decimal text, because Integer.parseInt throws NumberFormatException
        // on null or non-numeric input.
        mealList = MealDAO.INSTANCE.getMealNameList(this, Integer.parseInt(mealId));
        comparToList();
        initViews();
        setAdapter();
    }

    @Override
    protected void onLoadData2Remote() {

    }

    /**
     * For each row, searches the input entries for the same food code. On a match, both objects
     * are marked checked and the row takes the input's intake amount. Example: rows A, B and C
     * with input [B] leave only B ticked, carrying B's amount.
     */
    private void comparToList(){
        int mealListSize = mealList.size();
        int mealInputListSize = mealInputList.size();
        for(int i=0;i<mealListSize;i++){
            MonitorMealSortModel meal  = mealList.get(i);
            // Every entry of the input list is compared, including the last one.
            for(int j=0;j<mealInputListSize;j++){
                MonitorMealSortModel mealSelect = mealInputList.get(j);
                if(meal.getFoodCode().equals(mealSelect.getFoodCode())){
                    meal.setIsCheck(true);
                    mealSelect.setIsCheck(true);
                    meal.setIntakeNum(mealSelect.getIntakeNum());
                    break;
                }
            }
        }

        // Every input entry is kept as selected, including entries whose food code matched no row
        // here, so they are still returned on save.
        selectMealList.addAll(mealInputList);
    }

    private void setAdapter() {

        mAdapter = new Cl_HealthMonitorMealTypeAdapter(this, mealList);
        meawlListView.setAdapter(mAdapter);
        meawlListView.setDividerHeight(0);
        meawlListView.setCacheColorHint(0);
        meawlListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE: // 屏幕停止滚动
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL: // 用户手指在屏幕上触屏滚动
                        // Touch-scrolling hides the soft keyboard if a view has focus, so the
                        // keyboard opened for a row's EditText does not stay over the list.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        View v = getCurrentFocus();
                        if (v != null) {
                            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        break;
                    case SCROLL_STATE_FLING: // 用户之前触屏滚动，现在屏幕已经停止触屏
                        break;
                    default:
                        break;
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        mAdapter.setCallBack(new Cl_HealthMonitorMealTypeAdapter.CallBack() {
            @Override
            public void onItemClick(EditText editText,int position, MonitorMealSortModel mealEntity) {
                // A selected row that is now unticked is dropped. Both contains and remove depend
                // on the model's equals.
                if(selectMealList.contains(mealEntity) && mealEntity.isCheck() == false){
                    selectMealList.remove(mealEntity);
                    return;
                }else{
                // New picks are taken only while fewer than 8 entries are selected. With 8 already
                // selected, the tap goes to the else branch below.
                if(selectMealList.size() < 8) {
                    if (mealEntity.isCheck()) {
                        index = position;
                        boolean iscon = false;
                        // Upsert by food code: a matching entry gets the row's amount, and
                        // otherwise the row object itself is appended. This path never adds a
                        // second entry for a code already present.
                        for(int i=0;i<selectMealList.size();i++){
                            if(selectMealList.get(i).getFoodCode().equals(mealEntity.getFoodCode())){
                                selectMealList.get(i).setIntakeNum(mealEntity.getIntakeNum());
                                iscon = true;
                                break;
                            }
                        }
                        if(!iscon){
                            selectMealList.add(mealEntity);
                        }
                    }
                }else{
                    // Inverts the row's check flag and redraws, so a tap at the limit leaves the
                    // selection unchanged.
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

        meawlListView = (ListView) findViewById(R.id.meawlListView);

        textView.setText(title);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveRecord:
                // Save is refused, with no result set, as soon as any selected entry has an empty
                // intake amount.
                int selectSize = selectMealList.size();
                for(int i=0;i<selectSize;i++){
                    MonitorMealSortModel mealSelect = selectMealList.get(i);
                    if(StringUtils.isEmpty(mealSelect.getIntakeNum())){
                        ToastUtils.popUpToast("请输入值！");
                        return;
                    }
                }
                setResult(RESULT_OK,new Intent().putExtra("selectMealList",(Serializable)selectMealList));
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        // A confirmed value for request 10 becomes the intake amount of the row at index. That row
        // is then upserted into the selection by food code, as in the adapter callback.
        if(REQUESTCODE == requestCode && responseCode == RESULT_OK){
            if(index > -1){
                String value = data.getStringExtra("value");
                MonitorMealSortModel mealEntity = mealList.get(index);
                mealEntity.setIntakeNum(value);
                boolean iscon = false;
                for(int i=0;i<selectMealList.size();i++){
                    if(selectMealList.get(i).getFoodCode().equals(mealEntity.getFoodCode())){
                        selectMealList.get(i).setIntakeNum(mealEntity.getIntakeNum());
                        iscon = true;
                        break;
                    }
                }
                if(iscon == false){
                    selectMealList.add(mealEntity);
                }
                mAdapter.notifyDataSetChanged();
            }

        }else if (REQUESTCODE == requestCode && responseCode == RESULT_CANCELED){
            // On cancel, a row that never entered the selection is reset to intake "0" and its
            // check flag is inverted, which undoes the tick. A row that is already selected keeps
            // its state.
            if(index > -1){
                MonitorMealSortModel mealEntity = mealList.get(index);
                if(selectMealList.contains(mealEntity) == false){
                    mealEntity.setIntakeNum("0");
                    mealEntity.setIsCheck(!mealEntity.isCheck());
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

    }

}
