/*
 * Renders a two-level expandable health-plan timeline. Each group row is a Wyw_Health_Plan day
 * showing its date, weekday, message count and task summary. Each child row is one ResultBean from
 * that day's getList(), shown with a status icon and connector lines. Views are recycled through
 * tagged holders, so any view property a branch leaves unset keeps the value from the previously
 * bound item. The position field links the expand and collapse callbacks to getGroupView, which
 * draws the up arrow only on the recorded group.
 */
package com.talvatia.app.adapter.healthplan;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.clouddoctor.Wyw_Health_Plan;
import com.talvatia.app.bean.clouddoctor.Wyw_Health_Plan1;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;

import java.util.Date;
import java.util.List;

public class Health_Plan_Adapter extends BaseExpandableListAdapter {
    /**
     * These colors are resolved once in the constructor. greenColor colors the completed-task
     * summary and normalColor the pending one.
     */
    private int greenColor;
    private int yellowColor;
    private int normalColor;
    private LayoutInflater inflater;
    private List<Wyw_Health_Plan> mFirstBean;
    private Context mContext;
    private List<Wyw_Health_Plan1.ResultBean> mSecondBean;
    /**
     * These hold the previous group's raw date plus its month and year forms. Each getGroupView
     * for a group after the first refreshes them, and they keep whatever the last such call left.
     */
    private String lastYearClause = "";
    private String lastMonthClause = "";
    private Wyw_Health_Plan groupBeanLast;
    private String year_last = "";
    private String month_last = "";
    private String year1_last = "";

    /**
     * The listener stored by setCallBack.
     */
    private OnGroupItemClick itemClick;

    public Health_Plan_Adapter(Context context, List<Wyw_Health_Plan> firstList){
        this.inflater = LayoutInflater.from(context);
        yellowColor = context.getResources().getColor(R.color.orange_color_text);
        greenColor = context.getResources().getColor(R.color.color_text_nomal);
        normalColor = context.getResources().getColor(R.color.txt_message_content);
        this.mFirstBean = firstList;
        this.mContext = context;
    }
    @Override
    public int getGroupCount() {
        // A null list yields no groups. The other accessors assume mFirstBean is non-null once
        // groups exist.
        if (mFirstBean == null) return 0;
        return mFirstBean.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group's getList() supplies its children, and a null list counts as none.
        return mFirstBean.get(groupPosition).getList() == null ? 0 : mFirstBean.get(groupPosition).getList().size();
    }

    @Override
    public Wyw_Health_Plan getGroup(int groupPosition) {
        return mFirstBean.get(groupPosition);
    }

    @Override
    public Wyw_Health_Plan1.ResultBean getChild(int groupPosition, int childPosition) {
        // Returns null when the group has no child list.
        return mFirstBean.get(groupPosition).getList() ==null ? null: mFirstBean.get(groupPosition).getList().get(childPosition);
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
        GroupHodler hodler = null ;
        if (convertView == null){
            // Inflating with a null root means the item layout's own layout_ attributes are not
            // applied against the list.
            convertView = inflater.inflate(R.layout.adapter_item_healthplan,null);
            hodler = new GroupHodler() ;
            hodler.vYearTxt = (TextView) convertView.findViewById(R.id.tv_year_month);
            hodler.vDateTxt =(TextView) convertView.findViewById(R.id.txt_date);
            hodler.vFirstContent = (TextView) convertView.findViewById(R.id.txt_content_first);
            hodler.vSecondContent = (TextView) convertView.findViewById(R.id.txt_content_second);
            hodler.vArrow = (ImageView) convertView.findViewById(R.id.iv_arrow_img);
            hodler.vReLayout = (RelativeLayout) convertView.findViewById(R.id.re_layout);
            hodler.vWeek = (TextView) convertView.findViewById(R.id.week1);
            hodler.vLin = (LinearLayout) convertView.findViewById(R.id.lin1);
            hodler.vDividerLine = convertView.findViewById(R.id.group_divider_line);
            convertView.setTag(hodler);
        }else {
            hodler = (GroupHodler) convertView.getTag();
        }
        /**
         * 添加时间等标签
         */
        final Wyw_Health_Plan groupBean = mFirstBean.get(groupPosition);
        // The first group has no predecessor, so the previous-day fields are refreshed only from
        // position 1 on.
        if (groupPosition >0){
            groupBeanLast = mFirstBean.get(groupPosition - 1);
            year_last = groupBeanLast.getRq();
            month_last = TimeUtils.formatDateMM1(year_last);
            year1_last = TimeUtils.formatDateyy1(year_last);
        }
        String rqTime = groupBean.getRq();
        String messagedone = groupBean.getMessagedone();
        String ndexpird = groupBean.getNdexpird();
        String otherdone = groupBean.getOtherdone();
        String othernd = groupBean.getOthernd();

        // The date block runs only for a non-empty rq. Otherwise the recycled row keeps its
        // previous date, weekday, header and divider state.
        if(!StringUtils.isEmpty(rqTime)){
            /**
             * 设置年月日数据
             */
            boolean titleAcuur = groupBean.isTitleAcuur();
            boolean showLine = groupBean.isShowLine();
            // The bean's flags decide visibility: titleAcuur shows or hides the lin1 header block,
            // and showLine shows or hides the divider under the group.
            if (titleAcuur){
                hodler.vLin.setVisibility(View.VISIBLE);
            }else {
                hodler.vLin.setVisibility(View.GONE);
            }
            if (showLine){
                hodler.vDividerLine.setVisibility(View.VISIBLE);
            }else {
                hodler.vDividerLine.setVisibility(View.GONE);
            }

            hodler.vYearTxt.setText(TimeUtils.formatDateMM(rqTime));


            /**
             * 设置日期显示
             */
            if (rqTime.equals(TimeUtils.formatDateMonitorRequestendTime(new Date()))) {
                hodler.vDateTxt.setTextColor(mContext.getResources().getColor(R.color.blue));
            } else {
                hodler.vDateTxt.setTextColor(mContext.getResources().getColor(R.color.appoint_time_txt));
            }
            hodler.vDateTxt.setText(TimeUtils.formatDateDD1(rqTime));
            hodler.vWeek.setText(TimeUtils.showWeek4(rqTime));
        }
        /**
         * 添加消息数
         */
        if (!StringUtils.isEmpty(messagedone)) {
            if (!messagedone.equals("0")){
                hodler.vSecondContent.setVisibility(View.VISIBLE);
                hodler.vSecondContent.setText("有"+messagedone+"条消息");
            }else {
                hodler.vSecondContent.setVisibility(View.GONE);
            }
            // There are four cases for done and pending counts. Both "0" hides the task line. Only
            // pending uses normalColor. Only done uses greenColor, as in "已完成3个健康计划任务". Both
            // non-zero shows the pending text in normalColor.
            if (otherdone.equals("0")&&othernd.equals("0")){
                hodler.vFirstContent.setVisibility(View.GONE);
            }else if (otherdone.equals("0")&&!othernd.equals("0")){
                hodler.vFirstContent.setVisibility(View.VISIBLE);
                hodler.vFirstContent.setTextColor(normalColor);
                // Example: othernd "3" with ndexpird "0" gives "3件事情待处理" with a red "(已过期)"
                // suffix, while ndexpird "1" gives the plain text. For any other ndexpird value
                // the text is not set, and the recycled view keeps its old text.
                if (ndexpird.equals("0")) {
                    hodler.vFirstContent.setText(Html.fromHtml(othernd + "件事情待处理<font color='#ff0000'>(已过期)</font>"));
                } else if (ndexpird.equals("1")) {
                    hodler.vFirstContent.setText(othernd + "件事情待处理");
                }
            }else if (!otherdone.equals("0")&&othernd.equals("0")){
                hodler.vFirstContent.setVisibility(View.VISIBLE);
                hodler.vFirstContent.setText("已完成"+otherdone+"个健康计划任务");
                hodler.vFirstContent.setTextColor(greenColor);
            }else {
                hodler.vFirstContent.setVisibility(View.VISIBLE);
                hodler.vFirstContent.setTextColor(normalColor);
                if (ndexpird.equals("0")) {
                    hodler.vFirstContent.setText(Html.fromHtml(othernd + "件事情待处理<font color='#ff0000'>(已过期)</font>"));
                } else if (ndexpird.equals("1")) {
                    hodler.vFirstContent.setText(Html.fromHtml(othernd + "件事情待处理"));
                }
            }
        }
        /**
         * 图片的朝向
         */


        if (position == groupPosition){
            hodler.vArrow.setImageResource(R.drawable.arrow_up_green);
        }else {
            hodler.vArrow.setImageResource(R.mipmap.arrow_plan_down);
        }
        // Attaching a listener makes the year label clickable, so taps on it are handled here and
        // only logged instead of reaching the group row.
        hodler.vYearTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("子控件消费了事件","111111111111111");
            }
        });



        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHodler hodler = null ;

        if (convertView == null){
            convertView = inflater.inflate(R.layout.adapter_item_second_list,null);
            hodler = new ChildHodler();
            hodler.vSecondContent = (TextView) convertView.findViewById(R.id.txt_content_second);
            hodler.vLineStart = convertView.findViewById(R.id.line1);
            hodler.vLineEnd = convertView.findViewById(R.id.line2);
            hodler.vLineMin = convertView.findViewById(R.id.line3);
            hodler.vImg = (ImageView) convertView.findViewById(R.id.iv_img);
            hodler.vLine4 = convertView.findViewById(R.id.line4);
            convertView.setTag(hodler);
        }else {
            hodler = (ChildHodler) convertView.getTag();
        }

        // This runs only for groups whose getChildrenCount was positive, which requires a non-null
        // list.
        List<Wyw_Health_Plan1.ResultBean> secondBeans = mFirstBean.get(groupPosition).getList();
        Wyw_Health_Plan1.ResultBean secondBean = secondBeans.get(childPosition);

        boolean showLine = mFirstBean.get(groupPosition).isShowLine();
        String type = secondBean.getType();
        String taskState = secondBean.getTaskState();
        String ndexpird = secondBean.getNdexpird();
        // In groups with several children, the first child shows only the start line and middle
        // children only the middle line. Last children always show the end and middle lines, and
        // add line4 unless the group is the final one or its showLine is false.
        if (secondBeans !=null&&secondBeans.size() >1){
            if (childPosition ==0){
                hodler.vLineStart.setVisibility(View.VISIBLE);
                hodler.vLineEnd.setVisibility(View.GONE);
                hodler.vLine4.setVisibility(View.GONE);
                hodler.vLineMin.setVisibility(View.GONE);
            }
            else if (childPosition == secondBeans.size() - 1 && groupPosition == mFirstBean.size() - 1)
            {
                hodler.vLineStart.setVisibility(View.GONE);
                hodler.vLineEnd.setVisibility(View.VISIBLE);
                hodler.vLine4.setVisibility(View.GONE);
                hodler.vLineMin.setVisibility(View.VISIBLE);
            } else if ((!showLine) && childPosition == secondBeans.size() - 1) {
                hodler.vLineStart.setVisibility(View.GONE);
                hodler.vLineEnd.setVisibility(View.VISIBLE);
                hodler.vLine4.setVisibility(View.GONE);
                hodler.vLineMin.setVisibility(View.VISIBLE);
            } else if(childPosition == secondBeans.size() - 1){
                hodler.vLineStart.setVisibility(View.GONE);
                hodler.vLineEnd.setVisibility(View.VISIBLE);
                hodler.vLine4.setVisibility(View.VISIBLE);
                hodler.vLineMin.setVisibility(View.VISIBLE);
            } else {
                hodler.vLineStart.setVisibility(View.GONE);
                hodler.vLineEnd.setVisibility(View.GONE);
                hodler.vLine4.setVisibility(View.GONE);
                hodler.vLineMin.setVisibility(View.VISIBLE);
            }
        }else {
            // A single child follows the same last-child rules but never shows the start line. For
            // example, the lone child of a non-final group with showLine true shows end, middle
            // and line4.
            if (childPosition == secondBeans.size() - 1 && groupPosition == mFirstBean.size() - 1)
            {
                hodler.vLineStart.setVisibility(View.GONE);
                hodler.vLineEnd.setVisibility(View.VISIBLE);
                hodler.vLine4.setVisibility(View.GONE);
                hodler.vLineMin.setVisibility(View.VISIBLE);
            } else if ((!showLine) && childPosition == secondBeans.size() - 1) {
                hodler.vLineStart.setVisibility(View.GONE);
                hodler.vLineEnd.setVisibility(View.VISIBLE);
                hodler.vLine4.setVisibility(View.GONE);
                hodler.vLineMin.setVisibility(View.VISIBLE);
            }else {
                hodler.vLineStart.setVisibility(View.GONE);
                hodler.vLineEnd.setVisibility(View.VISIBLE);
                hodler.vLine4.setVisibility(View.VISIBLE);
                hodler.vLineMin.setVisibility(View.VISIBLE);
            }
        }
        /**
         * 判断logo图标并设置
         */
        if (type.equals("2")){
            hodler.vImg.setImageResource(R.mipmap.doctor_message);
        }else if (type.equals("1")){
            if (taskState.equals("2")){
                hodler.vImg.setImageResource(R.mipmap.plan_detail_finish);
            }else if (taskState.equals("1")){
                if (ndexpird.equals("1")) {
                    hodler.vImg.setImageResource(R.mipmap.plan_detail1);
                } else if (ndexpird.equals("0")) {
                    hodler.vImg.setImageResource(R.mipmap.plan_detail_out);
                } else {
                    hodler.vImg.setImageResource(R.mipmap.plan_detail);
                }
            }else {
                hodler.vImg.setImageResource(R.mipmap.plan_detail);
            }
        }else {
            hodler.vImg.setImageResource(R.mipmap.plan_detail);
        }
        hodler.vSecondContent.setText(secondBeans.get(childPosition).getContent());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are selectable, so the list reports child clicks.
        return true;
    }


    public interface OnGroupItemClick{
        void CallBackGroupData(int groupPosition);
    }
    @Override
    public void onGroupExpanded(int groupPosition) {
        // Records the newly expanded group for the arrow in getGroupView. This overwrites any
        // earlier record.
        position = groupPosition;
        super.onGroupExpanded(groupPosition);
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        // The record is cleared to -1 only when the recorded group itself collapses. Collapsing
        // any other group leaves it unchanged.
        if (position == groupPosition){
            position = -1;
        }
        super.onGroupCollapsed(groupPosition);
    }



    public void setCallBack(OnGroupItemClick mCallBack){
        this.itemClick = mCallBack;
    }

    /**
     * This swaps the list without notifying, so the caller must call notifyDataSetChanged for the
     * rows to redraw.
     */
    public void setData(List<Wyw_Health_Plan> mFirstBean){
        this.mFirstBean = mFirstBean;
    }

    class GroupHodler{
        TextView vYearTxt;
        TextView vDateTxt;
        TextView vFirstContent;
        TextView vSecondContent;
        ImageView vArrow;
        RelativeLayout vReLayout;
        TextView vWeek;
        LinearLayout vLin;
        View vDividerLine;
    }
    class ChildHodler{
        TextView vSecondContent;
        View  vLineStart;
        View vLine4;
        View  vLineEnd;
        View  vLineMin;
        ImageView vImg;
    }

    /**
     * The group that shows the up arrow. A value of -1 means none is recorded.
     */
    private int position = -1;

    /**
     * 这里无用
     */
    class ThreeLevelAdapter extends BaseExpandableListAdapter {

        /**
         * Fixed at construction: the outer group and child this nested adapter was built for.
         */
        private int mFatherGroupPosition;
        private int mChildGroupPosition;

        public ThreeLevelAdapter(int fatherGroupPosition, int mChildGroupPosition) {
            this.mFatherGroupPosition = fatherGroupPosition;
            this.mChildGroupPosition = mChildGroupPosition;
        }

        @Override
        public int getGroupCount() {
            return 1;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            // There is one group, so groupPosition is 0 and this returns the outer adapter's child
            // 0 of mFatherGroupPosition, or null when that group has no list.
            return Health_Plan_Adapter.this.getChild(mFatherGroupPosition, groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            return null;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return null;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }
}
