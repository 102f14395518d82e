/*
 * Fills one list row per expert record with the avatar, name, follow badge, department and title,
 * first hospital, distance, served count, rating and disease tags. setData replaces the records
 * and redraws; until it is called the list is null and getCount reports zero rows. getView reuses
 * a ViewHolder from the view tag and sets each widget from the record at that position, turning it
 * on or off for that row. getTagList turns the record's disease entries into names, and
 * showTagListExpand loads them into the TagCloudView. Comma-separated fields such as department,
 * title and hospital show only their first part.
 */
package com.talvatia.app.adapter.healthexpert;

import android.content.Context;
import android.text.TextUtils;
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
import com.talvatia.app.bean.expert.Expert_introduce_bean;
import com.talvatia.app.custom.CircleImageView;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DateUtil;
import com.talvatia.app.utils.DisUtil;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.view.TagCloudView;

import java.util.ArrayList;
import java.util.List;

public class FragementExpertIntroAdapter extends BaseAdapter{
    /**
     * Used for inflating rows, converting dp to pixels and Picasso image loads.
     */
    private Context context;
    /**
     * Null until setData is called; held as passed in, not copied.
     */
    private List<Expert_introduce_bean.RowsBean> list;

    public FragementExpertIntroAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0:list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FragementExpertIntroAdapter.ViewHolder holder;
        if (convertView == null) {
            // Inflated with no root, so the row layout's own parameters govern it.
            convertView = View.inflate(context, R.layout.sever_expert_item, null);
            holder = new FragementExpertIntroAdapter.ViewHolder();
            holder.tagCloudView = (TagCloudView) convertView.findViewById(R.id.cll_tag_list);
            holder.vHeadPortrait = (CircleImageView) convertView.findViewById(R.id.ll_head_portrait);
            holder.vExpertName = (TextView) convertView.findViewById(R.id.expert_name);
            holder.vIsAttention = (TextView) convertView.findViewById(R.id.txt_attention);
            holder.vExpertAddress = (TextView) convertView.findViewById(R.id.expert_address);
            holder.vExpertDistance = (TextView) convertView.findViewById(R.id.expert_distance);
            holder.vExpertSkill = (TextView) convertView.findViewById(R.id.expert_skill);
            holder.vExpertScore = (TextView) convertView.findViewById(R.id.expert_score);
            holder.vServePeopleNum = (TextView) convertView.findViewById(R.id.expert_serve_people_num);
            holder.vUnfold = (ImageView) convertView.findViewById(R.id.unfold);
            holder.image_remark = (ImageView) convertView.findViewById(R.id.image_remark);
            holder.vProTitle =  (TextView) convertView.findViewById(R.id.pro_title);
            holder.vServePeopleNum1 =  (TextView) convertView.findViewById(R.id.expert_serve_people_num1);
            holder.vExpertScore1 =  (TextView) convertView.findViewById(R.id.expert_score1);
            holder.kilometre  =  (TextView) convertView.findViewById(R.id.kilometre);
            holder.vTagSer  =  (LinearLayout) convertView.findViewById(R.id.lin_tag_ser);
            holder.lin_doc  =  (LinearLayout) convertView.findViewById(R.id.lin_doc);
            holder.vLineAboveScore  =  convertView.findViewById(R.id.line_above_score);
            holder.docuter_introduce  =  (TextView) convertView.findViewById(R.id.docuter_introduce);
            holder.vDividerSpace  =  convertView.findViewById(R.id.divider_space);
            holder.vLinServerPeople  =  (LinearLayout) convertView.findViewById(R.id.lin_server_people);
            holder.vReLayout  =  (RelativeLayout) convertView.findViewById(R.id.re_layout);
            convertView.setTag(holder);
        } else {
            holder = (FragementExpertIntroAdapter.ViewHolder) convertView.getTag();
        }

        // Only the last row hides its divider, so no gap appears after the final item; other rows
        // set it visible again because views are recycled.
        if (position == list.size() - 1) {
            holder.vDividerSpace.setVisibility(View.GONE);
        } else {
            holder.vDividerSpace.setVisibility(View.VISIBLE);
        }
        // The introduce label appears only for records that carry a family contract team id.
        if (!StringUtils.isEmpty(list.get(position).getFamilyContractTeamId())){
            holder.docuter_introduce.setVisibility(View.VISIBLE);
        }else{
            holder.docuter_introduce.setVisibility(View.GONE);
        }
        // String concatenation turns the count into text, which the "0" and "0.0" checks below
        // compare against.
        String serveCount = list.get(position).getUserCount()+"";
        String serviceScore = list.get(position).getServiceScore();
        String distance = list.get(position).getDistance();
        // Distance is in metres, and empty or "-1" means unknown; e.g. "2350" is above 1000, so
        // 2.35 goes to DateUtil.formatDouble1 and gets the 公里 suffix, while "800" shows "800米" and
        // exactly "1000" stays in metres.
        if(!TextUtils.isEmpty(distance)&&!"-1".equals(distance)) {
            holder.kilometre.setVisibility(View.VISIBLE);
            holder.image_remark.setVisibility(View.VISIBLE);
            // A non-numeric distance string makes Double.valueOf throw NumberFormatException.
            double doublemDistance = Double.valueOf(distance);
            if(doublemDistance > 1000) {
                String distance1 = DateUtil.formatDouble1(doublemDistance / 1000);
                holder.kilometre.setText(distance1 + "公里");
            }else{
                holder.kilometre.setText((int)doublemDistance + "米");
            }
        }else {
            // For an unknown distance the text is cleared while the view keeps its visibility;
            // only the marker image is hidden.
            holder.kilometre.setText("");
            holder.image_remark.setVisibility(View.GONE);
        }
        List<Expert_introduce_bean.RowsBean.DisArrayBean> disArray = list.get(position).getDisArray();
        // Reset first because the view may be recycled; the tag check further down decides the
        // final visibility.
        holder.tagCloudView.setVisibility(View.GONE);
        holder.vTagSer.setVisibility(View.VISIBLE);
        // The cast requires re_layout's parent to give it margin-capable layout params; the same
        // params object is changed and reassigned.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder. vReLayout.getLayoutParams();
        // With no served count the served block is hidden and the layout gets 15dp above and
        // below. Otherwise the block shows "已服务N次" and the bottom margin drops to 0.
        if (StringUtils.isEmpty(serveCount) || "0".equals(serveCount) || "0.0".equals(serveCount)) {
            holder.vLinServerPeople.setVisibility(View.GONE);
            params.setMargins(0,DisUtil.dp2px(context,15),0,DisUtil.dp2px(context,15));
            holder.vReLayout.setLayoutParams(params);
        } else {
            holder.vLinServerPeople.setVisibility(View.VISIBLE);
            holder.vServePeopleNum1.setText("已服务" + serveCount +"次");
            params.setMargins(0,DisUtil.dp2px(context,15),0,0);
            holder.vReLayout.setLayoutParams(params);
        }

        // Empty or zero scores clear the rating text. Any other score is rounded by AppUtils.round
        // with 0 decimals, cast to int and followed by the rating suffix.
        if (StringUtils.isEmpty(serviceScore) || serviceScore.equals("0.0") || serviceScore.equals("0")) {
            holder.vExpertScore1.setText("");
        } else {
            int sore =(int) AppUtils.round(Double.parseDouble(serviceScore), 0, 4);
            holder.vExpertScore1.setText(sore + "%好评");
        }
        //显示设置 显示标签
        List<String> listTag = getTagList(disArray);
        // getTagList never returns null, so only an empty list hides the cloud; any tags make it
        // visible and reload it.
        if (listTag != null && listTag.size() == 0) {
            holder.tagCloudView.setVisibility(View.GONE);
        } else {
            holder.tagCloudView.setVisibility(View.VISIBLE);
            showTagListExpand(listTag, holder.tagCloudView);
        }
        // The expand arrow is hidden on every row.
        holder.vUnfold.setVisibility(View.INVISIBLE);

        // The same fallback image serves as placeholder, as error image and for records with no
        // photo URL.
        if (!StringUtils.isEmpty(list.get(position).getPhotosmall())) {
            Picasso.with(context).load(list.get(position).getPhotosmall())
                    .placeholder(R.mipmap.serve_no_img_circle)
                    .error(R.mipmap.serve_no_img_circle)
                    .into(holder.vHeadPortrait);
        } else {
            Picasso.with(context).load(R.mipmap.serve_no_img_circle).into(holder.vHeadPortrait);
        }
        // The follow badge is shown with fixed text for any non-empty attention value and left
        // invisible (still taking space) otherwise.
        String isOle = list.get(position).isAttention();
        if (StringUtils.isEmpty(isOle)) {
            holder.vIsAttention.setVisibility(View.INVISIBLE);
        } else {
            if (isOle.equals("")) {
                holder.vIsAttention.setVisibility(View.INVISIBLE);
            } else {
                holder.vIsAttention.setVisibility(View.VISIBLE);
                holder.vIsAttention.setText("已关注");
            }
        }
        holder.vExpertName.setText(list.get(position).getName());

        //擅长疾病
        String docType = list.get(position).getDocType();
        // Only the first comma-separated part is kept, e.g. "A,B" gives "A"; the same pattern is
        // used for department, title and hospital below.
        String disTypeStr = "";
        if (!TextUtils.isEmpty(docType)) {
            String[] disTypestrings = docType.split(",");
            if (disTypestrings != null && disTypestrings.length > 0) {
                disTypeStr = disTypestrings[0];
            }
        }
        //擅长科室
        String department = list.get(position).getDepartment();
        String departmentStr = "";
        if (!TextUtils.isEmpty(department)) {
            String[] databaseStrings = department.split(",");
            if (databaseStrings != null && databaseStrings.length > 0) {
                departmentStr = databaseStrings[0];
            }
        }

        //职称
        String proTitle = list.get(position).getProTitle();
        String proTitleStr = "";
        if (!TextUtils.isEmpty(proTitle)) {
            String[] prostrings = proTitle.split(",");
            if (prostrings != null && prostrings.length > 0) {
                proTitleStr = prostrings[0];
            }
        }
        // Department and title are joined by a space when both exist; otherwise the one present is
        // shown, and the text is cleared when neither is.
        if (StringUtils.isEmpty(departmentStr) && !StringUtils.isEmpty(proTitleStr)) {
            holder.vExpertSkill.setText(proTitleStr);
        } else if (!StringUtils.isEmpty(departmentStr) && !StringUtils.isEmpty(proTitleStr)) {
            holder.vExpertSkill.setText(departmentStr + " " + proTitleStr);
        } else if (!StringUtils.isEmpty(departmentStr) && StringUtils.isEmpty(proTitleStr)) {
            holder.vExpertSkill.setText(departmentStr);
        } else if (StringUtils.isEmpty(departmentStr) && proTitleStr.isEmpty()) {
            holder.vExpertSkill.setText("");
        }
        String hospital = list.get(position).getHospital();
        String hospitalStr = "";
        if (!TextUtils.isEmpty(hospital)) {
            String[] hospitalstrings = hospital.split(",");
            if (hospitalstrings != null && hospitalstrings.length > 0) {
                hospitalStr = hospitalstrings[0];
            }
        }
        // The first hospital name is shown, or an empty string when there is none.
        holder.vExpertAddress.setText(hospitalStr);
        return convertView;
    }
    /**
     * Clears old tag views first so a recycled row does not keep the previous record's tags, then
     * passes each name with its index to the cloud and requests a redraw.
     */
    public void showTagListExpand(List<String> listTag, TagCloudView fl_city) {
        fl_city.removeAllViews();
        fl_city.singleLine(false);
        for (int i = 0; i < listTag.size(); i++) {
            fl_city.setTag(listTag.get(i), i);
        }
        fl_city.postInvalidate();
    }
    /**
     * Replaces the row data and triggers a redraw of the list.
     */
    public void setData(List<Expert_introduce_bean.RowsBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Keeps the disease names in the same order as the entries in disArray.
     */
    private List<String> getTagList(List<Expert_introduce_bean.RowsBean.DisArrayBean> disArrayBeanList) {
        List<String> tagList = new ArrayList<>();
        for (int i = 0; i < disArrayBeanList.size(); i++) {
            tagList.add(disArrayBeanList.get(i).getDisName());
        }
        return tagList;
    }

    /**
     * Stored in each row's tag, so the findViewById lookups run only when a row is first inflated.
     */
    class ViewHolder {
        TagCloudView tagCloudView;
        TextView vExpertName;
        TextView vExpertAddress;
        TextView vExpertDistance;
        TextView vExpertSkill;
        TextView vExpertScore;
        TextView kilometre;
        TextView vServePeopleNum;
        TextView vProTitle;
        CircleImageView vHeadPortrait;
        TextView vIsAttention;
        ImageView vUnfold;
        ImageView image_remark;
        Button btnBuy;
        //已服务数量
        TextView vServePeopleNum1;
        //好评
        TextView vExpertScore1;
        //显示“XX人预约”,tag标签布局的
        LinearLayout vTagSer;
        //显示 【线+”预约“+线】的布局
        LinearLayout lin_doc;
        TextView docuter_introduce;
        //“已服务人数”和“好评度”上的线条
        View vLineAboveScore;
        //每一条之间的间隔线
        View vDividerSpace;
        //已服务人数布局
        LinearLayout vLinServerPeople;
        //已服务人数和好评布局
        RelativeLayout vReLayout;
    }
}
