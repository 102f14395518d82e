/*
 * Shows a single-column picker dialog over a list of strings and returns the chosen position to
 * the caller. The launching Intent supplies the values, a type tag and the current value, which
 * are read in onCreate before the views and picker are built. The OK button returns the picker
 * index with the type tag echoed back unchanged. The close image and the back key return
 * RESULT_CANCELED.
 */
package com.talvatia.app.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.talvatia.app.R;
import com.talvatia.app.util.StringUtil;

import java.util.Arrays;

public class Cl_ArraySelectDialog extends Activity implements View.OnClickListener{

	private LinearLayout selectLayout;
	private NumberPicker picker;
	/**
	 * Displayed values; the picker position is the array index, so callers map the returned index
	 * back into their own parallel arrays, and they pass a non-empty array because setMaxValue
	 * rejects a negative bound.
	 */
	private String[] valueArr;
	/**
	 * Caller's tag, returned as is so one caller can run several pickers through a single request
	 * code and tell the results apart.
	 */
	private int selectedType = 0;

	private String currentValue = "";
	
	private void initViews(){
		ImageView closeImage = (ImageView) findViewById(R.id.closeImg);
		Button okButton = (Button) findViewById(R.id.okBtn);
		selectLayout = (LinearLayout) findViewById(R.id.selectLayout);

		
		okButton.setOnClickListener(this);
		closeImage.setOnClickListener(this);
	}
	
	private void initPicker(){
		picker = new NumberPicker(this);
		picker.setDisplayedValues(valueArr);
		picker.setMaxValue(valueArr.length-1);
		picker.setMinValue(0);
		// Blocking descendant focus keeps the picker's inner text field from taking focus, so
		// values are scrolled rather than typed.
		picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

		// Preselects by exact text match, e.g. values {"A","B","C"} with currentValue "B" gives
		// index 1; an empty or unmatched value leaves the picker at 0.
		if (!StringUtil.isEmpty(currentValue)) {
			int currentValueIndex = Arrays.asList(valueArr).indexOf(currentValue);
			if (currentValueIndex != -1) {
				picker.setValue(currentValueIndex);
			}
		}

		selectLayout.addView(picker);
	}
	
	@Override
	public void finish() {
		super.finish();
		// Passing 0, 0 right after finish removes the closing animation.
		overridePendingTransition(0, 0);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.okBtn:
			Intent oIntent = new Intent();
			oIntent.putExtra("index", picker.getValue());
			oIntent.putExtra("type", selectedType);
			setResult(RESULT_OK, oIntent);
			finish();
			break;

		case R.id.closeImg:
			setResult(RESULT_CANCELED);
			finish();
			break;	
			
		default:
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cl_monitor_input_dialog);

		// Extras are read first because initPicker needs valueArr and currentValue, and initViews
		// must run before initPicker since the picker is added to selectLayout.
		valueArr = getIntent().getStringArrayExtra("valueArr");
		selectedType = getIntent().getIntExtra("type", 0);
		currentValue = getIntent().getStringExtra("currentSelValue");
		
		initViews();
		initPicker();
	}
	

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Only the result is set here; super.onKeyDown still handles back and finishes the
		// activity.
		case KeyEvent.KEYCODE_BACK:
			setResult(RESULT_CANCELED);
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	


}
