/*
 * Drives an expandable list of exercise history, where each group is one day's record with its
 * totals and each child is one sport session from that record's child list. updateList swaps in a
 * new list by reference and refreshes. Group headers show year and month labels only where these
 * change from the previous group. Headers also switch their colors and arrow icon with the
 * expanded state. Group and child rows both format minute totals through minuteText.
 */
package com.talvatia.app.adapter.monitor;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.monitor.Cl_HealthMonitorHistoryEntity;
import com.talvatia.app.bean.monitor.Cl_HealthMonitorHistoryEntityChildList;
import com.talvatia.app.utils.TimeUtils;

import java.util.List;

public class Ly_HealthMonitorInputHistoryRunAdapter extends BaseExpandableListAdapter {
  private Context mContext;
  private List<Cl_HealthMonitorHistoryEntity> list;

  public Ly_HealthMonitorInputHistoryRunAdapter(Context mContext, List<Cl_HealthMonitorHistoryEntity> list) {
    this.mContext = mContext;
    this.list = list;
  }

  /**
   * Replaces the list reference rather than copying it, so later changes to the passed list show
   * up on the next refresh.
   */
  public void updateList(List<Cl_HealthMonitorHistoryEntity> list){
    this.list = list;
    notifyDataSetChanged();
  }
  @Override
  public int getGroupCount() {
    // A null list counts as zero groups; the other lookups read the list without this check.
    if (list == null)
      return 0;
    return list.size();
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    // A group with no child list has zero children.
    return list.get(groupPosition).getChildList() == null ? 0 : list.get(groupPosition).getChildList().size();
  }

  @Override
  public Cl_HealthMonitorHistoryEntity getGroup(int groupPosition) {
    return list.get(groupPosition);
  }

  @Override
  public Cl_HealthMonitorHistoryEntityChildList getChild(int groupPosition, int childPosition) {
    // Returns null when the group has no child list; an index past the end of an existing child
    // list throws.
    return list.get(groupPosition).getChildList() == null ? null: list.get(groupPosition).getChildList().get(childPosition);
  }

  @Override
  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    // Child ids are plain positions, so the same id repeats across groups.
    return childPosition;
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    ViewGroupHolder holder = null;
    if (convertView == null) {
      holder = new ViewGroupHolder();
      convertView = LayoutInflater.from(mContext).inflate(R.layout.ly_healthmonitorhistory, null);
      holder.text_months = (TextView) convertView.findViewById(R.id.text_months);
      holder.top_time_year = (TextView) convertView.findViewById(R.id.top_time_year);
      holder.tv_tiem = (TextView) convertView.findViewById(R.id.tv_tiem);
      holder.tv_type_lookrecord_head_2 = (TextView) convertView.findViewById(R.id.tv_type_lookrecord_head_2);
      holder.tv_time_lookrecord_head1 = (TextView) convertView.findViewById(R.id.tv_time_lookrecord_head1);
      holder.top_time_line_s = convertView.findViewById(R.id.top_time_line_s);
      holder.iv_logo_risk_circle = (ImageView) convertView.findViewById(R.id.iv_logo_risk_circle);
      holder.bottom_time_line_s = convertView.findViewById(R.id.bottom_time_line_s);
      holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
      holder.item_health_plan_s_head_layout = (LinearLayout) convertView.findViewById(R.id.item_health_plan_s_head_layout);
      convertView.setTag(holder);
    } else {
      holder = (ViewGroupHolder) convertView.getTag();
    }
    Cl_HealthMonitorHistoryEntity entity = list.get(groupPosition);

    // The group's measure time is split on '-', with part 0 as the year, part 1 as the month and
    // part 2 as the day, giving labels shaped like "MM月" and "MM月dd日".
    String times[] = entity.getMeasureTime().split("-");
    holder.top_time_year.setText(times[0]);
    holder.text_months.setText(times[1] + "月");

    holder.tv_tiem.setText(times[1] + "月" + times[2] + "日");
    String m = minuteText(entity.getMinuteSum());

    // The totals are wrapped in HTML so that only the figure takes the accent color; the unit is
    // appended to the value number with no space.
    holder.tv_type_lookrecord_head_2.setText(Html.fromHtml("总时间：" + "<font color='#00B7D6'>" + m+"</font>"));
    holder.tv_time_lookrecord_head1.setText(Html.fromHtml("总能耗：" + "<font color='#00B7D6'>" + entity.getValueNumber()+entity.getDicUnit()+"</font>"));

    // The first group always shows the year, the month and the circle marker, and hides the top
    // line.
    if (groupPosition == 0) {
      holder.top_time_year.setVisibility(View.VISIBLE);
      holder.top_time_line_s.setVisibility(View.GONE);
      holder.text_months.setVisibility(View.VISIBLE);
      holder.iv_logo_risk_circle.setVisibility(View.VISIBLE);
    } else {
      // When the year and month match the previous group, only the top line shows. A new month in
      // the same year shows the month and the marker but not the year. A new year shows every
      // label, as the first group does.
      String[] timeo = list.get(groupPosition - 1).getMeasureTime().split("-");
      if (times[0].equals(timeo[0])) {
        if (times[1].equals(timeo[1])) {
          holder.top_time_year.setVisibility(View.GONE);
          holder.text_months.setVisibility(View.GONE);
          holder.iv_logo_risk_circle.setVisibility(View.GONE);
          holder.top_time_line_s.setVisibility(View.VISIBLE);
        } else {
          holder.top_time_year.setVisibility(View.GONE);
          holder.text_months.setVisibility(View.VISIBLE);
          holder.iv_logo_risk_circle.setVisibility(View.VISIBLE);
          holder.top_time_line_s.setVisibility(View.VISIBLE);
        }
      } else {
        holder.top_time_year.setVisibility(View.VISIBLE);
        holder.top_time_line_s.setVisibility(View.GONE);
        holder.text_months.setVisibility(View.VISIBLE);
        holder.iv_logo_risk_circle.setVisibility(View.VISIBLE);
      }
    }

    // Expanded groups get the up arrow, the group background color and all-white text. Collapsed
    // groups get the down arrow, no background, a grey date and accent-colored figures, so each
    // bind restores the right look on a recycled header.
    if (isExpanded) {
      holder.iv_image.setImageResource(R.mipmap.square_icon_up);
      holder.item_health_plan_s_head_layout.setBackgroundResource(R.color.color_run_group_layout);

      holder.tv_tiem.setText(Html.fromHtml("<font color='#FFFFFF'>" + times[1] + "月" + times[2] + "日" + "</font>"));
      holder.tv_type_lookrecord_head_2.setText(Html.fromHtml("<font color='#FFFFFF'>" + "总时间：" + m + "</font>"));
      holder.tv_time_lookrecord_head1.setText(Html.fromHtml("<font color='#FFFFFF'>" + "总能耗：" + entity.getValueNumber()+entity.getDicUnit()+ "</font>"));
    } else {
      holder.iv_image.setImageResource(R.mipmap.square_icon_down);
      holder.item_health_plan_s_head_layout.setBackgroundDrawable(null);

      holder.tv_tiem.setText(Html.fromHtml("<font color='#666666'>" + times[1] + "月" + times[2] + "日" + "</font>"));
      holder.tv_type_lookrecord_head_2.setText(Html.fromHtml("总时间：" + "<font color='#00B7D6'>" + m+"</font>"));
      holder.tv_time_lookrecord_head1.setText(Html.fromHtml("总能耗：" + "<font color='#00B7D6'>" + entity.getValueNumber()+entity.getDicUnit()+"</font>"));
    }
    return convertView;
  }

  @Override
  public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    ViewChildHolder holder = null;
    if (convertView == null) {
      holder = new ViewChildHolder();
      convertView = LayoutInflater.from(mContext).inflate(R.layout.ly_healthmonitorhistory_child, null);
      holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
      holder.tv_update = (TextView) convertView.findViewById(R.id.tv_update);
      holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
      holder.tv_square_time = (TextView) convertView.findViewById(R.id.tv_square_time);
      holder.tv_square_kcal = (TextView) convertView.findViewById(R.id.tv_square_kcal);
      holder.tv_square_source = (TextView) convertView.findViewById(R.id.tv_square_source);
      convertView.setTag(holder);
    } else {
      holder = (ViewChildHolder) convertView.getTag();
    }
    final Cl_HealthMonitorHistoryEntityChildList child = list.get(groupPosition).getChildList().get(childPosition);
    // The child's time is formatted and split on '-', and part 3 is then split on ':' into hour
    // and minute, so a part "08:30" shows as 08点30分; this relies on the formatted text having a
    // fourth '-' part.
    String time[] = TimeUtils.formatDateYYYYMMDD4(child.getMeasureTime()).split("-")[3].split(":");
    holder.tv_time.setText(time[0] + "点" + time[1] + "分");
    // Sources containing 手动输入 get the label 修改 and all others get 查看; only the label is set here,
    // and this adapter adds no click handling.
    if (child.getSourceName().contains("手动输入")) {
      holder.tv_update.setText("修改");
    } else {
      holder.tv_update.setText("查看");
    }
    String type = child.getSportName();
    holder.tv_type.setText(type);

    // Uses the same hour and minute split as the group header.
    String m = minuteText(child.getMinuteSum());
    holder.tv_square_time.setText(m);
    // The kcal figure and its unit are joined with no space.
    holder.tv_square_kcal.setText(child.getSportKcal() + child.getDicUnit());
    holder.tv_square_source.setText(child.getSourceName());

    return convertView;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  class ViewGroupHolder {
    TextView text_months;
    TextView top_time_year;
    TextView tv_tiem;
    TextView tv_type_lookrecord_head_2;
    TextView tv_time_lookrecord_head1;
    View top_time_line_s;
    ImageView iv_logo_risk_circle;
    View bottom_time_line_s;
    ImageView iv_image;
    LinearLayout item_health_plan_s_head_layout;
  }

  class ViewChildHolder {
    TextView tv_time;
    TextView tv_update;
    TextView tv_type;
    TextView tv_square_time;
    TextView tv_square_kcal;
    TextView tv_square_source;
  }

  /**
   * Turns a minute-count string into display text: 135 gives 2小时15分钟, 120 gives 2小时0分钟, 45 gives
   * 45分钟, and null gives "0" with no unit. Text that is not an integer makes parseInt throw
   * NumberFormatException.
   */
  private static String minuteText(String minuteSum) {
    if (minuteSum == null) return "0";
    int value = Integer.parseInt(minuteSum);
    int hourse = value / 60;
    int minutes = value % 60;
    if (hourse >= 1)
      return hourse + "小时" + minutes + "分钟";
    return value + "分钟";
  }
}
