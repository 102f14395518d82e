/*
 * Drives the nested family-history list inside the trailing child row of FamilyMemberAddAdapter.
 * Each DiseaseFamilyListBean is one group labelled with its relation and "(家族病史)", and each of its
 * diseases is a child row with name, trimmed creation time and who entered it. Group count and
 * getChild read father while getChildView reads chilerd at the same indexes, so both lists must
 * line up; the parent passes the same list for both.
 */
package com.talvatia.app.adapter.homefriend;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.health.HealthDangerListBean;
import com.talvatia.app.utils.PrefUtilsData;

import java.util.ArrayList;
import java.util.List;

public class FamilyMemberAddChildAdapter extends BaseExpandableListAdapter {
    public List<HealthDangerListBean.DiseaseFamilyListBean> father = new ArrayList<>();
    public List<HealthDangerListBean.DiseaseFamilyListBean> chilerd = new ArrayList<>();
    private Context context;
    private String from;
    private String userId;

    /**
     * Has no constructor arguments, so this must run before any row is built: the inflater is
     * taken from the context stored here.
     */
    public void setData(List<HealthDangerListBean.DiseaseFamilyListBean> father, List<HealthDangerListBean.DiseaseFamilyListBean> chilerd, Context context, String userId) {
        this.father = father;
        this.chilerd = chilerd;
        this.context = context;
        this.userId = userId;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return father == null ? 0 : father.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null disease list gives zero children for that group.
        return father.get(groupPosition).getDiseases() == null ? 0 : father.get(groupPosition).getDiseases().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return father.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return father.get(groupPosition).getDiseases() == null ? null : father.get(groupPosition).getDiseases().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHodler holder = null;
        if (convertView == null) {
            holder = new GroupHodler();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_family_member_health_child_father, null);

            holder.name = convertView.findViewById(R.id.item_family_member_child_father_name);
            convertView.setTag(holder);
        } else {
            holder = (GroupHodler) convertView.getTag();
        }
        // Underlined label made of the relation plus "(家族病史)".
        String date = father.get(groupPosition).getRelation() + "(家族病史)";
        holder.name.setText(Html.fromHtml("<u>" + date + "</u>"));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHodler holder = null;
        if (convertView == null) {
            holder = new ChildHodler();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_family_member_health_child_child, null);
            holder.name = convertView.findViewById(R.id.item_family_member_child_child_name);
            holder.info = convertView.findViewById(R.id.item_family_member_child_child_info);
            convertView.setTag(holder);
        } else {
            holder = (ChildHodler) convertView.getTag();
        }
        if (chilerd.get(groupPosition).getDiseases().get(childPosition).getCreateUserId().equals(PrefUtilsData.getUserId())) {
            from = "(本人录入)";
        } else {
            from = "(" + chilerd.get(groupPosition).getDiseases().get(childPosition).getCreateUserName() + "录入)";
        }
        // Attribution: a manual or doctor source credits "(本人录入)" when the creator id equals the
        // userId given to setData, otherwise the creator's name; any other source shows its text
        // in parentheses.
        if (chilerd.get(groupPosition).getDiseases().get(childPosition).getShowSourceText().equals("手动输入") || chilerd.get(groupPosition).getDiseases().get(childPosition).getShowSourceText().equals("医生记录")) {
            if (chilerd.get(groupPosition).getDiseases().get(childPosition).getCreateUserId().equals(userId)) {
                from = "(本人录入)";
            } else {
                from = "(" + chilerd.get(groupPosition).getDiseases().get(childPosition).getCreateUserName() + "录入)";
            }
        } else {
            from = "(" + chilerd.get(groupPosition).getDiseases().get(childPosition).getShowSourceText() + ")";
        }
        holder.name.setText(chilerd.get(groupPosition).getDiseases().get(childPosition).getShowDicName());
        // Creation time loses its last three characters before the attribution is appended; it
        // must be at least three characters long.
        holder.info.setText(chilerd.get(groupPosition).getDiseases().get(childPosition).getCreateTime().substring(0, chilerd.get(groupPosition).getDiseases().get(childPosition).getCreateTime().length() -
                3) + from);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    class GroupHodler {
        LinearLayout vLin;
        View vDividerLine;
        TextView vWeek;
        RelativeLayout vReLayout;
        ImageView vArrow;
        TextView name;
        TextView vDateTxt;
        TextView vFirstContent;
        TextView vSecondContent;
    }

    class ChildHodler {
        View vLineStart;
        View vLineEnd;
        View vLineMin;
        ImageView vImg;
        View vLine4;
        TextView name;
        TextView info;
    }
}
