/*
 * Shows the billing-details screen: it sets the title and binds the list view to a CommondAdapter
 * built with this activity, using no presenter and no remote load.
 */
package com.talvatia.app.activity.homepage;

import com.talvatia.app.R;
import com.talvatia.app.adapter.shop.CommondAdapter;
import com.talvatia.app.view.xlistview.XListView;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

/**
 * 账单明细
 */

public class BillingDetailsActivity extends BaseActivity{
    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected void onInitView() {
        setDefaultTitle("账单明细");
        XListView lv_billingdetails=(XListView) bindView(R.id.lv_billingdetails);
        lv_billingdetails.setAdapter(new CommondAdapter(this));
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_billing_details;
    }
}
