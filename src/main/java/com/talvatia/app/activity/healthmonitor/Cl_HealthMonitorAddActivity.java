/*
 * Lets the user add or edit one health measurement, such as weight, blood pressure, food or drink,
 * by choosing values in picker dialogs rather than typing them. Intent extras choose new or edit
 * mode. configureByDicCode then turns the item code into valueType, which sets which of the four
 * inputs appear, which picker opens, and how saveRecord packs the values. Picker results come back
 * through onActivityResult and are routed by pickerType. For food, entries build up in mealInputs,
 * which the list adapter shows. Network requests reply asynchronously through handler, with
 * request codes telling the replies apart.
 */
package com.talvatia.app.activity.healthmonitor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.adapter.MealListAdapter;
import com.talvatia.app.activity.dialog.Cl_HealthMonitorMealNameSelectDialog;
import com.talvatia.app.activity.dialog.Cl_HealthMonitorTimeSelectDialog;
import com.talvatia.app.bean.monitor.Cl_HealthMonitorHistoryEntity;
import com.talvatia.app.bean.monitor.Cl_HealthMonitorMealInputEntity;
import com.talvatia.app.bean.MonitorEntity;
import com.talvatia.app.net.HealthDataRequestManager;
import com.talvatia.app.util.DateUtils;
import com.talvatia.app.util.DialogUtil;
import com.talvatia.app.util.NetworkUtil;
import com.talvatia.app.util.StringUtil;
import com.talvatia.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 健康监测新增（编辑）页面
 */
public class Cl_HealthMonitorAddActivity extends Activity implements View.OnClickListener {

	private LinearLayout newRecordLayout; // 填写页面
	private RelativeLayout secondValueLayout; // 第二栏输入
	private RelativeLayout thirdValueLayout; // 第三栏输入
	private RelativeLayout fourthValueLayout; // 第四栏输入

	private EditText dateText; // 日期
	private EditText timeText; // 时间
	EditText valueText; // 第一栏输入
	private TextView hintText; // 第一栏提示
	EditText secondValueText; // 第二栏输入
	private TextView secondHintText; // 第二栏提示
	EditText thirdValueText; // 第三栏输入
	private TextView thirdHintText; // 第三栏提示
	EditText fourthValueText; // 第四栏输入
	private TextView fourthHintText; // 第四栏提示

	private RelativeLayout mealListLayout; // 吃过的食物的列表
	private ListView mealListView; // 吃过的食物的列表显示

	/**
	 * Only the value 2 (edit a history entry) is checked. It locks the date and time pickers,
	 * fills the fields from history, and makes saveRecord send an update instead of a new record.
	 */
	int updateType; // 标识更新数据的上一级类型（2 历史列表）

	/**
	 * Read from the intent in readInitialData, and must not be null, because configureByDicCode
	 * reads its dic code at once. saveRecord may change its code for blood pressure.
	 */
	MonitorEntity monitorEntity; // 检测项目对象
	private Cl_HealthMonitorHistoryEntity history; // 选中的历史数据对象
	/**
	 * Left unassigned here; the food rows that are in use are kept in mealInputs.
	 */
	Cl_HealthMonitorMealInputEntity mealInput;

	/**
	 * Holds which picker was opened last, so onActivityResult knows which field the returned text
	 * belongs to. It is 1 for date, 2 for time, or valueType plus 3, 100, 200 or 300 for the first
	 * to fourth input.
	 */
	private int pickerType; // 标识数值选择对话框显示内容的类型
	/**
	 * Set to 1–15 in configureByDicCode, one number per item code; 13 is food and 14 is drink.
	 * Pickers and saveRecord branch on it.
	 */
	int valueType; // 标识数值的输入类型

	/**
	 * timeRequestCode and valueRequestCode both equal 10, so the single check in onActivityResult
	 * catches date, time and value picker results alike, and pickerType then tells them apart.
	 */
	final private int timeRequestCode = 10; // 时间选择对话框返回
	final private int valueRequestCode = 10; // 选择吃过的食物返回
	/**
	 * Request code for loading the stored food rows of a history entry, sent in
	 * configureByDicCode.
	 */
	final private int mealRequestCode = 11; // 获取饮食记录返回

	/**
	 * Passed with saveMealRecord when a food history entry is updated.
	 */
	final private int saveRequestCode = 12; // 历史饮食添加/修改返回
	/**
	 * Passed with getMonitorInfo when a new record is saved; the pending fields below hold its
	 * input meanwhile.
	 */
	final private int saveEditRequestCode = 13; // 新增记录请求返回

	/**
	 * Starts at 0. It is filled from the intent (formPage 1) or from history, and sent as the
	 * record id on updates and meal lookups.
	 */
	private int infoId = 0; // 上传数据的ID
	/**
	 * Stays empty unless formPage is 1. In edit mode, saveRecord falls back to the history measure
	 * time, and sends this value instead of the date and time fields.
	 */
	private String updateTime = ""; // 上一级传过来的更新时间

	/**
	 * Shown before each network request.
	 */
	Dialog loadingDialog; // 上传数据时，显示的对话框
	Gson gson = new Gson(); // json解析
	/**
	 * Food rows added on this page or loaded for the history entry. Each holds one food code, a
	 * name and an integer intake, and food codes are kept unique by the add and select checks in
	 * onClick.
	 */
	List<Cl_HealthMonitorMealInputEntity> mealInputs = new ArrayList<Cl_HealthMonitorMealInputEntity>();
	MealListAdapter mealAdapter; // 吃过的食物列表适配器
	/**
	 * Copies of the validated input made just before getMonitorInfo is sent. They are kept on the
	 * activity so they outlive saveRecord while that reply is pending.
	 */
	String pendingDate, pendingTime, pendingValue, pendingExtra; // 临时存储输入数据
	int pendingType; // 临时存储数值类型

	/**
	 * 接收接口返回数据的handler
	 */
	Handler handler = new Handler(new MealHandlerCallback(this));

	/**
	 * Stays empty unless formPage is 1. configureByDicCode calls equals on it, so it must not be
	 * null there.
	 */
	private String updateValue = ""; // 上一级传过来的数值

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, because Android rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cl_activity_monitor_add);
		// bindViews must run first, because readInitialData and configureByDicCode write into the
		// views it looks up.
		bindViews();
		readInitialData();
	}

	/**
	 * 读取从上一级页面传递过来的数据
	 */
	private void readInitialData() {
		// 上一级传递过来的检测项目数据
		monitorEntity = (MonitorEntity) getIntent().getSerializableExtra("monitorEntity");

		// 页面来源
		int formPage = getIntent().getIntExtra("formPage", 0);
		// In edit mode, updateType 2 means the entry came from the history list.
		updateType = getIntent().getIntExtra("updateType", 0);

		// formPage 0 means either a history edit or a new record stamped with the current time.
		// formPage 1 takes the time, value and id as separate extras. Any other value leaves the
		// date and time empty.
		if (formPage == 0) {
			// 如果为修改历史数据，则显示历史上的数据
			if (updateType == 2) {
				// 历史数据对象
				history = (Cl_HealthMonitorHistoryEntity) getIntent().getSerializableExtra("monitorHistory");
				// In edit mode, the history entry must be present, since its measure time is read
				// without a null check.
				fillDateAndTime(history.getMeasureTime());
			} else {
				// 直接添加为当前日期时间
				dateText.setText(DateUtils.formatDate(new Date()));
				timeText.setText(DateUtils.formatTime(new Date()));
			}
		} else if (formPage == 1) {
			updateTime = getIntent().getStringExtra("updateTime");
			updateValue = getIntent().getStringExtra("updateValue");
			infoId = getIntent().getIntExtra("infoId", 0);
			// The date and time come from the passed time string, not from the current clock.
			fillDateAndTime(updateTime);
		}

		// 根据检测项目Code控制页面显示内容
		configureByDicCode();
	}

	/**
	 * 根据检测项目Code控制页面显示内容
	 */
	private void configureByDicCode() {
		String dicCode = monitorEntity.getDicCode();
		// First fills the first input with the whole stored value. The items with several inputs
		// (10004, blood pressure, food, drink) overwrite it below with their split parts.
		if (updateType == 2 && history != null)
			valueText.setText(history.getValueNumber());
		else if (!updateValue.equals(""))
			valueText.setText(updateValue);
		if (dicCode.equals("10003")) {
			// 体重
			hintText.setText("体重");
			valueText.setHint("请输入您的体重值");
			// Single-value items set only the first label and hint, and the other inputs stay
			// hidden.
			valueType = 1;
		} else if (dicCode.equals("10004")) {
			// 身高和体重
			hintText.setText("体重");
			valueText.setHint("请输入您的体重值");
			secondValueLayout.setVisibility(View.VISIBLE);
			secondHintText.setText("身高");
			secondValueText.setHint("请输入您的身高值");
			valueType = 2;
			if (updateType == 2 && history != null) {
				// History values for this item need at least three ";"-separated parts: index 2
				// goes to weight and index 1 to height. A passed updateValue uses index 1 for
				// weight and index 0 for height.
				String[] values = history.getValueNumber().split(";");
				valueText.setText(values[2]);
				secondValueText.setText(values[1]);
			} else if (!updateValue.equals("")) {
				String[] values = updateValue.split(";");
				valueText.setText(values[1]);
				secondValueText.setText(values[0]);
			}

		} else if (dicCode.equals("10010")) {
			// 腰围
			hintText.setText("腰围");
			valueText.setHint("请输入您的腰围值");
			valueType = 3;
		} else if (dicCode.equals("10013")) {
			// 脉搏
			hintText.setText("脉搏");
			valueText.setHint("请输入您的脉搏值");
			valueType = 4;
		} else if (dicCode.equals("10244")) {
			// 心率
			hintText.setText("心率");
			valueText.setHint("请输入您的心率值");
			valueType = 5;
		} else if (dicCode.equals("10002")) {
			// 体温
			hintText.setText("体温");
			valueText.setHint("请输入您的体温值");
			valueType = 6;
		} else if (dicCode.equals("10018,10023")) {
			// 血压
			hintText.setText("舒张压(低压)");
			valueText.setHint("请输入您的低压值");
			secondValueLayout.setVisibility(View.VISIBLE);
			secondHintText.setText("收缩压(高压)");
			secondValueText.setHint("请输入您的高压值");
			valueType = 7;
			if (updateType == 2 && history != null) {
				// Values are stored as high/low. Index 1 (low) fills the first input and index 0
				// (high) fills the second, in both the history and the passed form.
				String[] values = history.getValueNumber().split("/");
				valueText.setText(values[1]);
				secondValueText.setText(values[0]);
			} else if (!updateValue.equals("")) {
				String[] values = updateValue.split("/");
				valueText.setText(values[1]);
				secondValueText.setText(values[0]);
			}

		} else if (dicCode.equals("10144")) {
			// 空腹血糖
			hintText.setText("空腹血糖");
			valueText.setHint("请输入您的空腹血糖值");
			valueType = 8;
		} else if (dicCode.equals("10147")) {
			// 甘油三脂
			hintText.setText("甘油三脂");
			valueText.setHint("请输入您的甘油三脂值");
			valueType = 9;
		} else if (dicCode.equals("10148")) {
			// LDL - C
			hintText.setText("LDL-C");
			valueText.setHint("请输入您的LDL-C值");
			valueType = 10;
		} else if (dicCode.equals("10149")) {
			// HDL - C
			hintText.setText("HDL-C");
			valueText.setHint("请输入您的HDL-C值");
			valueType = 11;
		} else if (dicCode.equals("10151")) {
			// 总胆固醇
			hintText.setText("总胆固醇");
			valueText.setHint("请输入您的总胆固醇值");
			valueType = 12;
		} else if (dicCode.equals("10769")) {
			// 饮食
			hintText.setText("食物");
			valueText.setHint("请输入食物名称");
			secondValueLayout.setVisibility(View.VISIBLE);
			secondHintText.setText("重量");
			secondValueText.setHint("请输入食物种类");
			valueType = 13;
			// 新饮食填写页面
			newRecordLayout.setVisibility(View.VISIBLE);
			// 吃过的食物列表
			mealListLayout.setVisibility(View.VISIBLE);
			// The adapter shares the mealInputs list, so changes to the list show after
			// notifyDataSetChanged or a selection change.
			mealAdapter = new MealListAdapter(this, mealInputs);
			mealListView.setAdapter(mealAdapter);
			mealListView.setDividerHeight(0);
			mealListView.setCacheColorHint(0);
			mealListView.setSelected(true);
			mealListView.setOnItemClickListener(new MealItemClickListener(this));
			mealListView.setOnItemLongClickListener(new MealItemLongClickListener(this));
			// In edit mode the generic prefill is cleared, because food data comes from the meal
			// list loaded below rather than from the inputs.
			if (updateType == 2) {
				valueText.setText("");
				secondValueText.setText("");
				// With no connection, a toast is shown and the list stays empty; there is no
				// retry.
				if (!NetworkUtil.isConnected(this)) {
					ToastUtil.show(R.string.app_connection_failed);
				} else {
					loadingDialog = DialogUtil.showLoading(this);
					if (history != null) {
						infoId = history.getInfoId();
					}
					// The reply comes back on handler, tagged with mealRequestCode.
					HealthDataRequestManager.getInstance().getMealRecords(this, infoId + "", handler, mealRequestCode);
				}
			}
		} else if (dicCode.equals("10767")) {
			// 饮酒
			hintText.setText("白酒");
			valueText.setHint("请输入白酒");
			secondValueLayout.setVisibility(View.VISIBLE);
			secondHintText.setText("啤酒");
			secondValueText.setHint("请输入啤酒");
			thirdValueLayout.setVisibility(View.VISIBLE);
			thirdHintText.setText("红酒");
			thirdValueText.setHint("请输入红酒");
			fourthValueLayout.setVisibility(View.VISIBLE);
			fourthHintText.setText("黄酒");
			fourthValueText.setHint("请输入黄酒");
			valueType = 14;
			if (updateType == 2 && history != null) {
				// The part holding the four drink amounts is the first ";"-part if it contains a
				// comma, otherwise the second.
				String[] values = history.getValueNumber().split(";");
				String s = values[0];
				if (!values[0].contains(",")) {
					s = values[1];
				}
				// It must split into at least four comma-separated amounts, in the order white,
				// beer, red and yellow, matching the four inputs.
				String[] alcols = s.split(",");
				valueText.setText(alcols[0]);
				secondValueText.setText(alcols[1]);
				thirdValueText.setText(alcols[2]);
				fourthValueText.setText(alcols[3]);
			} else if (!updateValue.equals("")) {
				// A passed updateValue is already the bare comma list of four amounts.
				String[] values = updateValue.split(",");
				valueText.setText(values[0]);
				secondValueText.setText(values[1]);
				thirdValueText.setText(values[2]);
				fourthValueText.setText(values[3]);
			}
		} else if (dicCode.equals("10766")) {
			// 吸烟
			hintText.setText("吸烟");
			valueText.setHint("请输入您的吸烟数");
			valueType = 15;
		}
	}

	/**
	 * widget绑定初始化
	 */
	private void bindViews() {
		// Each layout row and its own text field share one onClick case, so tapping either opens
		// the same picker.
		LinearLayout backBtn = (LinearLayout) findViewById(R.id.monitoring_details_back);
		RelativeLayout dateBtn = (RelativeLayout) findViewById(R.id.dateLayout);
		RelativeLayout timeBtn = (RelativeLayout) findViewById(R.id.timeLayout);
		RelativeLayout valueBtn = (RelativeLayout) findViewById(R.id.valueLayout);
		Button saveBtn = (Button) findViewById(R.id.saveRecord);

		newRecordLayout = (LinearLayout) findViewById(R.id.monitoring_details_new_record);
		secondValueLayout = (RelativeLayout) findViewById(R.id.valueLayout1);
		thirdValueLayout = (RelativeLayout) findViewById(R.id.valueLayout2);
		fourthValueLayout = (RelativeLayout) findViewById(R.id.valueLayout3);
		mealListLayout = (RelativeLayout) findViewById(R.id.listLayout);
		mealListView = (ListView) findViewById(R.id.mealListView);

		dateText = (EditText) findViewById(R.id.dateText);
		timeText = (EditText) findViewById(R.id.timeText);
		valueText = (EditText) findViewById(R.id.valueText);
		hintText = (TextView) findViewById(R.id.hintText);
		secondValueText = (EditText) findViewById(R.id.valueText1);
		secondHintText = (TextView) findViewById(R.id.hintText1);
		thirdValueText = (EditText) findViewById(R.id.valueText2);
		thirdHintText = (TextView) findViewById(R.id.hintText2);
		fourthValueText = (EditText) findViewById(R.id.valueText3);
		fourthHintText = (TextView) findViewById(R.id.hintText3);
		backBtn.setOnClickListener(this);
		dateBtn.setOnClickListener(this);
		timeBtn.setOnClickListener(this);
		valueBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		secondValueLayout.setOnClickListener(this);
		newRecordLayout.setOnClickListener(this);
		thirdValueLayout.setOnClickListener(this);
		fourthValueLayout.setOnClickListener(this);
		dateText.setOnClickListener(this);
		timeText.setOnClickListener(this);
		valueText.setOnClickListener(this);
		secondValueText.setOnClickListener(this);
		thirdValueText.setOnClickListener(this);
		fourthValueText.setOnClickListener(this);
	}

	/**
	 * 填写时间
	 */
	private void fillDateAndTime(String time) {
		// This assumes the converted time has four "-"-separated parts, the last holding time with
		// ":". For example, "yyyy-MM-dd-HH:mm:ss" becomes "yyyy年MM月dd日" in the date field and
		// "HH:mm" in the time field; seconds are dropped.
		time = DateUtils.toDashedDateTime(time);
		String[] s = time.split("-");
		dateText.setText(s[0] + "年" + s[1] + "月" + s[2] + "日");
		String[] t = s[3].split(":");
		timeText.setText(t[0] + ":" + t[1]);
	}

	/**
	 * 提交前输入项目的验证，如果发现漏填则停留在当前页；
	 */
	private boolean validateInput() {
		// Used only before adding a food row, which is why the last two messages ask for food and
		// weight.
		boolean flag = true;
		String dateStr = dateText.getText().toString();
		if (dateStr.equals("")) {
			ToastUtil.show("请选择日期!");
			flag = false;
		} else {
			long today = Long.parseLong(DateUtils.formatDateNumber(new Date()));
			// Reads the date by fixed positions: characters 0–3, 5–6 and 8–9 of "yyyy年MM月dd日" form
			// a yyyyMMdd number. Comparing it with today's number as a long gives the date order,
			// because month and day are two digits wide.
			long selected = Long.parseLong(dateStr.substring(0, 4) + dateStr.substring(5, 7) + dateStr.substring(8, 10));
			if (selected > today) {
				ToastUtil.show("选择的日期不能大于当前日期!");
				flag = false;
			} else if (timeText.getText().toString().equals("")) {
				ToastUtil.show("请选择时间!");
				flag = false;
			} else if (valueText.getText().toString().equals("")) {
				ToastUtil.show("请选择食物!");
				flag = false;
			} else if (secondValueText.getText().toString().equals("")) {
				ToastUtil.show("请选择食物重量!");
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * 整理吃过的食物列表
	 *
	 * @return 整理结果
	 */
	final String buildMealsString() {
		StringBuilder sb = new StringBuilder();
		// A null tag means no food has been picked, so there is no pending entry to append.
		boolean added = valueText.getTag() == null;
		String selectedColor = added ? "" : valueText.getTag().toString();
		for (int i = 0; i < mealInputs.size(); i++) {
			Cl_HealthMonitorMealInputEntity item = mealInputs.get(i);
			// If the picked food is already in the list, its row is written once, from the list.
			// This happens when its weight was changed through case 113, which has already updated
			// the list row.
			if (selectedColor.equals(item.getFoodCode())) { // 饮食信息更改
				added = true;
			}
			sb.append(item.getFoodCode()).append(":").append(item.getIntakeNum()).append(";");
		}
		// The picked food is not yet in the list, so its code and the weight field are added as a
		// last entry. For example, rows A:2 and B:3 plus a picked C with weight 5 give
		// "A:2;B:3;C:5".
		if (!added) { // 添加一条新的饮食数据
			sb.append(selectedColor).append(":").append(secondValueText.getText().toString());
			return sb.toString();
		}
		// Drops the trailing ";" so that A:2 and B:3 give "A:2;B:3". This needs at least one
		// appended entry. saveRecord calls it only when the list is non-empty or both fields are
		// filled.
		return sb.substring(0, sb.length() - 1);
	}

	/**
	 * 保存数据
	 */
	public void saveRecord() {
		// This repeats the date checks of validateInput, because saveRecord must not demand the
		// food fields for other items.
		String dateStr = dateText.getText().toString();
		if (dateStr.equals("")) {
			ToastUtil.show("请选择日期!");
		} else {
			long today = Long.parseLong(DateUtils.formatDateNumber(new Date()));
			long selected = Long.parseLong(dateStr.substring(0, 4) + dateStr.substring(5, 7) + dateStr.substring(8, 10));
			if (selected > today) {
				ToastUtil.show("选择的日期不能大于当前日期!");
			} else {
				String timeStr = timeText.getText().toString();
				if (timeStr.equals("")) {
					ToastUtil.show("请选择时间!");
				} else {
					String val = "";
					if (valueType == 13) {
						// Food counts as incomplete only when the list is empty and one of the two
						// fields is empty. With listed rows, empty fields are allowed. val stays
						// empty for food.
						if (valueText.getText().toString().equals("") && mealInputs.size() == 0) {
							ToastUtil.show("数据录入不完整!");
							return;
						} else if (secondValueText.getText().toString().equals("") && mealInputs.size() == 0) {
							ToastUtil.show("数据录入不完整!");
							return;
						}
					} else {
						val = valueText.getText().toString();
						if (val.equals("")) {
							ToastUtil.show("数据录入不完整!");
							return;
						}
					}

					// The inputs are joined with commas in screen order. For example, blood
					// pressure low 80 and high 120 gives "80,120".
					if (valueType == 2 || valueType == 7 || valueType == 14) {
						String val1 = secondValueText.getText().toString();
						if (val1.equals("")) {
							ToastUtil.show("数据录入不完整!");// 录入数据不完整
							return;
						}
						val = val + "," + val1;
						if (valueType == 14) { // 饮酒
							String val2 = thirdValueText.getText().toString();
							if (val2.equals("")) {
								ToastUtil.show("数据录入不完整!");// 录入数据不完整
								return;
							}
							val = val + "," + val2;
							String val3 = fourthValueText.getText().toString();
							if (val3.equals("")) {
								ToastUtil.show("数据录入不完整!");// 录入数据不完整
								return;
							}
							val = val + "," + val3;
						}
					}

					if (NetworkUtil.isConnected(this)) {
						loadingDialog = DialogUtil.showLoading(this);
						String extra = "";
						int all = 1;
						// For drink, type 3 sends the sum as the value and the four amounts as
						// extra. For example, "1,2,0,0.5" gives val "3.5" and extra "1,2,0,0.5". A
						// sum with no fraction is written like "3.0".
						if (monitorEntity.getDicCode().equals("10767")) {
							all = 3;
							String[] values = val.split(",");
							double total = 0.0;
							for (String value : values) {
								total += Double.parseDouble(value);
							}
							extra = val;
							val = total + "";
						} else if (valueType == 7) {
							// Type 2 sends the second input (high) as the value and the first
							// input (low) as extra, so "80,120" gives val "120" and extra "80".
							all = 2;
							String[] values = val.split(",");
							extra = values[0];
							val = values[1];
							// The entity code is replaced by the single code "10018". This branch
							// is chosen by valueType, so a later save on this page still comes
							// here.
							monitorEntity.setDicCode("10018");
						} else if (monitorEntity.getDicCode().equals("10004")) {
							// For this item, weight becomes the value and height becomes extra,
							// and the type stays 1.
							String[] values = val.split(",");
							val = values[0];
							extra = values[1];
						} else {
							// Type 0 is used for single-value items and for food; for food, val is
							// empty.
							all = 0;
						}
						if (updateType == 2) { // 修改历史数据
							// The id and time are filled from history only if formPage 1 did not
							// already supply them.
							if (history != null && infoId == 0) {
								infoId = history.getInfoId();
							}
							if (history != null && updateTime.equals("")) {
								updateTime = history.getMeasureTime();
							}
							if (valueType == 13) { // 饮食
								// Food updates send the whole meal list string built from
								// mealInputs and the picked food, with mode 2, instead of a single
								// value.
								HealthDataRequestManager.getInstance().saveMealRecord(this, buildMealsString(), 2,
										monitorEntity.getDicCode(), DateUtils.toUploadTime(updateTime), "" + infoId,
										handler, saveRequestCode);
							} else {
								// The reply to this request arrives on handler with request code
								// 10, the same number as the picker request codes.
								HealthDataRequestManager.getInstance().saveMonitorRecord(this, val, "" + updateType,
										monitorEntity.getDicCode(), DateUtils.toUploadTime(updateTime), infoId + "",
										handler, 10, extra, all);
							}
						} else {
							// 暂存输入数据后发起请求
							pendingDate = dateStr;
							pendingTime = timeStr;
							pendingValue = val;
							pendingExtra = extra;
							pendingType = all;
							HealthDataRequestManager.getInstance().getMonitorInfo(this, monitorEntity.getDicCode(),
									handler, saveEditRequestCode);
						}
					} else {
						ToastUtil.show(R.string.app_connection_failed);
					}
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With RESULT_OK, data is expected to carry a "value" extra. Any exception while parsing
		// it, such as a missing "-" or a weight that is not a number, is caught below and the
		// fields keep their old text.
		if (requestCode == timeRequestCode && resultCode == RESULT_OK) {
			try {
				String selected = data.getStringExtra("value");
				switch (pickerType) {
				case 1: // 选择日期
					dateText.setText(selected);
					break;
				case 2: // 选择时间
					timeText.setText(selected);
					break;
				case 16: // 饮食
					// The food picker returns code-name. The name is shown and the code is stored
					// as the field's tag, which is what buildMealsString and the list checks
					// compare against.
					String strs3[] = selected.split("-");
					valueText.setText(strs3[1]);
					valueText.setTag(strs3[0]);
					break;
				// These are the second-input pickers: 2+100 is height, 7+100 is blood pressure
				// high, and 14+100 is beer.
				case 102:
				case 107:
				case 114:
					secondValueText.setText(selected);
					break;
				// This is 13+100, food weight. If the food is already a list row, its intake is
				// updated and the list refreshed. Otherwise only the weight field changes, to be
				// used when the row is added or when saving.
				case 113: // 更改重量
					if (StringUtil.isEmpty(valueText.getTag() + ""))
						ToastUtil.show("请先选择食物!");
					else {
						secondValueText.setText(selected);
						String selectedColor = valueText.getTag().toString();
						if (mealInputs.size() > 0) {
							for (int i = 0; i < mealInputs.size(); i++) {
								Cl_HealthMonitorMealInputEntity item = mealInputs.get(i);
								if (item.getFoodCode().equals(selectedColor)) {
									// Food codes are unique in the list, so the loop stops at the
									// first match.
									item.setIntakeNum(Integer.parseInt(selected));
									break;
								}
							}
							if (mealAdapter != null)
								mealAdapter.notifyDataSetChanged();
						}
					}
					break;
				case 214: // 红酒
					thirdValueText.setText(selected);
					break;
				case 314: // 黄酒
					fourthValueText.setText(selected);
					break;
				// Any other first-input value, which is valueType plus 3 for items other than
				// food, goes to the first field.
				default:
					valueText.setText(selected);
					break;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.monitoring_details_back:
			// 返回
			finish();
			break;
		case R.id.dateLayout: // 选择日期
		case R.id.dateText: // 日期

			// In edit mode the measure time is fixed, so the date and time pickers do not open.
			if (updateType != 2) {
				Intent dateSelectDialogIntent = new Intent(this, Cl_HealthMonitorTimeSelectDialog.class);
				pickerType = 1; // 标记为日期类型
				dateSelectDialogIntent.putExtra("type", pickerType);
				startActivityForResult(dateSelectDialogIntent, timeRequestCode);
			}
			break;
		case R.id.timeLayout: // 选择时间
		case R.id.timeText: // 时间
			if (updateType != 2) {
				Intent timeSelectDialogIntent = new Intent(this, Cl_HealthMonitorTimeSelectDialog.class);
				pickerType = 2; // 标记为时间类型
				timeSelectDialogIntent.putExtra("type", pickerType);
				startActivityForResult(timeSelectDialogIntent, timeRequestCode);
			}
			break;
		case R.id.valueLayout:// 1 选择量值
		case R.id.valueText:
			// For example, weight (1) gives 4 and food (13) gives 16, which is the food case in
			// onActivityResult. The food dialog gets no "type" extra and relies on this value
			// being set here.
			pickerType = valueType + 3;// 标记为数值选择类型
			if (valueType == 13) {// 饮食
				String selectedColor = "";
				boolean added = false;
				// A food that is already a list row cannot be swapped for another, so the name
				// picker opens only when the field is empty or holds a food not yet listed.
				if (!valueText.getText().toString().equals("")) {
					selectedColor = valueText.getTag().toString();
					for (int i = 0; i < mealInputs.size(); i++) {
						if (mealInputs.get(i).getFoodCode().equals(selectedColor)) {
							added = true;
							break;
						}
					}
				}
				if (!added) {
					Intent mealNameSelectDialogIntent = new Intent(this, Cl_HealthMonitorMealNameSelectDialog.class);
					// The current food code is handed to the name picker, and is empty when no
					// food is shown.
					mealNameSelectDialogIntent.putExtra("mealCodes", selectedColor);
					startActivityForResult(mealNameSelectDialogIntent, valueRequestCode);
				}
			} else {
				Intent valueSelectDialogIntent = new Intent(this, Cl_HealthMonitorTimeSelectDialog.class);
				valueSelectDialogIntent.putExtra("type", pickerType);
				// Value pickers get the item and the current text, so the dialog can start from
				// the shown value.
				valueSelectDialogIntent.putExtra("monitorEntity", monitorEntity);
				valueSelectDialogIntent.putExtra("currentValue", valueText.getText().toString());
				startActivityForResult(valueSelectDialogIntent, valueRequestCode);
			}
			break;
		case R.id.valueLayout1:// 2 选择量值
		case R.id.valueText1:
			Intent valueSelectDialogIntent1 = new Intent(this, Cl_HealthMonitorTimeSelectDialog.class);
			// For example, 2 gives 102, 7 gives 107, 13 gives 113 and 14 gives 114, matching the
			// second-input cases in onActivityResult.
			pickerType = valueType + 100;// 标记为数值选择类型
			valueSelectDialogIntent1.putExtra("type", pickerType);
			valueSelectDialogIntent1.putExtra("monitorEntity", monitorEntity);
			valueSelectDialogIntent1.putExtra("currentValue", secondValueText.getText().toString());
			startActivityForResult(valueSelectDialogIntent1, valueRequestCode);
			break;
		case R.id.valueLayout2:// 3 选择量值
		case R.id.valueText2:
			Intent valueSelectDialogIntent2 = new Intent(this, Cl_HealthMonitorTimeSelectDialog.class);
			// For drink this gives 214 (red); the fourth input below gives 314 (yellow).
			pickerType = valueType + 200;// 标记为数值选择类型
			valueSelectDialogIntent2.putExtra("type", pickerType);
			valueSelectDialogIntent2.putExtra("monitorEntity", monitorEntity);
			valueSelectDialogIntent2.putExtra("currentValue", thirdValueText.getText().toString());
			startActivityForResult(valueSelectDialogIntent2, valueRequestCode);
			break;
		case R.id.valueLayout3:// 4 选择量值
		case R.id.valueText3:
			Intent valueSelectDialogIntent3 = new Intent(this, Cl_HealthMonitorTimeSelectDialog.class);
			pickerType = valueType + 300;// 标记为数值选择类型
			valueSelectDialogIntent3.putExtra("type", pickerType);
			valueSelectDialogIntent3.putExtra("monitorEntity", monitorEntity);
			valueSelectDialogIntent3.putExtra("currentValue", fourthValueText.getText().toString());
			startActivityForResult(valueSelectDialogIntent3, valueRequestCode);
			break;
		case R.id.saveRecord:
			// 保存记录
			saveRecord();
			break;
		case R.id.monitoring_details_new_record:
			// 添加新的饮食记录
			if (validateInput()) {
				boolean added = false;
				String selectedColor = valueText.getTag().toString();
				for (int i = 0; i < mealInputs.size(); i++) {
					if (mealInputs.get(i).getFoodCode().equals(selectedColor)) {
						added = true;
						break;
					}
				}
				// A food that is already listed is not added again. Its weight was already updated
				// through case 113.
				if (!added) {
					Cl_HealthMonitorMealInputEntity item = new Cl_HealthMonitorMealInputEntity();
					item.setFoodCode(selectedColor);
					item.setFoodName(valueText.getText().toString());
					// The weight text must parse as an integer, because intake is stored as an
					// int.
					item.setIntakeNum(Integer.parseInt(secondValueText.getText().toString()));
					mealInputs.add(item);
				}
				if (mealAdapter != null)
					mealAdapter.setSelectedPosition(-1);
				valueText.setText("");
				secondValueText.setText("");
			}
			break;
		}
	}

	/**
	 * 删除历史饮食记录
	 */
	private void showDeleteMealDialog(final int id) {
		// The confirm action goes to DeleteMealListener with the given id; the dialog itself does
		// not change mealInputs.
		DialogUtil.showConfirm(this, "确认删除此膳食记录?", null, "删除", new DeleteMealListener(this, id), true);
	}
}
