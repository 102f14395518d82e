/*
 * Binds a list of health assessment records to timeline rows, with one adapter instance fixed to
 * one report type chosen at construction. getView picks a timestamp field according to that type
 * and derives a month or month-day header, which it shows only when it differs from the previous
 * row's. It then fills two summary lines whose text and colour come from the private
 * getColorByNumber and getValueByNumber helpers. Both buttons in each row forward the row position
 * to the CallBack registered through setOnButtonClickListener, which has to be set before any
 * button is tapped.
 */
package com.talvatia.app.adapter.healthdoctor;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.clouddoctor.HealthRiskAssesssment;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.app.view.MaterialRippleLayout;

import java.util.ArrayList;

/**
 * 健康问卷与评估报告
 */
public class MyReportAdapter  extends BaseAdapter{
    /**
     * Held as passed in, not copied; getCount and getItem read it directly, so it must not be
     * null.
     */
    private ArrayList<HealthRiskAssesssment> list;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Set only in the constructor, so every row of one adapter takes the same branches; 1, 2, 3,
     * 4, 5, 7 and 8 get their own handling, and any other value uses the upTime timestamp and the
     * flag-based buttons with no summary text.
     */
    private int type ;//报告类型
    /**
     * Null until setOnButtonClickListener is called; the button listeners in getView call it
     * without a check.
     */
    private CallBack callBack;

    /**
     * Resolved once here so getView does not look the colour up for every row.
     */
    private int yellowColor;//黄色
    private int normalColor;//正常

    public MyReportAdapter(Context context , ArrayList<HealthRiskAssesssment> list,int type){
        this.list = list;
        this.type = type;
        this.context = context;
        inflater = LayoutInflater.from(context);
        yellowColor = context.getResources().getColor(R.color.orange_color_text);
        normalColor = context.getResources().getColor(R.color.content_color);
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HealthRiskAssesssment getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Inflate and look up child views only for a new row; a recycled convertView carries its
        // ViewHolder in its tag, so findViewById runs once per row view.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.health_risk_list_item_you_head2,null);
            holder = new ViewHolder();
            holder.tv_type_lookrecord_head = (TextView) convertView.findViewById(R.id.tv_type_lookrecord_head);
            holder.tv_time_lookrecord_head = (TextView) convertView.findViewById(R.id.tv_time_lookrecord_head);

            holder.tv_type_lookrecord_head_2 = (TextView) convertView.findViewById(R.id.tv_type_lookrecord_head_2);
            holder.tv_time_lookrecord_head1 = (TextView) convertView.findViewById(R.id.tv_time_lookrecord_head1);

            holder.chakan_risk_list_item_head  = (Button) convertView.findViewById(R.id.chakan_risk_list_item_head);
            holder.editMaterialRippleLayout  = (MaterialRippleLayout) convertView.findViewById(R.id.editMaterialRippleLayout);
            holder.btn_write = (Button) convertView.findViewById(R.id.btn_write);
            holder.monthText = (TextView)convertView.findViewById(R.id.monthText);
            holder.datePointImg = (ImageView)convertView.findViewById(R.id.datePointImg);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        HealthRiskAssesssment healthRiskAssesssment = getItem(position);

        //月份
        String date = "";
        // Choose the timestamp by type: riskTime for 1, inputTime for 5, createTime for 7 and 8,
        // upTime otherwise; an empty pick falls back to createTime just below.
        if(type==1){
            if(!StringUtils.isEmpty(healthRiskAssesssment.getRiskTime())){
                date = healthRiskAssesssment.getRiskTime();
            }
        }else if(type==5){
            if(!StringUtils.isEmpty(healthRiskAssesssment.getInputTime())){
                date = healthRiskAssesssment.getInputTime();
            }
        }else if(type==8||type==7){
            if(!StringUtils.isEmpty(healthRiskAssesssment.getCreateTime())){
                date = healthRiskAssesssment.getCreateTime();
            }
        }else{
            if(!StringUtils.isEmpty(healthRiskAssesssment.getUpTime())){
                date = healthRiskAssesssment.getUpTime();
            }
        }
        if(StringUtils.isEmpty(date)){
            date = healthRiskAssesssment.getCreateTime();
        }
        // Expects a string shaped yyyy-MM-dd with an optional 'T' and time part: splitting the
        // date part on '-' gives MM as the month, and substring(5) gives MM-dd as the day title; a
        // timestamp with no '-' throws here.
        String currentMon = date.split("T")[0].split("-")[1];//月份
        String currentDayTitle = date.split("T")[0].substring(5);//天

        // The first row always shows its header; later rows show it only when their month (or
        // MM-dd for types 7 and 8) differs from the previous row's, so consecutive rows of the
        // same period share one header.
        if(position==0){
            if(type==8||type==7){
                holder.monthText.setText(currentDayTitle);
            }else{
                holder.monthText.setText(currentMon + "月");

            }
            holder.monthText.setVisibility(View.VISIBLE);
            holder.datePointImg.setVisibility(View.VISIBLE);
        }else{
            // Same field choice and createTime fallback as for the current row, applied to the
            // previous record so the two keys are comparable.
            String preDate = "";
            HealthRiskAssesssment healthRiskAssesssmentPre = getItem(position-1);
            if(type==1){
                if(!StringUtils.isEmpty(healthRiskAssesssmentPre.getRiskTime())){
                    preDate = healthRiskAssesssmentPre.getRiskTime();
                }
            }else if(type==5){
                if(!StringUtils.isEmpty(healthRiskAssesssmentPre.getInputTime())){
                    preDate = healthRiskAssesssmentPre.getInputTime();
                }
            }else if(type==8||type==7){
                if(!StringUtils.isEmpty(healthRiskAssesssmentPre.getCreateTime())){
                    preDate = healthRiskAssesssmentPre.getCreateTime();
                }
            } else{
                if(!StringUtils.isEmpty(healthRiskAssesssmentPre.getUpTime())){
                    preDate = healthRiskAssesssmentPre.getUpTime();
                }
            }
            if(StringUtils.isEmpty(preDate)){
                preDate = healthRiskAssesssmentPre.getCreateTime();
            }
            String preMon = preDate.split("T")[0].split("-")[1];//月份
            String preDayTitle = preDate.split("T")[0].substring(5);
            if(type==7||type==8){
                if(currentDayTitle.equals(preDayTitle)){
                    // INVISIBLE rather than GONE keeps the header's space, so row contents stay
                    // aligned with rows that show a header.
                    holder.monthText.setVisibility(View.INVISIBLE);
                    holder.datePointImg.setVisibility(View.INVISIBLE);
                }else{
                    holder.monthText.setText(currentDayTitle);

                    holder.monthText.setVisibility(View.VISIBLE);
                    holder.datePointImg.setVisibility(View.VISIBLE);
                }
            }else if (currentMon.equals(preMon)) {
                holder.monthText.setVisibility(View.INVISIBLE);
                holder.datePointImg.setVisibility(View.INVISIBLE);
            }else{
                holder.monthText.setText(currentMon + "月");
                holder.monthText.setVisibility(View.VISIBLE);
                holder.datePointImg.setVisibility(View.VISIBLE);
            }
        }

        // Monitoring records show the first two name/value pairs, or question-mark placeholders on
        // both lines when name0 is empty.
        if (type == 5) {//监测记录
            holder.chakan_risk_list_item_head.setBackgroundResource(R.drawable.btn_look_report_record2);
            holder.editMaterialRippleLayout.setVisibility(View.GONE);
            // Uses the timestamp chosen above, so the time shown matches the header grouping.
            String time = TimeUtils.formatDateDDHHMM(date);
            holder.tv_type_lookrecord_head.setText(time);
            holder.tv_time_lookrecord_head.setText("");
            if (StringUtils.isEmpty(healthRiskAssesssment.getName0())) {
                holder.tv_type_lookrecord_head_2.setText(Html.fromHtml("高密度脂蛋白胆固醇：<font color='#6cad3e'>&nbsp;&nbsp;&nbsp;&nbsp;？</font>"));
                holder.tv_time_lookrecord_head1.setText(Html.fromHtml("低密度脂蛋白胆固醇：<font color='#6cad3e'>&nbsp;&nbsp;&nbsp;&nbsp;？</font>"));
            } else {
                if (healthRiskAssesssment.getName0().equals("高密度脂蛋白胆固醇")) {
                    holder.tv_type_lookrecord_head_2.setText(Html.fromHtml("HDL-C" + ":" + "<font color='#6cad3e'>" + healthRiskAssesssment.getValue0() + "</font>"));
                } else if (healthRiskAssesssment.getName0().equals("低密度脂蛋白胆固醇")) {
                    holder.tv_type_lookrecord_head_2.setText(Html.fromHtml("LDL-C" + ":" + "<font color='#6cad3e'>" + healthRiskAssesssment.getValue0() + "</font>"));
                }
                holder.tv_type_lookrecord_head_2.setText(Html.fromHtml(healthRiskAssesssment.getName0() + ":" + "<font color='#6cad3e'>" + healthRiskAssesssment.getValue0() + "</font>"));
                if (StringUtils.isEmpty(healthRiskAssesssment.getName1())) {
                    holder.tv_time_lookrecord_head1.setText(Html.fromHtml("高密度脂蛋白胆固醇：<font color='#6cad3e'>&nbsp;&nbsp;&nbsp;&nbsp;？</font>"));
                } else {
                    if (healthRiskAssesssment.getName1().equals("高密度脂蛋白胆固醇")) {
                        holder.tv_time_lookrecord_head1.setText("HDL-C" + ":" + "<font color='#6cad3e'>" + healthRiskAssesssment.getValue1() + "</font>");
                    } else if (healthRiskAssesssment.getName1().equals("低密度脂蛋白胆固醇")) {
                        holder.tv_time_lookrecord_head1.setText("LDL-C" + ":" + "<font color='#6cad3e'>" + healthRiskAssesssment.getValue1() + "</font>");
                    }
                    holder.tv_time_lookrecord_head1.setText(Html.fromHtml(healthRiskAssesssment.getName1() + ":" + "<font color='#6cad3e'>" + healthRiskAssesssment.getValue1() + "</font>"));
                }
            }
        }else if(type==8||type==7){//开处方  看检查报告
            // Types 7 and 8 hide both secondary time lines and always enable the edit button; the
            // first line shows createTime, the same field their header uses.
            holder.tv_time_lookrecord_head.setVisibility(View.INVISIBLE);
            holder.tv_time_lookrecord_head1.setVisibility(View.INVISIBLE);
            holder.btn_write.setBackgroundResource(R.mipmap.btn_alter_case);//修改报告
            holder.btn_write.setEnabled(true);
            holder.chakan_risk_list_item_head.setBackgroundResource(R.mipmap.btn_look_details);
            holder.tv_type_lookrecord_head.setText(TimeUtils.formatDateYYYYMMDD6(healthRiskAssesssment.getCreateTime()));
            holder.tv_type_lookrecord_head.setTextColor(context.getResources().getColor(R.color.content_color));
            if(type==7){//开处方
                holder.tv_type_lookrecord_head_2.setText(healthRiskAssesssment.getMedicineName());//药品名

            }else if(type==8){
                holder.tv_type_lookrecord_head_2.setText(healthRiskAssesssment.getHosName());//医院名
            }

        } else {
            // Flag "1" marks a completed questionnaire, so both buttons are enabled and the time
            // is shown; any other value is a saved draft, where the report button is disabled and
            // the write button offers editing. getFlag must not return null here.
            if(healthRiskAssesssment.getFlag().equals("1")){  //1为已填写
                holder.chakan_risk_list_item_head.setBackgroundResource(R.mipmap.health_look_report_btn);//查看报告
                holder.chakan_risk_list_item_head.setEnabled(true);
                holder.btn_write.setBackgroundResource(R.mipmap.health_look_wenjuan_btn);//查看问卷）
                holder.btn_write.setEnabled(true);
                String time = TimeUtils.formatDateDDHHMM(date);
                holder.tv_type_lookrecord_head.setText(time);
                holder.tv_time_lookrecord_head.setText("(完成评估)");
                holder.tv_time_lookrecord_head.setTextColor(yellowColor);
            }else{
                holder.chakan_risk_list_item_head.setBackgroundResource(R.mipmap.health_look_report_btn_enable);//查看报告
                holder.chakan_risk_list_item_head.setEnabled(false);
                holder.btn_write.setBackgroundResource(R.mipmap.health_edit_wenjuan_btn);//编辑问卷
                holder.btn_write.setEnabled(true);
                holder.tv_type_lookrecord_head.setText("未完成问卷:");
                holder.tv_time_lookrecord_head.setText("(已暂存)");
                holder.tv_time_lookrecord_head.setTextColor(yellowColor);
            }

            // Activity and sleep levels 1 to 3 are turned into words by getValueByNumber; activity
            // 1 and sleep 3 share #57C500, so the two colour scales run in opposite directions.
            // Levels outside 1 to 3 get #666666 and the question-mark placeholder.
            if (type == 1) {
                if (healthRiskAssesssment.getAct() == 1) {
                    holder.tv_type_lookrecord_head_2.setText(Html.fromHtml("运动水平" + ":" + "<font color='#57C500'>" + getValueByNumber(1, healthRiskAssesssment.getAct()) + "</font>"));
                } else if (healthRiskAssesssment.getAct() == 2) {
                    holder.tv_type_lookrecord_head_2.setText(Html.fromHtml("运动水平" + ":" + "<font color='#ff7200'>" + getValueByNumber(1, healthRiskAssesssment.getAct()) + "</font>"));
                } else if (healthRiskAssesssment.getAct() == 3) {
                    holder.tv_type_lookrecord_head_2.setText(Html.fromHtml("运动水平" + ":" + "<font color='#ff0000'>" + getValueByNumber(1, healthRiskAssesssment.getAct()) + "</font>"));
                } else {
                    holder.tv_type_lookrecord_head_2.setText(Html.fromHtml("运动水平" + ":" + "<font color='#666666'>" + getValueByNumber(1, healthRiskAssesssment.getAct()) + "</font>"));
                }

                if (healthRiskAssesssment.getSleepLevel() == 1) {
                    holder.tv_time_lookrecord_head1.setText(Html.fromHtml("睡眠质量" + ":" + "<font color='#ff0000'>" + getValueByNumber(2, healthRiskAssesssment.getSleepLevel()) + "</font>"));
                } else if (healthRiskAssesssment.getSleepLevel() == 2) {
                    holder.tv_time_lookrecord_head1.setText(Html.fromHtml("睡眠质量" + ":" + "<font color='#ff7200'>" + getValueByNumber(2, healthRiskAssesssment.getSleepLevel()) + "</font>"));
                } else if (healthRiskAssesssment.getSleepLevel() == 3) {
                    holder.tv_time_lookrecord_head1.setText(Html.fromHtml("睡眠质量" + ":" + "<font color='#57C500'>" + getValueByNumber(2, healthRiskAssesssment.getSleepLevel()) + "</font>"));
                } else {
                    holder.tv_time_lookrecord_head1.setText(Html.fromHtml("睡眠质量" + ":" + "<font color='#666666'>" + getValueByNumber(2, healthRiskAssesssment.getSleepLevel()) + "</font>"));
                }

            } else if (type == 2) {//中医体质判定
                //判定结果，逗号分隔的各体质得分
                String tcmsource = healthRiskAssesssment.getTcmSource();
                if (StringUtils.isEmpty(tcmsource)) {
                    holder.tv_type_lookrecord_head_2.setText(Html.fromHtml("平和质" + ":" + "<font color='#666666'>&nbsp;&nbsp;&nbsp;&nbsp;？</font>"));
                    holder.tv_time_lookrecord_head1.setText(Html.fromHtml("气虚质" + ":" + "<font color='#666666'>&nbsp;&nbsp;&nbsp;&nbsp;？</font>"));
                } else {
                    // Only the first two comma-separated scores are shown, so the string needs at
                    // least two numeric entries or this throws. Example: "60,20" gives 60分 in
                    // #99DBDF and 20分 in #F6877F.
                    String[] scores = tcmsource.split(",");
                    holder.tv_type_lookrecord_head_2.setText(Html.fromHtml("平和质" + ":"
                            + "<font color='" + getColorByNumber1(Float.parseFloat(scores[0])) + "'>" + scores[0] + "分</font>"));

                    holder.tv_time_lookrecord_head1.setText(Html.fromHtml("气虚质" + ":"
                            + "<font color='" + getColorByNumber1(Float.parseFloat(scores[1])) + "'>" + scores[1] + "分</font>"));
                }

            } else if (type == 3) {//性格判定
                //判定结果
                String evaluateSource = healthRiskAssesssment.getEvaluateSource();
                if (StringUtils.isEmpty(evaluateSource)) {
                    holder.tv_type_lookrecord_head_2.setText(Html.fromHtml("总评得分" + ":" + "<font color='#666666'>&nbsp;&nbsp;&nbsp;&nbsp;？</font>"));
                    holder.tv_time_lookrecord_head1.setText(Html.fromHtml("性格状况" + ":" + "<font color='#666666'>&nbsp;&nbsp;&nbsp;&nbsp;？</font>"));
                } else {
                    // Sums every semicolon-separated score; a non-numeric entry throws
                    // NumberFormatException. Example: "5;6;10" sums to 21.0, shown as "21.0分"
                    // because the float is concatenated, coloured #9FBF77 and labelled 中间偏B型.
                    String[] ss = evaluateSource.split(";");//分号分隔的各项得分
                    float sum = 0f;
                    for (int index = 0; index < ss.length; index++) {
                        sum += Float.parseFloat(ss[index]);
                    }

                    holder.tv_type_lookrecord_head_2.setText(Html.fromHtml("总评得分" + ":"
                            + "<font color='" + getColorByNumber2(sum) + "'>" + sum + "分</font>"));
                    holder.tv_time_lookrecord_head1.setText(Html.fromHtml("性格状况" + ":" + "<font color='" + getColorByNumber2(sum) + "'>"
                            + getValueByNumber(3, sum) + "</font>"));

                }
            } else if (type == 4) {//压力判定
                //判定结果
                String evaluateSource = healthRiskAssesssment.getEvaluateSource();
                if (StringUtils.isEmpty(evaluateSource)) {
                    holder.tv_type_lookrecord_head_2.setText(Html.fromHtml("总评得分" + ":" + "<font color='#666666'>&nbsp;&nbsp;&nbsp;&nbsp;？</font>"));
                    holder.tv_time_lookrecord_head1.setText(Html.fromHtml("压力状况" + ":" + "<font color='#666666'>&nbsp;&nbsp;&nbsp;&nbsp;？</font>"));
                } else {

                    // Here evaluateSource is a single integer score; example: 50 gives #F7C76E and
                    // 压力适中, while 70 gives #F6877F and 压力过高.
                    holder.tv_type_lookrecord_head_2.setText(Html.fromHtml("总评得分" + ":" + "<font color='"
                            + getColorByNumber3(Integer.parseInt(evaluateSource)) + "'>" + evaluateSource + "分</font>"));
                    holder.tv_time_lookrecord_head1.setText(Html.fromHtml("压力状况" + ":" + "<font color='"
                            + getColorByNumber3(Integer.parseInt(evaluateSource)) + "'>" + getValueByNumber(4, Integer.parseInt(evaluateSource)) + "</font>"));

                }
            }
        }

        // Listeners are set on every bind, not only on inflation, so a recycled row reports its
        // current position rather than the one it was first bound to.
        holder.btn_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.onUpdateButtonClick(position);
            }
        });

        holder.chakan_risk_list_item_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.onLookReportButtonClick(position);
            }
        });
        return convertView;
    }

    /**
     * Caches the child views of one row view so rebinding skips findViewById.
     */
    class ViewHolder {
        Button chakan_risk_list_item_head;
        Button btn_write;
        MaterialRippleLayout editMaterialRippleLayout;

        TextView tv_type_lookrecord_head;
        TextView tv_time_lookrecord_head;
        TextView tv_type_lookrecord_head_2;
        TextView tv_time_lookrecord_head1;

        TextView monthText;
        ImageView datePointImg;
    }

    /**
     * Holds a single listener per adapter; a later call replaces the earlier one.
     */
    public void setOnButtonClickListener(CallBack callBack){
        this.callBack = callBack;
    }
    /**
     * Both methods receive the adapter position, which the receiver can pass to getItem to reach
     * the record.
     */
    public interface CallBack{
        void onUpdateButtonClick(int position);
        void onLookReportButtonClick(int position);
    }

    //体质得分，颜色
    private String getColorByNumber1(float f){
        // Bands are below 25, up to 50, up to 75, and above 75, with each boundary value in the
        // lower band; only NaN fails every test and gets the empty string.
        if(f<25){
            return "#F6877F";
        }else if(f<=50){
            return "#F7C76E";
        }else if(f<=75){
            return "#99DBDF";
        }else if(f>75){
            return "#9FBF77";
        }
        return "";
    }

    //性格状况，颜色
    private String getColorByNumber2(float sum){
        // Bands match getValueByNumber type 3: below 20, 20 to 26, above 26 to 29, above 29 to 36,
        // and 37 or more; a sum strictly between 36 and 37 matches none and returns the empty
        // string.
        if(sum<20){
            return "#99DBDF";
        }else if(sum<=26){
            return "#9FBF77";
        }else if(sum<=29){
            return "#F7C76E";
        }else if(sum<=36){
            return "#F7C76E";
        }else if(sum>=37){
            return "#F6877F";
        }
        return "";
    }

    //压力状况，颜色
    private String getColorByNumber3(int sum){
        // Same cut points as getValueByNumber type 4: below 43, 43 to 65, above 65.
        if(sum<43){
            return "#9FBF77";
        }else if(sum<=65){
            return "#F7C76E";
        }else if(sum>65){
            return "#F6877F";
        }

        return "";
    }

    /**
     * Returns text meant for Html.fromHtml, where type picks the scale and number the value. Types
     * 1 and 2 truncate number to int and map 1 to 3 to words; types 3 and 4 compare it against
     * score bands. Any unmatched case gives four &nbsp; entities and a question mark, which render
     * as spaces only through Html.fromHtml.
     */
    private String getValueByNumber(int type,float number) {
        if (type == 1) {//运动水平
            switch ((int) number) {
                case 1:
                    return "充分";
                case 2:
                    return "中等";
                case 3:
                    return "不足";
                default:
                    return "&nbsp;&nbsp;&nbsp;&nbsp;？";
            }
        }else if (type == 2) {//睡眠质量
            switch ((int) number) {
                case 1:
                    return "不足";
                case 2:
                    return "中等";
                case 3:
                    return "良好";
                default:
                    return "&nbsp;&nbsp;&nbsp;&nbsp;？";
            }
        }else if (type == 3) {//性格状况
            // Example: 28 gives 中间型, while 36.5 fails both of the last two tests and falls through
            // to the placeholder.
            if (number < 20) {
                return "B型";
            } else if (number <= 26) {
                return "中间偏B型";
            } else if (number <= 29) {
                return "中间型";
            } else if (number <= 36) {
                return "中间偏A型";
            } else if (number >= 37) {
                return "A型";
            }
        } else if(type == 4){//压力判定
            if(number<43){
                return "压力过低";
            }else if(number<=65){
                return "压力适中";
            }else if(number>65){
                return "压力过高";
            }
        }
        return "&nbsp;&nbsp;&nbsp;&nbsp;？";
    }
}
