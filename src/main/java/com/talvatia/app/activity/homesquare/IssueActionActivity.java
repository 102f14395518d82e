/*
 * Lets a user publish a new team event or edit an existing one, then sends the fields as JSON
 * through the presenter. onLoadData2Remote reads the intent's "type" extra to choose create, edit
 * or no-group mode; in edit mode initData fills the views from an ActionDetailsBean. Values come
 * back into the views from number dialogs through onCallback, from picker activities through
 * onActivityResult, and from a team choice through onNewIntent. save() reads the view texts back,
 * maps labels to codes, checks time order and asks for confirmation in commit, which calls
 * saveAction or modifyAction. The success callbacks post an EventBus event and finish.
 */
package com.talvatia.app.activity.homesquare;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.Whn_TimePickDialog;
import com.talvatia.app.activity.mine.MineActivity;
import com.talvatia.app.bean.homesquare.HomeSquareTeamListBean;
import com.talvatia.app.bean.square.ActionDetailsBean;
import com.talvatia.app.presenter.square.activity.IssueActionConstract;
import com.talvatia.app.presenter.square.activity.IssueActionPresenter;
import com.talvatia.app.utils.DateUtil;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.EventBusContants;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.app.view.ContainsEmojiEditText;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 新建/编辑活动
 */
public class IssueActionActivity extends BaseActivity<IssueActionPresenter> implements View.OnClickListener, IssueActionConstract.View, DialogUtils.CallbackData {
    private ContainsEmojiEditText et_actionTitle;
    private TextView tv_caccess_rghts, tv_actionPlace, tv_action_start_time, tv_action_end_time, tv_ranking_mode, tv_action_limit,
            tv_number, tv_retLimit_time, tv_aaccess_rights, tv_target_mileage, tv_group_name, tv_no_group_name;
    private Resources res;
    /**
     * Each request code marks which view an onActivityResult result belongs to; any other code is
     * passed on to the presenter.
     */
    private final int REQUESTCODE_START_TIME = 10;
    private final int REQUESTCODE_END_TIME = 11;
    private final int REQUESTCODE_LIMIT_TIME = 12;
    private final int REQUESTCODE_ACTION_PLACE = 15;
    private EditText et_action_content;
    private Button btn_save;
    /**
     * Non-null only in edit mode; it makes save() send a modify request with actionId, and it
     * seeds the preselected index of each choice dialog in onClick.
     */
    private ActionDetailsBean detailsBean;
    /**
     * Set by setImageBitmap once an image is chosen; null means no new image, which save() accepts
     * only in edit mode.
     */
    private Bitmap avterBitmap;
    private RoundedImageView riv_active_photo;
    /**
     * Team id from the start intent or from onNewIntent; save() stops with a toast while it is
     * empty.
     */
    private String relationId;
    private LinearLayout ll_retLimit_time, ll_select_action_type, ll_ranking_mode, ll_aaccess_rights, ll_target_mileage, ll_user_info, ll_caccess_rghts, ll_actionPlace,
            ll_action_start_time, ll_action_end_time, ll_action_limit;

    private CheckBox cb_06, cb_05, cb_04, cb_03, cb_02, cb_01;

    private TextView tv_action_type;

    private View iv_01, select_group;

    /**
     * type records which field the open number dialog edits (0 limit, 1 mileage) so onCallback can
     * route its text; unmber is the count of ticked sign-up checkboxes shown in tv_number.
     */
    private int type = 0, unmber = 1;

    /**
     * Last size check result from getFileSize; save() rejects a new bitmap while it is false.
     */
    private boolean flg = false;

    /**
     * @param context
     * @param bean    团队信息对象
     *                跳转IssueActionActivity
     */
    public static void jumpIssueActionActivity(Context context, HomeSquareTeamListBean.RowListBean bean) {
        // No "type" extra is set, so onLoadData2Remote takes none of its branches; only relationId
        // is read, and circleName is not shown.
        Intent intent = new Intent(context, IssueActionActivity.class);
        intent.putExtra("relationId", bean.getRelationId());
        intent.putExtra("circleName", bean.getCircleName());
        context.startActivity(intent);
    }

    /**
     * @param context
     * @param cls
     * @param type    "createAction":创建活动  "updateAction":修改活动
     *                跳转IssueActionActivity
     */
    public static void jump(Context context, Class cls, String type) {
        // The caller's simple class name is stored as "origin" for onSuccessForSaveAction to
        // compare. No relationId is set, so save() passes the team check only after one arrives
        // through onNewIntent.
        Intent intent = new Intent(context, IssueActionActivity.class);
        intent.putExtra("origin", cls.getSimpleName());
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * @return 返回跳转过来的类名
     */
    public String getOrigin() {
        return getIntent().getStringExtra("origin");
    }

    @Override
    protected void onInitView() {

        riv_active_photo = bindView(R.id.riv_active_photo);
        tv_action_type  = bindView(R.id.tv_action_type);
        ll_select_action_type = bindView(R.id.ll_select_action_type);
        ll_ranking_mode = bindView(R.id.ll_ranking_mode);
        ll_aaccess_rights = bindView(R.id.ll_aaccess_rights);
        ll_target_mileage = bindView(R.id.ll_target_mileage);
        //活动目标(里程,能耗)以及可报名人员的体重身高是否开启
        ll_user_info = bindView(R.id.ll_user_info);

        ll_caccess_rghts = bindView(R.id.ll_caccess_rghts);
        ll_actionPlace = bindView(R.id.ll_actionPlace);
        ll_action_start_time = bindView(R.id.ll_action_start_time);
        ll_action_end_time = bindView(R.id.ll_action_end_time);
        ll_action_limit = bindView(R.id.ll_action_limit);
        ll_retLimit_time = bindView(R.id.ll_retLimit_time);
        iv_01 = bindView(R.id.iv_01);
        select_group = bindView(R.id.select_group);
        tv_caccess_rghts = bindView(R.id.tv_caccess_rghts);
        tv_actionPlace = bindView(R.id.tv_actionPlace);
        tv_action_start_time = bindView(R.id.tv_action_start_time);
        tv_action_end_time = bindView(R.id.tv_action_end_time);
        tv_ranking_mode = bindView(R.id.tv_ranking_mode);
        tv_action_limit = bindView(R.id.tv_action_limit);
        tv_retLimit_time = bindView(R.id.tv_retLimit_time);
        tv_aaccess_rights = bindView(R.id.tv_aaccess_rights);
        tv_target_mileage = bindView(R.id.tv_target_mileage);
        tv_group_name = bindView(R.id.tv_group_name);
        tv_no_group_name = bindView(R.id.tv_no_group_name);

        et_action_content = bindView(R.id.et_action_content);
        et_actionTitle = bindView(R.id.et_actionTitle);
        btn_save = bindView(R.id.btn_save);
        tv_number = bindView(R.id.tv_number);

        cb_01 = bindView(R.id.cb_01);
        cb_02 = bindView(R.id.cb_02);
        cb_03 = bindView(R.id.cb_03);
        cb_04 = bindView(R.id.cb_04);
        cb_05 = bindView(R.id.cb_05);
        cb_06 = bindView(R.id.cb_06);


    }

    @Override
    protected void onLoadData2Remote() {

        Intent intent = getIntent();
        String type = intent.getStringExtra("type");


        //创建活动进来的
        if ("createAction".equals(type)) {
            setDefaultTitle("发布活动");
            String circleName = intent.getStringExtra("circleName");
            tv_group_name.setText("所属：" + circleName);

            //编辑活动进来的
        } else if ("updateAction".equals(type)) {
            setDefaultTitle("活动修改");
            btn_save.setText("确定修改");
            String circleName = intent.getStringExtra("circleName");
            tv_group_name.setText("所属：" + circleName);
            // The edit caller must put a serializable ActionDetailsBean under "actionDetailsBean";
            // initData reads it with no null check.
            detailsBean = (ActionDetailsBean) intent.getSerializableExtra("actionDetailsBean");
            initData(detailsBean);

            //圈子进来的
        } else if ("noGroupCreateAction".equals(type)) {

            //显示选择群访问框
            select_group.setVisibility(View.VISIBLE);
            tv_group_name.setVisibility(View.GONE);
            setDefaultTitle("发布活动");
        }
        // Read after the branches for every mode; in no-group mode it may be empty until
        // onNewIntent supplies it.
        relationId = intent.getStringExtra("relationId");

        // Cached here and used by onClick to load the string arrays for the choice dialogs.
        res = getResources();

    }

    @Override
    protected IssueActionPresenter onInitLogicImpl() {
        return new IssueActionPresenter(this, this);
    }

    @Override
    protected void setListener() {
        ll_select_action_type.setOnClickListener(this);
        ll_caccess_rghts.setOnClickListener(this);
        ll_actionPlace.setOnClickListener(this);
        ll_action_start_time.setOnClickListener(this);
        ll_action_end_time.setOnClickListener(this);
        ll_ranking_mode.setOnClickListener(this);
        ll_action_limit.setOnClickListener(this);
        ll_retLimit_time.setOnClickListener(this);
        ll_aaccess_rights.setOnClickListener(this);
        ll_target_mileage.setOnClickListener(this);
        riv_active_photo.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        select_group.setOnClickListener(this);

        cb_01.setOnClickListener(this);
        cb_02.setOnClickListener(this);
        cb_03.setOnClickListener(this);
        cb_04.setOnClickListener(this);
        cb_05.setOnClickListener(this);
        cb_06.setOnClickListener(this);


    }

    /**
     * Writes each code as the same label text that save() later maps back. For example,
     * accessRights 1 shows "允许游客访问", which save() turns back into "1".
     */
    private void initData(ActionDetailsBean detailsBean) {
        //活动图标
        mPresenter.setImageForRoundedImageView(riv_active_photo, detailsBean.getActionThemeFile());

        //活动主题
        et_actionTitle.setText(detailsBean.getActionTitle());
        //活动类型
        int actionType = detailsBean.getActionType();

        tv_action_type.setText(actionType == 1 ? "竞技比赛" : "自由活动");

        // Only competitions (type 1) show the ranking, mileage and sign-up info rows.
        isHideView(actionType == 1 ? View.VISIBLE : View.GONE);


        //活动权限
        int accessRights = detailsBean.getAccessRights();
        tv_caccess_rghts.setText(accessRights == 1 ? "允许游客访问" : "团队成员访问");
        //活动地点
        String actionPlace = detailsBean.getActionPlace();
        tv_actionPlace.setText(actionPlace == null ? "" : actionPlace);
        //开始时间
        String actionTime = detailsBean.getActionTime();
        // The "T" between date and time becomes a space to match the picker's text; save() later
        // appends ":00". A null value shows an empty field, which save() rejects.
        actionTime = actionTime == null ? "" : actionTime.replace("T", " ");
        tv_action_start_time.setText(actionTime);
        //结束时间
        String actionTimeEnd = detailsBean.getActionTimeEnd();
        actionTimeEnd = actionTimeEnd == null ? "" : actionTimeEnd.replace("T", " ");
        tv_action_end_time.setText(actionTimeEnd);
        //排名方式
        String rankMethod = detailsBean.getRankMethod();
        // Only "1" gives the mileage label; any other value, null included, shows the energy
        // label, which save() sends as "2".
        tv_ranking_mode.setText(rankMethod != null && rankMethod.equals("1") ? "里程" : "能耗");
        //活动人数上限
        int actionLimit = detailsBean.getActionLimit();
        // A limit of zero or less shows "不限", which save() sends back as "-1".
        tv_action_limit.setText(actionLimit > 0 ? actionLimit + "" : "不限");
        //报名截止时间
        String retLimitTime = detailsBean.getRetLimitTime();
        retLimitTime = retLimitTime == null ? "" : retLimitTime.replace("T", " ");
        tv_retLimit_time.setText(retLimitTime);

        //活动权限
        int retType = detailsBean.getRetType();

        // Any retType other than 3 shows the team-member label, which save() sends as "1".
        tv_aaccess_rights.setText(retType == 3 ? "允许任何人参加" : "允许团队成员参加");

        //目标里程
        tv_target_mileage.setText(detailsBean.getTargetMileage().equals("-1.0") ? "不限" : detailsBean.getTargetMileage() + "");

        //活动简介
        et_action_content.setText(detailsBean.getActionContent());


        // The checkboxes and count are filled only for competitions; other types keep the count's
        // starting value of 1.
        if (actionType == 1) {

            cb_01.setChecked(detailsBean.getCertNeed() != 0 ? true : false);

            cb_02.setChecked(detailsBean.getHeightAndWeightNeed() != 0 ? true : false);

            cb_03.setChecked(detailsBean.getMobileNeed() != 0 ? true : false);

            cb_04.setChecked(detailsBean.getContactNameNeed() != 0 ? true : false);

            cb_05.setChecked(detailsBean.getEmailNeed() != 0 ? true : false);

            cb_06.setChecked(detailsBean.getContactMobileNeed() != 0 ? true : false);

            // The count is rebuilt from zero and each nonzero flag adds one. With only the cert
            // and email flags set, tv_number shows 2.
            unmber = 0;
            unmber = detailsBean.getCertNeed()!=0 ? unmber+=1 : unmber;

            unmber = detailsBean.getHeightAndWeightNeed()!=0 ? unmber+=1 : unmber;

            unmber = detailsBean.getMobileNeed()!=0 ? unmber+=1 : unmber;

            unmber = detailsBean.getContactNameNeed()!=0 ? unmber+=1 : unmber;

            unmber = detailsBean.getEmailNeed()!=0 ? unmber+=1 : unmber;

            unmber = detailsBean.getContactMobileNeed()!=0 ? unmber+=1 : unmber;

            tv_number.setText(unmber + "");

        }

    }

    @Override
    public void onClick(View view) {

        // Each row opens a dialog, a picker or another screen; results come back through
        // onCallback, onActivityResult or onNewIntent.
        switch (view.getId()) {
            case R.id.ll_action_limit: // 活动人数上限
                // type must be set before the dialog opens because onCallback reads it to decide
                // which view gets the entered text.
                type = 0;
                DialogUtils.showCustomTextDialog1(this, "活动人数上限", tv_action_limit.getText().toString(), this);
                break;
            case R.id.ll_target_mileage: // 目标里程

                type = 1;
                DialogUtils.showCustomTextDialog1(this, "目标里程(km)", tv_target_mileage.getText().toString(), this);
                break;
            case R.id.riv_active_photo: // 活动图标
                mPresenter.MultiImageSelectorActivity();
                break;
            case R.id.btn_save:  //保存
                save();
                break;

            case R.id.ll_select_action_type:
                // index is the entry preselected in the dialog. In create mode it stays 0; in edit
                // mode it comes from the bean's stored value, not from the view's current text.
                String[] provinceArr = res.getStringArray(R.array.provinceArr);
                int index = 0;

                if (detailsBean != null && detailsBean.getActionType() != 1) {
                    index = 1;
                }

                mPresenter.showCustomTextDialog(index, tv_action_type, provinceArr, true);
                break;

            case R.id.ll_caccess_rghts:
                String[] caccess_rghts = res.getStringArray(R.array.caccess_rghts);
                index = 0;

                if (detailsBean != null && detailsBean.getAccessRights() == 1) {
                    index = 1;
                }

                mPresenter.showCustomTextDialog(index, tv_caccess_rghts, caccess_rghts, true);
                break;

            case R.id.ll_ranking_mode: //引入排名方式
                String[] rankingArr = res.getStringArray(R.array.rankingArr);

                index = 0;

                // A null rank method is treated like initData does, as the second entry.
                if (detailsBean != null && !"1".equals(detailsBean.getRankMethod())) {
                    index = 1;
                }

                mPresenter.showCustomTextDialog(index, tv_ranking_mode, rankingArr, true);
                break;

            case R.id.ll_aaccess_rights: // 活动权限
                String[] aaccessRights = res.getStringArray(R.array.aaccessRights);
                index = 0;

                // retType 3 maps to entry 0 and 1 to entry 1; any other value keeps 0.
                if (detailsBean != null) {
                    int retType = detailsBean.getRetType();
                    if (retType == 3) {
                        index = 0;
                    } else if (retType == 1) {
                        index = 1;
                    }
                }

                mPresenter.showCustomTextDialog(index, tv_aaccess_rights, aaccessRights, true);
                break;
            case R.id.ll_actionPlace: // 活动地点

                // The place comes back in the "value" extra under REQUESTCODE_ACTION_PLACE.
                Intent intent = new Intent(this, LocationActivity.class);
                startActivityForResult(intent, REQUESTCODE_ACTION_PLACE);

                break;

            case R.id.ll_action_start_time: // 开始时间
                intent = new Intent(this, Whn_TimePickDialog.class);
                // In edit mode the current text is passed with type 1 so the picker receives the
                // existing time; in create mode no extras are sent.
                if (detailsBean != null) {
                    intent.putExtra("dateTime", tv_action_start_time.getText().toString());
                    intent.putExtra("type", 1);
                }
                startActivityForResult(intent, REQUESTCODE_START_TIME);
                break;

            case R.id.ll_action_end_time: //结束时间
                intent = new Intent(this, Whn_TimePickDialog.class);
                if (detailsBean != null) {
                    intent.putExtra("dateTime", tv_action_end_time.getText().toString());
                    intent.putExtra("type", 1);
                }
                startActivityForResult(intent, REQUESTCODE_END_TIME);
                break;

            case R.id.ll_retLimit_time: //报名截止时间
                intent = new Intent(this, Whn_TimePickDialog.class);
                if (detailsBean != null) {
                    intent.putExtra("dateTime", tv_retLimit_time.getText().toString());
                    intent.putExtra("type", 1);
                }
                startActivityForResult(intent, REQUESTCODE_LIMIT_TIME);
                break;

            case R.id.select_group: //不是通过群访问进来时,需要从群列表里选择群
                // onNewIntent reads the relationId and circleName extras from a new intent
                // delivered to this activity.
                HealthTeamActivity.jump(getContext(), "ReleaseActivities");
                break;

            case R.id.cb_01: //姓名
                // A CheckBox toggles before its click listener runs, so isChecked here is already
                // the new state.
                setTv_number(cb_01);
                break;

            case R.id.cb_02: //身高体重

                setTv_number(cb_02);
                break;

            case R.id.cb_03: //手机号码

                setTv_number(cb_03);
                break;

            case R.id.cb_04: //紧急联系人

                setTv_number(cb_04);
                break;

            case R.id.cb_05: //邮箱账号

                setTv_number(cb_05);
                break;
            case R.id.cb_06: //紧急联系人电话

                setTv_number(cb_06);
                break;

        }
    }

    /**
     * Adds one when the box is now ticked and subtracts one when it is cleared. For example, a
     * count of 2 becomes 3 after ticking another box.
     */
    private void setTv_number(CheckBox checkBox) {
        unmber = checkBox.isChecked() ? unmber += 1 : (unmber -= 1);
        tv_number.setText(unmber + "");
    }

    /**
     * @param state 活动图标是否小于5M
     * @param bytes 压缩图片
     */

    @Override
    public void getFileSize(boolean state, byte[] bytes) {
        // Only the flag is kept; the bytes are not stored here.
        flg = state;
    }

    /**
     * 保存数据
     */
    private void save() {
        // Checks run as team, image, image size, then each field in screen order. The first
        // failure shows a toast and returns, so nothing is sent.
        String value;
        JSONObject jsonObject = new JSONObject();

        try {
            if (TextUtils.isEmpty(relationId)) {
                ToastUtils.popUpToast("请选择所属团队");
                return;
            }

            // In edit mode the existing image is kept, so no new bitmap is required.
            if (avterBitmap == null && detailsBean == null) {
                ToastUtils.popUpToast("请选择活动图标");
                return;
            }

            if (!flg && avterBitmap != null) {
                ToastUtils.popUpToast("活动图标不能大于5M");
                return;
            }

            //活动主题
            value = et_actionTitle.getText().toString().trim();
            if (TextUtils.isEmpty(value)) {
                ToastUtils.popUpToast("请填写活动主题");
                return;
            }
            jsonObject.put("actionTitle", value);
            //活动类型
            String actionType = tv_action_type.getText().toString().trim();
            if (TextUtils.isEmpty(actionType)) {
                ToastUtils.popUpToast("请选择活动类型");
                return;
            }
            // Only the exact competition label gives "1"; any other text is sent as "2".
            jsonObject.put("actionType", actionType.equals("竞技比赛") ? "1" : "2");

            //活动权限
            String access_rghts = tv_caccess_rghts.getText().toString().trim();
            if (TextUtils.isEmpty(access_rghts)) {
                ToastUtils.popUpToast("请选择访问权限");
                return;
            }
            jsonObject.put("accessRights", access_rghts.equals("允许游客访问") ? "1" : "2");

            //活动地点
            String actionPlace = tv_actionPlace.getText().toString().trim();
            if (TextUtils.isEmpty(actionPlace)) {
                ToastUtils.popUpToast("请填写活动地点");
                return;
            }
            jsonObject.put("actionPlace", actionPlace);
            //开始时间
            value = tv_action_start_time.getText().toString();
            if (TextUtils.isEmpty(value)) {
                ToastUtils.popUpToast("请选择活动开始时间");
                return;
            }
            // The picker text is sent with ":00" seconds appended, and the same strings feed the
            // compare_date checks below.
            String startTime = value + ":00";
            jsonObject.put("actionTime", startTime);
            //结束时间
            value = tv_action_end_time.getText().toString();
            if (TextUtils.isEmpty(value)) {
                ToastUtils.popUpToast("请选择活动结束时间");
                return;
            }
            String endTime = value + ":00";
            jsonObject.put("actionTimeEnd", endTime);
            //活动人数上限

            value = tv_action_limit.getText().toString().trim();
            if (TextUtils.isEmpty(value)) {
                ToastUtils.popUpToast("请输入活动人数上限");
                return;
            }

            // "不限" becomes "-1", the value initData turns back into "不限".
            jsonObject.put("actionLimit", value.equals("不限") ? "-1" : value);


            //报名截止时间
            value = tv_retLimit_time.getText().toString();
            if (TextUtils.isEmpty(value)) {
                ToastUtils.popUpToast("请选择截止报名时间");
                return;
            }
            String retLimitTime = value + ":00";
            jsonObject.put("retLimitTime", retLimitTime);

            String retType = tv_aaccess_rights.getText().toString().trim();
            if (TextUtils.isEmpty(retType)) {
                ToastUtils.popUpToast("请选择活动权限");
                return;
            }

            // The code is chosen by matching the label text exactly; "允许任何人报名参加" and the
            // "允许任何人参加" text written by initData for retType 3 are sent as "3", others as "1".
            jsonObject.put("retType", retType.equals("允许任何人报名参加") || retType.equals("允许任何人参加") ? "3" : "1");


            //活动简介
            String actionContent = et_action_content.getText().toString().trim();
            if (TextUtils.isEmpty(actionContent)) {
                ToastUtils.popUpToast("请填写活动简介");
                return;
            }

            jsonObject.put("actionContent", actionContent);
            //设备ID
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            // getDeviceId needs the phone-state permission; a SecurityException would land in the
            // catch below and show the failure toast.
            jsonObject.put("insId", telephonyManager.getDeviceId());

            //如果是竞技比赛则需要获取 排名方式以及目标里程
            if (actionType.equals("竞技比赛")) {

                //排名方式
                String rankMethod = tv_ranking_mode.getText().toString().trim();
                if (TextUtils.isEmpty(rankMethod)) {
                    ToastUtils.popUpToast("请选择排名方式");
                    return;
                }

                // The mileage label gives "1" and any other label "2", which initData reads back
                // as the energy label.
                jsonObject.put("rankMethod", rankMethod.equals("里程") ? "1" : "2");

                //目标里程km

                value = tv_target_mileage.getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    ToastUtils.popUpToast("请选择目标里程");
                    return;
                }
                // "不限" becomes "-1.0", the exact string initData checks for.
                jsonObject.put("targetMileage", value.equals("不限") ? "-1.0" : value);

                //是否验证对方姓名 "1"-需要; "0"-不需要
                jsonObject.put("certNeed", cb_01.isChecked() ? "1" : "0");
                //是否强制填写体重身高 "8"-需要; "0"-不需要

                jsonObject.put("HeightAndWeightNeed", cb_02.isChecked() ? "8" : "0");

                // The ticked flags are sent as distinct powers of two (1, 8, 2, 16, 4, 32);
                // initData treats any nonzero value as ticked.
                jsonObject.put("mobileNeed", cb_03.isChecked() ? "2" : "0");

                jsonObject.put("contactNameNeed", cb_04.isChecked() ? "16" : "0");

                jsonObject.put("emailNeed", cb_05.isChecked() ? "4" : "0");

                jsonObject.put("contactMobileNeed", cb_06.isChecked() ? "32" : "0");

            }

            // Time order is checked only after every field is gathered, using the strings with
            // seconds added; a result below 1 stops the save.
            if (TimeUtils.compare_date(endTime, startTime) < 1) {
                ToastUtils.popUpToast("活动的开始时间不能晚于结束时间");
                return;
            }

            // The same test applied to the start time against the sign-up deadline.
            if (TimeUtils.compare_date(startTime, retLimitTime) < 1) {
               ToastUtils.popUpToast("活动的截止报名时间不能晚于开始时间");
                return;
            }


            // A missing bean means create: relationId and fileName are added. Otherwise the bean's
            // actionId marks the event being edited.
            if (detailsBean == null) {

                jsonObject.put("relationId", relationId);
                //fileName( 不需要上传图片的这个参数不需要设置) 由时间戳组成(秒)
                jsonObject.put("fileName", System.currentTimeMillis() / 1000);

                commit("你确定要保存吗？", 0, jsonObject);
            } else {
                jsonObject.put("actionId", detailsBean.getActionId());
                commit("你确定要修改吗？", 1, jsonObject);

            }

        } catch (Exception e) {
            // Catches JSONException from put and any runtime error, such as a null bean field, and
            // shows a generic failure toast instead of sending.
            e.printStackTrace();
            ToastUtils.popUpToast("保存失败");
        }


    }

    /**
     * @param msg  显示的内容
     * @param type 0:新建  1:修改
     * @param json
     */
    private void commit(String msg, final int type, final JSONObject json) {
        // Nothing is sent until the user taps confirm; cancel just closes the dialog. Inside the
        // listener, type is the final parameter, not the field.
        DialogUtils.showTipsSelectDialog(this, msg, "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (type == 0) {
                    mPresenter.saveAction(json.toString());
                } else {
                    mPresenter.modifyAction(json.toString());
                }

            }
        }, false);
    }

    @Override
    public void onSuccessForSaveAction() {
        ToastUtils.popUpToast("保存成功");
        //更新首页活动广播
        EventBus.getDefault().post(new FirstEvent(EventBusContants.ISSUE_ACTION));

        // The app navigates to MineActivity with the tag only when the start intent's "origin"
        // matches MineActivity's simple name.
        if (MineActivity.class.getSimpleName().equals(getOrigin())) {
            MineActivity.jumpByTag(getContext(), "jumpActivityFragment");
        }
        finish();
    }

    @Override
    public void onSuccessForModifyAction() {
        ToastUtils.popUpToast("修改成功");
        //更新首页活动广播
        EventBus.getDefault().post(new FirstEvent(EventBusContants.ISSUE_ACTION));
        finish();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // save() checks this bitmap against flg, so a new image needs a passing size check before
        // saving.
        avterBitmap = bitmap;
        riv_active_photo.setImageBitmap(bitmap);

    }

    @Override
    public void isHideViewByActionType() {

        //发布的不是竞技比赛的.需要隐藏目标里程,引入排排名方式,活动人员等信息
        Object tag = tv_action_type.getTag();
        if (tag == null) return;

        if (tag.toString().equals("0")) {
            isHideView(View.VISIBLE);
        } else {
            isHideView(View.GONE);
        }
    }

    /**
     * @param type 0 显示 8隐藏
     */
    private void isHideView(int type) {
        // The four views switch together. save() decides whether to send ranking and mileage from
        // the type label, not from their visibility.
        ll_ranking_mode.setVisibility(type);
        ll_target_mileage.setVisibility(type);
        ll_user_info.setVisibility(type);
        iv_01.setVisibility(type);
    }

    @Override
    public void onCallback(String text) {
        // Text that fails the numeric check becomes "不限", which save() sends as "-1.0" for mileage
        // or "-1" for the limit.
        if (this.type == 1) {
            tv_target_mileage.setText(DateUtil.isNumeric(text) ? text : "不限");

        } else if (this.type == 0) {
            tv_action_limit.setText(DateUtil.isNumer(text) ? text : "不限");
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the team id used by save() and shows the name in the no-group label;
        // tv_group_name is left unchanged.
        relationId = intent.getStringExtra("relationId");
        String groupName = intent.getStringExtra("circleName");
        tv_no_group_name.setText(groupName);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without a data intent is ignored. The four local codes read only the "value"
        // extra and do not test resultCode.
        if (data == null) return;

        //获取开始时间
        if (requestCode == REQUESTCODE_START_TIME) {
            String value = data.getStringExtra("value");
            tv_action_start_time.setText(value);

            //获取结束时间
        } else if (requestCode == REQUESTCODE_END_TIME) {
            String value = data.getStringExtra("value");
            tv_action_end_time.setText(value);

            //获取截止报名时间
        } else if (requestCode == REQUESTCODE_LIMIT_TIME) {
            String value = data.getStringExtra("value");
            tv_retLimit_time.setText(value);

        } else if (requestCode == REQUESTCODE_ACTION_PLACE) {
            String place = data.getStringExtra("value");
            tv_actionPlace.setText(place);

            //活动图标
        }else {
            // Other codes, such as the image selection started through
            // mPresenter.MultiImageSelectorActivity, are passed to the presenter.
            mPresenter.onActivityResult(requestCode,resultCode,data);
        }
    }


    @Override
    public int setLayoutResource() {
        // Supplies the layout whose ids onInitView binds.
        return R.layout.issue_action_activity;
    }
}
