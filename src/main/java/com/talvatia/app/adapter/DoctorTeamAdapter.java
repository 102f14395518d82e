package com.talvatia.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.Cl_HealthDoctorTeamEntity;
import com.talvatia.app.utils.Host;
import com.talvatia.basic.utils.image.ImageControl;

import java.util.List;

/**
 * Doctor teams (circles): theme image, circle name, remark and doctor count. A theme path
 * without "http" is relative to the server.
 */
public class DoctorTeamAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Cl_HealthDoctorTeamEntity> list;

    public DoctorTeamAdapter(Context context, List<Cl_HealthDoctorTeamEntity> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Cl_HealthDoctorTeamEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_doctor_team, parent, false);
        }
        Cl_HealthDoctorTeamEntity team = getItem(position);
        String theme = team.getCircleThemeFile();
        if (!TextUtils.isEmpty(theme) && !theme.contains("http")) {
            theme = Host.BASE_URL + theme;
        }
        ImageControl.getInstance().showImage((ImageView) convertView.findViewById(R.id.team_theme), R.mipmap.serve_no_img, theme);
        ((TextView) convertView.findViewById(R.id.team_name)).setText(team.getCircleName());
        ((TextView) convertView.findViewById(R.id.team_remark)).setText(team.getCircleRemark());
        ((TextView) convertView.findViewById(R.id.team_doc_count)).setText(String.valueOf(team.getDocCount()));
        return convertView;
    }
}
