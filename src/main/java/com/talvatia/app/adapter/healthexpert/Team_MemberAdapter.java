/*
 * Binds team member rows to ListView rows and keeps the child views in a ViewHolder stored as each
 * row's tag. getView marks members that have a family contract team id and loads the avatar, using
 * http paths as given and prefixing other paths with Host.BASE_URL. It labels and highlights the
 * creator or captain, builds the skill line from the first comma-separated department and title,
 * and shows the rating, first hospital, served count and a followed label. teamType "1" matches
 * each user id against createUser; any other type matches against conTeamManagerId.
 */
package com.talvatia.app.adapter.healthexpert;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.Team_Bean;
import com.talvatia.app.utils.Host;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.view.TagCloudView;
import com.talvatia.basic.utils.image.ImageControl;

import java.util.ArrayList;
import java.util.List;

public class Team_MemberAdapter extends BaseAdapter {

    private Context context;
    private List<Team_Bean.RowsBean> list_docter;
    /**
     * The team creator's user id. It is compared with equals when teamType is "1", so it must be
     * non-null in that case.
     */
    private String createUser;
    /**
     * Compared with equals in every getView, so it must be non-null.
     */
    private final String teamType1;
    /**
     * The captain's user id for team types other than "1". When it is null or empty, no row gets
     * the captain label.
     */
    private final String conTeamManagerId;

    public Team_MemberAdapter(Context context, List<Team_Bean.RowsBean> list_docter, String createUser, String teamType, String conTeamManagerId) {
        this.context = context;
        this.createUser = createUser;
        this.teamType1 = teamType;
        this.conTeamManagerId = conTeamManagerId;
        this.list_docter = list_docter;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return list_docter == null ? 0 : list_docter.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers must read rows from their own list rather
        // than through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // For a new row, inflate the layout once and cache child lookups in a ViewHolder held as
        // the tag, so recycled rows reuse them.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.sever_expert_listitem, null);
            viewHolder.tagCloudView = (TagCloudView) convertView.findViewById(R.id.cll_tag_list);
            viewHolder.vHeadPortrait = (ImageView) convertView.findViewById(R.id.ll_head_portrait);
            viewHolder.vExpertName = (TextView) convertView.findViewById(R.id.expert_name);
            viewHolder.vExpertAddress = (TextView) convertView.findViewById(R.id.expert_address);
            viewHolder.vExpertDistance = (TextView) convertView.findViewById(R.id.expert_distance);
            viewHolder.vExpertSkill = (TextView) convertView.findViewById(R.id.expert_skill);
            viewHolder.vAttention = (LinearLayout) convertView.findViewById(R.id.include_expert_lin);
            viewHolder.vExpertScore = (TextView) convertView.findViewById(R.id.expert_score);
            viewHolder.vUnfold = (ImageView) convertView.findViewById(R.id.unfold);
            viewHolder.guanzhu_text = (TextView) convertView.findViewById(R.id.click_attention_txt);
            viewHolder.vServePeopleNum = (TextView) convertView.findViewById(R.id.expert_serve_people_num);
            viewHolder.vIsAttention = (TextView) convertView.findViewById(R.id.txt_attention);
            viewHolder.vTagSer = (LinearLayout) convertView.findViewById(R.id.lin_tag_ser);
            viewHolder.lin_doc = (LinearLayout) convertView.findViewById(R.id.lin_doc) ;
            viewHolder.docuter_introduce = (TextView) convertView.findViewById(R.id.docuter_introduce);
            viewHolder.view_lay = convertView.findViewById(R.id.view_lay);
            viewHolder.view_line = convertView.findViewById(R.id.view_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
       //签约标示
        if (!StringUtils.isEmpty(list_docter.get(position).getFamilyContractTeamId())){
            viewHolder.docuter_introduce.setVisibility(View.VISIBLE);
        }else {
            viewHolder.docuter_introduce.setVisibility(View.GONE);
        }

        // A null or empty photo path also takes the else branch and requests a URL built on
        // Host.BASE_URL.
        if (!TextUtils.isEmpty(list_docter.get(position).getPhotosmall()) && list_docter.get(position).getPhotosmall().contains("http")){
            ImageControl.getInstance().showImage(viewHolder.vHeadPortrait,list_docter.get(position).getPhotosmall());
        }else {
            ImageControl.getInstance().showImage(viewHolder.vHeadPortrait,Host.BASE_URL+list_docter.get(position).getPhotosmall());
        }

        // For type "1", only the row whose user id equals createUser gets the creator label and
        // highlight color. Every other row hides the label and resets the name color, which
        // recycled rows need.
        if (teamType1.equals("1")){
            if (createUser.equals(list_docter.get(position).getUserId())){
                viewHolder.guanzhu_text.setVisibility(View.VISIBLE);
                viewHolder.guanzhu_text.setText("(创建人)") ;
                viewHolder.vExpertName.setTextColor(Color.parseColor("#88D875"));
            }else {
                viewHolder.guanzhu_text.setVisibility(View.GONE);
                viewHolder.vExpertName.setTextColor(Color.parseColor("#444444"));
            }

        }else {
            // For other types, the captain label needs a non-empty conTeamManagerId equal to the
            // row's user id. Otherwise the label is hidden and the default name color is restored.
            if (!TextUtils.isEmpty(conTeamManagerId)){
                if (conTeamManagerId.equals(list_docter.get(position).getUserId())){
                    viewHolder.guanzhu_text.setVisibility(View.VISIBLE);
                    viewHolder.guanzhu_text.setText("(队长)") ;
                    viewHolder.vExpertName.setTextColor(Color.parseColor("#88D875"));
                }else {
                    viewHolder.guanzhu_text.setVisibility(View.GONE);
                    viewHolder.vExpertName.setTextColor(Color.parseColor("#444444"));
                }
            }else {
                viewHolder.guanzhu_text.setVisibility(View.GONE);
                viewHolder.vExpertName.setTextColor(Color.parseColor("#444444"));
            }
        }

        // A null or empty department or title leaves its part empty. Otherwise the first
        // comma-separated piece is used, so "A,B" gives "A".
        String deparment2 = "";
        String department = list_docter.get(position).getDepartment();
        if (!TextUtils.isEmpty(department)) {
            String[] split = department.split(",");
            if(split != null && split.length > 0){
                deparment2 = split[0];
            }
        }
        String proTitle2 = "";
        String proTitle = list_docter.get(position).getProTitle();
        if (!TextUtils.isEmpty(proTitle)) {
            String[] split3 = proTitle.split(",");
            if(split3 != null && split3.length >0){
                proTitle2 = split3[0];
            }
        }

        // Joins department and title with a space when both exist, uses whichever one exists
        // alone, and clears the text when neither does.
        if (StringUtils.isEmpty(deparment2) && !StringUtils.isEmpty(proTitle2)) {//专长字段为空显示职业称号
            viewHolder.vExpertSkill.setText(proTitle2);
        } else if (!StringUtils.isEmpty(deparment2) && (!StringUtils.isEmpty(proTitle2))) {
            viewHolder.vExpertSkill.setText(deparment2 + " " + proTitle2);
        } else if (!StringUtils.isEmpty(deparment2) && StringUtils.isEmpty(proTitle2)){
            viewHolder.vExpertSkill.setText(deparment2);
        }else if(StringUtils.isEmpty(deparment2) && proTitle2.isEmpty()) {
            viewHolder.vExpertSkill.setText("");
        }

        viewHolder.vExpertName.setText(list_docter.get(position).getName());
         // The score string is parsed without a check, so it must hold a number. Any non-zero
         // value is truncated by the int cast, so 96.8 shows as 96 plus the rating suffix, while 0
         // clears the text.
         double v = Double.parseDouble(list_docter.get(position).getServiceScore());
        if (v != 0.00){
            viewHolder.vExpertScore.setText((int)v + "%好评");
        }else {
            viewHolder.vExpertScore.setText("");
        }

        //医院
        String hospittal_s = null;
        String hospittal = list_docter.get(position).getHospital();
        if (!TextUtils.isEmpty(hospittal)){
            // Only the text before the first comma is shown, and a value without commas is shown
            // whole. Null or empty clears the field so a recycled row shows nothing stale.
            if (hospittal.contains(",")){
                String[] split1 = hospittal.split(",");
                hospittal_s = split1[0];
            }else {
                hospittal_s = hospittal;
            }
            viewHolder.vExpertAddress.setText(hospittal_s);
        }else {
            viewHolder.vExpertAddress.setText("");
        }
        // A served count of 0 hides view_lay and shows view_line. Any other count does the
        // reverse.
        viewHolder.vServePeopleNum.setText("服务 " + list_docter.get(position).getUserCount() + " 人");
        if(list_docter.get(position).getUserCount() == 0){
            viewHolder.view_lay.setVisibility(View.GONE);
            viewHolder.view_line.setVisibility(View.VISIBLE);
        }else {
            viewHolder.view_lay.setVisibility(View.VISIBLE);
            viewHolder.view_line.setVisibility(View.GONE);
        }
        // The tag cloud and unfold icon are always hidden and the service-tag row always shown,
        // whatever the recycled row had.
        viewHolder.tagCloudView.setVisibility(View.GONE);
        viewHolder.vTagSer.setVisibility(View.VISIBLE);
        viewHolder.vUnfold.setVisibility(View.GONE);

        list_docter.get(position).getDisArray();
        String attentionId = list_docter.get(position).getAttentionId();
        // The followed label shows for any non-empty attention id. Otherwise it is INVISIBLE, so
        // it keeps its space in the layout.
        if (!TextUtils.isEmpty(attentionId) && !attentionId.equals("")) {
            if (!attentionId.equals("")) {
                viewHolder.vIsAttention.setVisibility(View.VISIBLE);
                viewHolder.vIsAttention.setText("已关注");
            }else {
                viewHolder.vIsAttention.setVisibility(View.INVISIBLE);
            }
        }else {
            viewHolder.vIsAttention.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Holds one row's child views so that rebinding a recycled row needs no new lookups.
     */
    class ViewHolder {
        public ImageView vHeadPortrait;
        public TextView vExpertName, vExpertAddress, vExpertDistance, vExpertSkill, vServePeopleNum,vExpertScore,vIsAttention,docuter_introduce, guanzhu_text;
        public LinearLayout vAttention,vTagSer,lin_doc;
        public TagCloudView tagCloudView;
        public ImageView vUnfold;
        View view_lay,view_line;
    }
    /**
     * Collects getDisName of each entry into a new list in the same order. The argument must be
     * non-null because size() is called on it.
     */
    private List<String> getTagList(List<Team_Bean.RowsBean.DisArrayBean> tempList){
        List<String> disNameList = new ArrayList<>();
        for (int i = 0; i < tempList.size(); i++) {
            disNameList.add(tempList.get(i).getDisName());
        }
        return disNameList;
    }
    /**
     * Clears the cloud and allows multiple lines, then adds each string with its index.
     * postInvalidate schedules the redraw and may be called from any thread.
     */
    public void showTagListExpand(List<String> list, TagCloudView tagCloudView) {
        tagCloudView.removeAllViews();
        tagCloudView.singleLine(false);
        for (int i = 0; i < list.size(); i++) {
            tagCloudView.setTag(list.get(i), i);
        }
        tagCloudView.postInvalidate();
    }
}
