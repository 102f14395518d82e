/*
 * Lets the user choose one of three health assessment report types with a radio group, then opens
 * HealthReportActivity with that type and closes itself. OK with no choice only shows a toast.
 * Close finishes without opening anything.
 */
package com.talvatia.app.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.talvatia.app.R;
import com.talvatia.app.activity.healthassessmentfileplan.HealthReportActivity;
import com.talvatia.app.util.ToastUtil;

/**
 * 健康评估报告类型选择
 */
public class Cl_HealthReportDialog extends Activity implements View.OnClickListener{
	
	private RadioGroup questionGroup;
	private ImageView closeImage;
	private Button okButton;
	
	/**
	 * 0 means no choice; the radio buttons map to 1, 2 and 3, and any other id resets the value to
	 * 0.
	 */
	int selectedType = 0;

	
	private void initViews(){
		questionGroup = (RadioGroup) findViewById(R.id.rg_a_question);
		okButton = (Button) findViewById(R.id.btn_ok);
		closeImage = (ImageView) findViewById(R.id.iv_health_close);
		
		okButton.setOnClickListener(this);
		closeImage.setOnClickListener(this);
		
		questionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.a_question_yes:
						selectedType = 1;
						break;
					case R.id.a_question_no:
						selectedType = 2;
						break;
					case R.id.a_question_dont:
						selectedType = 3;
						break;
					default:
						selectedType = 0;
				}
			}
		});
		
	}

	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, 0);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			// The type must be non-zero before HealthReportActivity is opened with it as the
			// "type" extra.
			if (selectedType != 0) {
				Intent intent = new Intent(Cl_HealthReportDialog.this, HealthReportActivity.class);
				intent.putExtra("type", selectedType);
				startActivity(intent);
				// Finishing after startActivity removes this dialog, so going back from the report
				// skips it.
				finish();
			} else {
				ToastUtil.show("请选择您要进入的评估报告!");
			}
			break;

		case R.id.iv_health_close:
			// No setResult is called, because this screen opens the report itself rather than
			// returning a result.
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
		setContentView(R.layout.cl_health_assess_dialog);
		initViews();
	}
	

	
	
	


}
