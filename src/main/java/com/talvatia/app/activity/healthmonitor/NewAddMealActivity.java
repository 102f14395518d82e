/*
 * Lets the user pick foods from category lists, set an intake weight for each, and hand the chosen
 * list back to the calling screen. onInitView reads the caller's earlier selection, initViews
 * builds the header and a reusable bottom dialog with a ruler, and setAdapter loads the categories
 * on a worker thread (from cache or MealDAO), counts earlier picks per category, then posts
 * adapter setup to the UI thread. A grid tap opens the dialog, and its confirm button adds or
 * updates an entry in selectMealList and bumps that category's count. The search screen round-trip
 * through onActivityResult either replaces the selection or returns it straight to the caller.
 */
package com.talvatia.app.activity.healthmonitor;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.adapter.monitor.NewMealAddTypeAdapter;
import com.talvatia.app.bean.monitor.MealTypeEntitySortModel;
import com.talvatia.app.bean.monitor.MonitorMealSortModel;
import com.talvatia.app.custom.CircleImageView;
import com.talvatia.app.db.MealDAO;
import com.talvatia.app.sortlistview.Cn2Spell;
import com.talvatia.app.sortlistview.PinyinMealComparator;
import com.talvatia.app.utils.CacheUtils;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.view.BigTextMonitorRulerView;
import com.talvatia.app.view.PinnedHeaderListView;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 添加食物
 */

public class NewAddMealActivity extends BaseActivity implements View.OnClickListener {

    private PinnedHeaderListView listView;
    /**
     * Food last tapped in the grid; set by the grid click callback and read by the confirm button,
     * so confirm always acts on the most recent tap.
     */
    private MonitorMealSortModel entity;
    /**
     * Selection passed in by the caller, which replaces this empty list in onInitView; its size
     * drives the first badge value and the per-category counts.
     */
    private List<MonitorMealSortModel> mealInputList = new ArrayList<>();
    /**
     * Working selection that is returned to the caller; the grid click refuses new picks once it
     * holds 8 entries.
     */
    private List<MonitorMealSortModel> selectMealList = new ArrayList<>();
    private PinyinMealComparator pinyinComparator;
    private Dialog myDialog;
    private List<String> mealTypeId;//食物分类编号
    private List<String> mealTypeList;//食物分类名称
    private CircleImageView cart_anim_icon;//动画效果图
    /**
     * Category rows shown by the adapter; filled on the worker thread in setAdapter and only
     * handed to the adapter after the post back to the UI thread.
     */
    private List<MealTypeEntitySortModel> list = new ArrayList<>();
    private TextView tvSelectNum;//选择食物数量
    private Dialog bottomDialog;//底部控件
    private View bottomView;//底部控件布局
    private NewMealAddTypeAdapter mAdapter;
    /**
     * Set from the grid click's pos2, and used both as the index into list when bumping a category
     * count and as the suffix of the "add_meal" image name.
     */
    private int parentPos;//item下标
    private TextView tvNum;//输入数量
    private ImageView ivFood;//输入食物图
    private TextView tvMealName;//食物名称
    /**
     * Request code for the search screen; onActivityResult also checks 10 as a result code, where
     * it means return to the caller at once.
     */
    private final int REQUESTCODE_MEAL = 10;


    @Override
    protected void onInitView() {
        // Must run before initViews, which reads mealInputList.size() to set the badge.
        mealInputList = (List<MonitorMealSortModel>) getIntent().getSerializableExtra("mealInputList");
        initViews();
        setAdapter();
    }


    @Override
    public int setLayoutResource() {
        return R.layout.new_add_meal_activity;
    }

    /*********控件初始化**************/
    private void initViews() {
        // Loading dialog stays up until the posted adapter setup in setAdapter dismisses it.
        myDialog = DialogUtils.showRefreshDialog(this);
        pinyinComparator = new PinyinMealComparator();

        findViewById(R.id.monitoring_details_back).setOnClickListener(this);
        findViewById(R.id.ll_add_meal).setOnClickListener(this);
        //食物列表
        listView = (PinnedHeaderListView) findViewById(R.id.listView);
        /***设置搜索框图标大小**/
        EditText etSearch = (EditText) findViewById(R.id.searchText);
        etSearch.setOnClickListener(this);
        Drawable nav_upImg = getResources().getDrawable(R.mipmap.home_search_icon);//导入icon图片
        // Bounds are half the intrinsic size, so a 48x48 icon is drawn at 24x24 beside the search
        // text.
        nav_upImg.setBounds(0, 0, nav_upImg.getIntrinsicWidth() / 2, nav_upImg.getIntrinsicHeight() / 2);//缩放icon图片
        etSearch.setCompoundDrawables(nav_upImg, null, null, null);//将icon图片放在合适位置
        tvSelectNum = (TextView) findViewById(R.id.tv_select_num);
        tvSelectNum.setOnClickListener(this);
        findViewById(R.id.rl_searchText).setOnClickListener(this);

        /**********底部弹出控件***************/
        cart_anim_icon = (CircleImageView) findViewById(R.id.cart_anim_icon);
        // Inflated once and reused every time the bottom dialog is shown, so the fields captured
        // below stay valid across shows.
        bottomView = LayoutInflater.from(this).inflate(R.layout.pop_new_meal_add, null);
        ivFood = (ImageView) bottomView.findViewById(R.id.iv_food_pic);
        BigTextMonitorRulerView mrvOne = (BigTextMonitorRulerView) bottomView.findViewById(R.id.mrv_one);
        tvNum = (TextView) bottomView.findViewById(R.id.tv_num);
        tvMealName = (TextView) bottomView.findViewById(R.id.tv_nameText);
        bottomView.findViewById(R.id.btn_no).setOnClickListener(this);
        bottomView.findViewById(R.id.btn_yes).setOnClickListener(this);
        mrvOne.initViewParam(50, 0, 1000, 10, null);
        mrvOne.setValueChangeListener(new BigTextMonitorRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // Drops the fraction, so a ruler value of 125.7 shows "125"; this text is what the
                // confirm button stores as the intake amount.
                tvNum.setText(((int) value) + "");
            }
        });

        // Badge shows how many foods were already chosen, or is hidden when there are none.
        if (mealInputList.size() > 0) {
            tvSelectNum.setText(mealInputList.size() + "");
        } else {
            tvSelectNum.setVisibility(View.GONE);
        }
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    /**
     * 加载数据
     */
    @Override
    protected void onLoadData2Remote() {

    }

    /**
     * 初始化adapter
     */
    private void setAdapter() {
        // Cache and database reads run off the UI thread; every view change is posted back through
        // listView.post.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Cache hit skips the database and the sorting entirely.
                if (CacheUtils.getMealDataList(NewAddMealActivity.this) != null && CacheUtils.getMealDataList(NewAddMealActivity.this).size() > 0) {
                    list = CacheUtils.getMealDataList(NewAddMealActivity.this);
                } else {
                    // The "id" and "value" entries are parallel lists, so index j pairs a category
                    // code with its name.
                    HashMap<String, List<String>> hashMap = MealDAO.INSTANCE.getMealTypeList(NewAddMealActivity.this);
                    mealTypeId = hashMap.get("id");//食物分类编号
                    mealTypeList = hashMap.get("value");//食物分类名称
                    // Fixed at 15 categories: type numbers 1..15 go to getMealNameList while names
                    // and codes are read at 0..14, so both lists need at least 15 entries.
                    for (int j = 0; j < 15; j++) {
                        //获取那种类型食物的集合
                        List<MonitorMealSortModel> dataList = MealDAO.INSTANCE.getMealNameList(NewAddMealActivity.this, j + 1);
                        MealTypeEntitySortModel mealTypeSortModel = new MealTypeEntitySortModel();
                        mealTypeSortModel.setTypeName(mealTypeList.get(j));
                        mealTypeSortModel.setTypeCode(mealTypeId.get(j));
                        mealTypeSortModel.setSelectNum(0);
                        // Copies are sorted by the pinyin comparator so each category's foods
                        // appear in sort-letter order.
                        List<MonitorMealSortModel> dataList1 = filledData(dataList);
                        Collections.sort(dataList1, pinyinComparator);
                        mealTypeSortModel.setInfoList(dataList1);
                        list.add(mealTypeSortModel);
                    }
                    // Stores the built list so later openings take the cache branch.
                    CacheUtils.setAddMealList(NewAddMealActivity.this, list);
                }

                //查询出上次饮食的数据
                if (mealInputList.size() > 0) {
                    // Starting from the earlier picks means new confirms append to them instead of
                    // replacing them.
                    selectMealList.addAll(mealInputList);
                    for (int i = 0; i < list.size(); i++) {
                        List<MonitorMealSortModel> dataList = list.get(i).getInfoList();
                        MealTypeEntitySortModel entity1 = list.get(i);
                        int j = 0;
                        // j counts how many earlier picks belong to category i; the inner break
                        // counts a food once per category. With 3 picks, two of them in category
                        // i, that category's count ends at 2.
                        for (int k = 0; k < mealInputList.size(); k++) {
                            String foodCode = mealInputList.get(k).getFoodCode();
                            for (int l = 0; l < dataList.size(); l++) {
                                if (foodCode.equals(dataList.get(l).getFoodCode())) {
                                    j++;
                                    break;
                                }
                            }
                            Log.w("qjq", "i==" + j);
                            entity1.setSelectNum(j);
                        }
                    }
                }

                // Adapter creation has to run on the UI thread, after list is fully built.
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter = new NewMealAddTypeAdapter(NewAddMealActivity.this, list);
                        listView.setAdapter(mAdapter);
                        listView.setDividerHeight(0);
                        listView.setSelected(true);
                        listView.setCacheColorHint(0);
                        // The adapter also handles scrolling, which PinnedHeaderListView needs for
                        // its pinned section header.
                        listView.setOnScrollListener(mAdapter);
                        myDialog.dismiss();
                        mAdapter.setOnGridClickListener(new NewMealAddTypeAdapter.IOnGridItemClickListener() {
                            @Override
                            public void onClick(MonitorMealSortModel bean, int pos, int pos2) {
                                // Checks size before opening the dialog, so at 8 entries even
                                // re-tapping an already chosen food is refused.
                                if (selectMealList.size() == 8) {
                                    ToastUtils.popUpToast("最多只能添加8种膳食");
                                } else {
                                    // A loading dialog covers the bottom dialog for 1000 ms and is
                                    // then dismissed by the delayed runnable below.
                                    myDialog = DialogUtils.showRefreshDialog(NewAddMealActivity.this);
                                    ivFood.setImageResource(getResources().getIdentifier("add_meal" + pos2, "mipmap", getPackageName()));
                                    // The previous dialog instance is passed in and the returned
                                    // one kept, so btn_no and btn_yes can dismiss it.
                                    bottomDialog = DialogUtils.showBottomWindowDialog(NewAddMealActivity.this, bottomDialog, bottomView);
                                    parentPos = pos2;
                                    entity = bean;
                                    tvMealName.setText(bean.getFoodName());
                                    listView.postDelayed(new Runnable() {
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
                            public void onTitleItemClick(final int postion) {
                                // Jumping is posted so setSelection runs after the current click
                                // handling finishes.
                                listView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listView.setSelection(postion);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * 复制食物数据，并按拼音首字母设置排序字母
     */
    private List<MonitorMealSortModel> filledData(List<MonitorMealSortModel> data) {
        // Builds new objects so the sort letters and sorting never touch the lists MealDAO
        // returned; only name, contentId, food code and check flag are copied.
        List<MonitorMealSortModel> mealSortModelList = new ArrayList<>();
        for (MonitorMealSortModel entity : data) {
            MonitorMealSortModel monitorMealSortModel = new MonitorMealSortModel();
            String name = entity.getFoodName();
            monitorMealSortModel.setFoodName(name);
            monitorMealSortModel.setContentId(entity.getContentId());
            monitorMealSortModel.setFoodCode(entity.getFoodCode());
            monitorMealSortModel.setIsCheck(entity.isCheck());
            //把汉字转换成拼音
            String pinyin = Cn2Spell.getPinYinHeadChar(name);
            // Takes the first pinyin initial in upper case; a name whose initial is not A-Z, such
            // as one starting with a digit, is grouped under "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                monitorMealSortModel.setSortLetter(sortString.toUpperCase());
            } else {
                monitorMealSortModel.setSortLetter("#");
            }
            mealSortModelList.add(monitorMealSortModel);
        }
        return mealSortModelList;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // All three views return the current selection with RESULT_OK and close the screen.
            case R.id.ll_add_meal:
            case R.id.monitoring_details_back:
            case R.id.tv_select_num://返回
                setResult(RESULT_OK, new Intent().putExtra("selectMealList", (Serializable) selectMealList));
                finish();
                break;

            case R.id.rl_searchText: //搜索框
            case R.id.searchText: //搜索框
                // The search screen starts from the current selection; its answer comes back in
                // onActivityResult.
                Intent intent = new Intent(this, NewAddMealSeachActivity.class);
                intent.putExtra("selectMealList", (Serializable) selectMealList);
                startActivityForResult(intent, REQUESTCODE_MEAL);
                break;

            case R.id.btn_no://底部弹出框控件-取消
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                }
                break;
            case R.id.btn_yes://底部弹出框控件-确认

                // Rejects a zero weight and keeps the dialog open.
                if (tvNum.getText().toString().equals("0")) {
                    ToastUtils.popUpToast("亲，食物重量数值不能为0哦！");
                    return;
                }
                // A food already chosen has its amount overwritten in every matching entry,
                // leaving the count alone; a new food is appended and its category count grows.
                // Example: with [A at 100], confirming A at 150 keeps size 1, while confirming B
                // makes size 2 and adds 1 to B's category.
                if (selectMealList.size() > 0) {
                    boolean isLogin = false;
                    for (int i = 0; i < selectMealList.size(); i++) {
                        if (entity.getFoodCode().equals(selectMealList.get(i).getFoodCode())) {
                            isLogin = true;
                            selectMealList.get(i).setIntakeNum(tvNum.getText().toString());
                        }
                    }
                    if (!isLogin) {
                        //圆点移动效果
                        showAnim();
                        entity.setIntakeNum(tvNum.getText().toString());
                        selectMealList.add(entity);
                        list.get(parentPos).setSelectNum(list.get(parentPos).getSelectNum() + 1);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    //圆点移动效果
                    showAnim();
                    entity.setIntakeNum(tvNum.getText().toString());
                    selectMealList.add(entity);
                    list.get(parentPos).setSelectNum(list.get(parentPos).getSelectNum() + 1);
                    mAdapter.notifyDataSetChanged();
                }
                // Badge follows the new size after an add or update.
                if (selectMealList.size() > 0) {
                    tvSelectNum.setVisibility(View.VISIBLE);
                    tvSelectNum.setText(selectMealList.size() + "");
                }
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Search returned normally: replace the selection, then recount every category the same
        // way setAdapter does.
        if (requestCode == REQUESTCODE_MEAL && resultCode == RESULT_OK) {
            List<MonitorMealSortModel> list1 = (List<MonitorMealSortModel>) data.getSerializableExtra("selectMealList");
            selectMealList.clear();
            selectMealList.addAll(list1);
            // Visibility is only ever turned on here, so an empty result leaves the badge's
            // earlier visibility while its text becomes "0".
            if (list1.size() > 0) {
                tvSelectNum.setVisibility(View.VISIBLE);
            }
            tvSelectNum.setText(list1.size() + "");
            for (int i = 0; i < list.size(); i++) {
                List<MonitorMealSortModel> dataList = list.get(i).getInfoList();
                MealTypeEntitySortModel entity1 = list.get(i);
                int j = 0;
                for (int k = 0; k < selectMealList.size(); k++) {
                    String foodCode = selectMealList.get(k).getFoodCode();
                    for (int l = 0; l < dataList.size(); l++) {
                        if (foodCode.equals(dataList.get(l).getFoodCode())) {
                            j++;
                            break;
                        }
                    }
                    entity1.setSelectNum(j);
                }
            }
            // mAdapter is still null if the background load has not finished.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUESTCODE_MEAL && resultCode == 10) {
            List<MonitorMealSortModel> list1 = (List<MonitorMealSortModel>) data.getSerializableExtra("selectMealList");
            selectMealList.clear();
            selectMealList.addAll(list1);
            setResult(RESULT_OK, new Intent().putExtra("selectMealList", (Serializable) selectMealList));
            finish();
        }
    }

    /*****************************
     * 添加食物移动动画移动
     *****************************/
    private void showAnim() {
        // Shows the tapped category's image, plays cart_anim, and hides the icon again when the
        // animation ends.
        cart_anim_icon.setVisibility(View.VISIBLE);
        cart_anim_icon.setImageResource(getResources().getIdentifier("add_meal" + parentPos, "mipmap", getPackageName()));

        Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.cart_anim);
        cart_anim_icon.startAnimation(mAnimation);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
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
