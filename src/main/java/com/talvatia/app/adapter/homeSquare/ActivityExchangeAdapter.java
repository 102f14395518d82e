/*
 * Binds a feed of questions to list rows. Each row shows the poster's avatar, name and a relative
 * timestamp, text that collapses to two lines behind an expand toggle, one scaled picture or a
 * nine-image grid, a wrapped list of users who liked it, and the replies below it. setData stores
 * the bean and refreshes the list. getView rebuilds every part of a recycled row on each bind, so
 * nothing from a previous row leaks through. Actions (reply, like or unlike, delete a reply,
 * delete the question) are not carried out here: they are passed to the static CallBack with the
 * row position and, for replies, the on-screen y of the row's divider view.
 */
package com.talvatia.app.adapter.homeSquare;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.MainFeedPicPreViewActivity;
import com.talvatia.app.bean.clouddoctor.ImageInfo;
import com.talvatia.app.bean.square.ActiveInterchangeBean;
import com.talvatia.app.utils.DateUtil;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.DisUtil;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.app.view.ActionItem;
import com.talvatia.app.view.FriendNineGridLayout;
import com.talvatia.app.view.NoScrollListView;
import com.talvatia.app.view.TagCloudView;
import com.talvatia.app.view.TitlePopup;
import com.talvatia.basic.utils.image.ImageControl;
import com.talvatia.basic.utils.window.WindowUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ActivityExchangeAdapter extends BaseAdapter {
    /**
     * Whole response for the list; its rowList supplies one row per question and may be null, in
     * which case the adapter reports no rows.
     */
    private ActiveInterchangeBean interchangeBean;
    private Activity mActivity;
    /**
     * Both values are set once in initOptions from the screen width minus a fixed dp margin.
     */
    private  int imageHeightHuiFu = 0;
    private  float imageHeight = 0;

    /**
     * Static, so one listener is shared by every instance of this adapter and the latest
     * setCallBackLister call replaces it for all of them.
     */
    private static CallBack callBack;

    public ActivityExchangeAdapter(Activity activity) {
        this.mActivity = activity;
        initOptions();
    }

    /**
     * Replaces the whole data set and redraws; passing null shows an empty list.
     */
    public void setData(ActiveInterchangeBean interchangeBean) {
        this.interchangeBean = interchangeBean;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return interchangeBean == null || interchangeBean.rowList == null ? 0 : interchangeBean.rowList.size();
    }

    @Override
    public Object getItem(int position) {
        return interchangeBean == null || interchangeBean.rowList == null ? null : interchangeBean.rowList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return interchangeBean == null || interchangeBean.rowList == null ? 0 : position;
    }

    /**
     * Screen y of the divider in the last tapped row, written by the comment-icon and reply taps
     * and passed to showSendMessage.
     */
    private int y;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Views are looked up once per inflated row and cached in the view's tag; recycled rows
        // reuse that holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mActivity, R.layout.activity_adapter_layout, null);

            viewHolder.img_head = (ImageView) convertView.findViewById(R.id.img_head);
            viewHolder.tv_qname = (TextView) convertView.findViewById(R.id.tv_qname);
            viewHolder.tv_qtime = (TextView) convertView.findViewById(R.id.tv_qtime);
            viewHolder.layout = (FriendNineGridLayout) convertView.findViewById(R.id.layout_nine_grid);
            viewHolder.tv_qcontent = (TextView) convertView.findViewById(R.id.tv_qcontent);
            viewHolder.tv_zhankai = (TextView) convertView.findViewById(R.id.tv_zhankai);
            viewHolder.tv_remove = (TextView) convertView.findViewById(R.id.tv_remove);

            viewHolder.ll_002 = (LinearLayout) convertView.findViewById(R.id.ll_002);
            viewHolder.ll_huifu_content = (LinearLayout) convertView.findViewById(R.id.ll_huifu_content1);
            viewHolder.tagCloudView = (TagCloudView) convertView.findViewById(R.id.cll_tag_list);

            viewHolder.img_comment = (ImageView) convertView.findViewById(R.id.img_comment);
            viewHolder.img_line = (ImageView) convertView.findViewById(R.id.img_line);
            viewHolder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
            viewHolder.img_bj = (ImageView) convertView.findViewById(R.id.img_bj);
            viewHolder.imh_one = (ImageView) convertView.findViewById(R.id.imh_one);
            viewHolder.view = convertView.findViewById(R.id.view_line);
            viewHolder.ll_huifu_content = (LinearLayout) convertView.findViewById(R.id.ll_huifu_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ViewHolder finalViewHolder = viewHolder;
        // Only reached when getCount is above zero, so interchangeBean and rowList are non-null
        // here.
        final ActiveInterchangeBean.RowList rowList = interchangeBean.rowList.get(position);

        // The delete action is offered only on the current user's own question.
        if (PrefUtilsData.getUserId().equals(rowList.QUserId)) {
            viewHolder.tv_remove.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_remove.setVisibility(View.GONE);
        }
        String zan = "";
        // supported == 1 marks a question the user already liked, so the popup gets the undo
        // wording instead of the like wording.
        if (rowList.supported==1) {
            zan = "取消";
        } else {
            zan = "赞";
        }
        //弹出PopupWindow 
        final TitlePopup titlePopup = new TitlePopup(mActivity, DisUtil.dip2px(mActivity, 150.0F), DisUtil.dip2px(mActivity, 32.0F), zan);
        titlePopup.addAction(new ActionItem(mActivity, "", R.mipmap.circle_praise));   //"点赞"
        titlePopup.addAction(new ActionItem(mActivity, "", R.mipmap.circle_comment));   //"评论"
        titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position2) {
                // Index 0 asks the host to open the reply input with no prefix. Index 1 sends
                // action -1 to undo an existing like, or 1 to add one, with the fixed type string.
                switch (position2) {
                    case 0:
                        callBack.showSendMessage("", "", position, y);
                        break;
                    case 1:
                        if (rowList.supported==1) {
                            callBack.fabulous(rowList.QId, "wt_consult_question", -1, position);
                        } else {
                            callBack.fabulous(rowList.QId, "wt_consult_question", 1, position);
                        }

                        break;
                }
            }
        });

        viewHolder.tv_qname.setText(interchangeBean.rowList.get(position).QuserName);
        ImageControl.getInstance().showImage(viewHolder.img_head, R.mipmap.serve_no_img, rowList.Qphotomiddle);

        // The date part is the first ten characters after T is replaced by a space, so the string
        // needs at least ten characters.
        if (!TextUtils.isEmpty(rowList.QcreateTime)) {
            String replace = rowList.QcreateTime.replace("T", " ");
            String years = replace.substring(0, 10);
            try {
                // Today shows only the formatDateYYYYMMDD6 output, yesterday puts the 昨天 prefix
                // before it, and anything older uses formatDateYYYY_MM_dd; a ParseException is
                // printed and leaves the text unset.
                if (DateUtil.IsToday(years)) {
                    viewHolder.tv_qtime.setText(TimeUtils.formatDateYYYYMMDD6(rowList.QcreateTime));
                } else if (DateUtil.IsYesterday(years)) {
                    viewHolder.tv_qtime.setText("昨天  " + TimeUtils.formatDateYYYYMMDD6(rowList.QcreateTime));
                } else {
                    viewHolder.tv_qtime.setText(TimeUtils.formatDateYYYY_MM_dd(rowList.QcreateTime));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        String Qcontent = "";
        // Everything from the talvatiaPicSizeOnlyUse marker onward is dropped from the displayed
        // text.
        if (rowList.QContent.contains("talvatiaPicSizeOnlyUse")) {
            Qcontent = rowList.QContent.substring(0, rowList.QContent.indexOf("talvatiaPicSizeOnlyUse"));
        } else {
            Qcontent = rowList.QContent;
        }

        viewHolder.tv_qcontent.setText(Qcontent);
        // The row is reset to unlimited lines and the expand label on every bind, so a recycled
        // row is measured from its full text.
        viewHolder.tv_qcontent.setMaxLines(Integer.MAX_VALUE);
        viewHolder.tv_zhankai.setText("全文");

        // The line count is only known after layout, so the check runs in a posted Runnable; more
        // than two lines clamps the text to two and shows the toggle.
        viewHolder.tv_qcontent.post(new Runnable() {
            @Override
            public void run() {
                if (finalViewHolder.tv_qcontent.getLineCount() > 2) {
                    finalViewHolder.tv_zhankai.setVisibility(View.VISIBLE);
                    finalViewHolder.tv_qcontent.setMaxLines(2);
                } else {
                    finalViewHolder.tv_zhankai.setVisibility(View.GONE);
                }
            }
        });

        viewHolder.tv_zhankai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's own toggle label decides whether this tap expands or collapses, so
                // each row keeps its own state.
                if ("全文".contentEquals(finalViewHolder.tv_zhankai.getText())) {
                    finalViewHolder.tv_qcontent.setMaxLines(Integer.MAX_VALUE);
                    finalViewHolder.tv_zhankai.setText("收起");
                } else {
                    finalViewHolder.tv_qcontent.setMaxLines(2);
                    finalViewHolder.tv_zhankai.setText("全文");
                }
            }
        });

        // More than one attachment fills the nine-grid with every URL in order, exactly one goes
        // to the single ImageView through Picasso, and none hides both.
        if (rowList.questionfileUrls.size() > 1) {
            viewHolder.imh_one.setVisibility(View.GONE);
            viewHolder.layout.setVisibility(View.VISIBLE);
            viewHolder.layout.setIsShowAll(false);
            List<ActiveInterchangeBean.AnswerfileUrls> fileUrl = rowList.questionfileUrls;
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < fileUrl.size(); i++) {
                list.add(fileUrl.get(i).fileUrl);
            }
            viewHolder.layout.setUrlList(list);
        } else if (rowList.questionfileUrls.size() > 0) {
            viewHolder.layout.setVisibility(View.GONE);
            viewHolder.imh_one.setVisibility(View.VISIBLE);

            Transformation transformation = new Transformation() {
                @Override
                public Bitmap transform(final Bitmap source) {
                    // Sources with zero width, or narrower than the ImageView, pass through
                    // unchanged.
                    final int desiredWidth = finalViewHolder.imh_one.getWidth();
                    //source.getWidth()==0,直接return
                    if (source.getWidth() == 0) {
                        return source;
                    }
                    //如果图片小于设置的宽度，则返回原图
                    if (source.getWidth() < desiredWidth) {
                        return source;
                    } else {
                        //如果图片大于设置的宽度，则等比缩放
                        //图片高与宽
                        if (source.getHeight() > source.getWidth()) {
                            int targetWidth = (WindowUtils.getScreenWidth(mActivity) / 2) * source.getWidth() / source.getHeight();
                            int targetHeight = WindowUtils.getScreenWidth(mActivity) / 2;
                            // Guards against a zero side, which createScaledBitmap rejects; a very
                            // thin image can round its short side down to 0.
                            if (targetHeight != 0 && targetWidth != 0) {
                                // Picasso expects a transform that returns a new bitmap to recycle
                                // the source, which the check below does.
                                Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                                if (result != source) {
                                    // Same bitmap is returned if sizes are the same
                                    source.recycle();
                                }
                                return result;
                            } else {
                                return source;
                            }

                        } else if (source.getWidth() > source.getHeight()) {
                            int targetWidth = WindowUtils.getScreenWidth(mActivity) / 2;
                            int targetHeight = (WindowUtils.getScreenWidth(mActivity) / 2) * source.getHeight() / source.getWidth();

                            if (targetHeight != 0 && targetWidth != 0) {
                                Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                                if (result != source) {
                                    // Same bitmap is returned if sizes are the same
                                    source.recycle();
                                }
                                return result;
                            } else {
                                return source;
                            }

                        } else if (source.getWidth() == source.getHeight()) {
                            int targetWidth = WindowUtils.getScreenWidth(mActivity) / 2;
                            int targetHeight = WindowUtils.getScreenWidth(mActivity) / 2;

                            if (targetHeight != 0 && targetWidth != 0) {
                                Bitmap result = Bitmap.createScaledBitmap(source, targetHeight, targetWidth, false);
                                if (result != source) {
                                    // Same bitmap is returned if sizes are the same
                                    source.recycle();
                                }
                                return result;
                            } else {
                                return source;
                            }
                        } else {
                            return source;
                        }
                    }
                }

                @Override
                public String key() {
                    return "transformation" + " desiredWidth";
                }
            };

            // Placeholder and error both use the default image; the transform above runs on the
            // decoded bitmap before it is displayed.
            Picasso.with(mActivity)
                    .load(rowList.questionfileUrls.get(0).fileUrl)
                    .placeholder(R.mipmap.serve_no_img)   // 设置占位图
                    .error(R.mipmap.serve_no_img)    // 设置错误图片
                    .transform(transformation)
                    .into(viewHolder.imh_one);
        } else {
            viewHolder.layout.setVisibility(View.GONE);
            viewHolder.imh_one.setVisibility(View.GONE);
        }


        // The preview opens at index 0 with only the first attachment, and only when at least one
        // exists.
        viewHolder.imh_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rowList.questionfileUrls.size() > 0) {
                    MainFeedPicPreViewActivity.jumpTo(mActivity, getImageInfos(position), 0, "");
                }
            }
        });


        // Shows the like/reply popup and records the divider's screen y right away, so a later
        // popup pick passes the current y.
        viewHolder.img_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                titlePopup.setAnimationStyle(R.style.cricleBottomAnimation);
                titlePopup.show(view);
                int[] location = new int[2];
                finalViewHolder.view.getLocationOnScreen(location);
                y = location[1];
            }
        });

        //喜欢列表
        List<String> seeStatus = new ArrayList<>();
        seeStatus.add(rowList.supportUsers);

        List<String> tagListExpand = getTagList(seeStatus);
        // An empty supportUsers hides the likes row; otherwise its text is laid out as tags.
        if (tagListExpand != null && tagListExpand.get(0).equals("")) {
            viewHolder.ll_002.setVisibility(View.GONE);
        } else {
            viewHolder.ll_002.setVisibility(View.VISIBLE);
            //点赞列表
            showTagListExpand(tagListExpand, viewHolder.tagCloudView);
        }

        // The background behind likes and replies shows when either of them is present.
        if ((tagListExpand != null && !tagListExpand.get(0).equals("")) || (rowList.answers != null && rowList.answers.size() > 0)) {
            viewHolder.img_bj.setVisibility(View.VISIBLE);
        } else {
            viewHolder.img_bj.setVisibility(View.GONE);
        }
        //回复列表
        String AId = "";
        // Cleared first because a recycled row still holds the previous row's reply views.
        viewHolder.ll_huifu_content.removeAllViews();
        if (rowList.answers != null && rowList.answers.size() > 0) {
            for (int j = 0; j < rowList.answers.size(); j++) {
                final int A = j;
                // Collects reply ids as a comma-terminated string; replies a1 and a2 give a1,a2,
                // which removeItem receives with the question id.
                AId += rowList.answers.get(j).AId + ",";
                //回复内容
                View viewHuiFu = LayoutInflater.from(mActivity).inflate(R.layout.textview_01, null);
                TextView tv_textview = (TextView) viewHuiFu.findViewById(R.id.tv_textview);
                // Tapping someone else's reply asks the host to open the input, prefixed with 回复@
                // and that user's name; tapping one's own reply does nothing.
                tv_textview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        int[] location = new int[2];
                        finalViewHolder.view.getLocationOnScreen(location);
                        y = location[1];
                        if (!PrefUtilsData.getUserId().equals(rowList.answers.get(A).AUserId)) {
                            callBack.showSendMessage("回复@" + rowList.answers.get(A).AuserName, interchangeBean.rowList.get(position).answers.get(A).AuserName, position, y);
                        }
                    }
                });
                // The long press is always consumed. Only the reply's author gets a confirm
                // dialog, which calls removeItemHuifu with the reply id, row position and reply
                // index.
                tv_textview.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (PrefUtilsData.getUserId().equals(rowList.answers.get(A).AUserId)) {
                            DialogUtils.showTipsSelectDialog(mActivity, "确定要删除评论么", "取消", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    callBack.removeItemHuifu(rowList.answers.get(A).AId, position, A);
                                }
                            }, false);
                        }
                        return true;
                    }
                });
                String AContent1 = rowList.answers.get(j).AContent;
                if (TextUtils.isEmpty(AContent1)) {
                    AContent1 = "";
                }
                // The name is shown in green and the content in grey through HTML font tags; null
                // or empty content shows as an empty string.
                tv_textview.setText(Html.fromHtml("<font color='#6cad3e'>" + rowList.answers.get(j).AuserName + ": </font>" + "<font color='#9f9f9f'>" + AContent1 + "</font>"));
                LinearLayout linearLayout = new LinearLayout(mActivity);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                viewHolder.ll_huifu_content.addView(viewHuiFu);
                // An empty horizontal LinearLayout follows each reply view.
                viewHolder.ll_huifu_content.addView(linearLayout);
            }
        }

        final String finalAId = AId;
        // Deleting the question asks for confirmation first, then passes the question id with all
        // reply ids collected above.
        viewHolder.tv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showTipsSelectDialog(mActivity, "确定要删除么", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callBack.removeItem(rowList.QId, finalAId, position);
                    }
                }, false);

            }
        });
        return convertView;
    }

    /**
     * With a 1080 px screen where 105 dp is 315 px, imageHeightHuiFu = (1080 − 315) / 5 = 153.
     * Where 85 dp is 255 px, imageHeight = (1080 − 255) / 3 = 275, an integer result stored as a
     * float.
     */
    private void initOptions() {
        imageHeightHuiFu = (DisUtil.getScreenWidth(mActivity) - DisUtil.dip2px(mActivity, 105f)) / 5;
        imageHeight = (DisUtil.getScreenWidth(mActivity) - DisUtil.dip2px(mActivity, 85f)) / 3;
    }

    private class ViewHolder {
        ImageView img_head;

        private TextView tv_qname;
        private TextView tv_qtime;
        FriendNineGridLayout layout;
        private TextView tv_qcontent;
        private TextView tv_zhankai;
        private TextView tv_remove;

        private LinearLayout ll_002;
        private LinearLayout ll_huifu_content;
        private TagCloudView tagCloudView;

        ImageView img_comment;
        ImageView img_line;
        ImageView img_bj;
        private TextView tv_tag;
        private View view;

        ImageView imh_one;

        ImageView item_square_user_img_one;
        private TextView item_square_user_txt;
        private LinearLayout lin_jiaru;
        private NoScrollListView listView;

    }

    /**
     * Sets the listener for every instance at once; each action handler in getView calls it
     * without a null check, so it has to be set before the user taps anything.
     */
    public static void setCallBackLister(CallBack callBack) {
        ActivityExchangeAdapter.callBack = callBack;
    }

    //接口
    public interface CallBack {
        //发送回复
        public void showSendMessage(String content, String name, int position, int y);

        //删除回复
        public void removeItemHuifu(String Aid, int position, int positionHuiFu);

        //点赞/取消点赞
        public void fabulous(String qId, String wtDoctorAnswer, int action, int position);

        //删除
        public void removeItem(String QId, String aId, int position);

    }


    //获取标签列表
    private List<String> getTagList(List<String> list) {
        // With more than one element, each entry gets a trailing 、 separator; a single element is
        // returned as it is.
        List<String> tagList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String tag = list.get(i).toString();
            if (list.size() > 1) {
                tagList.add(tag + "、");
            } else {
                tagList.add(tag);
            }
        }
        return tagList;
    }

    //点赞列表标签
    public void showTagListExpand(List<String> tagList, TagCloudView tagCloudView) {
        // Old tags are cleared first. The last tag has any 、 removed so the list does not end on a
        // separator: [A、, B、] shows A、 and B.
        tagCloudView.removeAllViews();
        tagCloudView.singleLine(false);
        for (int i = 0; i < tagList.size(); i++) {
            if (i == tagList.size() - 1) {
                if (tagList.get(i).toString().contains("、")) {
                    tagCloudView.setTag(tagList.get(i).toString().replace("、", ""), i);
                } else {
                    tagCloudView.setTag(tagList.get(i), i);
                }
            } else {
                tagCloudView.setTag(tagList.get(i), i);
            }
        }
        tagCloudView.postInvalidate();
    }

    private List<ImageInfo> getImageInfos(int position) {
        // Builds a one-item list with the first attachment's URL as the big image; the caller has
        // already checked that an attachment exists.
        List<ImageInfo> imageInfos = new ArrayList<>();
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setBigImageUrl(interchangeBean.rowList.get(position).questionfileUrls.get(0).fileUrl);
        imageInfos.add(imageInfo);

        return imageInfos;
    }
}
