/*
 * Lets the user switch each of eight home-feed dynamic categories on or off. On load it asks
 * DynamicManagementPresenter for all eight states using the comma-joined type keys, and
 * showDataSuc copies them into the toggles and the matching state strings. A toggle click sends
 * that category's key and its stored state to the presenter. The stored state is flipped with
 * getState only when showCheckSuc reports success, so the strings track what the server has
 * accepted.
 */
package com.talvatia.app.activity.homepage;

import android.view.View;
import android.widget.ToggleButton;

import com.talvatia.app.R;
import com.talvatia.app.adapter.homeSquare.DynamicManagetAdapter;
import com.talvatia.app.bean.homepage.DynamicManagementBean;
import com.talvatia.app.presenter.homepage.DynamicManagementConstract;
import com.talvatia.app.presenter.homepage.DynamicManagementPresenter;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

/**
 * 首页动态管理
 */

public class DynamicManagementActivity extends BaseActivity<DynamicManagementPresenter> implements
        DynamicManagementConstract.View, View.OnClickListener, DynamicManagetAdapter.Onclick {
    private String userId;
    private String eaId;
    private ToggleButton planCheck, prescriptionCheck, prizeCheck, redBagCheck, discountCheck, orderCheck, consultationCheck, healthBeanCheck;
    /**
     * All eight category keys in the comma-joined form that the presenter's getData takes; each
     * key also appears in onClick and showCheckSuc.
     */
    private String type = "healthPlan,presc,incentiveFund,redPack,coupon,serviceOrder,consult,healthBeans";
    /**
     * Stored state per category: "0" means off, and any other value is shown as on. Each starts as
     * "1" until showDataSuc overwrites it.
     */
    private String healthPlanString="1", prescString = "1", incentiveFundString = "1", redPackString = "1", couponString = "1",
            serviceOrderString = "1", consultString = "1", healthBeanString = "1";

    @Override
    protected void onInitView() {
        setDefaultTitle("首页动态管理");
        this.planCheck = (ToggleButton) bindView(R.id.dynamic_management_plan);
        this.prescriptionCheck = (ToggleButton) bindView(R.id.dynamic_management_prescription);
        this.prizeCheck = (ToggleButton) bindView(R.id.dynamic_management_prize);
        this.redBagCheck = (ToggleButton) bindView(R.id.dynamic_management_red_bag);
        this.discountCheck = (ToggleButton) bindView(R.id.dynamic_management_discount);
        this.orderCheck = (ToggleButton) bindView(R.id.dynamic_management_order);
        this.consultationCheck = (ToggleButton) bindView(R.id.dynamic_management_consultation);
        this.healthBeanCheck = (ToggleButton) bindView(R.id.dynamic_management_health);
        planCheck.setOnClickListener(this);
        prescriptionCheck.setOnClickListener(this);
        prizeCheck.setOnClickListener(this);
        redBagCheck.setOnClickListener(this);
        discountCheck.setOnClickListener(this);
        orderCheck.setOnClickListener(this);
        consultationCheck.setOnClickListener(this);
        healthBeanCheck.setOnClickListener(this);
    }

    @Override
    protected void onLoadData2Remote() {
        // userId and eaId are read here and reused by every later toggle request made in getData.
        userId = PrefUtilsData.getUserId();
        eaId = PrefUtilsData.getEaId();
        showLoading();
        mPresenter.getData(userId, eaId, type);
    }

    @Override
    protected DynamicManagementPresenter onInitLogicImpl() {
        return new DynamicManagementPresenter(this, this);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_dynamic_management;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dynamic_management_plan:
                getData("healthPlan", healthPlanString);
                break;
            case R.id.dynamic_management_prescription:
                getData("presc", prescString);
                break;
            case R.id.dynamic_management_prize:
                getData("incentiveFund", incentiveFundString);
                break;
            case R.id.dynamic_management_red_bag:
                getData("redPack", redPackString);
                break;
            case R.id.dynamic_management_discount:
                getData("coupon", couponString);
                break;
            case R.id.dynamic_management_order:
                getData("serviceOrder", serviceOrderString);
                break;
            case R.id.dynamic_management_consultation:
                getData("consult", consultString);
                break;
            case R.id.dynamic_management_health:
                getData("healthBeans", healthBeanString);
                break;
        }
    }

    /**
     * Sends the state held before the click, not the toggle's new checked value; for example, the
     * presenter's btn receives ("coupon", "1") when coupons were on.
     */
    private void getData(String type, String state) {
        showLoading();
        mPresenter.btn(userId, eaId, type, state);
    }

    @Override
    public void setOnSignClick(View v, int position, String message) {
        ToastUtils.popUpToast(message);
    }

    @Override
    public void showDataSuc(DynamicManagementBean bean) {
        // healthPlan is applied only when present, so its previous value is kept otherwise; the
        // other seven states are applied without a check.
        if(bean.getHealthPlan()!=null) {
            healthPlanString = bean.getHealthPlan();
            if (healthPlanString.equals("0")) planCheck.setChecked(false);
            else planCheck.setChecked(true);
        }
        prescString = bean.getPresc();
        if (prescString.equals("0")) prescriptionCheck.setChecked(false);
        else prescriptionCheck.setChecked(true);
        incentiveFundString = bean.getIncentiveFund();
        if (incentiveFundString.equals("0")) prizeCheck.setChecked(false);
        else prizeCheck.setChecked(true);
        redPackString = bean.getRedPack();
        if (redPackString.equals("0")) redBagCheck.setChecked(false);
        else redBagCheck.setChecked(true);
        couponString = bean.getCoupon();
        if (couponString.equals("0")) discountCheck.setChecked(false);
        else discountCheck.setChecked(true);
        serviceOrderString = bean.getServiceOrder();
        if (serviceOrderString.equals("0")) orderCheck.setChecked(false);
        else orderCheck.setChecked(true);
        consultString = bean.getConsult();
        if (consultString.equals("0")) consultationCheck.setChecked(false);
        else consultationCheck.setChecked(true);
        healthBeanString = bean.getHealthBeans();
        if (healthBeanString.equals("0")) healthBeanCheck.setChecked(false);
        else healthBeanCheck.setChecked(true);
        hideLoading();
    }

    @Override
    public void showCheckSuc(String type) {
        // type is the key that was sent in getData; an unknown key flips nothing but still hides
        // the loading view.
        switch (type) {
            case "healthPlan":
                healthPlanString = getState(healthPlanString);
                break;
            case "presc":
                prescString = getState(prescString);
                break;
            case "incentiveFund":
                incentiveFundString = getState(incentiveFundString);
                break;
            case "redPack":
                redPackString = getState(redPackString);
                break;
            case "coupon":
                couponString = getState(couponString);
                break;
            case "serviceOrder":
                serviceOrderString = getState(serviceOrderString);
                break;
            case "consult":
                consultString = getState(consultString);
                break;
            case "healthBeans":
                healthBeanString = getState(healthBeanString);
                break;
        }
        hideLoading();
    }

    @Override
    public void showCheckErr() {
        // On failure the stored state string is left as it was.
        hideLoading();
    }

    /**
     * Flips a state string: "1" becomes "0", and any other value, including "0", becomes "1".
     */
    public String getState(String state) {
        String value;
        if (state.equals("1")) value = "0";
        else value = "1";
        return value;
    }
}
