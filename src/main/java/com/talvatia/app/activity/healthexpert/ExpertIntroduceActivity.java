/*
 * Shows one expert's profile, with a header, score, service items, expandable sections and buttons
 * for signing, following, consulting and authorization. jumpTo and jumpToEx put the expert id,
 * screen mode, follow id and location into static fields before the screen opens, and the
 * instance-state bundle saves and restores them. onInitView binds the views and applies the mode.
 * Each onResume then starts a location lookup whose callback asks the presenter for details,
 * score, teams and, in mode "1", services. The presenter answers through the View callbacks, which
 * fill the views and cache values that later taps forward to other screens.
 */
package com.talvatia.app.activity.healthexpert;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.activity.healthdoctorteam.Jq_FirstConsultationActivity;
import com.talvatia.app.activity.healthdoctorteam.Jq_HealthDoctorChatActivity;
import com.talvatia.app.activity.healthservice.ServiceDetailsActivity;
import com.talvatia.app.activity.healthservice.ServiceOrderActivity;
import com.talvatia.app.activity.welcomepage.Whn_LoginActivity;
import com.talvatia.app.adapter.healthdoctor.Cl_GroupTeam_Adapter;
import com.talvatia.app.adapter.healthdoctor.Cl_New_ExpertServerTimeAdapter;
import com.talvatia.app.adapter.healthexpert.ExpertIntroduceAdapter;
import com.talvatia.app.bean.clouddoctor.Cl_New_BookingServerTimeEntity;
import com.talvatia.app.bean.clouddoctor.GroupListBean;
import com.talvatia.app.bean.expert.AttentionExpert;
import com.talvatia.app.bean.expert.ChooseServeBean;
import com.talvatia.app.bean.expert.ExpertScoreBean;
import com.talvatia.app.bean.expert.Expert_detail_title;
import com.talvatia.app.bean.expert.NewExpertProviderService;
import com.talvatia.app.custom.CircleImageView;
import com.talvatia.app.presenter.healthexpert.ExpertIntroduceConstract;
import com.talvatia.app.presenter.healthexpert.ExpertIntroducePresenter;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DateUtil;
import com.talvatia.app.utils.EventBusContants;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.app.utils.LocationUtils;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.UiHelper;
import com.talvatia.app.view.ListViewToScrollView;
import com.talvatia.app.view.MyGridView;
import com.talvatia.app.view.TagCloudView;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * [专家介绍页面]
 */

public class ExpertIntroduceActivity extends BaseActivity<ExpertIntroducePresenter> implements
        ExpertIntroduceConstract.View, View.OnClickListener, ExpertIntroduceAdapter.ProviderServer {

    private View vDoctorSignSpace;          // 两个按钮之间中间间距
    private RatingBar ratingBar;            // 评分

    private LinearLayout vSign, vEvaluate,vExpertLin;                      // 签约、个人服务评价
    private LinearLayout vExpertLinChoose;
    private View vExpertServeTime;
    private View lineAboveScore;
    private TextView vConsult, vExpertName, vExpertAddress, vExpertDistance, vExpertSkill, vIssue_accredit;        // 咨询、医师名字、地址、距离、专长、授权
    private TextView kilometre, vExpertConmmentNum, vExpertAttentionNum, vExpertScore;                                   // 距离、评价数、关注数、医生分数
    private TextView vDoctorSign, vProTitle;                // (签约、查看协议)、（专业）
    private CircleImageView vHeadPortrait;  // 医生头像
    private TextView vExpertSerNum, vFamilyDoctor;          // 已服务次数、家庭医生
    private ImageView image_remark;         // 判断距离是否有
    private List<String> list_pop = new ArrayList<>();
    private TextView vIsAttention;
    private int attenCount = 0;              //关注医生数
    /**
     * Starts true and is set false only when contractTeamProtocolId is "0". After that, the right
     * title button shows a waiting toast instead of opening the authorization screen, and nothing
     * in this class sets it back to true.
     */
    private boolean isCanClick = true;
    protected int isLogin;
    private int count;
    private ListViewToScrollView vListView, vListViewChoose;           //服务项目
    private ScrollView vScroView;
    private TagCloudView vUnfold_txt;           //展开，关闭
    private ImageView vUnfold;              //展开，关闭
    private ImageView vRightImg, vLeftImg;
    private RelativeLayout leftImg, rightImg, vExpertIntroItem, vTeamRelative, vChooseServer;
    private RelativeLayout vExpertTitlePro;
    private RelativeLayout no_data_layout;
    private LinearLayout vAddMoreExpertTitle;
    private LinearLayout vTeamListExpandLin;
    private LinearLayout vExpertDetail;

    private TagCloudView vTagList;
    private TextView vSelectTime, vSure;
    private TextView vTeamCount;
    private MyGridView vTime;
    private TextView vClickAttention;

    /**
     * These static fields carry the launch arguments, so every instance shares them. jumpTo and
     * jumpToEx set them, and onSaveInstanceState and onCreate keep them across recreation. An
     * empty attentionId means the user does not follow this expert. type picks the layout mode
     * ("1" or "2"). jumpTo leaves kiler, mLat and mLon as an earlier call stored them, and
     * jumpToEx leaves type_team alone.
     */
    private static String serviceId, serviceDictId, userId, type, positions, kiler, mLat, mLon, attentionId = "", type_team = "";

    /**
     * initUi reads this only in mode "2", where it decides whether the appointment-time block and
     * the service name are shown.
     */
    private static boolean serviceReservation;

    private int tag_height, department_width, protitle_width, hospital_height, unfold_width;
    private int grayColor, greenColor, greenColorNormal, appoint_txt_color;

    /**
     * updateTitleUi and updateScoreUi fill these. OnItemSimpleClick forwards them to the order
     * screen, so they are null if an item is tapped before those responses arrive.
     */
    private String time, servePop, serveSoce, distance, familyContractTeamId, isproId, proState, contractTeamProtocolId, eaId;

    /**
     * Header values cached for the order screen. exks is read back from vExpertSkill after its
     * text is set, so it holds exactly the text the header shows.
     */
    private String exhos, exks, exName, exImg, exUerId;


    private int hasServePeopleNum = 0;
    /**
     * Holds the result code of the most recent onActivityResult.
     */
    private int status = 0;

    private Dialog myDialog = null;

    private ExpertIntroduceAdapter adapter;

    private String department2;  //科室
    private String pro_title2;   //职称

    /**
     * Built by splitting comma-separated strings in updateTitleUi, and the same index i describes
     * one title entry across the three arrays. hospitalArray stays null while the hospital string
     * is null or empty.
     */
    private String[] departmentArray, protitleArray, hospitalArray;
    private TextView vServiceName, vServiceNum;
    /**
     * Static and shared across instances. initUi shows the title of its first entry in mode "2".
     */
    private static List<ChooseServeBean> chooseSerList = new ArrayList<>();
    private View vSpace, vAboveServiceName, vLineUnderService1, vLineUnderTeam, vAboveSign, vLineUnderExpertIntro;

    private ImageView vExpertMoreTitleArrow, vExpertIntroArrow, vExpertTeamArrow;

    private Cl_New_BookingServerTimeEntity currentServerTimeEntity;
    private Cl_New_ExpertServerTimeAdapter mTimeAdapter;
    /**
     * True only in mode "1" when signing is allowed and contractTeamProtocolId is "1".
     * updateTitleUi passes it to isShowAccreditButton.
     */
    private boolean mIsSign;
    private boolean mIsShowAccredit;
    private NewExpertProviderService entity1;
    /**
     * Stays null until loadDataSuccess arrives. The authorization button, evaluation and consult
     * handlers check it before use.
     */
    private Expert_detail_title entity;
    /**
     * Set by loadExpertBelongTeamSuc. It is read only when the team section is expanded, so an
     * early expansion gives the adapter null.
     */
    private List<GroupListBean.RowsBean> mGroupList;


    /**
     * Opens the screen without coordinates. The arguments go into static fields instead of intent
     * extras, so they must be assigned before openForResult starts the activity.
     */
    public static void jumpTo(Context context, String userId, String type, String attentionId, String type_team) {
        ExpertIntroduceActivity.type = type;
        ExpertIntroduceActivity.userId = userId;
        ExpertIntroduceActivity.attentionId = attentionId;
        ExpertIntroduceActivity.type_team = type_team;
        UiHelper.openForResult(context, ExpertIntroduceActivity.class);
    }

    /**
     * Opens the screen with a distance string and the coordinates that the presenter loads send
     * with their requests.
     */
    public static void jumpToEx(Context context, String userId, String kiler, String type, String attentionId, String mLat, String mLon) {
        ExpertIntroduceActivity.type = type;
        ExpertIntroduceActivity.userId = userId;
        ExpertIntroduceActivity.attentionId = attentionId;
        ExpertIntroduceActivity.kiler = kiler;
        ExpertIntroduceActivity.mLat = mLat;
        ExpertIntroduceActivity.mLon = mLon;
        UiHelper.openForResult(context, ExpertIntroduceActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restoring comes before super.onCreate so the static fields hold the saved values before
        // any setup the base class runs. This matters after process death, which resets static
        // fields to their defaults.
        if (savedInstanceState != null) {
            type = savedInstanceState.getString("type");
            userId = savedInstanceState.getString("userId");
            attentionId = savedInstanceState.getString("attentionId");
            type_team = savedInstanceState.getString("type_team");
            kiler = savedInstanceState.getString("kiler");
            mLat = savedInstanceState.getString("mLat");
            mLon = savedInstanceState.getString("mLon");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the static arguments into the bundle so that onCreate can put them back when the
        // activity is recreated.
        super.onSaveInstanceState(outState);
        outState.putString("type", type);
        outState.putString("userId", userId);
        outState.putString("attentionId", attentionId);
        outState.putString("type_team", type_team);
        outState.putString("kiler", kiler);
        outState.putString("mLat", mLat);
        outState.putString("mLon", mLon);
    }


    @Override
    public int setLayoutResource() {
        return R.layout.activity_new_expert_introduce;
    }

    @Override
    protected ExpertIntroducePresenter onInitLogicImpl() {
        return new ExpertIntroducePresenter(this, this);
    }

    /**
     * Left empty. Remote loading starts from the location callback in onResume.
     */
    @Override
    protected void onLoadData2Remote() {

    }


    @Override
    protected void onInitView() {
        // The title's back button: when type_team is "6" it returns result code 6 to the caller.
        // Otherwise it posts an EXPERT_REFRESH event. Either way the screen then finishes.
        vIssue_accredit = setDefaultTitle("专家介绍", new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 返回按钮
                if (type_team.equals("6")) {
                    setResult(6);
                } else {
                    EventBus.getDefault().post(new FirstEvent(EventBusContants.EXPERT_REFRESH));
                }
                finish();
            }
        }).addRightTextButton("", new View.OnClickListener() {       // 签发授权
            @Override
            public void onClick(View v) {
                if (!PrefUtilsData.getIsLogin()) {
                    startActivity(new Intent(getContext(), Whn_LoginActivity.class));
                    return;
                }
                if (isCanClick) {
                    if (null != entity) {
                        Intent intent = new Intent(getContext(), AccreditActivity.class);
                        intent.putExtra("userId", entity.getUserId());
                        intent.putExtra("protitle", entity.getProTitle());
                        startActivity(intent);
                    } else {
                        ToastUtils.popUpToast("请求数据异常");
                    }
                }else {
                    ToastUtils.popUpToast("已申请签发授权，请等待医生确认");
                }
            }
        });

        // 专家介绍
        vDoctorSignSpace = bindView(R.id.doctor_sign_space);
        vFamilyDoctor = (TextView) bindView(R.id.docuter_introduce);
        vFamilyDoctor.setVisibility(View.GONE);
        vConsult = (TextView) bindView(R.id.tv_consult);
        vUnfold = (ImageView) bindView(R.id.unfold);
        vTeamRelative = (RelativeLayout) bindView(R.id.team_relative);
        vTeamCount = (TextView) bindView(R.id.team_count);
        kilometre = (TextView) bindView(R.id.kilometre);              //距离
        image_remark = (ImageView) bindView(R.id.image_remark);
        image_remark.setVisibility(View.GONE);
        ratingBar = (RatingBar) bindView(R.id.ratingBar);
        vExpertConmmentNum = (TextView) bindView(R.id.comment_num);
        vExpertAttentionNum = (TextView) bindView(R.id.attention_txt_num);
        vExpertScore = (TextView) bindView(R.id.expert_score);     //医生分数
        vExpertSerNum = (TextView) bindView(R.id.service_people_num);
        vHeadPortrait = (CircleImageView) bindView(R.id.ll_head_portrait);
        vExpertName = (TextView) bindView(R.id.expert_name);
        vIsAttention = (TextView) bindView(R.id.txt_attention);
        vExpertAddress = (TextView) bindView(R.id.expert_address);
        vExpertDistance = (TextView) bindView(R.id.expert_distance);
        vExpertSkill = (TextView) bindView(R.id.expert_skill);
        vDoctorSign = (TextView) bindView(R.id.tv_doctor1);

        vListView = (ListViewToScrollView) bindView(R.id.listView);            //服务项目
        vListViewChoose = (ListViewToScrollView) bindView(R.id.listView_choose);      //选择预约时间

        vScroView = (ScrollView) bindView(R.id.chc_scrollView);
        vExpertLinChoose = (LinearLayout) bindView(R.id.expert_lin_choose);
        vSelectTime = (TextView) bindView(R.id.tv_select_time);
        vTime = (MyGridView) bindView(R.id.appointment_gridView);
        vExpertServeTime = bindView(R.id.include_chc_appin);
        vSure = (TextView) bindView(R.id.txt_sure);
        vSure.setOnClickListener(this);
        vClickAttention = (TextView) bindView(R.id.click_attention_txt);  //关注
        vClickAttention.setOnClickListener(this);
        vEvaluate = (LinearLayout) bindView(R.id.chc_serve_lin);        //整体评价
        vEvaluate.setOnClickListener(this);
        leftImg = (RelativeLayout) bindView(R.id.left_select);
        rightImg = (RelativeLayout) bindView(R.id.right_select);
        vProTitle = (TextView) bindView(R.id.pro_title);

        vConsult.setOnClickListener(this);

        vExpertIntroItem = (RelativeLayout) bindView(R.id.expert_introduce);
        vExpertIntroItem.setOnClickListener(this);
        vSign = (LinearLayout) bindView(R.id.relative_sign);
        vServiceNum = (TextView) bindView(R.id.service_num);
        vChooseServer = (RelativeLayout) bindView(R.id.choose_serve);
        vServiceName = (TextView) bindView(R.id.tv_service_name);
        vSign.setOnClickListener(this);
        vUnfold.setOnClickListener(this);
        vTeamRelative.setOnClickListener(this);
        leftImg.setOnClickListener(this);
        rightImg.setOnClickListener(this);
        no_data_layout = (RelativeLayout) bindView(R.id.no_data_layout);
        vSpace = bindView(R.id.view_sign_space);
        vAboveServiceName = bindView(R.id.above_service_name);
        vLineUnderService1 = bindView(R.id.line_under_service1);
        vLineUnderTeam = bindView(R.id.line_under_team);
        vLeftImg = (ImageView) bindView(R.id.left_select_img);
        vRightImg = (ImageView) bindView(R.id.right_select_img);
        vAboveSign = bindView(R.id.above_sign);

        vExpertTitlePro = (RelativeLayout) bindView(R.id.re_expert_type);
        vExpertTitlePro.setOnClickListener(this);
        vAddMoreExpertTitle = (LinearLayout) bindView(R.id.lin_expert_more_title);

        vExpertDetail = (LinearLayout) bindView(R.id.lin_expert_detail);
        vTeamListExpandLin = (LinearLayout) bindView(R.id.lin_expand_team);
        vTeamListExpandLin.setOnClickListener(this);

        vExpertMoreTitleArrow = (ImageView) bindView(R.id.iv_arrow);
        vExpertIntroArrow = (ImageView) bindView(R.id.iv_expert_intro_arrow);
        vExpertTeamArrow = (ImageView) bindView(R.id.iv_expert_team_arrow);
        vLineUnderExpertIntro = bindView(R.id.vLineUnderExpertIntro);

        grayColor = getResources().getColor(R.color.doctor_small_gray_color);
        greenColor = getResources().getColor(R.color.green_background);
        greenColorNormal = getResources().getColor(R.color.color_text_nomal);
        appoint_txt_color = getResources().getColor(R.color.appoint_time_txt);
        vIsAttention.setVisibility(View.INVISIBLE);

        // initUi runs before setAdapter and depends on the static type having been set by jumpTo,
        // jumpToEx or the restored bundle.
        initUi();
        setAdapter();


    }

    /**
     * The adapter reports item taps back through the ProviderServer methods OnItemClick and
     * OnItemSimpleClick.
     */
    private void setAdapter() {
        adapter = new ExpertIntroduceAdapter(this);

        vListView.setAdapter(adapter);
        adapter.setOnItemClickLister(this);
    }

    /**
     * Mode "1" hides the appointment-time and service-name parts and keeps the sign row. Mode "2"
     * hides the service summary and the sign row, then picks the time block by serviceReservation.
     * Any other type leaves the layout as inflated.
     */
    private void initUi() {
        if (type.equals("1")) {
            //提前预约时间
            vExpertServeTime.setVisibility(View.GONE);
            vExpertLinChoose.setVisibility(View.GONE);
            vSure.setVisibility(View.GONE);
            vSelectTime.setVisibility(View.GONE);
            vServiceName.setVisibility(View.GONE);
            vAboveServiceName.setVisibility(View.GONE);
            vLineUnderTeam.setVisibility(View.GONE);

        } else if (type.equals("2")) {
            vChooseServer.setVisibility(View.GONE);
            vLineUnderService1.setVisibility(View.GONE);
            vSign.setVisibility(View.GONE);
            vDoctorSignSpace.setVisibility(View.GONE);
            vAboveSign.setVisibility(View.GONE);
            vLineUnderTeam.setVisibility(View.VISIBLE);

            if (serviceReservation) {
                vExpertServeTime.setVisibility(View.VISIBLE);
                vExpertLinChoose.setVisibility(View.GONE);
                vSure.setVisibility(View.VISIBLE);
                vAboveServiceName.setVisibility(View.VISIBLE);
                vSelectTime.setVisibility(View.VISIBLE);
                vServiceName.setVisibility(View.VISIBLE);
            } else {
                vExpertLinChoose.setVisibility(View.GONE);
                vExpertServeTime.setVisibility(View.GONE);
                vSelectTime.setVisibility(View.GONE);
                vServiceName.setVisibility(View.GONE);
                vAboveServiceName.setVisibility(View.GONE);
                vSure.setVisibility(View.VISIBLE);
            }
            // For type "2", the first entry of chooseSerList names the service when the list
            // holds one.
            if (!chooseSerList.isEmpty()) {
                vServiceName.setText(chooseSerList.get(0).getTitle());
            }
        }
    }

    /**
     * Reloads everything each time the screen becomes visible, so returning from login, signing or
     * authorization refreshes it. The callback ignores the AMapLocation it receives and sends the
     * stored mLat and mLon.
     */
    @Override
    protected void onResume() {
        super.onResume();
        new LocationUtils(this, new LocationUtils.LocationCallBack() {


            @Override
            public void mapLocation(AMapLocation aMapLocation) {
                // These four requests are independent, and their success callbacks can arrive in
                // any order.
                mPresenter.loadExpertDetailTitle(userId, mLat, mLon);
                mPresenter.loadExpertScore();
                if (type.equals("1")) {
                    mPresenter.loadExpertProviderSer(userId);
                }
                mPresenter.loadExpertBelongTeam(mLat, mLon, userId);
            }
        });
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_sign://签约
                if (!PrefUtilsData.getIsLogin()) {
                    startActivity(new Intent(this, Whn_LoginActivity.class));
                    return;
                }
                // Acts only when the presenter says the sign button applies. An empty protocol id
                // opens the sign flow with mode "1". "1" opens the agreement viewer with mode "2".
                // Any other value, such as "0", does nothing.
                if (mPresenter.isShowSignButton(isproId, familyContractTeamId, proState, contractTeamProtocolId)){
                    if (StringUtils.isEmpty(contractTeamProtocolId)) {
                        DoctorSignBookActivity.jumpTo(this, familyContractTeamId, entity.getUserId(), "1");
                    } else {
                        if (contractTeamProtocolId.equals("1")) {//签约成功，查看协议
                            DoctorSignBookActivity1.jumpTo1(this, familyContractTeamId, "2");
                        }
                    }
                }
                break;
            case R.id.chc_serve_lin://服务评价
                // The expert id is added as teamId2 only once the details have loaded. Otherwise
                // the evaluation screen opens without it.
                Intent intent = new Intent(this, ServiceEvaluateActivity.class);
                intent.putExtra("type", "doctor");
                if (entity != null) {
                    intent.putExtra("teamId2", entity.getUserId());
                }
                startActivity(intent);
                break;
            case R.id.expert_introduce: {
                // A container with no children counts as collapsed. Each expansion inflates a
                // fresh view, so it shows the entity as it is now, and collapsing discards it.
                if (vExpertDetail.getChildCount() == 0) {
                    rotateArrow(vExpertIntroArrow, true);
                    vExpertDetail.addView(inflateView(INCLUDE_EXPERT_DETAIL, 0));
                } else {
                    rotateArrow(vExpertIntroArrow, false);
                    vExpertDetail.removeAllViews();
                }
            }
            break;
            case R.id.re_expert_type:
                // Index 0 already appears in the header. The extra rows start at 1, so the section
                // opens only when there are at least two titles.
                if (protitleArray != null && protitleArray.length > 1) {
                    if (vAddMoreExpertTitle.getChildCount() == 0) {
                        // Each index i also reads hospitalArray[i] in inflateView. A missing
                        // hospital entry leaves the hospital text empty.
                        for (int i = 1; i < protitleArray.length; i++) {
                            vAddMoreExpertTitle.addView(inflateView(INCLUDE_EXPERT_PROFESS, i));
                        }
                        rotateArrow(vExpertMoreTitleArrow, true);
                    } else {
                        vAddMoreExpertTitle.removeAllViews();
                        rotateArrow(vExpertMoreTitleArrow, false);
                    }
                }
                break;
            case R.id.team_relative: {// 加入的签约家庭医生团队
                // The team list is built from mGroupList at expansion time, so it reflects
                // whichever team response has arrived by then.
                if (vTeamListExpandLin.getChildCount() == 0) {
                    rotateArrow(vExpertTeamArrow, true);
                    vTeamListExpandLin.addView(inflateView(INCLUDE_TEAM_LIST, 0));
                } else {
                    rotateArrow(vExpertTeamArrow, false);
                    vTeamListExpandLin.removeAllViews();
                }
            }
            break;
            case R.id.click_attention_txt://点击关注
                if (!PrefUtilsData.getIsLogin()) {
                    startActivity(new Intent(this, Whn_LoginActivity.class));
                    return;
                }
                // An empty attentionId means the user is not following yet, so the tap follows.
                // Otherwise the tap cancels using the stored follow id.
                if (attentionId.equals("")) {//关注
                    mPresenter.attentionExpert(userId);
                } else {
                    if (!attentionId.equals("")) {//取消关注
                        mPresenter.cancleAttention(attentionId);
                    }
                }
                break;
            case R.id.tv_consult:
                // 咨询之前判断是否为登录状态
                if (!PrefUtilsData.getIsLogin()) {
                    startActivity(new Intent(this, Whn_LoginActivity.class));
                    return;
                }
                // A tap before loadDataSuccess only shows a toast.
                if (entity == null) {
                    ToastUtils.popUpToast("请求数据异常");
                    break;
                }
                // The presenter's reply arrives in problemSuccess, which decides between an
                // existing chat and a first consultation.
                mPresenter.haveProblem(entity.getUserId());
                break;
            default:
                break;
        }

    }

    @Override
    public void loadDataSuccess(Expert_detail_title entity) {
        // Stored before the UI update so that click handlers and inflateView can read the same
        // details.
        this.entity = entity;
        no_data_layout.setVisibility(View.GONE);
        updateTitleUi(entity);

    }

    @Override
    public void loadScoreDataSuccess(ExpertScoreBean expertScoreBean) {
        updateScoreUi(expertScoreBean);
    }

    @Override
    public void loadExpertProviderSerSuc(List<NewExpertProviderService.RowsBean> rowsBeanList) {
        updateProviderSerUi(rowsBeanList);
    }


    @Override
    public void showErrMsg(String msg) {
        ToastUtils.popUpToast(msg);
    }

    @Override
    public void showEmptyPage() {
        no_data_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void attentionSuc(AttentionExpert attentionExpert) {
        // Keeps the new follow id so the next tap cancels it. The count changes locally instead of
        // being reloaded, for example 12 followers become "粉丝 13 人".
        attentionId = attentionExpert.getId();
        vClickAttention.setText("已关注");
        attenCount++;
        String string = "粉丝 " + attenCount + " 人";
        SpannableString ss = mPresenter.formatTextView2(string, attenCount);
        vExpertAttentionNum.setText(ss);
    }

    @Override
    public void cancelAttentionSuc() {
        vClickAttention.setText("+关注");
        attentionId = "";
        attenCount--;
        String string = "粉丝 " + attenCount + " 人";
        if (attenCount >= 0) {
            SpannableString ss = mPresenter.formatTextView2(string, attenCount);
            vExpertAttentionNum.setText(ss);
        }
    }

    @Override
    public void loadExpertBelongTeamSuc(List<GroupListBean.RowsBean> rowsBeans) {
        // Only cached here. The team section builds its list from this value when it is expanded.
        mGroupList = rowsBeans;
    }


    @Override
    public void problemSuccess(boolean hasDoctorChat, String QId) {
        if (hasDoctorChat) {
            Intent intent = new Intent(getContext(), Jq_HealthDoctorChatActivity.class);
            intent.putExtra("isSendMessage", true);
            intent.putExtra("isInVISIBLE", false);
            intent.putExtra("intent", "1");
            intent.putExtra("type", 1);
            intent.putExtra("QId", QId);
            intent.putExtra("orderState", "");
            intent.putExtra("docId", entity.getUserId());
            intent.putExtra("costId", "");
            startActivity(intent);
        } else {
            Intent intent1 = new Intent(this, Jq_FirstConsultationActivity.class);
            intent1.putExtra("qId", "");
            intent1.putExtra("docId", entity.getUserId());
            intent1.putExtra("rfqId", userIds);
            intent1.putExtra("qType", "privateDocConsult");
            startActivity(intent1);
        }
    }

    //医生分数
    private void updateScoreUi(ExpertScoreBean expertScoreBean) {

        servePop = expertScoreBean.getServerUserCount() + "";
        attenCount = expertScoreBean.getAttenCount();
        serveSoce = expertScoreBean.getServiceScore();

        vExpertSerNum.setText(Html.fromHtml(
                "已服务 <font color='#282828'>" + servePop + "</font> 次"));
        vExpertAttentionNum.setText(Html.fromHtml(
                "粉丝 <font color='#282828'>" + attenCount + "</font> 人"));
        vExpertConmmentNum.setText(expertScoreBean.getCommentCount() + "次评价");
        ratingBar.setRating(expertScoreBean.getStar());

    }

    //医生标题栏数据
    private void updateTitleUi(Expert_detail_title expert_detail_title) {
        try {
            distance = expert_detail_title.getDistance();
            familyContractTeamId = expert_detail_title.getFamilyContractTeamId();
            isproId = expert_detail_title.getIsproId();
            proState = expert_detail_title.getProstate();
            contractTeamProtocolId = expert_detail_title.getContractTeamProtocolId();
            // attentionId is replaced from the server. A null is stored as "" so that it means
            // "not following".
            attentionId = expert_detail_title.getAttentionId();
            if (attentionId == null) {
                attentionId = "";
            }
            // Runs before the mode "1" sign logic below, which can then override the sign row
            // visibility set here.
            updateAttentionState();
            exImg = expert_detail_title.getPhotosmall();
            exName = expert_detail_title.getName();
            exUerId = expert_detail_title.getUserId();
            eaId = expert_detail_title.getEaId();

            // Computed once and reused by the authorization fallback at the end of this method.
            boolean canSign = mPresenter.isShowSignButton(isproId, familyContractTeamId, proState, contractTeamProtocolId);


            // Sets the sign button in mode "1": empty protocol id gives a green "签约"; "0" gives a
            // grey "签约" and blocks authorization; "1" gives "查看协议" and sets mIsSign. When signing
            // is not allowed, the row is hidden.
            if (type.equals("1")) {
                if (canSign) {

                    vSign.setVisibility(View.VISIBLE);
                    vDoctorSignSpace.setVisibility(View.VISIBLE);
                    vAboveSign.setVisibility(View.GONE);
                    vLineUnderTeam.setVisibility(View.GONE);
                    vSpace.setVisibility(View.VISIBLE);

                    if (StringUtils.isEmpty(contractTeamProtocolId)) {

                        vDoctorSign.setText("签约");

                        mIsSign = false;
                        vDoctorSign.setBackgroundColor(getResources().getColor(R.color.green_background));
                    } else {
                        if (contractTeamProtocolId.equals("0")) {// 0 不可签约

                            try {
                                isCanClick=false;
                                vDoctorSign.setText("签约");

                                mIsSign = false;
                                vDoctorSign.setBackgroundColor(getResources().getColor(R.color.color_999));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (contractTeamProtocolId.equals("1")) {//已签约

                            vDoctorSign.setText("查看协议");
                            vDoctorSign.setBackgroundColor(getResources().getColor(R.color.green_background));
                            mIsSign = true;

                        }
                    }


                } else {

                    vSign.setVisibility(View.GONE);
                    vDoctorSignSpace.setVisibility(View.GONE);
                    mIsSign = false;


                }
            }

            String photosmall = expert_detail_title.getPhotosmall();
            // Uses the same placeholder image both as the loading and error image for a URL and as
            // the whole picture when there is no URL.
            if (!TextUtils.isEmpty(photosmall)) {
                Picasso.with(this)
                        .load(photosmall)
                        .placeholder(R.mipmap.serve_no_img_circle)
                        .error(R.mipmap.serve_no_img_circle)
                        .into(vHeadPortrait);
            } else {
                Picasso.with(this)
                        .load(R.mipmap.serve_no_img_circle)
                        .into(vHeadPortrait);
            }

            //科室：以逗号分隔
            String department = expert_detail_title.getDepartment();
            //职称：也是以逗号分隔
            String proTitle = expert_detail_title.getProTitle();
            // For example, "主任医师,教授" gives two titles. The second one only appears in the
            // expandable section.
            protitleArray = proTitle.split(",");
            departmentArray = department.split(",");

            vExpertSkill.setText(StringUtils.getInfo(
                    department, proTitle));
            exks = vExpertSkill.getText().toString();
            vExpertName.setText(expert_detail_title.getName());


            String hospital = expert_detail_title.getHospital();
            String departmentItem = "";
            // Only the first hospital goes into the header. For example, "A院,B院" shows "A院" and
            // keeps both names in hospitalArray for the extra title rows.
            if (hospital != null && !hospital.equals("")) {
                hospitalArray = hospital.split(",");
                if (hospitalArray != null && hospitalArray.length > 0) {
                    departmentItem = hospital.split(",")[0];
                }
            }

            vExpertAddress.setText(departmentItem);
            exhos = departmentItem;

            //填充更多的职称
            if (mPresenter.isShowMoreTitleArrow(protitleArray)){
                vExpertMoreTitleArrow.setVisibility(View.VISIBLE);
            }
            else {
                vExpertMoreTitleArrow.setVisibility(View.GONE);
            }

            //已存在签约家庭医生的团队
            if (StringUtils.isEmpty(expert_detail_title.getTeamCount()) || expert_detail_title.getTeamCount().equals("0")) {
                vTeamRelative.setVisibility(View.GONE);
                vLineUnderTeam.setVisibility(View.GONE);
            } else {
                vTeamRelative.setVisibility(View.VISIBLE);
                vLineUnderTeam.setVisibility(View.VISIBLE);
                vTeamCount.setText("(" + expert_detail_title.getTeamCount() + "个团队)");
            }

            if (mPresenter.isShowExpertIntroItem(expert_detail_title)==0) {
                vExpertIntroItem.setVisibility(View.GONE);
                vLineUnderExpertIntro.setVisibility(View.GONE);
            } else {
                vExpertIntroItem.setVisibility(View.VISIBLE);
                vLineUnderExpertIntro.setVisibility(View.VISIBLE);
            }

            // dis keeps its previous value when distance is empty, but the check below also tests
            // emptiness, so the stale value is never shown.
            if (!TextUtils.isEmpty(distance))
                dis = Double.valueOf(distance);

            // The distance is in meters, and -1 means unknown and hides it. For example, 1500
            // becomes formatDouble1(1.5) plus "公里", 800 becomes "800米", and exactly 1000 stays
            // "1000米" because the test is strictly greater.
            if (!TextUtils.isEmpty(distance) && dis != -1) {
                image_remark.setVisibility(View.VISIBLE);
                if (dis > 1000)
                    kilometre.setText(DateUtil.formatDouble1(dis / 1000)+"公里");
                else
                    kilometre.setText((int) dis + "米");
            } else {
                kilometre.setText("");
                image_remark.setVisibility(View.GONE);
            }


            //授权按钮
            if (mPresenter.isShowAccreditButton(mIsSign)) {
                // Cached for the order screen as well. An empty id offers "签发授权", and an existing
                // one offers "修改授权".
                authorizeId = expert_detail_title.getAuthorizeId();

                if (StringUtils.isEmpty(authorizeId)) {
                    vIssue_accredit.setVisibility(View.VISIBLE);
                    vIssue_accredit.setText("签发授权");
                } else {
                    vIssue_accredit.setVisibility(View.VISIBLE);
                    vIssue_accredit.setText("修改授权");
                }
            } else {
                vIssue_accredit.setVisibility(View.GONE);
            }
            // When signing is not allowed but an authorization exists, the sign row is shown with
            // its button hidden, so only the spacing remains.
            if (!canSign &&!StringUtils.isEmpty(authorizeId)){
                vSign.setVisibility(View.VISIBLE);
                vDoctorSign.setVisibility(View.GONE);
                vDoctorSignSpace.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private String authorizeId;

    //    服务项目
    private void updateProviderSerUi(List<NewExpertProviderService.RowsBean> rowsBeanList) {
        if (rowsBeanList != null && rowsBeanList.size() > 0) {
            // 服务的总数
            int count = rowsBeanList.size();

            vLineUnderService1.setVisibility(View.VISIBLE);
            vChooseServer.setVisibility(View.VISIBLE);
            String string = "共 " + count + " 项服务";
            SpannableString ss = mPresenter.formatTextView(string, count);
            vServiceNum.setText(ss);
        } else {

            vChooseServer.setVisibility(View.GONE);
            vLineUnderService1.setVisibility(View.GONE);
        }

        adapter.setData(rowsBeanList);
        vScroView.smoothScrollTo(0, 0);   //滚动到指定位置
    }

    private void updateAttentionState() {
        // A non-empty team id shows the sign row. The follow label follows attentionId, with ""
        // meaning not followed.
        if (!StringUtils.isEmpty(familyContractTeamId)) {
            vSign.setVisibility(View.VISIBLE);
            vDoctorSignSpace.setVisibility(View.VISIBLE);
        } else {
            vSign.setVisibility(View.GONE);
            vDoctorSignSpace.setVisibility(View.GONE);
        }

        if ("".equals(attentionId)) {
            vClickAttention.setText("+关注");
        } else {
            vClickAttention.setText("已关注");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 3 triggers a reload, and only of the details. Score, teams and services
        // come back with the next onResume.
        status = resultCode;
        switch (resultCode) {
            case 3:
                mPresenter.loadExpertDetailTitle(userId, mLat, mLon);
                break;
        }
    }

    @Override
    public void OnItemClick(NewExpertProviderService.RowsBean item) {
        // Opens the service details with mode 3 and the expert id cached from the header.
        ServiceDetailsActivity.jumpTo(this, 3, item.getServiceId(),
                exUerId, item.getServiceDictId());

    }

    @Override
    public void OnItemSimpleClick(NewExpertProviderService.RowsBean item, String serviceIdc, String serTime) {
        if (!PrefUtilsData.getIsLogin()) {
            startActivity(new Intent(this, Whn_LoginActivity.class));
            return;
        }
        // Clears the stored "se_selectEaId" before each order. The order screen then gets the
        // cached header, score and authorization values together with the item's fields.
        PrefUtils.putString(this, "se_selectEaId", "");
        ServiceOrderActivity.jumpFromType3(this, 3,
                item.getServiceName(),
                item.getEaName(),
                item.getServiceMoney(),
                item.getServiceId(),
                serTime, exImg, exName, exks,
                exhos, exUerId, serveSoce, servePop,
                attentionId, serviceIdc,
                item.isServiceReservation(),
                item.getServiceDictId(),
                authorizeId, eaId,
                item.getReservationMode(),
                item.getReservationValid(),
                item.getRelationEaId(),
                item.getPayType(),
                item.getRegistType(),
                item.getItems());
    }


    /**
     * The distance parsed in updateTitleUi. Its value is kept between calls.
     */
    private double dis;
    private String userIds;




    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        EventBus.getDefault().post(new FirstEvent(EventBusContants.EXPERT_REFRESH));
    }

    private static final int INCLUDE_EXPERT_PROFESS = 1; // 专家的科室

    private static final int INCLUDE_EXPERT_DETAIL = 2;   // 专家详情

    private static final int INCLUDE_TEAM_LIST = 3;   // 医生加入的团队

    /**
     * Returns a new view for one expandable section. The positions parameter hides the static
     * field of the same name, and only INCLUDE_EXPERT_PROFESS uses it as the title index.
     */
    private View inflateView(int viewType, int positions) {
        View viewList = null;
        if (viewType == INCLUDE_EXPERT_PROFESS) {
            // Inflated without a parent, so the 55dp row height is set explicitly with
            // LinearLayout params to match the container it is added to.
            viewList = LayoutInflater.from(this).inflate(R.layout.include_expert_profess, null, false);
            RelativeLayout reIncludeAddView = (RelativeLayout) viewList.findViewById(R.id.re_include_add_view);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dp2px(this, 55));

            reIncludeAddView.setLayoutParams(layoutParams);
            TextView expertSkill = (TextView) viewList.findViewById(R.id.expert_skill);                   //科室
            TextView tvHospital = (TextView) viewList.findViewById(R.id.tv_hospital);                     //医院名

            // 科室
            String departMent = mPresenter.getDepartMent(departmentArray, positions);
            if (!StringUtils.isEmpty(departMent)) {
                expertSkill.setText(departMent + " " + protitleArray[positions]);
            } else {
                expertSkill.setText(protitleArray[positions]);
            }
            // The guard leaves the hospital blank when the index has no matching hospital entry or
            // no hospital list exists.
            tvHospital.setText(hospitalArray != null && positions < hospitalArray.length ? hospitalArray[positions] : "");
        } else if (viewType == INCLUDE_EXPERT_DETAIL) {
            viewList = LayoutInflater.from(this).inflate(R.layout.include_expert_detail, null, false);
            TextView specially = (TextView) viewList.findViewById(R.id.specially);                       //擅长
            TextView introduceDetail = (TextView) viewList.findViewById(R.id.introduce_detail);         //介绍

            // When the details are not loaded yet, both text views keep their layout defaults. An
            // empty specialty or resume hides its own view.
            if (null != entity) {
                String docSpecialty = entity.getDocSpecialty();
                String docResume = entity.getDocResume();

                if (StringUtils.isEmpty(docSpecialty)) {
                    specially.setVisibility(View.GONE);
                } else {
                    specially.setVisibility(View.VISIBLE);
                    specially.setText(docSpecialty);
                }

                if (StringUtils.isEmpty(docResume)) {
                    introduceDetail.setVisibility(View.GONE);
                } else {
                    introduceDetail.setVisibility(View.VISIBLE);
                    introduceDetail.setText(docResume);
                }
            }
        } else if (viewType == INCLUDE_TEAM_LIST) {
            viewList = LayoutInflater.from(this).inflate(R.layout.include_team_expand, null, false);
            ListViewToScrollView teamListView = (ListViewToScrollView) viewList.findViewById(R.id.expand_team_list_view);
            Cl_GroupTeam_Adapter teamListAdapter = new Cl_GroupTeam_Adapter(this, 3);
            teamListAdapter.setData(mGroupList);
            teamListView.setAdapter(teamListAdapter);
        }

        return viewList;
    }

    /**
     * 箭头旋转
     *
     * @param isShow
     */
    private void rotateArrow(ImageView imageView, boolean isShow) {
        // Expanding turns the arrow from 0 to 90 degrees and collapsing turns it back, each over
        // 500 ms. Each animation starts from its fixed start angle, so a tap during a running turn
        // makes the arrow jump.
        if (isShow) {
            ObjectAnimator rotation = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 90f);
            rotation.setDuration(500);
            rotation.start();
        } else {
            ObjectAnimator rotation = ObjectAnimator.ofFloat(imageView, "rotation", 90f, 0f);
            rotation.setDuration(500);
            rotation.start();
        }
    }
}
