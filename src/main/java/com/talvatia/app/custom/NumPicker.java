/*
 * Wraps two NumberPicker spinners from one inflated layout and returns the chosen number as text.
 * The prefix constructor sets decimal mode. In that mode the first spinner holds the whole part as
 * raw values, and the second picks a digit from 0 to 9, labelled as prefix, digit and suffix. The
 * suffix-only constructor sets list mode. There the first spinner runs over indices with labels
 * that carry the suffix, and getNum adds the saved offset back.
 */
package com.talvatia.app.custom;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.talvatia.app.R;

/**
 * 体重 、 身高
 */
public class NumPicker extends FrameLayout {
    private final NumberPicker mNumSpinner;
    private final NumberPicker mNumSpinner1;
    /**
     * Offset from list index to the actual number; it stays 0 in decimal mode.
     */
    private int dy ;
    private String[] Num = new String[10];
    /**
     * True selects the decimal format in getNum.
     */
    private boolean isVisibility = false;

    public NumPicker(Context context,String prefix,String suffix,int minvalue,int value,int maxvalue){
        super(context);
        inflate(context, R.layout.fragment_dailyenergy_age, this);
        mNumSpinner = (NumberPicker) findViewById(R.id.np_date);
        mNumSpinner1 = (NumberPicker) findViewById(R.id.np1_date);
        mNumSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mNumSpinner1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mNumSpinner1.setVisibility(View.VISIBLE);
        isVisibility = true;
        for(int i=0;i<10;i++){
            Num[i] = prefix+i+suffix;
        }
        mNumSpinner.setMinValue(minvalue);
        mNumSpinner.setMaxValue(maxvalue);
        mNumSpinner.setValue(value);
        mNumSpinner.setFocusable(true);
        mNumSpinner.setFocusableInTouchMode(true);

        mNumSpinner1.setDisplayedValues(Num);
        mNumSpinner1.setMinValue(0);
        mNumSpinner1.setMaxValue(9);
        mNumSpinner1.setValue(0);
        mNumSpinner1.setFocusable(true);
        mNumSpinner1.setFocusableInTouchMode(true);

    }

    public NumPicker(Context context,String suffix,int minvalue,int value,int maxvalue){

        super(context);
        // E.g. min 100 and max 250 give 151 labels, "100 suffix" up to "250 suffix".
        String[] ds = new String[maxvalue-minvalue+1];
        dy = minvalue;
        for(int i=1;i<=ds.length;i++){
            ds[i-1] = (minvalue+i-1)+" "+suffix;
        }
        inflate(context, R.layout.fragment_dailyenergy_age, this);
        mNumSpinner = (NumberPicker) findViewById(R.id.np_date);
        mNumSpinner1 = (NumberPicker) findViewById(R.id.np1_date);
        mNumSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mNumSpinner1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        mNumSpinner.setDisplayedValues(ds);
        mNumSpinner.setMinValue(0);
        mNumSpinner.setMaxValue(ds.length-1);
        // Converts the starting number to its index, e.g. 170 with min 100 gives 70.
        mNumSpinner.setValue(value-minvalue);
        mNumSpinner.setFocusable(true);
        mNumSpinner.setFocusableInTouchMode(true);

    }


    /**
     * 获取选中的值
     */
    public String getNum() {
        // E.g. spinners at 65 and 3 give "65.3"; in list mode index 70 with offset 100 gives
        // "170".
        return isVisibility == true ? mNumSpinner.getValue() + "." + mNumSpinner1.getValue()
                : (mNumSpinner.getValue()+dy)+"";
    }


    /**
     * These setters touch only the first spinner and take raw values, which in list mode are
     * indices; they leave the labels and offset unchanged.
     */
    public void setMinValue(int minValue){
        mNumSpinner.setMinValue(minValue);
    }

    public void setMaxValue(int maxValue){
        mNumSpinner.setMaxValue(maxValue);
    }

    public void setValue(int value){
        mNumSpinner.setValue(value);
    }
}
