/*
 * Binds each abnormal-item bean to a numbered list row. Which getters it reads depends on whether
 * the item's groupItem is "diseasePersonal" (a personal disease record) or any other kind. Each
 * row gets four pieces of text: a name with an optional bracketed group suffix, a date followed by
 * a source label, an explanation line, and a unit.
 */
package com.talvatia.app.adapter.healthplan;

import android.content.Context;
import android.text.TextUtils;

import com.talvatia.app.R;
import com.talvatia.app.adapter.CommonAdapter;
import com.talvatia.app.adapter.ViewHolder;
import com.talvatia.app.bean.health.HealthDangerListBean;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;

import java.util.List;

public class HealthDangerAdapter extends CommonAdapter<HealthDangerListBean.AbnormalListBean> {


    /**
     * These are scratch values for the row being bound. Both branches of convert assign all five
     * before writing them to the views, so nothing carries over from the previous row.
     */
    private String name;
    private String date;
    private String groupString ;
    private String from ;
    private String show ;

    public HealthDangerAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }


    @Override
    public void setData(List<HealthDangerListBean.AbnormalListBean> mList) {
        super.setData(mList);
        // The list is redrawn right after the base class takes the new items, so callers need no
        // separate notify.
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, HealthDangerListBean.AbnormalListBean bean, int position) {
        // The row badge is 1-based: position 0 shows "1".
        holder.setText(R.id.item_health_danger_icon, (position+1)+"");
        if (!StringUtils.isEmpty(bean.getGroupItem())&&bean.getGroupItem().equals("diseasePersonal")){
            groupString ="(病史)";
            name = bean.getShowDicName();
            // This drops the last three characters of the creation time. A value shorter than
            // three characters makes substring throw.
            date = bean.getCreateTime().substring(0,bean.getCreateTime().length()-3);
            // Manually entered or doctor-recorded items say who entered them: "(本人录入)" when the
            // creator id matches the signed-in user's id, otherwise the creator's name plus "录入".
            // Any other source shows its own text in parentheses.
            if (bean.getShowSourceText().equals("手动输入")||bean.getShowSourceText().equals("医生记录")){
                if (bean.getCreateUserId().equals(PrefUtilsData.getUserId())){
                    from = "(本人录入)" ;
                }else {
                    from = "("+bean.getCreateUserName()+"录入)" ;
                }
            }else {
                from = "("+bean.getShowSourceText()+")";
            }
            show = "" ;
        }else {
            name = bean.getShowDicName_l() ;
            date = bean.getCreateTime_l().substring(0,bean.getCreateTime_l().length()-3);
            if (bean.getSourceText_l().equals("手动输入")||bean.getSourceText_l().equals("医生记录")){
                if (bean.getCreateUserId_l().equals(PrefUtilsData.getUserId())){
                    from = "(本人录入)" ;
                }else {
                    from = "("+bean.getCreateUserName_l()+"录入)" ;
                }
            }else {
                from = "("+bean.getSourceText_l()+")";
            }
            // Example: with _2 = "A" and _3 = "B", the explanation is "B" and "(A)" follows the
            // name. With only _2 set, the explanation is "A" and there is no suffix. With only _3
            // set, it is "B" and there is no suffix. With neither set, the explanation is empty.
            if (TextUtils.isEmpty(bean.getShowDicName_3())){
                groupString = "";
                if (TextUtils.isEmpty(bean.getShowDicName_2())){
                    show ="" ;
                }else {
                    show = bean.getShowDicName_2() ;
                }
            }else {
                if (TextUtils.isEmpty(bean.getShowDicName_2())){
                    show = bean.getShowDicName_3() ;
                    groupString ="";
                }else {
                    show = bean.getShowDicName_3() ;
                    groupString = "("+bean.getShowDicName_2()+")";
                }
            }
        }
        holder.setText(R.id.item_health_danger_name,name+groupString);
        holder.setText(R.id.item_health_danger_info,date+from);
        holder.setText(R.id.item_health_danger_explain,show);
        holder.setText(R.id.item_health_danger_unit,bean.getShowDicName_4());

    }
}
