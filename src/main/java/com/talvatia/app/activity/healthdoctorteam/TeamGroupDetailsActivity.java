/*
 * Shows one doctor team's details screen: a header, a collapsible member list, a collapsible
 * consultation list, and a follow or unfollow button in the title bar. onInitView reads the intent
 * extras and binds the views. Each onResume shows a loading dialog and fires two requests keyed by
 * docRelationId: the member list and the team details. The details response fills the header, sets
 * the follow label and then chains the consultation request using the qIds that response returns.
 * Follow and unfollow post the same docRelationId and, on success, re-run the details request so
 * the button label matches the server state.
 */
package com.talvatia.app.activity.healthdoctorteam;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.activity.healthexpert.ExpertIntroduceActivity;
import com.talvatia.app.activity.healthexpert.ServiceEvaluateActivity;
import com.talvatia.app.activity.welcomepage.Whn_LoginActivity;
import com.talvatia.app.adapter.GroupConsultAdapter;
import com.talvatia.app.adapter.MyNewConsultAdapter12;
import com.talvatia.app.adapter.healthexpert.Team_MemberAdapter;
import com.talvatia.app.bean.Team_Bean;
import com.talvatia.app.bean.clouddoctor.GroupListBean;
import com.talvatia.app.bean.consult.ConsultListBean;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.Host;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.image.ImageControl;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the header rows, its own item listener for the member
 * ListView, and the item callback for the consultation adapter built in loadRemoteData.
 */
public class TeamGroupDetailsActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, MyNewConsultAdapter12.OnRecyclerViewItemClickListener {

    private String docRelationId;//团队关联Id，关注接口也使用它
    private String attentionState;//关注状态，为空表示未关注
    /**
     * Read from the intent and sent unchanged to the member request and the member adapter. It is
     * not the value initView_data branches on, which comes from the details response.
     */
    private String teamType;
    /**
     * Passed to Team_MemberAdapter together with teamType and conTeamManagerId; it is not
     * otherwise used here.
     */
    private String createUser;
    /**
     * Null until the first details response parses. Every handler that reads rows.get(0) first
     * checks this for null or relies on having been reached through that response.
     */
    private GroupListBean teamEntity;
    private Gson gson = new Gson();
    private TextView mTv_team_name;
    private TextView mTv_team_creater;
    private TextView mTv_team_time;
    private ImageView mIv_team_head;
    private TextView mTv_team_member;
    private ListView memberListView;
    private ListView lv_consultation;
    /**
     * Holds the member response; onItemClick indexes its rows by list position, so the adapter and
     * this field must come from the same response.
     */
    private Team_Bean bean;
    /**
     * Both are sent as page 0 with 10 rows in the details and member requests, and nothing here
     * changes them.
     */
    private int page = 0;
    private int rows = 10;
    private TextView mTv_consult_num;

    private ImageView consultation_state;
    /**
     * Refreshed in every onResume, so returning from the login screen updates it before the next
     * click.
     */
    private boolean isLogin;

    private ScrollView mScrollView;
    private TextView mTv_cancle;
    private TextView comment_Number;
    private TextView text_team_creater_des;
    private TextView text_consultation_num;
    private ImageView img_des;
    private TextView mTv_team_contents;
    private RatingBar comment_number;
    private TextView mTv_score;
    private ImageView group_state;
    private TextView text_team_num;
    private TextView docuter_introduce;
    private TextView docuter_introduce2;
    /**
     * Set by initView_data from the response's team type ("1" gives 0, anything else gives 1). The
     * see-all toggle uses it to choose its label pair.
     */
    private int tag;//0 医联体团队    1=>家庭医生团队
    private TextView mTv_seeAll;
    /**
     * Starts as the "qIds" extra, but teamDetailsData overwrites it from the response before
     * loadRemoteData, its only reader, runs.
     */
    private String qId;
    private String conTeamManagerId;//团队管理员的用户Id

    @Override
    public int setLayoutResource() {
        return R.layout.activity_team_group_details;
    }

    @Override
    protected void onInitView() {

        // The right button's branch depends on whether its current label contains "+关注". That is
        // the initial label, and teamDetailsData later replaces it with a resource string chosen
        // by attentionState. Both branches show the shared loading dialog, which the DialogRequest
        // callbacks dismiss.
        mTv_cancle = setDefaultTitle("团队详情").addRightTextButton("+关注", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A guest is sent to login instead. The label is left unchanged, and the next
                // onResume reloads details with the refreshed isLogin.
                if (!isLogin) {
                    startActivity(new Intent(TeamGroupDetailsActivity.this, Whn_LoginActivity.class));
                } else {
                    // 校验团队数据是否有效
                    if (teamEntity == null || teamEntity.getRows().get(0) == null) {
                        ToastUtils.popUpToast("医生团队数据有误!");
                        return;
                    }
                    if (!NetUtils.isNetworkconnected(getContext())) {
                        ToastUtils.popUpToast(R.string.app_connection_failed);
                        return;
                    }
                    if (mTv_cancle.getText().toString().contains("+关注")) {
                        myDialog = DialogUtils.showRefreshDialog(getContext());
                        attentionTeamData();
                    } else {
                        myDialog = DialogUtils.showRefreshDialog(getContext());
                        unAttentionTeamData();
                    }
                }
            }
        });
        Intent intent = getIntent();
        docRelationId = intent.getStringExtra("teamId");
        createUser = intent.getStringExtra("createUser");
        teamType = intent.getStringExtra("teamType");
        qId = intent.getStringExtra("qIds");
        // Forwarded to Team_MemberAdapter along with createUser and teamType.
        conTeamManagerId = getIntent().getStringExtra("conTeamManagerId");
        initViews();
        // Only warns. The requests in onResume are still sent and report their own no-network
        // toast through netUnlink.
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loads run here rather than in onLoadData2Remote, which is empty. They therefore repeat
        // each time the screen returns to the front, e.g. after login or after following from a
        // member's page.
        isLogin = PrefUtilsData.getIsLogin();
        //加载dialog
        myDialog = DialogUtils.showRefreshDialog(this);
        teamMemberData();
        teamDetailsData();
    }


    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }


    private void initViews() {
        mScrollView = (ScrollView) findViewById(R.id.scrollView_teamDetail);
        mIv_team_head = (ImageView) findViewById(R.id.iv_team_head);
        mTv_team_name = (TextView) findViewById(R.id.tv_team_name);
        mTv_team_creater = (TextView) findViewById(R.id.tv_team_creater);
        mTv_team_time = (TextView) findViewById(R.id.tv_team_time);
        mTv_team_contents = (TextView) findViewById(R.id.tv_team_contents);
        mTv_seeAll = (TextView) findViewById(R.id.tv_seeAll);

        mTv_team_member = (TextView) findViewById(R.id.tv_team_member);
        text_team_num = (TextView) findViewById(R.id.text_team_num);
        mTv_consult_num = (TextView) findViewById(R.id.tv_consult_num);
        text_consultation_num = (TextView) findViewById(R.id.text_consultation_num);
        mTv_score = (TextView) findViewById(R.id.tv_score);
        RelativeLayout btnTeamSever = (RelativeLayout) findViewById(R.id.rela_sever);
        TextView btnTeamConsult = (TextView) findViewById(R.id.btn_team_consult);
        comment_Number = (TextView) findViewById(R.id.comment_Number);
        docuter_introduce = (TextView) findViewById(R.id.docuter_introduce);
        docuter_introduce2 = (TextView) findViewById(R.id.docuter_introduce2);
        text_team_creater_des = (TextView) findViewById(R.id.text_team_creater_des);
        comment_number = (RatingBar) findViewById(R.id.ratingBar);
        memberListView = (ListView) findViewById(R.id.lv_team_detail);
        lv_consultation = (ListView) findViewById(R.id.lv_consultation);
        RelativeLayout relay_team_member = (RelativeLayout) findViewById(R.id.relay_team_member);
        RelativeLayout relay_con = (RelativeLayout) findViewById(R.id.relay_con);
        group_state = (ImageView) findViewById(R.id.group_state);
        consultation_state = (ImageView) findViewById(R.id.consultation_state);
        img_des = (ImageView) findViewById(R.id.img_des);
        btnTeamConsult.setOnClickListener(this);
        mTv_seeAll.setOnClickListener(this);
        btnTeamSever.setOnClickListener(this);
        relay_con.setOnClickListener(this);
        relay_team_member.setOnClickListener(this);
        memberListView.setOnItemClickListener(this);
        // Starts the page at the top. The member list is made non-focusable so that filling it
        // inside the ScrollView does not pull focus and scroll the page down to it.
        mScrollView.smoothScrollTo(0, 0);
        memberListView.setFocusable(false);
    }

    //将团队详情填充到界面
    private void initView_data() {

        // Posted so the line count is read after layout; before layout getLineCount reports 0. The
        // text assigned further down this method is in place by the time the runnable runs, so it
        // measures the final text and shows the see-all controls only for two or more lines.
        mTv_team_contents.post(new Runnable() {
            @Override
            public void run() {
                if (mTv_team_contents.getLineCount() < 2) {
                    mTv_seeAll.setVisibility(View.GONE);
                    img_des.setVisibility(View.GONE);
                } else {
                    mTv_seeAll.setVisibility(View.VISIBLE);
                    img_des.setVisibility(View.VISIBLE);
                }
            }
        });

        // A value already containing "http" is loaded as is. Anything else is treated as a
        // server-relative path and prefixed with Host.BASE_URL.
        if (!TextUtils.isEmpty(teamEntity.getRows().get(0).getCircleThemeFile())
                && teamEntity.getRows().get(0).getCircleThemeFile().contains("http")) {
            ImageControl.getInstance().showImage(mIv_team_head, teamEntity.getRows().get(0).getCircleThemeFile());
        } else
            ImageControl.getInstance().showImage(mIv_team_head, Host.BASE_URL + teamEntity.getRows().get(0).getCircleThemeFile());
        mTv_team_name.setText(teamEntity.getRows().get(0).getCircleName());
        // Turns an ISO-like timestamp into Chinese date form. "yyyy-MM-ddThh:mm:ss" is cut at "T"
        // to "yyyy-MM-dd", every dash becomes "年" giving "yyyy年MM年dd", and the last "年" is then
        // swapped for "月" with "日" appended, giving "yyyy年MM月dd日".
        String createDate = teamEntity.getRows().get(0).getCreateTime().split("T")[0].replace("-", "年");
        String startedText = (createDate.substring(0, createDate.lastIndexOf("年")) + "月" + createDate.substring(createDate.lastIndexOf("年") + 1, createDate.length()) + "日");
        mTv_consult_num.setText(teamEntity.getRows().get(0).getAdviceCount() + "");
        text_consultation_num.setText("(" + teamEntity.getRows().get(0).getAdviceCount() + "次)");
        // The score string is parsed and truncated to a whole percent, e.g. "87.6" shows "87%".
        // Zero and an empty value both show "--".
        if (!TextUtils.isEmpty(teamEntity.getRows().get(0).getCircleScore())) {
            double pingjia_num = Double.parseDouble(teamEntity.getRows().get(0).getCircleScore());
            if (pingjia_num == 0.0) {
                mTv_score.setText("--");
            } else mTv_score.setText((int) (pingjia_num) + "%");
        } else mTv_score.setText("--");
        if (!TextUtils.isEmpty(teamEntity.getRows().get(0).getCommentCount()))
            comment_Number.setText(teamEntity.getRows().get(0).getCommentCount() + "人评价");
        // Team type "1" selects the first layout: remark as the intro, first doctor type as the
        // creator tag, start date as the time line, and docCount as the member count. Any other
        // type uses the service area, the "(队长)" tag, getEaName for the time line, and conTeamNum.
        if (teamEntity.getRows().get(0).getTeamType().equals("1")) {
            tag = 0;
            docuter_introduce.setVisibility(View.GONE);
            docuter_introduce2.setVisibility(View.VISIBLE);
            docuter_introduce2.setText("医联体团队");

            if (!TextUtils.isEmpty(teamEntity.getRows().get(0).getCircleRemark()))
                mTv_team_contents.setText("简介:" + teamEntity.getRows().get(0).getCircleRemark());
            else mTv_team_contents.setText("");
            if (!TextUtils.isEmpty(teamEntity.getRows().get(0).getDocTypeName())) {
                String docTypeName = teamEntity.getRows().get(0).getDocTypeName();
                String docTypeName1;
                // Only the first entry of a comma-separated list is shown, e.g. "A,B" becomes
                // "(A)".
                if (docTypeName.contains(","))
                    docTypeName1 = docTypeName.split(",")[0];
                else docTypeName1 = docTypeName;
                text_team_creater_des.setText("(" + docTypeName1 + ")");

            } else text_team_creater_des.setText("");

            mTv_team_time.setText("始于" + startedText);
            mTv_seeAll.setText("查看全部简介");
            text_team_num.setText("(" + teamEntity.getRows().get(0).getDocCount() + "人)");
            mTv_team_member.setText(teamEntity.getRows().get(0).getDocCount() + "");
            mTv_team_creater.setText(teamEntity.getRows().get(0).getName());
        } else {
            tag = 1;
            docuter_introduce.setVisibility(View.VISIBLE);
            docuter_introduce2.setVisibility(View.GONE);
            docuter_introduce.setText("家庭医生团队");


            if (!TextUtils.isEmpty(teamEntity.getRows().get(0).getKilometerManage()))
                mTv_team_contents.setText("服务区域:" + teamEntity.getRows().get(0).getKilometerManage());
            else mTv_team_contents.setText("");
            text_team_creater_des.setText("(队长)");

            mTv_team_time.setText(teamEntity.getRows().get(0).getEaName());
            mTv_seeAll.setText("查看服务区域");
            text_team_num.setText("(" + teamEntity.getRows().get(0).getConTeamNum() + "人)");
            mTv_team_member.setText("" + teamEntity.getRows().get(0).getConTeamNum());
            if (!TextUtils.isEmpty(teamEntity.getRows().get(0).getConTeamManager()))
            mTv_team_creater.setText(teamEntity.getRows().get(0).getConTeamManager());
            else mTv_team_creater.setText("");
        }
        // The star value is parsed as a float straight into the RatingBar. When it is empty, the
        // bar keeps whatever rating it already had.
        if (!TextUtils.isEmpty(teamEntity.getRows().get(0).getStar())) {
            comment_number.setRating(Float.parseFloat((teamEntity.getRows().get(0).getStar())));
        }
    }

    /**
     * True while the intro is collapsed. Each see-all click flips it, so the first click expands.
     */
    boolean flag = true;


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_team_consult:
                if (!isLogin) {
                    startActivity(new Intent(this, Whn_LoginActivity.class));
                } else {
                    // Requires both a login and a loaded team. The consult screen gets type 3 and
                    // the team's relation id as its docId.
                    if (teamEntity == null || teamEntity.getRows().get(0) == null) {
                        ToastUtils.popUpToast("医生团队数据有误!");
                        return;
                    }
                    intent = new Intent(this, Jq_FirstConsultationActivity.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("docId", teamEntity.getRows().get(0).getDocRelationId() + "");
                    startActivity(intent);
                }
                break;
            // Opens the team's evaluations with type "team". Only a loaded team is checked here,
            // not login.
            case R.id.rela_sever:
                if (teamEntity == null) {
                    ToastUtils.popUpToast("医生团队数据有误!");
                    return;
                }
                intent = new Intent(this, ServiceEvaluateActivity.class);
                intent.putExtra("type", "team");
                intent.putExtra("teamId2", teamEntity.getRows().get(0).getDocRelationId());
                startActivity(intent);
                break;
            // The two lists behave as an accordion: opening consultations closes members, and the
            // reverse happens below. This row also requires login, while the members row does not.
            case R.id.relay_con:
                if (!isLogin) {
                    startActivity(new Intent(this, Whn_LoginActivity.class));
                    return;
                }
                memberListView.setVisibility(View.GONE);
                group_state.setImageResource(R.mipmap.arrow_right2);
                if (lv_consultation.getVisibility() == View.VISIBLE) {
                    lv_consultation.setVisibility(View.GONE);
                    consultation_state.setImageResource(R.mipmap.arrow_right2);
                } else {
                    // Scrolls to the top before expanding, so the page does not stay scrolled to a
                    // position from the old layout.
                    mScrollView.smoothScrollTo(0, 0);
                    lv_consultation.setVisibility(View.VISIBLE);
                    consultation_state.setImageResource(R.mipmap.arrow_down);
                }
                break;
            case R.id.relay_team_member:
                lv_consultation.setVisibility(View.GONE);
                consultation_state.setImageResource(R.mipmap.arrow_right2);
                if (memberListView.getVisibility() == View.VISIBLE) {
                    memberListView.setVisibility(View.GONE);
                    group_state.setImageResource(R.mipmap.arrow_right2);
                } else {
                    memberListView.setVisibility(View.VISIBLE);
                    group_state.setImageResource(R.mipmap.arrow_down);
                }
                break;
            case R.id.tv_seeAll:
                if (tag == 1) {
                    if (flag) {
                        flag = false;
                        // setSingleLine(false) lifts the line limit so the full text shows.
                        // setMaxLines(2) below collapses it again. tag only decides which label
                        // pair the button shows.
                        mTv_team_contents.setSingleLine(flag);

                        mTv_seeAll.setText("收起服务区域");
                    } else {
                        flag = true;
                        mTv_team_contents.setMaxLines(2);
                        mTv_seeAll.setText("查看服务区域");
                    }
                } else {
                    if (flag) {
                        flag = false;
                        mTv_team_contents.setSingleLine(flag);

                        mTv_seeAll.setText("收起简介");
                    } else {
                        flag = true;
                        mTv_team_contents.setMaxLines(2);
                        mTv_seeAll.setText("查看全部简介");
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the member list registers this listener. The clicked row's user and attention ids
        // open the expert intro page with "1" and "6".
        if (parent.getId() == R.id.lv_team_detail) {
            ExpertIntroduceActivity.jumpTo(this, bean.getRows().get(position).getUserId(), "1"
                    , bean.getRows().get(position).getAttentionId(), "6");
        }
    }

    @Override
    public void onItemSendComment(ConsultListBean.RowsBean rows) {

    }

    @Override
    public void onItemClick(ConsultListBean.RowsBean rows) {
        Intent intent = new Intent(this, Jq_HealthDoctorChatActivity.class);
        // The chat is opened in sender mode (both flags true) only when the question was asked by
        // the logged-in user. Anyone else gets a read-only view.
        if (rows.getQUserId().equals(PrefUtilsData.getUserId())) {
            intent.putExtra("isInVISIBLE", true);
            intent.putExtra("isSendMessage", true);
        } else {
            intent.putExtra("isInVISIBLE", false);
            intent.putExtra("isSendMessage", false);
        }
        // The row's relation id, question id, order state, doctor user id and order id are all
        // passed so the chat can find the consultation and its order.
        intent.putExtra("teamId", rows.getDocRelationId());
        intent.putExtra("intent", "1");

        intent.putExtra("type", 3);
        intent.putExtra("QId", rows.getQId());
        intent.putExtra("orderState", rows.getOrderState());

        intent.putExtra("docId", rows.getDocUserId());

        intent.putExtra("costId", rows.getOrderId());
        startActivity(intent);

    }

    /**
     * Posts request 660220 with empty filters and ignoreLogin "1", so guests can load it too. Only
     * docRelationId narrows the result. The reply is read as a list, and only its first row is
     * used.
     */
    private void teamDetailsData() {
        JSONObject object = new JSONObject();
        try {
            object.put("page", page);
            object.put("rows", rows);
            object.put("orderType", "");
            object.put("lat", "");
            object.put("lon", "");
            object.put("orderNum", "");
            object.put("adCode", "");
            object.put("level", "");
            object.put("ignoreLogin", "1");
            object.put("searchValue", "");
            object.put("docRelationId", docRelationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("660220", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                if (result.isEmpty()) return;
                try {
                    teamEntity = gson.fromJson(result.toString(), GroupListBean.class);
                    // An empty attentionState means not followed, so the button offers to follow.
                    // Any other value offers to unfollow.
                    attentionState = teamEntity.getRows().get(0).getAttentionState();
                    if (TextUtils.isEmpty(attentionState)) {
                        mTv_cancle.setText(getResources().getString(R.string.doctor_attention_add_text));
                    } else {
                        mTv_cancle.setText(getResources().getString(R.string.doctor_attention_cancel_text));
                    }

                    //赋值
                    initView_data();
                    //通过Id加载咨询内容
                    qId = teamEntity.getRows().get(0).getqIds();
                    // Runs only after a successful parse, so consultations always load with the
                    // qIds from this response.
                    loadRemoteData();

                } catch (Exception e) {
                    e.printStackTrace();
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFail() {
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_net));
            }
        });


    }

    /**
     * Posts request 660100 for the team's first page of members. It uses DialogRequest, so
     * failures dismiss the loading dialog as well as toasting.
     */
    private void teamMemberData() {
        JSONObject object = new JSONObject();
        try {
            object.put("page", page);
            object.put("rows", rows);
            object.put("docRelationId", docRelationId);
            object.put("teamType", teamType);
            object.put("ignoreLogin", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("660100", object.toString(), new DialogRequest() {
            @Override
            public void onSuccess(String result) {
                if (result.isEmpty()) return;
                try {
                    // A new adapter replaces the old one on every resume, so the list shows only
                    // the latest page.
                    bean = new Gson().fromJson(result.toString(), Team_Bean.class);

                    memberListView.setAdapter(new Team_MemberAdapter(TeamGroupDetailsActivity.this,
                            bean.getRows(), createUser, teamType, conTeamManagerId));

                    // Keeps the arrow in step with the list's current open state, since the
                    // adapter may arrive after the user has toggled the row.
                    if (memberListView.getVisibility() == View.VISIBLE) {
                        group_state.setImageResource(R.mipmap.arrow_down);
                    } else {
                        group_state.setImageResource(R.mipmap.arrow_right2);
                    }
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                }
            }
        });


    }

    /**
     * Replaced, not appended to, on each consultation load.
     */
    private List<ConsultListBean.RowsBean> rows_all = new ArrayList<>();

    private GroupConsultAdapter mAdapter;

    /**
     * Posts request 660221 with the current qIds, type "2" and the team relation id. It is called
     * only from teamDetailsData's success path.
     */
    private void loadRemoteData() {

        JSONObject object = new JSONObject();
        try {
            object.put("qIds", qId);
            object.put("type", "2");
            object.put("docReationId", docRelationId);//值传入关联id

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("660221", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                if (result.isEmpty()) {
                    return;
                }
                try {
                    // This bean is local and shadows the member field of the same name, so the
                    // member list click lookup is unaffected.
                    ConsultListBean bean = new Gson().fromJson(result, ConsultListBean.class);
                    if (bean != null) {
                        rows_all = bean.getRows();
                        // The adapter is rebuilt each time and this activity registered as its
                        // click target; onItemClick(RowsBean) then opens the chat.
                        mAdapter = new GroupConsultAdapter(TeamGroupDetailsActivity.this, rows_all);
                        mAdapter.setData(rows_all);
                        lv_consultation.setAdapter(mAdapter);
                        mAdapter.setOnItemClick(TeamGroupDetailsActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFail() {
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_net));
            }
        });
    }

    /**
     * Shared by onResume and the follow and unfollow buttons. Each new show overwrites the
     * reference, so a callback dismisses whichever dialog was shown last.
     */
    private Dialog myDialog = null;

    /**
     * Failure callbacks shared by the member, follow and unfollow requests: each shows its toast,
     * then dismisses the dialog.
     */
    private abstract class DialogRequest implements OnRequestResult {
        @Override
        public void onFail() {
            ToastUtils.popUpToast(getResources().getString(R.string.no_data_serve));
            if (myDialog != null) {
                myDialog.dismiss();
            }
        }

        @Override
        public void netUnlink() {
            ToastUtils.popUpToast(getResources().getString(R.string.no_data_net));
            if (myDialog != null) {
                myDialog.dismiss();
            }
        }
    }


    /**
     * 加入关注
     */
    private void attentionTeamData() {
        JSONObject object = new JSONObject();
        try {
            // The follow endpoint is keyed by the team relation id, the same one used for the
            // details request.
            object.put("attentionId", "" + docRelationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("111132", object.toString(), new DialogRequest() {
            @Override
            public void onSuccess(String result) {
                if (result.isEmpty()) return;
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // Only the exact state "add_suc" counts as success. Success re-runs the
                    // details request so the button label is rebuilt from the new attentionState.
                    // Any other state toasts failure and leaves the label unchanged.
                    if (jsonObject.getString("state").equals("add_suc")) {
                        ToastUtils.popUpToast(R.string.doctor_attention_add_success);
                        teamDetailsData();
                    } else {
                        ToastUtils.popUpToast(R.string.doctor_attention_add_failed);
                    }
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 取消关注
     */
    private void unAttentionTeamData() {
        JSONObject object = new JSONObject();
        try {
            // Unfollow sends the same attention id as follow.
            object.put("attentionId", "" + docRelationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("111135", object.toString(), new DialogRequest() {
            @Override
            public void onSuccess(String result) {
                if (result.isEmpty()) return;
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // Only "cancel_suc" counts as success, and it likewise reloads details to
                    // refresh the label. A JSON reply with no "state" key throws and lands in the
                    // catch, which only closes the dialog.
                    if (jsonObject.getString("state").equals("cancel_suc")) {
                        ToastUtils.popUpToast(R.string.doctor_attention_cancel_success);
                        teamDetailsData();
                    } else {
                        ToastUtils.popUpToast(R.string.doctor_attention_cancel_failed2);
                    }
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                }
            }
        });
    }
}
