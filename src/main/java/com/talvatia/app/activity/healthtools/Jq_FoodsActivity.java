/*
 * Shows a searchable food list grouped by first letter and returns the tapped name to the caller.
 * initView wires the side letter bar, the row click and the search box, then starts a background
 * thread. That thread loads names from WellKoolDAO, turns them into SortModel entries with
 * filledData and sorts them, then posts back to the UI thread to build the adapter and apply the
 * current search text. filterData is shared by the text watcher and that posted step, and does
 * nothing until the adapter exists. A tapped row comes back as a "foodName" extra with RESULT_OK,
 * while the title's back button gives RESULT_CANCELED.
 */
package com.talvatia.app.activity.healthtools;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.db.WellKoolDAO;
import com.talvatia.app.sortlistview.ClearEditText;
import com.talvatia.app.sortlistview.Cn2Spell;
import com.talvatia.app.sortlistview.PinyinComparator;
import com.talvatia.app.sortlistview.SideBar;
import com.talvatia.app.sortlistview.SortAdapter;
import com.talvatia.app.sortlistview.SortModel;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 工具食物图谱
 */
public class Jq_FoodsActivity extends BaseActivity {

    private ImageView back;

    private SortAdapter adapter;
    private ClearEditText mClearEditText;

    /**
     * Full sorted list, assigned on the loading thread before the adapter is created; filterData
     * reads it only once the adapter is non-null.
     */
    private List<SortModel> SourceDateList;
    /**
     * Replaced wholesale by the DAO result on the loading thread.
     */
    private List<String> foodsList = new ArrayList<>();

    //根据拼音排序的比较器
    private PinyinComparator pinyinComparator;

    /**
     * 中部展示的字母提示
     */
    private TextView dialog;
    private SideBar sideBar;
    private ListView sortListView;

    @Override
    protected void onInitView() {
        initView();
    }

    /**
     * 为ListView填充数据
     *
     * @param date 数据
     * @return 集合
     */
    private List<SortModel> filledData(List<String> date) {
        // Each name is grouped by the first character of its pinyin head letters, uppercased. A
        // name whose head letters start with "j" goes under "J", while one starting with a digit
        // goes under "#".
        List<SortModel> mSortList = new ArrayList<>();

        for (int i = 0; i < date.size(); i++) {
            SortModel sordModel = new SortModel();
            sordModel.setName(date.get(i));
            //汉字转换成拼音
            String pinyin = Cn2Spell.getPinYinHeadChar(date.get(i));
            //取出第一个汉字的缩写
            String sortString = pinyin.substring(0, 1).toUpperCase();
            //对汉字进行分类
            if (sortString.matches("[A-Z]")) {//如果为英文单词就取首字母
                sordModel.setSortLetters(sortString.toUpperCase());
            } else {
                sordModel.setSortLetters("#");
            }
            mSortList.add(sordModel);
        }
        return mSortList;
    }


    /**
     * 根据EditText输入的值进行过滤
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // Typing before the load finishes is ignored here; the posted step on the UI thread
        // reapplies whatever text is in the box once the adapter exists.
        if (adapter == null) {
            return;
        }
        List<SortModel> filterDateList = new ArrayList<>();

        // An empty query reuses SourceDateList itself rather than a copy, so the sort below
        // re-sorts the source list in place.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                // A row matches if the query is a case-insensitive substring of the name or of its
                // pinyin head letters. For example, "ab" matches a name whose head letters are
                // "xaby".
                if (name.toUpperCase().indexOf(filterStr.toUpperCase()) != -1 || Cn2Spell.getPinYinHeadChar(name).toUpperCase().contains(filterStr.toUpperCase())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }

    public void initView() {
        setDefaultTitle("食物图谱", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving by the title button reports cancel and hides the keyboard before
                // closing.
                setResult(Activity.RESULT_CANCELED);
                AppUtils.hideSoftInputWindow(Jq_FoodsActivity.this);
                finish();
            }
        });
        //实例化拼音比较器
        pinyinComparator = new PinyinComparator();


        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                if (adapter == null) {
                    return;
                }
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });

        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position refers to the list currently shown, which may be filtered.
                BackFoodName(position);
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                foodsList = WellKoolDAO.INSTANCE.getToolsMealAllList(Jq_FoodsActivity.this);
                SourceDateList = filledData(foodsList);
                // 根据a-z进行排序源数据
                Collections.sort(SourceDateList, pinyinComparator);
                // Adapter creation and setAdapter must run on the UI thread. Because initView
                // itself runs on that thread, this runnable cannot run before mClearEditText is
                // assigned below.
                sortListView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter = new SortAdapter(Jq_FoodsActivity.this, SourceDateList);
                        sortListView.setAdapter(adapter);
                        filterData(mClearEditText.getText().toString());
                    }
                });
            }
        }).start();

        // Assigned after the thread starts, which works only because the posted runnable waits for
        // the UI thread.
        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);

        //根据输入框输入值的改变来过滤搜索
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //这里的s表示改变之后的整个字符串
                //根据这个s来对ListView的数据进行刷新
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //这里的s表示改变之前的整个字符串
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void BackFoodName(int position) {
        Intent intent = new Intent();
        // Reads the name from the adapter's current, possibly filtered, rows.
        intent.putExtra("foodName", ((SortModel) adapter.getItem(position)).getName());
        setResult(Activity.RESULT_OK, intent);
        AppUtils.hideSoftInputWindow(Jq_FoodsActivity.this);
        finish();
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    public int setLayoutResource() {
        return R.layout.foods;
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }
}
