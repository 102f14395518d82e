/*
 * Lets the user edit one labelled value and returns it to the calling screen. The "labelName"
 * extra sets the title, the label text, the keyboard type and the checks run on save; "editName"
 * supplies the starting text. Saving checks the entry against the label and, if it passes, returns
 * it as the "value" extra with RESULT_OK and closes. A delete icon is shown only while the field
 * has text.
 */
package com.talvatia.app.activity.homesquare;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.view.ContainsEmojiEditText;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

public class ModifyNameActivity extends BaseActivity<BasePresenter> implements View.OnClickListener,  TextWatcher {

    private String labelName;
    private String editName;
    private TextView tv_label_name;
    private ContainsEmojiEditText et_name;
    private ImageView iv_del;

    @Override
    public int setLayoutResource() {
        return R.layout.activity_modify_name;
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onInitView() {
        Intent intent = getIntent();
        labelName = intent.getStringExtra("labelName");
        editName = intent.getStringExtra("editName");
        // Labels containing "手机" need a valid mobile number and labels containing "身份" need a
        // valid ID number; on failure a toast is shown and the screen stays open, and any other
        // label is returned unchecked.
        setDefaultTitle(labelName).addRightTextButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(labelName.contains("手机") && !AppUtils.checkMobile(et_name.getText().toString())){
                    ToastUtils.popUpToast("请输入有效手机号");
                    return;
                }
                if(labelName.contains("身份") && !AppUtils.isValidatedAllIdcard(et_name.getText().toString())){
                    ToastUtils.popUpToast("请输入有效身份证号");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("value",et_name.getText().toString());
                // The edited text is always returned, even when it is empty.
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });

        tv_label_name = bindView(R.id.tv_label_name);
        et_name = bindView(R.id.et_name);
        iv_del = bindView(R.id.iv_del);
    }

    @Override
    protected void setListener() {
        iv_del.setOnClickListener(this);
        et_name.addTextChangedListener(this);
    }

    @Override
    protected void onLoadData2Remote() {
        tv_label_name.setText(labelName);
        // Phone, weight ("体重") and height ("身高") labels get a numeric keyboard that allows a
        // decimal point; other labels keep the layout's input type.
        if (labelName.contains("手机") || labelName.equals("体重") || labelName.equals("身高")) {
            et_name.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        if (!StringUtils.isEmpty(editName)) {
            et_name.setText(editName);
            // AppUtils.setTextPoint is called with 1 only for weight and height, and only when a
            // starting value was passed in.
            if (labelName.equals("体重") || labelName.equals("身高")) {
                AppUtils.setTextPoint(et_name, 1);
            }
        }

    }


    @Override
    public void afterTextChanged(Editable s) {
        // Runs after each edit, including the clear from the delete icon, so emptying the field
        // also hides the icon.
        if (!StringUtils.isEmpty(s.toString())) {
            iv_del.setVisibility(View.VISIBLE);
        } else {
            iv_del.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_del:
                // Setting empty text fires afterTextChanged, which hides this icon.
                et_name.setText("");
                break;
        }
    }



}
