/*
 * Collects a typed place for an activity and returns it to the calling screen as an activity
 * result. It has no presenter, since onInitLogicImpl returns null, and loads nothing. A tap on the
 * confirm button trims the text and, when something is left, finishes with RESULT_OK and the text
 * in the "value" extra.
 */
package com.talvatia.app.activity.homesquare;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.talvatia.app.R;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

/**
 * 活动地点: the place typed in goes back to the activity form as "value".
 */
public class LocationActivity extends BaseActivity<BasePresenter> implements View.OnClickListener {

    private EditText et_place;

    @Override
    public int setLayoutResource() {
        return R.layout.activity_action_location;
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("活动地点");
        et_place = bindView(R.id.et_action_place);
        bindView(R.id.btn_action_place_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // After trimming, input made only of spaces counts as empty and brings up the toast
        // instead of returning.
        String place = et_place.getText().toString().trim();
        if (TextUtils.isEmpty(place)) {
            ToastUtils.popUpToast("请输入活动地点");
            return;
        }
        Intent data = new Intent();
        data.putExtra("value", place);
        setResult(RESULT_OK, data);
        finish();
    }
}
