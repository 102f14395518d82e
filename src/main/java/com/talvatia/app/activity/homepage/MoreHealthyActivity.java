/*
 * Hosts the health-apps fragment in this screen's container.
 */
package com.talvatia.app.activity.homepage;

import com.talvatia.app.R;
import com.talvatia.app.fragment.homepage.Tab_ManageAppFragment;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

public class MoreHealthyActivity extends BaseActivity {


    @Override
    protected void onInitView() {

    }

    @Override
    protected void onLoadData2Remote() {

        // Added on every call to onLoadData2Remote, with no check for a fragment already in
        // more_healthy_fl.
        Tab_ManageAppFragment tabManageAppFragment = new Tab_ManageAppFragment();

        getSupportFragmentManager().beginTransaction().add(R.id.more_healthy_fl,tabManageAppFragment).commit();

    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }


    @Override
    public int setLayoutResource() {
        return R.layout.activity_more_healthy;
    }
}
