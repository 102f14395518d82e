/*
 * Shows the sign-up details form for an event, using ActionSignUpPresenter to build and fill it.
 * It takes the event details passed in the intent, or else fetches them by the "actionId" extra
 * and resumes in onSuccessForGetActionDetailsById. Both paths hide the body-info label when the
 * event does not need height and weight, then build the form. Save and returning screen results go
 * to the presenter along with the same details bean.
 */
package com.talvatia.app.activity.homesquare;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.square.ActionDetailsBean;
import com.talvatia.app.presenter.square.activity.ActionSignUpConstract;
import com.talvatia.app.presenter.square.activity.ActionSignUpPresenter;
import com.talvatia.basic.base.BaseActivity;

public class SignUpActivity extends BaseActivity<ActionSignUpPresenter> implements View.OnClickListener, ActionSignUpConstract.View {


    private LinearLayout mLlSignupInfo;
    private LinearLayout mLlBodyInfo;
    private Button mBtSave;
    private ActionDetailsBean detailsBean;
    private TextView tv_body_info;

    @Override
    public int setLayoutResource() {
        return R.layout.activity_sign_up;
    }

    @Override
    protected ActionSignUpPresenter onInitLogicImpl() {
        return new ActionSignUpPresenter(this,this);
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("报名身份资料");
        mLlSignupInfo = bindView(R.id.ll_signup_info);
        mLlBodyInfo = bindView(R.id.ll_body_info);
        mBtSave = bindView(R.id.bt_save);
        tv_body_info = bindView(R.id.tv_body_info);
    }

    @Override
    protected void setListener() {
        mBtSave.setOnClickListener(this);
    }

    /**
     * 优先使用传入的活动详情，没有时按 actionId 请求
     */
    @Override
    protected void onLoadData2Remote() {
        Intent intent = getIntent();
        String actionId = intent.getStringExtra("actionId");
        detailsBean = (ActionDetailsBean) intent.getSerializableExtra("actionDetailsBean");
        if(detailsBean != null){
            // A HeightAndWeightNeed value of 0 means the event does not ask for body measurements,
            // so only the body-info label is hidden here.
            if(detailsBean.getHeightAndWeightNeed() == 0){
                tv_body_info.setVisibility(View.GONE);
            }
            createAndInitDataForView(detailsBean);
        }else{
            // Until this request succeeds, detailsBean stays null and the form is not built.
            mPresenter.getActionDetailsById(actionId);
        }
    }

    @Override
    public void onSuccessForGetActionDetailsById(ActionDetailsBean detailsBean) {
        this.detailsBean = detailsBean;
        if(this.detailsBean.getHeightAndWeightNeed() == 0){
            tv_body_info.setVisibility(View.GONE);
        }
        createAndInitDataForView(this.detailsBean);
    }

    private void createAndInitDataForView(ActionDetailsBean detailsBean) {
        // The presenter must create the input views inside the two containers before
        // initDataForView fills them.
        mPresenter.createView(mLlSignupInfo,mLlBodyInfo,detailsBean);
        mPresenter.initDataForView();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.bt_save:
                // The bean is passed as it stands, so it is null if the details fetch never
                // succeeded.
                mPresenter.saveActionSignUp(detailsBean);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no data intent, such as a cancelled edit, are not passed to the presenter.
        if(data == null) return;
        mPresenter.onActivityResult(requestCode,resultCode,data);
    }

}
