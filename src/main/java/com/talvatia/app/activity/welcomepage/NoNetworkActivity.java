/*
 * Shows a no-network page with two tappable areas. One opens the system settings screen. The other
 * checks connectivity again: if the device is online, it returns result code 11 to the caller and
 * closes; if not, it shows a toast. Both views are looked up and given this activity as their
 * click listener after super.onCreate.
 */
package com.talvatia.app.activity.welcomepage;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.talvatia.app.R;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

public class NoNetworkActivity extends BaseActivity implements  View.OnClickListener {
    protected Button vAction;
    private RelativeLayout rlSetNetWork;

    @Override
    public int setLayoutResource() {
        return R.layout.inflate_default_no_net_page;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the custom enter animation pair when this screen opens over the previous one.
        overridePendingTransition(R.anim.enter_in_up, R.anim.enter_in_down);// 出入
        this.rlSetNetWork = (RelativeLayout) this.findViewById(R.id.rl_set_network);
        this.vAction = (Button) this.findViewById(R.id.cll_comp_action);
        rlSetNetWork.setOnClickListener(this);
        vAction.setOnClickListener(this);
    }



    @Override
    protected void onInitView() {

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_set_network:
                Intent intent;
                // Above SDK 10 the general settings screen is opened by its action. Older versions
                // address the wireless settings activity directly by package and class name.
                if (Build.VERSION.SDK_INT > 10) {
                    intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                } else {
                    intent = new Intent();
                    intent.setClassName("com.android.settings",
                            "com.android.settings.WirelessSettings");
                }
                startActivity(intent);
                break;
            case R.id.cll_comp_action:
                if(NetUtils.isNetworkconnected(this)){
                    // Code 11 lets the launching activity see in onActivityResult that the network
                    // is back. Leaving through the back key gives no such code.
                    setResult(11);
                    finish();
                }else{
                    ToastUtils.popUpToast("请您检查网络设置");
                }
                break;
        }

    }



    @Override
    public void finish() {
        super.finish();

    }



    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        // No presenter is supplied for this page.
        return null;
    }
}
