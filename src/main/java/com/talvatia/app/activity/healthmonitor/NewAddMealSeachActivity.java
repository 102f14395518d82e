/*
 * Lets the user search a local meal catalog, pick foods and set an intake amount for each, then
 * returns the chosen list to the caller. On start it copies the incoming selection, reads the
 * saved search history and loads every category's meals into one in-memory list. Searches filter
 * that list, matching either the food name or the Cn2Spell.getPinYinHeadChar string of the name.
 * An empty query shows the history list, while a search or a tapped history entry shows the
 * filtered results instead. Tapping a result opens a bottom sheet with a ruler, and confirming
 * adds or updates that food in the selection, which is capped at eight entries.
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
import com.talvatia.app.adapter.monitor.NewMealSearchAdapter;
import com.talvatia.app.adapter.monitor.NewMealSearchHistoryAdapter;
import com.talvatia.app.bean.monitor.MonitorMealSortModel;
import com.talvatia.app.custom.CircleImageView;
import com.talvatia.app.db.HistorySeekDAO;
import com.talvatia.app.db.MealDAO;
import com.talvatia.app.sortlistview.ClearEditText;
import com.talvatia.app.sortlistview.Cn2Spell;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.view.BigTextMonitorRulerView;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewAddMealSeachActivity extends BaseActivity implements View.OnClickListener {
    private ListView histroyListView;
    /**
     * Search history shown in the history list; reloaded from HistorySeekDAO whenever the query
     * becomes empty and cleared in place by the delete buttons.
     */
    private List<String> hisData;
    private NewMealSearchHistoryAdapter historyAdapter;
    private ClearEditText searchText;
    private ListView searchListView;
    private NewMealSearchAdapter mAdapter;
    private Dialog myDialog;
    /**
     * Selection passed in by the launching Intent; it is only read once, to seed selectMealList.
     */
    private List<MonitorMealSortModel> mealInputList = new ArrayList<>();
    /**
     * Working selection that is sent back on exit; each entry carries its intake amount, and
     * entries are unique by food code.
     */
    private List<MonitorMealSortModel> selectMealList = new ArrayList<>();
    /**
     * Full catalog for all fifteen categories, built once in setAdapter; every search filters this
     * list and never changes it.
     */
    private List<MonitorMealSortModel> list = new ArrayList<>();
    private RelativeLayout rlItem;
    private Dialog bottomDialog;
    private View bottomView;
    private ImageView ivFood;
    private TextView tvNum;
    private TextView tvMealName;
    /**
     * Food whose bottom sheet is open; btn_yes reads it, so it must be set by a result tap before
     * the sheet can be confirmed.
     */
    private MonitorMealSortModel entity;
    private TextView tvSelectNum;
    /**
     * Zero-based category index of the open food, used by showAnim to pick the same picture the
     * sheet shows.
     */
    private int parentPos;
    private CircleImageView cart_anim_icon;

    @Override
    public int setLayoutResource() {
        return R.layout.new_add_meal_search_activity;
    }

    @Override
    protected void onInitView() {
        // The caller is expected to put "selectMealList" in the Intent, because initViews calls
        // size() on this value without a null check.
        mealInputList = (List<MonitorMealSortModel>) getIntent().getSerializableExtra("selectMealList");
        hisData = HistorySeekDAO.INSTANCE.queryHistoryData(this);
        initViews();
        setAdapter();
    }

    private void initViews() {
        findViewById(R.id.monitoring_details_back).setOnClickListener(this);
        searchListView = (ListView) this.findViewById(R.id.listView);
        histroyListView = (ListView) this.findViewById(R.id.historyListView);
        findViewById(R.id.tv_search).setOnClickListener(this);
        searchText = (ClearEditText) this.findViewById(R.id.searchText);
        findViewById(R.id.monitoring_details_back).setOnClickListener(this);
        findViewById(R.id.ll_add_meal).setOnClickListener(this);
        rlItem = (RelativeLayout) findViewById(R.id.rl_item);
        findViewById(R.id.iv_del).setOnClickListener(this);
        findViewById(R.id.tv_del).setOnClickListener(this);
        tvSelectNum = (TextView) findViewById(R.id.tv_select_num);
        tvSelectNum.setOnClickListener(this);
        cart_anim_icon = (CircleImageView) findViewById(R.id.cart_anim_icon);

        bottomView = LayoutInflater.from(this).inflate(R.layout.pop_new_meal_add, null);
        ivFood = (ImageView) bottomView.findViewById(R.id.iv_food_pic);
        BigTextMonitorRulerView mrv = (BigTextMonitorRulerView) bottomView.findViewById(R.id.mrv_one);
        tvNum = (TextView) bottomView.findViewById(R.id.tv_num);
        tvMealName = (TextView) bottomView.findViewById(R.id.tv_nameText);
        bottomView.findViewById(R.id.btn_no).setOnClickListener(this);
        bottomView.findViewById(R.id.btn_yes).setOnClickListener(this);
        // The ruler never writes to the food directly; it only updates tvNum, and btn_yes reads
        // the amount back from that text.
        mrv.initViewParam(50, 0, 1000, 10, null);
        mrv.setValueChangeListener(new BigTextMonitorRulerView.OnValueChangeListener() {

            @Override
            public void onValueChange(float value) {
                // The float is truncated before display, so a ruler value of 120.7 shows as "120",
                // and that string is what gets stored as the intake.
                tvNum.setText((int) value + "");
            }
        });
        // The counter badge shows only when the selection is non-empty; btn_yes makes it visible
        // again after the first item is added.
        if (mealInputList.size() > 0) {
            selectMealList.addAll(mealInputList);
            tvSelectNum.setText(selectMealList.size() + "");
        } else {
            tvSelectNum.setVisibility(View.GONE);
        }
        searchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence name, int start, int before, int length) {
                // Only clearing the field reacts here; typed text does not filter anything until
                // the search button or a history entry triggers filterData.
                if (StringUtils.isEmpty(name.toString())) {
                    // 输入清空时恢复显示搜索历史
                    filterData(name.toString());
                }
            }
        });
    }

    private void setAdapter() {
        // 加载 搜索历史列表 adapter
        histroyListView.setVisibility(View.VISIBLE);
        rlItem.setVisibility(View.VISIBLE);
        searchListView.setVisibility(View.GONE);
        historyAdapter = new NewMealSearchHistoryAdapter(this, hisData);
        histroyListView.setAdapter(historyAdapter);
        histroyListView.setDividerHeight(0);
        histroyListView.setCacheColorHint(0);
        // 对点击 历史列表 的点击事件进行处理
        histroyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View view, int itemPosition, long id) {
                // The loading dialog opened here is closed one second later by the postDelayed
                // runnable inside filterData.
                myDialog = DialogUtils.showRefreshDialog(NewAddMealSeachActivity.this);
                // Setting the text fires onTextChanged, but with non-empty text that does nothing,
                // so the explicit filterData call on the next line is what shows the results.
                searchText.setText(hisData.get(itemPosition));
                filterData(hisData.get(itemPosition));
            }
        });
        // 按分类id(1~15)加载每个分类的膳食数据
        for (int i = 0; i < 15; i++) {
            List<MonitorMealSortModel> tempList = MealDAO.INSTANCE.getMealNameList(this, (i + 1));
            list.addAll(tempList);
        }

        mAdapter = new NewMealSearchAdapter(this, list);
        searchListView.setAdapter(mAdapter);
        searchListView.setDividerHeight(0);
        searchListView.setCacheColorHint(0);
        // 设置item的监听
        mAdapter.setOnGridClickListener(new NewMealSearchAdapter.IOnGridItemClickListener() {

            @Override
            public void onTitleItemClick(int groupPosition) {
            }

            @Override
            public void onClick(MonitorMealSortModel model, int position, int parentPos) {
                // The check compares with exactly 8; since btn_yes adds at most one food per
                // confirm, the selection cannot pass the cap through this path.
                if (selectMealList.size() == 8) {
                    ToastUtils.popUpToast("最多只能添加8种膳食");
                } else {
                    myDialog = DialogUtils.showRefreshDialog(NewAddMealSeachActivity.this);
                    ivFood.setImageResource(getResources().getIdentifier("add_meal" + (parentPos - 1), "mipmap", getPackageName()));
                    bottomDialog = DialogUtils.showBottomWindowDialog(NewAddMealSeachActivity.this, bottomDialog, bottomView);
                    entity = model;
                    NewAddMealSeachActivity.this.parentPos = parentPos - 1;
                    tvMealName.setText(model.getFoodName());
                    // Closes the loading dialog one second after the sheet opens; the null check
                    // guards the case where no dialog was ever assigned.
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
        });
    }


    /**
     * 模糊匹配过滤数据
     */
    private void filterData(String value) {
        // Filtering builds a new list each time and hands it to the adapter, leaving the full
        // catalog untouched for the next query.
        List<MonitorMealSortModel> filterDateList = new ArrayList<>();
        // 空的内容显示历史搜索
        if (TextUtils.isEmpty(value)) {
            histroyListView.setVisibility(View.VISIBLE);
            rlItem.setVisibility(View.VISIBLE);
            searchListView.setVisibility(View.GONE);
            // History is read again here rather than reused, so terms saved by the search button
            // since the last time the list was shown appear on return.
            hisData = HistorySeekDAO.INSTANCE.queryHistoryData(this);
            historyAdapter.updateListView(hisData);
            histroyListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                }
            }, 1000);
        }else{
            filterDateList.clear();
            for (MonitorMealSortModel model : list) {
                // 根据内容比较 过滤
                String foodName = model.getFoodName();
                // Both sides are upper-cased, so the query "ap" matches "Apple" through
                // "APPLE".contains("AP"); otherwise the Cn2Spell head-char string for the name is
                // checked the same way.
                if (foodName.toUpperCase().contains(value.toUpperCase())
                        || Cn2Spell.getPinYinHeadChar(foodName).toUpperCase().contains(value.toUpperCase())) {
                    filterDateList.add(model);
                }
            }
            histroyListView.setVisibility(View.GONE);
            rlItem.setVisibility(View.GONE);
            searchListView.setVisibility(View.VISIBLE);
            // Results are swapped into the existing adapter, so item clicks keep using the
            // listener set up in setAdapter.
            mAdapter.updateListView(filterDateList);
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
            case R.id.tv_search:
                // 搜索按钮监听
                String searchContent = searchText.getText().toString();
                if (!StringUtils.isEmpty(searchContent)) {
                    myDialog = DialogUtils.showRefreshDialog(this);
                    // The term is saved before filtering, and an empty query is neither saved nor
                    // searched.
                    HistorySeekDAO.INSTANCE.insertHistory(this, searchContent);
                    filterData(searchText.getText().toString());
                }
                break;
            case R.id.iv_del:
            case R.id.tv_del:
                // 删除历史搜索按钮监听
                myDialog = DialogUtils.showRefreshDialog(this);
                HistorySeekDAO.INSTANCE.deleteHistory(this);
                // hisData is cleared in place, so the adapter sees an empty list without a fresh
                // query.
                hisData.clear();
                historyAdapter.updateListView(hisData);
                myDialog.dismiss();
                break;
            case R.id.monitoring_details_back:
                // 返回按钮监听
                setResult(RESULT_OK, new Intent().putExtra("selectMealList", (Serializable) selectMealList));
                finish();
                break;
            case R.id.ll_add_meal:
            case R.id.tv_select_num:
                // Result code 10 separates this exit from the back button, which uses RESULT_OK.
                setResult(10, new Intent().putExtra("selectMealList", (Serializable) selectMealList));
                finish();
                finish();
                break;
            case R.id.btn_no:
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                }
                break;
            case R.id.btn_yes:
                // The amount is compared as text, so only an exact "0" on the ruler blocks the
                // confirm.
                if (tvNum.getText().toString().equals("0")) {
                    ToastUtils.popUpToast("亲，食物重量数值不能为0哦！");
                } else {
                    // A food already present, matched by food code, only gets its amount replaced:
                    // no animation plays and the count stays the same.
                    if (selectMealList.size() > 0) {
                        boolean isHas = false;
                        for (int i = 0; i < selectMealList.size(); i++) {
                            if (entity.getFoodCode().equals(selectMealList.get(i).getFoodCode())) {
                                selectMealList.get(i).setIntakeNum(tvNum.getText().toString());
                                isHas = true;
                            }
                        }
                        // Only a new food plays the cart animation and is appended; its intake is
                        // taken from tvNum just before it is added.
                        if (!isHas) {
                            showAnim();
                            entity.setIntakeNum(tvNum.getText().toString());
                            selectMealList.add(entity);
                        }
                    } else {
                        showAnim();
                        entity.setIntakeNum(tvNum.getText().toString());
                        selectMealList.add(entity);
                    }
                    // The badge is refreshed after both branches, so it also appears the first
                    // time the selection goes from empty to one.
                    if (selectMealList.size() > 0) {
                        tvSelectNum.setVisibility(View.VISIBLE);
                        tvSelectNum.setText(selectMealList.size() + "");
                    }
                    if (bottomDialog != null) {
                        bottomDialog.dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void showAnim() {
        cart_anim_icon.setVisibility(View.VISIBLE);
        // Uses the stored zero-based parentPos, so the animated picture matches the one shown in
        // the bottom sheet.
        cart_anim_icon.setImageResource(getResources().getIdentifier("add_meal" + parentPos, "mipmap", getPackageName()));

        Animation cartAnim = AnimationUtils.loadAnimation(this, R.anim.cart_anim);
        cart_anim_icon.startAnimation(cartAnim);
        // The listener is set after startAnimation is called, and its end callback hides the icon
        // again so it only shows while the animation plays.
        cartAnim.setAnimationListener(new Animation.AnimationListener() {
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


    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }
}
