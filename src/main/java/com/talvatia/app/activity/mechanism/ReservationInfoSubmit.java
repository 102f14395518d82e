/*
 * Shows a centered, dialog-sized confirmation of an outpatient reservation, built from a JSON
 * ReservationInfoBean passed in the intent, and submits it through ReservationInfoPresenter.
 * onInitView parses the bean and fills the read-only fields. The submit button disables itself,
 * derives a compact date and a half-day code from the outpatient time string, and calls the
 * presenter. The presenter answers through loadDataFail or onSuccess, and both enable the button
 * again. On success the success screen opens, and this screen and the reservation info screen
 * close a second later.
 */
package com.talvatia.app.activity.mechanism;

import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.ReservationInfoBean;
import com.talvatia.app.presenter.mechanism.IReservationInfo;
import com.talvatia.app.presenter.mechanism.ReservationInfoPresenter;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

public class ReservationInfoSubmit extends BaseActivity<ReservationInfoPresenter> implements IReservationInfo.View, View.OnClickListener {

    private TextView tvVisitingHospital,tvDepartment,tvOutpatienTime,tvOutpatien,tvDoctor,tvDoctorTitle,
    tvName,tvPhoneNumber,etCard;

    private Button btCancel,btSubmit;
    /**
     * Parsed once in onInitView and read again on submit.
     */
    private ReservationInfoBean bean;





    @Override
    protected void onInitView() {
        //获取窗口管理者
        WindowManager windowManager = this.getWindowManager();
        //获取屏幕
        Display defaultDisplay = windowManager.getDefaultDisplay();
        //获取窗口布局参数（设置dialog就是由布局产生的）
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        //设置dialog宽度为屏幕的0.8
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width is 80% of the display width, truncated to int: 1080 px gives 864. Height follows
        // the content.
        attributes.width = (int) (defaultDisplay.getWidth() * 0.8);
        //获取窗口对象
        Window dialogWindow = this.getWindow();
        //设置窗口布局参数
        dialogWindow.setAttributes(attributes);
        dialogWindow.setGravity(Gravity.CENTER);

        // Parsed from the JSON string extra "beanData", and every later line reads this bean, so
        // the caller must pass that extra.
        bean=new Gson().fromJson(getIntent().getStringExtra("beanData"),ReservationInfoBean.class);

        tvVisitingHospital=(TextView) findViewById(R.id.tvVisitingHospital);
        tvDepartment=(TextView) findViewById(R.id.tvDepartment);
        tvOutpatienTime=(TextView) findViewById(R.id.tvOutpatienTime);
        tvOutpatien=(TextView) findViewById(R.id.tvOutpatien);
        tvDoctor=(TextView) findViewById(R.id.tvDoctor);
        tvDoctorTitle=(TextView) findViewById(R.id.tvDoctorTitle);
        tvName=(TextView) findViewById(R.id.tvName);
        tvPhoneNumber=(TextView) findViewById(R.id.tvPhoneNumber);
        etCard=(TextView) findViewById(R.id.etCard);


        btCancel=(Button) findViewById(R.id.btCancel);
        btSubmit=(Button) findViewById(R.id.btSubmit);

        btCancel.setOnClickListener(this);
        btSubmit.setOnClickListener(this);



        tvVisitingHospital.setText(bean.getHospitalName());
        // Joins department and department detail with a hyphen when both are non-empty, falls back
        // to whichever one is present, and clears the field when neither is.
        if(!StringUtils.isEmpty(bean.getDepartment()) && !StringUtils.isEmpty(bean.getDepartmentInfo())){
            tvDepartment.setText(bean.getDepartment()+"-"+bean.getDepartmentInfo());
        }else if(!StringUtils.isEmpty(bean.getDepartment())){
            tvDepartment.setText(bean.getDepartment());
        }else if(!StringUtils.isEmpty(bean.getDepartmentInfo())){
            tvDepartment.setText(bean.getDepartmentInfo());
        }else{
            tvDepartment.setText("");
        }
        tvOutpatienTime.setText(bean.getOutpatienTime());
        tvOutpatien.setText(bean.getTypeName());
        tvDoctor.setText(bean.getDoctorName());
        // The professional title is wrapped in parentheses beside the doctor's name.
        tvDoctorTitle.setText("("+bean.getProTitle()+")");
        tvName.setText(bean.getName());
        // The mobile number is displayed through AppUtils.encryptionMobile, while the raw number
        // from the bean is what gets submitted.
        tvPhoneNumber.setText(AppUtils.encryptionMobile(bean.getMobile()));
        etCard.setText(bean.getCertNo());

    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected ReservationInfoPresenter onInitLogicImpl() {
        return new ReservationInfoPresenter(this, this);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.reservation_info_submit;
    }

    @Override
    public void updateEadUi() {

    }

    @Override
    public void loadDataSuccess(ReservationInfoBean bean) {

    }

    @Override
    public void loadDataFail() {
        // Re-enables submit after a failed request so the user can try again.
        btSubmit.setEnabled(true);

    }

    @Override
    public void onSuccess() {
        btSubmit.setEnabled(true);
        ToastUtils.popUpToast("提交成功");
        Intent i=new Intent(ReservationInfoSubmit.this,ReservationSuccessActivity.class);
        startActivity(i);

        // Closing waits one second on a background thread, after the success screen has been
        // started. That screen then stays on top when this dialog and the screen returned by
        // ReservationInfoActivity.get() both finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    ReservationInfoSubmit.this.finish();
                    ReservationInfoActivity.get().finish();

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btCancel:
                ReservationInfoSubmit.this.finish();
                break;
            case R.id.btSubmit:
                // Stays disabled until the presenter reports success or failure, so repeated taps
                // cannot send duplicate submissions.
                btSubmit.setEnabled(false);
                String outpatienTime=bean.getOutpatienTime();
                // The outpatient time must split on single spaces into at least three parts: the
                // first is the date and the third is the half-day label.
                String[] s=outpatienTime.split(" ");
                // Strips the year, month and day characters, leaving only the date's digits joined
                // together.
                String time=s[0].replace("年","").replace("月","").replace("日","");
                String type="1";
                // Morning ("上午") maps to type 1, and any other label maps to type 2.
                if (s[2].equals("上午")){
                    type="1";
                }else{
                    type="2";
                }
                mPresenter.onSubmit(bean.getCertNo(),bean.getDoctorId(),bean.getDoctorScheduleId(),bean.getMobile(),bean.getName(),time,type);
                break;
        }
    }
}
