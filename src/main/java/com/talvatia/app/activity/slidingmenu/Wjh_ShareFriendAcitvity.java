/*
 * Shows an invite screen with four tappable rows that share an invitation by SMS, WeChat, QQ or
 * Weibo. When data loading starts, the WeChat API is created and registered, the link is built
 * from the current user id, and the invitation text and sender name are fixed. The click listeners
 * are then attached and the QQ instance is created. onClick reads those fields, so the rows depend
 * on that setup having run. QQ results come back through onActivityResult and are handed to the
 * shared QQ listener.
 */
package com.talvatia.app.activity.slidingmenu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.talvatia.app.R;
import com.talvatia.app.activity.WBShareCallBackActivity;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.HTTPUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.api.ApiConstants;
import com.talvatia.app.utils.threeUtils.QQShareListener;
import com.talvatia.app.utils.threeUtils.WXShareUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

import java.text.MessageFormat;

/**
 * 邀请好友界面
 */

public class Wjh_ShareFriendAcitvity extends BaseActivity implements View.OnClickListener {
    public  static final String appID = "YOUR_WECHAT_APP_ID";
    public  static final String appStore =  "YOUR_WECHAT_APP_SECRET";


    private IWXAPI api;
    private Tencent mTencent;

    private String url = "";
    private String message = "";
    private String username ="";


    @Override
    protected void onInitView() {
        setDefaultTitle("邀请");
    }

    @Override
    protected void onLoadData2Remote() {
        api = WXAPIFactory.createWXAPI(this, appID, true);
        //将app的appID通过程序注册到微信
        api.registerApp(appID);
        // The current user id fills the placeholder in the share URL pattern, so each invite link
        // carries the sender's id.
        url = MessageFormat.format(HTTPUtils.SHARE_UPLOAD_URL, PrefUtilsData.getUserId());
        message = "邀请您和他一起行动，玩转健康！与好友互动，玩出健康新高度！有现金红包领取哦~~";
        // Falls back to the account user name when no display name is stored. The WeChat, QQ and
        // Weibo texts are prefixed with this value.
        if (PrefUtilsData.getName().equals("")){
            username = PrefUtilsData.getUserName();
        }else{
            username = PrefUtilsData.getName();
        }
        initView();
        // Must run before any QQ row tap, since the QQ branch of onClick calls mTencent directly.
        initThreeInfo();

    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_sharefriend;
    }


    /**
     * 初始化第三方
     */
    private void initThreeInfo() {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
    }

    private void initView() {
        // This local named message hides the invitation-text field only inside this method;
        // onClick still reads the field.
        RelativeLayout message = (RelativeLayout) findViewById(R.id.sharefriend_message);
        RelativeLayout wx = (RelativeLayout) findViewById(R.id.sharefriend_wx);
        RelativeLayout qq = (RelativeLayout) findViewById(R.id.sharefriend_qq);
        RelativeLayout sina = (RelativeLayout) findViewById(R.id.sharefriend_sina);
        //设置监听器
        message.setOnClickListener(this);
        wx.setOnClickListener(this);
        qq.setOnClickListener(this);
        sina.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sharefriend_message:
               Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                // The SMS body is the stored display name, the invitation text and the link joined
                // with no separator. No recipient is set, because the smsto URI has no number.
                intent.putExtra("sms_body", PrefUtilsData.getName()+message+url);
                startActivity(intent);
                break;
            case R.id.sharefriend_wx:
                // The shared flag is set to false before the WeChat and QQ shares; the Weibo
                // branch leaves it unchanged.
                ApiConstants.shareState = false;
                WXShareUtils.getInstance().toShare(this, 0, url, AppUtils.initImagePath(), username+message, "中国健康云");
                break;
            case R.id.sharefriend_qq:
                ApiConstants.shareState = false;
                Bundle params = QQShareListener.getInstance().
                        shareCode(true, url, username+message, "中国健康云", AppUtils.initImagePath());
                //分享到QQ
                mTencent.shareToQQ(this, params, QQShareListener.getInstance());
                break;
            case R.id.sharefriend_sina:
                // Weibo sharing is delegated to WBShareCallBackActivity with an empty first string
                // and the name plus invitation text.
                WBShareCallBackActivity.jump(Wjh_ShareFriendAcitvity.this, "", username+message, false);
                break;
        }
    }


    /**
     * Every result is first passed to the Tencent SDK with the shared QQ listener. For the two QQ
     * request codes with RESULT_OK, the data is also given to handleResultData, so the listener
     * can be reached by both calls.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //集成QQ分享
        Tencent.onActivityResultData(requestCode, resultCode, data, QQShareListener.getInstance());
        // QQ / QZone share request codes
        if (requestCode == 10103 || requestCode == 10104) {
            if (resultCode == RESULT_OK) {
                Tencent.handleResultData(data, QQShareListener.getInstance());
            }
        }
    }
}
