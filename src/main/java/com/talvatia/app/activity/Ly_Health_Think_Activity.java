/*
 * Shows health knowledge categories as tabs over a ViewPager. On create it checks connectivity
 * first. When offline it only shows a toast and the no-data layout. When online it opens a loading
 * dialog and asks ContentService to load the knowledge types, with the reply routed to
 * HealthThinkHandler under requestCode. parseTypeList turns that reply into thinkList and replaces
 * titles with the server's category names.
 */
package com.talvatia.app.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.viewpagerindicator.TabPageIndicator;
import com.talvatia.app.R;
import com.talvatia.app.bean.Athink_Tank_List;
import com.talvatia.app.net.ContentService;
import com.talvatia.app.util.DialogUtil;
import com.talvatia.app.util.NetworkUtil;
import com.talvatia.app.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康智囊
 * 
 */
public class Ly_Health_Think_Activity extends FragmentActivity implements View.OnClickListener {
	ArrayList<Athink_Tank_List> thinkList;
	ViewPager viewPager;
	TabPageIndicator tabIndicator;
	private ImageView backImage;
	/**
	 * Built-in tab labels that stay in place until parseTypeList reallocates the array to one slot
	 * per JSON element.
	 */
	String[] titles = { "饮酒", "吸烟", "心理", "肥胖", "糖尿病", "高血压", "癌症",
			"骨质疏松", "女性", "儿童" };
	android.support.v4.app.FragmentManager fragmentManager;
	RelativeLayout noDataLayout;
	Dialog loadingDialog;
	private final int requestCode = 0x0a;

	Handler handler = new HealthThinkHandler(this);

	/**
	 * Expects a JSON array of objects holding a string typeName, a string createTime and an
	 * integer knowTypeId. Any other runtime type fails the casts with ClassCastException, which
	 * this catch does not handle. If new JSONArray fails, neither field changes. If an element
	 * fails midway, the entries already parsed stay and the remaining title slots are null.
	 */
	final void parseTypeList(String response) {
		try {
			JSONArray jsonArray = new JSONArray(response);
			thinkList = new ArrayList<Athink_Tank_List>();
			titles = new String[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				final String typeName = (String) jsonObject.get("typeName");
				String createTime = (String) jsonObject.get("createTime");
				Integer knowTypeId = (Integer) jsonObject.get("knowTypeId");
				Athink_Tank_List thinkTank = new Athink_Tank_List();
				thinkTank.setCreateTime(createTime);
				// Stores the integer id as text, so 7 becomes "7".
				thinkTank.setKnowTypeId(knowTypeId + "");
				thinkTank.setTypeName(typeName);
				thinkList.add(thinkTank);
				titles[i] = typeName;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.iv_image1_health_think_tank);
		noDataLayout = (RelativeLayout) findViewById(R.id.no_data_layout);
		viewPager = (ViewPager) findViewById(R.id.pager);
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		backImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_image1_health_think_tank:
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
		setContentView(R.layout.ly_health_think_activity);
		initViews();
		// The network check comes before the request, so no loading dialog is ever created
		// offline.
		if (!NetworkUtil.isConnected(this)) {
			ToastUtil.show("网络连接异常,请检查网络设置!");
			noDataLayout.setVisibility(View.VISIBLE);
		} else {
			loadingDialog = DialogUtil.showLoadingDialog(this);
			ContentService.getInstance().loadKnowledgeTypes("1", "40", this, handler,
					requestCode);
		}
	}
}
