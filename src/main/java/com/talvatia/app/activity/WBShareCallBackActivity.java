/*
 * Short-lived activity that opens the system share chooser with text taken from its extras and
 * closes once the chooser returns. jump fills the extras, onInitView starts the chooser under
 * REQUEST_SHARE, and onActivityResult shows a toast for the outcome, optionally asks the presenter
 * for getInfo, then finishes.
 */
package com.talvatia.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talvatia.app.R;
import com.talvatia.app.presenter.WBShareCallBackConstract;
import com.talvatia.app.presenter.WBShareCallBackPresenter;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

/**
 * 微博分享：把文字交给分享页，分享成功后按需调用分享接口（111152）
 */
public class WBShareCallBackActivity extends BaseActivity<WBShareCallBackPresenter> implements WBShareCallBackConstract.View {

    /**
     * Request code matched in onActivityResult; results for any other code are ignored.
     */
    private static final int REQUEST_SHARE = 1;

    public static void jump(Context context, String imagePath, String text, boolean getInfo) {
        Intent intent = new Intent(context, WBShareCallBackActivity.class);
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("text", text);
        intent.putExtra("getInfo", getInfo);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_wbshare_callback;
    }

    @Override
    protected WBShareCallBackPresenter onInitLogicImpl() {
        return new WBShareCallBackPresenter();
    }

    @Override
    protected void onInitView() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("text"));
        // Runs as soon as the view is set up, so only this activity's layout shows behind the
        // chooser.
        startActivityForResult(Intent.createChooser(send, getString(R.string.share_to_weibo)), REQUEST_SHARE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SHARE) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            // getInfo runs only for a RESULT_OK result and only when the caller passed getInfo
            // true.
            if (getIntent().getBooleanExtra("getInfo", false)) {
                mPresenter.getInfo();
            }
            ToastUtils.popUpToast(getString(R.string.share_completed));
        } else {
            ToastUtils.popUpToast(getString(R.string.share_canceled));
        }
        // Finishing on either outcome keeps this activity off the back stack.
        finish();
    }
}
