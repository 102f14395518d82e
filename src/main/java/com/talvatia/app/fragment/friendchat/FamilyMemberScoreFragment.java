/*
 * Shows one family member's profile header and a scrolling set of health-indicator rows, each row
 * opening a detail screen when tapped. On resume, or when the fragment is shown again, it reads
 * the selected member bean from FamilyMemberFragment, fills the name, age, certification and
 * contact views, and asks the presenter to load health data for that member's user id; pulling the
 * list down requests the same load. gsonSuccess receives the Lcb_LifeValueInfo result, ends the
 * refresh state and hands it to updateInterfaceUi. That method sets which rows are visible from
 * age, gender and birth date, then fills each row through a small set of helpers that all work on
 * the same child view ids inside a row. Every helper relies on mDataBean and mUserId already being
 * set by updateFamilyMesage. The fragment also listens on EventBus and answers one
 * relation-deletion message by posting another.
 */
package com.talvatia.app.fragment.friendchat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.friendchat.FamilyMemberMessageModify;
import com.talvatia.app.activity.friendchat.FriendChatActivity;
import com.talvatia.app.bean.friendchat.FamilyMemberListBean;
import com.talvatia.app.bean.health.HealthEstimate;
import com.talvatia.app.bean.health.Lcb_LifeValueInfo;
import com.talvatia.app.bean.health.LifeValueBean;
import com.talvatia.app.bean.health.SportInfoBean;
import com.talvatia.app.custom.HealthNewScoreMemberLinearLayout;
import com.talvatia.app.fragment.homepage.FamilyMemberFragment;
import com.talvatia.app.presenter.friendchat.FamilyMemberScoreConstract;
import com.talvatia.app.presenter.friendchat.FamilyMemberScorePresenter;
import com.talvatia.app.root.ksdApplication;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DisUtil;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.app.view.xlistview.XListView;
import com.talvatia.app.view.zxing.CustomTypeFaceTextView;
import com.talvatia.basic.base.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 查看家庭成员的健康指标
 */

public class FamilyMemberScoreFragment extends BaseFragment<FamilyMemberScorePresenter> implements FamilyMemberScoreConstract.View,
        View.OnClickListener,XListView.IXListViewListener {
    /**
     * Row index copied from the member bean in updateFamilyMesage; it is not used here except to
     * be passed unchanged to the modify screen as the "position" extra.
     */
    private int position;
    /**
     * User id of the member on screen. It is compared with the logged-in id to hide the contact
     * row, to choose the age text and to pick the sport data source, and it is passed to every
     * detail screen opened from onClick.
     */
    private String mUserId;
    /**
     * Member shown on screen, fetched again from FamilyMemberFragment on every resume and every
     * unhide. Later methods read it with no null check, so it must be set before
     * updateInterfaceUi, onClick or onRefresh run.
     */
    private FamilyMemberListBean.ListInfoBean mDataBean;
    /**
     * vHealthName and vHealthNameMiddle are looked up inside the height/weight row in onInitView,
     * not in the fragment layout like the other three text views.
     */
    private TextView vFamilyAge,// 家庭成员年龄,关系
            vFamilyName,// 家庭成员名。
            vIsAuthen,//是否认证
            vHealthName,// 身高体重字段名
            vHealthNameMiddle;
    private ImageView vIvAuthen,// 认证
            vCall,//电话
            vChat,// 聊天
            vModify;// 修改
    private LinearLayout vLinContract;// 联系家庭成员线框
    private RelativeLayout vReFamilyMember;// 家庭成员相关信息
    private View vLineSpace;
    /**
     * Member's phone number. An empty value shows the gray call icon and makes the call button do
     * nothing.
     */
    private String mobile;

    /**
     * Every row has the same child ids (rightImg, rl_name, tv_name_gone, tv_introduce, tv_score,
     * tv_dicUnit), which the update helpers find inside the row passed to them. Each helper leaves
     * exactly one of tv_name_gone and rl_name visible: tv_name_gone when the row has no time,
     * rl_name when it has a time and possibly a value.
     */
    private HealthNewScoreMemberLinearLayout vLin_Chronic,  //慢病评估
            vLin_Medicine,                    //中医体制评估
            vLin_Pressure,                  //抑郁焦虑评估
            vLin_Character,                 //性格评估
            vLin_temperature,               //体温
            vLin_Waist,                     //腰围
            vLin_blood_sugar,               //血糖
            vLin_cholesterol,               //总胆固醇
            vLin_blood_pressure,            //血压
            vLin_electrocardiogram,         //心电
            vLin_sport,                     //运动
            vLin_shanshi,                   //膳食
            vLin_drink,                     //喝水
            vLin_oxygen,                    //血氧饱和
            vLin_record,                    //病历档案
            vLin_archives,                  //健康档案
            vLin_hospitalization,           //住院记录
            vLin_Plan,                      //健康跟踪
            vLin_Physical,                  //体检记录
            vLin_Medication,                //门诊处方
            vLin_individualization,         //个性化方案
            vLlin_glycerol,                 //甘油三酯
            vLin_weight_index,              //体质指数
            vLin_low_density ,              //低密度
            vLin_high_density,              //高密度
            vWeightAndHeight;               //体重和身高
    /**
     * Weight value and its unit inside the height/weight row; updateWeightAndHeight puts the
     * height in the row's tv_score and the weight here beside it.
     */
    private CustomTypeFaceTextView vWeightValue,vWeightdicUnit;
    private XListView vListView;
    private Timer timer;
    private RelativeLayout vFooter;
    /**
     * Weight parsed from band sport data in updateSportUI. It persists between loads, so a later
     * response with an empty weight keeps the earlier value for the progress maximum. It starts at
     * 0, which makes that method return early.
     */
    private float mWeight;

    private int HANDLER_MESSAGE_EMPTY=0;

    @Override
    protected int getLayoutResource() {
        // Fragment layout holding the list and the member header views bound by bindView in
        // onInitView.
        return R.layout.activity_family_member_score;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // The list gets no adapter rows; all health rows live in a header view added below.
        // Refresh callbacks reach onRefresh and onLoadMore through the listener set here, and the
        // refresh label starts with the current time.
        vListView = (XListView) bindView(R.id.member_score_list);
        vListView.setPullRefreshEnable(true);
        vListView.setPullLoadEnable(false);
        vListView.setAutoLoadEnable(false);
        vListView.setRefreshTime(getTime());
        vListView.setXListViewListener(this);
        // Footer is inflated once and hidden at once; gsonSuccess hides it again after every load,
        // so it never shows in this fragment.
        View footerView = View.inflate(getActivity(), R.layout.no_more_data, null);
        vFooter = (RelativeLayout) footerView.findViewById(R.id.re_footer);
        vListView.addFooterView(footerView);
        vFooter.setVisibility(View.GONE);
        // All health rows come from this separate header layout, so they are found with
        // vListHeaderView.findViewById, while the member info views further down come from the
        // fragment layout through bindView.
        View vListHeaderView = View.inflate(getActivity(), R.layout.include_member_score_title, null);
        //find view
        vLin_archives = (HealthNewScoreMemberLinearLayout) vListHeaderView.findViewById(R.id.lin_archives);
        vLin_Chronic = (HealthNewScoreMemberLinearLayout) vListHeaderView.findViewById(R.id.lin_chronic);
        vLin_blood_pressure = (HealthNewScoreMemberLinearLayout) vListHeaderView.findViewById(R.id.lin_blood_pressure);
        vLin_blood_sugar = (HealthNewScoreMemberLinearLayout) vListHeaderView.findViewById(R.id.lin_blood_sugar);
        vLin_Character = (HealthNewScoreMemberLinearLayout) vListHeaderView.findViewById(R.id.lin_character);
        vLin_cholesterol = (HealthNewScoreMemberLinearLayout) vListHeaderView.findViewById(R.id.lin_cholesterol);
        vLin_drink = (HealthNewScoreMemberLinearLayout) vListHeaderView.findViewById(R.id.lin_drink);
        vLin_electrocardiogram = (HealthNewScoreMemberLinearLayout) vListHeaderView.findViewById(R.id.lin_electrocardiogram);
        vLin_high_density = (HealthNewScoreMemberLinearLayout) vListHeaderView.findViewById(R.id.lin_high_density);
        vLin_hospitalization = (HealthNewScoreMemberLinearLayout) vListHeaderView.findViewById(R.id.lin_hospitalization);
        vLin_low_density = (HealthNewScoreMemberLinearLayout) vListHeaderView.findViewById(R.id.lin_low_density);
        vLin_Medication = (HealthNewScoreMemberLinearLayout) vListHeaderView.findViewById(R.id.lin_medication);
        vLin_record = (HealthNewScoreMemberLinearLayout) vListHeaderView.findViewById(R.id.lin_record);
        vLin_oxygen = (HealthNewScoreMemberLinearLayout) vListHeaderView.findViewById(R.id.lin_oxygen);
        vLin_temperature = (HealthNewScoreMemberLinearLayout) vListHeaderView.findViewById(R.id.lin_temperature);
        vLlin_glycerol = (HealthNewScoreMemberLinearLayout) vListHeaderView.findViewById(R.id.lin_glycerol);
        vLin_Waist = (HealthNewScoreMemberLinearLayout) vListHeaderView.findViewById(R.id.lin_waist);
        vLin_weight_index = (HealthNewScoreMemberLinearLayout) vListHeaderView.findViewById(R.id.lin_weight_index);
        vLin_shanshi = (HealthNewScoreMemberLinearLayout) vListHeaderView.findViewById(R.id.lin_shanshi);
        vLin_sport = (HealthNewScoreMemberLinearLayout) vListHeaderView.findViewById(R.id.lin_sport);
        vLin_individualization = (HealthNewScoreMemberLinearLayout) vListHeaderView.findViewById(R.id.lin_individualization);
        vLin_Physical = (HealthNewScoreMemberLinearLayout) vListHeaderView.findViewById(R.id.lin_physical);
        vLin_Medicine = (HealthNewScoreMemberLinearLayout) vListHeaderView.findViewById(R.id.lin_medicine);
        vLin_Pressure = (HealthNewScoreMemberLinearLayout) vListHeaderView.findViewById(R.id.lin_pressure);
        vLin_Plan = (HealthNewScoreMemberLinearLayout) vListHeaderView.findViewById(R.id.lin_health_plan);
        vWeightAndHeight = (HealthNewScoreMemberLinearLayout) vListHeaderView.findViewById(R.id.lin_weight_and_height);
        vCall = (ImageView) bindView(R.id.iv_call);
        vChat = (ImageView) bindView(R.id.iv_chat);
        vModify = (ImageView) bindView(R.id.iv_modify);
        vFamilyAge = (TextView) bindView(R.id.tv_family_age);

        vReFamilyMember = (RelativeLayout) bindView(R.id.re_second_title);
        vFamilyName = (TextView) bindView(R.id.tv_name);
        vIvAuthen = (ImageView) bindView(R.id.iv_authentication);
        vIsAuthen = (TextView) bindView(R.id.tv_is_authentication);
        vLineSpace = bindView(R.id.line_space);
        vLinContract = (LinearLayout) bindView(R.id.lin_contact_family);
        // These four views are searched inside vWeightAndHeight, so they can only be looked up
        // after that row is found above. vHealthName is that row's own tv_name, not the member
        // name view.
        vHealthName = (TextView) vWeightAndHeight.findViewById(R.id.tv_name);
        vHealthNameMiddle = (TextView) vWeightAndHeight.findViewById(R.id.tv_name_gone);
        vWeightValue = (CustomTypeFaceTextView) vWeightAndHeight.findViewById(R.id.tv_weight);
        vWeightdicUnit = (CustomTypeFaceTextView) vWeightAndHeight.findViewById(R.id.tv_weight_dicUnit);
        // One listener, this fragment, serves the contact buttons and every row; onClick tells
        // them apart by view id.
        vCall.setOnClickListener(this);
        vChat.setOnClickListener(this);
        vModify.setOnClickListener(this);
        /*--------------------------HeaderView----------------------------*/
        vLin_archives.setOnClickListener(this);
        vLin_Chronic.setOnClickListener(this);
        vLin_blood_pressure.setOnClickListener(this);
        vLin_blood_sugar.setOnClickListener(this);
        vLin_Character.setOnClickListener(this);
        vLin_cholesterol.setOnClickListener(this);
        vLin_drink.setOnClickListener(this);
        vLin_electrocardiogram.setOnClickListener(this);
        vLin_high_density.setOnClickListener(this);
        vLin_hospitalization.setOnClickListener(this);
        vLin_low_density.setOnClickListener(this);
        vLin_Medication.setOnClickListener(this);
        vLin_record.setOnClickListener(this);
        vLin_oxygen.setOnClickListener(this);
        vLin_temperature.setOnClickListener(this);
        vLlin_glycerol.setOnClickListener(this);
        vLin_Waist.setOnClickListener(this);
        vLin_weight_index.setOnClickListener(this);
        vLin_shanshi.setOnClickListener(this);
        vLin_sport.setOnClickListener(this);
        vLin_individualization.setOnClickListener(this);
        vLin_Physical.setOnClickListener(this);
        vLin_Medicine.setOnClickListener(this);
        vLin_Pressure.setOnClickListener(this);
        vLin_Plan.setOnClickListener(this);
        vWeightAndHeight.setOnClickListener(this);
        // The header is added before setAdapter, which ListView requires on older platform
        // versions. The null adapter leaves the header as the list's only content.
        vListView.addHeaderView(vListHeaderView);
        vListView.setAdapter(null);
        vListView.setDividerHeight(0);
        vListView.setCacheColorHint(0);
        // Registered once per view creation and unregistered in onDestroy; onEventMainThread is
        // the subscriber method.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onLoadData2Remote() {
    }

    @Override
    protected FamilyMemberScorePresenter onInitLogicImpl() {
        // Creates the presenter with this fragment, which implements
        // FamilyMemberScoreConstract.View, and the host activity; every loadData call in this
        // class goes through mPresenter.
        return new FamilyMemberScorePresenter(this,getActivity());
    }

    @Override
    public void onResume() {
        // Each resume reloads the member bean, redraws the header from it and requests the health
        // data by user id. The loading indicator shown here is hidden only in gsonSuccess.
        super.onResume();
        showLoading();
        mDataBean = FamilyMemberFragment.transFormDataBean();
        updateFamilyMesage();
        mPresenter.loadData(mDataBean.getUserId());
    }

    private void updateFamilyMesage() {
        // Copies position, mobile and user id into fields read later by onClick and updateSportUI,
        // then fills the header. A null user id would throw at the first equals.
        position = mDataBean.getPosition();
        mobile = mDataBean.getMobile();
        int state;
        mUserId = mDataBean.getUserId();
        // When the member is the logged-in user, the contact row is hidden and the age line below
        // drops the relation name, e.g. "35岁" instead of the relation name followed by "35岁".
        if (mUserId.equals(PrefUtilsData.getUserId())) {
            vLinContract.setVisibility(View.GONE);
        } else {
            vLinContract.setVisibility(View.VISIBLE);
        }
        state = mDataBean.getCertState();
        if (mUserId.equals(PrefUtilsData.getUserId())) {
            vFamilyAge.setText(mDataBean.getAge() + "岁");
        } else {
            vFamilyAge.setText(mDataBean.getRelationName() + "  " + mDataBean.getAge() + "岁");
        }
        // AppUtils chooses the display name from the certification state and the three name
        // fields. The "我(" prefix is added by comparing user names, while the contact row above
        // compares user ids.
        String nameNickName=AppUtils.isRealName_Remarks_Nickname(mDataBean.getCertState(),mDataBean.getName(),mDataBean.getAliasName(),mDataBean.getUserName());
        if(PrefUtilsData.getUserName().equals(mDataBean.getUserName())){
            vFamilyName.setText("我(" + nameNickName + ")");
        }else{
            vFamilyName.setText(nameNickName);
        }
        // Only states 0 and 1 set the text and icon; any other value leaves what the views showed
        // for the previous member.
        if (state == 0) {
            vIsAuthen.setText("未实名认证");
            vIvAuthen.setImageResource(R.mipmap.family_member_authentication);
        } else if (state == 1) {
            vIsAuthen.setText("已实名认证");
            vIvAuthen.setImageResource(R.mipmap.family_have_authen);
        }
        // Only the icon changes here; onClick checks mobile again before dialing.
        if (StringUtils.isEmpty(mobile)) {
            vCall.setImageResource(R.mipmap.family_member_call_gray);
        } else {
            vCall.setImageResource(R.mipmap.family_member_call_grenn);
        }
    }

    @Override
    public void noNetWork() {

    }

    @Override
    public void gsonSuccess(Lcb_LifeValueInfo Object) {
        // Loading and refresh states are cleared before the redraw, so they end even if
        // updateInterfaceUi stops part way. The refresh label is set to the time of this response.
        hideLoading();
        vFooter.setVisibility(View.GONE);
        vListView.stopRefresh();
        vListView.stopLoadMore();
        vListView.setRefreshTime(getTime());
        updateInterfaceUi(Object);
    }

    @Override
    public void showFirstNoData() {

    }


    @Override
    public void notNetwork() {

    }

    @Override
    public void showErrMsg(String msg) {

    }

    private void updateInterfaceUi(Lcb_LifeValueInfo Object) {
        // All row updates share this one try block. An exception from any helper, such as a null
        // sub-object from the response or a non-numeric dic code, skips every row after it, while
        // rows already updated keep their new values.
        try {
           // Rows are switched on or off by age, gender and birth date. Under 18 with a nonzero
           // gender and a birth date, the assessment rows plus the sport, waist, blood pressure,
           // heart and oxygen rows are hidden. For under 18 without a nonzero gender or a birth
           // date, only the four assessment rows are hidden, and rows hidden by an earlier call
           // stay hidden. For 18 or over, the sport, waist, blood pressure, heart and oxygen rows
           // are shown again; the four assessment rows are shown only with a nonzero gender and a
           // birth date.
           boolean adult = mDataBean.getAge() >= 18;
           boolean complete = mDataBean.getGender() != 0&&!StringUtils.isEmpty(mDataBean.getBirthDate());
           int assess = adult && complete ? View.VISIBLE : View.GONE;
           vLin_Chronic.setVisibility(assess);
           vLin_Medicine.setVisibility(assess);
           vLin_Pressure.setVisibility(assess);
           vLin_Character.setVisibility(assess);
           if (adult || complete) {
               int measure = adult ? View.VISIBLE : View.GONE;
               vLin_sport.setVisibility(measure);
               vLin_Waist.setVisibility(measure);
               vLin_blood_pressure.setVisibility(measure);
               vLin_electrocardiogram.setVisibility(measure);
               vLin_oxygen.setVisibility(measure);
           }

            /*-----------------------健康评估-----------------------*/
            updateHealthEstimate(vLin_Chronic, Object.getEvaluatePaper());
            // The four assessment rows are filled even when hidden above, so their contents are
            // current if a later load makes them visible.
            updateHealthEstimate(vLin_Medicine, Object.getTcmPaper());
            updateHealthEstimate(vLin_Pressure, Object.getPressurePaper());
            updateHealthEstimate(vLin_Character, Object.getACharacterPaper());
            // 体温
            updateUI(vLin_temperature, Object.getTemperatureInfo());
            // 腰围
            updateUI(vLin_Waist, Object.getWaistInfo());
            //血糖
            updateUI(vLin_blood_sugar, Object.getBloodGlu());
            //血脂
            updateForUI(Object.getBloodFat());
            //血压
            updateForUI(Object.getBloodPressureInfo());
            //心率
            updateUI(vLin_electrocardiogram, Object.getHeartRate());

            //运动
            updateSportUI(vLin_sport, Object.getSportInfo());
            //膳食
            updateUI(vLin_shanshi, Object.getDietInfo());
            //喝水
            updateUI(vLin_drink, Object.getDrinkInfo());
            // 血氧饱和
            updateUI(vLin_oxygen, Object.getSpo2Info());
            //病历档案
            updateNewAddUi(vLin_record, Object.getCaseInfo().getCaseTime());
            //健康档案
            updateNewAddUi(vLin_archives, Object.getHealthInfo().getHealthTime());
            //住院记录
            updateNewAddUi(vLin_hospitalization, Object.getHospitalInfo().getHospitalTime());
            //健康跟踪
            updateNewAddUi(vLin_Plan, Object.getInterveneInfo().getInterveneTime());
            //体检记录
            updateNewAddUi(vLin_Physical, Object.getMedicalInfo().getMedicalTime());
            //门诊处方
            updateNewAddUi(vLin_Medication, Object.getMedicineRecordInfo().getMedicineRecordTime());
            //个性化方案
            updateNewAddUi(vLin_individualization, Object.getPrescInfo().getPrescTime());

            //成人BMI，未成年显示身高/体重
            if(mDataBean.getAge()>=18){
                vWeightAndHeight.setVisibility(View.GONE);
                vLin_weight_index.setVisibility(View.VISIBLE);
                updateUI(vLin_weight_index, Object.getBmiInfo());
            }else if(mDataBean.getGender()!=0&&!StringUtils.isEmpty(mDataBean.getBirthDate())){
                vWeightAndHeight.setVisibility(View.VISIBLE);
                vLin_weight_index.setVisibility(View.GONE);
                updateWeightAndHeight(vWeightAndHeight,Object);
            }else {
                updateUI(vLin_weight_index, Object.getBmiInfo());
                vWeightAndHeight.setVisibility(View.GONE);
                vLin_weight_index.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    // 血脂和血压的
    private void updateForUI(List<LifeValueBean> bloodFat) {
        // Handles both the blood fat list and the blood pressure list with one switch, sending
        // each entry to a row by its numeric dic code. Codes not listed are ignored, and a
        // non-numeric code throws out to the caller's catch. systolic and systolicBean carry the
        // 10018 entry forward until a 10023 entry arrives.
        String systolic = "";
        LifeValueBean systolicBean = null;
        for (LifeValueBean obj : bloodFat) {
            switch (Integer.parseInt(obj.getDicCode())) {
                case 10018:
                    systolic=obj.getValue();
                    systolicBean=obj;
                    break;
                // The two values are joined into the 10018 bean itself, e.g. "120" and "80" become
                // "120/80", and that bean fills the blood pressure row. If either value is empty
                // the bean's value is cleared, so the row shows no value. If 10023 comes before
                // any 10018, systolicBean is null and updateUI draws the row in its empty,
                // name-only state. A 10018 entry with no later 10023 never updates the row.
                case 10023:
                    String Diastole=obj.getValue();
                    if (systolicBean!=null&&!systolic.equals("")&&!Diastole.equals("")){
                        systolicBean.setValue(systolic+"/"+Diastole);
                    }else if (systolicBean!=null) {
                        systolicBean.setValue("");
                    }
                    updateUI(vLin_blood_pressure,systolicBean);
                    break;
                case 10147:
                    updateUI(vLlin_glycerol,obj);
                    break;//甘油三酯
                case 10148:
                    updateUI(vLin_low_density,obj);
                    break;//低密度
                case 10149:
                    updateUI(vLin_high_density,obj);
                    break;//高密度
                case 10151:
                    updateUI(vLin_cholesterol,obj);
                    break;
            }
        }
    }

    /**
     * 运动
     *
     * @param view 运动项
     * @param sportInfo
     */
    private void updateSportUI(View view, SportInfoBean sportInfo) {
        // Fills the sport row from one of three sources. For the logged-in user with the
        // "stepServiceRunning" preference true (its default), it uses locally stored steps and
        // calories. Otherwise, source 6 uses totals from sportInfo, and source 3 shows only the
        // kcal total. Other members only get the source 3 display.
        TextView tv_introduce = (TextView) view.findViewById(R.id.tv_introduce);
        tv_introduce.setVisibility(View.VISIBLE);
        LinearLayout ll_sport_score = (LinearLayout) view.findViewById(R.id.ll_sport_score);
        ImageView rightImg = (ImageView) view.findViewById(R.id.rightImg);
        setPadding(rightImg);
        String dataTime = sportInfo.getMeasureTime();
        String time = "";
        // An empty measure time switches the row to the name-only layout. This method never sets
        // rl_name back to visible, so once hidden it stays hidden through later loads.
        if ((dataTime != null) && (!dataTime.equals(""))) {
            time = dataTime.replace("T", " ");
        }
        if (time.equals("")) {
            TextView tv_name_gone = (TextView) view.findViewById(R.id.tv_name_gone);
            tv_name_gone.setVisibility(View.VISIBLE);
            RelativeLayout rl_name = (RelativeLayout) view.findViewById(R.id.rl_name);
            rl_name.setVisibility(View.GONE);
        }
        TextView tv_score = (TextView) view.findViewById(R.id.tv_score);
        TextView tv_dicUnit = (TextView) view.findViewById(R.id.tv_dicUnit);
        Boolean stepServiceRunning = PrefUtils.getBoolean(getActivity(), "stepServiceRunning", true);
        // Cleared before branching, so a source other than 6 or 3 leaves the row with no score, no
        // unit and no sport block.
        ll_sport_score.setVisibility(View.GONE);
        tv_score.setText("");
        tv_dicUnit.setText("");
        if (mUserId.equals(PrefUtilsData.getUserId())) {
            if (stepServiceRunning) {
                //本机计步数据
                ll_sport_score.setVisibility(View.VISIBLE);
                TextView run_num = (TextView) view.findViewById(R.id.run_num);
                TextView tv_unit = (TextView) view.findViewById(R.id.tv_unit);
                TextView tv_sport_score = (TextView) view.findViewById(R.id.tv_sport_score);
                ProgressBar pb__sport_progressbar = (ProgressBar) view.findViewById(R.id.pb__sport_progressbar);
                // Steps and calories come from local preferences, not from sportInfo. Missing keys
                // give 0, and distance is steps times 0.75.
                int steps = PrefUtils.getInt(getActivity(), "steps", 0);
                float distance = steps * 0.75F;
                float calories = PrefUtils.getFloat(getActivity(), "calories", 0);
                // Progress maximum is 0.052 × weight × 40 × 60, floored; a weight of 60 gives
                // 0.052 × 60 × 2400 = 7488. A weight of 0 or less gives a maximum of 0 and returns
                // here, after the sport block was shown but before its texts were set.
                double total_energy = 0.052 * PrefUtilsData.getWeight() * 40 * 60;
                double d = Math.floor(total_energy);
                pb__sport_progressbar.setMax((int) d);
                if (d <= 0) {
                    return;
                }
                int time1 = 0;
                String time2 = "";
                // The text is built from distance / 60 and distance % 60, each padded to two
                // digits. For example, 1000 steps give distance 750, then 12 and 30, shown as
                // "12'30''".
                time1 = (int) (distance / 60);
                time2 = String.valueOf(time1);
                if (time1 < 10) {
                    time2 = "0" + time2;
                }
                int second = (int) (distance % 60);
                String second1 = String.valueOf(second);
                if (second < 10) {
                    second1 = "0" + second1;
                }
                String sport_num = time2 + "'" + second1 + "''";
                // Joined as "/" + that text + "/" + calories truncated to an int, e.g.
                // "/12'30''/85".
                String sport_score = "/" + sport_num + "/" + (int) calories;
                if (StringUtils.isEmpty("" + steps)) {
                    steps = 0;
                }
                if (steps == 0) {
                    steps = 0;
                }
                run_num.setText("" + steps);
                run_num.setTypeface(ksdApplication.getApp().getTypeface());
                tv_sport_score.setText(sport_score);
                tv_sport_score.setTypeface(ksdApplication.getApp().getTypeface());
                tv_unit.setText("Kcal");
                tv_unit.setTypeface(ksdApplication.getApp().getTypeface());
                pb__sport_progressbar.setProgress(steps);
                // Because the figures are local, the time label shows the current device time
                // instead of a measure time.
                tv_introduce.setText(TimeUtils.formatDateYYYYMMDDHHMM(new Date()));
            } else {
                // Source 6 hides the time label and shows totals from sportInfo. A non-empty
                // weight is parsed into mWeight outside the inner try, so a non-numeric weight
                // throws out to updateInterfaceUi and stops the later rows.
                if (sportInfo.getSource() == 6) {
                    tv_introduce.setVisibility(View.GONE);
                    //手环数据，自己计算总值
                    ll_sport_score.setVisibility(View.VISIBLE);
                    TextView run_num = (TextView) view.findViewById(R.id.run_num);
                    TextView tv_unit = (TextView) view.findViewById(R.id.tv_unit);
                    TextView tv_sport_score = (TextView) view.findViewById(R.id.tv_sport_score);
                    ProgressBar pb__sport_progressbar = (ProgressBar) view.findViewById(R.id.pb__sport_progressbar);
                    String weight = sportInfo.getWeight();
                    if (!StringUtils.isEmpty(weight)) {
                        mWeight = Float.parseFloat(weight);
                    }
                    try {
                        double total_energy = 0.052 * mWeight * 40 * 60;
                        double d = Math.floor(total_energy);
                        pb__sport_progressbar.setMax((int) d);
                        if (d <= 0) {
                            return;
                        }
                        int totalStep = sportInfo.getTotalStep();
                        int totalMinutes = sportInfo.getTotalMinutes();
                        String totalKcal = sportInfo.getTotalKcal();
                        // Only the hours and minutes text and the kcal string vary; the steps go
                        // straight into run_num.
                        int second1 = totalMinutes % 60;
                        // Hours and minutes are joined with a colon, minutes padded to two digits.
                        // For example, 125 minutes gives "2" and "5", which display as "2:05".
                        String sport_num = String.format(Locale.CHINA, "%d:%02d", totalMinutes / 60, second1);
                        String sport_score = "/" + sport_num + "/" + totalKcal;
                        run_num.setText("" + totalStep);
                        run_num.setTypeface(ksdApplication.getApp().getTypeface());
                        tv_sport_score.setText(sport_score);
                        tv_sport_score.setTypeface(ksdApplication.getApp().getTypeface());
                        tv_unit.setText("kcal");
                        tv_unit.setTypeface(ksdApplication.getApp().getTypeface());
                        pb__sport_progressbar.setProgress((int) (totalStep / d));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // Source 3 hides the sport block and shows the kcal total in tv_score. The "kcal"
                // unit is set only when that text is not empty.
                if (sportInfo.getSource() == 3) {
                    tv_introduce.setVisibility(View.VISIBLE);
                    ll_sport_score.setVisibility(View.GONE);
                    String totalKcal = "" + sportInfo.getTotalKcal();
                    if (totalKcal == null) {
                        totalKcal = "";
                    }
                    tv_score.setText(totalKcal);
                    if (!totalKcal.equals("")) {
                        tv_dicUnit.setText("kcal");
                    }
                }
            }
        } else {
            sportInfo.getSource();
            // For other members only source 3 changes the row; any other source leaves it as
            // cleared above.
            if (sportInfo.getSource() == 3) {
                tv_introduce.setVisibility(View.VISIBLE);
                ll_sport_score.setVisibility(View.GONE);
                String totalKcal = "" + sportInfo.getTotalKcal();
                if (totalKcal == null) {
                    totalKcal = "";
                }
                tv_score.setText(totalKcal);
                if (!totalKcal.equals("")) {
                    tv_dicUnit.setText("kcal");
                }
            }
        }
    }

    /**
     * 健康评估项
     */
    private void updateHealthEstimate(View view, HealthEstimate obj) {
        // Assessment rows show only a time, never a value: the unit view is hidden and tv_score is
        // left untouched. Any "T" in the time becomes a space. getDataTime is compared with equals
        // directly, so a null time throws, and the catch in updateInterfaceUi then skips the rows
        // after it.
        TextView tv_introduce = (TextView) view.findViewById(R.id.tv_introduce);
        ImageView rightImg = (ImageView) view.findViewById(R.id.rightImg);
        TextView tv_dicUnit = (TextView) view.findViewById(R.id.tv_dicUnit);
        TextView tv_name_gone = (TextView) view.findViewById(R.id.tv_name_gone);
        tv_name_gone.setVisibility(View.GONE);
        RelativeLayout rl_name = (RelativeLayout) view.findViewById(R.id.rl_name);
        rl_name.setVisibility(View.VISIBLE);
        tv_dicUnit.setVisibility(View.GONE);
        setPadding(rightImg);
        String dataTime = obj.getDataTime();
        String time = "";
        if (!dataTime.equals("")) {
            time = dataTime.replace("T", " ");
        }
        tv_introduce.setText(time);
        if (time.equals("")) {
            tv_name_gone.setVisibility(View.VISIBLE);
            rl_name.setVisibility(View.GONE);
        }
    }

    private void updateNewAddUi(View view, String obj) {
        // Same layout rules as updateHealthEstimate, but for rows where the response holds only a
        // time string. An empty string gives the name-only layout, and a null string throws in the
        // same way.
        TextView tv_introduce = (TextView) view.findViewById(R.id.tv_introduce);
        ImageView rightImg = (ImageView) view.findViewById(R.id.rightImg);
        ((TextView) view.findViewById(R.id.tv_dicUnit)).setVisibility(View.GONE);
        TextView tv_name_gone = (TextView) view.findViewById(R.id.tv_name_gone);
        tv_name_gone.setVisibility(View.GONE);
        RelativeLayout rl_name = (RelativeLayout) view.findViewById(R.id.rl_name);
        rl_name.setVisibility(View.VISIBLE);
        setPadding(rightImg);
        String time = "";
        if (!obj.equals("")) {
            time = obj.replace("T", " ");
        }
        tv_introduce.setText(time);
        if (time.equals("")) {
            tv_name_gone.setVisibility(View.VISIBLE);
            rl_name.setVisibility(View.GONE);
        }
    }

    private void updateUI(View view, LifeValueBean obj) {
        // General row fill. It first resets the row to the time-and-value layout and the gray
        // arrow, then switches to the name-only layout when obj is null or has no measure time.
        // The value part is filled only for a non-null obj.
        ImageView rightImg = (ImageView) view.findViewById(R.id.rightImg);
        setPadding(rightImg);
        rightImg.setImageResource(R.mipmap.right_color_gray);
        TextView tv_name_gone = (TextView) view.findViewById(R.id.tv_name_gone);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name_gone.setVisibility(View.GONE);
        RelativeLayout rl_name = (RelativeLayout) view.findViewById(R.id.rl_name);
        rl_name.setVisibility(View.VISIBLE);

        if (obj != null) {
            TextView tv_introduce = (TextView) view.findViewById(R.id.tv_introduce);
            TextView tv_score = (TextView) view.findViewById(R.id.tv_score);
            TextView tv_dicUnit = (TextView) view.findViewById(R.id.tv_dicUnit);
            // The unit view is made visible again on each call with a bean, because the branches
            // below may have hidden it on an earlier load.
            tv_dicUnit.setVisibility(View.VISIBLE);
            rightImg.setImageResource(R.mipmap.right_color_gray);
            setPadding(rightImg);
            tv_score.setVisibility(View.VISIBLE);
            String dataTime = obj.getMeasureTime();
            String time = "";
            if ((dataTime != null) && (!dataTime.equals(""))) {
                time = dataTime.replace("T", " ");
            }
            tv_introduce.setText(time);
            if (time.equals("")) {
                tv_name_gone.setVisibility(View.VISIBLE);
                rl_name.setVisibility(View.GONE);
            }
            String value = obj.getValue();
            String dicUnit = obj.getDicUnit();
            // A null or empty value shows as an empty score, and the branch below then hides the
            // unit.
            if ((value == null) || (value.equals(""))) {
                value = "";
            }
            tv_score.setText(value);
            // Codes 10766 and 10767 never show a unit, whatever the value holds.
            if ((obj.getDicCode().equals("10766")) || (obj.getDicCode().equals("10767"))) {
                tv_dicUnit.setVisibility(View.GONE);
            } else {
                // With an empty value the unit is hidden but keeps its old text; only a non-empty
                // value sets the unit text from the bean.
                if (!value.equals("")) {
                    if (value.equals("kcal")) {
                        tv_dicUnit.setText("Kcal");
                    } else {
                        tv_dicUnit.setText(dicUnit);
                    }
                } else {
                    tv_dicUnit.setVisibility(View.GONE);
                }
                if ((view.equals(R.id.lin_electrocardiogram)) || (view.equals(R.id.lin_saturation))) {
                    rightImg.setVisibility(View.VISIBLE);
                    rightImg.setImageResource(R.mipmap.right_color_gray);
                    setPadding(rightImg);
                    tv_score.setVisibility(View.GONE);
                    tv_dicUnit.setVisibility(View.GONE);
                }
            }
        } else {
            rightImg.setImageResource(R.mipmap.right_color_gray);
            tv_name_gone.setVisibility(View.VISIBLE);
            rl_name.setVisibility(View.GONE);
        }
    }

    // 体重和身高的
    private void updateWeightAndHeight(View view, Lcb_LifeValueInfo obj) {
        // Shows height in the row's tv_score and weight in vWeightValue, using the BMI bean's
        // measure time as the row's time. Weight, height and BMI beans must all be non-null, or
        // this throws out to updateInterfaceUi.
        TextView tv_introduce = (TextView) view.findViewById(R.id.tv_introduce);
        TextView tv_score = (TextView) view.findViewById(R.id.tv_score);
        TextView tv_dicUnit = (TextView) view.findViewById(R.id.tv_dicUnit);
        ImageView rightImg = (ImageView) view.findViewById(R.id.rightImg);
        setPadding(rightImg);
        rightImg.setImageResource(R.mipmap.right_color_gray);
        TextView tv_name_gone = (TextView) view.findViewById(R.id.tv_name_gone);
        tv_name_gone.setVisibility(View.GONE);
        RelativeLayout rl_name = (RelativeLayout) view.findViewById(R.id.rl_name);
        rl_name.setVisibility(View.VISIBLE);
        LifeValueBean weight = obj.getWeightInfo();
        LifeValueBean height = obj.getHeightInfo();
        LifeValueBean bmi = obj.getBmiInfo();
        String measureTime = bmi.getMeasureTime();
        String weightValue = weight.getValue();
        String weightDicUnit = weight.getDicUnit();
        String heightValue = height.getValue();
        String heightDicUnit = height.getDicUnit();
        // With no BMI time the row shows only the middle name text and clears all four value
        // views, whatever height or weight hold.
        if (StringUtils.isEmpty(measureTime)) {
            rl_name.setVisibility(View.GONE);
            vHealthNameMiddle.setVisibility(View.VISIBLE);
            vHealthNameMiddle.setText("身高/体重");
            tv_score.setText("");
            tv_dicUnit.setText("");
            vWeightValue.setText("");
            vWeightdicUnit.setText("");
        } else {
            rl_name.setVisibility(View.VISIBLE);
            vHealthNameMiddle.setVisibility(View.GONE);
            tv_introduce.setText(TimeUtils.formatDateYYYYMMDD5(measureTime));
            ViewGroup.MarginLayoutParams hm = (ViewGroup.MarginLayoutParams) tv_dicUnit.getLayoutParams();
            ViewGroup.MarginLayoutParams wm = (ViewGroup.MarginLayoutParams) vWeightdicUnit.getLayoutParams();
            // Both present: margins are zeroed and the weight gets a leading "/", so height "170"
            // and weight "60" read "170", its unit, "/60", its unit. With only one present, that
            // value's unit view gets an 8dp left margin.
            if (!StringUtils.isEmpty(heightValue) && !StringUtils.isEmpty(weightValue)) {
                hm.setMargins(0, 0, 0, 0);
                wm.setMargins(0, 0, 0, 0);
                tv_score.setText(heightValue);
                tv_dicUnit.setText(heightDicUnit);
                vWeightValue.setText("/" + weightValue);
                vWeightdicUnit.setText(weightDicUnit);
            } else if (!StringUtils.isEmpty(heightValue)) {
                hm.setMargins(DisUtil.dp2px(getActivity(), 8), 0, 0, 0);
                tv_score.setText(heightValue);
                tv_dicUnit.setText(heightDicUnit);
                vWeightValue.setText("");
                vWeightdicUnit.setText("");
            } else if (!StringUtils.isEmpty(weightValue)) {
                wm.setMargins(DisUtil.dp2px(getActivity(), 8), 0, 0, 0);
                vWeightValue.setText(weightValue);
                vWeightdicUnit.setText(weightDicUnit);
            } else {
                tv_score.setText("");
                tv_dicUnit.setText("");
                vWeightValue.setText("");
                vWeightdicUnit.setText("");
            }
            vHealthName.setText("身高/体重");
        }
    }

    private String getTime() {
        // Label for the list's refresh time: current device time in a year, month, day pattern
        // with seconds, using Chinese date characters.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINA);
        return format.format(new Date());
    }

    private void setPadding(ImageView rightImg) {
        // 5dp padding on the left, top and bottom and none on the right. Every row helper applies
        // it again, so the arrow keeps the same inset whichever layout the row showed before.
        rightImg.setPadding(DisUtil.dip2px(getActivity(), 5), DisUtil.dip2px(getActivity(), 5), 0, DisUtil.dip2px(getActivity(), 5));
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id. Each health row opens its detail screen through
        // AppUtils.gotoAcitivity with an integer code, the member's user id, an empty string, the
        // age as text, the gender and the birth date. The BMI row and the height/weight row pass
        // the same code, 11.
        int i = view.getId();
        if (i == R.id.iv_call) {
            // Dials only when a number exists. ACTION_DIAL opens the dialer with the number filled
            // in; it does not place the call itself.
            if (!StringUtils.isEmpty(mobile)) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                startActivity(intent);
            }
        } else if (i == R.id.iv_modify) {
            // The modify screen gets the relation id, avatar, user id and the row position
            // captured in updateFamilyMesage.
            Intent intent = new Intent(getActivity(), FamilyMemberMessageModify.class);
            intent.putExtra("relationId", mDataBean.getRelationId());
            intent.putExtra("headimg", mDataBean.getPhotomiddle());
            intent.putExtra("userId", mDataBean.getUserId());
            intent.putExtra("position", position);
            startActivity(intent);
        } else if (i == R.id.lin_archives) {
            AppUtils.gotoAcitivity(getActivity(), 4, mUserId, "", mDataBean.getAge() + "", mDataBean.getGender(), mDataBean.getBirthDate());
        } else if (i == R.id.lin_chronic) {
            AppUtils.gotoAcitivity(getActivity(), 0, mUserId, "", mDataBean.getAge() + "", mDataBean.getGender(), mDataBean.getBirthDate());
        } else if (i == R.id.lin_blood_pressure) {
            AppUtils.gotoAcitivity(getActivity(), 16, mUserId, "", mDataBean.getAge() + "", mDataBean.getGender(), mDataBean.getBirthDate());
        } else if (i == R.id.lin_blood_sugar) {
            AppUtils.gotoAcitivity(getActivity(), 17, mUserId, "", mDataBean.getAge() + "", mDataBean.getGender(), mDataBean.getBirthDate());
        } else if (i == R.id.lin_character) {
            AppUtils.gotoAcitivity(getActivity(), 2, mUserId, "", mDataBean.getAge() + "", mDataBean.getGender(), mDataBean.getBirthDate());
        } else if (i == R.id.lin_cholesterol) {
            AppUtils.gotoAcitivity(getActivity(), 21, mUserId, "", mDataBean.getAge() + "", mDataBean.getGender(), mDataBean.getBirthDate());
        } else if (i == R.id.lin_drink) {
            AppUtils.gotoAcitivity(getActivity(), 23, mUserId, "", mDataBean.getAge() + "", mDataBean.getGender(), mDataBean.getBirthDate());
        } else if (i == R.id.lin_electrocardiogram) {
            AppUtils.gotoAcitivity(getActivity(), 14, mUserId, "", mDataBean.getAge() + "", mDataBean.getGender(), mDataBean.getBirthDate());
        } else if (i == R.id.lin_high_density) {
            AppUtils.gotoAcitivity(getActivity(), 20, mUserId, "", mDataBean.getAge() + "", mDataBean.getGender(), mDataBean.getBirthDate());
        } else if (i == R.id.lin_hospitalization) {
            AppUtils.gotoAcitivity(getActivity(), 7, mUserId, "", mDataBean.getAge() + "", mDataBean.getGender(), mDataBean.getBirthDate());
        } else if (i == R.id.lin_low_density) {
            AppUtils.gotoAcitivity(getActivity(), 19, mUserId, "", mDataBean.getAge() + "", mDataBean.getGender(), mDataBean.getBirthDate());
        } else if (i == R.id.lin_medication) {
            AppUtils.gotoAcitivity(getActivity(), 5, mUserId, "", mDataBean.getAge() + "", mDataBean.getGender(), mDataBean.getBirthDate());
        } else if (i == R.id.lin_record) {
            AppUtils.gotoAcitivity(getActivity(), 6, mUserId, "", mDataBean.getAge() + "", mDataBean.getGender(), mDataBean.getBirthDate());
        } else if (i == R.id.lin_oxygen) {
            AppUtils.gotoAcitivity(getActivity(), 26, mUserId, "", mDataBean.getAge() + "", mDataBean.getGender(), mDataBean.getBirthDate());
        } else if (i == R.id.lin_temperature) {
            AppUtils.gotoAcitivity(getActivity(), 15, mUserId, "", mDataBean.getAge() + "", mDataBean.getGender(), mDataBean.getBirthDate());
        } else if (i == R.id.lin_glycerol) {
            AppUtils.gotoAcitivity(getActivity(), 18, mUserId, "", mDataBean.getAge() + "", mDataBean.getGender(), mDataBean.getBirthDate());
        } else if (i == R.id.lin_waist) {
            AppUtils.gotoAcitivity(getActivity(), 12, mUserId, "", mDataBean.getAge() + "", mDataBean.getGender(), mDataBean.getBirthDate());
        } else if (i == R.id.lin_weight_index) {
            AppUtils.gotoAcitivity(getActivity(), 11, mUserId, "", mDataBean.getAge() + "", mDataBean.getGender(), mDataBean.getBirthDate());
        } else if (i == R.id.lin_shanshi) {
            AppUtils.gotoAcitivity(getActivity(), 22, mUserId, "", mDataBean.getAge() + "", mDataBean.getGender(), mDataBean.getBirthDate());
        } else if (i == R.id.lin_sport) {
            AppUtils.gotoAcitivity(getActivity(), 25, mUserId, "", mDataBean.getAge() + "", mDataBean.getGender(), mDataBean.getBirthDate());
        } else if (i == R.id.lin_individualization) {
            AppUtils.gotoAcitivity(getActivity(), 9, mUserId, "", mDataBean.getAge() + "", mDataBean.getGender(), mDataBean.getBirthDate());
        } else if (i == R.id.lin_physical) {
            AppUtils.gotoAcitivity(getActivity(), 111, mUserId, "", mDataBean.getAge() + "", mDataBean.getGender(), mDataBean.getBirthDate());
        } else if (i == R.id.lin_medicine) {
            AppUtils.gotoAcitivity(getActivity(), 1, mUserId, "", mDataBean.getAge() + "", mDataBean.getGender(), mDataBean.getBirthDate());
        } else if (i == R.id.lin_pressure) {
            AppUtils.gotoAcitivity(getActivity(), 3, mUserId, "", mDataBean.getAge() + "", mDataBean.getGender(), mDataBean.getBirthDate());
        } else if (i == R.id.lin_health_plan) {
            AppUtils.gotoAcitivity(getActivity(), 8, mUserId, "", mDataBean.getAge() + "", mDataBean.getGender(), mDataBean.getBirthDate());
        } else if (i == R.id.iv_chat) {
            // Chat details travel as one Bundle under the "conversation" key, with chatType 1, the
            // member's ids and the logged-in user's name.
            Intent intent = new Intent(getActivity(), FriendChatActivity.class);
            Bundle extras = new Bundle();
            extras.putInt("chatType", 1);
            extras.putString("userId", mUserId);
            extras.putString("my_username", PrefUtilsData.getUserName());
            extras.putString("receiveUsername", mDataBean.getUserName());
            extras.putString("receiveHeadImageUrl", mDataBean.getPhotomiddle());
            intent.putExtra("conversation", extras);
            getActivity().startActivity(intent);
        } else if (i == R.id.lin_weight_and_height) {
            AppUtils.gotoAcitivity(getActivity(), 11, mUserId, "", mDataBean.getAge() + "", mDataBean.getGender(), mDataBean.getBirthDate());
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        //下拉刷新
        mPresenter.loadData(mDataBean.getUserId());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding and showing a fragment does not call onResume, so showing it again repeats the
        // same reload: member bean, header, loading indicator and data request.
        super.onHiddenChanged(hidden);
        if(!hidden){
            mDataBean = FamilyMemberFragment.transFormDataBean();
            updateFamilyMesage();
            showLoading();
            mPresenter.loadData(mDataBean.getUserId());
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        // Removes the EventBus registration made in onInitView.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        // Answers "delete_relation_suc" by posting "del_family_member"; other messages are
        // ignored. With a plain @Subscribe the method runs on the posting thread, whatever its
        // name suggests.
        if (event.getMsg().equals("delete_relation_suc")) {
            EventBus.getDefault().post(new FirstEvent("del_family_member"));
        }
    }

}
