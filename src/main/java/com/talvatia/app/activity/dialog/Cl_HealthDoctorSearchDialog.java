/*
 * Collects doctor-search filters: a cascading province, city, district and hospital choice, a
 * level, and a two-step keshi choice. Each list is requested through DataRequestManager and
 * arrives on the shared handler, tagged in msg.arg1 with a TYPE constant, which fills the names
 * array and its parallel entity, id or code array. Tapping a field opens Cl_ArraySelectDialog with
 * those names and the same TYPE. onActivityResult maps the returned index back to an id or code,
 * clears the levels below it and requests the next level. submitResult returns the ids and codes
 * under the keys readIntentExtras reads, so a caller can feed a previous result back in.
 */
package com.talvatia.app.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvatia.app.R;
import com.talvatia.app.bean.Cl_CityEntity;
import com.talvatia.app.request.DataRequestManager;
import com.talvatia.app.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 挂号医生查找条件
 */
public class Cl_HealthDoctorSearchDialog extends Activity implements View.OnClickListener{
	
	TextView provinceText;
	TextView cityText;
	TextView levelText;
	TextView hospitalText;
	TextView keshiText;
	TextView quText;
	TextView keshi2Text;

	/**
	 * These values serve both as msg.arg1 tags on loaded data and as the "type" extra sent to and
	 * returned from Cl_ArraySelectDialog, so all pickers share REQUEST_SELECT.
	 */
	private final int TYPE_PROVINCE = 1;
	private final int TYPE_CITY = 2;
	private final int TYPE_DISTRICT = 3;
	private final int TYPE_LEVEL = 4;
	private final int TYPE_HOSPITAL = 5;
	private final int TYPE_KESHI = 6;
	private final int TYPE_KESHI2 = 7;

	private Gson gson = new Gson();

	/**
	 * Parsed entities in server order; entry i matches the names array at i, which is how a picker
	 * index becomes a node id.
	 */
	List<Cl_CityEntity> provinceList = null;
	List<Cl_CityEntity> cityList = null;
	List<Cl_CityEntity> districtList = null;

	private String[] provinceNames = null;
	private String[] cityNames = null;
	private String[] districtNames = null;

	String[] levelNames = null;
	String[] hospitalNames = null;
	String[] keshiNames = null;
	String[] keshi2Names = null;

	/**
	 * Parallel to hospitalNames, keshiNames and keshi2Names by index; a picked index is valid for
	 * both arrays only while they have the same length.
	 */
	Integer[] hospitalIds = null;
	String[] keshiCodes = null;
	String[] keshi2Codes = null;


	/**
	 * Returning false passes the message on to Handler.handleMessage, which this plain Handler
	 * leaves empty, so all handling happens in this callback.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			int type = msg.arg1;
			switch (type) {
				case TYPE_PROVINCE:
				case TYPE_CITY:
				case TYPE_DISTRICT:
					String areaContent = msg.getData().getString("data");
					// The target list is recreated before parsing because parseDictList appends to
					// it; otherwise picking a second province would add cities after the previous
					// province's cities and break the index match with cityNames.
					if (type == TYPE_PROVINCE) {
						provinceList = new ArrayList<Cl_CityEntity>();
					} else if (type == TYPE_CITY) {
						cityList = new ArrayList<Cl_CityEntity>();
					} else {
						districtList = new ArrayList<Cl_CityEntity>();
					}
					parseDictList(areaContent, msg.arg1);
					break;
				case TYPE_LEVEL:
					// Plain bracketed, comma-separated text is split into names, e.g. "[a,b]"
					// becomes {"a","b"}.
					levelNames = msg.getData().getString("data").replace("[","").replace("]","").split(",");

					break;
				case TYPE_HOSPITAL:
					hospitalNames = msg.getData().getString("hosptName").replace("[","").replace("]","").split(",");
					Type listType = new TypeToken<List<Integer>>() {}.getType();
					// The TypeToken keeps the generic element type so Gson builds a List of
					// Integer, which is then turned into the array read by index on selection.
					List<Integer> idList = gson.fromJson(msg.getData().getString("id"), listType);
					hospitalIds = idList.toArray(new Integer[idList.size()]);
					break;
				case TYPE_KESHI:
					keshiNames = msg.getData().getString("data").replace("[","").replace("]","").split(",");
					keshiCodes = msg.getData().getString("code").replace("[","").replace("]","").split(",");
					break;
				case TYPE_KESHI2:
					keshi2Names = msg.getData().getString("data").replace("[","").replace("]","").split(",");
					keshi2Codes = msg.getData().getString("code").replace("[","").replace("]","").split(",");
					break;
				default:
					break;
			}
			return false;
		}
	});

	/**
	 * Selected node and hospital ids, where 0 means nothing chosen; they are seeded from the
	 * Intent, changed in onActivityResult and returned by submitResult.
	 */
	int provinceId = 0;
	int cityId = 0;
	int districtId = 0;
	int hospitalId = 0;

	/**
	 * getStringExtra returns null for a missing key, so after readIntentExtras these may be null
	 * rather than empty.
	 */
	String levelContent = "";
	String keshiCode = "";
	String keshiCode2 = "";

	/**
	 * 从Intent里读取参数
	 */
	private void readIntentExtras() {
		provinceId = getIntent().getIntExtra("shengId", 0);
		cityId = getIntent().getIntExtra("cityId", 0);
		districtId = getIntent().getIntExtra("quId", 0);
		hospitalId = getIntent().getIntExtra("hospitalId", 0);
		keshiCode = getIntent().getStringExtra("keshiCode");
		keshiCode2 = getIntent().getStringExtra("keshiCode2");
		levelContent = getIntent().getStringExtra("levelContent");
	}

	/**
	 * 子一级字典表
	 */
	private void loadChildDicts(int parentId, int type) {
		// The type passed here is the tag the handler switch receives in msg.arg1, which decides
		// which list the reply fills; parentId 0 is used in onCreate for the top level.
		DataRequestManager.getInstance().requestChildDicts(parentId, Cl_HealthDoctorSearchDialog.this, handler, type);
	}

	final void loadDepartments(String parentId) {
		// The reply is always tagged TYPE_KESHI2, so it fills the second-step keshi arrays with
		// children of the given code.
		DataRequestManager.getInstance().requestDepartments(parentId, Cl_HealthDoctorSearchDialog.this, handler, TYPE_KESHI2);
	}


	/**
	 * Expects an object holding a "dictAreaCacheList" array and allocates the names array at that
	 * size, filling the entity list and names in step. A JSONException is only printed.
	 */
	private void parseDictList(String dictJson, int type) {
		try {
			JSONObject jsonObject = new JSONObject(dictJson);
			JSONArray array = jsonObject.getJSONArray("dictAreaCacheList");
			if (type == TYPE_PROVINCE) {
				provinceNames = new String[array.length()];
			} else if (type == TYPE_CITY) {
				cityNames = new String[array.length()];
			} else if (type == TYPE_DISTRICT) {
				districtNames = new String[array.length()];
			}
			for (int i = 0; i < array.length();i++) {
				JSONObject itemJsonObj = array.getJSONObject(i);
				Cl_CityEntity entity = gson.fromJson(itemJsonObj.toString(), Cl_CityEntity.class);
				if (type == TYPE_PROVINCE) {
					provinceList.add(entity);
					provinceNames[i] = entity.getNodeName();
				} else if (type == TYPE_CITY) {
					cityList.add(entity);
					cityNames[i] = entity.getNodeName();
				} else  if (type == TYPE_DISTRICT) {
					districtList.add(entity);
					districtNames[i] = entity.getNodeName();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private final int REQUEST_SELECT = 100;

	/**
	 * 弹出挑选Dialog
	 */
	private void openSelectDialog(String[] values, int type, String currentSelValue) {
		Intent intent = new Intent(Cl_HealthDoctorSearchDialog.this, Cl_ArraySelectDialog.class);
		intent.putExtra("valueArr", values);
		intent.putExtra("type", type);
		intent.putExtra("currentSelValue", currentSelValue);
		startActivityForResult(intent, REQUEST_SELECT);
	}

	private void initViews() {
		provinceText = (TextView) findViewById(R.id.shengText);
		cityText = (TextView) findViewById(R.id.cityText);
		levelText = (TextView) findViewById(R.id.levelText);
		hospitalText = (TextView) findViewById(R.id.hospitalText);
		keshiText = (TextView) findViewById(R.id.keshiText);
		quText = (TextView) findViewById(R.id.quText);
		keshi2Text = (TextView) findViewById(R.id.keshi2Text);
		Button okButton = (Button) findViewById(R.id.health_monitoring_add_project);
		

		provinceText.setOnClickListener(this);
		cityText.setOnClickListener(this);
		levelText.setOnClickListener(this);
		hospitalText.setOnClickListener(this);
		keshiText.setOnClickListener(this);
		quText.setOnClickListener(this);
		keshi2Text.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}

	/**
	 * 根据地区id获取该地区的医院
     */
	final void loadHospitals(int areaId, int type) {
		DataRequestManager.getInstance().requestHospitals(areaId,
				Cl_HealthDoctorSearchDialog.this, handler, type);
	}

	private void submitResult() {
		// Keys match those read in readIntentExtras, so the values round-trip between the caller
		// and this screen.
		Intent oIntent = new Intent();
		oIntent.putExtra("shengId", provinceId);
		oIntent.putExtra("cityId", cityId);
		oIntent.putExtra("quId", districtId);
		oIntent.putExtra("hospitalId", hospitalId);
		oIntent.putExtra("keshiCode", keshiCode);
		oIntent.putExtra("keshiCode2", keshiCode2);
		oIntent.putExtra("levelContent", levelContent);
		setResult(RESULT_OK, oIntent);
		finish();
	}


	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick changes nothing. The index refers to the names array that was passed
		// when the picker opened.
		if (requestCode == REQUEST_SELECT && resultCode == RESULT_OK) {
			int type = data.getIntExtra("type", 0);
			int index = data.getIntExtra("index", 0);
			switch (type) {
				// E.g. index 2 shows provinceNames[2], stores provinceList.get(2).getNodeId() and
				// requests that province's cities. The city, district and hospital ids drop to 0,
				// and the district and hospital arrays are nulled so their fields show a toast
				// until new data arrives.
				case TYPE_PROVINCE: {
					provinceText.setText(provinceNames[index]);
					provinceId = provinceList.get(index).getNodeId();
					// 查询城市列表
					loadChildDicts(provinceId, TYPE_CITY);
					// 清空其他选项
					cityText.setText("");
					quText.setText("");
					// The lower selections and their lists are cleared along with the text.
					hospitalText.setText("");
					cityId = 0;
					districtId = 0;
					hospitalId = 0;
					districtNames = null;
					hospitalNames = null;
					hospitalIds = null;
				}
				break;
				case TYPE_CITY: {
					// Same pattern one level down: the new city's districts are requested, and the
					// district and hospital selections below it are reset.
					cityText.setText(cityNames[index]);
					cityId = cityList.get(index).getNodeId();
					// 查询区县列表
					loadChildDicts(cityId, TYPE_DISTRICT);
					// 清空选项
					quText.setText("");
					hospitalText.setText("");
					districtId = 0;
					hospitalId = 0;
					hospitalNames = null;
					hospitalIds = null;
				}
				break;
				case TYPE_DISTRICT: {
					// Choosing a district requests its hospitals, and any earlier hospital id is
					// dropped.
					quText.setText(districtNames[index]);
					districtId = districtList.get(index).getNodeId();
					// 查询区域内的医院
					loadHospitals(districtId, TYPE_HOSPITAL);
					// 清空选项
					hospitalText.setText("");
					hospitalId = 0;

				}
				break;
				case TYPE_LEVEL: {
					// 选择等级
					levelText.setText(levelNames[index]);
					// Level is kept as its display text rather than an id, and nothing depends on
					// it.
					levelContent = levelNames[index];
				}
				break;
				case TYPE_HOSPITAL: {
					hospitalText.setText(hospitalNames[index]);
					hospitalId = hospitalIds[index];
				}
				break;
				case TYPE_KESHI: {
					keshiText.setText(keshiNames[index]);
					// The category code is the parent for the sub-department request, and the old
					// sub-department is cleared so a code from another category is never
					// submitted.
					keshiCode = keshiCodes[index];
					// Picking a category clears the sub-department text and code and asks for its
					// children.
					keshi2Text.setText("");
					keshiCode2 = "";
					// 查询科室详情
					loadDepartments(keshiCodes[index]);
				}
				break;
				case TYPE_KESHI2:
					keshi2Text.setText(keshi2Names[index]);
					keshiCode2 = keshi2Codes[index];
					break;
				default :
					break;
			}
		}
	}


	/**
	 * Finishing without setResult gives the caller RESULT_CANCELED, so no filter changes are
	 * returned.
	 */
	public void onBackClick(View v) {
		switch (v.getId()) {
			case R.id.monitoring_details_back:
				Cl_HealthDoctorSearchDialog.this.finish();
				break;

			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.health_monitoring_add_project:// 提交
				submitResult();
				break;
			case R.id.shengText:// 选择省份
				// Each field checks its array first; null or empty means the list has not loaded
				// yet or was cleared by a change at a higher level.
				if (provinceNames == null || provinceNames.length <= 0) {
					ToastUtil.show("省份列表获取失败!");
				} else {
					openSelectDialog(provinceNames, TYPE_PROVINCE, provinceText.getText().toString());
				}
				break;
			case R.id.cityText:// 选择省份,再选城市
			{
				if (cityNames == null || cityNames.length <= 0) {
					ToastUtil.show("请先选择省份!");
				} else {
					openSelectDialog(cityNames, TYPE_CITY, cityText.getText().toString());
				}
			}
			break;
			case R.id.quText:// 选择城市,再选区县
			{
				if (districtNames == null || districtNames.length <= 0) {
					ToastUtil.show("请先选择城市!");
				} else {
					openSelectDialog(districtNames, TYPE_DISTRICT, quText.getText().toString());
				}
			}
			break;
			case R.id.levelText:// 选择等级
			{
				if (levelNames == null || levelNames.length <= 0) {
					ToastUtil.show("等级列表获取失败!");
				} else {
					openSelectDialog(levelNames, TYPE_LEVEL, levelText.getText().toString());
				}
			}
				break;
			case R.id.hospitalText:// 选择区县,再选医院
			{
				if (hospitalNames == null || hospitalNames.length <= 0) {
					ToastUtil.show("请先选择你的区县!");
				} else {
					openSelectDialog(hospitalNames, TYPE_HOSPITAL, hospitalText.getText().toString());
				}
			}
				break;
			case R.id.keshiText:// 选择科室
			{
				if (keshiNames == null || keshiNames.length <= 0) {
					ToastUtil.show("科室列表获取失败!");
				} else {
					openSelectDialog(keshiNames, TYPE_KESHI, keshiText.getText().toString());
				}
			}
				break;
			case R.id.keshi2Text:// 选择科室,再选科室分类
			{
				if (keshi2Names == null || keshi2Names.length <= 0) {
					ToastUtil.show("请先选择科室分类!");
				} else {
					openSelectDialog(keshi2Names, TYPE_KESHI2, keshi2Text.getText().toString());
				}
			}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cl_doctor_search_dialog);
		// Views are bound before any data arrives. The three requests run independently: provinces
		// under parent 0, levels and keshi categories.
		initViews();
		readIntentExtras();

		loadChildDicts(0, TYPE_PROVINCE);
		DataRequestManager.getInstance().requestLevels(this, handler, TYPE_LEVEL);
		DataRequestManager.getInstance().requestKeshiCategories(this, handler, TYPE_KESHI);
	}
}
