/*
 * A BaseAdapter for pending family-member entries. Each row shows a photo, the name, and the
 * relation with the age, followed by a waiting panel or agree and refuse buttons, chosen by
 * fMType. Rows are inflated once and their views are cached in a ViewHolder stored on the row's
 * tag. Tapping agree pops a toast and reports the member's user id with type "2" through
 * CallBackAgreeAndRefuse. setCallBack must therefore be called before the user can tap agree.
 * setData swaps the list and redraws.
 */
package com.talvatia.app.adapter.homefriend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.friendchat.FamilyMemberListBean;
import com.talvatia.basic.utils.image.ImageControl;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.List;

public class FamilyHeadMemberAdapter extends BaseAdapter {

    private Context mContext;
    private List<FamilyMemberListBean.ListInfoBean> mHeadList;
    private CallBackAgreeAndRefuse callBackAgreeAndRefuse;

    public FamilyHeadMemberAdapter(Context mContext, List<FamilyMemberListBean.ListInfoBean> mHeadList) {
        this.mContext = mContext;
        this.mHeadList = mHeadList;
    }


    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are only reached while a list is
        // set.
        return mHeadList == null ? 0 : mHeadList.size();
    }


    @Override
    public Object getItem(int position) {
        return mHeadList.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // convertView is null only when there is no row to reuse. Only then is the layout inflated
        // and its views looked up, and on reuse the holder is read back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_family_member_health_title,
                    null);
            holder.vHeadImg = (ImageView) convertView
                    .findViewById(R.id.item_family_member_father_icon);
            holder.vFamilyMemberName = (TextView) convertView
                    .findViewById(R.id.item_family_member_father_name);
            holder.vMemberAgeAndRelation = (TextView) convertView.findViewById(R.id
                    .item_family_member_father_info);
            holder.vAgree = (TextView) convertView.findViewById(R.id.tv_agree);
            holder.vRefuse = (TextView) convertView.findViewById(R.id.tv_refuse);
            holder.vLinAgreeOrRefuse = (LinearLayout) convertView.findViewById(R.id.lin_agree_or_refuse);
            holder.vLinWaitAgree = (LinearLayout) convertView.findViewById(R.id.lin_wait_agree);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final FamilyMemberListBean.ListInfoBean listInfoBean = mHeadList.get(position);

        // Calling equals on the constant avoids an exception when fMType is null, and a null or
        // any other value shows the agree and refuse buttons.
        if ("0".equals(listInfoBean.getfMType())) {
            //查看他人是否通过申请,如果等待验证则显示等待
            holder.vLinWaitAgree.setVisibility(View.VISIBLE);
            holder.vLinAgreeOrRefuse.setVisibility(View.GONE);

        } else {
            //显示同意并拒绝
            holder.vLinWaitAgree.setVisibility(View.GONE);
            holder.vLinAgreeOrRefuse.setVisibility(View.VISIBLE);

        }
        ImageControl.getInstance().showImage(holder.vHeadImg, mHeadList.get(position).getPhotomiddle());
        holder.vFamilyMemberName.setText(listInfoBean.getUserName());
        // The label is the relation, two spaces, then the age followed by 岁.
        holder.vMemberAgeAndRelation.setText(listInfoBean.getRelationName() + "  " +
                listInfoBean.getAge() + "岁");

        holder.vAgree.requestFocus();
        holder.vRefuse.requestFocus();

        // New listeners are set on every bind and capture this position's bean, so a reused row
        // reports the member it now shows. The call throws NullPointerException if no callback has
        // been set.
        holder.vAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.popUpToast("点击了同意");
                callBackAgreeAndRefuse.agreeButton(listInfoBean.getUserId(), "2");
            }
        });
        holder.vRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.popUpToast("点击了拒绝");

            }
        });


        return convertView;
    }


    public void setData(List<FamilyMemberListBean.ListInfoBean> list) {

        // The list is kept by reference and is not copied, so later changes the caller makes to it
        // appear after the next notify.
        mHeadList = list;
        notifyDataSetChanged();
    }

    public void setCallBack(CallBackAgreeAndRefuse callBack) {
        callBackAgreeAndRefuse = callBack;
    }

    /**
     * Holds one row's looked-up views so that getView can skip findViewById when a row is reused.
     */
    class ViewHolder {
        ImageView vHeadImg;
        TextView vFamilyMemberName;
        TextView vMemberAgeAndRelation;
        TextView vAgree;
        TextView vRefuse;
        LinearLayout vLinAgreeOrRefuse, vLinWaitAgree;
        View vSpace;
    }

    /**
     * Receives the member's user id and a type code. The agree click passes "2".
     */
    public interface CallBackAgreeAndRefuse {
        void agreeButton(String fUserid, String fMtype);

        void refuseButton(String fUserid, String fMtype);

    }


}
