/*
 * Runs the lucky-draw request. It shows a loading dialog and posts an empty body to service
 * "771026", and each callback branch dismisses the dialog. When the reply's state is "suc", it
 * calls the view's showInfoToJs and shows a success toast. Each of the four known err_heaScoBeans
 * codes maps to its own toast, and any other state shows nothing.
 */
package com.talvatia.app.presenter.healthsquare;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;

import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONObject;

/**
 *
 * 界面逻辑
 */

public class LuckyDrawPresenter extends BasePresenter<LuckyDrawConstract.View>  implements LuckyDrawConstract{

    private LuckyDrawConstract.View view;
    private Activity mActivity;
    public LuckyDrawPresenter(@NonNull LuckyDrawConstract.View view ,Activity mActivity) {
        attachView(view);
        this.view = view ;
        this.mActivity = mActivity;
    }

    //是否可以抽奖
    @Override
    public void isLuckyDraw() {

        // The dialog is final so the anonymous callback can reach it; each of the three callbacks
        // dismisses it first, so failures also clear it.
        final Dialog myDialog = DialogUtils.showRefreshDialog(mActivity);

        RestApi.getInstance().postElse("771026", "", new OnRequestResult() {
            @Override
            public void onSuccess(String result) {

                myDialog.dismiss();
                try {
                    // A non-JSON reply or one without "state" throws here and is only logged, so
                    // the user gets no message in that case.
                    JSONObject object = new JSONObject(result);
                    String state = object .getString("state");
                    if (state.equals("suc")){
                        view.showInfoToJs();
                        ToastUtils.popUpToast("成功" );
                    }else if (state.equals("err_heaScoBeans_001")){
                        ToastUtils.popUpToast("系统异常" );
                    }else if (state.equals("err_heaScoBeans_002")){
                        ToastUtils.popUpToast("不存在健康积分" );
                    }else if (state.equals("err_heaScoBeans_003")){
                        ToastUtils.popUpToast("健康豆不足" );
                    }else  if (state.equals("err_heaScoBeans_004")){
                        ToastUtils.popUpToast("抽奖失败" );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail() {
                myDialog.dismiss();
            }

            @Override
            public void netUnlink() {
                myDialog.dismiss();
            }
        });

    }
}
