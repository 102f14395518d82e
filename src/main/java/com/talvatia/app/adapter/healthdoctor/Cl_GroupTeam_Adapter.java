/*
 * Feeds a list of team rows to an AdapterView, showing each team's image, name, leader, member
 * count, description and distance. The list arrives through setData and is null, counting as zero
 * rows, until then. The constructor's type is fixed for the adapter's life: type 3 hides two row
 * elements at inflation, and the value is forwarded to TeamGroupDetailsActivity when a row is
 * tapped. getView picks one of two label sets by the team's teamType, reading every field straight
 * from the list at the given position.
 */
package com.talvatia.app.adapter.healthdoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.healthdoctorteam.TeamGroupDetailsActivity;
import com.talvatia.app.bean.clouddoctor.GroupListBean;
import com.talvatia.app.utils.DateUtil;
import com.talvatia.app.utils.Host;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.utils.image.ImageControl;

import java.util.List;

/**
 * 团队列表适配器
 */

public class Cl_GroupTeam_Adapter extends BaseAdapter {

    private Context context;
    /**
     * Fixed for the adapter's life, so rows inflated under it stay consistent when recycled.
     */
    private final int type;

    public Cl_GroupTeam_Adapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    private List<GroupListBean.RowsBean> list;


    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before setData is
        // called.
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every position; getView reads the list
        // directly instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ViewHolder{
        ImageView image_team_head; //头像
        ImageView image_view; //下线
        ImageView image_remark;
        TextView text_team_name; //名字
        TextView text_team_num; // 成员
        TextView text_team_creater; //  创建人
        TextView text_team_creater_des; // 描述
        TextView text_team_address; // 地址
        TextView text_team_contents; // 描述
        TextView docuter_introduce; // 医生介绍
        TextView docuter_introduce2; // 医生介绍2
        TextView kilometre; // 距离
        LinearLayout lin_des;
        ImageView lin_img;
    }

    @Override
    public View getView(final int position, View conContent, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(conContent == null){
            viewHolder = new ViewHolder();
            conContent = View.inflate(context, R.layout.sever_team_item,null);

            viewHolder.image_team_head = (ImageView) conContent.findViewById(R.id.icon_team_head);
            viewHolder.image_view  = (ImageView) conContent.findViewById(R.id.image_view);
            viewHolder.image_remark  = (ImageView) conContent.findViewById(R.id.image_remark);
            viewHolder.text_team_name  = (TextView) conContent.findViewById(R.id.text_team_name);
            viewHolder.text_team_num  = (TextView) conContent.findViewById(R.id.text_team_num);
            viewHolder.text_team_creater  = (TextView) conContent.findViewById(R.id.text_team_creater);
            viewHolder.text_team_creater_des  = (TextView) conContent.findViewById(R.id.text_team_creater_des);
            viewHolder.text_team_address  = (TextView) conContent.findViewById(R.id.text_team_address);
            viewHolder.text_team_contents  = (TextView) conContent.findViewById(R.id.text_team_contents);
            viewHolder.kilometre  = (TextView) conContent.findViewById(R.id.kilometre);
            viewHolder.docuter_introduce  = (TextView) conContent.findViewById(R.id.docuter_introduce);
            viewHolder.docuter_introduce2  = (TextView) conContent.findViewById(R.id.docuter_introduce2);
            viewHolder.lin_des  = (LinearLayout) conContent.findViewById(R.id.lin_des);
            viewHolder.lin_img  = (ImageView) conContent.findViewById(R.id.lin_img);
            // This runs only at inflation. Because type never changes, a reused row already has
            // these views hidden.
            if(type == 3){
                viewHolder.lin_des.setVisibility(View.GONE);
                viewHolder.lin_img.setVisibility(View.GONE);
            }
            conContent.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) conContent.getTag();
        }
        // Set again on every bind so the tap uses this row's position. The list is read at tap
        // time, so it must still hold that position then.
        conContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TeamGroupDetailsActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("teamId",list.get(position).getDocRelationId());
                intent.putExtra("type",type);
                intent.putExtra("qIds",list.get(position).getqIds());
                intent.putExtra("createUser",list.get(position).getCreateUser());// 创建人
                intent.putExtra("teamType",list.get(position).getTeamType());
                intent.putExtra("conTeamManagerId",list.get(position).getConTeamManagerId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        // A non-empty theme file containing "http" is used as a full URL; anything else is treated
        // as a path and prefixed with Host.BASE_URL.
        if (!StringUtils.isEmpty(list.get(position).getCircleThemeFile()) && list.get(position).getCircleThemeFile().contains("http")){
            ImageControl.getInstance().showImage(viewHolder.image_team_head,list.get(position).getCircleThemeFile());
        }else {
            ImageControl.getInstance().showImage(viewHolder.image_team_head,Host.BASE_URL+list.get(position).getCircleThemeFile());
        }

        viewHolder.text_team_name.setText(list.get(position).getCircleName());
        // For "YYYY-MM-DDThh:mm:ss" the replace gives "YYYY年MM年DD". The text up to the last 年 plus
        // 月 gives "YYYY年MM月", and the rest plus 日 gives "YYYY年MM月DD日". createTime must be non-null
        // and contain a hyphen, or lastIndexOf returns -1 and substring throws.
        String formatDate2 = list.get(position).getCreateTime().split("T")[0].replace("-","年");
        StringBuilder sbDes = new StringBuilder();
        sbDes.append(formatDate2.substring(0,formatDate2.lastIndexOf("年")));
        sbDes.append("月");
        sbDes.append(formatDate2.substring(formatDate2.lastIndexOf("年")+1,formatDate2.length()));
        sbDes.append("日");
        // image_view is hidden on the last row only and shown on every other row.
        if(list.size()-1 == position){
            viewHolder.image_view.setVisibility(View.GONE);
        }else{
            viewHolder.image_view.setVisibility(View.VISIBLE);
        }
        // teamType "1" fills the row from the circle fields: remark, first doc type, start date,
        // docCount and name. Any other value uses the service area, a fixed creator label, eaName,
        // conTeamNum and conTeamManager. getTeamType must not return null.
        if(list.get(position).getTeamType().equals("1")){
            //医联体
            viewHolder.docuter_introduce.setVisibility(View.GONE);
            viewHolder.docuter_introduce2.setVisibility(View.VISIBLE);
            viewHolder.docuter_introduce2.setText("医联体团队");
            if(!TextUtils.isEmpty(list.get(position).getCircleRemark())){
                viewHolder.text_team_contents.setText(list.get(position).getCircleRemark());
            }else{
                viewHolder.text_team_contents.setText("");
            }
            if(!TextUtils.isEmpty(list.get(position).getDocTypeName())){
                String typeString  = list.get(position).getDocTypeName();
                // Only the text before the first comma is kept, so "A,B" shows as "(A)".
                if(typeString.contains(",")){
                    String[] split = typeString.split(",");
                    typeString = split[0];
                }
                viewHolder.text_team_creater_des.setText("("+typeString+")");
            }else{
                viewHolder.text_team_creater_des.setText("");
            }

            viewHolder.text_team_address.setText("始于"+sbDes.toString());
            // Html.fromHtml colours just the member count inside the fixed surrounding text.
            viewHolder.text_team_num.setText(Html.fromHtml("成员 <font color='#333'>"+list.get(position).getDocCount()+"</font> 人"));
            viewHolder.text_team_creater.setText(list.get(position).getName());
        }else{
            viewHolder.docuter_introduce.setVisibility(View.VISIBLE);
            viewHolder.docuter_introduce2.setVisibility(View.GONE);
            viewHolder.docuter_introduce.setText("家庭医生团队");
            //家庭医生团队
            if(!TextUtils.isEmpty(list.get(position).getKilometerManage())){
                viewHolder.text_team_contents.setText("服务区域:"+list.get(position).getKilometerManage());
            }else{
                viewHolder.text_team_contents.setText("");
            }
            viewHolder.text_team_creater_des.setText("(队长)");
            viewHolder.text_team_address.setText(list.get(position).getEaName());
            viewHolder.text_team_num.setText(Html.fromHtml("成员 <font color='#333'>"+list.get(position).getConTeamNum()+"</font> 人"));
            if(!TextUtils.isEmpty(list.get(position).getConTeamManager())){
                viewHolder.text_team_creater.setText(list.get(position).getConTeamManager());
            }else{
                viewHolder.text_team_creater.setText(list.get(position).getConTeamManager());
            }
        }
        String distance = list.get(position).getDistance();
        // Empty or "-1" clears the text and hides image_remark; any other value must parse as a
        // double.
        if (TextUtils.isEmpty(distance)||"-1".equals(distance)){
            viewHolder.kilometre.setText("");
            viewHolder.image_remark.setVisibility(View.GONE);
        }else {
            viewHolder.kilometre.setVisibility(View.VISIBLE);
            viewHolder.image_remark.setVisibility(View.VISIBLE);
            double distance1 = Double.valueOf(distance);
            // Values above 1000 are divided by 1000 and formatted by DateUtil.formatDouble1 with
            // the 公里 suffix, so 1500 becomes 1.5 before formatting. Values of 1000 or less are
            // truncated to an int with the 米 suffix, so 999.7 shows as 999米.
            if (distance1>1000){
                distance1 = distance1/1000;
                viewHolder.kilometre.setText(DateUtil.formatDouble1(distance1)+"公里");
            }else {
                int i = (int) distance1;
                viewHolder.kilometre.setText(i+"米");
            }
        }
        return conContent;
    }

    /**
     * Stores the caller's list by reference and redraws. Later changes to that list need another
     * notifyDataSetChanged before they show.
     */
    public void setData(List<GroupListBean.RowsBean> list){
        this.list = list;
        notifyDataSetChanged();
    }
}
