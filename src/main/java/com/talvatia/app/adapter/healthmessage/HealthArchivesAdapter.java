/*
 * Feeds a ListView with one flat list of health records split into three sections in a row: the
 * first perPos entries, the next matPos entries, and all the rest. setList replaces the backing
 * list and addList appends to it, and both store new section sizes before calling
 * notifyDataSetChanged, so getView reads boundaries that match the current list. getView reuses
 * rows through a Helper holder, shows a section header on boundary rows and formats each record's
 * input date. It also binds a click that opens HealthArchives_WebViewActivity with the record and
 * a section number of 1, 2 or 3.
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
import com.talvatia.app.activity.healthassessmentfileplan.HealthArchives_WebViewActivity;
import com.talvatia.app.bean.clouddoctor.HealthRiskAssesssment;
import com.talvatia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * 健康档案 适配器
 */
public class HealthArchivesAdapter extends BaseAdapter {

    private Context mContext;
    private List<HealthRiskAssesssment.PersonList> list;
    /**
     * Section sizes: rows from 0 up to perPos are personal records, rows from perPos up to
     * perPos+matPos are maternal ones, and the rest are child ones. For example, perPos 3 and
     * matPos 2 put headers at rows 0, 3 and 5.
     */
    private int perPos, matPos;

    public HealthArchivesAdapter(Context context) {
        this.mContext = context;
        this.list = new ArrayList<>();
    }

    public void setList(List<HealthRiskAssesssment.PersonList> list, int perPos, int matPos) {
        // The caller's list object becomes the backing list, so a later addList appends to that
        // same object.
        this.list = list;
        this.perPos = perPos;
        this.matPos = matPos;
        notifyDataSetChanged();
    }

    public void addList(List<HealthRiskAssesssment.PersonList> list, int perPos, int matPos) {
        // Appends after the existing rows, but perPos and matPos are overwritten rather than added
        // to, so the caller passes the sizes for the combined list.
        this.list.addAll(list);
        this.perPos = perPos;
        this.matPos = matPos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Rows are read by position straight from the list field, so no item object or id is
        // exposed here.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        Helper helper = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_health_archives, null);
            helper = new Helper();

            helper.textDoctor = (TextView) convertView.findViewById(R.id.item_health_archives_doctor);
            helper.textTitle = (TextView) convertView.findViewById(R.id.item_health_archives_title);
            helper.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            convertView.setTag(helper);
        } else {
            helper = (Helper) convertView.getTag();
        }

        // The header is hidden first because a recycled row may still show one from its last
        // position. The checks below run in order, so if perPos is 0, row 0 ends with the maternal
        // title, and if matPos is also 0 it ends with the child title.
        helper.tv_type.setVisibility(View.GONE);
        if (position == 0) {
            helper.tv_type.setText("个人健康档案");
            helper.tv_type.setVisibility(View.VISIBLE);
        }
        if (position == perPos) {
            helper.tv_type.setText("孕产妇健康档案");
            helper.tv_type.setVisibility(View.VISIBLE);
        }
        if (position == perPos + matPos) {
            helper.tv_type.setText("儿童健康档案");
            helper.tv_type.setVisibility(View.VISIBLE);
        }

        if (position < perPos) {
            // Personal section: shows the responsible doctor's name, or the "none" label when
            // StringUtils reports the name empty.
            helper.textDoctor.setText("责任医生: " + list.get(position).getDocName());

            if (StringUtils.isEmpty(list.get(position).getDocName())) {
                helper.textDoctor.setText("责任医生: 无");
            }

            // The input time is cut at 'T' and split on '-', so "2021-06-07T08:00:00" becomes
            // 2021年06月07日.
            if (!TextUtils.isEmpty(list.get(position).getInputTime())) {
                String[] arr = list.get(position).getInputTime().split("T")[0].split("-");
                helper.textTitle.setText(arr[0] + "年" + arr[1] + "月" + arr[2] + "日");
            }

            // The listener is replaced on every bind, so a recycled row opens the entry at its
            // current position; type 1 marks a personal record.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, HealthArchives_WebViewActivity.class);
                    intent.putExtra("entity", list.get(position));
                    intent.putExtra("type", 1);
                    mContext.startActivity(intent);
                }
            });
        }

        // The test position > perPos - 1 equals position >= perPos, so this branch covers only the
        // maternal section, shows the health type name in place of a doctor, and sends type 2.
        if (position < perPos + matPos && position > perPos - 1) {
            helper.textDoctor.setText(list.get(position).getHealthTypeName());

            if (!TextUtils.isEmpty(list.get(position).getInputTime())) {
                String[] arr = list.get(position).getInputTime().split("T")[0].split("-");
                helper.textTitle.setText(arr[0] + "年" + arr[1] + "月" + arr[2] + "日");
            }

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, HealthArchives_WebViewActivity.class);
                    intent.putExtra("entity", list.get(position));
                    intent.putExtra("type", 2);
                    mContext.startActivity(intent);
                }
            });
        }

        // Every row past both sections is a child record and sends type 3.
        if (position >= perPos + matPos) {
            helper.textDoctor.setText(list.get(position).getHealthTypeName());

            if (!TextUtils.isEmpty(list.get(position).getInputTime())) {
                String[] arr = list.get(position).getInputTime().split("T")[0].split("-");
                helper.textTitle.setText(arr[0] + "年" + arr[1] + "月" + arr[2] + "日");
            }

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, HealthArchives_WebViewActivity.class);
                    intent.putExtra("entity", list.get(position));
                    intent.putExtra("type", 3);
                    mContext.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    /**
     * Holder kept in the row's tag, so findViewById runs only when a row is first inflated.
     */
    class Helper {
        TextView textTitle, textDoctor;
        TextView tv_type;
    }

}
