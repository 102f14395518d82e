/*
 * Lets the user pick up to eight sports, each with a minute count, and hands the picks back to the
 * calling screen. The sports come in five categories, fetched one after another through
 * MonitorCmd. Each reply is parsed into list at its category index and then triggers the next
 * request. After the fifth reply, or at once when CacheUtils already holds the data, setAdapter
 * sorts, caches and counts picks per category on a worker thread, then builds the pinned-header
 * list on the UI thread. A grid tap stores the sport in entity and parentPos and opens a bottom
 * sheet with a minute ruler, and btn_yes commits it to selectMealList, which every exit returns
 * under "selectSportList".
 */
package com.talvatia.app.activity.healthmonitor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.adapter.monitor.NewSportAddTypeAdapter;
import com.talvatia.app.bean.monitor.Cl_HealthMonitorSportInputEntity;
import com.talvatia.app.bean.monitor.SportTypeEntityModel;
import com.talvatia.app.custom.CircleImageView;
import com.talvatia.app.net.MonitorCmd;
import com.talvatia.app.sortlistview.Cn2Spell;
import com.talvatia.app.sortlistview.PinyinSportComparator;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Handler, the worker thread in setAdapter and the click handlers share three pieces of state:
 * list (categories by parentType), selectMealList (current picks) and the pending entity/parentPos
 * pair.
 */
public class NewAddSportMonitorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the search screen; onActivityResult acts only on results that carry it.
     */
    private final int REQUESTCODE_MEAL_FINISH = 12;
    private PinnedHeaderListView listView;

    private PinyinSportComparator pinyinComparator;
    /**
     * Picks passed in under "sportInputList"; they set the initial badge count and seed
     * selectMealList and the per-category counts in setAdapter.
     */
    private List<Cl_HealthMonitorSportInputEntity> mealInputList = new ArrayList<>();
    private Dialog myDialog;
    private NewSportAddTypeAdapter mAdapter;
    private TextView tvSelectNum;
    /**
     * Working selection; btn_yes, the search result and setAdapter's seeding all write to it, and
     * every exit path returns it.
     */
    private List<Cl_HealthMonitorSportInputEntity> selectMealList = new ArrayList<>();

    private View bottomView;
    private Dialog bottomDialog;
    /**
     * Set by a grid tap together with parentPos and read by btn_yes, so btn_yes always acts on the
     * most recently tapped sport.
     */
    private Cl_HealthMonitorSportInputEntity entity;
    private int parentPos;
    private ImageView ivFood;
    private TextView tvNum;
    private CircleImageView cart_anim_icon;
    /**
     * Categories indexed by parentType 0..4; filled in order by resertSportJson or replaced as a
     * whole by the cached list.
     */
    private List<SportTypeEntityModel> list = new ArrayList<>();
    private TextView tvMealName;
    /**
     * Category titles, indexed by the same parentType as list.
     */
    private String[] sportType = {"家务劳动", "休闲活动", "操持乐器", "运动", "体力劳动"};

    /**
     * request_sport_type_what marks the sport-way reply; what0..what4 mark the child lists
     * requested with "2".."6", which map to parentType 0..4.
     */
    private final int request_sport_type_what = 13;
    private final int request_sport_what0 = 21;
    private final int request_sport_what1 = 22;
    private final int request_sport_what2 = 23;
    private final int request_sport_what3 = 24;
    private final int request_sport_what4 = 25;

    @Override
    protected void onInitView() {
        // The reply to this request arrives as request_sport_type_what and goes to
        // resertSportWayJson.
        MonitorCmd.INSTANCE.getMonitorSportWayList(this, mHandler, request_sport_type_what);
        mealInputList = (List<Cl_HealthMonitorSportInputEntity>) getIntent().getSerializableExtra("sportInputList");
        // initViews has to run before getSportData, because setAdapter can start at once from the
        // cache and then posts to listView and reads mealInputList.
        initViews();
        getSportData();
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    public int setLayoutResource() {
        // Reuses the meal screen layout; initViews relabels the title, the search hint and the
        // units for sports.
        return R.layout.new_add_meal_activity;
    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each child-list code fixes the parentType its reply is parsed as. A null obj shows
            // the timeout toast and, since the next request is only sent from resertSportJson,
            // stops the chain before the list is shown.
            switch (msg.what) {
                case request_sport_what0:
                    if (msg.obj != null) {
                        resertSportJson(msg.obj.toString(), 0);
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }
                    break;
                case request_sport_what1:
                    if (msg.obj != null) {
                        resertSportJson(msg.obj.toString(), 1);
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }
                    break;
                case request_sport_what2:
                    if (msg.obj != null) {
                        resertSportJson(msg.obj.toString(), 2);
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }
                    break;
                case request_sport_what3:
                    if (msg.obj != null) {
                        resertSportJson(msg.obj.toString(), 3);
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }
                    break;
                case request_sport_what4:
                    if (msg.obj != null) {
                        resertSportJson(msg.obj.toString(), 4);
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }
                    // The last category reply also closes the loading dialog, whether or not it
                    // carried data.
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    break;
                case request_sport_type_what:
                    if (msg.obj != null) {
                        resertSportWayJson(msg.obj.toString());
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }
                    break;
            }
        }
    };

    private void getSportData() {
        // With cached categories no network request is made; otherwise only category "2" is
        // requested here and resertSportJson chains the rest.
        if (CacheUtils.getSportDataList(this) != null && CacheUtils.getSportDataList(this).size() > 0) {
            setAdapter();
        } else {
            MonitorCmd.INSTANCE.getMonitorSportChildList(this, "2", mHandler, request_sport_what0);
        }
    }

    /**
     * Turns a JSON array of objects with sportName and kcalId into one category model. For
     * example, the reply to request "4" arrives as what 23, becomes parentType 2, is titled
     * sportType[2] and lands at list index 2. Any exception, such as a malformed reply, is printed
     * and ends the chain.
     */
    private void resertSportJson(String result, int parentType) {
        try {
            JSONArray array = new JSONArray(result);
            List<Cl_HealthMonitorSportInputEntity> dataList = new ArrayList<>();
            Cl_HealthMonitorSportInputEntity entity;
            SportTypeEntityModel typeEntityModel = new SportTypeEntityModel();
            for (int i = 0; i < array.length(); i++) {
                entity = new Cl_HealthMonitorSportInputEntity();
                JSONObject object = (JSONObject) array.get(i);
                entity.setSportName(object.optString("sportName"));
                entity.setKcalId(object.optString("kcalId"));
                entity.setParentType(parentType);
                // psortId holds the category index as text, so it matches parentType and not the
                // request argument "2".."6".
                entity.setPsortId(parentType + "");
                dataList.add(entity);
            }
            typeEntityModel.setInfoList(dataList);
            typeEntityModel.setTypeName(sportType[parentType]);
            typeEntityModel.setSelectNum(0);
            // ArrayList.add(index, ...) needs index <= size. Each request goes out only after the
            // previous reply is parsed, so parentType equals list.size() at this point.
            list.add(parentType, typeEntityModel);
            if (parentType == 0) {
                MonitorCmd.INSTANCE.getMonitorSportChildList(this, "3", mHandler, request_sport_what1);
            } else if (parentType == 1) {
                MonitorCmd.INSTANCE.getMonitorSportChildList(this, "4", mHandler, request_sport_what2);
            } else if (parentType == 2) {
                MonitorCmd.INSTANCE.getMonitorSportChildList(this, "5", mHandler, request_sport_what3);
            } else if (parentType == 3) {
                MonitorCmd.INSTANCE.getMonitorSportChildList(this, "6", mHandler, request_sport_what4);
            }

            // Only after the fifth category do all five indices exist, and setAdapter's fixed loop
            // of five relies on them.
            if (parentType == 4) {
                setAdapter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        // This loading dialog is dismissed again at the end of initViews; the handler's what4
        // branch later dismisses whatever myDialog refers to by then.
        myDialog = DialogUtils.showRefreshDialog(this);
        ((TextView) findViewById(R.id.tv_title)).setText("添加运动");
        pinyinComparator = new PinyinSportComparator();
        findViewById(R.id.monitoring_details_back).setOnClickListener(this);
        findViewById(R.id.ll_add_meal).setOnClickListener(this);
         listView = (PinnedHeaderListView) findViewById(R.id.listView);
        final EditText edt_seach = (EditText) findViewById(R.id.searchText);
        ((ImageView) findViewById(R.id.iv_right)).setImageResource(R.mipmap.add_sport_right);
        ((TextView) findViewById(R.id.tv_input_name)).setText("请输入运动名称");
        edt_seach.setOnClickListener(this);
        edt_seach.setText("请输入运动名称");
        findViewById(R.id.rl_searchText).setOnClickListener(this);
        Drawable drawable = getResources().getDrawable(R.mipmap.home_search_icon);
        // Draws the search icon at half its intrinsic width and height.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);
        edt_seach.setCompoundDrawables(drawable, null, null, null);
        tvSelectNum = (TextView) findViewById(R.id.tv_select_num);
        tvSelectNum.setOnClickListener(this);
        // The bottom sheet view is inflated once and reused for every tap, so its name, image,
        // ruler and tvNum keep their last values between openings.
        bottomView = LayoutInflater.from(this).inflate(R.layout.pop_new_meal_add, null, false);
        ivFood = (ImageView) bottomView.findViewById(R.id.iv_food_pic);
        BigTextMonitorRulerView rulerViewLast = (BigTextMonitorRulerView) bottomView.findViewById(R.id.mrv_one);
        tvNum = (TextView) bottomView.findViewById(R.id.tv_num);
        TextView unit1 = (TextView) bottomView.findViewById(R.id.tv_unit);
        TextView unit2 = (TextView) bottomView.findViewById(R.id.tv_unit2);
        unit1.setText("分");
        unit2.setText("分");
        cart_anim_icon = (CircleImageView) findViewById(R.id.cart_anim_icon);
        tvMealName = (TextView) bottomView.findViewById(R.id.tv_nameText);
        bottomView.findViewById(R.id.btn_no).setOnClickListener(this);
        bottomView.findViewById(R.id.btn_yes).setOnClickListener(this);
        rulerViewLast.initViewParam(50, 0, 1000, 10, null);
        rulerViewLast.setValueChangeListener(new BigTextMonitorRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // tvNum shows the ruler value cut to an int, for example 45.7 shows "45"; btn_yes
                // parses this text as the minute count.
                tvNum.setText((int) value + "");
            }
        });
        // The badge shows the number of incoming picks and is hidden when there are none.
        if (mealInputList.size() > 0) {
            tvSelectNum.setText(mealInputList.size() + "");
        } else {
            tvSelectNum.setVisibility(View.GONE);
        }
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }

    private void setAdapter() {
        // Sorting, caching and counting run off the UI thread; only the adapter setup is posted
        // back through listView.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A cached list replaces list as it is, without sorting it again.
                if (CacheUtils.getSportDataList(NewAddSportMonitorActivity.this) != null && CacheUtils.getSportDataList(NewAddSportMonitorActivity.this).size() > 0) {
                    list = CacheUtils.getSportDataList(NewAddSportMonitorActivity.this);
                } else {
                    // Rebuilds each of the five categories with sort letters and orders it with
                    // pinyinComparator.
                    for (int j = 0; j < 5; j++) {
                        List<Cl_HealthMonitorSportInputEntity> dataList = list.get(j).getInfoList();
                        List<Cl_HealthMonitorSportInputEntity> sourceDateList = filledData(dataList);
                        Collections.sort(sourceDateList, pinyinComparator);
                        list.get(j).setInfoList(sourceDateList);
                    }
                    // Stores the sorted categories so that the next visit takes the cache branch
                    // in getSportData.
                    CacheUtils.setAddSportList(NewAddSportMonitorActivity.this, list);
                }

                // For each category, i counts the incoming picks whose kcalId occurs in that
                // category. With picks {A, B, C} and category items {A, C, D}, i goes 1, 1, 2 and
                // selectNum ends at 2. The break counts each pick at most once per category.
                if (mealInputList.size() > 0) {
                    selectMealList.addAll(mealInputList);
                    for (int k = 0; k < list.size(); k++) {
                        List<Cl_HealthMonitorSportInputEntity> dataList = list.get(k).getInfoList();
                        SportTypeEntityModel entityModel = list.get(k);
                        int i = 0;
                        for (int m = 0; m < mealInputList.size(); m++) {
                            String sortID = mealInputList.get(m).getKcalId();
                            for (int y = 0; y < dataList.size(); y++) {
                                if (sortID.equals(dataList.get(y).getKcalId())) {
                                    ++i;
                                    break;
                                }
                            }
                            Log.w("qjq", "i==" + i);
                            entityModel.setSelectNum(i);
                        }
                    }
                }
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter also serves as the scroll listener, and the list shows
                        // nothing until this posted block runs.
                        mAdapter = new NewSportAddTypeAdapter(NewAddSportMonitorActivity.this, list);
                        listView.setAdapter(mAdapter);
                        listView.setDividerHeight(0);
                        listView.setSelected(true);
                        listView.setCacheColorHint(0);
                        listView.setOnScrollListener(mAdapter);
                        mAdapter.setOnGridClickListener(new NewSportAddTypeAdapter.IOnGridItemClickListener() {
                            @Override
                            public void onClick(Cl_HealthMonitorSportInputEntity entity, int childPosition, int parentPosition) {
                                // Picks are capped at eight; the check runs before the sheet
                                // opens.
                                if (selectMealList.size() == 8) {
                                    ToastUtils.popUpToast("最多只能添加8种运动");
                                    return;
                                }
                                myDialog = DialogUtils.showRefreshDialog(NewAddSportMonitorActivity.this);
                                // Looks up the category image by the name "sport_tpye" plus the
                                // category index; getIdentifier returns 0 when no such mipmap
                                // exists.
                                int resId = getResources().getIdentifier("sport_tpye" + parentPosition, "mipmap", getPackageName());
                                ivFood.setImageResource(resId);
                                bottomDialog = DialogUtils.showBottomWindowDialog(NewAddSportMonitorActivity.this, bottomDialog, bottomView);
                                // Stores the tapped category and sport for btn_yes and showAnim.
                                parentPos = parentPosition;
                                NewAddSportMonitorActivity.this.entity = entity;
                                tvMealName.setText(entity.getSportName());
                                // The loading dialog shown on the tap closes after 1000 ms,
                                // whatever else happens meanwhile.
                                listView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (myDialog != null) {
                                            myDialog.dismiss();
                                        }
                                    }
                                }, 1000);
                            }

                            @Override
                            public void onTitleItemClick(final int postion) {
                                listView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Jumps to the tapped section title; the call is posted to
                                        // the list's queue instead of running inside the click
                                        // callback.
                                        listView.setSelection(postion);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        }).

                start();

    }


    /**
     * Returns new entities that copy sportName, parentType, psortId and kcalId and add a sort
     * letter; other fields are not copied. The sort letter is the first character of Cn2Spell's
     * head characters, upper-cased: a head "y" gives "Y", and anything outside A-Z, such as "3",
     * gives "#".
     */
    private List<Cl_HealthMonitorSportInputEntity> filledData(List<Cl_HealthMonitorSportInputEntity> dataList) {
        List<Cl_HealthMonitorSportInputEntity> mSortList = new ArrayList<>();
        Cl_HealthMonitorSportInputEntity cl_healthMonitorSportInputEntity;
        for (Cl_HealthMonitorSportInputEntity data : dataList) {
            cl_healthMonitorSportInputEntity = new Cl_HealthMonitorSportInputEntity();
            String sportName = data.getSportName();
            cl_healthMonitorSportInputEntity.setSportName(sportName);
            cl_healthMonitorSportInputEntity.setParentType(data.getParentType());
            cl_healthMonitorSportInputEntity.setPsortId(data.getPsortId());
            cl_healthMonitorSportInputEntity.setKcalId(data.getKcalId());
            String pinyin = Cn2Spell.getPinYinHeadChar(sportName).substring(0, 1);
            String sortString = pinyin.toUpperCase();
            if (sortString.matches("[A-Z]")) {
                cl_healthMonitorSportInputEntity.setSortLetter(sortString.toUpperCase());
            } else {
                cl_healthMonitorSportInputEntity.setSortLetter("#");
            }
            mSortList.add(cl_healthMonitorSportInputEntity);
        }
        return mSortList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.monitoring_details_back:
            case R.id.tv_select_num:
            case R.id.ll_add_meal:
                // Back, the count badge and the add button all return the current selection with
                // RESULT_OK and close the screen.
                Intent intent = new Intent().putExtra("selectSportList", (Serializable) selectMealList);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.rl_searchText:
            case R.id.searchText:
                Intent intent1 = new Intent(NewAddSportMonitorActivity.this, NewAddSportSeachActivity.class);
                // Sends the current selection to the search screen; its answer is handled in
                // onActivityResult under REQUESTCODE_MEAL_FINISH.
                intent1.putExtra("selectMealList", (Serializable) selectMealList);
                startActivityForResult(intent1, REQUESTCODE_MEAL_FINISH);
                break;
            case R.id.btn_no:
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                }
                break;
            case R.id.btn_yes:
                // Only the exact text "0" is rejected here; other values go to Integer.valueOf.
                if (tvNum.getText().toString().equals("0")) {
                    ToastUtils.popUpToast("亲，运动时间数值不能为0哦！");
                    return;
                }
                boolean isCheck = false;
                // Picks are keyed by kcalId. A sport picked again only has its minutes
                // overwritten, with no new entry, no animation and no change to the category
                // count.
                if (selectMealList.size() > 0) {
                    for (int j = 0; j < selectMealList.size(); j++) {
                        String sortId = selectMealList.get(j).getKcalId();
                        if (entity.getKcalId().equals(sortId)) {
                            isCheck = true;
                            selectMealList.get(j).setMinuteSum(Integer.valueOf(tvNum.getText().toString()));
                        }
                    }
                    if (!isCheck) {
                        entity.setMinuteSum(Integer.valueOf(tvNum.getText().toString()));
                        selectMealList.add(entity);
                        showAnim();
                        // Only the category of the tapped sport is counted up, using parentPos
                        // from the last tap.
                        list.get(parentPos).setSelectNum(list.get(parentPos).getSelectNum() + 1);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    entity.setMinuteSum(Integer.valueOf(tvNum.getText().toString()));
                    selectMealList.add(entity);
                    showAnim();
                    list.get(parentPos).setSelectNum(list.get(parentPos).getSelectNum() + 1);
                    mAdapter.notifyDataSetChanged();
                }
                // The badge appears after the first pick and shows the total number of picks.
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
        if (requestCode == REQUESTCODE_MEAL_FINISH && resultCode == Activity.RESULT_OK) {
            // The search result replaces the whole selection, and each category's count is then
            // rebuilt from it the same way as in setAdapter.
            List<Cl_HealthMonitorSportInputEntity> list0 = (List<Cl_HealthMonitorSportInputEntity>) data.getSerializableExtra("selectMealList");
            selectMealList.clear();
            selectMealList.addAll(list0);
            // An empty result leaves the badge's visibility as it was but sets its text to "0".
            if (list0.size() > 0) {
                tvSelectNum.setVisibility(View.VISIBLE);
            }
            tvSelectNum.setText(list0.size() + "");
            for (int k = 0; k < list.size(); k++) {
                List<Cl_HealthMonitorSportInputEntity> dataList = list.get(k).getInfoList();
                SportTypeEntityModel entityModel = list.get(k);
                int i = 0;
                for (int m = 0; m < selectMealList.size(); m++) {
                    String sortID = selectMealList.get(m).getKcalId();
                    for (int y = 0; y < dataList.size(); y++) {
                        if (sortID.equals(dataList.get(y).getKcalId())) {
                            ++i;
                            break;
                        }
                    }
                    // selectNum is written after each pick, so it ends as the number of picks
                    // found in this category; with no picks it keeps its previous value.
                    entityModel.setSelectNum(i);
                }
            }
            // mAdapter is only set once setAdapter finishes, so a result arriving before the list
            // loads skips the refresh here.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUESTCODE_MEAL_FINISH && resultCode == 10) {
            List<Cl_HealthMonitorSportInputEntity> list0 = (List<Cl_HealthMonitorSportInputEntity>) data.getSerializableExtra("selectMealList");
            selectMealList.clear();
            selectMealList.addAll(list0);
            Intent intent = new Intent().putExtra("selectSportList", (Serializable) selectMealList);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Plays the add-to-cart animation with the image of category parentPos, so parentPos must
     * already hold the tapped category.
     */
    private void showAnim() {
        cart_anim_icon.setVisibility(View.VISIBLE);
        int resId = getResources().getIdentifier("sport_tpye" + parentPos, "mipmap", getPackageName());
        cart_anim_icon.setImageResource(resId);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.cart_anim);
        cart_anim_icon.startAnimation(animation);
        // The listener hides the icon again when the animation ends, so it only shows while the
        // animation plays.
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

    /**
     * Receives the sport-way reply from request_sport_type_what; since the body has no statements,
     * that reply changes nothing on screen.
     */
    private void resertSportWayJson(String result) {

    }

}
