/*
 * Shows and changes the vaccination reminder switch for the user and account ids stored in
 * PrefUtilsData, always under the key "vaccin". On load, the presenter fetches the current state,
 * and gsonSuccess checks the toggle when the value is "1". A tap sends the new state through
 * changeSwitchState. showSwitchSuc then sets the toggle from the server's reply, while
 * showSwitchFail flips it back to undo the tap.
 */
package com.talvatia.app.activity.friendchat;

import android.view.View;
import android.widget.ToggleButton;

import com.talvatia.app.R;
import com.talvatia.app.bean.homepage.DynamicManagementBean;
import com.talvatia.app.presenter.friendchat.ReminderConstract;
import com.talvatia.app.presenter.friendchat.ReminderPresenter;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.base.BaseActivity;

/**
 * 疫苗提醒的开关
 */
public class VaccineReminderActivity extends BaseActivity<ReminderPresenter> implements View.OnClickListener, ReminderConstract.View {
    private ToggleButton vReminderButton;

    @Override
    public int setLayoutResource() {
        return R.layout.activity_vaccine_reminder;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("提醒");
        vReminderButton = (ToggleButton) bindView(R.id.toggle_button);
        vReminderButton.setOnClickListener(this);
    }

    @Override
    protected void onLoadData2Remote() {
        showLoading();
        mPresenter.getSwitchState(PrefUtilsData.getUserId(), PrefUtilsData.getEaId(), "vaccin");
    }

    @Override
    protected ReminderPresenter onInitLogicImpl() {
        return new ReminderPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toggle_button:
                // ToggleButton flips its state before calling the click listener, so isChecked is
                // the state the user just chose. Checked sends "0" as the last argument and
                // unchecked sends "1".
                if (vReminderButton.isChecked()) {
                    showLoading();
                    mPresenter.changeSwitchState(PrefUtilsData.getUserId(), PrefUtilsData.getEaId(), "vaccin", "0", "", "0");
                } else {
                    showLoading();
                    mPresenter.changeSwitchState(PrefUtilsData.getUserId(), PrefUtilsData.getEaId(), "vaccin", "0", "", "1");
                }
                break;
        }
    }

    @Override
    public void showErrMsg(String msg) {

    }

    @Override
    public void gsonSuccess(DynamicManagementBean bean) {
        hideLoading();
        String vaccine = bean.getVaccin();
        // A missing or empty value leaves the toggle in its layout default.
        if (!StringUtils.isEmpty(vaccine)) {
            if ("1".equals(vaccine)) {
                vReminderButton.setChecked(true);
            } else {
                vReminderButton.setChecked(false);
            }
        }
    }

    @Override
    public void showFirstNoData() {

    }

    @Override
    public void showSwitchSuc(String strMsg) {
        hideLoading();
        // Reads the reply with the same coding as the change request: "1" means unchecked and any
        // other value means checked. This is the reverse of the coding gsonSuccess uses.
        if ("1".equals(strMsg)) {
            vReminderButton.setChecked(false);
        } else {
            vReminderButton.setChecked(true);
        }
    }

    @Override
    public void showSwitchFail() {
        hideLoading();
        // Flips the toggle back, undoing the state change the tap caused before the request was
        // sent.
        vReminderButton.setChecked(!vReminderButton.isChecked());
    }

    @Override
    public void addVaccineSuc() {

    }

    @Override
    public void deleteVaccineSuc() {

    }

    @Override
    public void noNetWork() {

    }

    @Override
    public void notNetwork() {

    }
}
