/*
 * Feeds an ExpandableListView of family disease history: each group is one relative from the
 * father list, and its children are that relative's diseases. setData must run before the list
 * draws, because it supplies the Context that both view methods inflate with. It also sets the
 * number shown on the first group's badge. Group rows and child counts read from father, while
 * child row contents read from chilerd at the same group index, so the two lists are meant to line
 * up by position.
 */
package com.talvatia.app.adapter.healthplan;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.health.HealthDangerListBean;
import com.talvatia.app.utils.PrefUtilsData;

import java.util.ArrayList;
import java.util.List;

public class HealthDangerExListAdapter extends BaseExpandableListAdapter {

    /**
     * Both lists are public and are replaced wholesale by setData.
     */
    public List<HealthDangerListBean.DiseaseFamilyListBean> father = new ArrayList<>();
    public List<HealthDangerListBean.DiseaseFamilyListBean> chilerd = new ArrayList<>();
    private Context context ;
    /**
     * The number shown in the first group's icon, taken from setData's first argument.
     */
    private int size = 0;
    /**
     * A scratch source label, rebuilt on every getChildView call before use.
     */
    private String from ;

    public void setData(int i,List<HealthDangerListBean.DiseaseFamilyListBean> father,List<HealthDangerListBean.DiseaseFamilyListBean> chilerd,Context context){
        this.father = father;
        this.chilerd = chilerd ;
        this.context = context ;
        this.size = i ;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A null father list yields zero groups, so nothing else is asked for.
        return father == null ? 0 : father.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return father.get(groupPosition).getDiseases() == null ? 0 : father.get(groupPosition).getDiseases().size() ;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return father.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return father.get(groupPosition).getDiseases() ==null ? null: father.get(groupPosition).getDiseases().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, so a child id is unique only within its group.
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
        GroupHodler hodler = null;
        if (convertView == null){
            hodler = new GroupHodler() ;
            // Inflating with a null root means the item layout's own layout_ attributes are not
            // applied against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_health_danger_father,null);
            hodler.icon = convertView.findViewById(R.id.item_health_danger_father_icon);
            hodler.name = convertView.findViewById(R.id.item_health_danger_father_name);
            convertView.setTag(hodler);
        }else {
            hodler = (GroupHodler) convertView.getTag();
        }
        // Only the first group shows the badge with the size count. The others set it INVISIBLE,
        // which hides it but keeps its space in the row.
        if (groupPosition == 0){
            hodler.icon.setVisibility(View.VISIBLE);
            hodler.icon.setText(size+"");
        }else {
            hodler.icon.setVisibility(View.INVISIBLE);
        }
        String  relationNameType = father.get(groupPosition).getRelation()+"(家族病史)";

        // A relation such as "Father" becomes "Father(家族病史)" wrapped in <u> tags, so Html.fromHtml
        // renders it underlined.
        hodler.name.setText(Html.fromHtml("<u>"+relationNameType+"</u>"));

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildHodler hodler = null ;

        if (convertView == null){
            hodler = new ChildHodler() ;
            convertView = LayoutInflater.from(context).inflate(R.layout.item_health_danger_child,null);
            hodler.name = convertView.findViewById(R.id.item_health_danger_child_name);
            hodler.info = convertView.findViewById(R.id.item_health_danger_child_info);
            hodler.line = convertView.findViewById(R.id.item_health_danger_child_line);
            convertView.setTag(hodler);
        }else {
            hodler = (ChildHodler) convertView.getTag();
        }
        String s = chilerd.get(groupPosition).getDiseases().get(childPosition).getShowSourceText();
        // The source label follows the same rule as the abnormal-item list: "(本人录入)" for the
        // signed-in user's own manual or doctor entries, "(name录入)" for someone else's, and
        // "(source text)" for any other source.
        if (s.equals("手动输入")||s.equals("医生记录")){
            if (chilerd.get(groupPosition).getDiseases().get(childPosition).getCreateUserId().equals(PrefUtilsData.getUserId())){
                from = "(本人录入)" ;
            }else {
                from = "("+chilerd.get(groupPosition).getDiseases().get(childPosition).getCreateUserName()+"录入)" ;
            }
        }else {
            from = "("+chilerd.get(groupPosition).getDiseases().get(childPosition).getShowSourceText()+")";
        }


        hodler.name.setText(chilerd.get(groupPosition).getDiseases().get(childPosition).getShowDicName());
        // The info line is createTime without its last three characters, followed by the source
        // label. A createTime shorter than three characters throws here.
        hodler.info.setText(chilerd.get(groupPosition).getDiseases().get(childPosition).getCreateTime().substring(0,chilerd.get(groupPosition).getDiseases().get(childPosition).getCreateTime().length()-3)  + from);
        // The divider line appears only under the last disease of each group.
        if (childPosition == chilerd.get(groupPosition).getDiseases().size()-1){
            hodler.line.setVisibility(View.VISIBLE);
        }else
            hodler.line.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Disease rows are not selectable, so tapping one does not fire a child click.
        return false;
    }

    class GroupHodler{
        TextView icon ;
        TextView name ;
    }

    class ChildHodler{
        TextView name ;
        TextView info ;
        View line ;
    }

}
