package com.talvatia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.clouddoctor.Cl_HealthDoctorEntity;
import com.talvatia.basic.utils.image.ImageControl;

import java.util.List;

/**
 * Doctors found by the doctor list screen: photo, name, hospital and specialty.
 */
public class DoctorListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Cl_HealthDoctorEntity> list;

    public DoctorListAdapter(Context context, List<Cl_HealthDoctorEntity> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Cl_HealthDoctorEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_doctor_list, parent, false);
        }
        Cl_HealthDoctorEntity doctor = getItem(position);
        ImageControl.getInstance().showImage((ImageView) convertView.findViewById(R.id.doctor_photo), R.mipmap.serve_no_img, doctor.getPhotosmall());
        ((TextView) convertView.findViewById(R.id.doctor_name)).setText(doctor.getName());
        ((TextView) convertView.findViewById(R.id.doctor_hospital)).setText(doctor.getHospital());
        ((TextView) convertView.findViewById(R.id.doctor_specialty)).setText(doctor.getDocSpecialty());
        return convertView;
    }
}
