/*
 * Binds a list of expert rows to ListView rows and keeps each row's child views in a ViewHolder
 * stored as the view's tag. getView fills a row from the item at that position with these parts: a
 * signed marker, a distance shown only when type is "2", and a followed label. It also shows a
 * skill line built from the first comma-separated department and title, the first hospital, a
 * positive-rating percentage and an avatar loaded by Picasso. setData swaps the backing list.
 * setOnItemClickLisner installs the callback that each row click forwards to with its position and
 * row object.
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
import com.talvatia.app.bean.expert.NewSelectExpertEntity;
import com.talvatia.app.custom.CircleImageView;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DateUtil;
import com.talvatia.app.utils.DisUtil;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.view.TagCloudView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 健康专家adapter
 */

public class SelectExpertAdapter extends BaseAdapter {

    /**
     * Set through setOnItemClickLisner and called on every row click with the position and the
     * bound bean.
     */
    private OnItemClick onClickListener;
    private Context context;
    private List<NewSelectExpertEntity.RowsBean> list;
    /**
     * Chooses the distance display: "1" hides it and "2" shows it when the row has a distance. It
     * is compared with equals in every getView, so it must be non-null.
     */
    private String type;
    private List<String> tagList = new ArrayList<>();
    /**
     * These are fields, not locals, so each getView overwrites them with the current row's first
     * department and title parts before reading them.
     */
    private String department2 = "";
    private String pro_title2 = "";
    /**
     * The bean passed here is the row object captured when the row was bound, not one looked up
     * again at click time.
     */
    public interface OnItemClick {
        /**
         * 点击事件
         * @param postion 那行行
         */
        void onListViewItemClick(int postion, NewSelectExpertEntity.RowsBean bean);

    }

    /**
     * Keeps the given list reference itself, so later changes to that list appear once the
     * ListView rebinds.
     */
    public SelectExpertAdapter(Context context, List<NewSelectExpertEntity.RowsBean> list, String type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // For a new row, inflate the layout once and cache each child lookup in a ViewHolder held
        // as the view tag, so recycled rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.sever_expert_item, null);
            viewHolder.tagCloudView = (TagCloudView) convertView.findViewById(R.id.cll_tag_list);
            viewHolder.vHeadPortrait = (CircleImageView) convertView.findViewById(R.id.ll_head_portrait);
            viewHolder.vExpertName = (TextView) convertView.findViewById(R.id.expert_name);
            viewHolder.vIsAttention = (TextView) convertView.findViewById(R.id.txt_attention);
            viewHolder.vExpertAddress = (TextView) convertView.findViewById(R.id.expert_address);
            viewHolder.vExpertDistance = (TextView) convertView.findViewById(R.id.expert_distance);
            viewHolder.vExpertSkill = (TextView) convertView.findViewById(R.id.expert_skill);
            viewHolder.vExpertScore = (TextView) convertView.findViewById(R.id.expert_score);
            viewHolder.vServePeopleNum = (TextView) convertView.findViewById(R.id.expert_serve_people_num);
            viewHolder.vUnfold = (ImageView) convertView.findViewById(R.id.unfold);
            viewHolder.vProTitle = (TextView) convertView.findViewById(R.id.pro_title);
            viewHolder.vServePeopleNum1 = (TextView) convertView.findViewById(R.id.expert_serve_people_num1);
            viewHolder.vExpertScore1 = (TextView) convertView.findViewById(R.id.expert_score1);
            viewHolder.vTagSer = (LinearLayout) convertView.findViewById(R.id.lin_tag_ser);
            viewHolder.lin_doc = (LinearLayout) convertView.findViewById(R.id.lin_doc) ;
            viewHolder.kilometre = (TextView) convertView.findViewById(R.id.kilometre) ;
            viewHolder.image_remark = (ImageView) convertView.findViewById(R.id.image_remark) ;
            viewHolder.vSignFlag = (TextView) convertView.findViewById(R.id.docuter_introduce);
            viewHolder.vReLayout = (RelativeLayout) convertView.findViewById(R.id.re_layout);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row's tag holds the ViewHolder set when it was first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
       //签约标示
      String familyContractTeamId = list.get(position).getFamilyContractTeamId();
      String hospitalStr = list.get(position).getHospitalStr();

        // Visibility is set in both branches because a recycled row would otherwise keep the
        // previous row's marker.
        if(StringUtils.isEmpty(familyContractTeamId)){
            viewHolder.vSignFlag.setVisibility(View.GONE);
        }else {
            viewHolder.vSignFlag.setVisibility(View.VISIBLE);
        }

        // Type "1" hides both distance views. Type "2" shows them. Any other type leaves them as
        // the recycled row had them.
        if (type.equals("1")){
            viewHolder.image_remark.setVisibility(View.GONE);
            viewHolder.kilometre.setVisibility(View.GONE);
        }else if (type.equals("2")){
            viewHolder.image_remark.setVisibility(View.VISIBLE);
            viewHolder.kilometre.setVisibility(View.VISIBLE);
            String distance = list.get(position).getDistance();
            // An empty distance or "-1" clears the text and hides the icon. Otherwise the value is
            // treated as meters. For example, 2345 becomes 2.345 passed to DateUtil.formatDouble1
            // plus the kilometre suffix, while 850.7 shows as 850 meters because the int cast
            // truncates, and exactly 1000 still takes the meters branch.
            if (!TextUtils.isEmpty(distance) && !distance.equals("-1")){
                viewHolder.kilometre.setVisibility(View.VISIBLE);
                viewHolder.image_remark.setVisibility(View.VISIBLE);
                double v = Double.valueOf(distance);
                if (v > 1000) {
                    String reserveStr = DateUtil.formatDouble1(v/1000.0);
                    viewHolder.kilometre.setText(reserveStr + "公里") ;
                } else {
                    viewHolder.kilometre.setText((int) v + "米");
                }
            }else {
                viewHolder.kilometre.setText("");
                viewHolder.image_remark.setVisibility(View.GONE);
            }
        }
        // Concatenating with "" turns the count and score into strings for the text helper and the
        // score checks below.
        String serverCount = "" + list.get(position).getServerCount();
        String serviceScore = "" + list.get(position).getServiceScore();
        String attentionCount = list.get(position).getAttentionCount();

        // The followed label shows for any non-null count other than "0". Null, empty or "0" make
        // it INVISIBLE, so it keeps its space in the layout.
        if (attentionCount != null && !attentionCount.equals("0")) {
            viewHolder.vIsAttention.setVisibility(View.VISIBLE);
            viewHolder.vIsAttention.setText("已关注");
        } else {
            if (StringUtils.isEmpty(attentionCount) || attentionCount.equals("0")) {
                viewHolder.vIsAttention.setVisibility(View.INVISIBLE);
            }
        }
        String department = list.get(position).getDepartment();
        // getProTitle and getDepartment are split directly, so both must be non-null. split always
        // returns at least one element, so the fields always get the first part; for example,
        // "A,B" gives "A" and "" gives "".
        String[] split = list.get(position).getProTitle().split(",");
        String[] split1 = department.split(",");

        if (split1 != null && split1.length >= 1) {
            department2 = split1[0];
        }
        if (split != null && split.length >= 1) {
            pro_title2 = split[0];
        }
        // Rows whose hospital string contains "DOC000" show only the title. All others join
        // department and title with a space, use whichever one is non-empty, or clear the text.
        if(!StringUtils.isEmpty(hospitalStr)){
            if (hospitalStr.contains("DOC000")){
                viewHolder.vExpertSkill.setText(pro_title2);
            }else {
                if (StringUtils.isEmpty(department2) && !StringUtils.isEmpty(pro_title2)) {//专长字段为空显示职业称号
                    viewHolder.vExpertSkill.setText(pro_title2);
                } else if (!StringUtils.isEmpty(department2) && (!StringUtils.isEmpty(pro_title2))) {
                    viewHolder.vExpertSkill.setText(department2 + " " + pro_title2);
                } else if (!StringUtils.isEmpty(department2) && StringUtils.isEmpty(pro_title2)){
                    viewHolder.vExpertSkill.setText(department2);
                }else if(StringUtils.isEmpty(department2) && pro_title2.isEmpty()) {
                    viewHolder.vExpertSkill.setText("");
                }
            }
        }else {
            if (StringUtils.isEmpty(department2) && !StringUtils.isEmpty(pro_title2)) {//专长字段为空显示职业称号
                viewHolder.vExpertSkill.setText(pro_title2);
            } else if (!StringUtils.isEmpty(department2) && (!StringUtils.isEmpty(pro_title2))) {
                viewHolder.vExpertSkill.setText(department2 + " " + pro_title2);
            } else if (!StringUtils.isEmpty(department2) && StringUtils.isEmpty(pro_title2)){
                viewHolder.vExpertSkill.setText(department2);
            }else if(StringUtils.isEmpty(department2) && pro_title2.isEmpty()) {
                viewHolder.vExpertSkill.setText("");
            }
        }
        //医院
        String hospital_s = "";
        // Only the first comma-separated hospital is shown. A null or empty hospital sets empty
        // text, so a recycled row does not keep the old name.
        String hospital = list.get(position).getHospital();
        if(!TextUtils.isEmpty(hospital)){
            String[] split2 = hospital.split(",");
            if(split2 != null && split2.length > 0){
                hospital_s = split2[0];
            }
        }
        viewHolder.vExpertAddress.setText(hospital_s);

        getTagList(list.get(position).getDisArray());
        // The tag cloud is always hidden and the service-tag row always shown, whatever state the
        // recycled row had.
        viewHolder.tagCloudView.setVisibility(View.GONE);
        viewHolder.vTagSer.setVisibility(View.VISIBLE);
        // Gives the row's relative layout a 15dp top margin, converted by DisUtil.dp2px, and
        // reapplies the params so the change takes effect.
        RelativeLayout.MarginLayoutParams lp = ( RelativeLayout.MarginLayoutParams ) viewHolder.vReLayout.getLayoutParams();
        lp.setMargins(0, DisUtil.dp2px(context, 15), 0, 0);
        viewHolder.vReLayout.setLayoutParams(lp);
        AppUtils.setServerPeopleNum(viewHolder.vServePeopleNum1, serverCount + "");
        // Score strings that are empty, "0" or "0.0" clear the text. Any other score is parsed,
        // passed to AppUtils.round with scale 0 and ROUND_HALF_UP, then cast to int before the
        // percent suffix.
        if ((!StringUtils.isEmpty(serviceScore)) && !serviceScore.equals("0.0") && !serviceScore.equals("0")) {
            double score = AppUtils.round(Double.parseDouble(serviceScore), 0, BigDecimal.ROUND_HALF_UP);
            viewHolder.vExpertScore1.setText((int) score + "%好评");
        } else {
            viewHolder.vExpertScore1.setText("");
        }

        viewHolder.vUnfold.setVisibility(View.INVISIBLE);
        String photosmall = list.get(position).getPhotosmall();
        // Picasso shows the default circle image while loading and again if the load fails.
        Picasso.with(context).load(photosmall)
                .error(R.mipmap.serve_no_img_circle)
                .placeholder(R.mipmap.serve_no_img_circle)
                .into(viewHolder.vHeadPortrait);

        viewHolder.vExpertName.setText(list.get(position).getName());

        // The bean is captured at bind time for the click. The listener is called without a null
        // check, so setOnItemClickLisner must run before rows can be tapped.
        final NewSelectExpertEntity.RowsBean data = list.get(position);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onListViewItemClick(position, data);
            }
        });
        return convertView;
    }

    /**
     * Holds one row's child views so that rebinding a recycled row needs no new lookups.
     */
    class ViewHolder {
        public CircleImageView vHeadPortrait;
        public TextView vExpertName, vExpertAddress, vExpertDistance, vExpertSkill, vServePeopleNum, vExpertScore;
        public TextView vIsAttention,vSignFlag;
        public TextView vServePeopleNum1, vExpertScore1, vProTitle,kilometre;
        public ImageView vUnfold,image_remark;
        public LinearLayout vLinser,lin_doc,vTagSer;
        public TagCloudView tagCloudView;
        public View line_under_space, line_under_tags;
        public Button btnBuy;
        RelativeLayout vReLayout;
    }

    /**
     * Rebuilds the given tag cloud in four steps: it clears old children, allows multiple lines,
     * adds each string with its index, and requests a redraw through postInvalidate, which may be
     * called from any thread.
     */
    public void showTagListExpand(List<String> list, TagCloudView tagCloudView) {
        tagCloudView.removeAllViews();
        tagCloudView.singleLine(false);
        for (int i = 0; i < list.size(); i++) {
            tagCloudView.setTag(list.get(i), i);
        }
        tagCloudView.postInvalidate();
    }

    /**
     * Replaces only the list reference. The caller must call notifyDataSetChanged before the
     * ListView rebinds with the new rows.
     */
    public void setData(List<NewSelectExpertEntity.RowsBean> list) {
        this.list = list;
    }

    public void setOnItemClickLisner(OnItemClick onClickListener){
        this.onClickListener = onClickListener;
    }

    /**
     * Collects getDisName of each entry into a new list in the same order. The argument must be
     * non-null because size() is called on it.
     */
    private List<String> getTagList(List<NewSelectExpertEntity.RowsBean.DisArrayBean> tempList){
        List<String> disNameList = new ArrayList<>();
        for (int i = 0; i < tempList.size(); i++) {
            disNameList.add(tempList.get(i).getDisName());
        }
        return disNameList;
    }
}
