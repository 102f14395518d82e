/*
 * Shows the search results passed as the "list" string extra, one plain TextView row per entry
 * with alternating backgrounds. A header text shows the number of entries. When the list is null
 * or empty, no adapter is set and a tips dialog reports that nothing was found.
 */
package com.talvatia.app.activity.healthtools;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

import java.util.ArrayList;

public class Cl_healthToolsMedicalResultActivity extends BaseActivity implements View.OnClickListener {
    private ListView listView;
    private TextView totalText;
    private ArrayList<String> list;
    private ImageView iv_image1_health_tools;

    @Override
    public int setLayoutResource() {
        return R.layout.cl_activity_tools_medical_result;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("医疗机构");
        initViews();
        // Read after initViews and before setAdapter, which both checks this list and displays it.
        list = getIntent().getStringArrayListExtra("list");
        setAdapter();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.listView);
        totalText = (TextView) findViewById(R.id.totalText);
    }

    private void setAdapter() {
        // Null and empty are handled alike. With 3 entries, the header reads "共检索到3条相关记录".
        if (list != null && list.size() > 0) {
            MyAdapter adapter = new MyAdapter();
            listView.setAdapter(adapter);
            totalText.setText("共检索到" + list.size() + "条相关记录");
        } else {
            // In this case the header text is left unchanged and the list stays without an
            // adapter.
            DialogUtils.showTipsDialog(this, "很抱歉!没有搜索到相关记录");
        }
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    class MyAdapter extends BaseAdapter {
        /**
         * 15 dp is converted to pixels once for the left padding. Vertical padding is a raw 15 px.
         */
        private int dp_15 = AppUtils.dp2px(Cl_healthToolsMedicalResultActivity.this, 15);

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public String getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh TextView is built per row, and convertView is ignored.
            TextView textView = new TextView(Cl_healthToolsMedicalResultActivity.this);
            textView.setPadding(dp_15, 15, 0, 15);
            textView.setText(getItem(position));
            textView.setLineSpacing(0, 1.3f);
            textView.setTextSize(15);
            // Rows 0, 2, 4 are light green and odd rows are white.
            if (position % 2 == 0) {
                textView.setBackgroundColor(Color.parseColor("#ebf7db"));
            } else {
                textView.setBackgroundColor(Color.WHITE);
            }
            textView.setTextColor(getResources().getColor(R.color.doctor_team_big_color));
            return textView;
        }
    }
}
