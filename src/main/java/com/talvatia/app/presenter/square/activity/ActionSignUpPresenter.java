/*
 * Drives an event sign-up form: it builds a column of labelled edit fields from an
 * ActionDetailsBean, fills them from stored user preferences, and posts the sign-up through
 * RestApi. Each field carries an integer code 0 to 8, stored as a string tag on its edit text, and
 * getValue, onActivityResult and initDataForView all find fields by that code. createView must run
 * before initDataForView or any submit, because a code with no field reads as "". When height and
 * weight are required, saveActionSignUp first posts the measurements to service "211244", and only
 * a reply whose "str" is "1" goes on to submitSignUp and service "211216".
 */
package com.talvatia.app.presenter.square.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.activity.homesquare.ModifyNameActivity;
import com.talvatia.app.activity.homesquare.SignUpActivity;
import com.talvatia.app.bean.square.ActionDetailsBean;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.app.view.ContainsEmojiEditText;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动报名P层
 */

public class ActionSignUpPresenter extends BasePresenter<ActionSignUpConstract.View> implements ActionSignUpConstract {
    private ActionSignUpConstract.View view;
    private SignUpActivity mActivity;
    private Gson gson;
    /**
     * Every edit text created by addView, in creation order. Lookups scan this list and stop at
     * the first matching tag.
     */
    private List<ContainsEmojiEditText> listView;
    /**
     * Each flag is true when the matching stored value (email, mobile, certificate) is empty.
     * createView uses it to show the edit icon and attach the tap handler for that row.
     */
    private boolean isEmail, ismobile, falg;
    /**
     * Loaded in initDataForView and written into fields 7 and 8 as text.
     */
    private Float weight;
    private int height;

    /**
     * The view is passed to attachView and also kept in a field, which the request callbacks call
     * directly.
     */
    public ActionSignUpPresenter(@NonNull ActionSignUpConstract.View view, SignUpActivity mActivity) {
        attachView(view);
        this.view = view;
        this.mActivity = mActivity;
        gson = new Gson();
        listView = new ArrayList<>();
    }

    @Override
    public void getActionDetailsById(String actionId) {
        // Builds the body {"actionId": id}. A JSONException is only printed, so the request still
        // goes out with whatever was put.
        JSONObject object = new JSONObject();
        try {
            object.put("actionId", actionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog is dismissed in all three callbacks, so it closes whether the request
        // succeeds, fails or finds no network.
        final Dialog myDialog = DialogUtils.showRefreshDialog(mActivity);
        RestApi.getInstance().postElse("211213", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                myDialog.dismiss();
                // An empty or null response closes the dialog without notifying the view.
                if (response == null || response.length() <= 0) return;
                ActionDetailsBean actionDetailsBean = gson.fromJson(response, ActionDetailsBean.class);
                view.onSuccessForGetActionDetailsById(actionDetailsBean);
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

    @Override
    public boolean saveHeightAndWeight(final ActionDetailsBean actionDetailsBean) {
        JSONObject object = new JSONObject();
        try {
            object.put("dicCode", "10004");
            String height = getValue(7);
            String weight = getValue(8);
            if (TextUtils.isEmpty(height)) {
                ToastUtils.popUpToast("请填写身高");
                return false;
            }
            if (TextUtils.isEmpty(weight)) {
                ToastUtils.popUpToast("请填写体重");
                return false;
            }
            // "value" carries the weight (code 8) and "hight" carries the height (code 7). For
            // example, height "170" and weight "60" give
            // {"dicCode":"10004","value":"60","type":"1","hight":"170","source":"3"}.
            object.put("value", getValue(8));
            object.put("type", "1");
            object.put("hight", getValue(7));
            object.put("source", "3");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final Dialog myDialog = DialogUtils.showRefreshDialog(mActivity);
        RestApi.getInstance().postElse("211244", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                myDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only "str" equal to "1" continues to the sign-up. A missing "str" key or a
                    // body that is not JSON throws, is caught below, and shows the toast that
                    // names this service code.
                    if (jsonObject.getString("str").equals("1")) {
                        submitSignUp(actionDetailsBean);
                    } else {
                        ToastUtils.popUpToast("系统异常,请稍候重试!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.popUpToast("211244系统异常,请联系客服!");
                }
            }

            @Override
            public void onFail() {
                ToastUtils.popUpToast("保存信息失败!");
                myDialog.dismiss();
            }

            @Override
            public void netUnlink() {
                myDialog.dismiss();
            }
        });
        return true;
    }

    @Override
    public void saveActionSignUp(ActionDetailsBean actionDetailsBean) {
        // With no network, nothing is sent and only the connection toast appears.
        if (!NetUtils.isNetworkconnected(mActivity)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }
        //如果HeightAndWeightNeed不等于0 先保存测量信息
        if (actionDetailsBean.getHeightAndWeightNeed() != 0) {
            // The boolean result is ignored here; the validation toasts inside saveHeightAndWeight
            // are the only feedback when a field is blank.
            saveHeightAndWeight(actionDetailsBean);
        } else {
            submitSignUp(actionDetailsBean);
        }
    }

    /**
     * Sends the sign-up. The nickname (code 0) is always included, and each optional field is
     * added only when its need flag in the bean is non-zero.
     */
    private void submitSignUp(ActionDetailsBean actionDetailsBean) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", PrefUtilsData.getUserId());
            object.put("actionId", actionDetailsBean.getActionId());
            object.put("retType", actionDetailsBean.getRetType());
            object.put("relationId", actionDetailsBean.getRelationId());
            object.put("actionType", actionDetailsBean.getActionType());
            object.put("userName", getValue(0));
            if (actionDetailsBean.getCertNeed() != 0) {
                // Joins the real name (code 1) and the ID number (code 2) with no separator, so
                // "A" and "123" are sent as "A123".
                object.put("certNeed", getValue(1) + getValue(2));
            }
            if (actionDetailsBean.getMobileNeed() != 0) {
                object.put("mobileNeed", getValue(3));
            }
            if (actionDetailsBean.getEmailNeed() != 0) {
                object.put("emailNeed", getValue(4));
            }
            if (actionDetailsBean.getContactNameNeed() != 0) {
                object.put("contactNameNeed", getValue(5));
            }
            if (actionDetailsBean.getContactMobileNeed() != 0) {
                object.put("contactMobileNeed", getValue(6));
            }
            if (actionDetailsBean.getHeightAndWeightNeed() != 0) {
                String height = getValue(7);
                String weight = getValue(8);
                object.put("weight", weight);
                // The height and weight are joined with no separator, so "170" and "60" become
                // "17060". The weight is also sent on its own under "weight".
                object.put("HeightAndWeightNeed", height + weight);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This request uses the view's loading indicator rather than a dialog, and every callback
        // hides it.
        view.showLoading();
        RestApi.getInstance().postElse("211216", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                view.hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only the two success states close the activity. A duplicate sign-up, a full
                    // event, an unknown state or an unreadable body each show a toast and leave
                    // the form open so it can be sent again.
                    String state = jsonObject.getString("state");
                    if (state.equals("REG_REPETITION")) {
                        ToastUtils.popUpToast("报名重复");
                    } else if (state.equals("APPLY_SUC_WAIT_VERIFY")) {
                        ToastUtils.popUpToast("报名成功，请等待审核");
                        mActivity.finish();
                    } else if (state.equals("APPLY_SUC")) {
                        mActivity.finish();
                        ToastUtils.popUpToast("报名成功");
                    } else if (state.equals("err_joinAction_001")) {
                        ToastUtils.popUpToast("报名失败");
                    } else if (state.equals("APPLY_OVER_LIMIT")) {
                        ToastUtils.popUpToast("报名人数超过上限");
                    } else {
                        ToastUtils.popUpToast("报名失败");
                    }
                } catch (Exception e) {
                    ToastUtils.popUpToast("报名失败");
                }
            }

            @Override
            public void onFail() {
                view.hideLoading();
                ToastUtils.popUpToast("报名失败");
            }

            @Override
            public void netUnlink() {
                view.hideLoading();
                ToastUtils.popUpToast("报名失败，请检查网络");
            }
        });
    }

    @Override
    public void createView(LinearLayout linearLayout, LinearLayout llHightAndWeight, ActionDetailsBean actionDetailsBean) {
        // A null bean adds no rows at all.
        if (actionDetailsBean == null) {
            return;
        }
        String userName = PrefUtilsData.getUserName();
        boolean userNameflag = true;
        if (!StringUtils.isEmpty(userName)) {
            // The whole nickname must be digits for a match. So "12345" gives true and shows the
            // edit icon, while "abc1" gives false. An empty nickname skips the check and stays
            // true.
            Pattern pattern = Pattern.compile("[0-9]*");
            userNameflag = pattern.matcher(userName).matches();
        }
        linearLayout.addView(addView("昵称：", 0, false, userNameflag));

        String iscertNo = PrefUtilsData.getIscertNo(); //是否实名验证无假值为空
        String mobile = PrefUtilsData.getMobile();
        String email = PrefUtilsData.getEmail();

        // A missing stored mobile, email or certificate makes that row editable. When a value
        // exists, the row shows no icon and gets no tap handler.
        ismobile = TextUtils.isEmpty(mobile) ? true : false;
        isEmail = TextUtils.isEmpty(email) ? true : false;
        falg = iscertNo == null || iscertNo.length() <= 0 ? true : false;

        // The real-name row is always added, but submitSignUp sends its value only when certNeed
        // is non-zero.
        linearLayout.addView(addView("真实姓名：", 1, false, falg));
        if (actionDetailsBean.getCertNeed() != 0) {
            linearLayout.addView(addView("身份证号：", 2, false, falg));
        }
        if (actionDetailsBean.getMobileNeed() != 0) {
            linearLayout.addView(addView("手机号码：", 3, false, ismobile));
        }
        if (actionDetailsBean.getEmailNeed() != 0) {
            linearLayout.addView(addView("电子邮箱：", 4, false, isEmail));
        }
        if (actionDetailsBean.getContactNameNeed() != 0) {
            // Emergency-contact rows are always editable because there is no stored value for
            // them.
            linearLayout.addView(addView("紧急联系人姓名：", 5, false, true));
        }
        if (actionDetailsBean.getContactMobileNeed() != 0) {
            linearLayout.addView(addView("紧急联系人手机：", 6, false, true));
        }
        if (actionDetailsBean.getHeightAndWeightNeed() != 0) {
            // Height and weight go into their own container rather than the main list.
            llHightAndWeight.addView(addView("身高：", 7, false, true));
            llHightAndWeight.addView(addView("体重：", 8, false, true));
        }
    }

    @Override
    public void initDataForView() {
        String userName = PrefUtilsData.getUserName();
        String name = PrefUtilsData.getName();
        String certNo = PrefUtilsData.getCertNo();
        String mobile = PrefUtilsData.getMobile();
        String email = PrefUtilsData.getEmail();
        weight = PrefUtilsData.getWeight();
        height = PrefUtilsData.getHeight();

        // Codes 5 and 6 have no case here, so the emergency-contact fields start empty.
        for (ContainsEmojiEditText editText : listView) {
            switch (Integer.parseInt(editText.getTag().toString())) {
                case 0:
                    editText.setText(userName);
                    break;
                case 1:
                    editText.setText(name);
                    break;
                case 2:
                    editText.setText(certNo);
                    break;
                case 3:
                    editText.setText(mobile);
                    break;
                case 4:
                    editText.setText(email);
                    break;
                case 7:
                    editText.setText(height + "");
                    break;
                case 8:
                    editText.setText(weight + "");
                    break;
            }
        }
    }

    /**
     * Every caller passes clickable as false, so the fields cannot be typed into. Text changes
     * only through ModifyNameActivity and onActivityResult.
     */
    private android.view.View addView(String str, int reqCode, boolean clickable, boolean img) {
        android.view.View view = null;
        ImageView iv = null;
        ContainsEmojiEditText editText = null;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Inflated with no parent, which is why the layout params are set on the row at the end.
        view = LayoutInflater.from(mActivity).inflate(R.layout.activity_sign_up_item, null);
        ((TextView) view.findViewById(R.id.tv_label_name)).setText(str);
        editText = (ContainsEmojiEditText) view.findViewById(R.id.et_label_content);
        editText.setFocusable(clickable);
        // the tag doubles as the request code used to find this field again
        editText.setTag(reqCode + "");

        listView.add(editText);
        iv = (ImageView) view.findViewById(R.id.iv_Img);
        iv.setVisibility(img ? android.view.View.VISIBLE : android.view.View.GONE);
        // The listener is attached to both the row and the edit text, so a tap on either opens the
        // editor. The field code serves as both the lookup tag and the request code.
        setOnClickListener(str, view, reqCode, img, reqCode);
        setOnClickListener(str, editText, reqCode, img, reqCode);

        view.setLayoutParams(lp);
        return view;
    }

    private void setOnClickListener(final String labelName, android.view.View view, final int tag, final boolean enable, final int requestCode) {
        // Rows whose img flag is false get no handler, so they cannot be edited at all.
        if (!enable) return;
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Intent intent = new Intent(mActivity, ModifyNameActivity.class);
                // Strips the full-width colon, so "身高：" becomes "身高" for the editor's title. The
                // field's current text is passed as the starting value.
                intent.putExtra("labelName", labelName.replace("：", ""));
                intent.putExtra("editName", getValue(tag));
                mActivity.startActivityForResult(intent, requestCode);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reads the "value" extra without checking resultCode.
        final String name = data.getStringExtra("value");
        for (ContainsEmojiEditText editText : listView) {
            // Matches the request code against each field's tag and sets only the first match. An
            // unknown code changes nothing.
            if (Integer.parseInt(editText.getTag().toString()) == requestCode) {
                editText.setText(name);
                return;
            }
        }
    }

    /**
     * Returns "" when no field has code i. For example, getValue(7) gives "" when height was never
     * required, which is what the empty checks in saveHeightAndWeight test for.
     */
    private String getValue(int i) {
        String name = "";
        for (ContainsEmojiEditText editText : listView) {
            if (Integer.parseInt(editText.getTag().toString()) == i) {
                name = editText.getText().toString();
                return name;
            }
        }
        return name;
    }
}
