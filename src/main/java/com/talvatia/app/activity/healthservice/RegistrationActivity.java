/*
 * Department screen that switches between an expert list and a date view, two fragments sharing
 * one container, and titles itself with department names from a TransFormDataBean. It is opened
 * for a result with request code 10000. When a result arrives with that request code, result code
 * 10004 and data attached, it copies the chosen appointment details into a RESULT_OK result for
 * its own caller and closes. The bean comes from the static mDataBean or, failing that, from the
 * Intent.
 */
package com.talvatia.app.activity.healthservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.registration.TransFormDataBean;
import com.talvatia.app.fragment.registration.ExpertDateFragment;
import com.talvatia.app.fragment.registration.ExpertListFragment;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

/**
 *  医生分类界面
 */
public class RegistrationActivity extends BaseActivity implements View.OnClickListener {

    private ExpertListFragment expertFragment;
    private ExpertDateFragment dateFragment;
    private FragmentManager fm;
    private String name = "";
    private TextView  textDate, textDoctor, textTitle;
    /**
     * Static so jumpTo can hand the bean over; it also goes in the Intent, from which getDataBean
     * takes it back when the screen is recreated after the process was killed. It stays set after
     * this screen closes, and a new jumpTo replaces it for any instance still open.
     */
    public static TransFormDataBean mDataBean;

    /**
     * context must be an Activity, because it is cast for startActivityForResult and any other
     * context throws ClassCastException. The bean is also stored under "dataBean", where
     * getDataBean reads it back with getSerializableExtra.
     */
    public static void jumpTo(Context context, TransFormDataBean dataBean) {
        mDataBean = dataBean;
        Intent intent = new Intent(context, RegistrationActivity.class);
        intent.putExtra("dataBean", dataBean);
        ((Activity) context).startActivityForResult(intent, 10000);
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onInitView() {
        fm = getSupportFragmentManager();
        textTitle = setDefaultTitle().setLeftTitle("选择科室");
        // Fragments are looked up by the class-name tag that showHideFragment adds them with, so
        // after recreation the already attached instances are reused instead of new copies being
        // added.
        expertFragment = (ExpertListFragment) fm.findFragmentByTag(ExpertListFragment.class.getName());
        dateFragment = (ExpertDateFragment) fm.findFragmentByTag(ExpertDateFragment.class.getName());
        if (expertFragment == null) {
            expertFragment = new ExpertListFragment();
        }
        if (dateFragment == null) {
            dateFragment = new ExpertDateFragment();
        }
        textDate = (TextView) findViewById(R.id.doctor_main_date);
        textDoctor = (TextView) findViewById(R.id.doctor_main_expert);
        textDate.setOnClickListener(this);
        textDoctor.setOnClickListener(this);
        showHideFragment(expertFragment);
    }

    @Override
    protected void onLoadData2Remote() {
        //设置title的名字
        String firClassId = getDataBean().getFirstDepartMentName();
        String secClassId = getDataBean().getSecondDepartMentName();
        // Title rule: two names give "first-second", so "A" and "B" become "A-B"; a single
        // non-empty name shows just that name, and with neither the title is cleared.
        if (!StringUtils.isEmpty(firClassId)&&!StringUtils.isEmpty(secClassId)){
            textTitle.setText(firClassId+"-"+secClassId);
        }else if(!StringUtils.isEmpty(firClassId)){
            textTitle.setText(firClassId);
        }else if(!StringUtils.isEmpty(secClassId)){
            textTitle.setText(secClassId);
        }else {
            textTitle.setText("");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.doctor_main_date://选择时间
                // The tapped tab gets white text and its selected background, the other tab gets
                // green text and its normal background, and then the matching fragment is shown.
                textDate.setTextColor(getResources().getColor(R.color.white));
                textDoctor.setTextColor(getResources().getColor(R.color.green_background));
                textDate.setBackgroundResource(R.drawable.shap_doctor_main_right_select);
                textDoctor.setBackgroundResource(R.drawable.shap_doctor_main_left_nomarl);
                showHideFragment(dateFragment);
                break;
            case R.id.doctor_main_expert://选择医生
                textDate.setTextColor(getResources().getColor(R.color.green_background));
                textDoctor.setTextColor(getResources().getColor(R.color.white));
                textDate.setBackgroundResource(R.drawable.shap_doctor_main_right_nomarl);
                textDoctor.setBackgroundResource(R.drawable.shap_doctor_main_left_select);
                showHideFragment(expertFragment);
                break;

        }
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_registration;
    }

    /**
     * Adds ft under its class-name tag if it isn't added yet, hides whichever of the two fragments
     * is visible, then shows ft, all in one transaction. If ft was the visible one it is hidden
     * and shown again, so it ends up visible. commitAllowingStateLoss doesn't throw after state is
     * saved, but the change may then be lost on restore.
     */
    private void showHideFragment(Fragment ft) {
        FragmentTransaction ftt = fm.beginTransaction();
        try {
            if (!ft.isAdded()) {
                ftt.add(R.id.doctor_main_fram, ft, ft.getClass().getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (expertFragment != null && expertFragment.isAdded() && !expertFragment.isHidden()) {
            ftt.hide(expertFragment);
        }
        if (dateFragment != null && dateFragment.isAdded() && !dateFragment.isHidden()) {
            ftt.hide(dateFragment);
        }
        ftt.show(ft);
        ftt.commitAllowingStateLoss();
    }

    public TransFormDataBean getDataBean() {
        // Uses the static bean when it is set; otherwise it reads the bean from the Intent and
        // caches it back into the static field. If neither has it, the result is null.
        if (mDataBean == null) {
            mDataBean = (TransFormDataBean) getIntent().getSerializableExtra("dataBean");
        }
        return mDataBean;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other pair of codes, or null data, leaves this screen open. Each extra is copied
        // under the same key, and an absent one is passed on as null.
        if (requestCode == 10000 && resultCode == 10004) {
            if (data != null) {
                Intent intent = new Intent();
                intent.putExtra("registerDate",data.getStringExtra("registerDate"));
                intent.putExtra("unitType",data.getStringExtra("unitType"));
                intent.putExtra("doctorScheduleId",data.getStringExtra("doctorScheduleId"));
                intent.putExtra("dayOfWeek",data.getStringExtra("dayOfWeek"));
                intent.putExtra("department",data.getStringExtra("department"));
                intent.putExtra("docId",data.getStringExtra("docId"));
                intent.putExtra("docName",data.getStringExtra("docName"));
                intent.putExtra("selectedList",data.getSerializableExtra("selectedList"));
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    }
}
