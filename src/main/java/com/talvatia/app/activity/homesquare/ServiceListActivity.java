/*
 * Hosts a Tab_SeverFragment in the fl_action_exchang container and reuses one the system has
 * restored instead of adding a second. When the activity is launched again with a "type" extra
 * that is 0 or missing, it calls the fragment's jumpServerListFragment.
 */
package com.talvatia.app.activity.homesquare;

import android.content.Intent;
import android.view.View;

import com.talvatia.app.R;
import com.talvatia.app.fragment.homepage.Tab_SeverFragment;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.log.MLog;

public class ServiceListActivity extends BaseActivity<BasePresenter> implements View.OnClickListener{

    private Tab_SeverFragment fragment;

    @Override
    public int setLayoutResource() {
        return R.layout.activity_action_exchange1;
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onInitView() {
    }

    @Override
    protected void onLoadData2Remote() {
        // The fragment is added into fl_action_exchang only when no restored instance is already there.
        android.support.v4.app.Fragment existing = getSupportFragmentManager().findFragmentById(R.id.fl_action_exchang);
        if (existing instanceof Tab_SeverFragment) {
            // Keeping the restored fragment in the field lets onNewIntent reach it without adding
            // a second one.
            fragment = (Tab_SeverFragment) existing;
            return;
        }
        fragment = new Tab_SeverFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_action_exchang, fragment).commit();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MLog.w("qjq","onNewIntent()");
        // A missing "type" extra reads as 0, so a plain relaunch also triggers the jump; before
        // the fragment is set, nothing happens.
        if(fragment != null && intent.getIntExtra("type", 0) == 0){
            fragment.jumpServerListFragment();
        }
    }
}
