package com.talvatia.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows a sum of money as "¥" followed by the amount; getMoneyText gives the amount alone.
 */
public class MoneyView extends TextView {

    /**
     * The bare amount without the sign, kept for getMoneyText. It stays "0.00" until setMoneyText
     * is first called.
     */
    private String moneyText = "0.00";

    public MoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the amount as given and shows it after the sign, so "12.50" reads "¥12.50".
     */
    public void setMoneyText(String money) {
        moneyText = money;
        setText("¥" + money);
    }

    public String getMoneyText() {
        return moneyText;
    }
}
