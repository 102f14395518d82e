/*
 * Spinner adapter over a string array that restyles the stock spinner item rows with a size from a
 * dimension resource, a fixed color and, in the drop-down only, a fixed row height. getView shows
 * the selected entry but blanks one equal to the literal "请选择", so that entry shows as an empty
 * field while still listed in the drop-down. getCount and both view methods read mStringArray,
 * which setStringArray replaces.
 */
package com.talvatia.app.adapter.healthquestion;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.basic.utils.resources.ResUtils;

/**
 * doc:设置spinner字体颜色
 */

public class UnitArrayAdapter extends ArrayAdapter<Object> {
    private Context mContext;
    private String[] mStringArray;
    private float textSize;
    private int textColor;
    private int height;

    public UnitArrayAdapter(Context context, String[] stringArray) {
        super(context, android.R.layout.simple_spinner_item, stringArray);
        this.mContext = context;
        this.mStringArray = stringArray;
        textSize = mContext.getResources().getDimension(R.dimen.x28);
        // The x28 dimension is read in pixels, truncated to int and converted by AppUtils.px2dp.
        // The one-argument setTextSize treats the result as scaled pixels.
        textSize = AppUtils.px2dp(mContext, (int) textSize);
        textColor = ResUtils.getColor(R.color.health_edittext_color);
        // Applied only to drop-down rows; the closed spinner keeps the stock height.
        height = ResUtils.getDimen(R.dimen.health_fillout_question_radio_height);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent but without attaching gives the TextView layout params for
            // the parent type, which the height change below edits.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_spinner_item, parent, false);
        }
        TextView textView = convertView.findViewById(android.R.id.text1);
        textView.setText(mStringArray[position]);

        ViewGroup.LayoutParams params = textView.getLayoutParams();
        params.height = height;
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // Raw pixels: 5 px of left padding only, not scaled by density.
        textView.setPadding(5, 0, 0, 0);
        textView.setLayoutParams(params);

        textView.setTextSize(textSize);
        textView.setTextColor(textColor);

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_spinner_item, parent, false);
        }
        TextView textView = convertView.findViewById(android.R.id.text1);
        // The literal comes first, so a null entry is simply shown as text rather than compared.
        // The blanked entry keeps its position, so selection indexes still match the array.
        if ("请选择".equals(mStringArray[position])) {
            textView.setText("");
        } else {
            textView.setText(mStringArray[position]);
        }

        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        return convertView;
    }

    @Override
    public int getCount() {
        // Follows the current array, so after setStringArray the count changes with it.
        return mStringArray.length;
    }

    public void setStringArray(String[] mStringArray) {
        this.mStringArray = mStringArray;
    }

    public String[] getStringArray() {
        return mStringArray;
    }
}
