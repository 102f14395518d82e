/*
 * A picker screen listing the strings passed in the "bigTypeList" extra. Tapping a row finishes
 * with RESULT_OK and returns the row's text as "content" and its position as "bigTypeIndex". The
 * title's back action finishes with RESULT_CANCELED, so the caller can tell a pick from a cancel.
 * Rows are plain TextViews with alternating backgrounds.
 */
package com.talvatia.app.activity.healthtools;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

import java.util.ArrayList;

public class Cl_HealthToolsMedicalResourcesTypeActivity extends BaseActivity implements View.OnClickListener {
    private ListView listView;
    /**
     * The choices in display order. A row's position is its index into this list.
     */
    private ArrayList<String> list;

    @Override
    public int setLayoutResource() {
        return R.layout.cl_activity_tools_medical_resources_type;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("健康工具", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets an explicit cancel result before finishing.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        // Must be assigned before setAdapter, because the adapter reads this list for its count
        // and rows.
        list = getIntent().getStringArrayListExtra("bigTypeList");
        initViews();
        setAdapter();
    }

    private void setAdapter() {
        MyAdapter adapter = new MyAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("content", list.get(position));
                // Tapping the third row, for example, returns list.get(2) as content and 2 as
                // bigTypeIndex.
                intent.putExtra("bigTypeIndex", position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.listView);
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
         * 15 dp is converted to pixels once per adapter and used only for the left padding. Top
         * and bottom padding use a raw 15 px.
         */
        private int dp_15 = AppUtils.dp2px(Cl_HealthToolsMedicalResourcesTypeActivity.this, 15);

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
            // A new TextView is built on every call, and convertView is not reused.
            TextView textView = new TextView(Cl_HealthToolsMedicalResourcesTypeActivity.this);
            textView.setPadding(dp_15, 15, 0, 15);
            textView.setText(getItem(position));
            textView.setLineSpacing(0, 1.3f);
            // Without a unit argument, the size is in scaled pixels (sp).
            textView.setTextSize(15);
            // Even positions 0, 2, 4 get the light green background; odd positions get white.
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
