/*
 * Shows either individual doctors or doctor teams in a RecyclerView. The constructor fixes the
 * mode by checking which of the two lists is non-null. Binding, counting and the click handler all
 * read that same mode, so a clicked row resolves against the list it was drawn from. Clicks go to
 * an optional OnItemClickLitener, on the doctor or team method chosen by the mode.
 */
package com.talvatia.app.adapter.healthdoctor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.clouddoctor.Cl_HealthDoctorEntity;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.view.RoundImageView;
import com.talvatia.basic.utils.image.ImageControl;

import java.util.List;

/**
 * 标题:健医个人/团队列表
 */
public class Cl_HomeDoctorPersonAdapter  extends RecyclerView.Adapter<Cl_HomeDoctorPersonAdapter.ViewHolder>{

    private List<Cl_HealthDoctorEntity> doctorList;
    private List<Cl_HealthDoctorEntity> doctorTeamList;
    /**
     * Mode: 1 for doctors, 2 for teams. If both lists are non-null or both are null it stays 1;
     * with both null, getItemCount returns 0.
     */
    private int type = 1;

    public Cl_HomeDoctorPersonAdapter(List<Cl_HealthDoctorEntity> doctorList,List<Cl_HealthDoctorEntity> doctorTeamList) {
        this.doctorList = doctorList;
        this.doctorTeamList = doctorTeamList;
        if (doctorList!=null&&doctorTeamList==null){
            type = 1;
        }else if (doctorList==null&&doctorTeamList!=null){
            type = 2;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        RoundImageView roundImageView;
        TextView doctorNameText;
        TextView doctorOrgText;
        RelativeLayout itemOnClickLayout;

        public ViewHolder(View view) {
            super(view);
            roundImageView = (RoundImageView) view.findViewById(R.id.roundImageView);
            doctorNameText = (TextView) view.findViewById(R.id.doctorNameText);
            doctorOrgText = (TextView) view.findViewById(R.id.doctorOrgText);
            itemOnClickLayout = (RelativeLayout) view.findViewById(R.id.itemOnClickLayout);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so layout params from the item's root are not applied.
        View view = View.inflate(viewGroup.getContext(), R.layout.cl_home_doctor_list_person_item, null);
        return new ViewHolder(view);
    }
    private  OnItemClickLitener mOnItemClickLitener;
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        if (type==1){
            final Cl_HealthDoctorEntity doctorEntity = doctorList.get(position);
            if (StringUtils.isEmpty(doctorEntity.getProTitle())){
                // Shows the professional title when present and falls back to dictName otherwise.
                viewHolder.doctorOrgText.setText(doctorEntity.getDictName());
            }else{
                viewHolder.doctorOrgText.setText(doctorEntity.getProTitle());
            }
            viewHolder.doctorNameText.setText(doctorEntity.getName()+"");
            //加载医生头像
            ImageControl.getInstance().showImage(viewHolder.roundImageView,doctorEntity.getPhotosmall());
        }else if (type==2){
            final Cl_HealthDoctorEntity doctorEntity = doctorTeamList.get(position);

            viewHolder.doctorNameText.setText(doctorEntity.getCircleName()+"");
            // Limits the team name width to about four characters' worth.
            viewHolder.doctorNameText.setMaxEms(4);
            viewHolder.doctorOrgText.setText("人数:"+doctorEntity.getDocCount());
            ImageControl.getInstance().showImage(viewHolder.roundImageView,doctorEntity.getPhotosmall());
        }

        // The listener is attached only if one was set before this bind; setting it later affects
        // only rows bound afterwards.
        if (mOnItemClickLitener != null)
        {
            viewHolder.itemOnClickLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The position is read at click time rather than captured at bind time, so a
                    // row that has moved resolves to its current entity.
                    int pos = viewHolder.getLayoutPosition();
                    if (type==1){
                        Cl_HealthDoctorEntity entity = doctorList.get(pos);
                        mOnItemClickLitener.onItemDoctorClickListener(entity, pos);
                    }else{
                        Cl_HealthDoctorEntity entity = doctorTeamList.get(pos);
                        mOnItemClickLitener.onItemDoctorTeamClickListener(entity, pos);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // Counts only the list for the current mode and treats a null list as empty.
        if(type == 1 && doctorList!=null){
            return doctorList.size();
        }else if (type ==2 && doctorTeamList!=null){
            return doctorTeamList.size();
        }else{
            return 0;
        }
    }

    /**
     * Doctor clicks and team clicks each get their own callback, with the entity and its current
     * position.
     */
    public interface OnItemClickLitener {
        void onItemDoctorClickListener(Cl_HealthDoctorEntity entity, int position);
        void onItemDoctorTeamClickListener(Cl_HealthDoctorEntity entity, int position);
    }


}
