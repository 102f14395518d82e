/*
 * Shows a red-packet progress dialog that, once built, starts a loading animation and posts the
 * current user id and package id as request 771025. The response picks one of two panels: a
 * waiting message, or a panel with the remaining health contribution, the user's score and the
 * amount. Tapping the open area closes the dialog and opens HealthScoreActivity with the
 * intentTime given to Builder, and the close icon only dismisses. Request failures show a toast
 * and leave the dialog open.
 */
package com.talvatia.app.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.activity.healthriskfactor.HealthScoreActivity;
import com.talvatia.app.bean.RedPackageValue;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ZjlGrabAlertTwoDialog implements View.OnClickListener {
    private boolean mIsOwn;
    private Dialog mDialog;
    private Context context;
    private ImageView fl_open;
    private String redPackageId;
    private Intent mIntent;
    private ImageView mRedBaoLoadView, mRedBaoAvatarView;
    private TextView username, tv_qianming_view;
    private TextView heaScoValue, contribution, money_heaScoAmount, tv_show_wait;
    private LinearLayout ll_ishow_grab;
    /**
     * This is forwarded as the "intentTime" extra to HealthScoreActivity; Builder sets it together
     * with the package id.
     */
    private String intentTime;

    public ZjlGrabAlertTwoDialog(Builder builder) {
        this.context = builder.mContext;
        this.redPackageId = builder.redPackageId;
        this.intentTime = builder.intentTime;
        this.mIsOwn = builder.isOwn;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_grab_alert_two_dialog, null);
        view.findViewById(R.id.iv_grab_close).setOnClickListener(this);
        username = (TextView) view.findViewById(R.id.tv_user_name);

        contribution = (TextView) view.findViewById(R.id.contribution);
        heaScoValue = (TextView) view.findViewById(R.id.heaScoValue);
        money_heaScoAmount = (TextView) view.findViewById(R.id.money_heaScoAmount);
        tv_qianming_view = (TextView) view.findViewById(R.id.tv_qianming_view);
        mRedBaoLoadView = (ImageView) view.findViewById(R.id.iv_redbao_open);
        mRedBaoAvatarView = (ImageView) view.findViewById(R.id.iv_redbao_avatar);
        // This points at the same iv_redbao_open view as mRedBaoLoadView, so the background set in
        // updateUI sits behind the animation, while the click listener below goes on the separate
        // fl_open view.
        fl_open = (ImageView) view.findViewById(R.id.iv_redbao_open);
        ll_ishow_grab = (LinearLayout) view.findViewById(R.id.ll_ishow_grab);
        tv_show_wait = (TextView) view.findViewById(R.id.tv_show_wait);
        view.findViewById(R.id.fl_open).setOnClickListener(this);

        mDialog = new Dialog(context, R.style.MyDialogStyleBottom);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before updateUI sends the request, so the response handlers always
        // work on views that are already bound and visible.
        mDialog.show();

        updateUI();
    }

    private void updateUI() {
        fl_open.setBackgroundResource(mIsOwn ? R.drawable.icon_grab_take : R.drawable.icon_grab_open);
        // This placeholder text stays until the user closes the dialog, because no response branch
        // changes it.
        tv_qianming_view.setText("红包还未生成呢");
        ((AnimationDrawable) mRedBaoLoadView.getDrawable()).start();
        JSONObject object = new JSONObject();
        try {
            object.put("userId", PrefUtilsData.getUserId());
            object.put("redPackageId", redPackageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("771025", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String jsonStr) {
                // An empty body falls to the waiting panel, the same as a non-"suc" state.
                if (!TextUtils.isEmpty(jsonStr)) {
                    try {
                        RedPackageValue redPackageValue = new Gson().fromJson(jsonStr, RedPackageValue.class);
                        if (redPackageValue.state.equals("suc")) {
                            // A rules value of "0" shows the waiting panel whatever the
                            // contribution figures are.
                            if (!TextUtils.isEmpty(redPackageValue.redPackageRules) && redPackageValue.redPackageRules.equals("0")) {
                                tv_show_wait.setVisibility(View.VISIBLE);
                                ll_ishow_grab.setVisibility(View.GONE);
                            } else {
                                // A distance of "0" or "-5" shows the waiting panel and returns,
                                // "30" falls through to the progress panel, and a non-numeric
                                // value such as "abc" throws NumberFormatException, which the
                                // catch below turns into the waiting panel.
                                if (!TextUtils.isEmpty(redPackageValue.DISTHeaSco) && Integer.parseInt(redPackageValue.DISTHeaSco) <= 0) {
                                    tv_show_wait.setVisibility(View.VISIBLE);
                                    ll_ishow_grab.setVisibility(View.GONE);
                                    return;
                                }
                                tv_show_wait.setVisibility(View.GONE);
                                ll_ishow_grab.setVisibility(View.VISIBLE);
                                // A missing distance is shown as needing 0 contribution points.
                                if (!TextUtils.isEmpty(redPackageValue.DISTHeaSco)) {
                                    contribution.setText("距离您领红包还需 " + redPackageValue.DISTHeaSco + " 点健康贡献");
                                } else {
                                    contribution.setText("距离您领红包还需0点健康贡献");
                                }
                                // A score of "0" shows as "0", and any other value is shown as
                                // received, for example "85".
                                if (!TextUtils.isEmpty(redPackageValue.heaScoValue) && redPackageValue.heaScoValue.equals("0")) {
                                    heaScoValue.setText("0");
                                } else {
                                    heaScoValue.setText("" + redPackageValue.heaScoValue);
                                }
                                // Zero is shown bare, while any other amount gets the currency
                                // suffix, so "12.5" becomes "12.5元".
                                if (!TextUtils.isEmpty(redPackageValue.heaScoAmount) && redPackageValue.heaScoAmount.equals("0")) {
                                    money_heaScoAmount.setText("0");
                                } else {
                                    money_heaScoAmount.setText((redPackageValue.heaScoAmount) + "元");
                                }
                            }

                        } else {
                            // Any state other than "suc" hides the progress panel behind the
                            // waiting message.
                            tv_show_wait.setVisibility(View.VISIBLE);
                            ll_ishow_grab.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // This also catches a null state or a body Gson cannot map, and falls back
                        // to the waiting panel.
                        e.printStackTrace();
                        tv_show_wait.setVisibility(View.VISIBLE);
                        ll_ishow_grab.setVisibility(View.GONE);
                    }
                } else {
                    tv_show_wait.setVisibility(View.VISIBLE);
                    ll_ishow_grab.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail() {
                // Unlike the grab dialog, this dialog is not dismissed on failure, so it stays
                // open with the animation running.
                ToastUtils.popUpToast(context.getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                ToastUtils.popUpToast(context.getResources().getString(R.string.no_data_net));
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_open:
                // The dialog is dismissed before the activity starts, so it does not remain above
                // the new screen.
                mDialog.dismiss();
                Intent intent = new Intent(context, HealthScoreActivity.class);
                intent.putExtra("intentTime", intentTime);
                context.startActivity(intent);
                break;
            case R.id.iv_grab_close:
                mDialog.dismiss();
                break;
        }
    }

    /**
     * Calling show() constructs the dialog, and construction both displays it and sends the
     * request.
     */
    public static class Builder {
        private Context mContext;
        private boolean isOwn = true;
        private String userId;
        private String redPackageId;
        private String intentTime;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder isOwn(boolean isOwn) {
            this.isOwn = isOwn;
            return this;
        }

        /**
         * The package id and the time are set together, because the request needs the id and the
         * open action forwards the time.
         */
        public Builder redPackageId(String redPackageId, String intentTime) {
            this.redPackageId = redPackageId;
            this.intentTime = intentTime;
            return this;
        }

        public ZjlGrabAlertTwoDialog show() {
            return new ZjlGrabAlertTwoDialog(this);
        }
    }

    public interface OnDialogClickListener {
        void onClick(Dialog dialog, int position);
    }

}
