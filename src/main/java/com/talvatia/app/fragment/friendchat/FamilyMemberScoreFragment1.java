/*
 * Shows one family member's profile header and a list of health-record rows for that member,
 * inside a pull-to-refresh list. On resume, and when the fragment is shown again, it reads the
 * selected member from FamilyMemberFragment.transFormDataBean(), fills the header and asks the
 * presenter to load that member's values by user id. The presenter's gsonSuccess callback then
 * rebuilds every row. Row labels, click targets and icons are picked together from the member's
 * age, gender and birth date, and are read by the same index, so those arrays must keep the same
 * length and order. Header icons dial the member, open the edit screen or start a chat, and an
 * EventBus subscription (registered in onInitView, removed in onDestroy) passes on a deletion
 * event.
 */
package com.talvatia.app.fragment.friendchat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.friendchat.FamilyMemberMessageModify;
import com.talvatia.app.activity.friendchat.FriendChatActivity;
import com.talvatia.app.bean.friendchat.FamilyMemberListBean;
import com.talvatia.app.bean.health.Lcb_LifeValueInfo;
import com.talvatia.app.bean.health.LifeValueBean;
import com.talvatia.app.bean.health.SportInfoBean;
import com.talvatia.app.fragment.homepage.FamilyMemberFragment;
import com.talvatia.app.presenter.friendchat.FamilyMemberScoreConstract;
import com.talvatia.app.presenter.friendchat.FamilyMemberScorePresenter;
import com.talvatia.app.root.ksdApplication;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.DisUtil;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.app.utils.familymemberutils.FamilyMemberUtils;
import com.talvatia.app.view.xlistview.XListView;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.utils.image.ImageControl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the presenter's view callbacks, click handling for the header icons, and the
 * XListView refresh and load-more callbacks; of the list callbacks, only refresh does any work.
 */
public class FamilyMemberScoreFragment1 extends BaseFragment<FamilyMemberScorePresenter> implements FamilyMemberScoreConstract.View, View.OnClickListener, XListView.IXListViewListener {

    /**
     * Copied from the member bean in updateFamilyMesage; when it is empty the call icon turns gray
     * and tapping it does nothing.
     */
    private String mobile;
    /**
     * Compared with PrefUtilsData.getUserId() to tell whether the member is the signed-in user; a
     * match hides the contact bar and switches the sport row to the local step display.
     */
    private String mUserId;
    /**
     * Last weight parsed from a band sport record; it is kept between refreshes, so a later record
     * with an empty weight reuses the earlier value, or 0 before any parse.
     */
    private float mWeight;
    /**
     * Left at 19 when gender or birth date is missing; otherwise set to the member's real age in
     * updateInterfaceUi and read when a row is tapped.
     */
    private int age_int = 19;//传过去的年龄
    private XListView vListView;
    private RelativeLayout vFooter;
    /**
     * Replaced on every resume and every unhide; all header, row and click code reads from it, so
     * it is null until the first onResume.
     */
    private FamilyMemberListBean.ListInfoBean mDataBean;

    private ImageView vCall;
    private LinearLayout vLinContract;
    private ImageView vChat;
    private ImageView vModify;
    private TextView vFamilyAge;
    private TextView vFamilyName;
    private TextView vIsAuthen;
    private ImageView vIvAuthen;
    private LinearLayout vLinHealthData;

    /**
     * Click target ids, icons and authority flags, filled at the same moment as health_report_data
     * and indexed by the same row position.
     */
    private int[] ids;
    private int[] pictures;
    private int[] authorityIds;
    /**
     * The member's position from the bean, passed to the edit screen.
     */
    private int position;
    /**
     * Row labels from a string array; rows are routed by exact label text, so renaming a label in
     * the resources stops its row from being filled.
     */
    private String[] health_report_data;
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_family_member_score;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        vListView = (XListView) bindView(R.id.member_score_list);
        // Only pull-to-refresh is on; load-more and auto-load are off, so onLoadMore is never
        // needed.
        vListView.setPullRefreshEnable(true);
        vListView.setPullLoadEnable(false);
        vListView.setAutoLoadEnable(false);
        vListView.setRefreshTime(getTime());
        vListView.setXListViewListener(this);
        // The footer is attached but kept hidden, and gsonSuccess hides it again after each load.
        View footView = View.inflate(getActivity(), R.layout.no_more_data, null);
        vFooter = (RelativeLayout) footView.findViewById(R.id.re_footer);
        vListView.addFooterView(footView);
        vFooter.setVisibility(View.GONE);
        View headView = View.inflate(getActivity(), R.layout.include_member_score_title1, null);
        // These header widgets come from the fragment's own layout through bindView; only
        // vLinHealthData is looked up inside the inflated headView.
        vCall = (ImageView) bindView(R.id.iv_call);
        vChat = (ImageView) bindView(R.id.iv_chat);
        vModify = (ImageView) bindView(R.id.iv_modify);
        vFamilyAge = (TextView) bindView(R.id.tv_family_age);
        vFamilyName = (TextView) bindView(R.id.tv_name);
        vIvAuthen = (ImageView) bindView(R.id.iv_authentication);
        vIsAuthen = (TextView) bindView(R.id.tv_is_authentication);
        vLinContract = (LinearLayout) bindView(R.id.lin_contact_family);
        vLinHealthData = (LinearLayout) headView.findViewById(R.id.lin_health_data);
        vCall.setOnClickListener(this);
        vChat.setOnClickListener(this);
        vModify.setOnClickListener(this);
        // The list gets a null adapter, so all visible content is the header (rows built by hand)
        // plus the hidden footer.
        vListView.addHeaderView(headView);
        vListView.setAdapter(null);
        vListView.setDividerHeight(0);
        vListView.setCacheColorHint(0);
        // Paired with unregister in onDestroy; registering twice on the same instance would make
        // EventBus throw.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The spinner is hidden in gsonSuccess once data arrives.
        showLoading();

        // mDataBean must be set before updateFamilyMesage and the load call, because both read it.
        mDataBean = FamilyMemberFragment.transFormDataBean();
        updateFamilyMesage();
        mPresenter.loadData(mDataBean.getUserId());
    }

    private void updateFamilyMesage() {

        // Caches the bean values that the click handlers and sport row use later.
        position = mDataBean.getPosition();
        mobile = mDataBean.getMobile();
        mUserId = mDataBean.getUserId();
        // Hides the call, chat and edit bar when the member is the signed-in user.
        if (mUserId.equals(PrefUtilsData.getUserId())) {
            vLinContract.setVisibility(View.GONE);
        } else {
            vLinContract.setVisibility(View.VISIBLE);
        }

        int certState = mDataBean.getCertState();
        if (mUserId.equals(PrefUtilsData.getUserId())) {
            // The signed-in user sees only the age; anyone else gets the relation name first, so
            // relation R and age 52 give "R  52岁".
            vFamilyAge.setText(mDataBean.getAge() + "岁");
        } else {
            vFamilyAge.setText(mDataBean.getRelationName() + "  " + mDataBean.getAge() + "岁");
        }

        // This combined display name, built from certification state, real name, alias and user
        // name, is used only when the member is not the current user.
        String realName_Remarks_Nickname = AppUtils.isRealName_Remarks_Nickname(mDataBean.getCertState(),
                mDataBean.getName(),mDataBean.getAliasName(), mDataBean.getUserName());

        // Here the current user is matched by user name rather than by user id, and the real name
        // is shown in brackets when present.
        if (PrefUtilsData.getUserName().equals(mDataBean.getUserName())) {
            if (!StringUtils.isEmpty(mDataBean.getName())) {
                vFamilyName.setText("我(" + mDataBean.getName() + ")");
            } else {
                vFamilyName.setText("我");
            }
        } else {
            vFamilyName.setText(realName_Remarks_Nickname);
        }
        // Only states 0 and 1 change the badge; any other value leaves the layout's default text
        // and image.
        if (certState == 0) {
            vIsAuthen.setText("未实名认证");
            vIvAuthen.setImageResource(R.mipmap.family_member_authentication);
        } else if (certState == 1) {
            vIsAuthen.setText("已实名认证");
            vIvAuthen.setImageResource(R.mipmap.family_have_authen);
        }
        if (StringUtils.isEmpty(mobile)) {
            vCall.setImageResource(R.mipmap.family_member_call_gray);
        } else {
            vCall.setImageResource(R.mipmap.family_member_call_grenn);
        }
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected FamilyMemberScorePresenter onInitLogicImpl() {
        // The presenter gets this fragment as its view and reports back through gsonSuccess.
        return new FamilyMemberScorePresenter(this, getActivity());
    }

    @Override
    public void gsonSuccess(Lcb_LifeValueInfo info) {
        // Stops both list animations and stamps the refresh time before the rows are rebuilt.
        hideLoading();
        vFooter.setVisibility(View.GONE);
        vListView.stopRefresh();
        vListView.stopLoadMore();
        vListView.setRefreshTime(getTime());
        updateInterfaceUi(info);
    }

    private void updateInterfaceUi(Lcb_LifeValueInfo info) {
        // Four branches but three outcomes: a gender of 0 or an empty birth date picks the
        // no-birth set with age 19, whatever the age; otherwise under 18 picks the under-age set
        // and 18 or over picks the normal set, both with the real age. For example, age 12, gender
        // 1 and a birth date give the under-age set with age_int 12.
        if (mDataBean.getAge() < 18) {
            if (mDataBean.getGender() == 0 || StringUtils.isEmpty(mDataBean.getBirthDate())) {
                health_report_data = getResources().getStringArray(R.array.custom_detail_no_birth_health_data);
                ids = FamilyMemberUtils.getClickIdsNoBirth();
                pictures = FamilyMemberUtils.getPicNoBirth();
                authorityIds = FamilyMemberUtils.isHaveAuthorityNobirth();
                age_int = 19;
            } else {
                health_report_data = getResources().getStringArray(R.array.custom_detail_under_age_health_data);
                ids = FamilyMemberUtils.getClickIdsUnderAge();
                pictures = FamilyMemberUtils.getPicUnderAge();
                authorityIds = FamilyMemberUtils.isHaveAuthorityUnderAge();
                age_int = mDataBean.getAge();
            }
        } else {
            if (mDataBean.getGender() == 0 || StringUtils.isEmpty(mDataBean.getBirthDate())) {
                health_report_data = getResources().getStringArray(R.array.custom_detail_no_birth_health_data);
                ids = FamilyMemberUtils.getClickIdsNoBirth();
                pictures = FamilyMemberUtils.getPicNoBirth();
                authorityIds = FamilyMemberUtils.isHaveAuthorityNobirth();
                age_int = 19;
            } else {
                health_report_data = getResources().getStringArray(R.array.custom_detail_health_data);
                ids = FamilyMemberUtils.getClickIds();
                pictures = FamilyMemberUtils.getPicturesNomal();
                authorityIds = FamilyMemberUtils.isHaveAuthorityNormal();
                age_int = mDataBean.getAge();
            }
        }
        // Clears the previous rows so that repeated refreshes do not add duplicate rows.
        vLinHealthData.removeAllViews();

        // One row is inflated per label. A label that matches none of the branches still gets an
        // unfilled row that can be tapped.
        for (int i = 0; i < health_report_data.length; i++) {

            String name = health_report_data[i];
            View view = View.inflate(getActivity(), R.layout.include_add_member_item, null);
            if ("慢病风险评估".equals(name)) {
                // The third argument varies by row, but updateHealthEstimate shows only the label,
                // date and icon.
                updateHealthEstimate(view, info.getEvaluatePaper().getDataTime(), "1", i);
            } else if ("中医体质辨识".equals(name)) {
                updateHealthEstimate(view, info.getTcmPaper().getDataTime(), "2", i);
            } else if ("A型性格评估".equals(name)) {
                updateHealthEstimate(view, info.getACharacterPaper().getDataTime(), "4", i);
            } else if ("PSTRI压力评估".equals(name)) {
                updateHealthEstimate(view, info.getPressurePaper().getDataTime(), "3", i);
            } else if ("健康档案".equals(name)) {
                updateHealthEstimate(view, info.getHealthInfo().getHealthTime(), "3", i);
            } else if ("体检档案".equals(name)) {
                updateHealthEstimate(view, info.getMedicalInfo().getMedicalTime(), "3", i);
            } else if ("用药记录".equals(name)) {
                updateHealthEstimate(view, info.getMedicineRecordInfo().getMedicineRecordTime(), "3", i);
            } else if ("病历记录".equals(name)) {
                updateHealthEstimate(view, info.getCaseInfo().getCaseTime(), "3", i);
            } else if ("住院病史".equals(name)) {
                updateHealthEstimate(view, info.getHospitalInfo().getHospitalTime(), "3", i);
            } else if ("健康计划".equals(name)) {
                updateHealthEstimate(view, info.getInterveneInfo().getInterveneTime(), "3", i);
            } else if ("个性化健康管理处方".equals(name)) {
                updateHealthEstimate(view, info.getPrescInfo().getPrescTime(), "3", i);
            } else if ("运动".equals(name)) {
                updateSportUI(view, info.getSportInfo(), i);
            } else if ("膳食".equals(name)) {
                updateUI(view, info.getDietInfo(), i);
            } else if ("体重指数".equals(name)) {
                updateUI(view, info.getBmiInfo(), i);
            } else if ("腰围".equals(name)) {
                updateUI(view, info.getWaistInfo(), i);
            } else if ("体温".equals(name)) {
                updateUI(view, info.getTemperatureInfo(), i);
            } else if ("总胆固醇".equals(name)) {
                // The blood-fat list must hold at least four entries in this fixed order: index 1
                // for 总胆固醇, 0 for 甘油三酯, 3 for 高密度 and 2 for 低密度.
                updateUI(view, info.getBloodFat().get(1), i);
            } else if ("甘油三酯".equals(name)) {
                updateUI(view, info.getBloodFat().get(0), i);
            } else if ("高密度脂蛋白胆固醇".equals(name)) {
                updateUI(view, info.getBloodFat().get(3), i);
            } else if ("低密度脂蛋白胆固醇".equals(name)) {
                updateUI(view, info.getBloodFat().get(2), i);
            } else if ("心电图".equals(name)) {
                updateUI(view, info.getHeartRate(), i);
            } else if ("血氧饱和度".equals(name)) {
                updateUI(view, info.getSpo2Info(), i);
            } else if ("血糖".equals(name)) {
                updateUI(view, info.getBloodGlu(), i);
            } else if ("血压".equals(name)) {
                // Blood pressure is a list of separate entries, which updateForUI merges into one
                // value before filling the row.
                updateForUI(view, info.getBloodPressureInfo(), i);
            } else if ("身高/体重".equals(name)) {
                updateWeightAndHeight(view, info, i);
            } else if ("预防接种".equals(name)) {
                updateHealthVacci(view, info.getVaccinInfo().getInoculationTime(), i);
            }

            // Copies the loop index for the anonymous listener. The tap opens ids[i] with the user
            // id, age_int as text, gender and birth date, all read at tap time.
            final int finalI = i;
            RelativeLayout mLinItem = (RelativeLayout) view.findViewById(R.id.re_item);
            mLinItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.gotoAcitivity(getActivity(), ids[finalI], mUserId, "", age_int + "", mDataBean.getGender(), mDataBean.getBirthDate());
                }
            });
            vLinHealthData.addView(view);
        }

    }

    // 慢病风险评估、中医体质辨识、A型性格评估、PSTRI压力评估
    private void updateHealthEstimate(View view, String dataTime, String status, int i) {

        // Each row shows either a centered label (no date) or a label with a date, switched by
        // whether the date string is empty. The icon comes from pictures at the same index as the
        // label.
        TextView tvHealthName = (TextView) view.findViewById(R.id.tv_health_name);
        TextView tvMiddleHealthName = (TextView) view.findViewById(R.id.tv_middle_health_name);
        RelativeLayout rlName = (RelativeLayout) view.findViewById(R.id.rl_name);
        TextView tvUpdateTime = (TextView) view.findViewById(R.id.tv_update_time);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);

        if (StringUtils.isEmpty(dataTime)) {
            tvMiddleHealthName.setVisibility(View.VISIBLE);
            rlName.setVisibility(View.GONE);
            tvMiddleHealthName.setText(health_report_data[i]);
        } else {
            tvMiddleHealthName.setVisibility(View.GONE);
            rlName.setVisibility(View.VISIBLE);
            tvUpdateTime.setText(TimeUtils.formatDateYYYYMMDD5(dataTime));
            tvHealthName.setText(health_report_data[i]);
        }
        ImageControl.getInstance().showImage(ivIcon, pictures[i]);
    }

    //预防接种
    private void updateHealthVacci(View view, String dataTime,int position) {
        // Same layout switch as updateHealthEstimate, but the date is formatted by
        // formatDateYYYYMMDDHHMM1, which keeps the time of day.
        TextView tvHealthName = (TextView) view.findViewById(R.id.tv_health_name);
        TextView tvMiddleHealthName = (TextView) view.findViewById(R.id.tv_middle_health_name);
        RelativeLayout rlName = (RelativeLayout) view.findViewById(R.id.rl_name);
        TextView tvUpdateTime = (TextView) view.findViewById(R.id.tv_update_time);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);

        if (StringUtils.isEmpty(dataTime)) {
            tvMiddleHealthName.setVisibility(View.VISIBLE);
            rlName.setVisibility(View.GONE);
            tvMiddleHealthName.setText(health_report_data[position]);
        } else {
            tvMiddleHealthName.setVisibility(View.GONE);
            rlName.setVisibility(View.VISIBLE);
            tvUpdateTime.setText(TimeUtils.formatDateYYYYMMDDHHMM1(dataTime));
            tvHealthName.setText(health_report_data[position]);
        }
        ImageControl.getInstance().showImage(ivIcon, pictures[position]);
    }

    //体温,腰围,总胆固醇,甘油三酯,高密度脂蛋白胆固醇,低密度脂蛋白胆固醇,血氧饱和度,心电图,血糖
    private void updateUI(View view, LifeValueBean bean, int position) {
        // Like updateHealthEstimate, plus a value and unit taken from the bean.
        TextView tvHealthName = (TextView) view.findViewById(R.id.tv_health_name);
        TextView tvMiddleHealthName = (TextView) view.findViewById(R.id.tv_middle_health_name);
        RelativeLayout rlName = (RelativeLayout) view.findViewById(R.id.rl_name);
        TextView tvUpdateTime = (TextView) view.findViewById(R.id.tv_update_time);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        TextView tvScore = (TextView) view.findViewById(R.id.tv_score);
        TextView tvDicUnit = (TextView) view.findViewById(R.id.tv_dicUnit);

        // The measure time alone chooses the centered or dated layout, even when a value is
        // present.
        String measureTime = bean.getMeasureTime();
        if (StringUtils.isEmpty(measureTime)) {
            tvMiddleHealthName.setVisibility(View.VISIBLE);
            rlName.setVisibility(View.GONE);
            tvMiddleHealthName.setText(health_report_data[position]);
        } else {
            tvMiddleHealthName.setVisibility(View.GONE);
            rlName.setVisibility(View.VISIBLE);
            tvUpdateTime.setText(TimeUtils.formatDateYYYYMMDD5(measureTime));
            tvHealthName.setText(health_report_data[position]);
        }
        ImageControl.getInstance().showImage(ivIcon, pictures[position]);

        String value = bean.getValue();
        String dicUnit = bean.getDicUnit();
        if (!StringUtils.isEmpty(value)) {
            tvScore.setText(value);
            // A value equal to "kcal" shows the unit "Kcal"; any other non-empty value shows the
            // bean's own unit.
            if (value.equals("kcal")) {
                tvDicUnit.setText("Kcal");
            } else {
                tvDicUnit.setText(dicUnit);
            }
        } else {
            // The row is freshly inflated each time, so hiding the unit here needs no reset on the
            // next refresh.
            tvScore.setText("");
            tvDicUnit.setVisibility(View.GONE);
        }
        // Dictionary codes 10766 and 10767 hide only the unit. The 心电图 and 血氧饱和度 rows hide both
        // value and unit, leaving just the label and date. getDicCode must not be null here.
        if (bean.getDicCode().equals("10766") || bean.getDicCode().equals("10767")) {
            tvDicUnit.setVisibility(View.GONE);
        } else if ("心电图".equals(health_report_data[position]) || "血氧饱和度".equals(health_report_data[position])) {
            tvScore.setVisibility(View.GONE);
            tvDicUnit.setVisibility(View.GONE);
        }

    }

    private void updateWeightAndHeight(View view, Lcb_LifeValueInfo info, int position) {
        // One row shows both height and weight, with extra unit widgets for the weight.
        TextView tvHealthName = (TextView) view.findViewById(R.id.tv_health_name);
        TextView tvMiddleHealthName = (TextView) view.findViewById(R.id.tv_middle_health_name);
        RelativeLayout rlName = (RelativeLayout) view.findViewById(R.id.rl_name);
        TextView tvUpdateTime = (TextView) view.findViewById(R.id.tv_update_time);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        TextView tvScore = (TextView) view.findViewById(R.id.tv_score);
        TextView tvDicUnit = (TextView) view.findViewById(R.id.tv_dicUnit);
        TextView tvWeightDicUnit = (TextView) view.findViewById(R.id.tv_weight_dicUnit);
        TextView tvWeight = (TextView) view.findViewById(R.id.tv_weight);

        LifeValueBean weightInfo = info.getWeightInfo();
        LifeValueBean heightInfo = info.getHeightInfo();
        LifeValueBean bmiInfo = info.getBmiInfo();
        String weightValue = weightInfo.getValue();
        String weightDicUnit = weightInfo.getDicUnit();
        String heightValue = heightInfo.getValue();
        String heightDicUnit = heightInfo.getDicUnit();

        // The BMI measure time, not the height or weight times, decides the layout; when it is
        // empty no values are written at all.
        String measureTime = bmiInfo.getMeasureTime();
        if (StringUtils.isEmpty(measureTime)) {
            tvMiddleHealthName.setVisibility(View.VISIBLE);
            rlName.setVisibility(View.GONE);
            tvMiddleHealthName.setText(health_report_data[position]);
        } else {
            tvMiddleHealthName.setVisibility(View.GONE);
            rlName.setVisibility(View.VISIBLE);
            tvUpdateTime.setText(TimeUtils.formatDateYYYYMMDD5(measureTime));
            tvHealthName.setText(health_report_data[position]);
            // Margins are changed on the views' existing layout params before the row is attached,
            // so they take effect when the row is added.
            RelativeLayout.MarginLayoutParams params1 = (RelativeLayout.MarginLayoutParams) tvDicUnit.getLayoutParams();
            RelativeLayout.MarginLayoutParams params2 = (RelativeLayout.MarginLayoutParams) tvWeightDicUnit.
                    getLayoutParams();
            // Both present: height "170" with unit "cm" and weight "60" with unit "kg" give "170",
            // "cm", "/60", "kg" with no gaps. With only one present, that side gets an 8dp left
            // gap and no slash.
            if (!StringUtils.isEmpty(heightValue) && (!StringUtils.isEmpty(weightValue))) {
                params1.setMargins(0, 0, 0, 0);
                params2.setMargins(0, 0, 0, 0);
                tvScore.setText(heightValue);
                tvDicUnit.setText(heightDicUnit);
                tvWeight.setText("/" + weightValue);
                tvWeightDicUnit.setText(weightDicUnit);
            } else if (!StringUtils.isEmpty(heightValue)) {
                params1.setMargins(DisUtil.dp2px(getActivity(), 8), 0, 0, 0);
                tvScore.setText(heightValue);
                tvDicUnit.setText(heightDicUnit);
            } else if (!StringUtils.isEmpty(weightValue)) {
                params2.setMargins(DisUtil.dp2px(getActivity(), 8), 0, 0, 0);
                tvWeight.setText(weightValue);
                tvWeightDicUnit.setText(weightDicUnit);
            } else {
                tvScore.setText("");
                tvDicUnit.setText("");
                tvWeight.setText("");
                tvWeightDicUnit.setText("");
            }
        }

        ImageControl.getInstance().showImage(ivIcon, pictures[position]);

    }

    //血压
    private void updateForUI(View view, List<LifeValueBean> listBeans, int position) {
        // Entries with code 10018 supply the value kept as systolic and become the bean shown;
        // each later 10023 entry completes it. getDicCode must parse as an int, or parseInt throws
        // and the rebuild stops.
        LifeValueBean lifeValueBean = null;
        String systolic = "";
        for (LifeValueBean bean : listBeans) {
            switch (Integer.parseInt(bean.getDicCode())) {
                case 10018:
                    systolic = bean.getValue();
                    lifeValueBean = bean;
                    break;
                case 10023:
                    String dictolic = bean.getValue();
                    // If 10023 comes before any 10018, lifeValueBean is still null and that entry
                    // is skipped. The order of the list therefore matters.
                    if (lifeValueBean == null) {
                        break;
                    }
                    // For example, 10018 with "120" then 10023 with "80" set the bean's value to
                    // "120/80". If either side is empty the value becomes "", and updateUI then
                    // hides the unit.
                    if ((!systolic.equals("")) && (!dictolic.equals(""))) {
                        // This overwrites the value of the bean from the response.
                        lifeValueBean.setValue(systolic + "/" + dictolic);
                    } else {
                        lifeValueBean.setValue("");
                    }
                    // Fills the row once for each 10023 entry that follows a 10018. With neither
                    // code present, the row stays unfilled.
                    updateUI(view, lifeValueBean, position);
                    break;
            }
        }
    }

    /**
     * 更新运动
     * source:3手机,6运环
     * totalStep:"计步",点击跳转的页面展示的总步数
     * totalMinutes:"要转化为时间格式的
     * totalKcal:千卡范围的数字
     */
    private void updateSportUI(View view, SportInfoBean sportInfo, int position) {
        // Other members get only total calories. For the current user, the "stepServiceRunning"
        // preference picks server data (band or phone) or the locally stored step counts.
        TextView tvHealthName = (TextView) view.findViewById(R.id.tv_health_name);
        TextView tvMiddleHealthName = (TextView) view.findViewById(R.id.tv_middle_health_name);
        RelativeLayout rlName = (RelativeLayout) view.findViewById(R.id.rl_name);
        TextView tvUpdateTime = (TextView) view.findViewById(R.id.tv_update_time);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        TextView tvScore = (TextView) view.findViewById(R.id.tv_score);
        TextView tvDicUnit = (TextView) view.findViewById(R.id.tv_dicUnit);
        LinearLayout llSportScore = (LinearLayout) view.findViewById(R.id.ll_sport_score);
        TextView tvRunNum = (TextView) view.findViewById(R.id.run_num);
        TextView tvSportScore = (TextView) view.findViewById(R.id.tv_sport_score);
        TextView tvUnit = (TextView) view.findViewById(R.id.tv_unit);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb__sport_progressbar);

        String measureTime = sportInfo.getMeasureTime();
        // Defaults to true when the preference has never been written, which leads to the
        // local-step branch.
        Boolean isStart = PrefUtils.getBoolean(getActivity(), "stepServiceRunning", true);
        if (StringUtils.isEmpty(measureTime)) {
            tvMiddleHealthName.setVisibility(View.VISIBLE);
            rlName.setVisibility(View.GONE);
            tvMiddleHealthName.setText(health_report_data[position]);
        } else {
            tvMiddleHealthName.setVisibility(View.GONE);
            rlName.setVisibility(View.VISIBLE);
            tvUpdateTime.setText(TimeUtils.formatDateYYYYMMDD5(measureTime));
            tvHealthName.setText(health_report_data[position]);
        }
        ImageControl.getInstance().showImage(ivIcon, pictures[position]);
        String totalKcal = sportInfo.getTotalKcal();

        // Non-self rows hide the step block and show calories only; an empty total hides the unit.
        if (!mUserId.equals(PrefUtilsData.getUserId())) {
            llSportScore.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(totalKcal)) {
                tvScore.setText(totalKcal);
                tvDicUnit.setText("Kcal");
            } else {
                tvScore.setText("");
                tvDicUnit.setVisibility(View.GONE);
            }
        } else {//本人
            llSportScore.setVisibility(View.VISIBLE);
            if (!isStart) {
                // Band data: the update time is hidden and steps, time and calories fill the step
                // block.
                if (sportInfo.getSource() == 6) { // 运环
                    tvUpdateTime.setVisibility(View.GONE);
                    String sWeight = sportInfo.getWeight();
                    try {
                        // The parsed weight is stored in mWeight. A non-numeric weight string goes
                        // into the catch block, which skips the rest of the band display.
                        if (!StringUtils.isEmpty(sWeight)) {
                            mWeight = Float.parseFloat(sWeight);
                        }
                        // For weight 60, 0.052 × 60 × 40 × 60 = 7488, so the bar's maximum is
                        // 7488.
                        double targetKcal = Math.floor(0.052 * mWeight * 40 * 60);
                        progressBar.setMax((int) targetKcal);
                        // The maximum is set first. A weight of 0 gives a target of 0, and the
                        // return then leaves the rest of the method, including the phone branch,
                        // untouched.
                        if (targetKcal <= 0) return;
                        int totalStep = sportInfo.getTotalStep();
                        int totalMinutes = sportInfo.getTotalMinutes();
                        String totalKcal1 = sportInfo.getTotalKcal();
                        String runSumTemp = "" + totalStep;
                        // Hours and minutes are joined with a colon, minutes padded to two digits,
                        // so 125 minutes gives "/2:05".
                        String endTime = "/" + String.format(Locale.CHINA, "%d:%02d", totalMinutes / 60, totalMinutes % 60);//这个是时间
                        String totalSportKcal = "/" + totalKcal1;
                        tvRunNum.setText(runSumTemp);//千步范围总步数
                        tvRunNum.setTypeface(ksdApplication.getApp().getTypeface());
                        tvSportScore.setText(endTime + totalSportKcal);
                        tvSportScore.setTypeface(ksdApplication.getApp().getTypeface());
                        tvUnit.setText("kcal");
                        tvUnit.setTypeface(ksdApplication.getApp().getTypeface());
                        // Progress is steps divided by the target, so 7488 steps against a 7488
                        // target give 1.
                        progressBar.setProgress((int) (totalStep / targetKcal));   //具体的进度
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A separate if, not an else: a band record never also matches this. Phone data
                // shows the update time and calories and hides the slash text.
                if (sportInfo.getSource() == 3) {  //手机
                    tvUpdateTime.setVisibility(View.VISIBLE);
                    tvSportScore.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(totalKcal)) {
                        tvScore.setText(totalKcal);
                        tvDicUnit.setText("kcal");
                    } else {
                        tvScore.setText("");
                    }
                }
            } else {
                // Local data: steps and calories come from preferences, and each step counts as
                // 0.75 distance units.
                int steps = PrefUtils.getInt(getActivity(), "steps", 0);
                float distance = steps * 0.75f;
                float calories = PrefUtils.getFloat(getActivity(), "calories", 0.0f);
                // Same target formula as the band branch, using the weight stored in
                // PrefUtilsData.
                double targetKcal = Math.floor(0.052 * PrefUtilsData.getWeight() * 40 * 60);
                progressBar.setMax((int) targetKcal);
                if (targetKcal <= 0) return;

                // The cast applies to distance before the division. For example, 1000 steps give a
                // distance of 750, split into 12 and 30, which show as "12'30''".
                int runhour = (int) distance / 60;
                int runsecond = (int) distance % 60;
                String hourTemp = "" + runhour;
                if (runhour < 10) {
                    hourTemp = "0" + hourTemp;
                }

                String secondTemp = "" + runsecond;
                if (runsecond < 10) {
                    secondTemp = "0" + secondTemp;
                }

                String runTimeTemp = hourTemp + "'" + secondTemp + "''";
                String runSumTemp = "" + steps;
                String endTime = "/" + runTimeTemp;//这个是时间
                String endKcal = "/" + (int) calories;
                // The string comes from an int, so it is never empty, and "0" stays "0".
                if (StringUtils.isEmpty(runSumTemp) || runSumTemp.equals("0")) {
                    runSumTemp = "0";
                }

                tvRunNum.setText(runSumTemp);   //千步范围总步数
                tvRunNum.setTypeface(ksdApplication.getApp().getTypeface());
                tvSportScore.setText(endTime + endKcal);
                tvSportScore.setTypeface(ksdApplication.getApp().getTypeface());
                tvUnit.setText("Kcal");
                tvUnit.setTypeface(ksdApplication.getApp().getTypeface());
                // Progress is the raw step count measured against the calorie-based maximum.
                progressBar.setProgress(steps);   //具体的进度
            }
        }
    }

    //获取当前时间
    private String getTime() {
        // Text used as the list's "last refreshed" label, set at setup and after each successful
        // load.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINA);
        return format.format(new Date());
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onInitView, so the fragment no longer receives events once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showErrMsg(String msg) {

    }

    @Override
    public void noNetWork() {

    }

    @Override
    public void showFirstNoData() {

    }

    @Override
    public void notNetwork() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_call:
                if (!StringUtils.isEmpty(mobile)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + mobile));
                    startActivity(intent);
                }
                break;
            case R.id.iv_modify:
                // The edit screen gets the relation id, avatar, user id and position from the
                // current bean.
                Intent toMemberSetting = new Intent(getActivity(), FamilyMemberMessageModify.class);
                toMemberSetting.putExtra("relationId", mDataBean.getRelationId());
                toMemberSetting.putExtra("headimg", mDataBean.getPhotomiddle());
                toMemberSetting.putExtra("userId", mDataBean.getUserId());
                toMemberSetting.putExtra("position", position);
                startActivity(toMemberSetting);
                break;
            case R.id.iv_chat:
                // Chat options travel as one Bundle under the "conversation" extra, with chatType
                // 1, both user names and the receiver's avatar.
                Intent intent = new Intent(getActivity(), FriendChatActivity.class);
                Bundle c = new Bundle();
                c.putInt("chatType", 1);
                c.putString("userId", mUserId);
                c.putString("my_username", PrefUtilsData.getUserName());//我的用户名
                c.putString("receiveUsername", mDataBean.getUserName());
                c.putString("receiveHeadImageUrl", mDataBean.getPhotomiddle());
                intent.putExtra("conversation", c);
                getActivity().startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Reloads the same member without showLoading; gsonSuccess stops the pull indicator.
        mPresenter.loadData(mDataBean.getUserId());
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * 显示状态切换时回调,重新显示时刷新数据
     *
     * @param hidden true:隐藏,false:显示
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Same sequence as onResume (new bean, header, load), except that the spinner starts
            // after the header is filled.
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

    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        // Passes a successful relation deletion on as "del_family_member". With no threadMode
        // given, greenrobot EventBus delivers this on the posting thread. getMsg must not be null.
        if (event.getMsg().equals("delete_relation_suc")) {
            EventBus.getDefault().post(new FirstEvent("del_family_member"));//做联动
        }
    }
}
