/*
 * Shows health-check records in a ListView with the doctor name and a creation date rebuilt from
 * the record's timestamp. Tapping a row opens HealthAssessment_And_HealthFile_WebViewActivity with
 * that record's infoId and a fixed type of 100. setList swaps in a new list and addList appends to
 * the current one, and each then calls notifyDataSetChanged.
 */
package com.talvatia.app.adapter.healthmessage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.healthassessmentfileplan.HealthAssessment_And_HealthFile_WebViewActivity;
import com.talvatia.app.bean.clouddoctor.TestArchivesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 体检档案
 */
public class TestArchivesAdapter extends BaseAdapter {

    private Context mContext;

    private List<TestArchivesBean.RowsBean> list;

    public TestArchivesAdapter(Context context) {
        this.mContext = context;
        list = new ArrayList<>();
    }

    /**
     * When a different list is passed, the current list is cleared before the field is replaced.
     * The new list is then held by reference, so a later addList appends into the caller's list.
     */
    public void setList(List<TestArchivesBean.RowsBean> list) {
        if (this.list != list) {
            this.list.clear();
        }
        this.list = list;
        notifyDataSetChanged();
    }

    public void addList(List<TestArchivesBean.RowsBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Helper helper = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_health_archives, null);
            helper = new Helper();
            helper.textDoctor = (TextView) view.findViewById(R.id.item_health_archives_doctor);
            helper.textTitle = (TextView) view.findViewById(R.id.item_health_archives_title);
            helper.textView = (TextView) view.findViewById(R.id.tv_type);
            view.setTag(helper);
        } else {
            helper = (Helper) view.getTag();
        }
        // The type label is hidden on every bind.
        helper.textView.setVisibility(View.GONE);
        helper.textDoctor.setText("责任医生: " + list.get(position).getDocName());

        // createTime is read as a date, a "T", then a time, and the date part is split on "-" into
        // year, month and day. A value with fewer than three dash-separated parts throws
        // ArrayIndexOutOfBoundsException.
        if(!TextUtils.isEmpty(list.get(position).getCreateTime())) {
            String str = list.get(position).getCreateTime();
            String[] s = str.split("T");
            String[] tiem = s[0].split("-");
            helper.textTitle.setText(tiem[0] + "年" + tiem[1] + "月" + tiem[2] + "日" + "创建体检档案");
        }

        // The position is captured for each bind, so a recycled view gets a new listener that
        // points at its current record.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, HealthAssessment_And_HealthFile_WebViewActivity.class);
                intent.putExtra("infoId", list.get(position).getInfoId());
                intent.putExtra("type", 100);
                mContext.startActivity(intent);
            }
        });

        return view;
    }

    class Helper {
        TextView textDoctor;
        TextView textTitle;
        TextView textView;
    }
}
