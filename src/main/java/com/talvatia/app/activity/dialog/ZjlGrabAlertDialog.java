/*
 * Shows a modal red-packet grab dialog. The dialog is created through Builder, which gathers the
 * package id, sender name, avatar and isOwn flag, and the new instance inflates and shows itself
 * straight away. Tapping the open image swaps it for a loading animation and posts the current
 * user id and package id as request 771002, and every outcome dismisses the dialog. When the
 * response parses, a "suc" state opens the details activity with the returned amount and any other
 * state shows a toast. After that, the optional RefreshCallBack receives the state string.
 */
package com.talvatia.app.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.activity.lifetree.ZjlRedBaoDetailsActivity;
import com.talvatia.app.bean.square.RedPackageValue;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.Transform;
import com.talvatia.app.utils.api.ApiConstants;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.utils.log.MLog;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance owns one Dialog that is shown from the constructor, and nothing here reopens it
 * once it is dismissed.
 */
public class ZjlGrabAlertDialog implements View.OnClickListener {
    /**
     * Chosen through Builder, where it defaults to true; it selects the take or open artwork and
     * which of the two slogans is shown.
     */
    private boolean mIsOwn;
    private Dialog mDialog;
    private Context context;
    private String userName;
    private ImageView fl_open;
    private String photomiddle;
    private String redPackageId;
    private ImageView mRedBaoLoadView,mRedBaoAvatarView;
    private TextView username, tv_qianming_view;
    /**
     * This is assigned only after initView has shown the dialog, which is safe because it is read
     * only in the response handler, and that handler needs a tap first; it may be null.
     */
    private RefreshCallBack callBack;

    public ZjlGrabAlertDialog(Builder builder,RefreshCallBack callBack) {
        this.context = builder.mContext;
        this.redPackageId = builder.redPackageId;
        this.photomiddle = builder.photomiddle;
        this.mIsOwn = builder.isOwn;
        this.userName = builder.userName;
        initView();
        this.callBack = callBack;
    }

    private void initView() {
        // The view is inflated without a parent because setContentView makes the Dialog its
        // container.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_grab_alert_dialog, null);
        view.findViewById(R.id.iv_grab_close).setOnClickListener(this);
        username = (TextView) view.findViewById(R.id.tv_user_name);
        tv_qianming_view = (TextView) view.findViewById(R.id.tv_qianming_view);
        mRedBaoLoadView = (ImageView) view.findViewById(R.id.iv_redbao_open);
        mRedBaoAvatarView = (ImageView) view.findViewById(R.id.iv_redbao_avatar);
        fl_open = (ImageView) view.findViewById(R.id.fl_open);
        view.findViewById(R.id.fl_open).setOnClickListener(this);

        mDialog = new Dialog(context, R.style.MyDialogStyleBottom);
        mDialog.setContentView(view);
        // Outside touches do not close the dialog, so only the close icon or the end of the grab
        // request dismisses it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

        // This runs after show(); the views were already bound above, so it only fills in their
        // content.
        updateUI();
    }

    private void updateUI() {
        fl_open.setBackgroundResource(mIsOwn ? R.drawable.icon_grab_take : R.drawable.icon_grab_open);
        username.setText(userName);
        tv_qianming_view.setText(mIsOwn ? "我行动，我健康" : "健康快乐着");
        // Falls back to the current user's avatar when photomiddle is empty; with neither the
        // placeholder stays (Picasso refuses an empty path).
        String avatar = !StringUtils.isEmpty(photomiddle) ? photomiddle : ApiConstants.getUserAvatar(context);
        Picasso.with(context).load(StringUtils.isEmpty(avatar) ? null : avatar).fit().placeholder(R.color.gray_color).transform(Transform.onRadius(5)).into(mRedBaoAvatarView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_open:
                // The open image is hidden and the loading view shown in its place; the cast below
                // expects that view's drawable to be an AnimationDrawable.
                fl_open.setVisibility(View.GONE);
                mRedBaoLoadView.setVisibility(View.VISIBLE);
                ((AnimationDrawable) mRedBaoLoadView.getDrawable()).start();
                JSONObject object = new JSONObject();
                try {
                    object.put("userId", PrefUtilsData.getUserId());
                    object.put("redPackageId", redPackageId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The request body is {"userId": ..., "redPackageId": ...}, using the stored user
                // id and the package id from Builder.
                RestApi.getInstance().postElse("771002", object.toString(), new OnRequestResult() {
                    @Override
                    public void onSuccess(String jsonStr) {
                        MLog.i("771002获得的数据",jsonStr);
                        // The dialog is dismissed before parsing, so it closes even when the body
                        // is empty or cannot be parsed.
                        mDialog.dismiss();
                        try {
                            if (!TextUtils.isEmpty(jsonStr)) {
                                RedPackageValue redPackageValue = new Gson().fromJson(jsonStr, RedPackageValue.class);
                                // A null state throws here and is caught below, so neither the
                                // toast nor the callback fires in that case.
                                if (redPackageValue.state.equals("suc")) {
                                    ZjlRedBaoDetailsActivity.jumpTo(context, redPackageId, redPackageValue.redPackageValue);
                                } else {
                                    ToastUtils.popUpToast("该红包被抢光了！");
                                }
                                // The callback receives the raw state, for example "suc" after a
                                // won grab; it is skipped for an empty body.
                                if (callBack != null) {
                                    callBack.refresh(redPackageValue.state);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail() {
                        mDialog.dismiss();
                        ToastUtils.popUpToast(context.getResources().getString(R.string.no_data_serve));
                    }

                    @Override
                    public void netUnlink() {
                        mDialog.dismiss();
                        ToastUtils.popUpToast(context.getResources().getString(R.string.no_data_net));

                    }
                });
                break;
            case R.id.iv_grab_close:
                mDialog.dismiss();
                break;
        }
    }

    /**
     * Setters must be called before show(), because construction both builds and displays the
     * dialog.
     */
    public static class Builder {
        private Context mContext;
        private boolean isOwn = true;
        private String userId;
        private String redPackageId;
        private String userName;
        private String photomiddle;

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

        public Builder userName(String userName) {
            this.userName = userName;
            return this;
        }
        public Builder photomiddle(String photomiddle) {
            this.photomiddle = photomiddle;
            return this;
        }
        public Builder redPackageId(String redPackageId) {
            this.redPackageId = redPackageId;
            return this;
        }

        public ZjlGrabAlertDialog show(RefreshCallBack callBack) {
            return new ZjlGrabAlertDialog(this,callBack);
        }
    }
    /**
     * This is invoked once per successful response with the server's state string.
     */
    public interface RefreshCallBack {
        void refresh(String state);
    }
}
