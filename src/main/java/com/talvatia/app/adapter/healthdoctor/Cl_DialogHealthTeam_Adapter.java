/*
 * Fills the rows of a dialog that lists health teams, taking the entities from a list the caller
 * supplies. Each row shows the team image, name, doctor count, remark and creator name. It also
 * shows the founding date, rebuilt in Chinese year, month and day form. A creator badge appears
 * only when the locally stored user name equals the team's creator. getCount reads the list
 * directly, so the list must not be null.
 */
package com.talvatia.app.adapter.healthdoctor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.clouddoctor.Cl_HealthDoctorEntity;
import com.talvatia.app.utils.Host;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.utils.image.ImageControl;

import java.util.List;

/**
 *     @desc   :  个人信息的健康团队弹窗适配器
 */
public class Cl_DialogHealthTeam_Adapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list is kept as given, not copied.
     */
    private List<Cl_HealthDoctorEntity> list;

    public Cl_DialogHealthTeam_Adapter(Context context,List<Cl_HealthDoctorEntity> list) {
        super();
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so a row's entity can only be reached through the list
        // passed to the constructor.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.sever_team_dialog_item, null);
            holder = new ViewHolder();
            holder.image_team_head = (ImageView) convertView.findViewById(R.id.icon_team_head);
            holder.text_team_name = (TextView) convertView.findViewById(R.id.text_team_name);
            holder.tv_create = (TextView) convertView.findViewById(R.id.tv_create);
            holder.text_team_num = (TextView) convertView.findViewById(R.id.text_team_num);
            holder.text_team_creater = (TextView) convertView.findViewById(R.id.text_team_creater);
            holder.text_team_creater_des = (TextView) convertView.findViewById(R.id.text_team_creater_des);
            holder.text_team_address = (TextView) convertView.findViewById(R.id.text_team_address);
            holder.text_team_contents = (TextView) convertView.findViewById(R.id.text_team_contents);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A path that contains "http" is used as is. Any other path, including an empty one, is
        // joined onto Host.BASE_URL; for example, "/a.png" becomes BASE_URL + "/a.png".
        if(!StringUtils.isEmpty(list.get(position).getCircleThemeFile()) && list.get(position).getCircleThemeFile().contains("http")) {
            ImageControl.getInstance().showImage(holder.image_team_head,list.get(position).getCircleThemeFile());
        }else{
            ImageControl.getInstance().showImage(holder.image_team_head, Host.BASE_URL+list.get(position).getCircleThemeFile());
        }

        holder.text_team_name.setText(list.get(position).getCircleName());
        // Appending "" turns the count into text. If the value were an int passed straight to
        // setText, it would be taken as a string resource id.
        holder.text_team_num.setText(list.get(position).getDocCount()+"");
        holder.text_team_contents.setText(list.get(position).getCircleRemark());
        holder.text_team_creater.setText(list.get(position).getName());
        String createName = PrefUtilsData.getName();
        // The badge is hidden on every bind because a recycled row may still show it from an
        // earlier team. It is made visible only when both names are non-empty and equal.
        holder.tv_create.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(createName)) {
            if (!StringUtils.isEmpty(list.get(position).getCreateUser()) && createName.equals(list.get(position).getCreateUser())) {
                holder.tv_create.setVisibility(View.VISIBLE);
            }
        }
        // Keeps the part of createTime before "T". createTime must be non-null and contain a '-';
        // otherwise lastIndexOf returns -1 and substring throws.
        String s = list.get(position).getCreateTime().split("T")[0];

        s = s.replace("-", "年");
        // Worked through for "yyyy-MM-ddThh:mm": the date part "yyyy-MM-dd" becomes "yyyy年MM年dd".
        // Cutting at the last 年 gives "yyyy年MM" + "月" + "dd" + "日", that is "yyyy年MM月dd日".
        String time = s.substring(0, s.lastIndexOf("年")) + "月" + s.substring(s.lastIndexOf("年") + 1, s.length()) + "日";

        holder.text_team_address.setText("始于" + time);
        // Cleared on every bind, so a recycled row never shows text left over from an earlier
        // team.
        holder.text_team_creater_des.setText("");
        return convertView;

    }


    /**
     * Caches the row's child views in the view's tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        ImageView image_team_head;//团队头像
        TextView text_team_name;//团队名称
        TextView tv_create;//创建者
        TextView text_team_contents;//团队简介
        TextView text_team_num;//团队人数
        TextView text_team_creater;//创建人
        TextView text_team_creater_des;//创建人描述
        TextView text_team_address;//团队组建时间
    }
}
