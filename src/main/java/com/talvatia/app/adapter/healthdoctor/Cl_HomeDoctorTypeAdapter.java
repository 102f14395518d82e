/*
 * Binds a vertical list of doctor categories, each row holding a horizontal nested RecyclerView
 * filled by a new Cl_HomeDoctorPersonAdapter built from that category's doctor list and team list.
 * Each row shows a title, a view-all text and an empty-state layout. The empty-state layout's
 * visibility depends on which of the two lists the category uses. Taps on the view-all text, on
 * the empty-state layout and on doctors or teams inside the nested list all go to one
 * OnItemClickLitener. That listener is wired only into rows bound after it has been set.
 */
package com.talvatia.app.adapter.healthdoctor;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.clouddoctor.Cl_HealthDoctorEntity;
import com.talvatia.app.bean.clouddoctor.Cl_HomeDocTypeEntity;
import com.talvatia.app.root.ksdApplication;
import android.support.v7.widget.DividerItemDecoration;

import java.util.List;

public class Cl_HomeDoctorTypeAdapter
        extends RecyclerView.Adapter<Cl_HomeDoctorTypeAdapter.ViewHolder> {

    /**
     * Callback for the host screen. Positions passed to the view-all and refresh methods are outer
     * row positions, while the doctor and team methods pass on whatever position the nested
     * adapter reports.
     */
    public static interface OnItemClickLitener {
        /**
         * Item点击
         */
        void onItemDoctorClickListener(Cl_HealthDoctorEntity doctorEntity, int position);

        /**
         * 点击查看全部
         */
        void onLookAllClickListener(int position);

        /**
         * 点击刷新
         */
        void onRefreshClickListener(int position, long positionId);

        /**
         * 点击专家团队
         */
        void onItemDoctorTeamClickListener(Cl_HealthDoctorEntity doctorTeam, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Call this before rows are bound, because onBindViewHolder attaches click handlers only when
     * this field is non-null at bind time.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    private List<Cl_HomeDocTypeEntity> docTypeList;

    /**
     * The list is kept by reference, so changes to it show only after the caller notifies this
     * adapter.
     */
    public Cl_HomeDoctorTypeAdapter(List<Cl_HomeDocTypeEntity> docTypeList) {
        this.docTypeList = docTypeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {
        View view = View.inflate(viewGroup.getContext(), R.layout.cl_home_doctor_list_type_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        final Cl_HomeDocTypeEntity docTypeEntity = docTypeList.get(i);
        // Two specific dictionary names are replaced by fixed display titles, and any other name
        // is shown as is. The dict name must be non-null, since equals is called on it.
        if (docTypeEntity.getDictName().equals("医生")) {
            viewHolder.doctorTypeText.setText("健康云医");
        } else if (docTypeEntity.getDictName().equals("医生团队")) {
            viewHolder.doctorTypeText.setText("专家团队");
        } else {
            viewHolder.doctorTypeText.setText(docTypeEntity.getDictName());
        }
        // A new nested adapter is made on every bind, so a recycled row never shows the previous
        // category's doctors.
        final Cl_HomeDoctorPersonAdapter personAdapter = new Cl_HomeDoctorPersonAdapter(docTypeEntity.getDoctorList(), docTypeEntity.getDoctorTeamList());
        viewHolder.eachDoctorRecyclerView.setAdapter(personAdapter);
        // A dictId of 0 judges emptiness by the team list and any other id by the doctor list. For
        // example, id 0 with two teams and no doctors hides the empty layout.
        if (docTypeEntity.getDictId() == 0 && (docTypeEntity.getDoctorTeamList() == null ||
                docTypeEntity.getDoctorTeamList().size() == 0)) {
            viewHolder.no_data_layout.setVisibility(View.VISIBLE);
        } else if (docTypeEntity.getDictId() != 0 && (docTypeEntity.getDoctorList() == null ||
                docTypeEntity.getDoctorList().size() == 0)) {
            viewHolder.no_data_layout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.no_data_layout.setVisibility(View.GONE);
        }

        if (mOnItemClickLitener != null) {
            viewHolder.doctorAllText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured from i, so the
                    // reported row matches the current layout.
                    int pos = viewHolder.getLayoutPosition();
                    // 主类实现点击事件
                    mOnItemClickLitener.onLookAllClickListener(pos);
                }
            });
            personAdapter.setOnItemClickLitener(new Cl_HomeDoctorPersonAdapter.OnItemClickLitener() {
                @Override
                public void onItemDoctorClickListener(Cl_HealthDoctorEntity doctorEntity, int position) {
                    mOnItemClickLitener.onItemDoctorClickListener(doctorEntity, position);
                }

                @Override
                public void onItemDoctorTeamClickListener(Cl_HealthDoctorEntity doctorTeam, int position) {
                    mOnItemClickLitener.onItemDoctorTeamClickListener(doctorTeam, position);
                }
            });
            // Tapping the empty layout asks the host to reload this category, passing its dictId
            // widened to long.
            viewHolder.no_data_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //刷新
                    int pos = viewHolder.getLayoutPosition();
                    // 主类实现点击事件
                    mOnItemClickLitener.onRefreshClickListener(pos, docTypeEntity.getDictId());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return docTypeList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView doctorTypeText;
        TextView doctorAllText;
        RecyclerView eachDoctorRecyclerView;
        RelativeLayout no_data_layout;

        public ViewHolder(View v) {
            super(v);
            doctorTypeText = (TextView) v.findViewById(R.id.doctorTypeText);
            doctorAllText = (TextView) v.findViewById(R.id.doctorAllText);
            eachDoctorRecyclerView = (RecyclerView) v.findViewById(R.id.eachDoctorRecyclerView);
            no_data_layout = (RelativeLayout) v.findViewById(R.id.no_data_layout);
            // Layout manager, animator and divider are set once per holder rather than per bind,
            // so decorations do not pile up on reuse. The 1 is the orientation argument, the value
            // of DividerItemDecoration.VERTICAL.
            eachDoctorRecyclerView.setLayoutManager(new LinearLayoutManager(ksdApplication.getApp(), LinearLayoutManager.HORIZONTAL, false));
            eachDoctorRecyclerView.setItemAnimator(new DefaultItemAnimator());
            eachDoctorRecyclerView.addItemDecoration(new DividerItemDecoration(
                    ksdApplication.getApp(), 1));
        }
    }
}
