/*
 * Titled screen that hosts RegistionExpertListFragment and, when a screen started from here
 * returns result code 2, passes its userId back to the caller as 10005.
 */
package com.talvatia.app.activity.healthdoctorteam;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talvatia.app.R;
import com.talvatia.app.fragment.registration.RegistionExpertListFragment;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

public class SelectRegistionActivity extends BaseActivity {
    private Fragment fragment;

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_action_exchange4;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("选择专家");
    }

    @Override
    protected void onLoadData2Remote() {
         // Adds the fragment only when the container holds none, such as one restored after
         // recreation.
         fragment = getSupportFragmentManager().findFragmentById(R.id.fl_action_exchang);
         // Skipping the add when the container already holds a fragment, such as one restored
         // after recreation, avoids stacking a second copy.
         if (fragment != null) return;
         fragment = new RegistionExpertListFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_action_exchang, fragment).commit();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves this screen open.
        if (resultCode == 2) {
            Intent intent = new Intent();
            intent.putExtra("userId", data.getExtras().getString("userId"));
            setResult(10005, intent);
            finish();
        }
    }
}
