/*
 * Binds one expert card per RowsBean, built from a fixed type, an appointment id, a people count
 * and a TransFormDataBean passed at construction. Type "2" shows morning and afternoon slot
 * buttons; other types show a single appoint button instead, and type "3" also hides that button
 * and drops the portrait click. For each row, getView formats the distance, score, department,
 * title and hospital. Tapping a bookable slot sends the row, the slot code and a
 * "name-skill-address" summary to the callback from setCallBack. That callback must be set before
 * a bookable slot can be tapped.
 */
package com.talvatia.app.adapter.registration;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.AppointDocBriefDialog;
import com.talvatia.app.activity.healthservice.AppointDetailActivity;
import com.talvatia.app.bean.expert.Expert_introduce_bean;
import com.talvatia.app.bean.registration.TransFormDataBean;
import com.talvatia.app.custom.CircleImageView;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DateUtil;
import com.talvatia.app.utils.DisUtil;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.view.TagCloudView;

import java.util.List;

public class ExpertDateInfoAdapter extends BaseAdapter {

    private List<Expert_introduce_bean.RowsBean> list;
    private Context mContext;
    /**
     * Display mode, compared against "2" and "3" in getView. It is fixed for the adapter's
     * lifetime, so every row is laid out the same way.
     */
    private String mType ;

    /**
     * Passed through unchanged, together with mPeopleNum and dataBean, to AppointDetailActivity
     * when the appoint button is tapped.
     */
    private String mEaid;
    private String mPeopleNum;
    private TransFormDataBean dataBean;

    /**
     * Text colours for slot buttons: grey when a slot is fully booked, white on the green
     * background when it can be booked.
     */
    private int mGrayColor ;
    private int mWhiteColor ;

    public ExpertDateInfoAdapter(Context context, String type, String eaId, String peopleNum,TransFormDataBean bean ){
        mContext = context;
        mType = type;
        mEaid = eaId;
        dataBean = bean;
        mGrayColor = context.getResources().getColor(R.color.color_999);
        mWhiteColor = context.getResources().getColor(R.color.white);
        mPeopleNum = peopleNum;
    }

    /**
     * Same effect as setData: swaps in the new list and redraws.
     */
    public void setList(List<Expert_introduce_bean.RowsBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Receives slot taps. It is called without a null check, so setCallBack must run before a
     * bookable slot is tapped.
     */
    private CallBackData mCallBack;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ExpertDateInfoHelper holder;
        // The full set of card views is looked up once and cached in the holder. Every later bind
        // resets visibility explicitly, because a recycled row keeps whatever state the previous
        // bind left.
        if (convertView == null){
            holder = new ExpertDateInfoHelper();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sever_expert_item, null);
            holder.tagCloudView = (TagCloudView) convertView.findViewById(R.id.cll_tag_list);
            holder.vHeadPortrait = (CircleImageView) convertView.findViewById(R.id.ll_head_portrait);
            holder.vExpertName = (TextView) convertView.findViewById(R.id.expert_name);
            holder.vIsAttention = (TextView) convertView.findViewById(R.id.txt_attention);
            holder.vExpertAddress = (TextView) convertView.findViewById(R.id.expert_address);
            holder.vExpertDistance = (TextView) convertView.findViewById(R.id.expert_distance);
            holder.vExpertSkill = (TextView) convertView.findViewById(R.id.expert_skill);
            holder.vAuthorization = (LinearLayout) convertView.findViewById(R.id.include_expert_lin);
            holder.vExpertScore = (TextView) convertView.findViewById(R.id.expert_score);
            holder.vServePeopleNum = (TextView) convertView.findViewById(R.id.expert_serve_people_num);
            holder.vUnfold = (ImageView) convertView.findViewById(R.id.unfold);
            holder.image_remark = (ImageView) convertView.findViewById(R.id.image_remark);

            holder.vProTitle = (TextView) convertView.findViewById(R.id.pro_title);
            holder.vIsSign = (TextView) convertView.findViewById(R.id.click_attention_txt);
            holder.vServePeopleNum1 = (TextView) convertView.findViewById(R.id.expert_serve_people_num1);
            holder.vExpertScore1 = (TextView) convertView.findViewById(R.id.expert_score1);
            holder.kilometre = (TextView) convertView.findViewById(R.id.kilometre);

            holder.vTagSer = (LinearLayout) convertView.findViewById(R.id.lin_tag_ser);

            holder.lin_doc = (LinearLayout) convertView.findViewById(R.id.lin_doc);

            holder.vLineAboveScore = convertView.findViewById(R.id.line_above_score);
            holder.docuter_introduce = (TextView) convertView.findViewById(R.id.docuter_introduce);
             holder.vDividerSpace = convertView.findViewById(R.id.divider_space);
            holder.vLineBelowScore = convertView.findViewById(R.id.line_below_score);

            holder.vAppointMent = (RelativeLayout) convertView.findViewById(R.id.register_rela);
            holder.vAppiontButton = (TextView) convertView.findViewById(R.id.tv_appoint_btn);

            holder.vMorning = (TextView) convertView.findViewById(R.id.tv_appoint_moring);
            holder.vAfternoon = (TextView) convertView.findViewById(R.id.tv_appoint_afternoon);

            holder.vDocType = (TextView) convertView.findViewById(R.id.tv_doc_type);

            holder.vReLayout = (RelativeLayout) convertView.findViewById(R.id.re_layout);

            convertView.setTag(holder);
        }else {
            holder = (ExpertDateInfoHelper) convertView.getTag();
        }

        final Expert_introduce_bean.RowsBean rowsBean = list.get(position);
        // Outside type "3", tapping the portrait opens the brief dialog with the expert's name.
        if (!"3".equals(mType)){
            holder.vHeadPortrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppointDocBriefDialog.jumpTo(mContext,"",rowsBean.getName());
                }
            });
        }

        // Type "2" shows the morning and afternoon slot area and the line under the score, and
        // hides the single appoint button. All other types do the reverse.
        if ("2".equals(mType)){
            holder.vAppointMent.setVisibility(View.VISIBLE);
            holder.vLineBelowScore.setVisibility(View.VISIBLE);
            holder.vAppiontButton.setVisibility(View.GONE);
        }else {
            holder.vAppointMent.setVisibility(View.GONE);
            holder.vLineBelowScore.setVisibility(View.GONE);
            holder.vAppiontButton.setVisibility(View.VISIBLE);
        }

        // Type "3" hides the appoint button even though the previous branch showed it. Other types
        // wire it to the appointment detail screen with "1" as the fixed fourth argument.
        if ("3".equals(mType)){
            holder.vAppiontButton.setVisibility(View.GONE);
        }else {
            holder.vAppiontButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转预约页面
                    AppointDetailActivity.jumpTo(mContext,rowsBean.getUserId(),mEaid,mPeopleNum,"1",dataBean);
                }
            });
        }

        String morningTypeName = rowsBean.getMorningTypeName();
        String afternoonTypeName = rowsBean.getAfternoonTypeName();
        holder.docuter_introduce.setVisibility(View.GONE);
        holder.vDocType.setVisibility(View.VISIBLE);
        // When both slot type names exist, the morning name wins. With only one name, that name is
        // shown. With neither, the label is hidden.
        if (!StringUtils.isEmpty(morningTypeName) && !StringUtils.isEmpty(afternoonTypeName)){
            holder.vDocType.setText(morningTypeName);
        }else if (!StringUtils.isEmpty(morningTypeName)){
            holder.vDocType.setText(morningTypeName);
        } else if (!StringUtils.isEmpty(afternoonTypeName)){
            holder.vDocType.setText(afternoonTypeName);
        }else {
            holder.vDocType.setVisibility(View.GONE);
        }

//        判断是否可预约 0:可预约 1：全部约满 -1：未出诊(显示为空)
        final String afternoonFull = rowsBean.getAfternoonFull();
        final String morningFull = rowsBean.getMorningFull();
        // Slot status codes: "1" is fully booked (grey), "0" is bookable (green), "-1" means no
        // clinic (hidden). The click handlers below re-check the same captured value.
        if (!StringUtils.isEmpty(morningFull)){
            holder.vMorning.setVisibility(View.VISIBLE);
            if ("1".equals(morningFull)){ //全部约满
                holder.vMorning.setBackgroundResource(R.drawable.inflate_resg_bg_gray);
                holder.vMorning.setText("上午约满");
                holder.vMorning.setTextColor(mGrayColor);
            }else if ("0".equals(morningFull)){ //可预约
                holder.vMorning.setBackgroundResource(R.drawable.inflate_resg_bg_green);
                holder.vMorning.setText("预约上午");
                holder.vMorning.setTextColor(mWhiteColor);
            }else if ("-1".equals(morningFull)){
                holder.vMorning.setVisibility(View.GONE);
            }
        }

        // The afternoon slot follows the same code mapping as the morning slot.
        if (!StringUtils.isEmpty(afternoonFull)){
            holder.vAfternoon.setVisibility(View.VISIBLE);
            if ("1".equals(afternoonFull)){ //全部约满
                holder.vAfternoon.setBackgroundResource(R.drawable.inflate_resg_bg_gray);
                holder.vAfternoon.setText("下午约满");
                holder.vAfternoon.setTextColor(mGrayColor);
            }else if ("0".equals(afternoonFull)){ //可预约
                holder.vAfternoon.setBackgroundResource(R.drawable.inflate_resg_bg_green);
                holder.vAfternoon.setText("预约下午");
                holder.vAfternoon.setTextColor(mWhiteColor);
            }else if ("-1".equals(afternoonFull)){
                holder.vAfternoon.setVisibility(View.GONE);
            }
        }

        // Only the last card drops the spacer beneath it.
        if (position == list.size()-1){
            holder.vDividerSpace.setVisibility(View.GONE);
        }else {
            holder.vDividerSpace.setVisibility(View.VISIBLE);
        }

        //服务人数
        String numders = ""+list.get(position).getUserCount();
        // Each field is read from the bean in the current position. The string concatenation above
        // turns the user count into text even when it is null.
        String serviceScore = list.get(position).getServiceScore();
        String distance = list.get(position).getDistance();
        // A distance that is empty or "-1" clears the text and hides the marker icon.
        if (!TextUtils.isEmpty(distance) && !"-1".equals(distance)){
            holder.kilometre.setVisibility(View.VISIBLE);
            holder.image_remark.setVisibility(View.VISIBLE);
            // Double.valueOf throws NumberFormatException for any non-numeric distance.
            double v = Double.valueOf(distance);
            // Values above 1000 are divided into kilometres, for example "2350" becomes 2.35
            // formatted with a km suffix. Up to and including 1000 the value is truncated to whole
            // metres, for example "850.7" shows 850米 and "1000" shows 1000米.
            if (v>1000){
                holder.kilometre.setText(DateUtil.formatDouble1(v/1000)+"公里");
            }else {
                int ls = (int) v;
                holder.kilometre.setText(ls+"米");
            }

        }else {
            holder.kilometre.setText("");
            holder.image_remark.setVisibility(View.GONE);
        }
        list.get(position).getDisArray();

        // These settings are the same for every row: the tag cloud is hidden, the service tag row
        // is shown, and the card gets a 15 dp top margin converted to pixels.
        holder.tagCloudView.setVisibility(View.GONE);
        holder.vTagSer.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.vReLayout.getLayoutParams();
        params.setMargins(0, DisUtil.dp2px(mContext,15),0,0);
        holder.vReLayout.setLayoutParams(params);
        AppUtils.setServerPeopleNum(holder.vServePeopleNum1,numders);
        // Empty, "0" and "0.0" leave the rating blank. Any other score is passed through
        // AppUtils.round, cast to an int and shown with the rating suffix. A non-numeric score
        // makes parseDouble throw.
        if (!StringUtils.isEmpty(serviceScore) && !serviceScore.equals("0.0") && !serviceScore.equals("0")){
            int i = (int) AppUtils.round(Double.parseDouble(serviceScore), 0, 4);
            holder.vExpertScore1.setText(i+"%好评");
        }else {
            holder.vExpertScore1.setText("");
        }

        holder.vUnfold.setVisibility(View.INVISIBLE);
        // With a photo URL, Picasso shows the default round image while loading and again on
        // error. Without a URL, the default image is loaded directly.
        if (!StringUtils.isEmpty(list.get(position).getPhotosmall())){
            Picasso.with(mContext).load(list.get(position).getPhotosmall()).placeholder(R.mipmap.serve_no_img_circle).error(R.mipmap.serve_no_img_circle).into(holder.vHeadPortrait);
        }else {
            Picasso.with(mContext).load(R.mipmap.serve_no_img_circle).into(holder.vHeadPortrait);
        }

        // Any non-empty attention value shows the followed label. An empty value hides it but
        // keeps its space (INVISIBLE).
        String attention = list.get(position).isAttention();
        if (StringUtils.isEmpty(attention)) {
            holder.vIsAttention.setVisibility(View.INVISIBLE);
        } else {
            if (!attention.equals("")) {
                holder.vIsAttention.setVisibility(View.VISIBLE);
                holder.vIsAttention.setText("已关注");
            } else {
                holder.vIsAttention.setVisibility(View.INVISIBLE);
            }
        }
        holder.vExpertName.setText(list.get(position).getName());

        //医生职位
        String docType = list.get(position).getDocType();
        if (!TextUtils.isEmpty(docType)){
            String[] docArray = docType.split(",");
            if (docArray!=null&&docArray.length>0){
                String annotation = docArray[0];
            }
        }

        // Department, title and hospital may each hold comma-separated values. Only the first
        // entry of each is displayed.
        String dept = "";
        String departMent1 = list.get(position).getDepartment();
        if (!TextUtils.isEmpty(departMent1)){
            String[] depArray = departMent1.split(",");
            if (depArray!=null&&depArray.length>0){
                dept = depArray[0];
            }
        }

        String title = "";
        String protitle = list.get(position).getProTitle();
        if (!TextUtils.isEmpty(protitle)){
            String[] proArray = protitle.split(",");
            if (proArray!=null&&proArray.length>0){
                title = proArray[0];
            }
        }

        // Joins the department and title with a dash when both are present, for example
        // "Cardiology,Internal" and "Chief,Professor" give "Cardiology—Chief". Otherwise it shows
        // whichever one exists, or an empty string.
        if (StringUtils.isEmpty(dept) && !StringUtils.isEmpty(title)) {
            holder.vExpertSkill.setText(title);
        } else if (!StringUtils.isEmpty(dept) && !StringUtils.isEmpty(title)) {
            String s = dept + "—" + title;
            holder.vExpertSkill.setText(s);
        } else if (!StringUtils.isEmpty(dept) && StringUtils.isEmpty(title)) {
            holder.vExpertSkill.setText(dept);
        } else if (StringUtils.isEmpty(dept) && title.isEmpty()) {
            holder.vExpertSkill.setText("");
        }

        String hospital = "" ;
        String hospital1 = list.get(position).getHospital();
        if (!TextUtils.isEmpty(hospital1)){
            String[] hosArray = hospital1.split(",");
            if (hosArray!=null&&hosArray.length>0){
                hospital = hosArray[0];
            }
        }

        holder.vExpertAddress.setText(hospital);

        // The listeners read the holder's text views at click time, so the summary reflects
        // whatever the row is bound to when it is tapped.
        final ExpertDateInfoHelper finalHolder = holder;
        // Only a morning status of "0" reaches the callback, with slot code "1". A full, absent or
        // empty status makes the tap do nothing.
        holder.vMorning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //预约上午

                if (!StringUtils.isEmpty(morningFull)){
                    if ("0".equals(morningFull)){ //预约上午

                        String s = finalHolder.vExpertName.getText().toString() + "-"
                                + finalHolder.vExpertSkill.getText().toString()
                                + "-" + finalHolder.vExpertAddress.getText().toString();
                        mCallBack.callBackAppointData(rowsBean,"1",position,s);
                    }
                }

            }
        });

        // Mirrors the morning handler, passing slot code "2" when the afternoon status is "0".
        holder.vAfternoon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //预约下午

                if (!StringUtils.isEmpty(afternoonFull)){
                    if ("0".equals(afternoonFull)){ //预约下午
                        String s = finalHolder.vExpertName.getText().toString() + "-" + finalHolder.vExpertSkill.getText().toString()
                                + "-" + finalHolder.vExpertAddress.getText().toString();
                        mCallBack.callBackAppointData(rowsBean,"2",position,s);
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Replaces the list, which may be null, and rebinds all rows.
     */
    public void setData(List<Expert_introduce_bean.RowsBean> list) {

        this.list = list;
        notifyDataSetChanged();
    }

    public void setCallBack(CallBackData callBack){
        mCallBack = callBack;
    }

    /**
     * Receives the tapped row, the slot code ("1" morning, "2" afternoon), the row position and
     * the name-skill-address text built from the card.
     */
    public interface CallBackData{
        void callBackAppointData(Expert_introduce_bean.RowsBean bean,String type, int position,String s);
    }

    /**
     * Per-row cache of the card's views, stored in the row's tag when the row is first inflated.
     */
    class ExpertDateInfoHelper{

        CircleImageView vHeadPortrait;
        TextView vExpertName, vIsAttention , vExpertAddress , vExpertDistance,vProTitle,vIsSign,
                vExpertSkill, vExpertScore, vServePeopleNum, vDocType,vServePeopleNum1,vExpertScore1,kilometre;
        LinearLayout vAuthorization,vTagSer,lin_doc;
        RelativeLayout vAppointMent,vReLayout;
        TagCloudView tagCloudView;
        ImageView  vUnfold,image_remark;
        TextView vMorning, vAfternoon;
        TextView vAppiontButton;
        TextView docuter_introduce;
        View vLineAboveScore,vDividerSpace,vLineBelowScore;
        Button btnBuy;
    }
}
