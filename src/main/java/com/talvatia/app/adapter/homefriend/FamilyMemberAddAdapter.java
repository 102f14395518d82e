/*
 * Binds family members to an ExpandableListView: each member in father is one group row showing
 * photo, name, age, relation and a risk count. Every group gets the same child rows, built from
 * the shared danger data: one row per headChild entry, then one trailing row that hosts a nested
 * ExpandableListView driven by FamilyMemberAddChildAdapter when chilerd is non-empty. setData
 * swaps the members and setDangerData swaps the child data; both refresh the list. onGroupExpanded
 * and onGroupCollapsed keep the position marker that getGroupView uses to draw a group as open.
 */
package com.talvatia.app.adapter.homefriend;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.friendchat.FamilyMemberListBean;
import com.talvatia.app.bean.health.HealthDangerListBean;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.basic.utils.image.ImageControl;

import java.util.ArrayList;
import java.util.List;

public class FamilyMemberAddAdapter extends BaseExpandableListAdapter {
    /**
     * Members, one group each; replaced by reference in setData and may be null, which
     * getGroupCount treats as zero groups.
     */
    public List<FamilyMemberListBean.ListInfoBean> father = new ArrayList<>();
    /**
     * Family disease list; when non-empty it adds one extra child row at the end of every group.
     */
    public List<HealthDangerListBean.DiseaseFamilyListBean> chilerd = new ArrayList<>();
    /**
     * Abnormal entries; each becomes one child row, indexed directly by childPosition.
     */
    private List<HealthDangerListBean.AbnormalListBean> headChild;
    private Context context;
    /**
     * Position of the group last expanded, or -1 for none; only one is tracked, so after expanding
     * two groups only the later one is drawn as open.
     */
    private int position = -1;
    /**
     * name, date, from, show and groupString are scratch values set during each child bind and
     * then written to the views, so every branch must assign all of them or a previous row's text
     * carries over.
     */
    private String name;
    private String date;
    private String from;
    private String show;
    private String groupString;
    /**
     * Child adapter for the most recently bound trailing row; replaced with a new instance on
     * every bind.
     */
    private FamilyMemberAddChildAdapter adpter;
    private int abSize;
    /**
     * headChildCount and childCount are written by getChildrenCount and read by getChildView, so
     * getChildView assumes getChildrenCount ran first against the same data.
     */
    private int headChildCount;
    private int childCount;
    private int index = 1;

    public FamilyMemberAddAdapter(Context context) {
        this.context = context;
    }

    /**
     * Resets the expanded marker as well, since old positions do not match the new list.
     */
    public void setData(List<FamilyMemberListBean.ListInfoBean> father) {
        this.father = father;
        position = -1;
        notifyDataSetChanged();
    }

    /**
     * A null bean clears both child lists, so every group reports zero children; otherwise both
     * lists are read from the bean, and abSize requires getDiseaseFamilyList to be non-null here.
     */
    public void setDangerData(HealthDangerListBean dangerData) {
        if (null == dangerData) {
            this.chilerd = null;
            this.headChild = null;
        } else {
            this.chilerd = dangerData.getDiseaseFamilyList();
            abSize = this.chilerd.size();
            this.headChild = dangerData.getAbnormalList();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return father == null ? 0 : father.size();
    }

    /**
     * groupPosition is ignored, so every group has the same count: headChild size plus one when
     * chilerd is non-empty. For example, 3 abnormal entries and 2 family entries give 4.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int a;
        if (chilerd == null || chilerd.size() == 0) {
            a = 0;
        } else {
            a = 1;
        }
        if (headChild != null) {
            headChildCount = headChild.size();
        } else {
            headChildCount = 0;
        }
        childCount = a + headChildCount;
        return childCount;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return father.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupPosition;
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
    public void onGroupExpanded(int groupPosition) {
        position = groupPosition;
        super.onGroupExpanded(groupPosition);
    }

    /**
     * Collapsing a group other than the marked one leaves the marker in place.
     */
    @Override
    public void onGroupCollapsed(int groupPosition) {
        if (position == groupPosition) {
            position = -1;
        }
        super.onGroupCollapsed(groupPosition);
    }

    /**
     * Ids are plain positions, reported as stable.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Inflates the group row and caches its views in a holder on first use, then reuses the holder
     * from the tag on recycled rows.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHodler holder = null;
        if (convertView == null) {
            holder = new FamilyMemberAddAdapter.GroupHodler();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_family_member_health_father, null);
            holder.ll = convertView.findViewById(R.id.item_family_member_father_health_ll);
            holder.noTxt = convertView.findViewById(R.id.item_family_member_father_health_no_txt);
            holder.vArrow = convertView.findViewById(R.id.item_family_member_father_arrow);
            holder.icon = convertView.findViewById(R.id.item_family_member_father_icon);
            holder.name = convertView.findViewById(R.id.item_family_member_father_name);
            holder.info = convertView.findViewById(R.id.item_family_member_father_info);
            holder.num = convertView.findViewById(R.id.item_family_member_father_health_num);
            holder.lin_group = convertView.findViewById(R.id.lin_group);
            convertView.setTag(holder);
        } else {
            holder = (FamilyMemberAddAdapter.GroupHodler) convertView.getTag();
        }
        // Arrow and background are set in both branches so a recycled row does not keep another
        // group's open look.
        if (position == groupPosition) {
            holder.vArrow.setImageResource(R.mipmap.family_arrow_down);
            holder.lin_group.setBackgroundResource(R.color.color_fa);
        } else {
            holder.vArrow.setImageResource(R.mipmap.family_arrow_right);
            holder.lin_group.setBackgroundResource(R.color.white);
        }
        int a = father.get(groupPosition).getRiskNum();
        int myInfo = father.get(groupPosition).getIsMyInfo();
        ImageControl.getInstance().showImage(holder.icon, father.get(groupPosition).getPhotomiddle());
        // Display name chosen by AppUtils from certification state, real name, alias and user
        // name; only used for other members.
        String name1 = AppUtils.isRealName_Remarks_Nickname(father.get(groupPosition).getCertState()
                , father.get(groupPosition).getName()
                , father.get(groupPosition).getAliasName()
                , father.get(groupPosition).getUserName());
        // isMyInfo 1 marks the current user's own record: age alone and the raw name as 我(name);
        // anyone else shows relation plus age and the chosen display name.
        if (myInfo == 1) {
            holder.info.setText(father.get(groupPosition).getAge() + "岁");
            holder.name.setText("我(" + father.get(groupPosition).getName() + ")");
        } else {
            holder.info.setText(father.get(groupPosition).getRelationName() + "  " + father.get(groupPosition).getAge() + "岁");
            holder.name.setText(name1);
        }
        // A risk count of 0 hides the count layout and shows the no-risk text instead.
        if (a == 0) {
            holder.ll.setVisibility(View.GONE);
            holder.noTxt.setVisibility(View.VISIBLE);
        } else {
            holder.ll.setVisibility(View.VISIBLE);
            holder.noTxt.setVisibility(View.GONE);
        }
        // The count is underlined through Html markup.
        holder.num.setText(Html.fromHtml("<u>" + a + "</u>"));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHodler holder = null;
        if (convertView == null) {
            holder = new FamilyMemberAddAdapter.ChildHodler();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_family_member_health_child, null);
            holder.childLayout = convertView.findViewById(R.id.item_family_member_health_child_rl);
            holder.childListview = convertView.findViewById(R.id.item_family_member_health_child_listview);
            holder.iconText = convertView.findViewById(R.id.item_family_member_child_icon);
            holder.name = convertView.findViewById(R.id.item_family_member_child_name);
            holder.info = convertView.findViewById(R.id.item_family_member_child_info);
            holder.explain = convertView.findViewById(R.id.item_family_member_child_explain);
            holder.unit = convertView.findViewById(R.id.item_family_member_child_unit);
            convertView.setTag(holder);
        } else {
            holder = (FamilyMemberAddAdapter.ChildHodler) convertView.getTag();
        }
        if (chilerd != null && chilerd.size() != 0) {
            // The last row is the nested family-history list; every row before it indexes
            // headChild directly. This only holds while childCount equals headChild.size() + 1.
            if (childPosition == childCount - 1) {
                holder.childLayout.setVisibility(View.GONE);
                holder.childListview.setVisibility(View.VISIBLE);
                // The badge number continues after the headChild rows. For example, with
                // headChildCount = 3 it shows 4.
                int i = headChildCount + 1;
                // A fresh adapter is set on the nested list on each bind, then filled with the
                // same family list for both of its lists and this member's user id.
                adpter = new FamilyMemberAddChildAdapter();
                holder.childListview.setAdapter(adpter);
                adpter.setData(chilerd, chilerd, context, father.get(groupPosition).getUserId());
                int groupCount = holder.childListview.getCount();
                // Expands each nested group so its diseases show without a tap.
                for (int j = 0; j < groupCount; j++) {
                    holder.childListview.expandGroup(j);
                }
                // Returning true consumes the click, so the nested groups cannot be collapsed.
                holder.childListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        return true;
                    }
                });
                holder.iconText.setText(i + "");
            } else {
                holder.childLayout.setVisibility(View.VISIBLE);
                holder.childListview.setVisibility(View.GONE);
                // "diseasePersonal" entries read the unsuffixed getters and get a fixed "(病史)"
                // tag; any other entry reads the "_l" getters and builds its text from dic names 2
                // and 3. getGroupItem must be non-null for equals.
                if (headChild.get(childPosition).getGroupItem().equals("diseasePersonal")) {
                    groupString = "(病史)";
                    name = headChild.get(childPosition).getShowDicName();
                    // Drops the last three characters of the creation time; a 19-character string
                    // keeps its first 16. The string must have at least three characters or
                    // substring throws.
                    date = headChild.get(childPosition).getCreateTime().substring(0, headChild.get(childPosition).getCreateTime().length() - 3);
                    // For manual or doctor-recorded sources the entrant is named: "(本人录入)" when
                    // the creator id matches this member's user id, otherwise the creator's name
                    // plus 录入; any other source text is shown in parentheses.
                    if (headChild.get(childPosition).getShowSourceText().equals("手动输入") || headChild.get(childPosition).getShowSourceText().equals("医生记录")) {
                        if (headChild.get(childPosition).getCreateUserId().equals(father.get(groupPosition).getUserId())) {
                            from = "(本人录入)";
                        } else {
                            from = "(" + headChild.get(childPosition).getCreateUserName() + "录入)";
                        }
                    } else {
                        from = "(" + headChild.get(childPosition).getShowSourceText() + ")";
                    }
                    show = "";
                } else {
                    name = headChild.get(childPosition).getShowDicName_l();
                    date = headChild.get(childPosition).getCreateTime_l().substring(0, headChild.get(childPosition).getCreateTime_l().length() - 3);
                    if (headChild.get(childPosition).getSourceText_l().equals("手动输入") || headChild.get(childPosition).getSourceText_l().equals("医生记录")) {
                        if (headChild.get(childPosition).getCreateUserId_l().equals(father.get(groupPosition).getUserId())) {
                            from = "(本人录入)";
                        } else {
                            from = "(" + headChild.get(childPosition).getCreateUserName_l() + "录入)";
                        }
                    } else {
                        from = "(" + headChild.get(childPosition).getSourceText_l() + ")";
                    }
                    // Both dic names empty: nothing extra. Only dic name 2: it goes to the explain
                    // text. Only dic name 3: it goes to the explain text. Both: dic name 3 is the
                    // explain text and dic name 2 is appended to the name, so name "X", 2 "B", 3
                    // "A" shows "X(B)" and "A".
                    if (TextUtils.isEmpty(headChild.get(childPosition).getShowDicName_3())) {
                        if (TextUtils.isEmpty(headChild.get(childPosition).getShowDicName_2())) {
                            show = "";
                            groupString = "";
                        } else {
                            show = headChild.get(childPosition).getShowDicName_2();
                            groupString = "";
                        }
                    } else {
                        if (TextUtils.isEmpty(headChild.get(childPosition).getShowDicName_2())) {
                            show = headChild.get(childPosition).getShowDicName_3();
                            groupString = "";
                        } else {
                            show = headChild.get(childPosition).getShowDicName_3();
                            groupString = "(" + headChild.get(childPosition).getShowDicName_2() + ")";
                        }
                    }
                }
                // Abnormal rows are numbered from 1, and the trailing family row continues the
                // count.
                holder.iconText.setText(childPosition + 1 + "");
                holder.name.setText(name + groupString);
                holder.info.setText(date + from);
                holder.explain.setText(show);
                // Unit comes from dic name 4 for both kinds of entry.
                holder.unit.setText(headChild.get(childPosition).getShowDicName_4());
            }
        } else {
            // No family list: every child row is an abnormal-list row and the nested list stays
            // hidden.
            holder.childLayout.setVisibility(View.VISIBLE);
            holder.childListview.setVisibility(View.GONE);
            // As in the branch above, past-history rows clear show, so the explain text does not
            // keep a value an earlier bind left in the field.
            if (headChild.get(childPosition).getGroupItem().equals("diseasePersonal")) {
                groupString = "(病史)";
                name = headChild.get(childPosition).getShowDicName();
                date = headChild.get(childPosition).getCreateTime().substring(0, headChild.get(childPosition).getCreateTime().length() - 3);
                if (headChild.get(childPosition).getShowSourceText().equals("手动输入") || headChild.get(childPosition).getShowSourceText().equals("医生记录")) {
                    if (headChild.get(childPosition).getCreateUserId().equals(father.get(groupPosition).getUserId())) {
                        from = "(本人录入)";
                    } else {
                        from = "(" + headChild.get(childPosition).getCreateUserName() + "录入)";
                    }
                } else {
                    from = "(" + headChild.get(childPosition).getShowSourceText() + ")";
                }
                show = "";
            } else {
                name = headChild.get(childPosition).getShowDicName_l();
                date = headChild.get(childPosition).getCreateTime_l().substring(0, headChild.get(childPosition).getCreateTime_l().length() - 3);
                if (headChild.get(childPosition).getSourceText_l().equals("手动输入") || headChild.get(childPosition).getSourceText_l().equals("医生记录")) {
                    if (headChild.get(childPosition).getCreateUserId_l().equals(father.get(groupPosition).getUserId())) {
                        from = "(本人录入)";
                    } else {
                        from = "(" + headChild.get(childPosition).getCreateUserName_l() + "录入)";
                    }
                } else {
                    from = "(" + headChild.get(childPosition).getSourceText_l() + ")";
                }
                if (TextUtils.isEmpty(headChild.get(childPosition).getShowDicName_3())) {
                    if (TextUtils.isEmpty(headChild.get(childPosition).getShowDicName_2())) {
                        show = "";
                        groupString = "";
                    } else {
                        show = headChild.get(childPosition).getShowDicName_2();
                        groupString = "";
                    }
                } else {
                    if (TextUtils.isEmpty(headChild.get(childPosition).getShowDicName_2())) {
                        show = headChild.get(childPosition).getShowDicName_3();
                        groupString = "";
                    } else {
                        show = headChild.get(childPosition).getShowDicName_3();
                        groupString = "(" + headChild.get(childPosition).getShowDicName_2() + ")";
                    }
                }
            }
            holder.iconText.setText(childPosition + 1 + "");
            holder.name.setText(name + groupString);
            holder.info.setText(date + from);
            holder.explain.setText(show);
            holder.unit.setText(headChild.get(childPosition).getShowDicName_4());
        }
        return convertView;
    }

    /**
     * Child rows do not take selection.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Holds views looked up once per inflated group row and stored in the row's tag.
     */
    class GroupHodler {
        View vDividerLine;
        TextView vWeek;
        RelativeLayout vReLayout;
        LinearLayout ll;
        LinearLayout lin_group;
        TextView noTxt;
        ImageView vArrow;
        TextView name;
        TextView info;
        ImageView icon;
        TextView num;
    }

    class ChildHodler {
        ExpandableListView childListview;
        RelativeLayout childLayout;
        TextView iconText;
        TextView name;
        TextView info;
        TextView explain;
        TextView unit;
    }
}
