/*
 * Shows one appointment's doctor, hospital, department, time and cost in one of two modes, chosen
 * by the "typePage" extra. In mode "1" the user fills in name, phone and ID number and is sent on
 * to ReservationInfoSubmit. In mode "2" the patient fields are read-only and the button offers
 * cancellation. onInitView reads the extras and binds views; onLoadData2Remote asks the presenter
 * for data and sets up the button for the mode; loadDataSuccess fills the views from the returned
 * bean. A static weak reference lets other code reach the latest instance through get().
 */
package com.talvatia.app.activity.mechanism;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.bean.ReservationInfoBean;
import com.talvatia.app.custom.CircleImageView;
import com.talvatia.app.presenter.mechanism.IReservationInfo;
import com.talvatia.app.presenter.mechanism.ReservationInfoPresenter;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.view.MaterialRippleLayout;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.lang.ref.WeakReference;

/**
 * 预约信息
 */

public class ReservationInfoActivity extends BaseActivity<ReservationInfoPresenter> implements IReservationInfo.View, View.OnClickListener {

    /**
     * Weak, so this static field does not keep a destroyed activity in memory; get() returns null
     * if no instance was created or it has been collected.
     */
    private static WeakReference<ReservationInfoActivity> sRef;
    private TextView tvName, tvOccupation, tvVisitingHospital, tvDepartment, tvOutpatienTime, tvOutpatien, tvCost;
    private CircleImageView iv_head;
    private EditText etDoctorName, etPhoneNumber, etCard;
    private ImageView iv_arrow1, iv_arrow2, iv_arrow3;
    private Button btSubmit;
    private ReservationInfoBean mBean;
    /**
     * All read from intent extras. RegistrationRecordActivity sends no "doctorScheduleId", so it
     * is null in detail mode and only used in mode "1".
     */
    private String unitType, doctorScheduleId, userAppointId, isCancel;
    private MaterialRippleLayout mrBottom;
    private RelativeLayout rl_card;
    private String registerDate;
    private String typePage;

    public static ReservationInfoActivity get() {
        return sRef != null ? sRef.get() : null;
    }

    @Override
    protected void onInitView() {
        // Set on each onInitView, so get() returns the most recently created instance.
        sRef = new WeakReference<>(this);
        Intent intent = getIntent();
        unitType = intent.getStringExtra("unitType");
        doctorScheduleId = intent.getStringExtra("doctorScheduleId");
        userAppointId = intent.getStringExtra("userAppointId");
        isCancel = intent.getStringExtra("isCancel");
        registerDate = intent.getStringExtra("registerDate");
        typePage = intent.getStringExtra("typePage");
        // Every caller must pass "typePage", because equals is called on it here and again in
        // onLoadData2Remote and onClick.
        if (typePage.equals("1"))
            setDefaultTitle("预约信息");
        else
            setDefaultTitle("预约详情");
        tvName = (TextView) findViewById(R.id.tvName);
        tvOccupation = (TextView) findViewById(R.id.tvOccupation);
        tvVisitingHospital = (TextView) findViewById(R.id.tvVisitingHospital);
        tvDepartment = (TextView) findViewById(R.id.tvDepartment);
        tvOutpatienTime = (TextView) findViewById(R.id.tvOutpatienTime);
        tvOutpatien = (TextView) findViewById(R.id.tvOutpatien);
        tvCost = (TextView) findViewById(R.id.tvCost);
        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        etDoctorName = (EditText) findViewById(R.id.etDoctorName);
        etPhoneNumber = (EditText) findViewById(R.id.etPhoneNumber);
        etCard = (EditText) findViewById(R.id.etCard);
        iv_arrow1 = (ImageView) findViewById(R.id.iv_arrow1);
        iv_arrow2 = (ImageView) findViewById(R.id.iv_arrow2);
        iv_arrow3 = (ImageView) findViewById(R.id.iv_arrow3);
        btSubmit = (Button) findViewById(R.id.btSubmit);
        mrBottom = (MaterialRippleLayout) findViewById(R.id.mrBottom);
        rl_card = (RelativeLayout) findViewById(R.id.rl_card);
        btSubmit.setOnClickListener(this);
        addSoftInputListener();
    }

    /**
     * 监听软键盘弹出和隐藏
     */
    private void addSoftInputListener() {
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                // Integer division runs first. For a 1920-pixel decor view the threshold is
                // 1920/3*2 = 1280. A visible height of 1800 shows the bottom bar; 1000, as when
                // the soft keyboard covers the lower part, hides it.
                if (rect.bottom - rect.top > decorView.getHeight() / 3 * 2) {
                    // Visibility is set to VISIBLE only from GONE, so an INVISIBLE bar stays
                    // invisible.
                    if(mrBottom.getVisibility()==View.GONE)
                    mrBottom.setVisibility(View.VISIBLE);
                } else {
                    mrBottom.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    protected void onLoadData2Remote() {
        // Mode "1" loads by schedule id. The other mode loads by userAppointId with an empty
        // schedule id.
        if (typePage.equals("1")) {
            btSubmit.setText("提交");
            mPresenter.loadServer(doctorScheduleId, typePage, unitType, "");
        } else {
            mPresenter.loadServer("", typePage, unitType, userAppointId);
            // The record state passed as "isCancel" picks the button: "1" gives an enabled cancel
            // button, anything else a greyed, disabled one.
            if (isCancel.equals("1")) {
                btSubmit.setText("取消预约");
                btSubmit.setTextColor(getResources().getColor(R.color.white));
                btSubmit.setBackgroundColor(getResources().getColor(R.color.green_background));

            } else {
                btSubmit.setText("已取消");
                btSubmit.setTextColor(getResources().getColor(R.color.color_999));
                btSubmit.setBackgroundColor(getResources().getColor(R.color.color_f5));
                btSubmit.setEnabled(false);
            }
            // Detail mode makes the patient fields read-only, clears their hints and hides the
            // arrows.
            etCard.setEnabled(false);
            etPhoneNumber.setEnabled(false);
            etDoctorName.setEnabled(false);
            etCard.setHint("");
            etPhoneNumber.setHint("");
            etDoctorName.setHint("");
            iv_arrow1.setVisibility(View.GONE);
            iv_arrow2.setVisibility(View.GONE);
            iv_arrow3.setVisibility(View.GONE);
        }
    }

    @Override
    protected ReservationInfoPresenter onInitLogicImpl() {
        return new ReservationInfoPresenter(this, this);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.reservation_info_activity;
    }

    @Override
    public void loadDataSuccess(ReservationInfoBean bean) {
        mBean = bean;
        tvVisitingHospital.setText(mBean.getHospitalName());
        // Builds the department label. Department "A" with info "B" gives "A-B"; info alone gives
        // "B"; department alone gives "A"; neither gives "".
        String s1 = "", s2 = "", s3;
        String department = mBean.getDepartment();
        String departmentInfo = mBean.getDepartmentInfo();
        if (!TextUtils.isEmpty(department))
            s1 = department;
        if (!TextUtils.isEmpty(departmentInfo)) {
            s2 = departmentInfo;
            if (!TextUtils.isEmpty(s1))
                s2 = s1 + "-" + s2;
        } else
            s2 = s1;
        tvDepartment.setText(s2);
        // unitType "1" picks the first period label, any other value the second. The label is
        // shown after registerDate and also stored in the bean as the outpatient time.
        if (unitType.equals("1"))
            s3 = "上午";
        else
            s3 = "下午";
        // The same placeholder shows while loading and if loading fails.
        Picasso.with(this).load(mBean.getPhotosmall()).placeholder(R.mipmap.serve_no_img_circle).error(R.mipmap.serve_no_img_circle).into(iv_head);
        tvOutpatienTime.setText(registerDate + " " + s3);
        mBean.setOutpatienTime(registerDate + " " + s3);
        tvOutpatien.setText(mBean.getTypeName());
        tvCost.setText(mBean.getCostMoney() + "元(医师服务费)");
        tvName.setText(mBean.getDoctorName());
        tvOccupation.setText(mBean.getProTitle());
        if (typePage.equals("2")) {
            etDoctorName.setText(mBean.getName());
            // In detail mode the phone number is passed through AppUtils.encryptionMobile before
            // display.
            String phone = AppUtils.encryptionMobile(mBean.getMobile());
            etPhoneNumber.setText(phone);
            etCard.setText(mBean.getCertNo());
        }
        // The ID-number row is hidden whenever the bean carries no cert number, in either mode.
        if (StringUtils.isEmpty(mBean.getCertNo()))
            rl_card.setVisibility(View.GONE);
    }

    @Override
    public void loadDataFail() {
        hideLoading();
        ToastUtils.popUpToast("请求失败");
    }


    @Override
    public void updateEadUi() {
        // Sets the "isRui" flag that RegistrationRecordActivity.onResume checks, so that list
        // reloads once after this screen closes.
        PrefUtils.putBoolean(this, "isRui", true);
        finish();
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onClick(View view) {
        // The only view wired to this listener is the button. A disabled button (already
        // cancelled) sends no clicks.
        if (typePage.equals("1"))
            butSubmit();
        else
            butCancel();
    }

    private void butCancel() {
        // The presenter is asked to cancel only from the dialog's listener, using the
        // userAppointId extra.
        DialogUtils.showTipsSelectDialog(this, "您确认取消?", "取消", "确认",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.cancelMake(userAppointId);
                    }
                }, true);
    }

    private void butSubmit() {
        // Checks run in order: empty fields, then phone format, then ID format, then whether data
        // has loaded. The first failure shows a toast and stops.
        String name = etDoctorName.getText().toString();
        String mobile = etPhoneNumber.getText().toString();
        String certNo = etCard.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.popUpToast("请填写就诊人姓名");
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.popUpToast("请填写手机号");
            return;
        }
        if (TextUtils.isEmpty(certNo)) {
            ToastUtils.popUpToast("请填写身份证码");
            return;
        }
        if (!AppUtils.checkMobile(mobile)) {
            ToastUtils.popUpToast("手机号不正确");
            return;
        }
        if (!AppUtils.isValidatedAllIdcard(certNo)) {
            ToastUtils.popUpToast("身份证号不正确");
            return;
        }
        // mBean stays null until loadDataSuccess runs, so submitting before the load finishes
        // lands here.
        if (mBean == null) {
            ToastUtils.popUpToast("请求失败");
            return;
        }
        // The user's entries and the schedule id are written into the loaded bean. The bean is
        // then sent as JSON to ReservationInfoSubmit under "beanData".
        mBean.setName(name);
        mBean.setCertNo(certNo);
        mBean.setMobile(mobile);
        mBean.setDoctorScheduleId(doctorScheduleId);
        Intent intent = new Intent(this, ReservationInfoSubmit.class);
        intent.putExtra("beanData", new Gson().toJson(mBean));
        startActivity(intent);
    }
}
