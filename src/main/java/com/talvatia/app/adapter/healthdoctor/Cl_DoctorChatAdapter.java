/*
 * Binds a list of doctor consultation messages to chat rows, one row per entry of the caller's
 * list. getView inflates or reuses a row, then shows either a centered notice line or a right-hand
 * question block and a left-hand answer block. Attached picture URLs pass through parsePicUrl,
 * which drops empty slots, into showPicArr, which lays out at most three thumbnails. Pixel sizes
 * are computed once in the constructor and shared by every row. The stored user identity is read
 * from preferences on each bind to decide name masking, avatar loading and whether question
 * pictures are shown.
 */
package com.talvatia.app.adapter.healthdoctor;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.igexin.sdk.GTServiceManager;
import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.MainFeedPicPreViewActivity;
import com.talvatia.app.activity.healthexpert.ExpertIntroduceActivity;
import com.talvatia.app.bean.clouddoctor.Cl_HealthDoctorMsgEntity;
import com.talvatia.app.bean.clouddoctor.ImageInfo;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.app.view.ForegroundView;
import com.talvatia.app.view.RoundImageView;
import com.talvatia.basic.utils.image.ImageControl;
import com.talvatia.basic.utils.resources.ResUtils;
import com.talvatia.basic.utils.window.WindowUtils;

import java.util.ArrayList;
import java.util.List;

public class Cl_DoctorChatAdapter extends BaseAdapter {


    private LayoutInflater inflater;

    /**
     * Side length in pixels of each star ImageView built by showStarView, read from a dimension
     * resource in the constructor.
     */
    private  int starWdithHeight=0 ;

    /**
     * Held by reference, not copied, so the caller's later additions or removals show up once
     * notifyDataSetChanged runs; getCount and getItem index straight into it.
     */
    private ArrayList<Cl_HealthDoctorMsgEntity> list;

    private Context mContext;

    /**
     * Width in pixels available to one row's thumbnail strip; showPicArr splits it into three
     * squares.
     */
    private int picWidth = 0;

    public Cl_DoctorChatAdapter(Context context, ArrayList<Cl_HealthDoctorMsgEntity> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.mContext = context;
        int screenWidth = WindowUtils.getScreenWidth(context);
        int margin74 = (int) context.getResources().getDimension(R.dimen.margin_44);
        // For example, if the screen is 1080 pixels wide, 110dp is 330 pixels at density 3 and the
        // dimension is 132 pixels, picWidth is 1080 - 330 - 132 = 618, and each thumbnail becomes
        // 618 / 3 - 10 = 196 pixels.
        picWidth = screenWidth - AppUtils.dp2px(context,110) - margin74 ;
        starWdithHeight= ResUtils.getDimen(R.dimen.user_comment_star_width_height);
        Log.e("!!!","picWidth="+picWidth);
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Cl_HealthDoctorMsgEntity getItem(int position) {
        return list.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever entries before it are added or
        // removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // BaseAdapter reports a single view type, so every row reuses the one cl_doctor_chat_item
        // layout.
        return super.getItemViewType(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final Cl_HealthDoctorMsgEntity entity = getItem(position);
        // View lookups run only when a row is first inflated; a reused row gets them back from its
        // tag. Because a recycled row may still show another entry's state, every visibility, text
        // and image below is set again on each bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cl_doctor_chat_item, null);
            holder = new ViewHolder();
            holder.avterImg =
                    (RoundImageView) convertView.findViewById(R.id.avterImg);
            holder.userNameText = (TextView) convertView.findViewById(R.id.userNameText);
            holder.typeText =
                    (TextView) convertView.findViewById(R.id.typeText);
            holder.timeText =
                    (TextView) convertView.findViewById(R.id.timeText);
            holder.contentText =
                    (TextView) convertView.findViewById(R.id.contentText);
            holder.picLayout = (LinearLayout) convertView.findViewById(R.id.picLayout);

            holder.avterImg_right =
                    (RoundImageView) convertView.findViewById(R.id.avterImg_right);
            holder.userNameText_right = (TextView) convertView.findViewById(R.id.userNameText_right);
            holder.typeText_right =
                    (TextView) convertView.findViewById(R.id.typeText_right);
            holder.timeText_right =
                    (TextView) convertView.findViewById(R.id.timeText_right);
            holder.contentText_right =
                    (TextView) convertView.findViewById(R.id.contentText_right);
            holder.picLayout_right = (LinearLayout) convertView.findViewById(R.id.picLayout_right);
            holder.rl_left = (RelativeLayout) convertView.findViewById(R.id.rl_left);
            holder.rl_right = (RelativeLayout) convertView.findViewById(R.id.rl_right);

            holder.iv_star1 = (LinearLayout) convertView.findViewById(R.id.iv_star1);

            holder.rlPJ = (RelativeLayout) convertView.findViewById(R.id.rlPj);
            holder.tvDocName = (TextView) convertView.findViewById(R.id.doctorName);
            holder.tvPjTime = (TextView) convertView.findViewById(R.id.tvPjTime);
            holder.docImg =
                    (RoundImageView) convertView.findViewById(R.id.iv_info_doc_head);
            holder.avterImg_right_hide =
                    (RoundImageView) convertView.findViewById(R.id.avterImg_right_hide);
            holder.tvPjContent = (TextView) convertView.findViewById(R.id.tvContent_pj);
            holder.message = (TextView) convertView.findViewById(R.id.message);
            holder.avterImg_right_pj = (RoundImageView) convertView.findViewById(R.id.avterImg_right_pj);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String aContent = entity.getAContent();
        String qContent = entity.getQContent();
        // Source "1" marks a notice entry, shown as one centered line of the formatted creation
        // time plus the question text, with both chat blocks hidden. getSource must not return
        // null, since equals is called on it.
        if (entity.getSource().equals("1")) {
            holder.rl_right.setVisibility(View.GONE);
            holder.rl_left.setVisibility(View.GONE);
            holder.message.setVisibility(View.VISIBLE);
            holder.message.setText(TimeUtils.formatDateYYYYMMDD5(entity.getCreateTime()) + " " + qContent);
        } else {
            holder.message.setVisibility(View.GONE);
            if (StringUtils.isEmpty(qContent)) {
                holder.rl_right.setVisibility(View.GONE);
            } else {
                holder.rl_right.setVisibility(View.VISIBLE);
                holder.contentText_right.setText(qContent);
                // The right-hand name is the fixed self label when the stored user name equals the
                // entry's. It is the full name when only the stored userId matches. Otherwise it
                // is the masked form from getName, so "abcd" shows as "a**d".
                if (PrefUtilsData.getUserName().equals(entity.getUserName())) {
                    holder.userNameText_right.setText("我");
                } else {
                    if (entity.getUserId().equals(PrefUtils.getString(GTServiceManager.context, "userId", ""))) {
                        holder.userNameText_right.setText(entity.getUserName());
                    } else {
                        holder.userNameText_right.setText(getName(entity.getUserName()));
                    }
                }
                holder.typeText_right.setText("咨询");
                holder.timeText_right.setText(TimeUtils.formatDateYYYYMMDD5(entity.getCreateTime()));
                // Gender "1" selects the head_pic placeholder and any other value head_pic2. The
                // current user's avatar loads through ImageControl with avterImg_right_hide gone.
                // Another user's avatar loads through Picasso, falling back to the placeholder on
                // error, with avterImg_right_hide shown.
                if (entity.getUserGender().equals("1")) {
                    if (entity.getUserId().equals(PrefUtils.getString(GTServiceManager.context, "userId", ""))) {
                        ImageControl.getInstance().showImage(holder.avterImg_right, R.mipmap.head_pic, entity.getUserPhotosmall());
                        holder.avterImg_right_hide.setVisibility(View.GONE);
                    } else {
                        Picasso.with(mContext)
                                .load(entity.getUserPhotosmall())
                                .placeholder(R.mipmap.head_pic)
                                .error(R.mipmap.head_pic)
                                .into(holder.avterImg_right);
                        holder.avterImg_right_hide.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (entity.getUserId().equals(PrefUtils.getString(GTServiceManager.context, "userId", ""))) {
                        ImageControl.getInstance().showImage(holder.avterImg_right, R.mipmap.head_pic2, entity.getUserPhotosmall());
                        holder.avterImg_right_hide.setVisibility(View.GONE);
                    } else {
                        Picasso.with(GTServiceManager.context)
                                .load(entity.getUserPhotosmall())
                                .placeholder(R.mipmap.head_pic2)
                                .error(R.mipmap.head_pic2)
                                .into(holder.avterImg_right);
                        holder.avterImg_right_hide.setVisibility(View.VISIBLE);
                    }
                }
                // Question pictures appear only when a user id is stored and equals the entry's
                // userId. In every other case all-empty URLs are passed, so parsePicUrl still
                // clears thumbnails a previous entry left in this recycled row.
                if (StringUtils.isEmpty(PrefUtilsData.getUserId())) {
                    parsePicUrl("", "", "", "", "", "", "", "", "",holder,2);
                } else {
                    if (PrefUtilsData.getUserId().equals(entity.getUserId())) {
                        parsePicUrl(entity.getFileUrl1(), entity.getFileUrl2(),
                                entity.getFileUrl3(), entity.getFileUrl4(),
                                entity.getFileUrl5(), entity.getFileUrl6(),
                                entity.getFileUrl7(), entity.getFileUrl8(),
                                entity.getFileUrl9(),holder,2);
                    } else {
                        parsePicUrl("", "", "", "", "", "", "", "", "",holder,2);
                    }

                }
            }

            // The answer block shows the doctor's name and the answer time from getAcreateTime; it
            // is hidden when there is no answer text.
            if (StringUtils.isEmpty(aContent)) {
                holder.rl_left.setVisibility(View.GONE);
            } else {
                holder.rl_left.setVisibility(View.VISIBLE);
                holder.contentText.setText(aContent);
                holder.userNameText.setText(entity.getDocName());
                holder.typeText.setText("回复");
                holder.timeText.setText(TimeUtils.formatDateYYYYMMDD5(entity.getAcreateTime()));
                // Doctor gender picks the default doctor avatar, and the same branch loads the
                // user photo into avterImg_right_pj with the matching user placeholder.
                if (entity.getDocGender().equals("1")) {
                    ImageControl.getInstance().showImage(holder.avterImg, R.mipmap.the_doctor_the_default_avatar1, entity.getDocPhotosmall());
                    ImageControl.getInstance().showImage(holder.avterImg_right_pj, R.mipmap.head_pic, entity.getUserPhotosmall());
                } else {
                    ImageControl.getInstance().showImage(holder.avterImg, R.mipmap.the_doctor_the_default_avatar2, entity.getDocPhotosmall());
                    ImageControl.getInstance().showImage(holder.avterImg_right_pj, R.mipmap.head_pic2, entity.getUserPhotosmall());
                }
                // The answer uses the doctor's first three file URLs and leaves slots 4 to 9
                // empty.
                parsePicUrl(entity.getDocFileUrl1(), entity.getDocFileUrl2(),
                        entity.getDocFileUrl3(), "",
                        "", "",
                        "", "",
                        "",holder,1);
            }
        }

        // The listener is replaced on every bind so it captures this row's entity, not the one the
        // recycled view first showed. It passes the answer's user id and the stored SEVER_LAT and
        // SEVER_LON strings, which default to empty.
        holder.avterImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpertIntroduceActivity.jumpToEx(mContext, entity.getAUserId(), "", "1", "",
                        PrefUtils.getString(mContext,"SEVER_LAT",""),PrefUtils.getString(mContext,"SEVER_LON",""));
            }
        });

        return convertView;
    }

    /**
     * Holds the row's child views so findViewById runs once per inflated row; fields ending in
     * _right belong to the question block, unsuffixed ones to the answer block.
     */
    class ViewHolder {
        RoundImageView avterImg;
        TextView userNameText;
        TextView typeText;
        TextView timeText;
        TextView contentText;
        LinearLayout picLayout;

        RoundImageView avterImg_right;
        TextView userNameText_right;
        TextView typeText_right;
        TextView timeText_right;
        TextView contentText_right;
        LinearLayout picLayout_right;

        RelativeLayout rl_left;
        RelativeLayout rl_right;

        RelativeLayout rlPJ;
        TextView tvDocName;
        TextView tvPjTime;
        TextView tvPjContent;
        RoundImageView docImg;
        RoundImageView avterImg_right_pj;
        LinearLayout iv_star1;
        RoundImageView avterImg_right_hide;
        TextView message;
    }

    /**
     * Maps a total score to filled stars: 80 gives 1, 85 gives 2, 90 gives 3, 95 gives 4 and 100
     * gives 5. Any other value, such as 92, gives 0.
     */
    private void showStarView(ViewHolder holder, int totalScore) {
        int score = 0;
        switch (totalScore) {
            case 80:
                score = 1;
                break;
            case 85:
                score = 2;
                break;
            case 90:
                score = 3;
                break;
            case 95:
                score = 4;
                break;
            case 100:
                score = 5;
                break;
            default:
                score = 0;
                break;
        }
        // Old stars are removed first so repeated calls on a reused row still end with exactly
        // five images; a score of 3 draws three ys_star_yes1 and then two ys_star1.
        holder.iv_star1.removeAllViews();
        for (int i = 0; i < 5; i++) {
            ImageView ivx = new ImageView(mContext);
            ivx.setLayoutParams(new LinearLayout.LayoutParams(this.starWdithHeight, this.starWdithHeight));
            if (i < score) {
                ivx.setImageResource(R.mipmap.ys_star_yes1);
            } else {
                ivx.setImageResource(R.mipmap.ys_star1);
            }
            holder.iv_star1.addView(ivx);
        }
    }

    /**
     * 收集非空的图片地址并显示
     */
    private void parsePicUrl(String pic1, String pic2,
                             String pic3, String pic4,
                             String pic5, String pic6,
                             String pic7, String pic8,
                             String pic9,ViewHolder holder,int loc) {
        // URLs are collected in slot order, skipping any that StringUtils.isEmpty reports empty,
        // so slots 1, 4 and 9 filled yield a three-item list in that order.
        List<String> list = new ArrayList<>();
        // loc 1 targets the answer strip and any other value the question strip. The strip is
        // cleared before the URLs are checked, so the early return for an empty list still leaves
        // it blank.
        if (loc==1){
            holder.picLayout.removeAllViews();
        }else{
            holder.picLayout_right.removeAllViews();
        }
        if (!StringUtils.isEmpty(pic1)) {
            list.add(pic1);
        }
        if (!StringUtils.isEmpty(pic2)) {
            list.add(pic2);
        }
        if (!StringUtils.isEmpty(pic3)) {
            list.add(pic3);
        }
        if (!StringUtils.isEmpty(pic4)) {
            list.add(pic4);
        }
        if (!StringUtils.isEmpty(pic5)) {
            list.add(pic5);
        }
        if (!StringUtils.isEmpty(pic6)) {
            list.add(pic6);
        }
        if (!StringUtils.isEmpty(pic7)) {
            list.add(pic7);
        }
        if (!StringUtils.isEmpty(pic8)) {
            list.add(pic8);
        }
        if (!StringUtils.isEmpty(pic9)) {
            list.add(pic9);
        }
        if (list.size() == 0) {
            return;
        }
        showPicArr(list,holder,loc);
    }

    private void showPicArr(List<String> urlStr,ViewHolder holder,int loc){
        if (urlStr!=null){
            // Each thumbnail is a square a third of picWidth less 10 pixels, with 5-pixel margins
            // on every side; one LayoutParams instance is shared by all thumbnails added in this
            // call.
            int itemWidth = picWidth / 3 - 10;
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(itemWidth, itemWidth);
            params.setMargins(5, 5, 5, 5);
            // urlList keeps every URL, including those beyond the three displayed, so the preview
            // receives all of them.
            final ArrayList<ImageInfo> urlList = new ArrayList<>();
            for (int i  = 0 ; i < urlStr.size() ; i++) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setBigImageUrl(urlStr.get(i));
                urlList.add(imageInfo);
            }
            for (int i = 0; i < urlStr.size() && i < 3; i++) {
                final ForegroundView foregroundView = new ForegroundView(mContext);
                // At most three thumbnails are drawn. When there are more, the third is labelled
                // with the count left over, so five URLs give "+2".
                if (i == 2 && urlStr.size() > 3) {
                    foregroundView.setText("+" + ((urlStr.size()) - 3));
                }
                foregroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                final String url = urlStr.get(i);
                foregroundView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every thumbnail opens the preview at index 0, whichever one was tapped.
                        MainFeedPicPreViewActivity.jumpTo(mContext, urlList, 0, "咨询图片");
                    }
                });
                foregroundView.setBackgroundResource(R.drawable.cl_consulation_pic_border);
                ImageControl.getInstance().showImage(foregroundView, R.mipmap.grey_logo, url);
                if (loc==1){
                    holder.picLayout.addView(foregroundView, params);
                }else{
                    holder.picLayout_right.addView(foregroundView, params);
                }
            }
        }
    }

    /**
     * 点击图片的回调
     */
    public interface PicCallBack{
        void onClick(String picUrls);
    }

    private PicCallBack callBack;

    public  void setOnPicClickListener(PicCallBack callBack){
        this.callBack =  callBack;
    }

    /**
     * Masks a name for display. Null or empty yields "" and one character is returned as is. "ab"
     * becomes "a*" and "abc" becomes "a*c". Four or more characters keep only the first and last
     * around "**", so "abcdef" becomes "a**f".
     */
    private String getName(String userName) {
        if (userName==null){
            return"";
        }else if(userName.length()==1) {
            return userName;
        }else if(userName.length()==2) {
            return userName.substring(0,1)+"*";
        }else if(userName.length()==3) {
            return userName.substring(0,1)+"*"+userName.substring(2,3);
        }else if(userName.length()>3){
            return userName.substring(0,1)+"**"+userName.substring(userName.length()-1,userName.length());
        }else{
            return "";
        }
    }
}
