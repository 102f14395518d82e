/*
 * Search entry screen that shows saved search history and returns the chosen term to the caller as
 * the extra "searchStr" with RESULT_OK. A term comes from the keyboard's search action, which also
 * saves it to history, from a tap on a history row, or as an empty string from the tv_search view;
 * each of these finishes the activity. onInitView loads the history first, because initViews
 * decides from its size which history sections to hide.
 */
package com.talvatia.app.activity.healthservice;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.adapter.monitor.NewMealSearchHistoryAdapter;
import com.talvatia.app.db.HistoryExpertSeekDAO;
import com.talvatia.app.sortlistview.ClearEditText;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.Collections;
import java.util.List;

public class ExpertOrServeSeachActivity extends BaseActivity implements TextView.OnEditorActionListener, View.OnClickListener {
    private ClearEditText searchText;

    private List<String> hisData;
    private NewMealSearchHistoryAdapter historyAdapter;
    private ListView histroyListView;
    /**
     * Prefill text read from the "searchContent" extra in onInitView.
     */
    private static String strSearch;
    private Dialog myDialog;
    private static int type;
    public static void jumpTo(Context from,int type2){
        AppUtils.open(from,ExpertOrServeSeachActivity.class);
        type = type2;
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    public int setLayoutResource() {
        return R.layout.expert_or_server_search_activity;
    }

    @Override
    protected void onInitView() {
        // The DAO's order is reversed for display. The adapter and the row click handler share
        // this same list, so a row position maps straight to its term.
        hisData = HistoryExpertSeekDAO.INSTANCE.queryHistoryData(this);
        Collections.reverse(hisData);
        // Read before initViews, which puts it into the search field.
        strSearch = getIntent().getStringExtra("searchContent");
        initViews();
        setAdapter();
        String searchHintContent = getIntent().getStringExtra("searchHintContent");
        if (!TextUtils.isEmpty(searchHintContent)){
            searchText.setHint(searchHintContent);
        }
    }
    private void initViews() {
        histroyListView = (ListView) findViewById(R.id.historyListView);
        findViewById(R.id.tv_search).setOnClickListener(this);
        searchText = (ClearEditText) findViewById(R.id.searchText);
        searchText.setVisibleClearIcon(false);
        searchText.setOnEditorActionListener(this);
        if (!StringUtils.isEmpty(strSearch)) {
            searchText.setText(strSearch);
            // Cursor is placed after the prefilled text.
            searchText.setSelection(searchText.length());
        }
        // With no saved terms, the delete row, its separators and the item row are hidden; the
        // list itself is still shown, with no rows.
        if (hisData.size() == 0){
            findViewById(R.id.rlDeleItem).setVisibility(View.GONE);
            findViewById(R.id.first_line).setVisibility(View.GONE);
            findViewById(R.id.rl_item).setVisibility(View.GONE);
            findViewById(R.id.secend_line).setVisibility(View.GONE);
        }
        findViewById(R.id.iv_del).setOnClickListener(this);
        findViewById(R.id.tv_del).setOnClickListener(this);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                StringUtils.isEmpty(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setAdapter() {
            histroyListView.setVisibility(View.VISIBLE);
            historyAdapter = new NewMealSearchHistoryAdapter(ExpertOrServeSeachActivity.this, hisData);
            histroyListView.setAdapter(historyAdapter);
            histroyListView.setDividerHeight(0);
            histroyListView.setCacheColorHint(0);
            histroyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Dialog is dismissed again almost at once in filterData. A history tap does
                    // not save the term again.
                    myDialog = DialogUtils.showRefreshDialog(ExpertOrServeSeachActivity.this);
                    searchText.setText(hisData.get(position));
                    filterData(hisData.get(position));
                }
            });
    }

    /**
     * Sends the term back with RESULT_OK and closes; any open loading dialog is dismissed first.
     */
    private void filterData(String mealName) {
        if (myDialog!=null){
            myDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.putExtra("searchStr",mealName);
        setResult(RESULT_OK,intent);
        finish();
    }
    /**
     * 监听软键盘里的搜索按钮
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled; every other action also returns true, so
        // it is treated as consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!NetUtils.isNetworkconnected(ExpertOrServeSeachActivity.this)) {
                ToastUtils.popUpToast(R.string.app_connection_failed);
                // Offline, nothing is saved or returned and false lets the keyboard handle the
                // action.
                return false;
            }
            String trim = searchText.getText().toString();
            // Empty input is ignored. The text is not trimmed before it is saved to history and
            // returned.
            if (!StringUtils.isEmpty(trim)) {
                myDialog = DialogUtils.showRefreshDialog(this);
                HistoryExpertSeekDAO.INSTANCE.insertHistory(ExpertOrServeSeachActivity.this, trim);
                filterData(searchText.getText().toString());
            }
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.monitoring_details_back:
                finish();
                break;
            case R.id.tv_search:
                // tv_search returns an empty searchStr with RESULT_OK instead of the typed text.
                Intent intent = new Intent();
                intent.putExtra("searchStr","");
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.iv_del:
            case R.id.tv_del:
                // The saved history and the in-memory list are both cleared, then the adapter is
                // refreshed with the now-empty list.
                myDialog = DialogUtils.showRefreshDialog(this);
                HistoryExpertSeekDAO.INSTANCE.deleteHistory(ExpertOrServeSeachActivity.this);
                hisData.clear();
                historyAdapter.updateListView(hisData);
                myDialog.dismiss();
                break;
        }
    }

}
