/*
 * Shows the red-packet balance and lets the user move it out. Each onResume requests the balance
 * through UserCmd, with this class's handler receiving the reply. The handler parses the JSON
 * reply, stores totalMoney and displays it. The transfer-out button reads that stored totalMoney,
 * so it reflects the latest successful reply, or "0" before any reply has arrived.
 */
package com.talvatia.app.activity.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.redpacket.RedPacketDetailActivity;
import com.talvatia.app.net.UserCmd;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONObject;

/**
 * 红包余额
 */

public class BalanceActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private TextView text_blance;
    /**
     * The what code that tags the balance request; the handler matches it to recognise the reply.
     */
    private final int request_what=0;
    /**
     * Starts at "0", which blocks transfer-out until a reply with a larger balance arrives.
     */
    private String totalMoney="0";
    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected void onInitView() {
        setDefaultTitle("红包余额").addRightTextButton("红包明细", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(),RedPacketDetailActivity.class));
            }
        });
        context=this;
        initView();
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_balance2;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume refreshes the balance each time the screen comes back, for example
        // after returning from TrunOutActivity.
        getMyBalance();
    }

    private void initView(){
        TextView btn_Turnout=(TextView) findViewById(R.id.btn_Turnout);
        Button btn_into=(Button) findViewById(R.id.btn_into);
        text_blance=(TextView) findViewById(R.id.text_blance);
        btn_Turnout.setOnClickListener(this);
        btn_into.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_Turnout://转出
                // Transfer-out needs a balance of at least 10: "9.99" shows the toast, while "10"
                // or "12.50" opens TrunOutActivity with that amount.
                if (!TextUtils.isEmpty(totalMoney)&&Double.parseDouble(totalMoney)>=10){
                    Intent intent=new Intent(this,TrunOutActivity.class);
                    intent.putExtra("money",totalMoney);
                    startActivity(intent);
                }else{
                    ToastUtils.popUpToast("转出金额要大于10元");
                }
                break;
        }
    }

    private void getMyBalance(){
        if (NetUtils.isNetworkconnected(context)){
            UserCmd.INSTANCE.getMyBalance(PrefUtilsData.getUserId(),this,handler,request_what);
        }else{
            ToastUtils.popUpToast("网络异常");
            // Offline, only the display is reset to zero; totalMoney keeps its last value.
            text_blance.setText("¥0.00");
        }
    }

    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==request_what){
                try {
                    if (msg.obj!=null){
                        JSONObject jsonObject=new JSONObject(msg.obj.toString());
                        String state=jsonObject.getString("state");
                        // Replies whose state is not "suc" change nothing, and JSON errors are
                        // caught and printed.
                        if (TextUtils.equals(state,"suc")){
                            totalMoney=jsonObject.getString("totalMoney");
                            // A zero balance is normalised to two decimals so the display reads
                            // ¥0.00, as in the offline case; other values are shown exactly as
                            // received.
                            if (TextUtils.equals(totalMoney,"0")||TextUtils.equals(totalMoney,"0.0")){
                                totalMoney="0.00";
                            }
                            text_blance.setText("¥"+totalMoney);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    };
}
