/*
 * Shows a top-up form with an amount field, two payment checkboxes and a confirm button. Ticking
 * one checkbox clears the other, so at most one stays checked. The confirm button only rejects an
 * empty amount.
 */
package com.talvatia.app.activity.homepage;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.talvatia.app.R;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

public class RecordActivity extends BaseActivity implements View.OnClickListener {
    private CheckBox checkbox_wx, checkbox_alipay;
    private EditText totalMoney;

    @Override
    public int setLayoutResource() {
        return R.layout.activity_record;
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("充值");
        checkbox_wx = (CheckBox) findViewById(R.id.checkbox_Wx);
        checkbox_alipay = (CheckBox) findViewById(R.id.checkbox_Alipay);
        Button btn_srue = (Button) findViewById(R.id.btn_srue);
        totalMoney = (EditText) findViewById(R.id.into_money);
        // The hint is styled with its own 14 dp span, so its size does not follow the field's text
        // size, which is drawn in fake bold.
        SpannableString ss = new SpannableString("请输入充值金额");

        //设置字体大小，按dp来算
        ss.setSpan(new AbsoluteSizeSpan(14, true), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //PS：提示内容
        totalMoney.setHint(new SpannedString(ss));
        totalMoney.getPaint().setFakeBoldText(true);
        // Hides the cursor.
        totalMoney.setCursorVisible(false);

        //设置小数的位数
        AppUtils.setPricePoint(totalMoney, 2);

        btn_srue.setOnClickListener(this);
        checkbox_alipay.setOnClickListener(this);
        checkbox_wx.setOnClickListener(this);
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkbox_Wx:
                // Tapping the first box clears the other one. Because a CheckBox toggles on tap,
                // tapping the box that is already ticked leaves both unchecked.
                if (checkbox_alipay.isChecked()) {
                    checkbox_alipay.setChecked(false);
                    checkbox_wx.isChecked();
                }
                break;
            case R.id.checkbox_Alipay:
                // Mirrors the case above: tapping this box clears the first one.
                if (checkbox_wx.isChecked()) {
                    checkbox_wx.setChecked(false);
                    checkbox_alipay.isChecked();
                }
                break;
            case R.id.btn_srue:
                // Only the empty case is handled here; an empty amount shows a prompt.
                if (TextUtils.isEmpty(totalMoney.getText().toString())) {
                    ToastUtils.popUpToast("请输入充值金额!");
                }
                break;

        }
    }
}
