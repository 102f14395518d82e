/*
 * Shows two linked pickers: one for the meal kind and one for a value within that kind, both
 * filled from DictCacheManager maps that hold parallel "id" and "value" lists. Moving the first
 * picker reloads the second through loadValues. On start, restoreSelection positions both pickers
 * from the "mealCodes" extra. OK returns a 1-based meal position and the 0-based value position.
 */
package com.talvatia.app.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.talvatia.app.R;
import com.talvatia.app.cache.DictCacheManager;

import java.util.HashMap;
import java.util.List;

public class Cl_HealthMonitorMealNameSelectDialog extends  Activity {
	
	private Button okButton;
	private ImageView closeImage;
	private LinearLayout selectLayout;
	private NumberPicker mealPicker;
	NumberPicker valuePicker;
	/**
	 * mealIds runs parallel to the meal names, and valueIds parallel to valueArr; entries are
	 * parsed as ints for the value lookup.
	 */
	private List<String> mealIds;
	List<String> valueIds;
	String[] valueArr;
	private String mealCode;
	
	private void bindViews(){
		okButton = (Button) findViewById(R.id.okBtn);
		closeImage = (ImageView) findViewById(R.id.closeImg);
		selectLayout = (LinearLayout) findViewById(R.id.selectLayout);
	}
	
	/**
	 * The call order depends on size because NumberPicker reads displayed values across its
	 * current range, so the array must cover the range at every step. When growing, the new array
	 * is set while the old, smaller max still fits. When shrinking, e.g. from 5 values to 3, max
	 * drops to 2 before the 3-element array is set.
	 */
	final void loadValues(int index) {
		int oldLength = valueArr.length;
		HashMap<String, List<String>> insideMap = DictCacheManager.getInstance().getValueMap(Cl_HealthMonitorMealNameSelectDialog.this, Integer.parseInt(mealIds.get(index)));
		valueIds = insideMap.get("id");
		List<String> values = insideMap.get("value");
		valueArr = values.toArray(new String[values.size()]);
		if (oldLength < valueArr.length) {
			valuePicker.setDisplayedValues(valueArr);
			valuePicker.setMinValue(0);
			valuePicker.setMaxValue(valueArr.length-1);
		} else {
			valuePicker.setMinValue(0);
			valuePicker.setMaxValue(valueArr.length-1);
			valuePicker.setDisplayedValues(valueArr);
		}
		// Each reload starts at the first value of the new kind.
		valuePicker.setValue(0);
	}
	
	private void bindListeners(){
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent oIntent = new Intent();
				// The +1 makes the meal position 1-based, matching restoreSelection, which treats
				// getMealIndex as 1-based.
				oIntent.putExtra("mealName", mealPicker.getValue() + 1);
				oIntent.putExtra("mealValue",  valuePicker.getValue());
				setResult(RESULT_OK, oIntent);
				finish();
			}
		});
		
		closeImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}
	
	private void restoreSelection() {
		// getMealIndex is taken as 1-based, with 0 treated as the first kind. E.g. 3 selects meal
		// picker position 2 and loads mealIds[2]'s values. The value picker then moves to where
		// mealCode appears in valueIds, or stays at 0 if it is absent.
		int index = DictCacheManager.getInstance().getMealIndex(this, mealCode);
		if (index == 0){
			index = 1;
		}
		mealPicker.setValue(index - 1);
			
		loadValues(index - 1);
		for (int i = 0; i < valueIds.size(); i++) {
			if (valueIds.get(i).equals(mealCode)) {
				valuePicker.setValue(i);
				break;
			}
		}
	}
	
	private void setupPickers(){
		// 餐别选择器
		mealPicker = new NumberPicker(this);		
		HashMap<String, List<String>> map = DictCacheManager.getInstance().getMealMap(this);
		mealIds = map.get("id");
		List<String> tmpValues = map.get("value");
		String[] values = tmpValues.toArray(new String[tmpValues.size()]);
		// Both pickers share these params, and weight 1 each splits the row width evenly.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 
									 ViewGroup.LayoutParams.MATCH_PARENT, 1);
		params.setMargins(10,0,10,0);
		mealPicker.setLayoutParams(params);
		mealPicker.setDisplayedValues(values);
		mealPicker.setMaxValue(values.length-1);
		mealPicker.setMinValue(0);
		mealPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		selectLayout.addView(mealPicker);
		// A programmatic NumberPicker.setValue does not fire this listener, which is why
		// restoreSelection calls loadValues itself.
		mealPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				loadValues(newVal); 
			}
		});
		
		// 餐别值选择器
		valuePicker = new NumberPicker(this);
		// The value picker is first filled from the first meal kind so that loadValues always has
		// a previous valueArr length to compare against.
		HashMap<String, List<String>> insideMap = DictCacheManager.getInstance().getValueMap(Cl_HealthMonitorMealNameSelectDialog.this, Integer.parseInt(mealIds.get(0)));
		valueIds = insideMap.get("id");
		List<String> insideValues = insideMap.get("value");
		valueArr = insideValues.toArray(new String[insideValues.size()]);
		valuePicker.setLayoutParams(params);
		valuePicker.setDisplayedValues(valueArr);
		valuePicker.setMaxValue(valueArr.length-1);
		valuePicker.setMinValue(0);
		valuePicker.setDescendantFocusability(LinearLayout.FOCUS_BLOCK_DESCENDANTS);
		selectLayout.addView(valuePicker);
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cl_monitor_input_dialog);
		// Views must be bound before listeners and pickers, and mealCode must be read before
		// restoreSelection uses it.
		bindViews();
		bindListeners();		
		mealCode = getIntent().getStringExtra("mealCodes");
		setupPickers();
		restoreSelection();
	}

}
