/*
 * Feeds a ListView of feed rows: setData stores the list and redraws, and getView then inflates
 * one of two layouts per row, chosen by the row's operation type, and binds its text, images,
 * likers and comments through a ViewHolder cached on the recycled view. Rows whose type names a
 * team or action creation or join use the square layout with a join area. All other rows use the
 * nine-grid layout, with text that collapses to two lines and either one scaled image or an image
 * grid. User actions are not carried out here but forwarded through the CallBack given to
 * setCallBackLister, which must be set before any row button is tapped. The field y and the shared
 * popupwindow are overwritten by whichever row was touched last.
 */
package com.talvatia.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.MainFeedPicPreViewActivity;
import com.talvatia.app.activity.homesquare.HomeSquareUserInfoActivity;
import com.talvatia.app.activity.homesquare.SquareTeamDetailActivity;
import com.talvatia.app.bean.FriendCricleBean;
import com.talvatia.app.bean.clouddoctor.ImageInfo;
import com.talvatia.app.utils.DateUtil;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.DisUtil;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.app.view.ActionItem;
import com.talvatia.app.view.CircleOfFriend.CommentListView;
import com.talvatia.app.view.FriendNineGridLayout;
import com.talvatia.app.view.NoScrollListView;
import com.talvatia.app.view.TagCloudView;
import com.talvatia.app.view.TitlePopup;
import com.talvatia.basic.utils.image.ImageControl;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;
import com.talvatia.basic.utils.window.WindowUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class FriendCircleAdapter extends BaseAdapter {
    /**
     * Kept as an Activity because it is used to start activities, show popups and open dialogs.
     */
    private Activity context;
    /**
     * Rows bound by position; null until setData is called, and getCount reports 0 while it is
     * null or empty.
     */
    private List<FriendCricleBean.RowBean> friendList;
    /**
     * Screen y of the touched row's anchor view, written on a comment-icon tap or a comment-item
     * tap and handed to showSendMessage; one value is shared by all rows.
     */
    private int y;
    private CallBack callBack;
    private CommentAdapter adapter;
    /**
     * Rebuilt by initmPopupWindowView on each long press of the user's own comment; only the
     * latest instance is shown and dismissed.
     */
    private PopupWindow popupwindow;
    private ImageView viewById;
    /**
     * View type ids must stay within 0 to getViewTypeCount() - 1, because ListView uses them to
     * index its recycled views.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    boolean flag = false;
    // 全文/收起 展开状态
    private Boolean stateZhanKai = false;

    /**
     * Data arrives later through setData; until then the list shows no rows.
     */
    public FriendCircleAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null or empty list yields 0 rows, so getView is never asked for a position in that
        // case.
        if (friendList != null && friendList.size() > 0) {
            return friendList.size();
        } else {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        // Position must be below getCount(); with no data this returns null.
        if (friendList != null && friendList.size() > 0) {
            return friendList.get(position);
        } else {
            return null;
        }

    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change when setData
        // replaces the list.
        if (friendList != null && friendList.size() > 0) {
            return position;
        } else {
            return 0;
        }
    }

    /**
     * Replaces the whole list by reference and redraws; passing null empties the list view.
     */
    public void setData(List<FriendCricleBean.RowBean> friendList) {
        this.friendList = friendList;
        notifyDataSetChanged();
    }

    /**
     * One type for each of the two layouts inflated in getView.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        // Matching uses contains, so any opt type that includes one of the four names maps to
        // TYPE_2: "feed_join_action" gives TYPE_2, while "user_feed" gives TYPE_1.
        if (friendList.get(position).getOptType().contains("feed_create_team") || friendList.get(position).getOptType().contains("feed_join_team") || friendList.get(position).getOptType().contains("feed_create_action") || friendList.get(position).getOptType().contains("feed_join_action")) {

            return TYPE_2;
        }
        return TYPE_1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The type is computed first because it decides both the layout to inflate and the binding
        // branch below; ListView only passes back a convertView of the same type.
        int type = getItemViewType(position);
        final ViewHolder holder;
        // A holder is created only when a view is inflated; otherwise the cached one is reused, so
        // every visibility, text and listener must be set again on each bind or the values from
        // the previous row remain.
        if (convertView == null) {
            holder = new ViewHolder();
            switch (type) {
                case TYPE_1:
                    // The nine-grid layout supplies the content, collapse toggle, grid and
                    // single-image views; the square-layout fields stay null in this holder.
                    convertView = View.inflate(context, R.layout.friend_nine_grid, null);
                    holder.img_head = (ImageView) convertView.findViewById(R.id.img_head);
                    holder.tv_qname = (TextView) convertView.findViewById(R.id.tv_qname);
                    holder.tv_qtime = (TextView) convertView.findViewById(R.id.tv_qtime);
                    holder.layout = (FriendNineGridLayout) convertView.findViewById(R.id.layout_nine_grid);
                    holder.tv_qcontent = (TextView) convertView.findViewById(R.id.tv_qcontent);
                    holder.tv_zhankai = (TextView) convertView.findViewById(R.id.tv_zhankai);
                    holder.tv_remove = (TextView) convertView.findViewById(R.id.tv_remove);
                    holder.ll_002 = (LinearLayout) convertView.findViewById(R.id.ll_002);
                    holder.ll_huifu_content1 = (LinearLayout) convertView.findViewById(R.id.ll_huifu_content1);
                    holder.tagCloudView = (TagCloudView) convertView.findViewById(R.id.cll_tag_list);
                    holder.img_comment = (ImageView) convertView.findViewById(R.id.img_comment);
                    holder.img_line = (ImageView) convertView.findViewById(R.id.img_line);
                    holder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
                    holder.img_bj = (ImageView) convertView.findViewById(R.id.img_bj);

                    holder.imh_one = (ImageView) convertView.findViewById(R.id.imh_one);

                    // This view is the anchor whose screen position fills y.
                    holder.view = convertView.findViewById(R.id.view);
                    holder.commentList = (CommentListView) convertView.findViewById(R.id.listview);
                    convertView.setTag(holder);
                    break;
                case TYPE_2:
                    // The square layout has no content text, collapse toggle, grid or single
                    // image, so the TYPE_2 branch below must not touch those fields.
                    convertView = View.inflate(context, R.layout.friend_circle_square, null);
                    holder.img_head = (ImageView) convertView.findViewById(R.id.img_head);
                    holder.tv_qname = (TextView) convertView.findViewById(R.id.tv_qname);
                    holder.tv_qtime = (TextView) convertView.findViewById(R.id.tv_qtime);
                    holder.item_square_user_img_one = (ImageView) convertView.findViewById(R.id.item_square_user_img_one);
                    holder.item_square_user_txt = (TextView) convertView.findViewById(R.id.item_square_user_txt);
                    holder.tv_remove = (TextView) convertView.findViewById(R.id.tv_remove);
                    holder.ll_002 = (LinearLayout) convertView.findViewById(R.id.ll_002);
                    holder.img_comment = (ImageView) convertView.findViewById(R.id.img_comment);
                    holder.img_line = (ImageView) convertView.findViewById(R.id.img_line);
                    holder.img_bj = (ImageView) convertView.findViewById(R.id.img_bj);
                    holder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
                    holder.tagCloudView = (TagCloudView) convertView.findViewById(R.id.cll_tag_list);
                    holder.ll_huifu_content1 = (LinearLayout) convertView.findViewById(R.id.ll_huifu_content1);
                    holder.lin_jiaru = (LinearLayout) convertView.findViewById(R.id.lin_jiaru);
                    holder.view = convertView.findViewById(R.id.view);
                    holder.commentList = (CommentListView) convertView.findViewById(R.id.listview);
                    convertView.setTag(holder);
                    break;
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        switch (type) {
            case TYPE_1:
                String str;
                // Content may carry a marker followed by extra data. Only the text before the
                // first occurrence is shown. For example, "hi talvatiaPicSizeOnlyUse..." displays "hi
                // ".
                if (friendList.get(position).getContent() != null && friendList.get(position).getContent().contains("talvatiaPicSizeOnlyUse")) {
                    // indexOf finds the first marker, and substring keeps the characters before
                    // it; a marker at index 0 leaves an empty string.
                    str = friendList.get(position).getContent().substring(0, friendList.get(position).getContent().indexOf("talvatiaPicSizeOnlyUse"));
                } else {
                    str = friendList.get(position).getContent();

                }
                holder.tv_qcontent.setText(str);
                // Clears any two-line limit left from a recycled row, so each bind starts fully
                // expanded before the posted check below decides whether to collapse.
                holder.tv_qcontent.setMaxLines(Integer.MAX_VALUE);
                ImageControl.getInstance().showImage(holder.img_head, R.mipmap.serve_no_img, friendList.get(position).getImgUrl());
                // Energy and red-package rows skip image binding entirely, including the
                // single-image click listener set in the else branch.
                if (friendList.get(position).getOptType().contains("feed_produce_energy") || friendList.get(position).getOptType().contains("feed_produce_redpackage")) {
                    holder.imh_one.setVisibility(View.GONE);
                    holder.layout.setVisibility(View.GONE);
                } else {
                    // More than one image fills the grid without showing all of them; exactly one
                    // goes to the single ImageView through Picasso; none hides both views.
                    if (friendList.get(position).getImgList().size() > 1) {
                        holder.imh_one.setVisibility(View.GONE);
                        holder.layout.setVisibility(View.VISIBLE);
                        holder.layout.setIsShowAll(false);
                        holder.layout.setUrlList(friendList.get(position).getImgList());
                    } else if (friendList.get(position).getImgList().size() > 0) {
                        holder.layout.setVisibility(View.GONE);
                        holder.imh_one.setVisibility(View.VISIBLE);
                        // Scales a wide enough source so that its longer side becomes half the
                        // screen width and its aspect ratio is kept.
                        Transformation transformation = new Transformation() {
                            @Override
                            public Bitmap transform(Bitmap source) {
                                //判断显示图片大小，并且显示比例
                                int desiredWidth = holder.imh_one.getWidth();
                                // A zero-width source is returned unchanged before any of the size
                                // arithmetic runs.
                                if (source.getWidth() == 0) { //源图没有宽度
                                    return source;
                                }
                                // desiredWidth is the view's current width, which is 0 before
                                // layout, so in that case every source is rescaled.
                                if (source.getWidth() < desiredWidth) { //源图宽小于展示图宽度
                                    return source;
                                } else { //源图宽大于展示宽度
                                    //当源图高大于宽
                                    if (source.getHeight() > source.getWidth()) {
                                        //重新计算缩放的图片宽度
                                        int tempW = WindowUtils.getScreenWidth(context) / 2 * source.getWidth() / source.getHeight();
                                        //重新计算缩放的图片高度
                                        int tempH = WindowUtils.getScreenWidth(context) / 2;
                                        // Integer division can make a side 0 for extreme ratios:
                                        // with a half width of 540 and a 10x6000 source, tempW =
                                        // 540*10/6000 = 0. createScaledBitmap rejects zero sizes,
                                        // so the source is returned unscaled.
                                        if (tempH == 0 || tempW == 0) {
                                            return source;
                                        }
                                        //把原图压缩文tempW*tempH大小
                                        Bitmap result = Bitmap.createScaledBitmap(source, tempW, tempH, false);
                                        // Picasso requires a transformation that returns a new
                                        // bitmap to recycle its input, and one that returns its
                                        // input unchanged must leave it alone.
                                        if (result != source) {
                                            // Same bitmap is returned if sizes are the same
                                            source.recycle();
                                        }
                                        return result;

                                    } else if (source.getWidth() > source.getHeight()) {  //源图宽大于高
                                        int tempW = WindowUtils.getScreenWidth(context) / 2;
                                        // Landscape example: with a screen 1080 wide, the half
                                        // width is 540, and a 1200x600 source gives 540 * 600 /
                                        // 1200 = 270, so the result is 540x270.
                                        int tempH = WindowUtils.getScreenWidth(context) / 2 * source.getHeight() / source.getWidth();
                                        if (tempH == 0 || tempW == 0) {
                                            return source;
                                        }
                                        Bitmap result = Bitmap.createScaledBitmap(source, tempW, tempH, false);
                                        if (result != source) {
                                            // Same bitmap is returned if sizes are the same
                                            source.recycle();
                                        }
                                        return result;
                                    } else if (source.getWidth() == source.getHeight()) {
                                        int tempW = WindowUtils.getScreenWidth(context) / 2;
                                        int tempH = WindowUtils.getScreenWidth(context) / 2;
                                        if (tempW == 0 || tempH == 0) {
                                            return source;
                                        }
                                        // Width and height are equal here, so passing them in
                                        // swapped order has no effect.
                                        Bitmap result = Bitmap.createScaledBitmap(source, tempH, tempW, false);
                                        if (result != source) {
                                            // Same bitmap is returned if sizes are the same
                                            source.recycle();
                                        }
                                        return result;
                                    }
                                }
                                return source;
                            }

                            @Override
                            public String key() {
                                // Picasso adds this key to the request's cache key, so the
                                // transformed result is cached per image URL under the same
                                // constant suffix.
                                return "transformation desiredWidth";
                            }
                        };
                        // Only the first image is loaded; both the placeholder and the error image
                        // are serve_no_img.
                        Picasso.with(context).load(friendList.get(position).getImgList().get(0).toString()).placeholder(R.mipmap.serve_no_img).error(R.mipmap.serve_no_img).transform(transformation).into(holder.imh_one);
                    } else {
                        holder.layout.setVisibility(View.GONE);
                        holder.imh_one.setVisibility(View.GONE);
                    }
                    // Opens the preview at index 0 with a one-entry list built by getImageInfos;
                    // the size check keeps get(0) in range.
                    holder.imh_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (friendList.get(position).getImgList().size() > 0) {
                                MainFeedPicPreViewActivity.jumpTo(context, getImageInfos(position), 0, "");
                            }
                        }
                    });
                }
                // Resets the toggle label because a recycled row may still show the collapse
                // label.
                holder.tv_zhankai.setText("全文");
                // Posting defers the check until after layout, when getLineCount reflects the
                // newly bound text: five lines shows the toggle and clamps to two, while two lines
                // hides it.
                holder.tv_qcontent.post(new Runnable() {
                    @Override
                    public void run() {
                        // 在这里获取样式改变之后的值,这里就是textView的真实长度
                        int lineCount = holder.tv_qcontent.getLineCount();
                        if (lineCount > 2) {
                            holder.tv_zhankai.setVisibility(View.VISIBLE);
                            holder.tv_qcontent.setMaxLines(2);

                        } else {
                            holder.tv_zhankai.setVisibility(View.GONE);
                        }
                    }
                });
                holder.tv_zhankai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The expanded state is read from the toggle's current label rather than
                        // from a field, so each row keeps its own state in its views;
                        // contentEquals compares against the CharSequence the TextView holds.
                        if ("全文".contentEquals(holder.tv_zhankai.getText())) {
                            holder.tv_qcontent.setMaxLines(Integer.MAX_VALUE);
                            holder.tv_zhankai.setText("收起");
                        } else {
                            holder.tv_qcontent.setMaxLines(2);
                            holder.tv_zhankai.setText("全文");
                        }
                        stateZhanKai = !stateZhanKai;
                    }
                });
                break;
            case TYPE_2:
                // The cover image is set only when the row has at least one image.
                if (friendList.get(position).getImgList().size() > 0) {
                    ImageControl.getInstance().showImage(holder.item_square_user_img_one, R.mipmap.serve_no_img, friendList.get(position).getImgList().get(0).toString());
                }
                ImageControl.getInstance().showImage(holder.img_head, R.mipmap.serve_no_img, friendList.get(position).getImgUrl());
                holder.item_square_user_txt.setText(friendList.get(position).getContent());
                // Team rows open the team detail screen directly, and action rows go through
                // callBack.getActionDetails; both use fkValue and require access "1", otherwise
                // the access reason is shown as a toast.
                holder.lin_jiaru.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (friendList.get(position).getOptType().contains("feed_create_team") || friendList.get(position).getOptType().contains("feed_join_team")) {
                            if (friendList.get(position).getAccess().equals("1")) {
                                SquareTeamDetailActivity.jumpTo(context, friendList.get(position).getFkValue());
                            } else {
                                ToastUtils.popUpToast(friendList.get(position).getAccessReason());
                            }
                        } else if (friendList.get(position).getOptType().contains("feed_create_action") || friendList.get(position).getOptType().contains("feed_join_action")) {
                            if (friendList.get(position).getAccess().equals("1")) {
                                callBack.getActionDetails(friendList.get(position).getFkValue());
                            } else {
                                ToastUtils.popUpToast(friendList.get(position).getAccessReason());
                            }

                        }
                    }
                });
                break;
        }

        String text;
        // Any isSupport value containing "1" marks the row as already liked, which switches the
        // popup label to the cancel text.
        if (friendList.get(position).getIsSupport().contains("1")) {
            text = "取消";
        } else {
            text = "赞";
        }

        // A new popup, 150 by 32 dp converted to pixels, is built on every bind so its listener
        // captures this row's position.
        final TitlePopup titlePopup = new TitlePopup(context, DisUtil.dip2px(context, 150), DisUtil.dip2px(context, 32), text);
        titlePopup.addAction(new ActionItem(context, "", R.mipmap.circle_praise));
        titlePopup.addAction(new ActionItem(context, "", R.mipmap.circle_comment));
        titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int i) {
                // Item 0 opens the comment box for the post itself, with an empty hint and reply
                // id; item 1 toggles the like.
                switch (i) {
                    case 0:
                        callBack.showSendMessage("", "", position, y);
                        break;
                    case 1:
                        if (!friendList.get(position).getIsSupport().contains("1")) {
                            //判断是否有过评论如果第一次点击赞则为1，取消的话就是-1,判断是否第一次评论取决于当前item的isSupport字段
                            callBack.fabulous(friendList.get(position).getFdId(), "1", "wt_user_feed", PrefUtilsData.getUserId());
                        } else {
                            // Sending "-1" undoes the like already recorded for this user on this
                            // feed.
                            callBack.fabulous(friendList.get(position).getFdId(), "-1", "wt_user_feed", PrefUtilsData.getUserId());
                        }
                        break;
                }
            }
        });

        holder.img_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is shown first, and y is then read from holder.view; y is used only if
                // item 0 is chosen afterwards.
                titlePopup.setAnimationStyle(R.style.cricleBottomAnimation);
                titlePopup.show(v);
                int[] location = new int[2];
                holder.view.getLocationOnScreen(location);
                y = location[1];

            }
        });
        // The avatar and the name below both open the creator's profile, passing getCreateUser()
        // as the "userId" extra.
        holder.img_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomeSquareUserInfoActivity.class);
                intent.putExtra("userId", friendList.get(position).getCreateUser());
                context.startActivity(intent);
            }
        });
        // Nickname is preferred, then user name; otherwise the text is cleared so a recycled row's
        // name does not remain.
        if (!TextUtils.isEmpty(friendList.get(position).getCreateUserNickName())) {
            holder.tv_qname.setText(friendList.get(position).getCreateUserNickName());

        } else if (!TextUtils.isEmpty(friendList.get(position).getCreateUserName())) {
            holder.tv_qname.setText(friendList.get(position).getCreateUserName());
        } else {
            holder.tv_qname.setText("");
        }

        holder.tv_qname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomeSquareUserInfoActivity.class);
                intent.putExtra("userId", friendList.get(position).getCreateUser());
                context.startActivity(intent);
            }
        });
        // An empty createTime leaves tv_qtime with whatever text the recycled view already had.
        if (!TextUtils.isEmpty(friendList.get(position).getCreateTime())) {

            // A value of the form yyyy-MM-ddTHH:mm:ss becomes its yyyy-MM-dd date part; the time
            // needs at least 10 characters or substring throws.
            String createTime = friendList.get(position).getCreateTime().replace("T", " ").substring(0, 10);
            try {
                // Today shows the formatDateYYYYMMDD6 output, yesterday prefixes 昨天 and two spaces
                // to that output, and older dates use formatDateYYYY_MM_dd.
                if (DateUtil.IsToday(createTime)) {
                    holder.tv_qtime.setText(TimeUtils.formatDateYYYYMMDD6(friendList.get(position).getCreateTime()));
                } else if (DateUtil.IsYesterday(createTime)) {
                    holder.tv_qtime.setText("昨天" + "  " + TimeUtils.formatDateYYYYMMDD6(friendList.get(position).getCreateTime()));
                } else {
                    holder.tv_qtime.setText(TimeUtils.formatDateYYYY_MM_dd(friendList.get(position).getCreateTime()));
                }
            } catch (ParseException e) {
                // On a parse failure only the stack trace is printed, and the time view keeps its
                // previous text.
                e.printStackTrace();
            }


        }
        List<String> stringList = new ArrayList<>();
        // Each liker contributes a nickname, or else a user name; likers with neither are left
        // out.
        if (friendList.get(position).getSupport() != null) {
            for (int i = 0; i < friendList.get(position).getSupport().size(); i++) {
                if (!TextUtils.isEmpty(friendList.get(position).getSupport().get(i).getNickName())) {
                    stringList.add(friendList.get(position).getSupport().get(i).getNickName());

                } else {
                    if (!TextUtils.isEmpty(friendList.get(position).getSupport().get(i).getUserName())) {
                        stringList.add(friendList.get(position).getSupport().get(i).getUserName());
                    }
                }
            }
        }
        // With likers A, B and C, getTagList gives "A、", "B、" and "C、", and showTagListExpand
        // strips the mark from the last one, showing "A、B、C".
        List<String> tagList = getTagList(stringList);
        // An empty liker list hides the whole like area; otherwise the tag cloud is rebuilt.
        if (tagList != null && tagList.size() == 0) {
            holder.ll_002.setVisibility(View.GONE);
        } else {
            holder.ll_002.setVisibility(View.VISIBLE);
            showTagListExpand(tagList, holder.tagCloudView);
        }
        // The tapped tag index is used directly as an index into getSupport() to find the profile
        // to open.
        holder.tagCloudView.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int position1) {
                Intent intent = new Intent(context, HomeSquareUserInfoActivity.class);
                intent.putExtra("userId", friendList.get(position).getSupport().get(position1).getUserId());
                context.startActivity(intent);
            }
        });

        // The background is hidden only when the row has neither comments nor likers; both lists
        // must be non-null here.
        if (friendList.get(position).getComments().size() <= 0 && friendList.get(position).getSupport().size() <= 0) {
            holder.img_bj.setVisibility(View.GONE);
        } else {
            holder.img_bj.setVisibility(View.VISIBLE);
        }
        // Delete is offered only when the current user created the row and its opt type contains
        // "user_feed".
        if (PrefUtilsData.getUserId().equals(friendList.get(position).getCreateUser()) && friendList.get(position).getOptType().contains("user_feed")) {//判断是否为用户发表的数据
            holder.tv_remove.setVisibility(View.VISIBLE);
        } else {
            holder.tv_remove.setVisibility(View.GONE);
        }
        //判断是否显示评论条目
        if (friendList.get(position).getComments() != null && friendList.get(position).getComments().size() > 0) {

            holder.img_line.setVisibility(View.VISIBLE);
            // Tapping another user's comment opens the reply box with a hint of 回复 plus that
            // commenter's nickname, or user name, and the comment id; tapping your own comment
            // does nothing.
            holder.commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int index) {
                    int[] location = new int[2];
                    holder.view.getLocationOnScreen(location);
                    y = location[1];
                    if (!friendList.get(position).getComments().get(index).getCreateUser().equals(PrefUtilsData.getUserId())) {
                        if (!TextUtils.isEmpty(friendList.get(position).getComments().get(index).getCreateUserNickName())) {
                            callBack.showSendMessage("回复" + friendList.get(position).getComments().get(index).getCreateUserNickName(), friendList.get(position).getComments().get(index).getCommentId(), position, y);//显示回复那个人昵称
                        } else {
                            callBack.showSendMessage("回复" + friendList.get(position).getComments().get(index).getCreateUserName(), friendList.get(position).getComments().get(index).getCommentId(), position, y);//显示回复那个人用户名
                        }
                    }


                }
            });
            // A long press on your own comment builds a fresh delete popup and places it relative
            // to the item, for example at x 100, y 800 with width 400 and height 60, using offsets
            // (100 - 200, 800 - 120) = (-100, 680).
            holder.commentList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(View view, int index) {
                    if (friendList.get(position).getComments().get(index).getCreateUser().equals(PrefUtilsData.getUserId())) {
                        initmPopupWindowView(friendList.get(position).getComments().get(index).getCommentId());
                        int widths = view.getMeasuredWidth();
                        int height = view.getMeasuredHeight();

                        int[] location = new int[2];
                        view.getLocationOnScreen(location);

                        popupwindow.showAtLocation(view, Gravity.TOP, location[0] - widths / 2, location[1] - height * 2);
                    }

                }
            });
            // Listeners are attached before the data on every bind, so a recycled list always
            // reports indices against the current row's comments.
            holder.commentList.setDatas(friendList.get(position).getComments());
            holder.commentList.setVisibility(View.VISIBLE);
        } else {
            // Without comments, both the divider and the list are hidden.
            holder.img_line.setVisibility(View.GONE);
            holder.commentList.setVisibility(View.GONE);
        }
        // callBack.removeItem runs with the feed id only after the user confirms in the dialog.
        holder.tv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showTipsSelectDialog(context, "确定要删除吗？", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callBack.removeItem(friendList.get(position).getFdId());
                    }
                }, false);
            }
        });
        return convertView;
    }

    /**
     * Must be set before any row is tapped, because every click path calls callBack without a null
     * check.
     */
    public void setCallBackLister(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Implemented by the host screen, which performs the network and UI work this adapter
     * requests.
     */
    public interface CallBack {
        /**
         * Receives the fdId of a row the user chose to delete.
         */
        void removeItem(String feedId);

        /**
         * tableId is the feed's fdId, isPraise is "1" to like or "-1" to unlike, and tableName is
         * "wt_user_feed".
         */
        void fabulous(String tableId, String isPraise, String tableName, String userId);

        /**
         * et_hit is the hint text and replyCommentId is empty for a comment on the post itself;
         * position2 is the row and y its screen position.
         */
        void showSendMessage(String et_hit, String replyCommentId, int position2, int y);

        /**
         * Called from the delete popup only after the network check passes.
         */
        void removeCommentItem(String commentId);

        /**
         * Receives the row's fkValue for action rows whose access is "1".
         */
        void getActionDetails(String actionId);
    }

    //处理集合，设置点赞用户昵称后追加“、”
    private List<String> getTagList(List<String> stringList) {
        // The separator is added only when there is more than one name, so a single liker shows no
        // trailing mark.
        List<String> listMale = new ArrayList<String>();
        for (int j = 0; j < stringList.size(); j++) {
            String nickName = stringList.get(j).toString();
            if (stringList.size() > 1) {
                listMale.add(nickName + "、");
            } else {
                listMale.add(nickName);
            }
        }
        return listMale;
    }

    /**
     * Clears the old tags, allows wrapping, adds each name with its index, and removes the
     * separator from the last one, replacing every 、 in that entry.
     */
    public void showTagListExpand(List<String> list, TagCloudView mTagCloudView) {
        mTagCloudView.removeAllViews();
        mTagCloudView.singleLine(false);
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                if (list.get(i).toString().contains("、")) {
                    mTagCloudView.setTag(list.get(i).toString().replace("、", ""), i);
                } else {
                    mTagCloudView.setTag(list.get(i), i);
                }
            } else {
                mTagCloudView.setTag(list.get(i), i);
            }
        }
        // Requests a redraw after the tags have been changed.
        mTagCloudView.postInvalidate();
    }

    /**
     * Fields are filled according to the inflated layout; any view the layout lacks stays null.
     */
    class ViewHolder {
        ImageView img_head;
        private TextView tv_qname;
        private TextView tv_qcontent;
        private TextView tv_qtime;
        FriendNineGridLayout layout;
        private NoScrollListView listView;
        private LinearLayout ll_002;
        private LinearLayout ll_huifu_content1;
        private TagCloudView tagCloudView;
        private TextView tv_tag;
        ImageView img_comment, item_square_user_img_one, img_line, img_bj;
        private TextView tv_zhankai;
        private CommentListView commentList;
        private View view;
        private LinearLayout lin_jiaru;
        ImageView imh_one;//单张图片
        private TextView tv_remove, item_square_user_txt;
    }

    //删除评论的弹窗
    public void initmPopupWindowView(final String commentId) {
        // 获取自定义布局文件duihua_pop.xml的视图
        View customView = LayoutInflater.from(context).inflate(R.layout.duihua_pop, null);
        // Inflates a new duihua_pop view on every call; its icon deletes the given comment.
        viewById = (ImageView) customView.findViewById(R.id.toolsLayout2);

        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While offline, a toast is shown and the popup stays open; otherwise the comment
                // is removed and the popup closed.
                boolean networkconnected = NetUtils.isNetworkconnected(context);
                if (!networkconnected) {
                    ToastUtils.popUpToast(R.string.app_connection_failed);
                    return;
                } else {
                    callBack.removeCommentItem(commentId);
                    popupwindow.dismiss();
                }

            }
        });

        // 创建PopupWindow实例,宽高自适应内容
        popupwindow = new PopupWindow(customView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

        popupwindow.setOutsideTouchable(true);
        popupwindow.setTouchable(true);
        // 0x000000 has alpha 0, so the background is fully transparent; setting a background
        // drawable lets outside touches dismiss the popup.
        ColorDrawable cd = new ColorDrawable(0x000000);
        popupwindow.setBackgroundDrawable(cd);
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupwindow.dismiss();
            }
        });
    }

    /**
     * Builds a one-entry list holding the row's first image as the big image URL; the caller
     * checks that the list is non-empty.
     */
    private List<ImageInfo> getImageInfos(int position) {
        List<ImageInfo> imageInfoList = new ArrayList<>();
        ImageInfo simpleImageInfo;
        simpleImageInfo = new ImageInfo();
        simpleImageInfo.setBigImageUrl(friendList.get(position).getImgList().get(0).toString());
        imageInfoList.add(simpleImageInfo);
        return imageInfoList;
    }
}
