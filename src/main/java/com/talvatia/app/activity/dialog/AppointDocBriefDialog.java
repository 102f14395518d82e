/*
 * Shows a doctor's name and brief text in a dialog-styled activity, with close, cancel and confirm
 * actions. jumpTo stores both strings in static fields before starting the activity, and initViews
 * reads them back during onCreate, so jumpTo must be called first. Because the fields are static,
 * a later jumpTo call replaces the values any open instance would read. Close and cancel only
 * finish, while confirm sets result code 2 and then finishes.
 */
package com.talvatia.app.activity.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.expert.NewSelectExpertEntity;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.UiHelper;

/**
 * @Info预约的专家简介
 */
public class AppointDocBriefDialog extends Activity implements View.OnClickListener{

	/**
	 * Result code sent back on confirm. Its value 2 differs from RESULT_OK (-1) and
	 * RESULT_CANCELED (0), so the caller can tell this outcome apart.
	 */
	private static int RESULT_02 = 2;
	private View lin_kk,lin_kk2;
	private ImageView vClose;
	private TextView vTitle,vCancel,vCancel2,tvIrreducible,vSure,vSpecial,vDoc;
	private TextView vMessageContent;
	private static NewSelectExpertEntity.RowsBean dataBean;
	private static String mDocBrief,mDocName;
	private static int intoType;

	private String content = "";
	private String date = "";
	private String title_content = "";

	public static void jumpTo(Context c, String docBrief, String docName) {

		// Passed through static fields rather than Intent extras, so onCreate reads whatever the
		// latest jumpTo call stored.
		mDocBrief = docBrief;
		mDocName = docName;
		UiHelper.openForResult(c, AppointDocBriefDialog.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_expert_message_dialog);
		getIntent();

		initViews();
		setData();
	}

	private void initViews() {
		//查看和我预约的所有情况dialog
		lin_kk = findViewById(R.id.lin_kk);
		lin_kk2 = findViewById(R.id.lin_kk2);

		// Both sections are hidden so that the shared layout shows only the title and the doctor's
		// brief.
		lin_kk.setVisibility(View.GONE);
		lin_kk2.setVisibility(View.GONE);

		vMessageContent = (TextView) findViewById(R.id.message_content);
		vTitle = (TextView) findViewById(R.id.tv_title);
		vCancel = (TextView) findViewById(R.id.tv_cancel);
		vCancel2 = (TextView) findViewById(R.id.tv_cancel2);
		tvIrreducible = (TextView) findViewById(R.id.tv_irreducible);
		vSure = (TextView) findViewById(R.id.tv_sure);
		vSpecial = (TextView) findViewById(R.id.tv_speciall);
		vDoc = (TextView) findViewById(R.id.tv_doc);

		vClose = (ImageView) findViewById(R.id.closeImg);
		vClose.setOnClickListener(this);

		vCancel.setOnClickListener(this);
		vSure.setOnClickListener(this);
		vCancel2.setOnClickListener(this);

		vSpecial.setVisibility(View.GONE);

		vTitle.setText(mDocName);
		// When StringUtils.isEmpty reports the brief empty, the text view is set to an empty
		// string instead of being given the brief itself.
		if (!StringUtils.isEmpty(mDocBrief)){
			vDoc.setText(mDocBrief);
		}else{
			vDoc.setText("");
		}
	}

	private void setData() {

	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.closeImg:
				this.finish();
				break;
			case R.id.tv_cancel:
			case R.id.tv_cancel2:
				this.finish();
				break;
			case R.id.tv_sure:
				Intent returnData = new Intent();

				// Extras are added only when dataBean is set; otherwise the caller receives result
				// 2 with an Intent that has no extras.
				if (dataBean != null) {
					returnData.putExtra("userId",dataBean.getUserId());
					returnData.putExtra("attentionId",dataBean.getAttentionCount());
					returnData.putExtra("hospitalStr",dataBean.getHospitalStr());
				}


				setResult(RESULT_02, returnData);
				this.finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Passing 0,0 turns off the exit animation, so the dialog closes at once.
		overridePendingTransition(0,0);
	}


}
