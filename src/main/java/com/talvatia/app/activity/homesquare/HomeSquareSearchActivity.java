/*
 * Runs the home-square search screen, where the caller's "key" extra chooses what is searched ("1"
 * teams, "2" activities) and the "origin" extra is handed on to the team results screen. On start,
 * saved search history for that key is loaded from HistorySquareTeamSearchDAO into a list. Tapping
 * a history row or pressing the keyboard search key leads to filterData, which closes the loading
 * dialog and opens the results screen. A typed search is first saved to history under the same
 * key. The clear button deletes the stored history and empties the list on screen.
 */
package com.talvatia.app.activity.homesquare;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.adapter.monitor.NewMealSearchHistoryAdapter;
import com.talvatia.app.db.HistorySquareTeamSearchDAO;
import com.talvatia.app.sortlistview.ClearEditText;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.List;

/**
 * @描述 首页搜索界面
 * string type 1团队 2活动
 */

public class HomeSquareSearchActivity extends BaseActivity<BasePresenter> implements TextView.OnEditorActionListener,View.OnClickListener, TextWatcher, AdapterView.OnItemClickListener {

    /**
     * Holds the rows shown by historyAdapter; onItemClick reads it by position and the clear
     * button empties it in place.
     */
    private ListView histroyListView;// 历史记录
    private List<String> hisData;
    private NewMealSearchHistoryAdapter historyAdapter;
    private ClearEditText searchText;
    private TextView square_search_cancle_txt; //取消
    private TextView square_search_del_txt; //清空
    private Dialog myDialog;

    @Override
    public int setLayoutResource() {
        return R.layout.activity_home_square_search;
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    /**
     * Callers pass the search kind as type, and it is stored under the "key" extra that every
     * other method reads back.
     */
    public static void jump(Context context,String origin,String type){
        Intent intent = new Intent(context,HomeSquareSearchActivity.class);
        intent.putExtra("origin",origin);
        intent.putExtra("key",type);
        context.startActivity(intent);
    }

    private String getIntentOrigin(){
        return getIntent().getStringExtra("origin");
    }

    private String getIntentKey(){
        return getIntent().getStringExtra("key");
    }

    @Override
    protected void onInitView() {
        histroyListView = bindView(R.id.historyListView);
        searchText = bindView(R.id.searchText);
        square_search_cancle_txt = bindView(R.id.square_search_cancle_txt);
        square_search_del_txt = bindView(R.id.square_search_del_txt);
    }

    @Override
    protected void onLoadData2Remote() {
        // Any key other than "1" or "2" leaves the layout's own hint in place.
        if ("1".equals(getIntentKey())){
            searchText.setHint("查找相关团队...");
        }else if("2".equals(getIntentKey())){
            searchText.setHint("查找相关活动...");
        }
        // 历史搜索

        hisData = HistorySquareTeamSearchDAO.INSTANCE.queryHistoryData(this, getIntentKey());
            // The history list is shown even when the query returns no rows, so an empty history
            // gives an empty list rather than a hidden one.
            histroyListView.setVisibility(View.VISIBLE);
            historyAdapter = new NewMealSearchHistoryAdapter(this, hisData);
            histroyListView.setAdapter(historyAdapter);
            histroyListView.setDividerHeight(0);
            histroyListView.setCacheColorHint(0);
    }

    @Override
    protected void setListener() {
        searchText.setVisibleClearIcon(false);
        searchText.setOnEditorActionListener(this);
        square_search_cancle_txt.setOnClickListener(this);
        square_search_del_txt.setOnClickListener(this);
        histroyListView.setOnItemClickListener(this);
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {    }


    public void onTextChanged(CharSequence s, int start, int before,int count) {
        if (StringUtils.isEmpty(s.toString())) {
        }
    }

    /**
     * Shows a loading dialog, puts the chosen history text in the box, then searches for it
     * without writing it to history again.
     */
    public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
        myDialog = DialogUtils.showRefreshDialog(HomeSquareSearchActivity.this);
        searchText.setText(hisData.get(position));
        filterData(hisData.get(position));
    }

    /**
     * 关闭加载框并跳转到搜索结果
     *
     * @param history
     */
    private void filterData(final String history) {
        // myDialog is null if no dialog has been shown yet, so the check is needed before
        // dismissing.
        if (myDialog != null) {
            myDialog.dismiss();
        }
        // Only key "1" goes to the team list, with the origin extra; every other key, including a
        // missing one, opens TaActionActivity with true and the search text.
        if ("1".equals(getIntentKey())){
            SuqareTeamSearchListActivity.jumpTo(this,history,getIntentOrigin());
        }else{
            TaActionActivity.jumpTo(HomeSquareSearchActivity.this, true, history);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.square_search_cancle_txt:
                finish();
                break;
            case R.id.square_search_del_txt:
                myDialog = DialogUtils.showRefreshDialog(HomeSquareSearchActivity.this);
                // Stored rows are deleted for the current key only, then the same list object the
                // adapter holds is cleared and pushed back so the screen matches.
                HistorySquareTeamSearchDAO.INSTANCE.deleteHistory(this,getIntentKey());
                hisData.clear();
                historyAdapter.updateListView(hisData);
                myDialog.dismiss();
                break;
        }
    }
    /**
     * Acts only on the IME search action; every other action id falls through and is reported as
     * handled.
     */
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH: // 搜索键
                // Returning false when offline leaves the search action unconsumed, so nothing is
                // saved or opened.
                if (!NetUtils.isNetworkconnected(this)) {
                    ToastUtils.popUpToast(R.string.app_connection_failed);
                    return false;
                }
                String searchStr = searchText.getText().toString();
                // Empty text skips the save and the navigation but still returns true, so pressing
                // search on an empty box does nothing.
                if (!StringUtils.isEmpty(searchStr)) {
                    myDialog = DialogUtils.showRefreshDialog(HomeSquareSearchActivity.this);
                    // History is written before navigating, so the term is stored even if the
                    // results screen fails to open.
                    HistorySquareTeamSearchDAO.INSTANCE.insertHistory(this, searchStr,getIntentKey());
                    filterData(searchText.getText().toString()); // 查询数据
                    break;
                }
        }
        return true;
    }
}
