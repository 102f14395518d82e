/*
 * Lets the user enter or edit one health-monitoring record for the item carried by the required
 * "monitorEntity" extra, then uploads it to the server. onLoadData2Remote binds the views in
 * initView, then initShows fills the date and time and calls showUI. showUI branches on dicCode to
 * set up between one and four ruler-plus-text pairs, or a meal or sport list whose items are
 * edited in a shared bottom sheet. Saving runs uploadInputData, which clamps the values and packs
 * them into result, other and paramType; an edit is uploaded directly, while a new entry first
 * asks the server whether its entry limit is reached. Every network reply returns through
 * mHandler, keyed by the request_*_what codes, and a successful save finishes with RESULT_OK.
 */
package com.talvatia.app.activity.healthmonitor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.Cl_HealthMonitorSportWaySelectDialog;
import com.talvatia.app.activity.dialog.Cl_HealthMonitorTimeSelectDialog;
import com.talvatia.app.adapter.monitor.Cl_HealthMealInputHistoryAdapter;
import com.talvatia.app.adapter.monitor.Cl_HealthSportInputHistoryAdapter;
import com.talvatia.app.bean.monitor.Cl_HealthMonitorHistoryEntity;
import com.talvatia.app.bean.monitor.Cl_HealthMonitorHistoryEntityChildList;
import com.talvatia.app.bean.monitor.Cl_HealthMonitorSportInputEntity;
import com.talvatia.app.bean.monitor.MonitorEntity;
import com.talvatia.app.bean.monitor.MonitorMealSortModel;
import com.talvatia.app.db.MealDAO;
import com.talvatia.app.net.MonitorCmd;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.app.view.BigTextMonitorRulerView;
import com.talvatia.app.view.MonitorRulerView;
import com.talvatia.app.view.MonitroEditText;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康监测数据录入页面
 */

public class Ly_HealthMonitorAddActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shows the chosen blood sugar type in place of valueText1, which that branch hides; a click
     * opens the type picker in onClick.
     */
    private TextView valueInfoText;
    private ImageView imgDown;
    private EditText dateText, timeText;
    private ScrollView sv_ruler_view;
    /**
     * showUI makes rows 2 to 4 and their rulers visible only for the items that need a second,
     * third or fourth value.
     */
    private RelativeLayout valueLayout1, valueLayout2, valueLayout3, valueLayout4, rl_monitor_rulerview_one, rl_monitor_rulerview_two,
            rl_monitor_rulerview_thress, rl_monitor_rulerview_four;
    private TextView hintText1, hintText2, hintText3, hintText4, hintText5;
    private EditText valueText1, valueText2, valueText3, valueText4;
    private TextView valueText5, unitText1, unitText2, unitText3, unitText4;
    private View rulerviewLine1;
    /**
     * Each ruler is paired with the valueText of the same number: moving the ruler writes the
     * text, and the MonitroEditText watcher on the text is handed the ruler too.
     */
    private MonitorRulerView mrv_one, mrv_two, mrv_thress, mrv_four;
    private RelativeLayout listLayout;
    private ListView lvMeal;
    private RelativeLayout saveRecord;
    private TextView tv_add_history;
    /**
     * The order is significant: index 0, 1 and 2 map to codes 10144, 10145 and 10142 in the picker
     * and in uploadInputData, and the selected index is stored as valueText1's tag.
     */
    private String[] xietangArr = {"空腹血糖", "餐后血糖", "随机血糖"};

    private MonitorEntity monitorEntity;
    /**
     * Compared as a whole string, so the blood pressure and blood sugar items arrive as the
     * comma-joined lists "10018,10023" and "10144,10145,10142" and match only those exact forms.
     * It stays null when the entity has no name, and then no showUI branch matches.
     */
    private String dicCode;//记录监测项目代码
    private Dialog myDialog;
    /**
     * 2 means an existing history record is being edited: the date and time pickers are locked and
     * meal or sport lists are fetched from the server. Both 1 and 2 make showUI prefill from
     * monitorHistory.
     */
    private int updateType;
    private Cl_HealthMonitorHistoryEntity monitorHistory;
    /**
     * Filled from the "updateTime" and "infoId" extras when formPage is 1; otherwise
     * uploadInputData fills them from monitorHistory or the sport child record before an edit
     * upload.
     */
    private String updateDate = "";
    private String infoId = "";
    private Dialog bottomDialog;
    private View bottomView;
    private BigTextMonitorRulerView bigMrv_one;
    private TextView unit1, unit2;
    private ImageView ivFood;
    private TextView tvNum, tvMealName;
    /**
     * Index of the list row currently open in the bottom sheet; btn_yes writes the ruler value
     * back into that row of mealInputList or sportInputList.
     */
    private int mealSelectIndex = 0, sportSelectIndex = 0;//用于记录修改食物或运动的选项
    private Gson gson = new Gson();
    /**
     * The format depends on the item: a plain number for single values, "weight;height" for 10004,
     * "systolic/diastolic" for blood pressure, "value_type" for blood sugar and four
     * comma-separated amounts for drinking.
     */
    private String updateValue = "";//跳转后带过来的修改值

    private Cl_HealthMealInputHistoryAdapter mealAdapter;
    private Cl_HealthSportInputHistoryAdapter sportAdapter;
    private Cl_HealthMonitorHistoryEntityChildList monitorHistoryChildlist;

    /**
     * These fields hold a new entry between uploadInputData and the limit-check reply in mHandler,
     * which reads them to build the upload; they are separate from the locals of the same names in
     * uploadInputData.
     */
    private String date, time, result, other;
    private int paramType;

    /**
     * Handler message codes and activity request codes are matched in different places, so equal
     * numbers such as request_what and REQUESTCODE (10), or REQUESTCODE_MEAL_UPDATE and
     * request_mealSportAddUpdate_what (12), do not collide with each other.
     */
    private final int REQUESTCODE_MEAL_UPDATE = 12;
    private final int request_what = 10;
    private final int request_mealUpdateInfo_what = 11;
    private final int request_mealSportAddUpdate_what = 12;
    private final int request_limit_what = 13;
    private final int request_checkMonitorCount_what = 15;
    private final int REQUESTCODE = 10;
    private final int REQUESTCODE_MEAL = 11;
    private final int REQUESTCODE_SPORT = 13;
    private final int request_sportUpdateInfo_what = 14;
    private final int REQUESTCODE_SPORT_UPDATE = 14;
    /**
     * Both adapters are built on these same list instances, so the lists are only cleared, filled
     * or edited in place and then notifyDataSetChanged is called; assigning a new list would leave
     * the adapter showing the old one.
     */
    private List<Cl_HealthMonitorSportInputEntity> sportInputList = new ArrayList<>();
    private List<MonitorMealSortModel> mealInputList = new ArrayList<>();
    /**
     * Records which picker was launched last, so a request_what result can be read in
     * onActivityResult: 1 for date, 2 for time; 16 and 19 are set before opening the meal and
     * sport pickers.
     */
    private int type = 0;

    @Override
    protected void onInitView() {
        // The "monitorEntity" extra is required; every later step reads it, and its absence fails
        // right here.
        monitorEntity = (MonitorEntity) getIntent().getSerializableExtra("monitorEntity");
        // dicCode and the title are set only when the entity has a name; with an empty name
        // dicCode stays null and the page shows no input branch.
        if (!StringUtils.isEmpty(monitorEntity.getName())) {
            dicCode = monitorEntity.getDicCode();
            setDefaultTitle(monitorEntity.getName());
        }
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        // No presenter is used; all network calls go through MonitorCmd with mHandler as the
        // callback.
        return null;
    }

    @Override
    public int setLayoutResource() {
        return R.layout.ly_activity_monitor_add;
    }

    @Override
    protected void onLoadData2Remote() {
        // initView must run first because initShows and showUI write into the views it looks up.
        initView();
        initShows();
    }

    /**
     * Decides where the starting date, time and value come from: formPage 0 means either editing a
     * history record (updateType 2) or a new entry stamped with the current time, and formPage 1
     * means the value and time come in as plain string extras.
     */
    private void initShows() {
        int formPage = getIntent().getIntExtra("formPage", 0);
        updateType = getIntent().getIntExtra("updateType", 0);
        if (formPage == 0) {
            if (updateType == 2) {
                tv_add_history = (TextView) findViewById(R.id.tv_add_history);
                tv_add_history.setText("修改记录");
                //运动项目取子记录
                if ("10770".equals(monitorEntity.getDicCode())) {
                    monitorHistoryChildlist = (Cl_HealthMonitorHistoryEntityChildList) getIntent().getSerializableExtra("monitorHistoryChildlist");
                    showDateTimes(monitorHistoryChildlist.getMeasureTime());
                } else {
                    monitorHistory = (Cl_HealthMonitorHistoryEntity) getIntent().getSerializableExtra("monitorHistory");
                    showDateTimes(monitorHistory.getMeasureTime());
                }
            } else {
                // For a new entry monitorHistory is still read, so an updateType of 1 can prefill
                // the previous value while the date and time default to now.
                monitorHistory = (Cl_HealthMonitorHistoryEntity) getIntent().getSerializableExtra("monitorHistory");
                dateText.setText(TimeUtils.formatDateYYYYMMDD6(new Date()));
                timeText.setText(TimeUtils.formatDateHHMM(new Date()));
            }

        } else if (formPage == 1) {
            updateDate = getIntent().getStringExtra("updateTime");
            updateValue = getIntent().getStringExtra("updateValue");
            infoId = getIntent().getStringExtra("infoId");
            // The "updateTime" extra must be in the form showDateTimes expects, or the split there
            // fails.
            showDateTimes(updateDate);
        }
        // Runs last because its prefill logic reads monitorHistory and updateValue, which the
        // branches above have just set.
        showUI();
    }

    //修改值获取
    private void getData(String unit) {
        if ((updateType == 1 || updateType == 2) && monitorHistory != null) {
            valueText1.setText(monitorHistory.getValueNumber());
            unitText1.setText(unit);
        } else {
            if (!"".equals(updateValue)) {
                valueText1.setText(updateValue);
                unitText1.setText(unit);
            }
        }
    }

    /**
     * Builds the input area for dicCode. Each branch sets labels and units, prefills from history
     * or updateValue, places each ruler at the prefilled value or a default, wires the ruler to
     * write its text field, and attaches a MonitroEditText watcher that gets the same bounds as
     * the ruler. The meal and sport branches replace the rows with a list and, when editing, start
     * a fetch of the stored items.
     */
    private void showUI() {
        //体重 10003
        if ("10003".equals(dicCode)) {
            hintText1.setText("体重");

            // Clearing first means that, without a stored value, the field is empty and the ruler
            // starts at the default below.
            if (!StringUtils.isEmpty(valueText1.getText().toString().trim())) {
                valueText1.setText("");
            }
            getData("Kg");

            // 25 is the ruler's lower bound, used when no value was prefilled; a prefilled value
            // such as "70.5" puts the ruler at 70.5.
            float weightOne = 25;
            if (!StringUtils.isEmpty(valueText1.getText().toString())) {
                weightOne = Float.parseFloat(valueText1.getText().toString());
            }
            mrv_one.initViewParam(weightOne, 25, 150, 11, null);
            mrv_one.setValueChangeListener(new MonitorRulerView.OnValueChangeListener() {
                @Override
                public void onValueChange(float value) {
                    valueText1.setText(value + "");
                    unitText1.setText("Kg");
                }
            });

            // The watcher is given the same 25 to 150 bounds and unit as the ruler above.
            valueText1.addTextChangedListener(new MonitroEditText(valueText1,
                    25, 150, 4, 1, mrv_one, unitText1, "Kg"));
        }
        //身高 10004
        else if ("10004".equals(dicCode)) {
            hintText1.setText("身高");

            float heightOne = 50;
            float weightTwo = 25;

            // The two sources use different positions: a history value split on ";" gives height
            // at index 1 and weight at index 2, while updateValue gives weight at index 0 and
            // height at index 1.
            if ((updateType == 1 || updateType == 2) && monitorHistory != null) {
                String[] strings = monitorHistory.getValueNumber().split(";");
                valueText1.setText(strings[1]);
                unitText1.setText("Cm");

                valueText2.setText(strings[2]);
                unitText2.setText("Kg");
            } else {
                if (!"".equals(updateValue)) {
                    String[] strings = updateValue.split(";");
                    valueText1.setText(strings[1]);
                    unitText1.setText("Cm");

                    valueText2.setText(strings[0]);
                    unitText2.setText("Kg");
                }
            }

            if (!StringUtils.isEmpty(valueText1.getText().toString())) {
                heightOne = Float.parseFloat(valueText1.getText().toString());
            }
            if (!StringUtils.isEmpty(valueText2.getText().toString())) {
                weightTwo = Float.parseFloat(valueText2.getText().toString());
            }

            // Height uses a 40 to 260 ruler with a default of 50; weight on the second row uses 0
            // to 150 with a default of 25.
            mrv_one.initViewParam(heightOne, 40, 260, 11, null);
            mrv_one.setValueChangeListener(new MonitorRulerView.OnValueChangeListener() {
                @Override
                public void onValueChange(float value) {
                    valueText1.setText(value + "");
                    unitText1.setText("Cm");
                }
            });
            valueText1.addTextChangedListener(new MonitroEditText(valueText1,
                    40, 260, 4, 1, mrv_one, unitText1, "Cm"));

            valueLayout2.setVisibility(View.VISIBLE);
            rl_monitor_rulerview_two.setVisibility(View.VISIBLE);
            hintText2.setText("体重");
            mrv_two.initViewParam(weightTwo, 0, 150, 11, null);
            mrv_two.setValueChangeListener(new MonitorRulerView.OnValueChangeListener() {
                @Override
                public void onValueChange(float value) {
                    valueText2.setText(value + "");
                    unitText2.setText("Kg");
                }
            });
            valueText2.addTextChangedListener(new MonitroEditText(valueText2,
                    0, 150, 4, 1, mrv_two, unitText2, "Kg"));
        }
        //腰围 10010
        else if ("10010".equals(dicCode)) {
            hintText1.setText("腰围");
            if (!StringUtils.isEmpty(valueText1.getText().toString().trim())) {
                valueText1.setText("");
            }
            getData("Cm");

            float waistOne = 50;
            if (!StringUtils.isEmpty(valueText1.getText().toString())) {
                waistOne = Float.parseFloat(valueText1.getText().toString());
            }
            mrv_one.initViewParam(waistOne, 50, 150, 11, null);
            mrv_one.setValueChangeListener(new MonitorRulerView.OnValueChangeListener() {
                @Override
                public void onValueChange(float value) {
                    valueText1.setText(value + "");
                    unitText1.setText("Cm");
                }
            });

            valueText1.addTextChangedListener(new MonitroEditText(valueText1,
                    50, 150, 4, 1, mrv_one, unitText1, "Cm"));
        }
        //脉搏 10013
        else if ("10013".equals(dicCode)) {
            hintText1.setText("脉搏");
            if (!StringUtils.isEmpty(valueText1.getText().toString().trim())) {
                valueText1.setText("");
            }
            //键盘
            valueText1.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
            getData("次/分钟");

            float pulseOne = 50;
            if (!StringUtils.isEmpty(valueText1.getText().toString())) {
                pulseOne = Float.parseFloat(valueText1.getText().toString());
            }
            // A 50 to 150 ruler; its callback writes (int) value, so a ruler reading of 72.6 shows
            // "72".
            mrv_one.initViewParam(pulseOne, 50, 150, 10, null);
            mrv_one.setValueChangeListener(new MonitorRulerView.OnValueChangeListener() {
                @Override
                public void onValueChange(float value) {
                    valueText1.setText(((int) value) + "");
                    unitText1.setText("次/分钟");
                }
            });

            valueText1.addTextChangedListener(new MonitroEditText(valueText1,
                    50, 150, 4, 0, mrv_one, unitText1, "次/分钟"));
        }
        //体温 10002
        else if ("10002".equals(dicCode)) {
            hintText1.setText("体温");
            if (!StringUtils.isEmpty(valueText1.getText().toString().trim())) {
                valueText1.setText("");
            }
            getData("℃");

            float temperatureOne = 35;
            if (!StringUtils.isEmpty(valueText1.getText().toString())) {
                temperatureOne = Float.parseFloat(valueText1.getText().toString());
            }
            // Temperature uses a 35 to 42 ruler and keeps one decimal in the text.
            mrv_one.initViewParam(temperatureOne, 35, 42, 11, null);
            mrv_one.setValueChangeListener(new MonitorRulerView.OnValueChangeListener() {
                @Override
                public void onValueChange(float value) {
                    valueText1.setText(value + "");
                    unitText1.setText("℃");
                }
            });

            valueText1.addTextChangedListener(new MonitroEditText(valueText1,
                    35, 42, 4, 1, mrv_one, unitText1, "℃"));
        }
        //血压	10018 收缩压  10023 舒张压
        else if ("10018,10023".equals(dicCode)) {
            hintText1.setText("收缩压(高压)");
            //键盘
            valueText1.setKeyListener(DigitsKeyListener.getInstance("1234567890"));

            float bloodDiastolicOne = 50;

            float bloodDiastolicTwo = 50;

            // Both sources store the pair as "systolic/diastolic", so index 0 fills the first row
            // and index 1 the second; for example "120/80" gives 120 and 80.
            if ((updateType == 1 || updateType == 2) && monitorHistory != null) {
                String[] strings = monitorHistory.getValueNumber().split("/");
                valueText1.setText(strings[0]);
                unitText1.setText("mmHg");

                valueText2.setText(strings[1]);
                unitText2.setText("mmHg");
            } else {
                if (!"".equals(updateValue)) {
                    String[] strings = updateValue.split("/");
                    valueText1.setText(strings[0]);
                    unitText1.setText("mmHg");

                    valueText2.setText(strings[1]);
                    unitText2.setText("mmHg");
                }
            }

            if (!StringUtils.isEmpty(valueText1.getText().toString())) {
                bloodDiastolicOne = Float.parseFloat(valueText1.getText().toString());
            }
            if (!StringUtils.isEmpty(valueText2.getText().toString())) {
                bloodDiastolicTwo = Float.parseFloat(valueText2.getText().toString());
            }

            // Systolic uses 50 to 300 and diastolic 50 to 200, both as whole numbers, matching the
            // clamps in uploadInputData.
            mrv_one.initViewParam(bloodDiastolicOne, 50, 300, 10, null);
            mrv_one.setValueChangeListener(new MonitorRulerView.OnValueChangeListener() {
                @Override
                public void onValueChange(float value) {
                    valueText1.setText(((int) value) + "");
                    unitText1.setText("mmHg");
                }
            });

            valueText1.addTextChangedListener(new MonitroEditText(valueText1,
                    50, 300, 4, 0, mrv_one, unitText1, "mmHg"));

            valueLayout2.setVisibility(View.VISIBLE);
            rl_monitor_rulerview_two.setVisibility(View.VISIBLE);
            hintText2.setText("舒张压(低压)");
            //键盘
            valueText2.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
            mrv_two.initViewParam(bloodDiastolicTwo, 50, 200, 10, null);
            mrv_two.setValueChangeListener(new MonitorRulerView.OnValueChangeListener() {
                @Override
                public void onValueChange(float value) {
                    valueText2.setText(((int) value) + "");
                    unitText2.setText("mmHg");
                }
            });

            valueText2.addTextChangedListener(new MonitroEditText(valueText2,
                    50, 200, 4, 0, mrv_two, unitText2, "mmHg"));
        }
        //血糖	10144 空腹血糖  10145 餐后血糖  10142 随机血糖
        else if ("10144,10145,10142".equals(dicCode)) {
            // The first row becomes a type selector: the editable field is hidden, valueInfoText
            // shows the chosen type, and the second row holds the reading.
            imgDown.setVisibility(View.VISIBLE);
            hintText1.setText("血糖类型");

            valueText1.setVisibility(View.INVISIBLE);
            valueInfoText.setVisibility(View.VISIBLE);
            rulerviewLine1.setVisibility(View.VISIBLE);
            rl_monitor_rulerview_one.setVisibility(View.GONE);

            valueLayout2.setVisibility(View.VISIBLE);
            rl_monitor_rulerview_two.setVisibility(View.VISIBLE);

            hintText2.setText("血糖");

            //键盘
            valueText2.setKeyListener(DigitsKeyListener.getInstance("1234567890"));

            float bloodDiastolicTwo = 2;
            if ((updateType == 1 || updateType == 2) && monitorHistory != null) {
                // The stored type name goes into valueText1 as well as the label, because
                // uploadInputData checks valueText1 to know that a type was chosen.
                valueText1.setText(monitorHistory.getDicName());
                hintText2.setText(valueText1.getText());
                valueInfoText.setText(monitorHistory.getDicName());
                valueInfoText.setTextColor(getResources().getColor(R.color.green_background));

                // The tag holds the type's index in xietangArr; a name not in the array gives -1.
                int position = Arrays.asList(xietangArr).indexOf(monitorHistory.getDicName());
                valueText1.setTag(position);

                valueText2.setText(monitorHistory.getValueNumber());
                unitText2.setText("mmol/L");
            } else {
                if (!"".equals(updateValue)) {
                    // updateValue is "reading_type": index 0 is the reading and index 1 the type
                    // name.
                    String[] temp = updateValue.split("_");
                    valueText1.setText(temp[1]);
                    hintText2.setText(valueText1.getText());
                    valueInfoText.setText(temp[1]);
                    valueInfoText.setTextColor(getResources().getColor(R.color.green_background));

                    int position = Arrays.asList(xietangArr).indexOf(temp[1]);
                    valueText1.setTag(position);
                    valueText2.setText(temp[0]);
                    unitText2.setText("mmol/L");
                }
            }

            if (!StringUtils.isEmpty(valueText2.getText().toString())) {
                bloodDiastolicTwo = Float.parseFloat(valueText2.getText().toString());
            }

            // The ruler covers 2 to 30 mmol/L with a default of 2.
            mrv_two.initViewParam(bloodDiastolicTwo, 2, 30, 11, null);
            // The ruler callback and watcher are attached only when a type is already known;
            // otherwise mHandler attaches them once the server confirms the chosen type is under
            // its entry limit.
            if (!StringUtils.isEmpty(valueText1.getText().toString())) {
                mrv_two.setValueChangeListener(new MonitorRulerView.OnValueChangeListener() {
                    @Override
                    public void onValueChange(float value) {
                        valueText2.setText(value + "");
                        unitText2.setText("mmol/L");
                    }
                });
                valueText2.addTextChangedListener(new MonitroEditText(valueText2,
                        2, 30, 4, 1, mrv_two, unitText2, "mmol/L"));
            }
        }
        //甘油三酯 10147
        else if ("10147".equals(dicCode)) {
            hintText1.setText("甘油三酯");
            if (!StringUtils.isEmpty(valueText1.getText().toString().trim())) {
                valueText1.setText("");
            }
            getData("mmol/L");

            float triglycerideOne = 1;
            if (!StringUtils.isEmpty(valueText1.getText().toString())) {
                triglycerideOne = Float.parseFloat(valueText1.getText().toString());
            }
            // The ruler runs one unit above the stored value so that its lower end can stand for
            // 0.01; a stored 1.5 places it at 2.5, and setEditTextValue removes the offset again.
            mrv_one.initViewParam(triglycerideOne + 1, 1, 20, 22, "0.01");
            mrv_one.setValueChangeListener(new MonitorRulerView.OnValueChangeListener() {
                @Override
                public void onValueChange(float value) {
                    // Turns the offset ruler reading back into the displayed value; see
                    // setEditTextValue for the arithmetic.
                    setEditTextValue(valueText1, value);
                    unitText1.setText("mmol/L");
                }
            });

            valueText1.addTextChangedListener(new MonitroEditText(valueText1,
                    1, 20, 3, 2, mrv_one, unitText1, "mmol/L"));
        }
        //LDL-C 10148
        else if ("10148".equals(dicCode)) {
            hintText1.setText("LDL-C");
            if (!StringUtils.isEmpty(valueText1.getText().toString().trim())) {
                valueText1.setText("");
            }
            getData("mmol/L");

            float triglycerideOne = 1;
            if (!StringUtils.isEmpty(valueText1.getText().toString())) {
                triglycerideOne = Float.parseFloat(valueText1.getText().toString());
            }
            // Same offset scheme as triglycerides, but with an upper bound of 50.
            mrv_one.initViewParam(triglycerideOne + 1, 1, 50, 22, "0.01");
            mrv_one.setValueChangeListener(new MonitorRulerView.OnValueChangeListener() {
                @Override
                public void onValueChange(float value) {
                    setEditTextValue(valueText1, value);
                    unitText1.setText("mmol/L");
                }
            });

            valueText1.addTextChangedListener(new MonitroEditText(valueText1,
                    1, 50, 3, 2, mrv_one, unitText1, "mmol/L"));
        }
        //HDL-C 10149
        else if ("10149".equals(dicCode)) {
            hintText1.setText("HDL-C");
            if (!StringUtils.isEmpty(valueText1.getText().toString().trim())) {
                valueText1.setText("");
            }
            getData("mmol/L");

            float triglycerideOne = 1;
            if (!StringUtils.isEmpty(valueText1.getText().toString())) {
                triglycerideOne = Float.parseFloat(valueText1.getText().toString());
            }
            mrv_one.initViewParam(triglycerideOne + 1, 1, 20, 22, "0.01");
            mrv_one.setValueChangeListener(new MonitorRulerView.OnValueChangeListener() {
                @Override
                public void onValueChange(float value) {
                    setEditTextValue(valueText1, value);
                    unitText1.setText("mmol/L");
                }
            });

            valueText1.addTextChangedListener(new MonitroEditText(valueText1,
                    1, 20, 3, 2, mrv_one, unitText1, "mmol/L"));
        }
        //总胆固醇 10151
        else if ("10151".equals(dicCode)) {
            hintText1.setText("总胆固醇");
            if (!StringUtils.isEmpty(valueText1.getText().toString().trim())) {
                valueText1.setText("");
            }
            getData("mmol/L");

            float triglycerideOne = 1;
            if (!StringUtils.isEmpty(valueText1.getText().toString())) {
                triglycerideOne = Float.parseFloat(valueText1.getText().toString());
            }
            mrv_one.initViewParam(triglycerideOne + 1, 1, 20, 22, "0.01");
            mrv_one.setValueChangeListener(new MonitorRulerView.OnValueChangeListener() {
                @Override
                public void onValueChange(float value) {
                    setEditTextValue(valueText1, value);
                    unitText1.setText("mmol/L");
                }
            });

            valueText1.addTextChangedListener(new MonitroEditText(valueText1,
                    1, 20, 3, 2, mrv_one, unitText1, "mmol/L"));
        }
        //血氧 11141
        else if ("11141".equals(dicCode)) {
            hintText1.setText("血氧");
            if (!StringUtils.isEmpty(valueText1.getText().toString().trim())) {
                valueText1.setText("");
            }
            // Blood oxygen is entered as a whole percentage from 50 to 100, so only digits are
            // accepted and the ruler value is truncated.
            valueText1.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
            getData("%");

            float pulseOne = 50;
            if (!StringUtils.isEmpty(valueText1.getText().toString())) {
                pulseOne = Float.parseFloat(valueText1.getText().toString());
            }
            mrv_one.initViewParam(pulseOne, 50, 100, 10, null);
            mrv_one.setValueChangeListener(new MonitorRulerView.OnValueChangeListener() {
                @Override
                public void onValueChange(float value) {
                    valueText1.setText("" + ((int) value));
                    unitText1.setText("%");
                }
            });

            valueText1.addTextChangedListener(new MonitroEditText(valueText1,
                    50, 100, 4, 0, mrv_one, unitText1, "%"));
        }
        //饮酒情况 10767
        else if ("10767".equals(dicCode)) {
            // Drinking uses all four rows (the labels are 白酒, 啤酒, 红酒 and 黄酒), each with the unit
            // 两.
            hintText1.setText("白酒");

            if ((updateType == 1 || updateType == 2) && monitorHistory != null) {
                // A history value may hold several ";"-separated parts; the first part is used if
                // it contains commas, otherwise the second. For example "x;1,0,2,0" uses
                // "1,0,2,0".
                String[] strings = monitorHistory.getValueNumber().split(";");
                String result = strings[0];
                if (!strings[0].contains(",")) {
                    result = strings[1];
                }
                // The chosen part must have four comma-separated amounts, one for each row in
                // order.
                String[] wineArr = result.split(",");
                valueText1.setText(wineArr[0]);
                valueText2.setText(wineArr[1]);
                valueText3.setText(wineArr[2]);
                valueText4.setText(wineArr[3]);
            } else {
                if (!"".equals(updateValue)) {
                    String[] wineArr = updateValue.split(",");
                    valueText1.setText(wineArr[0]);
                    valueText2.setText(wineArr[1]);
                    valueText3.setText(wineArr[2]);
                    valueText4.setText(wineArr[3]);
                }
            }

            float weightOne = 0;
            if (!StringUtils.isEmpty(valueText1.getText().toString())) {
                weightOne = Float.parseFloat(valueText1.getText().toString());
            }
            unitText1.setText("两");
            float weightTwo = 0;
            if (!StringUtils.isEmpty(valueText2.getText().toString())) {
                weightTwo = Float.parseFloat(valueText2.getText().toString());
            }
            unitText2.setText("两");
            float weithThree = 0;
            if (!StringUtils.isEmpty(valueText3.getText().toString())) {
                weithThree = Float.parseFloat(valueText3.getText().toString());
            }
            unitText3.setText("两");
            float weightFour = 0;
            if (!StringUtils.isEmpty(valueText4.getText().toString())) {
                weightFour = Float.parseFloat(valueText4.getText().toString());
            }
            unitText4.setText("两");

            // Each drinking ruler is offset by +1, so its lowest mark 1 stands for 0; a stored 2
            // places it at 3.
            mrv_one.initViewParam(weightOne + 1, 1, 50, 22, "0");
            mrv_one.setValueChangeListener(new MonitorRulerView.OnValueChangeListener() {
                @Override
                public void onValueChange(float value) {
                    // Reverses the offset: a reading of 1 shows "0" and a reading of 3.0 shows
                    // "2.0".
                    if (value == 1) {
                        valueText1.setText("0");
                    } else {
                        valueText1.setText((value - 1) + "");
                    }
                    unitText1.setText("两");
                }
            });
            valueText1.addTextChangedListener(new MonitroEditText(valueText1,
                    0, 50, 3, 1, mrv_one, unitText1, "两"));

            valueLayout2.setVisibility(View.VISIBLE);
            rl_monitor_rulerview_two.setVisibility(View.VISIBLE);
            hintText2.setText("啤酒");
            mrv_two.initViewParam(weightTwo + 1, 1, 100, 22, "0");
            mrv_two.setValueChangeListener(new MonitorRulerView.OnValueChangeListener() {
                @Override
                public void onValueChange(float value) {
                    if (value == 1) {
                        valueText2.setText("0");
                    } else {
                        valueText2.setText((value - 1) + "");
                    }
                    unitText2.setText("两");
                }
            });
            // The second row allows up to 100 on both the ruler and the watcher; the others stop
            // at 50.
            valueText2.addTextChangedListener(new MonitroEditText(valueText2,
                    0, 100, 4, 1, mrv_two, unitText2, "两"));

            valueLayout3.setVisibility(View.VISIBLE);
            rl_monitor_rulerview_thress.setVisibility(View.VISIBLE);
            hintText3.setText("红酒");
            mrv_thress.initViewParam(weithThree + 1, 1, 50, 22, "0");
            mrv_thress.setValueChangeListener(new MonitorRulerView.OnValueChangeListener() {
                @Override
                public void onValueChange(float value) {
                    if (value == 1) {
                        valueText3.setText("0");
                    } else {
                        valueText3.setText((value - 1) + "");
                    }
                    unitText3.setText("两");
                }
            });
            valueText3.addTextChangedListener(new MonitroEditText(valueText3,
                    0, 50, 3, 1, mrv_thress, unitText3, "两"));

            valueLayout4.setVisibility(View.VISIBLE);
            rl_monitor_rulerview_four.setVisibility(View.VISIBLE);
            hintText4.setText("黄酒");
            mrv_four.initViewParam(weightFour + 1, 1, 50, 22, "0");
            mrv_four.setValueChangeListener(new MonitorRulerView.OnValueChangeListener() {
                @Override
                public void onValueChange(float value) {
                    if (value == 1) {
                        valueText4.setText("0");
                    } else {
                        valueText4.setText((value - 1) + "");
                    }
                    unitText4.setText("两");
                }
            });
            valueText4.addTextChangedListener(new MonitroEditText(valueText4,
                    0, 50, 3, 1, mrv_four, unitText4, "两"));
        }
        //吸烟 10766
        else if ("10766".equals(dicCode)) {
            hintText1.setText("吸烟");
            if (!StringUtils.isEmpty(valueText1.getText().toString().trim())) {
                valueText1.setText("");
            }

            valueText1.setKeyListener(DigitsKeyListener.getInstance("1234567890"));

            getData("支");

            // Smoking uses a +10 offset on a 10 to 50 ruler; a stored 15 places it at 25, and with
            // no stored value it starts at 20.
            float smokeOne = 10;
            if (!StringUtils.isEmpty(valueText1.getText().toString())) {
                smokeOne = Float.parseFloat(valueText1.getText().toString());
            }
            mrv_one.initViewParam(smokeOne + 10, 10, 50, 33, null);
            mrv_one.setValueChangeListener(new MonitorRulerView.OnValueChangeListener() {
                @Override
                public void onValueChange(float value) {
                    // Removes the offset: a ruler reading of 25 shows "15".
                    valueText1.setText((((int) value) - 10) + "");
                    unitText1.setText("支");
                }
            });
            valueText1.addTextChangedListener(new MonitroEditText(valueText1,
                    0, 50, 3, 0, mrv_one, unitText1, "支"));
        }
        //进食状况 10769
        else if ("10769".equals(dicCode)) {
            // The meal item replaces the numeric rows with a list of chosen foods; valueText5
            // opens the picker that adds to it.
            valueLayout1.setVisibility(View.GONE);
            rl_monitor_rulerview_one.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
            hintText5.setText("食物");
            valueText5.setHint("请添加食物");

            mealAdapter = new Cl_HealthMealInputHistoryAdapter(this, mealInputList);
            lvMeal.setAdapter(mealAdapter);
            lvMeal.setDividerHeight(0);
            lvMeal.setCacheColorHint(0);
            lvMeal.setSelected(true);

            lvMeal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // A loading dialog is shown while the bottom sheet is filled, and is dismissed
                    // 500 ms later by the posted runnable.
                    myDialog = DialogUtils.showRefreshDialog(Ly_HealthMonitorAddActivity.this);
                    mealSelectIndex = i;
                    // The row's intake amount must be an integer string, because it also becomes
                    // the ruler's starting value on a 0 to 1000 scale.
                    int itemValue = Integer.valueOf(mealInputList.get(i).getIntakeNum());
                    bigMrv_one.initViewParam(itemValue, 0, 1000, 10, null);
                    tvNum.setText(itemValue + "");
                    bigMrv_one.setValueChangeListener(new BigTextMonitorRulerView.OnValueChangeListener() {
                        @Override
                        public void onValueChange(float value) {
                            tvNum.setText((int) value + "");
                        }
                    });
                    String itemMealCode = mealAdapter.getItem(i).getFoodCode();
                    // The food's image is looked up by name in mipmap as "add_meal" followed by
                    // its type id minus one; a name with no match gives id 0.
                    int id = MealDAO.INSTANCE.getMealTypeIdByMealCode(Ly_HealthMonitorAddActivity.this, itemMealCode);
                    ivFood.setImageResource(getResources().getIdentifier("add_meal" + (id - 1),
                            "mipmap", getPackageName()));
                    bottomDialog = DialogUtils.showBottomWindowDialog(
                            Ly_HealthMonitorAddActivity.this, bottomDialog, bottomView);
                    tvMealName.setText(mealAdapter.getItem(i).getFoodName());
                    lvMeal.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (myDialog != null) {
                                myDialog.dismiss();
                            }
                        }
                    }, 500);
                }
            });

            mealAdapter.setOnDeleteClick(new Cl_HealthMealInputHistoryAdapter.DeleteCallBack() {
                @Override
                public void editText(EditText editText) {
                    // Called by the adapter for each amount field, so typed amounts are written
                    // back into the list when the field loses focus.
                    editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean b) {
                            String newText = editText.getText().toString().trim();
                            if (!b) {
                                // More than 1000 stores "1000" in the row's model; an empty or
                                // non-positive amount resets the field to "1" and returns before
                                // the model is updated.
                                if (!StringUtils.isEmpty(newText) && Float.valueOf(newText) > 1000) {
                                    newText = "1000";
                                } else if (StringUtils.isEmpty(newText) || Float.valueOf(newText) <= 0) {
                                    editText.setText("1");
                                    return;
                                }

                                // The row is found from the field's position in the list, and the
                                // bounds check guards against a view that no longer maps to a list
                                // entry.
                                int position = lvMeal.getPositionForView(editText);
                                if (position != AdapterView.INVALID_POSITION && position < mealInputList.size()) {
                                    mealInputList.get(position).setIntakeNum(newText);
                                }
                            }
                        }
                    });
                }

                @Override
                public void deleteClick(int i) {
                    showDeleteDialog(i, 0);
                }
            });

            //修改状态下自动调接口
            if (updateType == 2) {
                valueText5.setText("");
                // Without a network connection the method stops here and the list stays empty.
                if (!NetUtils.isNetworkconnected(this)) {
                    ToastUtils.popUpToast(R.string.app_connection_failed);
                    return;
                }
                myDialog = DialogUtils.showRefreshDialog(this);
                if (monitorHistory != null) {
                    infoId = monitorHistory.getNurinfoId();
                }
                MonitorCmd.INSTANCE.getMealUpdataInfoList(this, "" + infoId, mHandler, request_mealUpdateInfo_what);
            }
        }
//		运动状况	10770
        else if ("10770".equals(dicCode)) {
            valueLayout1.setVisibility(View.GONE);
            rl_monitor_rulerview_one.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
            hintText5.setText("运动");
            // This branch sets the text of valueText5, while the meal branch sets only a hint;
            // showDeleteDialog and onActivityResult later change the hint.
            valueText5.setText("请添加运动");

            sportAdapter = new Cl_HealthSportInputHistoryAdapter(this, sportInputList);
            lvMeal.setAdapter(sportAdapter);
            lvMeal.setDividerHeight(0);
            lvMeal.setCacheColorHint(0);
            lvMeal.setSelected(true);

            lvMeal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    sportSelectIndex = i;
                    // minuteSum seeds the ruler on a 0 to 1000 scale, and the sheet shows minutes.
                    int itemValue = sportInputList.get(i).getMinuteSum();
                    bigMrv_one.initViewParam(itemValue, 0, 1000, 10, null);
                    tvNum.setText(itemValue + "");
                    bigMrv_one.setValueChangeListener(new BigTextMonitorRulerView.OnValueChangeListener() {
                        @Override
                        public void onValueChange(float value) {
                            tvNum.setText((int) value + "");
                        }
                    });
                    int itemMealId = Integer.valueOf(sportInputList.get(i).getPsortId());
                    myDialog = DialogUtils.showRefreshDialog(Ly_HealthMonitorAddActivity.this);
                    // The image is looked up in mipmap as "sport_tpye" followed by the sport's
                    // psortId minus two.
                    ivFood.setImageResource(getResources().getIdentifier("sport_tpye" + (itemMealId - 2),
                            "mipmap", getPackageName()));
                    tvMealName.setText(sportInputList.get(i).getSportName());
                    // Setting the second unit label to 分 is what btn_yes checks to know it is
                    // editing a sport row rather than a meal row.
                    unit1.setText("分");
                    unit2.setText("分");
                    bottomDialog = DialogUtils.showBottomWindowDialog(
                            Ly_HealthMonitorAddActivity.this, bottomDialog, bottomView);
                    lvMeal.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (myDialog != null) {
                                myDialog.dismiss();
                            }
                        }
                    }, 500);

                }
            });

            sportAdapter.setOnDeleteClick(new Cl_HealthSportInputHistoryAdapter.DeleteCallBack() {
                @Override
                public void deleteClick(int i) {
                    showDeleteDialog(i, 1);
                }
            });

            // When editing, the sport items are fetched by the child record's sportinfoId; the
            // reply is appended to sportInputList in mHandler.
            if (updateType == 2) {
                valueText1.setText("");
                if (!NetUtils.isNetworkconnected(this)) {
                    ToastUtils.popUpToast(R.string.app_connection_failed);
                    return;
                }
                myDialog = DialogUtils.showRefreshDialog(this);
                if (monitorHistoryChildlist != null) {
                    infoId = monitorHistoryChildlist.getSportinfoId();
                }
                MonitorCmd.INSTANCE.getSportUpdataInfoList(this, infoId, mHandler, request_sportUpdateInfo_what);
            }
        }
    }

    // 跳转过来相应时间转换
    private void showDateTimes(String measureTime) {
        String[] strings = TimeUtils.formatDateYYYYMMDD4(measureTime).split("-");
        dateText.setText(strings[0] + "年" + strings[1] + "月" + strings[2] + "日");
        String[] strings2 = strings[3].split(":");
        timeText.setText(strings2[0] + ":" + strings2[1]);
    }

    /**
     * Looks up every view the other methods use, and registers this activity as the click listener
     * for the date, time, value, add and save controls.
     */
    private void initView() {
        valueInfoText = (TextView) findViewById(R.id.valueText_text);
        imgDown = (ImageView) findViewById(R.id.valueText_img);

        dateText = (EditText) findViewById(R.id.dateText);
        timeText = (EditText) findViewById(R.id.timeText);

        sv_ruler_view = (ScrollView) findViewById(R.id.sv_ruler_view);
        valueLayout1 = (RelativeLayout) findViewById(R.id.valueLayout1);
        valueLayout2 = (RelativeLayout) findViewById(R.id.valueLayout2);
        valueLayout3 = (RelativeLayout) findViewById(R.id.valueLayout3);
        valueLayout4 = (RelativeLayout) findViewById(R.id.valueLayout4);
        hintText1 = (TextView) findViewById(R.id.hintText1);
        hintText2 = (TextView) findViewById(R.id.hintText2);
        hintText3 = (TextView) findViewById(R.id.hintText3);
        hintText4 = (TextView) findViewById(R.id.hintText4);
        hintText5 = (TextView) findViewById(R.id.hintText5);
        valueText1 = (EditText) findViewById(R.id.valueText1);
        valueText2 = (EditText) findViewById(R.id.valueText2);
        valueText3 = (EditText) findViewById(R.id.valueText3);
        valueText4 = (EditText) findViewById(R.id.valueText4);
        valueText5 = (TextView) findViewById(R.id.valueText5);
        unitText1 = (TextView) findViewById(R.id.unitText1);
        unitText2 = (TextView) findViewById(R.id.unitText2);
        unitText3 = (TextView) findViewById(R.id.unitText3);
        unitText4 = (TextView) findViewById(R.id.unitText4);
        rulerviewLine1 = findViewById(R.id.rulerview_line1);
        rl_monitor_rulerview_one = (RelativeLayout) findViewById(R.id.rl_monitor_rulerview_one);
        rl_monitor_rulerview_two = (RelativeLayout) findViewById(R.id.rl_monitor_rulerview_two);
        rl_monitor_rulerview_thress = (RelativeLayout) findViewById(R.id.rl_monitor_rulerview_thress);
        rl_monitor_rulerview_four = (RelativeLayout) findViewById(R.id.rl_monitor_rulerview_four);
        mrv_one = (MonitorRulerView) findViewById(R.id.mrv_one);
        mrv_two = (MonitorRulerView) findViewById(R.id.mrv_two);
        mrv_thress = (MonitorRulerView) findViewById(R.id.mrv_thress);
        mrv_four = (MonitorRulerView) findViewById(R.id.mrv_four);

        listLayout = (RelativeLayout) findViewById(R.id.listLayout);
        lvMeal = (ListView) findViewById(R.id.mealListView);
        saveRecord = (RelativeLayout) findViewById(R.id.saveRecord);

        dateText.setOnClickListener(this);
        timeText.setOnClickListener(this);
        valueText1.setOnClickListener(this);
        valueText5.setOnClickListener(this);
        saveRecord.setOnClickListener(this);

        // The bottom sheet layout is inflated once and reused by each list-row click; the food and
        // sport branches share its image, ruler, number and unit views.
        bottomView = LayoutInflater.from(this).inflate(R.layout.pop_new_meal_add, null);
        ivFood = (ImageView) bottomView.findViewById(R.id.iv_food_pic);
        bigMrv_one = (BigTextMonitorRulerView) bottomView.findViewById(R.id.mrv_one);
        tvNum = (TextView) bottomView.findViewById(R.id.tv_num);
        unit1 = (TextView) bottomView.findViewById(R.id.tv_unit);
        unit2 = (TextView) bottomView.findViewById(R.id.tv_unit2);
        tvMealName = (TextView) bottomView.findViewById(R.id.tv_nameText);
        bottomView.findViewById(R.id.btn_no).setOnClickListener(this);
        bottomView.findViewById(R.id.btn_yes).setOnClickListener(this);
        valueInfoText.setOnClickListener(this);
    }

    /**
     * Dispatches every registered click; each picker is started for a result that onActivityResult
     * handles according to the type field.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sv_ruler_view:
                finish();
                break;
            case R.id.dateText:
                // Date and time are locked while editing an existing record, so the edit keeps the
                // stored time.
                if (updateType == 2) {
                    return;
                }
                Intent dateIntent = new Intent(this, Cl_HealthMonitorTimeSelectDialog.class);
                type = 1;
                dateIntent.putExtra("type", type);
                // The earliest date starts at the fixed fallback set below and is moved to the
                // "birthDate" extra when that parses as yyyy-MM-dd; a missing or unparsable value
                // keeps the fallback.
                Calendar minCalendar1 = Calendar.getInstance();
                String birthDate = getIntent().getStringExtra("birthDate");
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                minCalendar1.set(1900, 0, 1);
                try {
                    minCalendar1.setTime(format1.parse(birthDate));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dateIntent.putExtra("minCalendar", minCalendar1);
                startActivityForResult(dateIntent, request_what);
                break;
            case R.id.timeText:
                if (updateType == 2) {
                    return;
                }
                Intent timeIntent = new Intent(this, Cl_HealthMonitorTimeSelectDialog.class);
                type = 2;
                timeIntent.putExtra("type", type);
                startActivityForResult(timeIntent, request_what);
                break;
            case R.id.valueText5:
                if ("10769".equals(dicCode)) {
                    // At most eight foods or sports are allowed per record; the same limit changes
                    // the add hint in onActivityResult and mHandler.
                    if (mealInputList.size() >= 8) {
                        ToastUtils.popUpToast("本次膳食录入已达最大值!");
                        return;
                    }
                    type = 16;
                    Intent intent = new Intent(this, NewAddMealActivity.class);
                    // The current list is passed along, and the returned "selectMealList" replaces
                    // it in onActivityResult.
                    intent.putExtra("mealInputList", (Serializable) mealInputList);
                    startActivityForResult(intent, REQUESTCODE_MEAL);
                } else if ("10770".equals(dicCode)) {
                    if (sportInputList.size() >= 8) {
                        ToastUtils.popUpToast("您最多只能选择8种运动方式!");
                        return;
                    }
                    type = 19;
                    Intent intent = new Intent(this, Cl_HealthMonitorSportWaySelectDialog.class);
                    intent = new Intent(this, NewAddSportMonitorActivity.class);
                    intent.putExtra("sportInputList", (Serializable) sportInputList);
                    startActivityForResult(intent, REQUESTCODE_SPORT);
                }
                break;
            case R.id.btn_no:
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                }
                break;
            case R.id.btn_yes:
                // The unit label tells the two list kinds apart: 分 is set only by the sport row
                // click, so any other text means a meal row.
                if ("分".equals(unit2.getText())) {
                    // Only the exact text "0" is rejected; any other value on the 0 to 1000 ruler
                    // is stored in the selected row.
                    if ("0".equals(tvNum.getText().toString())) {
                        ToastUtils.popUpToast("亲，运动时间数值不能为0哦！");
                        return;
                    }
                    sportInputList.get(sportSelectIndex).setMinuteSum(Integer.valueOf(tvNum.getText().toString()));
                    sportAdapter.notifyDataSetChanged();
                } else {
                    if ("0".equals(tvNum.getText().toString())) {
                        ToastUtils.popUpToast("亲，食物重量数值不能为0哦！");
                        return;
                    }
                    mealInputList.get(mealSelectIndex).setIntakeNum(tvNum.getText().toString());
                    mealAdapter.notifyDataSetChanged();
                }
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                }
                break;
            case R.id.saveRecord:
                uploadInputData();
                break;
            // Opens the blood sugar type picker with the current tag as the preselected index,
            // defaulting to 0 when no type is chosen yet.
            case R.id.valueText_text:
                if ("10144,10145,10142".equals(dicCode)) {
                    int clickedIndex = 0;
                    if (valueText1.getTag() != null) {
                        clickedIndex = (int) valueText1.getTag();
                    }

                    DialogUtils.showSelectTextDialog(this, "请选择血糖类型",
                            xietangArr, clickedIndex, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    int index = (int) view.getTag();
                                    valueText1.setTag(index);
                                    valueInfoText.setTextColor(getResources().getColor(R.color.green_background));
                                    // Maps the picked index to its code in xietangArr order, then
                                    // asks the server about that code's entry limit before the
                                    // type is accepted and shown.
                                    String code = null;
                                    if (index == 0) {
                                        code = "10144";
                                    } else if (index == 1) {
                                        code = "10145";
                                    } else if (index == 2) {
                                        code = "10142";
                                    }
                                    checkMonitorCodeCount(code);
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Validates the date, time and values, clamps each value to its item's range and writes the
     * clamped text back into the field, then builds result, other and paramType. An edit
     * (updateType 2) is uploaded directly; a new entry is stashed in fields while
     * checkMonitorCount runs, and mHandler uploads it after the reply.
     */
    public void uploadInputData() {
        String result = "";
        String date = dateText.getText().toString();
        double all = 0;
        if ("".equals(date)) {
            ToastUtils.popUpToast("请选择日期!");
            return;
        }
        Long compareDate = Long.parseLong(TimeUtils.formatDateYYYYMMDD(new Date()).replace("-", ""));
        // The date text must be in the form "YYYY年MM月DD日" with two-digit month and day, so the
        // substrings join into a yyyyMMdd number that is compared with today's.
        if (Long.parseLong(date.substring(0, 4) + date.substring(5, 7) + date.substring(8, 10)) > compareDate) {
            ToastUtils.popUpToast("选择的日期不能大于当前日期!");
            return;
        }
        String time = timeText.getText().toString();
        if ("".equals(time)) {
            ToastUtils.popUpToast("请选择时间!");
            return;
        }
        // All single-value items read valueText1 alone and then clamp it by code below.
        if ("10003".equals(dicCode) || "10010".equals(dicCode) ||
                "10002".equals(dicCode) || "10147".equals(dicCode) ||
                "10148".equals(dicCode) || "10149".equals(dicCode) || "10151".equals(dicCode)
                || "10013".equals(dicCode) || "10766".equals(dicCode) || "11141".equals(dicCode)) {
            result = valueText1.getText().toString().trim();
            if (StringUtils.isEmpty(result)) {
                ToastUtils.popUpToast("数据录入不完整!");
                return;
            }
            // A trailing decimal point is completed, so "70." becomes "70.0" before it is parsed
            // and uploaded.
            if (Boolean.valueOf(result.endsWith(".")) == true) {
                result = result + "0";
            }

            // Out-of-range values are replaced by the nearest bound in both the uploaded result
            // and the field; for example 160 kg becomes "150.0".
            if ("10003".equals(dicCode)) {
                if (Double.parseDouble(result) < 25.0) {
                    result = "25.0";
                    valueText1.setText("25.0");
                } else if (Double.parseDouble(result) > 150.0) {
                    result = "150.0";
                    valueText1.setText("150.0");
                }
            } else if ("10010".equals(dicCode)) {
                if (Double.parseDouble(result) < 50.0) {
                    result = "50.0";
                    valueText1.setText("50.0");
                } else if (Double.parseDouble(result) > 150.0) {
                    result = "150.0";
                    valueText1.setText("150.0");
                }
            } else if ("10002".equals(dicCode)) { // 10002
                if (Double.parseDouble(result) < 35.0) {
                    result = "35.0";
                    valueText1.setText("35.0");
                } else if (Double.parseDouble(result) > 42.0) {
                    result = "42.0";
                    valueText1.setText("42.0");
                }
            } else if ("10147".equals(dicCode)) {// 10147
                // The blood lipid items clamp to a minimum of 0.01, the value the ruler's lowest
                // mark shows.
                if (Double.parseDouble(result) < 0.01) {
                    result = "0.01";
                    valueText1.setText("0.01");
                } else if (Double.parseDouble(result) > 20.0) {
                    result = "20.0";
                    valueText1.setText("20.0");
                }
            } else if ("10148".equals(dicCode)) {// 10148
                if (Double.parseDouble(result) < 0.01) {
                    result = "0.01";
                    valueText1.setText("0.01");
                } else if (Double.parseDouble(result) > 50.0) {
                    result = "50.0";
                    valueText1.setText("50.0");
                }
            } else if ("10149".equals(dicCode)) {// 10149
                if (Double.parseDouble(result) < 0.01) {
                    result = "0.01";
                    valueText1.setText("0.01");
                } else if (Double.parseDouble(result) > 20.0) {
                    result = "20.0";
                    valueText1.setText("20.0");
                }
            } else if ("10151".equals(dicCode)) {// 10151
                if (Double.parseDouble(result) < 0.01) {
                    result = "0.01";
                    valueText1.setText("0.01");
                } else if (Double.parseDouble(result) > 20.0) {
                    result = "20.0";
                    valueText1.setText("20.0");
                }
            } else if ("10013".equals(dicCode) || "10766".equals(dicCode) || "11141".equals(dicCode)) {
                if ("10013".equals(dicCode)) {// 10013
                    if (Double.parseDouble(result) < 50.0) {
                        result = "50";
                        valueText1.setText("50");
                    } else if (Double.parseDouble(result) > 150.0) {
                        result = "150";
                        valueText1.setText("150");
                    }
                } else if ("10766".equals(dicCode)) {// 10766
                    // Smoking accepts 0 to 150 here, a wider range than the 0 to 50 ruler.
                    if (Double.parseDouble(result) < 0.0) {
                        result = "0";
                        valueText1.setText("0");
                    } else if (Double.parseDouble(result) > 150.0) {
                        result = "150";
                        valueText1.setText("150");
                    }
                } else if ("11141".equals(dicCode)) {// 11141
                    if (Double.parseDouble(result) < 50.0) {
                        result = "50";
                        valueText1.setText("50");
                    } else if (Double.parseDouble(result) > 100.0) {
                        result = "100";
                        valueText1.setText("100");
                    }
                }
            }
        } else if ("10767".equals(dicCode)) {
            String one = valueText1.getText().toString();
            String two = valueText2.getText().toString();
            String three = valueText3.getText().toString();
            String four = valueText4.getText().toString();
            // At least one of the four amounts is required; empty ones count as "0" and each is
            // clamped to its own range.
            if (StringUtils.isEmpty(one) && StringUtils.isEmpty(two) && StringUtils.isEmpty(three) && StringUtils.isEmpty(four)) {
                ToastUtils.popUpToast("数据录入不完整!");
                return;
            }
            if (StringUtils.isEmpty(one)) {
                one = "0";
            } else {
                if (Double.parseDouble(one) < 0.0) {
                    one = "0";
                    valueText1.setText("0");
                } else if (Double.parseDouble(one) > 50.0) {
                    one = "50";
                    valueText1.setText("50");
                }
            }
            if (StringUtils.isEmpty(two)) {
                two = "0";
            } else {
                if (Double.parseDouble(two) < 0.0) {
                    two = "0";
                    valueText2.setText("0");
                } else if (Double.parseDouble(two) > 100.0) {
                    two = "100";
                    valueText2.setText("100");
                }
            }
            if (StringUtils.isEmpty(three)) {
                three = "0";
            } else {
                if (Double.parseDouble(three) < 0.0) {
                    three = "0";
                    valueText3.setText("0");
                } else if (Double.parseDouble(three) > 50.0) {
                    three = "50";
                    valueText3.setText("50");
                }
            }
            if (StringUtils.isEmpty(four)) {
                four = "0";
            } else {
                if (Double.parseDouble(four) < 0.0) {
                    four = "0";
                    valueText4.setText("0");
                } else if (Double.parseDouble(four) > 50.0) {
                    four = "50";
                    valueText4.setText("50");
                }
            }
            // The four amounts are joined in row order; for example "2,0,1.5,0".
            result = one + "," + two + "," + three + "," + four;
        } else if ("10769".equals(dicCode)) {//饮食
            // The meal and sport items need at least one row; their values are built later by
            // getMealValue and getSportValue, so result stays empty here.
            if (mealInputList.size() == 0) {
                ToastUtils.popUpToast("数据录入不完整!");
                return;
            }
        } else if ("10770".equals(dicCode)) {//运动
            if (sportInputList.size() == 0) {
                ToastUtils.popUpToast("数据录入不完整!");
                return;
            }
        } else if ("10004".equals(dicCode)) {// 身高体重
            result = valueText1.getText().toString();
            String weight = valueText2.getText().toString();
            if ("".equals(result) || "".equals(weight)) {
                ToastUtils.popUpToast("数据录入不完整!");
                return;
            }
//			身高范围 40-260；体重范围 0-150
            if ("10004".equals(dicCode)) {
                // Height is clamped to 40 to 260 and weight to 0 to 150, and result becomes
                // "height,weight", for example "170,65".
                if (Double.parseDouble(result) < 40) {
                    result = 40 + "";
                    valueText1.setText(result);
                } else if (Double.parseDouble(result) > 260) {
                    result = 260 + "";
                    valueText1.setText(result);
                }

                if (Boolean.valueOf(weight.endsWith(".")) == true) {
                    weight = weight + "0";
                }
                if (Double.parseDouble(weight) < 0) {
                    weight = 0 + "";
                    valueText2.setText(weight);
                    result = result + "," + weight;
                } else if (Double.parseDouble(weight) > 150) {
                    weight = 150 + "";
                    valueText2.setText(weight);
                    result = result + "," + weight;
                } else {
                    result = result + "," + weight;
                }
            }
        } else if ("10018,10023".equals(dicCode)) {//血压
            result = valueText1.getText().toString();
            String weight = valueText2.getText().toString();
            if ("".equals(result) || "".equals(weight)) {
                ToastUtils.popUpToast("数据录入不完整!");
                return;
            }
            // Systolic is clamped to 50 to 300 and diastolic to 50 to 200, and result becomes
            // "systolic,diastolic".
            if (Float.parseFloat(result) < 50.0) {
                result = "50";
                valueText1.setText("50");
            } else if (Float.parseFloat(result) > 300.0) {
                result = "300";
                valueText1.setText("300");
            }
            if (Float.parseFloat(weight) < 50.0) {
                weight = "50";
                valueText2.setText("50");
                result = result + "," + weight;
            } else if (Float.parseFloat(weight) > 200.0) {
                weight = "200";
                valueText2.setText("200");
                result = result + "," + weight;
            } else {
                result = result + "," + weight;
            }
        } else if ("10144,10145,10142".equals(dicCode)) {//血糖各类型
            // Here result holds the type name in valueText1 and serves only as the "type chosen"
            // check; the reading is read again from valueText2 once it has been clamped.
            result = valueText1.getText().toString();
            String weight = valueText2.getText().toString();
            if ("".equals(result) || "".equals(weight)) {
                ToastUtils.popUpToast("数据录入不完整!");
                return;
            }
            // Only the field is clamped, to 2 to 30; the network branch below reads valueText2
            // again and so uploads the clamped text.
            if (Float.parseFloat(weight) < 2.0f) {
                valueText2.setText("2");
            } else if (Float.parseFloat(weight) > 30.0f) {
                valueText2.setText("30");
            }
        }

        // Values are packed by item: paramType 0 for single values, 1 for height and weight, 2 for
        // blood pressure and 3 for drinking, with the second part in other.
        if (NetUtils.isNetworkconnected(this)) {
            myDialog = DialogUtils.showRefreshDialog(this);
            String other = "";
            int paramType = 0;//单值项目paramType为0
            if ("10767".equals(monitorEntity.getDicCode())) {//饮酒的paramType为3
                // The drinking total goes into result and the four-part string into other;
                // "2,0,1.5,0" gives result "3.5".
                String[] result2 = result.split(",");
                for (String str : result2) {
                    all += Double.parseDouble(str);
                }
                paramType = 3;
                other = result;
                result = "" + all;
            } else if ("10018,10023".equals(dicCode)) {//血压的paramType为2
                // "120,80" gives result "120" and other "80"; the entity's code is narrowed from
                // the pair to "10018" for the upload.
                other = result;
                String[] result2 = result.split(",");
                other = result2[1];
                paramType = 2;
                result = result2[0];
                monitorEntity.setDicCode("10018");
            } else if ("10004".equals(monitorEntity.getDicCode())) {//身高体重paramType为1
                // "170,65" gives result "65", the weight, and other "170", the height.
                other = result;
                String[] result2 = result.split(",");
                paramType = 1;
                result = result2[1];
                other = result2[0];
            } else if ("10144,10145,10142".equals(dicCode)) {//血糖
                // The stored type index picks the concrete code; the tag must be set by this
                // point, which the "type chosen" check above relies on.
                int index = (int) valueText1.getTag();
                if (index == 0) {
                    monitorEntity.setDicCode("10144");
                } else if (index == 1) {
                    monitorEntity.setDicCode("10145");
                } else if (index == 2) {
                    monitorEntity.setDicCode("10142");
                }
                result = valueText2.getText().toString();
            }

            // An edit needs the record id and original time; values from the extras are kept, and
            // the history record fills in only what is empty.
            if (updateType == 2) { // 历史记录修改上传
                if (monitorHistory != null && StringUtils.isEmpty(infoId)) {
                    infoId = monitorHistory.getInfoId();
                }
                if (monitorHistory != null && "".equals(updateDate)) {
                    updateDate = monitorHistory.getMeasureTime();
                }
                // The sport item always takes its time and id from the child record, which
                // initShows loaded for sport edits.
                if ("10770".equals(monitorEntity.getDicCode())) {// 运动 修改
                    updateDate = monitorHistoryChildlist.getMeasureTime();
                    infoId = monitorHistoryChildlist.getSportinfoId();
                }

                if ("10769".equals(dicCode)) {
                    // Meal and sport edits send the packed list with upload type 2; all replies
                    // come back under request_mealSportAddUpdate_what.
                    MonitorCmd.INSTANCE.uploadMealMonitorData(this, monitorEntity.getUserId(),
                            getMealValue(), 2, monitorEntity.getDicCode(), TimeUtils.formatDateYYYYMMDD5(updateDate), infoId, mHandler, request_mealSportAddUpdate_what);
                } else if ("10770".equals(dicCode)) {
                    MonitorCmd.INSTANCE.uploadSportMonitorData(this, monitorEntity.getUserId(),
                            getSportValue(), 2, monitorEntity.getDicCode(), TimeUtils.formatDateYYYYMMDD5(updateDate), infoId, mHandler, request_mealSportAddUpdate_what);
                } else {
                    MonitorCmd.INSTANCE.uploadMonitorData(this, monitorEntity.getUserId(), result,
                            updateType + "", monitorEntity.getDicCode(), TimeUtils.formatDateYYYYMMDD5(updateDate), infoId, mHandler, request_what, other, paramType);
                }
            } else { //新数据检测录入
                // Stored for the request_limit_what reply, which makes the actual upload.
                this.date = date;
                this.time = time;
                this.result = result;
                this.other = other;
                this.paramType = paramType;
                MonitorCmd.INSTANCE.checkMonitorCount(this, monitorEntity.getUserId(), monitorEntity.getDicCode(), mHandler, request_limit_what);
            }
        } else {
            ToastUtils.popUpToast(R.string.app_connection_failed);
        }
    }

    //查询所选血糖类型的录入次数
    private void checkMonitorCodeCount(String code) {
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }
        myDialog = DialogUtils.showRefreshDialog(this);
        MonitorCmd.INSTANCE.checkMonitorCount(this, monitorEntity.getUserId(), code, mHandler, request_checkMonitorCount_what);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == request_what && resultCode == RESULT_OK) {
            String value = data.getStringExtra("value");
            String nowDate = "";
            String nowTime = "";
            Long compareDate = 0L;
            switch (type) {
                case 1:
                    nowDate = TimeUtils.parseDateYYYYMMDD6(value);
                    compareDate = Long.parseLong(TimeUtils.formatDateYYYYMMDD(new Date()).replace("-", ""));
                    // A date up to today is accepted; choosing today also resets the time to now
                    // so the stored time cannot lie in the future.
                    if (Long.parseLong(nowDate) <= compareDate) {
                        dateText.setText(value);
                        if (Long.parseLong(nowDate) == compareDate) {
                            timeText.setText(TimeUtils.formatDateHHMM(new Date()));
                        }
                    } else {
                        ToastUtils.popUpToast("选择日期不能大于当前日期!");
                    }
                    break;
                case 2:
                    nowDate = TimeUtils.parseDateYYYYMMDD6(dateText.getText().toString());
                    compareDate = Long.parseLong(TimeUtils.formatDateYYYYMMDD(new Date()).replace("-", ""));
                    // For a day before today any time is accepted; for today the picked time is
                    // compared with the current one as HHmm numbers.
                    if (Long.parseLong(nowDate) < compareDate) {
                        timeText.setText(value);
                    } else {
                        nowTime = TimeUtils.parseDateHHMM(value);
                        compareDate = Long.parseLong(TimeUtils.formatDateHHMM2(new Date()));
                        if (Long.parseLong(nowTime) <= compareDate) {
                            timeText.setText(value);
                        } else {
                            ToastUtils.popUpToast("选择时间不能大于当前时间!");
                        }
                    }
                    break;
                case 16:
                    Intent intent = new Intent(this, Cl_HealthMonitorMealTypeListActivity.class);
                    intent.putExtra("id", value);
                    intent.putExtra("title", data.getStringExtra("title"));
                    intent.putExtra("monitorEntity", monitorEntity);
                    intent.putExtra("mealInputList", (Serializable) mealInputList);
                    // Started with request_mealUpdateInfo_what, whose value 11 equals
                    // REQUESTCODE_MEAL, so its result is handled by the REQUESTCODE_MEAL branch
                    // below.
                    startActivityForResult(intent, request_mealUpdateInfo_what);
                    break;
                case 19:
                    Intent sportIntent = new Intent(this, Cl_HealthMonitorSportTypeListActivity.class);
                    sportIntent.putExtra("id", value);
                    sportIntent.putExtra("title", data.getStringExtra("title"));
                    sportIntent.putExtra("monitorEntity", monitorEntity);
                    sportIntent.putExtra("sportInputList", (Serializable) sportInputList);
                    startActivityForResult(sportIntent, REQUESTCODE_SPORT);
                    break;
                default:
                    break;
            }


        } else
            //修改食物
            if (requestCode == REQUESTCODE_MEAL_UPDATE && resultCode == RESULT_OK) {
                String result = data.getStringExtra("value");
                mealInputList.get(mealSelectIndex).setIntakeNum(result);
                mealAdapter.notifyDataSetChanged();
                //修改运动
            } else if (requestCode == REQUESTCODE_SPORT_UPDATE && resultCode == RESULT_OK) {
                String result = data.getStringExtra("value");
                sportInputList.get(sportSelectIndex).setMinuteSum(Integer.valueOf(result));
                sportAdapter.notifyDataSetChanged();
                // 添加页面返回结果处理
            } else if (requestCode == REQUESTCODE_MEAL && resultCode == RESULT_OK) {
                List<MonitorMealSortModel> listAdd = (List<MonitorMealSortModel>)
                        data.getSerializableExtra("selectMealList");
                // The returned selection replaces the whole list instead of adding to it, so rows
                // the picker drops are removed.
                mealInputList.clear();

                mealInputList.addAll(listAdd);
                if (mealInputList.size() >= 8) {
                    valueText5.setHint("添加已达上限");
                }
                mealAdapter.notifyDataSetChanged();
            } else if (requestCode == REQUESTCODE_SPORT && resultCode == RESULT_OK) {
                List<Cl_HealthMonitorSportInputEntity> listAdd = (List<Cl_HealthMonitorSportInputEntity>)
                        data.getSerializableExtra("selectSportList");
                sportInputList.clear();
                sportInputList.addAll(listAdd);
                if (sportInputList.size() >= 8) {
                    valueText5.setHint("添加已达上限");
                }
                sportAdapter.notifyDataSetChanged();
            }
    }

    // 删除运动或膳食数据
    private void showDeleteDialog(final int position, final int type) {
        // Confirms first, then removes the row at position from the sport list when type is 1 and
        // from the meal list otherwise, resetting the add hint because the list is now below the
        // limit.
        DialogUtils.showTipsSelectDialog(
                this, String.format("确认删除此%s记录?", type == 1 ? "运动" : "膳食"),
                null, "删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (type) {
                            case 1:// 运动
                                sportInputList.remove(position);
                                sportAdapter.notifyDataSetChanged();
                                valueText5.setHint("请选择运动类型");
                                break;
                            default:// 膳食
                                mealInputList.remove(position);
                                mealAdapter.notifyDataSetChanged();
                                valueText5.setHint("请添加食物");
                                break;
                        }

                    }
                }, true
        );
    }

    /**
     * Packs the meal rows as "foodCode:intakeNum" pairs joined by ";", for example "A:100;B:50".
     * The final character is cut off, so an empty list would fail; uploadInputData rejects an
     * empty list before this runs.
     */
    private String getMealValue() {
        StringBuilder strBuild = new StringBuilder();
        for (int i = 0; i < mealInputList.size(); i++) {
            MonitorMealSortModel model = mealInputList.get(i);
            strBuild.append(model.getFoodCode())
                    .append(":")
                    .append(model.getIntakeNum())
                    .append(";");
        }
        return strBuild.substring(0, strBuild.length() - 1);
    }

    /**
     * Packs the sport rows as "kcalId:minuteSum" pairs joined by ";", with the same non-empty
     * precondition as getMealValue.
     */
    private String getSportValue() {
        StringBuilder strBuild = new StringBuilder();
        for (int i = 0; i < sportInputList.size(); i++) {
            Cl_HealthMonitorSportInputEntity entity = sportInputList.get(i);
            strBuild.append(entity.getKcalId())
                    .append(":")
                    .append(entity.getMinuteSum())
                    .append(";");
        }
        return strBuild.substring(0, strBuild.length() - 1);
    }


    /**
     * Removes the +1 ruler offset for the blood lipid items: a reading of 1 shows "0.01", and
     * otherwise the reading is rounded to one decimal, reduced by one and shown with a trailing
     * zero, so 3.5 becomes "2.50" and 2.34 becomes "1.30".
     */
    private void setEditTextValue(EditText editText, float value) {
        if (value == 1) {
            editText.setText("0.01");
        } else {
            BigDecimal bd = new BigDecimal(Math.round(value * 10) / 10f - 1).setScale(1,
                    BigDecimal.ROUND_HALF_UP);

            editText.setText(bd.floatValue() + "0");
        }
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A "false" state means the picked blood sugar type is under its limit: the type from
            // the tag is shown and the reading's ruler and watcher are attached. "true" means the
            // limit is reached, and any other state means the query failed; both clear the
            // reading.
            if (request_checkMonitorCount_what == msg.what) {//手动选择血糖类型后
                if (msg.obj != null) {
                    try {
                        JSONObject obj = new JSONObject(msg.obj.toString());
                        String state = obj.getString("state");
                        if ("false".equals(state)) {
                            int index = (int) valueText1.getTag();
                            String getCode = xietangArr[index];
                            valueInfoText.setText(getCode);
                            valueText1.setText(getCode);
                            hintText2.setText(getCode);
                            mrv_two.setValueChangeListener(new MonitorRulerView.OnValueChangeListener() {
                                @Override
                                public void onValueChange(float value) {
                                    valueText2.setText(value + "");
                                    unitText2.setText("mmol/L");
                                }
                            });
                            //血糖范围为2~30
                            valueText2.addTextChangedListener(new MonitroEditText(valueText2,
                                    2, 30, 4, 1, mrv_two, unitText2, "mmol/L"));
                        } else if ("true".equals(state)) {  //已达录入上限
                            ToastUtils.popUpToast(R.string.monitor_upload_limit_count);
                            valueText2.setText("");
                        } else {  //上限查询失败
                            ToastUtils.popUpToast(R.string.monitor_upload_limit_count_failed);
                            valueText2.setText("");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.popUpToast(R.string.time_out_connection);
                }
                if (myDialog != null) {
                    myDialog.dismiss();
                }
            } else if (request_mealUpdateInfo_what == msg.what) {
                // Appends each stored food row from the reply array to mealInputList; a parse
                // failure leaves the rows added so far.
                if (msg.obj != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(msg.obj.toString());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            MonitorMealSortModel meal = new MonitorMealSortModel();
                            JSONObject obj = (JSONObject) jsonArray.get(i);
                            meal.setIntakeNum(obj.optString("intakeNum"));
                            meal.setContentId(obj.optString("contentId"));
                            meal.setFoodName(obj.optString("foodName"));
                            meal.setFoodCode(obj.optString("foodCode"));
                            mealInputList.add(meal);
                        }
                        if (mealInputList.size() >= 8) {
                            valueText5.setHint("添加已达上限");
                        }
                        mealAdapter.notifyDataSetChanged();
                    } catch (final Exception e) {
                    }
                } else {
                    ToastUtils.popUpToast(R.string.time_out_connection);
                }
                if (myDialog != null) {
                    myDialog.dismiss();
                }

            } else if (msg.what == request_sportUpdateInfo_what) {//获取运动数据
                if (msg.obj != null) {
                    // The sport reply is parsed with Gson straight into entities and appended to
                    // the list.
                    Type listType = new TypeToken<List<Cl_HealthMonitorSportInputEntity>>() {
                    }.getType();
                    List<Cl_HealthMonitorSportInputEntity> allList = gson.fromJson(msg.obj.toString(), listType);
                    sportInputList.addAll(allList);
                    if (sportInputList.size() >= 8) {
                        valueText5.setHint("添加已达上限");
                    }
                    sportAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.popUpToast(R.string.time_out_connection);
                }
                if (myDialog != null) {
                    myDialog.dismiss();
                }
            } else if (msg.what == request_mealSportAddUpdate_what) { // 膳食上传或运动上传
                // A reply whose "str" is 1 counts as success and closes the page with RESULT_OK;
                // any other value leaves the user on the page.
                try {
                    if (msg.obj != null) {
                        JSONObject object = new JSONObject(msg.obj.toString());
                        int str = object.getInt("str");
                        if (str == 1) {
                            ToastUtils.popUpToast(R.string.app_toast_handle_suc);
                            valueText1.setText("");
                            valueText2.setText("");
                            setResult(RESULT_OK);
                            Ly_HealthMonitorAddActivity.this.finish();
                        } else {
                            ToastUtils.popUpToast(R.string.app_toast_handle_err);
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (myDialog != null) {
                    myDialog.dismiss();
                }
            } else if (msg.what == request_what) {
                // Single- and multi-value uploads succeed when "str" is "suc"; for new entries the
                // weight, or height and weight, are also cached in PrefUtilsData, with the height
                // truncated to an int.
                if (msg.obj != null && !"".equals(msg.obj)) {
                    try {
                        JSONObject object = new JSONObject(msg.obj.toString());
                        String monitorState = object.getString("str");
                        if ("suc".equals(monitorState)) {  //上传成功
                            ToastUtils.popUpToast(R.string.app_toast_handle_suc);
                            if (updateType != 2) {
                                if ("10003".equals(monitorEntity.getDicCode())) {
                                    PrefUtilsData.setWeight(Float.parseFloat(valueText1.getText().toString()));
                                } else if ("10004".equals(monitorEntity.getDicCode())) {
                                    PrefUtilsData.setHeight((int) Float.parseFloat(valueText1.getText().toString()));
                                    PrefUtilsData.setWeight(Float.parseFloat(valueText2.getText().toString()));
                                }
                            }
                            valueText1.setText("");
                            valueText2.setText("");
                            valueText3.setText("");
                            valueText4.setText("");
                            setResult(RESULT_OK);
                            Ly_HealthMonitorAddActivity.this.finish();
                        } else {
                            ToastUtils.popUpToast(R.string.app_toast_handle_err);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.popUpToast(R.string.time_out_connection);
                }
                if (myDialog != null) {
                    myDialog.dismiss();
                }

            } else if (msg.what == request_limit_what) {
                // Reply to the limit check made by uploadInputData for a new entry: "false" starts
                // the upload with upload type 1 and no record id, "true" means the limit is
                // reached, and any other state means the check failed.
                try {
                    if (msg.obj != null) {
                        JSONObject object = new JSONObject(msg.obj.toString());
                        String state = object.getString("state");
                        if ("false".equals(state)) {  //没有上传超过上限直接上传
                            // Rebuilds the stored "YYYY年MM月DD日" date and "HH:mm" time as
                            // "yyyy-MM-dd HH:mm:00" by taking the digits at fixed positions.
                            String itemDate = date.substring(0, 4) + "-" + date.substring(5, 7) + "-" +
                                    date.substring(8, 10) + " " + time + ":00";
                            if ("10769".equals(dicCode)) {
                                MonitorCmd.INSTANCE.uploadMealMonitorData(Ly_HealthMonitorAddActivity.this, monitorEntity.getUserId(),
                                        getMealValue(), 1, monitorEntity.getDicCode(), itemDate, null, mHandler, request_mealSportAddUpdate_what);
                            } else if ("10770".equals(dicCode)) {
                                //运动项目
                                MonitorCmd.INSTANCE.uploadSportMonitorData(Ly_HealthMonitorAddActivity.this, monitorEntity.getUserId(),
                                        getSportValue(), 1, monitorEntity.getDicCode(), itemDate, null, mHandler, request_mealSportAddUpdate_what);
                            } else {
                                MonitorCmd.INSTANCE.uploadMonitorData(Ly_HealthMonitorAddActivity.this, monitorEntity.getUserId(), result,
                                        updateType + "", monitorEntity.getDicCode(), itemDate, null, mHandler, request_what, other, paramType);
                            }
                        } else if ("true".equals(state)) {  //已达录入上限
                            ToastUtils.popUpToast(R.string.monitor_upload_limit_count);
                            if (myDialog != null) {
                                myDialog.dismiss();
                            }
                        } else {  //上限查询失败
                            ToastUtils.popUpToast(R.string.monitor_upload_limit_count_failed);
                            if (myDialog != null) {
                                myDialog.dismiss();
                            }
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                }
            }

        }
    };

}
