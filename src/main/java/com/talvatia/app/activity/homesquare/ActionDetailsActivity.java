/*
 * Shows one square activity loaded by its id: title, circle, time span, place, text, theme
 * picture, up to five member avatars, up to five exchange pictures and a sign-up button.
 * onLoadData2Remote reads actionId, circleName, relationId and isActionMember from the intent and
 * asks the presenter for details. onSuccess then fills the screen, decides whether the more menu
 * shows and requests the members for the activity's time window. Member and exchange pictures
 * arrive through their own callbacks. The fields filled along the way are read again by the click
 * handlers and by the popup menu callbacks, which pass them on to the sign-up, members, exchange
 * and edit screens.
 */
package com.talvatia.app.activity.homesquare;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.welcomepage.Whn_LoginActivity;
import com.talvatia.app.bean.square.ActionDetailsBean;
import com.talvatia.app.bean.square.MembersBean;
import com.talvatia.app.presenter.healthservice.ActionDetailsConstract;
import com.talvatia.app.presenter.healthservice.ActionDetailsPresenter;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.basic.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 活动详情: the activity, its members and exchange pictures, sign-up, and the creator's edit menu.
 */
public class ActionDetailsActivity extends BaseActivity<ActionDetailsPresenter>
        implements ActionDetailsConstract.View, View.OnClickListener, ActionDetailsPopupWindow.CallBack {

    private ImageView iv_theme;
    private ImageView iv_more;
    private TextView tv_title;
    private TextView tv_circle_name;
    private TextView tv_time;
    private TextView tv_place;
    private TextView tv_content;
    private TextView tv_member_num;
    private TextView tv_exchange_num;
    private Button btn_sign_up;
    /**
     * Five fixed avatar slots, filled in order from the start of the members list; the exchange
     * slots below work the same way.
     */
    private List<ImageView> memberImgs;
    private List<ImageView> exchangeImgs;

    private String actionId;
    private String circleName;
    private String relationId;
    /**
     * 1 means the current user has signed up. It starts from the intent (default 0), and onSuccess
     * can only raise it.
     */
    private int isActionMember;
    /**
     * Null until onSuccess runs, so sign-up and edit intents carry whatever is held at tap time.
     */
    private ActionDetailsBean detailsBean;
    /**
     * Starts empty so the members screen gets an empty list if opened before the members callback.
     */
    private List<MembersBean.RowListBean> members = new ArrayList<>();

    @Override
    public int setLayoutResource() {
        return R.layout.activity_action_details;
    }

    @Override
    protected ActionDetailsPresenter onInitLogicImpl() {
        return new ActionDetailsPresenter(this, this);
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("活动详情");
        iv_theme = bindView(R.id.iv_action_theme);
        iv_more = bindView(R.id.iv_action_more);
        tv_title = bindView(R.id.tv_action_title);
        tv_circle_name = bindView(R.id.tv_action_circle_name);
        tv_time = bindView(R.id.tv_action_time);
        tv_place = bindView(R.id.tv_action_place);
        tv_content = bindView(R.id.tv_action_content);
        tv_member_num = bindView(R.id.tv_action_member_num);
        tv_exchange_num = bindView(R.id.tv_action_exchange_num);
        btn_sign_up = bindView(R.id.btn_action_sign_up);
        memberImgs = Arrays.asList((ImageView) bindView(R.id.iv_member_1), (ImageView) bindView(R.id.iv_member_2),
                (ImageView) bindView(R.id.iv_member_3), (ImageView) bindView(R.id.iv_member_4),
                (ImageView) bindView(R.id.iv_member_5));
        exchangeImgs = Arrays.asList((ImageView) bindView(R.id.iv_exchange_1), (ImageView) bindView(R.id.iv_exchange_2),
                (ImageView) bindView(R.id.iv_exchange_3), (ImageView) bindView(R.id.iv_exchange_4),
                (ImageView) bindView(R.id.iv_exchange_5));
        // The more menu stays hidden until onSuccess finds that the logged-in user created this
        // activity.
        iv_more.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        iv_more.setOnClickListener(this);
        btn_sign_up.setOnClickListener(this);
        // The whole members row and the whole exchange row take taps, not just their pictures.
        bindView(R.id.ll_action_members).setOnClickListener(this);
        bindView(R.id.ll_action_exchange).setOnClickListener(this);
    }

    @Override
    protected void onLoadData2Remote() {
        Intent intent = getIntent();
        actionId = intent.getStringExtra("actionId");
        circleName = intent.getStringExtra("circleName");
        relationId = intent.getStringExtra("relationId");
        isActionMember = intent.getIntExtra("isActionMember", 0);
        // Only actionId goes to the server; circleName, relationId and isActionMember from the
        // intent are fallbacks that onSuccess may replace.
        mPresenter.getActionDetailsById(actionId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The popup's callback is set through a static method and is set again on every resume, so
        // it points at this screen whenever it comes back to the front.
        ActionDetailsPopupWindow.setCallBackLister(this);
    }

    @Override
    public void onSuccess(ActionDetailsBean bean) {
        detailsBean = bean;
        // A non-empty relationId from the server wins; an empty one keeps the intent's value.
        if (!TextUtils.isEmpty(bean.getRelationId())) {
            relationId = bean.getRelationId();
        }
        // The intent's circle name wins, and the bean's file name is used only when the intent had
        // none.
        if (TextUtils.isEmpty(circleName)) {
            circleName = bean.getFileName();
        }
        // Math.max keeps a 1 from either source: intent 1 and server 0 stays 1.
        isActionMember = Math.max(isActionMember, bean.getIsActionMember());
        tv_title.setText(bean.getActionTitle());
        tv_circle_name.setText(circleName);
        // Each time string has its "T" replaced by a space, and a null start or end becomes an
        // empty string around " 至 ".
        tv_time.setText(time(bean.getActionTime()) + " 至 " + time(bean.getActionTimeEnd()));
        tv_place.setText(bean.getActionPlace());
        tv_content.setText(bean.getActionContent());
        // an activity without a picture keeps the placeholder (Picasso refuses an empty path)
        mPresenter.loadHeadImage(TextUtils.isEmpty(bean.getActionThemeFile()) ? null : bean.getActionThemeFile(), iv_theme);
        // Needs a login plus a non-null stored user id equal to createUser, so a logged-out user
        // never gets the menu.
        boolean isCreator = PrefUtilsData.getIsLogin() && PrefUtilsData.getUserId() != null
                && PrefUtilsData.getUserId().equals(bean.getCreateUser());
        iv_more.setVisibility(isCreator ? View.VISIBLE : View.GONE);
        showSignUpState(bean);
        // Members are asked for only after the details arrive, because the request uses the
        // activity's start and end times.
        mPresenter.getMembersByActionId(actionId, bean.getActionTime(), bean.getActionTimeEnd());
    }

    /**
     * Sign-up is open only while the activity is signing up (flag 1) and to someone not yet in it.
     */
    private void showSignUpState(ActionDetailsBean bean) {
        // Membership is checked first, so a member sees 已报名 even after the activity ends. Flag 2
        // reads as in progress, and any other flag but 1 reads as ended.
        if (isActionMember == 1) {
            btn_sign_up.setText("已报名");
            btn_sign_up.setEnabled(false);
        } else if (bean.getActionFlag() != 1) {
            btn_sign_up.setText(bean.getActionFlag() == 2 ? "活动进行中" : "活动已结束");
            btn_sign_up.setEnabled(false);
        } else {
            btn_sign_up.setText("我要报名");
            btn_sign_up.setEnabled(true);
        }
    }

    private String time(String t) {
        // Null gives an empty string, so missing times don't print "null".
        return t == null ? "" : t.replace("T", " ");
    }

    @Override
    public void onSuccessForGetMembersByActionId(List<MembersBean.RowListBean> rowListBeanList) {
        // A null result becomes an empty list, so the count reads 0 and the members screen still
        // gets a list.
        members = rowListBeanList == null ? new ArrayList<MembersBean.RowListBean>() : rowListBeanList;
        tv_member_num.setText("已报名 " + members.size() + " 人");
        // With 8 members the text says 8, slots 0 to 4 load avatars, and n = 5 goes to the
        // presenter with the slot list.
        int n = Math.min(5, members.size());
        for (int i = 0; i < n; i++) {
            memberImgs.get(i).setVisibility(View.VISIBLE);
            mPresenter.loadHeadImages(i, members.get(i).getPHOTOSMALL(), memberImgs);
        }
        mPresenter.isHideImageView(memberImgs, n);
    }

    @Override
    public void onSuccessForGetActiveActionExchange(ArrayList<String> fileUrls) {
        // The first url is the theme picture; the rest are the exchange pictures.
        int count = Math.max(0, fileUrls.size() - 1);
        // With 4 urls the count is 3; an empty list gives 0 rather than -1, so the loop below
        // doesn't run.
        tv_exchange_num.setText(count + " 张图片");
        int n = Math.min(5, count);
        for (int i = 0; i < n; i++) {
            exchangeImgs.get(i).setVisibility(View.VISIBLE);
            // i + 1 skips the theme url, so slot 0 shows the second url.
            mPresenter.loadHeadImages(i, fileUrls.get(i + 1), exchangeImgs);
        }
        mPresenter.isHideImageView(exchangeImgs, n);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_action_more:
                new ActionDetailsPopupWindow().cameraPopupwindow(this);
                break;
            case R.id.btn_action_sign_up:
                // A guest is sent to login and stays on this screen; sign-up opens only for a
                // logged-in user.
                if (!PrefUtilsData.getIsLogin()) {
                    startActivity(new Intent(this, Whn_LoginActivity.class));
                    return;
                }
                Intent signUp = new Intent(this, SignUpActivity.class);
                signUp.putExtra("actionId", actionId);
                signUp.putExtra("actionDetailsBean", detailsBean);
                startActivity(signUp);
                break;
            case R.id.ll_action_members:
                Intent membersIntent = new Intent(this, ActionMembersActivity.class);
                // The cast is needed because putExtra accepts a Serializable, not a List.
                membersIntent.putExtra("actionMembers", (Serializable) members);
                startActivity(membersIntent);
                break;
            case R.id.ll_action_exchange:
                Intent exchange = new Intent(this, ActionExchangeActivity.class);
                exchange.putExtra("actionId", actionId);
                exchange.putExtra("relationId", relationId);
                // Tells the exchange screen whether this user has signed up, true only when
                // isActionMember is 1.
                exchange.putExtra("isAdd", isActionMember == 1);
                startActivity(exchange);
                break;
        }
    }

    @Override
    public void modifyAction() {
        Intent intent = new Intent(this, IssueActionActivity.class);
        intent.putExtra("type", "updateAction");
        intent.putExtra("circleName", circleName);
        intent.putExtra("relationId", relationId);
        intent.putExtra("actionDetailsBean", detailsBean);
        startActivity(intent);
    }

    @Override
    public void recordTrack() {
    }

    @Override
    public void deleteAction() {
        // The delete request for actionId is sent only after the confirm button in the dialog is
        // pressed.
        DialogUtils.showTipsSelectDialog2(this, "您确认删除该活动?", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.deleteAction(actionId);
            }
        }, true);
    }
}
