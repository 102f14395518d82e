/*
 * Lets the user search a cached list of sports, pick one, set its minutes in a bottom dialog with
 * a ruler, and collect a list of chosen sports that is handed back to the calling screen.
 * onInitView reads the incoming selection and the stored search history, initViews wires the views
 * and builds the bottom dialog, and setAdapter flattens the cached sport categories into sportList
 * for searching. filterData swaps between the history list and the result list. A click on a
 * result stores the chosen entity and its category index in fields, and the confirm button and
 * showAnim later read those fields, so the dialog has to be opened from a result click before it
 * is confirmed.
 */
package com.talvatia.app.activity.healthmonitor;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.adapter.monitor.NewMealSearchHistoryAdapter;
import com.talvatia.app.adapter.monitor.NewSportSearchAdapter;
import com.talvatia.app.bean.monitor.Cl_HealthMonitorSportInputEntity;
import com.talvatia.app.bean.monitor.SportTypeEntityModel;
import com.talvatia.app.custom.CircleImageView;
import com.talvatia.app.db.HistorySportSeekDAO;
import com.talvatia.app.sortlistview.ClearEditText;
import com.talvatia.app.sortlistview.Cn2Spell;
import com.talvatia.app.utils.CacheUtils;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.view.BigTextMonitorRulerView;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新添加页面
 */

public class NewAddSportSeachActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Selection passed in by the caller under the "selectMealList" extra; onInitView replaces this
     * initial empty list with whatever the intent carries.
     */
    private List<Cl_HealthMonitorSportInputEntity> mealInputList = new ArrayList<Cl_HealthMonitorSportInputEntity>();

    private ListView searchListView,histroyListView;
    private NewSportSearchAdapter mAdapter;
    private NewMealSearchHistoryAdapter historyAdapter;
    private ClearEditText searchText;
    private Dialog myDialog,bottomDialog;
    /**
     * Working selection returned to the caller; it starts as a copy of the incoming list and grows
     * or updates on each confirm.
     */
    private List<Cl_HealthMonitorSportInputEntity> selectMealList = new ArrayList();
    private CircleImageView cart_anim_icon;
    private TextView tvSelectNum;
    /**
     * Category index of the last clicked sport, used to build the "sport_tpye" + index image name
     * for the dialog picture and the fly-in animation.
     */
    private int parentPos;
    private RelativeLayout rlItem;
    /**
     * Search terms read from HistorySportSeekDAO, shown in histroyListView and reloaded whenever
     * the search box is cleared.
     */
    private List<String>hisData;

    /**
     * Bottom dialog content, inflated once in initViews and reused for every sport that is picked.
     */
    private View bottomView;
    private ImageView ivFood;
    private TextView tvNum;
    private TextView tvMealName;
    /**
     * Sport chosen by the last result click; btn_yes writes the minutes into it and may add it to
     * selectMealList.
     */
    private Cl_HealthMonitorSportInputEntity entity;

    private List<SportTypeEntityModel> list=new ArrayList<>();
    /**
     * Flat list of every sport from all cached categories; filterData always searches this list,
     * never the list currently on screen.
     */
    private List<Cl_HealthMonitorSportInputEntity> sportList=new ArrayList<>();
    @Override
    protected void onInitView() {
        // Read the caller's selection before initViews, because initViews copies it into
        // selectMealList and sets the counter badge from its size.
        mealInputList= (List<Cl_HealthMonitorSportInputEntity>) getIntent().getSerializableExtra("selectMealList");
        hisData= HistorySportSeekDAO.INSTANCE.queryHistoryData(NewAddSportSeachActivity.this);

        initViews();
        setAdapter();
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }


    @Override
    public int setLayoutResource() {
        return R.layout.new_add_meal_search_activity;
    }

    @Override
    protected void onLoadData2Remote() {

    }
    /**
     * 初始化页面
     */
    private void initViews() {
        ((TextView)findViewById(R.id.tv_title)).setText("添加运动");
        ((ImageView)findViewById(R.id.iv_right)).setImageResource(R.mipmap.add_sport_right);
        findViewById(R.id.monitoring_details_back).setOnClickListener(this);
        searchListView = (ListView) findViewById(R.id.listView);
        histroyListView = (ListView) findViewById(R.id.historyListView);
        findViewById(R.id.tv_search).setOnClickListener(this);
        searchText = (ClearEditText) findViewById(R.id.searchText);
        searchText.setHint("请输入运动名称");
        cart_anim_icon = (CircleImageView) findViewById(R.id.cart_anim_icon);
        findViewById(R.id.monitoring_details_back).setOnClickListener(this);
        findViewById(R.id.ll_add_meal).setOnClickListener(this);
        rlItem=(RelativeLayout)findViewById(R.id.rl_item);
        findViewById(R.id.iv_del).setOnClickListener(this);
        findViewById(R.id.tv_del).setOnClickListener(this);
        tvSelectNum = (TextView) findViewById(R.id.tv_select_num);
        tvSelectNum.setOnClickListener(this);

        bottomView = LayoutInflater.from(this).inflate(R.layout.pop_new_meal_add, null);
        TextView tvUnit = (TextView) bottomView.findViewById(R.id.tv_unit);
        TextView tvUnit2 = (TextView) bottomView.findViewById(R.id.tv_unit2);
        tvUnit.setText("分");
        tvUnit2.setText("分");
        ivFood = (ImageView) bottomView.findViewById(R.id.iv_food_pic);
        BigTextMonitorRulerView mrvOne = (BigTextMonitorRulerView) bottomView.findViewById(R.id.mrv_one);
        tvNum = (TextView) bottomView.findViewById(R.id.tv_num);
        tvMealName = (TextView) bottomView.findViewById(R.id.tv_nameText);
        bottomView.findViewById(R.id.btn_no).setOnClickListener(this);
        bottomView.findViewById(R.id.btn_yes).setOnClickListener(this);
        // The ruler drives the minutes: each value change is cut to an int and written to tvNum,
        // and btn_yes reads that text back as the minute count.
        mrvOne.initViewParam(50.0f, 0, 1000, 10, null);
        mrvOne.setValueChangeListener(new BigTextMonitorRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                tvNum.setText((int) value + "");
            }
        });

        // With an incoming selection the badge shows its size, for example 3 entries show "3";
        // with none the badge stays hidden until the first confirm.
        if (mealInputList.size() > 0) {
            selectMealList.addAll(mealInputList);
            tvSelectNum.setText(selectMealList.size()+"");
        } else {
            tvSelectNum.setVisibility(View.GONE);
        }

        //输入框监听
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an empty box triggers filtering here, which brings back the history list;
                // non-empty text is searched only from the search button or a history tap.
                if (StringUtils.isEmpty(s.toString())) {
                    filterData(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Starts in history mode, with the history list and its header visible and the result list
     * hidden, then builds both adapters.
     */
    private void  setAdapter(){
        histroyListView.setVisibility(View.VISIBLE);
        rlItem.setVisibility(View.VISIBLE);
        searchListView.setVisibility(View.GONE);
        historyAdapter=new NewMealSearchHistoryAdapter(NewAddSportSeachActivity.this,hisData);
        histroyListView.setAdapter(historyAdapter);
        histroyListView.setDividerHeight(0);
        histroyListView.setCacheColorHint(0);
        histroyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setText below fires the text watcher, but that watcher only acts on empty text,
                // so the explicit filterData call does the search and later dismisses this loading
                // dialog.
                myDialog = DialogUtils.showRefreshDialog(NewAddSportSeachActivity.this);
                searchText.setText(hisData.get(position));

                filterData(hisData.get(position));
            }
        });

        list= CacheUtils.getSportDataList(NewAddSportSeachActivity.this);
        // Each cached category contributes its info list; for example categories holding 4 and 6
        // sports give sportList 10 entries in category order.
        for(int i=0;i<list.size();i++){
            sportList.addAll(list.get(i).getInfoList());
        }


        mAdapter = new NewSportSearchAdapter(NewAddSportSeachActivity.this, sportList);
        searchListView.setAdapter(mAdapter);
        searchListView.setDividerHeight(0);
        searchListView.setCacheColorHint(0);
        mAdapter.setOnGridClickListener(new NewSportSearchAdapter.IOnGridItemClickListener() {
            @Override
            public void onClick(Cl_HealthMonitorSportInputEntity info, int itemIndex,int parentPos) {
                // The cap is eight sports: with 8 already selected the click only shows a toast
                // and no dialog opens.
                if (selectMealList.size() == 8) {
                    ToastUtils.popUpToast("最多只能添加8种运动");
                    return;
                }
                // A loading dialog is shown and dismissed after 1000 ms by the delayed runnable
                // below, while the bottom dialog stays open for the user.
                myDialog = DialogUtils.showRefreshDialog(NewAddSportSeachActivity.this);
                ivFood.setImageResource(NewAddSportSeachActivity.this.getResources().getIdentifier("sport_tpye" + parentPos, "mipmap",getPackageName()));
                bottomDialog = DialogUtils.showBottomWindowDialog(NewAddSportSeachActivity.this, bottomDialog, bottomView);
                // These two fields must be set here, because btn_yes and showAnim use them once
                // the user confirms.
                NewAddSportSeachActivity.this.parentPos=parentPos;
                NewAddSportSeachActivity.this.entity=info;
                tvMealName.setText(info.getSportName() );
                searchListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                    }
                }, 1000);
            }

            @Override
            public void onTitleItemClick(int parentPos) {

            }
        });

    }
    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // Builds a new result list on each call, so earlier results never carry over between
        // searches.
        List<Cl_HealthMonitorSportInputEntity> filterDateList = new ArrayList<Cl_HealthMonitorSportInputEntity>();

        // Empty text means history mode: the history is reloaded from storage so terms saved by
        // recent searches appear.
        if (TextUtils.isEmpty(filterStr)) {
            histroyListView.setVisibility(View.VISIBLE);
            rlItem.setVisibility(View.VISIBLE);
            searchListView.setVisibility(View.GONE);
            hisData= HistorySportSeekDAO.INSTANCE.queryHistoryData(NewAddSportSeachActivity.this);
            historyAdapter.updateListView(hisData);
            histroyListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                }
            }, 1000);
        } else {
            filterDateList.clear();
            // 按名称或拼音首字母匹配
            for (Cl_HealthMonitorSportInputEntity inputEntity : sportList) {
                if (inputEntity.getSportName().toUpperCase().contains(filterStr.toUpperCase())
                        || Cn2Spell.getPinYinHeadChar(inputEntity.getSportName()).toUpperCase().contains(filterStr.toUpperCase())) {
                    filterDateList.add(inputEntity);
                }
            }

            histroyListView.setVisibility(View.GONE);
            rlItem.setVisibility(View.GONE);
            searchListView.setVisibility(View.VISIBLE);
            mAdapter.updateListView(filterDateList);
            // Every filter path dismisses the loading dialog after 1000 ms; if no dialog was
            // shown, such as after a plain text clear, the check on myDialog skips it.
            searchListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back returns RESULT_OK with the current selection, so choices confirmed here are
            // still passed to the caller.
            case R.id.monitoring_details_back:
                setResult(RESULT_OK,new Intent()
                        .putExtra("selectMealList",(Serializable)selectMealList));
                finish();
                break;
            case R.id.tv_search:
                String filterStr = searchText.getText().toString();
                // Blank text is ignored; a real query is saved to history before it is searched,
                // so it shows up the next time the history list loads.
                if(!StringUtils.isEmpty(filterStr)) {
                    myDialog = DialogUtils.showRefreshDialog(NewAddSportSeachActivity.this);
                    HistorySportSeekDAO.INSTANCE.insertHistory(NewAddSportSeachActivity.this, filterStr);
                    filterData(searchText.getText().toString());
                }
                break;
                case R.id.btn_no:
                if (bottomDialog != null) bottomDialog.dismiss();
                break;
            case R.id.btn_yes:
                // A zero-minute value is refused and the dialog stays open so the user can adjust
                // the ruler.
                if(tvNum.getText().toString().equals("0")){
                    ToastUtils.popUpToast("亲，运动时间数值不能为0哦！");
                    return;
                }
                if (selectMealList.size() > 0) {
                    boolean isSame = false;
                    // Entries are matched by kcalId: picking a sport that is already selected only
                    // overwrites its minutes, so the list does not get a duplicate and the
                    // animation does not play.
                    for (int i = 0; i < selectMealList.size(); i++) {
                        if (entity.getKcalId().equals(selectMealList.get(i).getKcalId())) {
                            selectMealList.get(i).setMinuteSum(Integer.valueOf(tvNum.getText().toString()));
                            isSame = true;
                        }
                    }
                    if (!isSame) {
                        entity.setMinuteSum(Integer.valueOf(tvNum.getText().toString()));
                        selectMealList.add(entity);
                        showAnim();
                    }
                } else {
                    // First pick into an empty list: the minutes are stored on the entity itself,
                    // and that entity object is then added to the list.
                    entity.setMinuteSum(Integer.valueOf(tvNum.getText().toString()));
                    selectMealList.add(entity);
                    showAnim();
                }
                // The badge is shown again here because it was hidden when the screen opened with
                // no selection.
                if (selectMealList.size() > 0) {
                    tvSelectNum.setVisibility(View.VISIBLE);
                    tvSelectNum.setText(selectMealList.size()+"");
                }
                if (bottomDialog != null) bottomDialog.dismiss();
                break;
            case R.id.iv_del:
            case R.id.tv_del:
                // The stored history is deleted and the in-memory list cleared, so the history
                // adapter shows an empty list right away; the loading dialog closes at once
                // because this work is synchronous.
                myDialog = DialogUtils.showRefreshDialog(NewAddSportSeachActivity.this);
                HistorySportSeekDAO.INSTANCE.deleteHistory(NewAddSportSeachActivity.this);
                hisData.clear();
                historyAdapter.updateListView(hisData);
                myDialog.dismiss();
                break;
            case R.id.ll_add_meal:
            case R.id.tv_select_num:
                // The add button and the badge both finish with result code 10 rather than
                // RESULT_OK, which lets the caller tell this exit apart from going back.
                setResult(10,new Intent().putExtra("selectMealList",(Serializable)selectMealList));
                finish();
                break;
        }
    }


    /**
     * Plays the cart animation with the picked sport's category image and hides the icon again
     * when the animation ends, so it shows only during the fly-in.
     */
    private void showAnim() {
        cart_anim_icon.setVisibility(View.VISIBLE);
        cart_anim_icon.setImageResource(getResources().getIdentifier("sport_tpye" + parentPos, "mipmap", getPackageName()));
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.cart_anim);
        cart_anim_icon.startAnimation(animation);
        // The listener is attached after startAnimation; its only job is hiding the icon in
        // onAnimationEnd.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cart_anim_icon.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

}
