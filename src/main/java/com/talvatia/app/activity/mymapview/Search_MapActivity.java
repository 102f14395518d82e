/*
 * Lists the PoiItems passed in as the "result" extra and lets the user narrow them by text, while
 * each edit also sends an AMap input-tip query whose non-empty response replaces the list. Picking
 * a POI returns its index in the full list under result code 30; picking a tip that has
 * coordinates returns the tip under code 50. Cancel finishes with no result, and Enter closes the
 * keyboard.
 */
package com.talvatia.app.activity.mymapview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.talvatia.app.R;
import com.talvatia.app.adapter.healthexpert.SearchAdapter;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过地理位置列表搜索
 */

public class Search_MapActivity extends BaseActivity implements AdapterView.OnItemClickListener, TextWatcher, View.OnKeyListener,
        Inputtips.InputtipsListener, View.OnClickListener {
    //activity_serch__map
    private ListView listView;
    /**
     * Full POI list from the launching intent; when it is null the no-data layout is shown instead
     * of a list.
     */
    private ArrayList<PoiItem> resultData;
    private SearchResultAdapter searchResultAdapter;

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }


    @Override
    protected void onInitView() {
        listView = (ListView) findViewById(R.id.listview_map);
        TextView cancelView = findViewById(R.id.cancel);
        AutoCompleteTextView editText = (AutoCompleteTextView) findViewById(R.id.editText_city_name);
        // Requires the launching intent to carry an extras bundle.
        resultData = getIntent().getExtras().getParcelableArrayList("result");
        searchResultAdapter = new SearchResultAdapter(Search_MapActivity.this);
        searchResultAdapter.setSelectedPosition(0);
        RelativeLayout nodata_layout = findViewById(R.id.no_data_layout);
        if (resultData != null) {
            searchResultAdapter.setData(resultData);
            listView.setAdapter(searchResultAdapter);
        } else {
            nodata_layout.setVisibility(View.VISIBLE);
            ToastUtils.popUpToast("网络在开小差,信息未加载全,检查后在试吧!");
        }
        editText.addTextChangedListener(this);
        listView.setOnItemClickListener(this);
        editText.setOnKeyListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_serch__map;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every change, even to empty text, sends a tip query whose answer arrives in
        // onGetInputtips.
        String newText = s.toString().trim();
        InputtipsQuery inputquery = new InputtipsQuery(newText, "");
        inputquery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(Search_MapActivity.this, inputquery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Non-empty text filters the local list and empty text restores it in full; if a tip
        // adapter replaced the POI adapter, the POI adapter and its click handler are put back.
        String text = s.toString();
        if (text.length() > 0) {
            //TODO:过滤实现地点筛选
            searchResultAdapter.setData(getPoiItems(text));
        } else {
            searchResultAdapter.setData(resultData);
        }
        if (resultData != null && listView.getAdapter() != searchResultAdapter) {
            listView.setAdapter(searchResultAdapter);
            listView.setOnItemClickListener(this);
        }
    }

    /**
     * Case-sensitive substring match on snippet or title: "Park" matches the title "Central Park"
     * but not "central park". With no resultData the result is an empty list.
     */
    private ArrayList<PoiItem> getPoiItems(String str) {
        ArrayList<PoiItem> poiItems = new ArrayList<>();
        if (resultData != null) {
            for (PoiItem item : resultData) {
                if (item.getSnippet().contains(str) || item.getTitle().contains(str)) {
                    poiItems.add(item);
                }
            }
        }
        return poiItems;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter hides the keyboard; returning false still lets the key reach the view.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //TODO:地址列表点击点位
        Intent intent = new Intent();
        // Only the row index in the full list is sent back. The caller must look it up in a list
        // in the same order.
        intent.putExtra("i", resultData.indexOf(searchResultAdapter.getItem(position)));
        // indexOf gives -1 when the clicked item is not in resultData.
        setResult(30, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            this.finish();
        }
    }

    @Override
    public void onGetInputtips(final List<Tip> tipList, int rCode) {
        // rCode is not checked; an empty tip list returns early and leaves the current adapter in
        // place.
        SearchAdapter searchAdapter = new SearchAdapter(Search_MapActivity.this);
        searchAdapter.setSelectedPosition(0);
        if (!tipList.isEmpty()) {
            searchAdapter.setData(tipList);
            listView.setAdapter(searchAdapter);
        } else {
            return;
        }
        searchAdapter.notifyDataSetChanged();
        try {
            // Clicking a tip that has a point returns it under code 50; a tip without a point
            // shows a toast instead.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (tipList.size() > 0 && tipList.get(position) != null) {
                        if (tipList.get(position).getPoint() != null) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // The tip is stored directly as a Parcelable under "address"; the
                            // empty bundle added next adds no extras.
                            intent.putExtra("address", (Parcelable) tipList.get(position));
                            intent.putExtras(bundle);
                            setResult(50, intent);
                            finish();
                        } else {
                            ToastUtils.popUpToast("请选择详情地址");
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     *  网络请求必须重写
     */
    @Override
    protected void onLoadData2Remote() {

    }
}
