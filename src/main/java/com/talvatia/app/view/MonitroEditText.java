/*
 * Watches an EditText holding a number and rewrites it as typed: supplies a missing leading digit,
 * strips a leading zero, trims extra decimals and replaces values above maxValue with maxValue,
 * while showing or clearing the unit label. Each edit made to the text here fires afterTextChanged
 * again, so judge then runs on the edited text.
 */
package com.talvatia.app.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.talvatia.app.utils.StringUtils;

public class MonitroEditText implements TextWatcher {
    /**
     * 编辑框
     */
    private EditText editText;
    private MonitorRulerView mrv;
    private TextView unitText;
    /**
     * 单位
     */
    private String unit;
    /**
     * 与小数点相邻的数值最懂几位
     */
    private int beforeDot;
    /**
     * 小数点后面最多几位
     */
    private int afterDot;
    /**
     *最小值
     */
    private int minValue;
    /**
     * 最大值
     */
    private int maxValue;

    /**
     * @param editText  编辑框
     * @param minValue  最小值
     * @param maxValue  最大值
     * @param beforeDot 与小数点相邻的数值最懂几位  没有小数点的情况要传 - 1
     * @param afterDot  小数点后面最多几位
     * @param mrv       刻度尺
     * @param unitText  单位
     * @param unit      单位文字
     */
    public MonitroEditText(EditText editText, int minValue, int maxValue, int beforeDot, int afterDot,
                           MonitorRulerView mrv, TextView unitText, String unit) {
        this.editText = editText;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.beforeDot = beforeDot;
        this.afterDot = afterDot;
        this.mrv = mrv;
        this.unitText = unitText;
        this.unit = unit;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        judge(s);
    }

    private void judge(Editable s) {
        String value = s.toString();
        int indexOf = value.indexOf(".");
        // A leading dot gets minValue in front: with min 0, '.5' becomes '0.5'.
        if (indexOf == 0) {
            s.insert(0, minValue + "");
            unitText.setText(unit);
            return;
        }
        if (value.equals("00")) {
            s.delete(1, 2);
            return;
        }
        // Drops a leading zero unless a dot follows it: '05' becomes '5', while '0.5' is kept.
        if (value.startsWith("0") && value.length() > 1 && (indexOf == -1 || indexOf > 1)) {
            s.delete(0, 1);
            unitText.setText(unit);
            return;
        }
        // With beforeDot -1 a number without a dot is not range checked at all.
        if (indexOf < 0 && beforeDot == -1) {
            return;
        } else if (indexOf < 0 && beforeDot != -1) {
            unitText.setText(unit);
            // Both branches cap at maxValue; shorter text is parsed as int, longer as double, so
            // with beforeDot 3 and max 250, '300' becomes '250'.
            if (!StringUtils.isEmpty(value) && value.length() < beforeDot) {
                if (Integer.parseInt(value) > maxValue) {
                    editText.setText(maxValue + "");
                }
            } else if (!StringUtils.isEmpty(value)) {
                if (Double.parseDouble(value) > maxValue) {
                    editText.setText(maxValue + "");
                }
            } else if (StringUtils.isEmpty(value)) {
                s.replace(0, value.length(), "");
                unitText.setText("");
            }
            return;
        }
        // Removes one digit past the allowed decimals: afterDot 1 turns '36.55' into '36.5';
        // afterDot 0 turns the limit off.
        if (value.length() - indexOf - 1 > afterDot && afterDot != 0) {
            s.delete(afterDot + indexOf + 1, afterDot + indexOf + 2);
            unitText.setText(unit);
        }
        if (indexOf > 0 && beforeDot != -1) {
            unitText.setText(unit);
            // Parses the text as it was before the trim above, which differs only past the allowed
            // decimals.
            if (!StringUtils.isEmpty(value) && Double.parseDouble(value) > maxValue) {
                editText.setText(maxValue + "");
            }
            return;
        }


    }
}
