/*
 * Binds a list of followed doctors to list rows, one Cl_HealthDoctorEntity per position, reusing
 * inflated rows through a ViewHolder kept in the view's tag. getView fills each row with the first
 * hospital and first title entry, the name, a specialty text and an avatar. It then sets four
 * service icons to open or closed images from the entity's service type codes. A caller registers
 * an onCancelClickListener through setCancelClick before rows are bound, and a tap on the follow
 * layout then reports the row position. The constructor keeps a reference to the caller's list, so
 * the caller must call notifyDataSetChanged after changing it.
 */
package com.talvatia.app.adapter.healthdoctor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.clouddoctor.Cl_HealthDoctorEntity;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.view.RoundImageView;
import com.talvatia.basic.utils.image.ImageControl;

import java.util.List;

public class Ly_AttentionDoctorFragmentAdapter extends BaseAdapter {

    /**
     * Receives the row position when the follow layout is tapped; stays null until setCancelClick
     * is called.
     */
    private onCancelClickListener onCancelClickListener;
    /**
     * Callback for a row's follow layout; CancelClick gets the adapter position of the tapped row.
     */
    public interface onCancelClickListener{
        public void CancelClick(int position);
    }

    private LayoutInflater inflater;
    /**
     * Backing list; getCount, getItem and getView read it directly, so positions are indices into
     * it.
     */
    private List<Cl_HealthDoctorEntity> attentionEntityList;

    public Ly_AttentionDoctorFragmentAdapter(Context context, List<Cl_HealthDoctorEntity> attentionEntityList){
        inflater = LayoutInflater.from(context);
        this.attentionEntityList = attentionEntityList;
    }



    /**
     * Only rows bound after this call get the follow-layout click handler, since getView attaches
     * it during binding.
     */
    public void setCancelClick(onCancelClickListener onCancelClickListener){
        this.onCancelClickListener = onCancelClickListener;
    }

    @Override
    public int getCount() {
        return attentionEntityList.size();
    }

    @Override
    public Object getItem(int i) {
        return attentionEntityList.get(i);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A fresh row is inflated and its child views are cached once in a ViewHolder stored as
        // the tag; a recycled row reuses that holder and skips the findViewById lookups.
        if(view == null){
            view = inflater.inflate(R.layout.whn_item_attentions1,null);
            holder = new ViewHolder();
            holder.avterImg = (RoundImageView)view.findViewById(R.id.avterImg);
            holder.guanzhuLayout = (LinearLayout)view.findViewById(R.id.guanzhuLayout);
            holder.hospitalText = (TextView)view.findViewById(R.id.hospitalText);
            holder.keshiText = (TextView)view.findViewById(R.id.keshiText);
            holder.nameText = (TextView)view.findViewById(R.id.nameText);
            holder.tv_doc_info_bottom = (TextView) view.findViewById(R.id.tv_doc_info_bottom);
            holder.itemClickLayout = (RelativeLayout) view.findViewById(R.id.itemClickLayout);
            holder.serviceImage = (ImageView) view.findViewById(R.id.serviceImage);
            holder.servicePhone = (ImageView) view.findViewById(R.id.servicePhone);
            holder.serviceMian = (ImageView) view.findViewById(R.id.serviceMian);
            holder.serviceFaimy = (ImageView) view.findViewById(R.id.serviceFaimy);
            holder.serviceVedio = (ImageView) view.findViewById(R.id.serviceVedio);
            holder.not_open_service = (ImageView) view.findViewById(R.id.not_open_service);
            view.setTag(holder);
        } else{
            holder = (ViewHolder)view.getTag();
        }
        final Cl_HealthDoctorEntity entity = attentionEntityList.get(i);
        String hospita = "";
        String proTitle = "";

        String inHospital = entity.getHospital();
        String proTitleStr = entity.getProTitle();
        // Only the text before the first comma is shown, so "A,B" gives "A". A null or empty value
        // keeps the empty default, so a recycled row gets blank text rather than the previous
        // doctor's hospital.
        if(inHospital != null && !inHospital.equals("")){
            String[] arr = inHospital.split(",");
            if(arr != null && arr.length > 0){
                String in = inHospital.split(",")[0];
                hospita = in;
            }
        }
        // Same rule for the professional title: "X,Y" shows "X", and null or empty shows blank.
        if(proTitleStr != null && !proTitleStr.equals("")){
            String[] arr = proTitleStr.split(",");
            if(arr != null && arr.length > 0){
                String in = proTitleStr.split(",")[0];
                proTitle = in;
            }
        }

        holder.hospitalText.setText(hospita);
        holder.keshiText.setText(proTitle);
        holder.nameText.setText(entity.getName());
        String introduction = entity.getDocSpecialty();
        // An empty specialty falls back to a fixed placeholder text before the prefix is added.
        if(StringUtils.isEmpty(introduction))
            introduction="暂无介绍";
        // Each 【换行】 marker in the specialty text becomes a real line break.
        holder.tv_doc_info_bottom.setText("擅长:"+introduction.replaceAll("【换行】", "\n"));
        ImageControl.getInstance().showImage(holder.avterImg,entity.getPhotosmall());
        // The handler captures the final position i, so a tap reports the position this row was
        // last bound to.
        if(onCancelClickListener!=null){
            holder.guanzhuLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCancelClickListener.CancelClick(i);
                }
            });
        }
        final ViewHolder finalHolder = holder;
        // Posting defers the width check until after the row has been laid out, when getWidth
        // returns measured sizes; run directly here, both widths could still be zero. If the video
        // icon and the not-open badge differ in width, the badge is hidden.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (finalHolder.serviceVedio.getWidth() != finalHolder.not_open_service.getWidth()) {
                    finalHolder.not_open_service.setVisibility(View.GONE);
                }
            }
        });

        String serviceTypes = entity.getDocServiceType();
        // Each code is matched with contains, so order and separators do not matter: "F001,F004"
        // sets the image and video icons to open and the other two to closed. F001 drives
        // serviceImage, F002 serviceMian, F003 servicePhone and F004 serviceVedio.
        if (!StringUtils.isEmpty(serviceTypes)) {
            if (serviceTypes.contains("F001")) {
                holder.serviceImage.setImageResource(R.mipmap.doctor_service_image_open);
            } else {
                holder.serviceImage.setImageResource(R.mipmap.doctor_service_image_no_open);
            }

            if (serviceTypes.contains("F002")) {
                holder.serviceMian.setImageResource(R.mipmap.doctor_service_mian_open);
            } else {
                holder.serviceMian.setImageResource(R.mipmap.doctor_service_mian_no_open);
            }

            if (serviceTypes.contains("F003")) {
                holder.servicePhone.setImageResource(R.mipmap.doctor_service_phone_open);
            } else {
                holder.servicePhone.setImageResource(R.mipmap.doctor_service_phone_no_open);
            }

            if (serviceTypes.contains("F004")) {
                holder.serviceVedio.setImageResource(R.mipmap.doctor_service_vedio_open);
            } else {
                holder.serviceVedio.setImageResource(R.mipmap.doctor_service_vedio_no_open);
            }
        } else {
            holder.serviceImage.setImageResource(R.mipmap.doctor_service_image_no_open);
            holder.serviceMian.setImageResource(R.mipmap.doctor_service_mian_no_open);
            holder.serviceVedio.setImageResource(R.mipmap.doctor_service_vedio_no_open);
            holder.servicePhone.setImageResource(R.mipmap.doctor_service_phone_no_open);
        }

        return view;
    }

    /**
     * Cache of one row's child views, created once per inflated row and kept in its tag.
     */
    class ViewHolder{
        /*头像*/
        RoundImageView avterImg;
        /*关注布局*/
        LinearLayout guanzhuLayout;
        /*医院*/
        TextView hospitalText;
        /*科室*/
        TextView keshiText;
        /*名字*/
        TextView nameText;
        /* 简介*/
        TextView tv_doc_info_bottom;
        RelativeLayout itemClickLayout;
        ImageView serviceImage, servicePhone, serviceMian, serviceFaimy, serviceVedio;
        ImageView not_open_service;
    }
}
