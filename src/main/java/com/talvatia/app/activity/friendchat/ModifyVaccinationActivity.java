/*
 * Shows and edits one vaccine record's two dates, the due date and the date given, and its
 * precautions text, for the user, vaccine and record IDs passed in the launching intent.
 * onLoadData2Remote asks the presenter for the record, and gsonSuccess fills the two date views
 * from the first returned row. Each date is picked in Whn_DatePickDialog and comes back through
 * onActivityResult. When a vaccine type is set, each pick is saved at once. Otherwise both dates
 * are saved together from the confirm button. The date TextViews act as the shared state: their
 * text is read back when seeding the picker and when saving.
 */
package com.talvatia.app.activity.friendchat;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.Whn_DatePickDialog;
import com.talvatia.app.bean.friendchat.ModifyVaccineBean;
import com.talvatia.app.presenter.friendchat.ModifyVaccinationsConstract;
import com.talvatia.app.presenter.friendchat.ModifyVaccinationsPresenter;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;
import com.talvatia.basic.view.titleView.BaseTitleView;

import java.util.List;

public class ModifyVaccinationActivity extends BaseActivity<ModifyVaccinationsPresenter> implements ModifyVaccinationsConstract.View, View.OnClickListener {

    /**
     * mVaccineType decides the screen's mode: empty shows the confirm button, "2" adds a delete
     * action and allows editing the due date, and any other non-empty value leaves the due date
     * read-only.
     */
    private String mVaccineType, mVaccineName; //疫苗的种类或疫苗的名称
    private TextView vShouldVaccDate; // 应接种日期
    private TextView vHaveVaccDate; // 已接种日期
    private RelativeLayout vShouldVaccDateLayout;
    private RelativeLayout vHaveVaccDateLayout;
    private TextView vSure; // 已接种状态(确定按钮)

    private TextView vVaccineBrief; // 接种简介(注意事项)
    private LinearLayout vLinVaccineBrief;
    private WebView vWebView;

    /**
     * Request codes tell onActivityResult which picker returned, so each result updates the
     * matching date view.
     */
    private int REQUEST = 21; // 应接种日期的返回值
    private int REQUEST_VACCINE = 22; // 已接种日期的返回值
    /**
     * mShouldDate and mIsDate keep the raw picker value before it is reformatted for display. mCld
     * is sent only with the auto-saves in onActivityResult.
     */
    private String mShouldDate, mIsDate, mCld; //应接种日期, 已接种日期
    private String mDicId, mUserId, mBirthDate; // 疫苗id/用户id/出生日期

    @Override
    protected void onInitView() {
        Intent intentGetData = getIntent();
        mVaccineType = intentGetData.getStringExtra("vaccine_type");
        mVaccineName = intentGetData.getStringExtra("vaccine_name");
        mDicId = intentGetData.getStringExtra("dicId");
        mCld = intentGetData.getStringExtra("cld");
        mUserId = intentGetData.getStringExtra("userId");
        mBirthDate = intentGetData.getStringExtra("birthDate");

        vShouldVaccDate = (TextView) bindView(R.id.tv_vaccibation_date); // 应接种日期
        vHaveVaccDate = (TextView) bindView(R.id.tv_vaccibation_date1); // 已接种日期
        vShouldVaccDateLayout = (RelativeLayout) bindView(R.id.re_vaccibation_date);
        vHaveVaccDateLayout = (RelativeLayout) bindView(R.id.re_vaccibation_date1);
        vVaccineBrief = (TextView) bindView(R.id.vVaccineIntro); // 接种简介
        vSure = (TextView) bindView(R.id.tv_sure); // 是否接种过，确定
        vLinVaccineBrief = (LinearLayout) bindView(R.id.lin_vaccine_brief); // 接种提示

        vShouldVaccDateLayout.setOnClickListener(this);
        vHaveVaccDateLayout.setOnClickListener(this);
        vSure.setOnClickListener(this);

        BaseTitleView baseTitleView = setDefaultTitle(mVaccineName);
        // The isEmpty check is redundant with the equals test but harmless, since "2".equals
        // handles null.
        if (!StringUtils.isEmpty(mVaccineType) && "2".equals(mVaccineType)) { // 如果是某个疫苗(可删除)
             baseTitleView.addRightTextButton("删除", new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // Only the dialog's confirm listener is supplied, so cancelling just closes
                     // the dialog without calling the presenter.
                     DialogUtils.showTipsSelectDialog(ModifyVaccinationActivity.this, "您确认移除此疫苗吗?", "取消", "确定", new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             mPresenter.deleteVaccine(mUserId, mDicId);
                         }
                     }, false);
                 }
             });
        }
        // The confirm button exists only for the untyped mode, because typed vaccines save each
        // date as soon as it is picked.
        if (!StringUtils.isEmpty(mVaccineType)) { // 是否显示状态(已接种/为接种)
            vSure.setVisibility(View.GONE);
        } else {
            vSure.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onLoadData2Remote() {
        showLoading();
        // The loading indicator is hidden in gsonSuccess or in addVaccineSuc.
        mPresenter.loadData(mUserId, mDicId, mCld);
    }

    @Override
    protected ModifyVaccinationsPresenter onInitLogicImpl() {
        return new ModifyVaccinationsPresenter(this, this);
    }

    @Override
    public void gsonSuccess(List<ModifyVaccineBean.RowsBean> gsonBean) {
        hideLoading();
        // Only the first row is used. Its dates are formatted with formatDateMMdd for display.
        ModifyVaccineBean.RowsBean rowsBean = gsonBean.get(0);

         String inoculation_time = rowsBean.getInoculation_time(); // 接种时间
         String istime = rowsBean.getIstime(); // 应接种时间
         String memo = rowsBean.getMemo(); //注意事项

        if (!StringUtils.isEmpty(istime)) { // 应接种日期
            vShouldVaccDate.setText(TimeUtils.formatDateMMdd(istime));
        } else {
            // Clearing to "" matters because onClick and onActivityResult treat an empty view as
            // "no date" when seeding the picker and building the save request.
            vShouldVaccDate.setText("");
        }

        if (!StringUtils.isEmpty(inoculation_time)) { // 接种日期
            vHaveVaccDate.setText(TimeUtils.formatDateMMdd(inoculation_time));
        } else {
            vHaveVaccDate.setText("");
        }

        if (!StringUtils.isEmpty(memo)) { // 注意事项
            vLinVaccineBrief.setVisibility(View.VISIBLE);
            // Html.fromHtml turns the memo markup into plain text, and then every space is removed
            // before it is shown.
            String htmlStr = String.valueOf(Html.fromHtml(memo));
            htmlStr = htmlStr.replace(" ","");
            vVaccineBrief.setText(htmlStr);
        } else {
            vLinVaccineBrief.setVisibility(View.GONE);
        }
    }

    /**
     * 添加接种信息成功
     * @param toastContent - toast内容
     *
     */
    @Override
    public void addVaccineSuc(String toastContent, String sucType) {
        hideLoading();
        // Only the confirm button's save (empty sucType) closes the screen; a typed vaccine's
        // auto-save after one date keeps it open so the other date can still be picked.
        ToastUtils.popUpToast(toastContent);
        if (StringUtils.isEmpty(sucType)) {
            finish();
        }
    }

    @Override
    public void deleteVaccineSuc() {
        ToastUtils.popUpToast("删除成功");
        finish();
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
    public void showErrMsg(String msg) {
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_modify_vaccination;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_vaccibation_date: // 应接种日期
                // For a non-empty type other than "2", the due date is fixed and this tap does
                // nothing.
                if (StringUtils.isEmpty(mVaccineType) || "2".equals(mVaccineType)) {
                    Intent intentToDate = new Intent(this, Whn_DatePickDialog.class);
                    // Both pickers get the birth date (via formatDateYYYY_MM) as "dateTime" and
                    // the currently shown date (via formatDateMMdd2) as "initDateTime". The
                    // due-date picker uses type 24 and the given-date picker uses type 23.
                    intentToDate.putExtra("dateTime", TimeUtils.formatDateYYYY_MM(mBirthDate));
                    intentToDate.putExtra("type", 24);
                    intentToDate.putExtra("initDateTime", TimeUtils.formatDateMMdd2(vShouldVaccDate.getText().toString()));

                    startActivityForResult(intentToDate, REQUEST);
                }
                break;

            case R.id.re_vaccibation_date1: // 已接种日期
                Intent intentToHaveDate = new Intent(this, Whn_DatePickDialog.class);
                intentToHaveDate.putExtra("dateTime", TimeUtils.formatDateYYYY_MM(mBirthDate));
                intentToHaveDate.putExtra("initDateTime", TimeUtils.formatDateMMdd2(vHaveVaccDate.getText().toString()));
                intentToHaveDate.putExtra("type",23);

                startActivityForResult(intentToHaveDate, REQUEST_VACCINE);
                break;

            case R.id.tv_sure:
                String vHaveStr = vHaveVaccDate.getText().toString(); // 已接种日期
                String vShouldStr = vShouldVaccDate.getText().toString(); // 应接种日期

                // At least one date is required. A missing one is sent as "" rather than being
                // formatted, so an empty view never reaches formatDateMMdd1.
                if (StringUtils.isEmpty(vHaveStr) && StringUtils.isEmpty(vShouldStr)) {
                    ToastUtils.popUpToast("接种日期和应种日期不能都为空");
                    return;
                }
                showLoading();
                if (!StringUtils.isEmpty(vHaveStr) && !StringUtils.isEmpty(vShouldStr)) {
                    // The fifth argument is "" here, while the typed auto-saves in
                    // onActivityResult pass mCld in that position.
                    mPresenter.addVaccine(mUserId, mDicId, TimeUtils.formatDateMMdd1(vHaveStr), TimeUtils.formatDateMMdd1(vShouldStr), "", mVaccineType);
                } else if (!StringUtils.isEmpty(vHaveStr)) {
                    mPresenter.addVaccine(mUserId, mDicId, TimeUtils.formatDateMMdd1(vHaveStr),"", "", mVaccineType);
                } else if(!StringUtils.isEmpty(vShouldStr)) {
                    mPresenter.addVaccine(mUserId, mDicId, "",TimeUtils.formatDateMMdd1(vShouldStr), "", mVaccineType);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any code other than RESULT_OK, or with null data, change nothing.
        if (requestCode == REQUEST && resultCode == RESULT_OK) {
            if (data != null) {
                mShouldDate = data.getStringExtra("value");
                // The picker's "value" is shown through formatDateYYYYMMDD25. For saving, that
                // displayed text is converted again with formatDateMMdd1, matching the path the
                // confirm button uses.
                vShouldVaccDate.setText(TimeUtils.formatDateYYYYMMDD25(mShouldDate));

                if (!StringUtils.isEmpty(mVaccineType)) {
                    // In typed mode, saving happens immediately and sends both dates, with the
                    // other one read from its TextView, so a date set earlier is not lost.
                    mPresenter.addVaccine(mUserId, mDicId, TimeUtils.formatDateMMdd1(vHaveVaccDate.getText().toString()), TimeUtils.formatDateMMdd1(TimeUtils.formatDateYYYYMMDD25(mShouldDate)), mCld, mVaccineType);

                }
            }
        } else if (requestCode == REQUEST_VACCINE && resultCode == RESULT_OK) {
            if (data != null) {
                mIsDate = data.getStringExtra("value");
                vHaveVaccDate.setText(TimeUtils.formatDateYYYYMMDD25(mIsDate));
                if (!StringUtils.isEmpty(mVaccineType)) {
                    // This mirrors the due-date branch with the roles swapped: the new value fills
                    // the first date argument and the due date is read back from its view.
                    mPresenter.addVaccine(mUserId, mDicId, TimeUtils.formatDateMMdd1(TimeUtils.formatDateYYYYMMDD25(mIsDate)), TimeUtils.formatDateMMdd1(vShouldVaccDate.getText().toString()), mCld, mVaccineType);

                }
            }
        }
    }

}
