/*
 * Shows another user's profile page, with their running totals and their latest feed post, and
 * drives a button that either requests friendship or opens a chat. After the views are bound,
 * onLoadData2Remote reads the "userId" extra and asks the presenter for the profile and the feed;
 * each answer comes back through its own callback. The profile callback then asks the presenter
 * for the friendship state and the two nicknames, and creates a chat-server account for the viewed
 * id on a background thread. The friendship callbacks restyle the button, and isFriend reveals the
 * top-right menu, whose popup edits the remark or deletes the friend. An EventBus subscription,
 * registered on load and released in onDestroy, carries remark changes back into the displayed
 * name.
 */
package com.talvatia.app.activity.homesquare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.MainFeedPicPreViewActivity;
import com.talvatia.app.activity.friendchat.FriendChatActivity;
import com.talvatia.app.activity.friendsCircle.MyCircleOfFriendsActivity;
import com.talvatia.app.activity.healthsquare.Zjm_SettingRemarkActivity;
import com.talvatia.app.activity.healthsquare.Zjm_VerifyApplyActivity;
import com.talvatia.app.bean.FriendCricleBean;
import com.talvatia.app.bean.clouddoctor.ImageInfo;
import com.talvatia.app.bean.square.HomeSquareUserInfoBean;
import com.talvatia.app.presenter.square.activity.HomeSquareUserInfoConstract;
import com.talvatia.app.presenter.square.activity.HomeSquareUserInfoPresenter;
import com.talvatia.app.utils.DateUtil;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.DisUtil;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.app.view.FriendNineGridLayout;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.image.ImageControl;
import com.talvatia.basic.utils.log.MLog;
import com.talvatia.basic.utils.toast.ToastUtils;
import com.talvatia.basic.utils.window.WindowUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人信息详情页
 */

public class HomeSquareUserInfoActivity extends BaseActivity<HomeSquareUserInfoPresenter> implements View.OnClickListener, HomeSquareUserInfoConstract.View {

    private ImageView square_user_info_icon;//头像
    private ImageView item_square_user_img_one;//图片
    private ImageView imh_one;
    private TextView tv_userName;
    private TextView tv_nickName;
    private TextView tv_uid;
    private TextView tv_sumKm;
    private TextView tv_sumCalorie;
    private TextView tv_sumHour;
    private ImageView sexImg;

    private LinearLayout dynamicMore;//点击全部动态
    private ImageView iv_right_button;
    private PopupWindow mPopWindow;
    private ImageView iv_getphoto;
    private EditText et_message;
    private TextView tv_qtime;
    private TextView tv_qname;
    private ImageView iv_Img;//内容图片
    private TextView tv_content;//内容
    private LinearLayout ll_dynamicBean;
    private TextView btn_add_friend;
    private LinearLayout lin_nineImg;
    private LinearLayout lin_noImg;
    private TextView tv_zhankai;
    private LinearLayout lin_abmal;


    /**
     * Set from the profile callback and read later when the chat bundle is built, so the chat
     * branch of onClick needs that callback to have run first.
     */
    private HomeSquareUserInfoBean bean;
    /**
     * Receives the same profile object as bean in the profile callback.
     */
    private HomeSquareUserInfoBean beans;
    private FriendNineGridLayout layout_nine_grid;
    private LinearLayout ll_sending_message;
    private TextView item_square_user_txt;
    /**
     * The activity itself, used as the context for intents, inflation, Picasso and the
     * screen-width lookups inside the image transformation.
     */
    private Context context = this;
    /**
     * Whether the post text is currently expanded; flipped on every tap of tv_zhankai.
     */
    private Boolean stateZhanKai = false;
    /**
     * The newest feed row (index 0) on display; getImageInfos reads its first image.
     */
    private FriendCricleBean.RowBean rowsBean;

    /**
     * Kept so the "all posts" link can read the creator of the first row; it stays null until the
     * feed callback runs.
     */
    private FriendCricleBean dynamicBean;

    /**
     * userId comes from the launching intent, and aliasName from isFriend or a remark event; the
     * popup's remark entry reads aliasName.
     */
    private String userId, aliasName;  //好友id
    /**
     * Both start empty and are replaced by userInfo, so a chat opened before that callback gets
     * empty names.
     */
    private String myNickName = "", friendNickName = "";

    @Override
    public int setLayoutResource() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void onInitView() {
        square_user_info_icon = (ImageView) bindView(R.id.square_user_info_icon);
        tv_userName = (TextView) bindView(R.id.tv_userName);
        sexImg = (ImageView) bindView(R.id.square_user_info_sex_img);
        tv_nickName = (TextView) bindView(R.id.tv_nickName);
        tv_uid = (TextView) bindView(R.id.tv_uid);
        tv_sumKm = (TextView) bindView(R.id.tv_sumKm);
        tv_sumCalorie = (TextView) bindView(R.id.tv_sumCalorie);
        tv_sumHour = (TextView) bindView(R.id.tv_sumHour);
        dynamicMore = (LinearLayout) bindView(R.id.square_user_info_dynamic_more_ll);
        iv_getphoto = (ImageView) bindView(R.id.iv_getphoto);
        et_message = (EditText) bindView(R.id.et_message);
        tv_qtime = (TextView) bindView(R.id.tv_qtime);
        tv_qname = (TextView) bindView(R.id.tv_qname);
        layout_nine_grid = (FriendNineGridLayout) bindView(R.id.layout_nine_grid);
        ll_sending_message = (LinearLayout) bindView(R.id.ll_sending_message);
        iv_Img = (ImageView) bindView(R.id.iv_Img);
        tv_content = (TextView) bindView(R.id.tv_content);
        ll_dynamicBean = (LinearLayout) bindView(R.id.ll_dynamicBean);
        btn_add_friend = (TextView) bindView(R.id.btn_add_friend);
        lin_nineImg = (LinearLayout) bindView(R.id.lin_nineImg);
        lin_noImg = (LinearLayout) bindView(R.id.lin_noImg);
        item_square_user_img_one = (ImageView) bindView(R.id.item_square_user_img_one);
        item_square_user_txt = (TextView)bindView(R.id.item_square_user_txt);
        tv_zhankai = (TextView) bindView(R.id.tv_zhankai);
        lin_abmal = (LinearLayout) bindView(R.id.lin_abmal);
        imh_one = (ImageView) bindView(R.id.imh_one);

        // The "flag" extra hides the friend button here, but onLoadData2Remote sets its visibility
        // again from the user id, so whichever of the two runs later decides.
        boolean isHide = getIntent().getBooleanExtra("flag", false);
        if (isHide) {
            btn_add_friend.setVisibility(View.GONE);
        } else {
            btn_add_friend.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onLoadData2Remote() {
        // The menu button is created here but hidden a few lines below, and only isFriend shows it
        // again, so the popup can be reached only after the presenter reports a friendship.
        iv_right_button = setDefaultTitle("详细资料").addRightImgButton(R.mipmap.shudian, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });

        // Registration must come before any FirstEvent can reach onEventMainThread; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        userId = getIntent().getStringExtra("userId");

        // Viewing your own profile hides the friend button, because comparing against the
        // logged-in id leaves nothing to add or chat with.
        if (userId.equals(PrefUtilsData.getUserId())) {
            btn_add_friend.setVisibility(View.GONE);
        } else {
            btn_add_friend.setVisibility(View.VISIBLE);
        }

        iv_right_button.setVisibility(View.GONE);
        // Two independent requests; the profile arrives in
        // onSuccessForGetHomeSquareUserInfoByUserId and the feed in onSuccessForGetDynamicByUserId
        // or onFail.
        mPresenter.getHomeSquareUserInfoByUserId(userId);
        mPresenter.getDynamicByUserId(userId);
    }

    @Override
    protected void setListener() {
        dynamicMore.setOnClickListener(this);
        btn_add_friend.setOnClickListener(this);
    }

    @Override
    protected HomeSquareUserInfoPresenter onInitLogicImpl() {
        return new HomeSquareUserInfoPresenter(this, this);
    }

    /**
     * Fills the header from the profile, then starts the follow-up steps that need it: the
     * friendship query, account creation and the nickname lookup.
     */
    @Override
    public void onSuccessForGetHomeSquareUserInfoByUserId(HomeSquareUserInfoBean bean) {
        this.bean = bean;
        tv_nickName.setText("昵称:" + bean.getUserName());
        tv_userName.setText(bean.getUserName());
        tv_uid.setText("UID:" + bean.getUserCode());
        // An empty total leaves the layout's own text; otherwise it is parsed and shown with two
        // decimals, so "12.345" becomes "12.35".
        if (!StringUtils.isEmpty(bean.getSumKm())) {
            Float Km = Float.parseFloat(bean.getSumKm());
            tv_sumKm.setText(String.format("%.2f", Km).toString());
        }
        // The calorie total is rounded to a whole number, so "85.6" shows as "86".
        if (!StringUtils.isEmpty(bean.getSumCalorie())) {
            Float sumCalorie = Float.parseFloat(bean.getSumCalorie());
            tv_sumCalorie.setText(String.format("%.0f", sumCalorie).toString());
        }
        // Only the value "1" picks the male icon; any other value picks the female one.
        if (bean.getGender().equals("1")) {
            sexImg.setImageResource(R.mipmap.friend_man);
        } else {
            sexImg.setImageResource(R.mipmap.friend_women);
        }
        tv_sumHour.setText(bean.getSumHour());
        ImageControl.getInstance().showImage(square_user_info_icon, R.mipmap.huodong, bean.getPhotosmall());
        beans = bean;
        // Passes 2 and the viewed id; the presenter answers through the view callbacks that set
        // the button state.
        mPresenter.addFriends(2, userId);
        // Runs on a background thread, so the profile display does not wait for it.
        register();
        // The viewed user first, then the logged-in user; the results reach userInfo and are used
        // only when opening a chat.
        mPresenter.getNickName(bean.getUserId(), PrefUtilsData.getUserId()); //当前登陆的用户和好友用户

    }

    /**
     * Request errors are ignored here, so the views keep whatever they already show.
     */
    @Override
    public void errorInfo(int requestCode) {

    }

    /**
     * Shows the newest post as a preview; its layout depends on the post's opt type and on how
     * many images it has.
     */
    @Override
    public void onSuccessForGetDynamicByUserId(FriendCricleBean bean) {

        // The section is shown on any successful response, even an empty one, and hidden again
        // only by onFail.
        lin_abmal.setVisibility(View.VISIBLE);
        dynamicBean = bean;

        List<FriendCricleBean.RowBean> row = bean.getRow();
        // A null or empty row list hides the post block, and the rest of this method is skipped.
        if (row != null && row.size() > 0) {
            rowsBean = row.get(0);
            ImageControl.getInstance().showImage(iv_Img, R.mipmap.serve_no_img, rowsBean.getImgUrl());//主图

            // The "T" between date and time becomes a space, and the first 10 characters (the date
            // part) decide the format: today shows only the formatted time, yesterday adds the 昨天
            // prefix, and older posts show the full date.
            if (!TextUtils.isEmpty(row.get(0).getCreateTime())) {//动态时间
                String qtime = row.get(0).getCreateTime().replace("T", " ");
                String time = qtime.substring(0, 10);
                try {
                    if (DateUtil.IsToday(time)) {
                        tv_qtime.setText(TimeUtils.formatDateYYYYMMDD6(row.get(0).getCreateTime()));
                    } else {
                        if (DateUtil.IsYesterday(time)) {
                            tv_qtime.setText("昨天" + "  " + TimeUtils.formatDateYYYYMMDD6(row.get(0).getCreateTime()));
                        } else {
                            tv_qtime.setText(TimeUtils.formatDateYYYY_MM_dd(row.get(0).getCreateTime()));
                        }
                    }
                } catch (ParseException e) {
                    // On a parse failure the time view keeps its previous text.
                    e.printStackTrace();
                }
            }

            // The name falls back from nickname to user name to an empty string.
            if (!TextUtils.isEmpty(rowsBean.getCreateUserNickName())) {//昵称
                tv_qname.setText(rowsBean.getCreateUserNickName());
            } else if (!TextUtils.isEmpty(rowsBean.getCreateUserName())) {
                tv_qname.setText(rowsBean.getCreateUserName());
            } else {
                tv_qname.setText("");
            }

            // Team and activity posts use the single-image layout with the first image and the
            // text beside it, instead of the grid.
            if (rowsBean.getOptType().contains("feed_create_team") || rowsBean.getOptType().contains("feed_join_team") ||
                    rowsBean.getOptType().contains("feed_create_action") || rowsBean.getOptType().contains("feed_join_action"))

            {
                lin_noImg.setVisibility(View.VISIBLE);
                lin_nineImg.setVisibility(View.GONE);
                // Only the first image is shown, and only when the list has at least one.
                if (rowsBean.getImgList().size() > 0){
                    ImageControl.getInstance().showImage(item_square_user_img_one, R.mipmap.serve_no_img, rowsBean.getImgList().get(0).toString());
                }
                String content = rowsBean.getContent();
                item_square_user_txt.setText(content == null ? "" : content);

            } else {
                // Energy and red-package posts show the grid container with both image views
                // hidden, so only the text below appears.
                if (rowsBean.getOptType().contains("feed_produce_energy") || rowsBean.getOptType().contains("feed_produce_redpackage")) {
                    lin_nineImg.setVisibility(View.VISIBLE);
                    imh_one.setVisibility(View.GONE);
                    layout_nine_grid.setVisibility(View.GONE);
                    lin_noImg.setVisibility(View.GONE);

                } else {
                    lin_noImg.setVisibility(View.GONE);
                    lin_nineImg.setVisibility(View.VISIBLE);
                    // Two or more images go to the nine-grid with collapsed display; exactly one
                    // goes to the single ImageView; none leaves both as they were.
                    if (rowsBean.getImgList().size() > 1) {
                        imh_one.setVisibility(View.GONE);
                        layout_nine_grid.setVisibility(View.VISIBLE);
                        layout_nine_grid.setIsShowAll(false);
                        layout_nine_grid.setUrlList(rowsBean.getImgList());

                    } else if (rowsBean.getImgList().size() > 0) {
                        layout_nine_grid.setVisibility(View.GONE);
                        imh_one.setVisibility(View.VISIBLE);
                        // Scales the single image so its longer side becomes half the screen width
                        // and keeps the aspect ratio. On a 1080 px screen, 600x1200 becomes
                        // 270x540, 1200x600 becomes 540x300, and 800x800 becomes 540x540.
                        // Multiplying before dividing keeps integer precision.
                        Transformation transformation = new Transformation() {
                            @Override
                            public Bitmap transform(Bitmap source) {
                                // If imh_one has not been laid out yet its width is 0, so the
                                // check below lets only zero-width sources through unchanged.
                                int customizedWidth = imh_one.getWidth();
                                if (source.getWidth() == 0) {
                                    return source;
                                }
                                if (source.getWidth() < customizedWidth) {
                                    return source;
                                }
                                if (source.getHeight() > source.getWidth()) {
                                    //高图片裁剪
                                    int desiredWidth = (WindowUtils.getScreenWidth(context)/2 * source.getWidth()) / source.getHeight();
                                    int desiredHeight = WindowUtils.getScreenWidth(context)/2;
                                    // createScaledBitmap throws on a zero dimension, so a very
                                    // thin image that rounds to 0 is returned unscaled.
                                    if (desiredHeight == 0||desiredWidth ==0) {
                                        return source;
                                    }
                                    Bitmap result = Bitmap.createScaledBitmap(source, desiredWidth, desiredHeight, false);
                                    // Picasso requires a transformation that returns a new bitmap
                                    // to recycle the source, but never when the source itself is
                                    // returned.
                                    if (result != source) {
                                        source.recycle();
                                    }
                                    return result;
                                } else if (source.getWidth() > source.getHeight()) {
                                    //宽图片裁剪
                                    int desiredWidth = WindowUtils.getScreenWidth(context)/2;
                                    int desiredHeight = (WindowUtils.getScreenWidth(context)/2 * source.getHeight()) / source.getWidth();
                                    if ((desiredHeight == 0)||(desiredWidth ==0)) {
                                        return source;
                                    }
                                    Bitmap result = Bitmap.createScaledBitmap(source, desiredWidth, desiredHeight, false);
                                    if (result != source) {
                                        source.recycle();
                                    }
                                    return result;
                                } else if (source.getWidth() == source.getHeight()) {
                                    //正方形
                                    int desiredWidth = WindowUtils.getScreenWidth(context)/2;
                                    int desiredHeight = WindowUtils.getScreenWidth(context)/2;
                                    if (desiredWidth == 0 || desiredHeight == 0) {
                                        return source;
                                    }
                                    Bitmap result = Bitmap.createScaledBitmap(source, desiredHeight, desiredWidth, false);
                                    if (result != source) {
                                        source.recycle();
                                    }
                                    return result;
                                } else {
                                    return source;
                                }
                            }

                            @Override
                            public String key() {
                                // Picasso adds this key to the request's cache key.
                                return "transformation desiredWidth";
                            }
                        };
                        // The same placeholder is used while loading and on failure, and the
                        // result goes through the transformation above.
                        Picasso.with(context).load(rowsBean.getImgList().get(0).toString()).placeholder(R.mipmap.serve_no_img).error(R.mipmap.serve_no_img).transform(transformation).into(imh_one);
                        imh_one.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the preview at position 0 with a one-image list built from
                                // the first image.
                                MainFeedPicPreViewActivity.jumpTo(HomeSquareUserInfoActivity.this, getImageInfos(0), 0, "");
                            }
                        });
                    }
                }
                String contentStr = rowsBean.getContent();

                // Cuts the text at the marker word, so "hello" followed by the marker and any
                // suffix displays as "hello".
                if (contentStr != null && contentStr.contains("talvatiaPicSizeOnlyUse")) {
                    int index = rowsBean.getContent().indexOf("talvatiaPicSizeOnlyUse");
                    contentStr = rowsBean.getContent().substring(0, index);
                }

                tv_content.setText(contentStr);
                tv_zhankai.setText("全文");
                // Line count is known only after layout, and before that getLineCount returns 0.
                // Posting defers the check until the text has been measured, and then clamps it to
                // 2 lines and shows the expand link only when it is longer.
                tv_content.post(new Runnable() {
                    @Override
                    public void run() {
                        if (tv_content.getLineCount() > 2) {
                            tv_zhankai.setVisibility(View.VISIBLE);
                            tv_content.setMaxLines(2);
                        } else {
                            tv_zhankai.setVisibility(View.GONE);
                        }
                    }
                });

                // Alternates between unlimited lines with the collapse label and 2 lines with the
                // expand label.
                tv_zhankai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!stateZhanKai) {
                            tv_content.setMaxLines(Integer.MAX_VALUE);
                            tv_zhankai.setText("收起");
                        } else {
                            tv_content.setMaxLines(2);
                            tv_zhankai.setText("全文");
                        }
                        stateZhanKai = !stateZhanKai;
                    }
                });
            }
        } else {
            ll_dynamicBean.setVisibility(View.GONE);
        }
    }

    /**
     * Called when the feed request fails; it hides the whole post section.
     */
    @Override
    public void onFail() {
        lin_abmal.setVisibility(View.GONE);
    }

    /**
     * Greys the button out and disables taps, but keeps its current label.
     */
    @Override
    public void isUnEnabled() {  //稍后通过
        btn_add_friend.setEnabled(false);
        btn_add_friend.setBackgroundColor(getResources().getColor(R.color.color_f5));
        btn_add_friend.setTextColor(getResources().getColor(R.color.color_999));
    }

    /**
     * Turns the button into the send-message action; onClick picks the chat branch from that
     * label.
     */
    @Override
    public void isAdd() {  //添加好友时
        btn_add_friend.setEnabled(true);
        btn_add_friend.setTextColor(Color.WHITE);
        btn_add_friend.setText("发消息");
        btn_add_friend.setBackgroundColor(getResources().getColor(R.color.green_background));
    }

    /**
     * Re-enables the button with the green style but keeps its label.
     */
    @Override
    public void isEnabled() {   //是好友并可以聊天
        btn_add_friend.setEnabled(true);
        btn_add_friend.setTextColor(Color.WHITE);
        btn_add_friend.setBackgroundColor(getResources().getColor(R.color.green_background));
    }

    /**
     * Replaces the displayed name with the friend's remark and shows the menu that edits or
     * deletes it.
     */
    @Override
    public void isFriend(String aliasName) {  //是好友
        tv_userName.setText(aliasName);
        iv_right_button.setVisibility(View.VISIBLE);
        this.aliasName = aliasName;
    }

    /**
     * The code argument is not read; this screen just closes.
     */
    @Override
    public void setFrUserId(String code) {
        finish();  //好友申请成功后关闭界面
    }

    /**
     * Closes the screen and then posts a FirstEvent so other subscribers can refresh.
     */
    @Override
    public void delSuccess() {
        ToastUtils.popUpToast("删除好友成功!");
        finish();
        EventBus.getDefault().post(new FirstEvent("1"));
    }

    @Override
    public void delFail() {
        ToastUtils.popUpToast("删除好友失败!");
    }

    /**
     * Stores both names for the chat bundle built in onClick.
     */
    @Override
    public void userInfo(String myNickName, String friendNickName) {
        this.myNickName = myNickName;
        this.friendNickName = friendNickName;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_friend:  //加为好友   //发消息
                // The branch is chosen by the button's current label: the 加好友 label opens the
                // verification request with type 1, and any other label opens a one-to-one chat
                // built from the profile bean.
                if (btn_add_friend.getText().toString().equals("加好友")) {
                    Intent intent = new Intent(context, Zjm_VerifyApplyActivity.class);
                    intent.putExtra("userId", userId);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {  //此时会话列表中就应该查到好友信息
                    Intent intent = new Intent(this, FriendChatActivity.class);
                    Bundle conversation = new Bundle();
                    conversation.putInt("chatType", 1);
                    conversation.putString("userId", bean.getUserId());
                    conversation.putString("my_username", myNickName);
                    conversation.putString("receiveUsername", friendNickName);
                    conversation.putString("receiveHeadImageUrl", bean.getPhotosmall());
                    intent.putExtra("conversation", conversation);
                    startActivity(intent);
                }
                break;
            case R.id.square_user_info_dynamic_more_ll:
                showSquareUserDynamicActivity();
                break;
        }
    }

    /**
     * Opens the full post list for the creator of the first feed row, so it needs the feed
     * callback to have delivered at least one row.
     */
    private void showSquareUserDynamicActivity() {
        Intent intent = new Intent(this, MyCircleOfFriendsActivity.class);
        intent.putExtra("userId", dynamicBean.getRow().get(0).getCreateUser());
        intent.putExtra("type", "0");
        startActivity(intent);
    }

    /**
     * 更多
     */
    private void showPopupWindow() {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.zjm_pop_setting_remark, null);
        // The popup takes focus, and with a transparent background and outside touches allowed, a
        // tap elsewhere dismisses it.
        mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The fixed 115x78 dp size overrides the WRAP_CONTENT values passed to the constructor.
        mPopWindow.setWidth(DisUtil.dip2px(context,115));
        mPopWindow.setHeight(DisUtil.dip2px(context,78));

        TextView tv_computer = (TextView) contentView.findViewById(R.id.pop_computer);
        TextView tv_financial = (TextView) contentView.findViewById(R.id.pop_financial);

        tv_computer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                Intent intent = new Intent(context, Zjm_SettingRemarkActivity.class);
                // The literal string "null" counts as no remark, and an empty remark is passed
                // instead.
                if (!aliasName.equals("null")) {
                    intent.putExtra("remark", aliasName);
                } else {
                    intent.putExtra("remark", "");
                }
                intent.putExtra("frUserId", userId);
                startActivity(intent);
            }
        });

        tv_financial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出删除好友确认框
                DialogUtils.showDeleteFriend(context, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { //删除好友
                        // Runs only when the confirm dialog is accepted; the outcome arrives
                        // through delSuccess or delFail.
                        mPresenter.delFriend(userId, PrefUtilsData.getUserId());
                    }
                },true);

                mPopWindow.dismiss();
            }
        });

        // The popup is aligned to the right screen edge and then moved 20 px further left.
        int[] pos = calculatePopWindowPos(iv_right_button, contentView);
        pos[0] = pos[0]-20;
        mPopWindow.showAtLocation(iv_right_button, Gravity.TOP | Gravity.START, pos[0], pos[1]);
    }


    /**
     * Returns the screen position of the popup's top-left corner: flush with the right edge, and
     * below the anchor unless there is not enough room, in which case it sits above. Example:
     * screen 1920 px high, anchor top 60, anchor height 120, popup 234 px high; 1920-60-120 = 1740
     * ≥ 234, so y = 180.
     */
    private static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = getScreenHeight(anchorView.getContext());
        final int screenWidth = getScreenWidth(anchorView.getContext());
        // The content is measured without constraints so its natural size can be read before the
        // window is shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }

        return windowPos;

    }

    /**
     * Full display height in pixels from the context's resources.
     */
    public static int getScreenHeight(Context c) {
        return c.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Full display width in pixels from the context's resources.
     */
    public static int getScreenWidth(Context c) {
        return c.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * No thread mode is given, so EventBus delivers on the thread that posted the event, whatever
     * the method's name suggests.
     */
    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        String msg = event.getMsg();
        // Mark "1" carries a new remark, which replaces both the displayed name and aliasName.
        if (event.getMark().equals("1")) {
            tv_userName.setText(msg);
            aliasName = msg;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onLoadData2Remote, so the bus does not keep delivering to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 注册
     */
    private void register() {
        // createAccount is a blocking call, so it runs on a new thread, using the viewed id as
        // both user name and password. Success and each error code are only logged, and the error
        // branch switches to the UI thread before reading string resources.
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMClient.getInstance().createAccount(userId, userId);//同步方法
                    MLog.i("wjh", "注册成功");
                } catch (final HyphenateException e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            int errorCode = e.getErrorCode();
                            if (errorCode == EMError.NETWORK_ERROR) {
                                MLog.i("wjh", getResources().getString(R.string.network_anomalies));
                            } else if (errorCode == EMError.USER_ALREADY_EXIST) {
                                MLog.i("wjh", getResources().getString(R.string.User_already_exists));
                            } else if (errorCode == EMError.USER_AUTHENTICATION_FAILED) {
                                MLog.i("wjh", getResources().getString(R.string.registration_failed_without_permission));
                            } else if (errorCode == EMError.USER_ILLEGAL_ARGUMENT) {
                                MLog.i("wjh", getResources().getString(R.string.illegal_user_name));
                            } else {
                                MLog.i("wjh", getResources().getString(R.string.Registration_failed));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 点击图片变大
     */
    private List<ImageInfo> getImageInfos(int position) {
        // Builds a one-element list from the first image of rowsBean, for the full-screen preview.
        List<ImageInfo> imageInfos = new ArrayList<>();
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setBigImageUrl(rowsBean.getImgList().get(0).toString());
        imageInfos.add(imageInfo);
        return imageInfos;
    }
}
