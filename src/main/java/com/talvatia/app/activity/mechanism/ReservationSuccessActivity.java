/*
 * Confirms a successful reservation and offers a button that opens the registration records. Both
 * the title back action and the system back key go to the service list before closing.
 */
package com.talvatia.app.activity.mechanism;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.talvatia.app.R;
import com.talvatia.app.activity.homesquare.ServiceListActivity;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

public class ReservationSuccessActivity extends BaseActivity implements View.OnClickListener{

    private Button btCheck;

    @Override
    protected void onInitView() {
        setDefaultTitle("预约信息", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReservationSuccessActivity.this.startActivity(new Intent(ReservationSuccessActivity.this, ServiceListActivity.class));
                ReservationSuccessActivity.this.finish();
            }
        });
        btCheck=(Button) findViewById(R.id.btCheck);
        btCheck.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen; the service list is then started, so back
        // always leads there.
        super.onBackPressed();
        startActivity(new Intent(ReservationSuccessActivity.this,ServiceListActivity.class));
        ReservationSuccessActivity.this.finish();
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        // No presenter is created; this screen makes no requests.
        return null;
    }

    @Override
    public int setLayoutResource() {
        return R.layout.reservation_suc_activity;
    }



    @Override
    public void onClick(View v) {
        // Only btCheck is registered with this listener, so any click here opens the registration
        // records.
        Intent i=new Intent(ReservationSuccessActivity.this, RegistrationRecordActivity.class);
        startActivity(i);
    }
}
