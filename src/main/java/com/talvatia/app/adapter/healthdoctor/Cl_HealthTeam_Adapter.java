/*
 * Fills a list of health teams, one row per entity, from a list the caller passes in and the
 * adapter keeps by reference. getView reuses a ViewHolder, chooses between an absolute and a
 * host-relative image URL, and turns the creation timestamp into a Chinese date label. getItem
 * returns null and getItemId returns 0, so the adapter itself never hands entities back.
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
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.utils.image.ImageControl;

import java.util.List;

/**
 * 标题:健医团队列表适配器
 */
public class Cl_HealthTeam_Adapter extends BaseAdapter {

      private Context context;
      /**
       * Kept by reference, not copied; getCount reads its size, so it must not be null.
       */
      private List<Cl_HealthDoctorEntity> list;

      public Cl_HealthTeam_Adapter(Context context,List<Cl_HealthDoctorEntity> list) {
            this.context = context;
            this.list = list;
      }

      @Override
      public int getCount() {
            return list.size();
      }

      @Override
      public Object getItem(int i) {
            return null;
      }

      @Override
      public long getItemId(int i) {
            return 0;
      }

      @Override
      public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null){
                  view = View.inflate(context, R.layout.sever_team_item,null);
                  holder = new ViewHolder();
                  holder.image_team_head = (ImageView)view.findViewById(R.id.icon_team_head);
                  holder.image_view = (ImageView)view.findViewById(R.id.image_view);
                  holder.text_team_name = (TextView)view.findViewById(R.id.text_team_name);
                  holder.text_team_num = (TextView)view.findViewById(R.id.text_team_num);
                  holder.text_team_creater = (TextView)view.findViewById(R.id.text_team_creater);
                  holder.text_team_creater_des = (TextView)view.findViewById(R.id.text_team_creater_des);
                  holder.text_team_address = (TextView)view.findViewById(R.id.text_team_address);
                  holder.text_team_contents = (TextView)view.findViewById(R.id.text_team_contents);
                  view.setTag(holder);
            }else{
                  holder = (ViewHolder)view.getTag();
            }

            // A path containing "http" is used as-is; any other value, including an empty one, is
            // prefixed with Host.BASE_URL.
            if (!StringUtils.isEmpty(list.get(i).getCircleThemeFile())&&list.get(i).getCircleThemeFile().contains("http")){
                  ImageControl.getInstance().showImage(holder.image_team_head,list.get(i).getCircleThemeFile());
            }else{
                  ImageControl.getInstance().showImage(holder.image_team_head,Host.BASE_URL + list.get(i).getCircleThemeFile());
            }

            holder.text_team_name.setText(list.get(i).getCircleName());
            holder.text_team_num.setText(list.get(i).getDocCount()+"");
            holder.text_team_contents.setText(list.get(i).getCircleRemark());
            holder.text_team_creater.setText(list.get(i).getName());
            // Takes the part before "T" and turns each dash into 年. The next line swaps the last 年
            // for 月 and appends 日, so "YYYY-MM-DDThh:mm" becomes "YYYY年MM年DD" and then
            // "YYYY年MM月DD日". The timestamp must contain at least one dash.
            String timeTemp = list.get(i).getCreateTime().split("T")[0].replace("-","年");
            String time = timeTemp.substring(0,timeTemp.lastIndexOf("年"))+"月"+timeTemp.substring(timeTemp.lastIndexOf("年")+1,timeTemp.length())+"日";
            holder.text_team_address.setText("始于"+time);
            // Cleared on every bind so a recycled row never keeps old text.
            holder.text_team_creater_des.setText("");
            // Depends on the size of the whole list, not on the row: image_view is hidden in every
            // row when there are fewer than two teams and shown otherwise.
            if (list.size()<2){
                  holder.image_view.setVisibility(View.GONE);
            }else{
                  holder.image_view.setVisibility(View.VISIBLE);
            }
            return view;
      }

      class ViewHolder{
            ImageView image_team_head;
            TextView text_team_name;
            TextView text_team_num;
            ImageView image_view;
            TextView text_team_address;
            TextView text_team_creater;
            TextView text_team_creater_des;
            TextView text_team_contents;
      }
}
