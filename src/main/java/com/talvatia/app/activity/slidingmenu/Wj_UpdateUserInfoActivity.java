/*
 * Edits one profile attribute of the signed-in user, picked by the "attribute" intent extra, and
 * shows one of three panels: a text field, a sex radio pair, or a province/city/district picker.
 * For the picker, area lists come back through mHandler under the PROVINCE, CITY and DISTRICT
 * codes. List clicks drill down one level at a time, and the location listener can prefill names
 * and codes from the local AreaDAO. On save, saveUserInfo validates the input and builds a full
 * profile from PrefUtilsData with only the edited field replaced. It keeps a Runnable that writes
 * the new value locally, and uploadUserInfo sends the request. The REQUEST_WHAT_ONE_HUNDRED reply
 * runs that Runnable only on success, then finishes with RESULT_OK.
 */
package com.talvatia.app.activity.slidingmenu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.adapter.homepage.Wj_NewRegionAdapter;
import com.talvatia.app.bean.Cl_CityEntity;
import com.talvatia.app.db.AreaDAO;
import com.talvatia.app.net.DoctorCmd;
import com.talvatia.app.net.UserCmd;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.view.ContainsEmojiEditText;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.log.MLog;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;
import com.talvatia.basic.view.titleView.BaseTitleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class Wj_UpdateUserInfoActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    /**
     * These three codes are passed with each area-list request, and mHandler switches on the same
     * values. addListValue uses them to choose which list to fill.
     */
    private static final int PROVINCE = 11;
    private static final int CITY = 22;
    private static final int DISTRICT = 33;
    /**
     * Message code for the reply to the profile save request; it is passed to UserCmd together
     * with mHandler.
     */
    private static final int REQUEST_WHAT_ONE_HUNDRED = 100;
    private String mTitle;
    private TextView title;
    private TextView tvUserInfoName;
    private ContainsEmojiEditText etUserInfoName;
    private RelativeLayout linearlayout_sex;
    private RadioButton mRbMan;
    private RadioButton mRbWoman;
    private RadioGroup rg_sex;
    private RadioButton tvProvince, tvCity, tvEare;
    private View addressRadioGroup;
    private ListView cityListView;
    private ImageView ivDel;
    private RelativeLayout rlTextInput;
    private String mAttributeType;
    private String userInfo;
    private LinearLayout layout_territory;
    private Dialog myDialog;
    private String mContent;
    /**
     * One list per level. mHandler clears a list just before its reply is parsed, and the adapter
     * is pointed at whichever list is being browsed.
     */
    private List<Cl_CityEntity> shengList = new ArrayList<>();
    private List<Cl_CityEntity> cityList = new ArrayList<>();
    private List<Cl_CityEntity> quList = new ArrayList<>();
    private Wj_NewRegionAdapter mAdapter;
    /**
     * Codes of the current choice at each level. They start as "" and are overwritten with "0"
     * when a reply holds no matching entry. saveUserInfo sends them for the territory attribute.
     */
    private String provinceCode = "", cityCode = "", eareCode = "";
    /**
     * Codes found by the location lookup. They replace the chosen codes when saving without any
     * list click, or when addressRadioGroup is clicked.
     */
    private String provinceCodeMap = "", cityCodeMap = "", eareCodeMap = "";
    private String provinceName, cityName, nodeName;
    private Gson gson = new Gson();
    /**
     * Becomes true on the first list click and never goes back to false. Once it is set,
     * saveUserInfo keeps the clicked codes instead of the location codes.
     */
    private boolean hasClickItem = false;
    /**
     * Decides which list a click drills into and which of the three code fields it updates;
     * onClick can also change it when a tab is tapped.
     */
    private int cityType;//1表示 点击的省   2表示 点击的市  3 点击的区
    private AMapLocationClient mLocationClient;
    /**
     * Local write of the new value, built by the latest saveUserInfo and run only after the server
     * reports success.
     */
    private Runnable runnable;

    /**
     * The handler is created with the no-argument constructor, so it runs on the looper of the
     * thread that builds the activity. That is where the area-list and save replies are handled.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PROVINCE:
                    if (msg.obj != null) {
                        shengList.clear();
                        cityType = 1;
                        // addListValue refills shengList and returns the code of the entry
                        // matching the previous provinceCode, or "0" when none matches.
                        provinceCode = addListValue(msg.obj.toString(), PROVINCE);

                        if (mAdapter != null) {
                            mAdapter.updateCityList(shengList);
                            cityListView.setSelection(0);
                        }
                        if (!hasClickItem) {
                            if (!TextUtils.isEmpty(provinceName)) {
                            }
                        }
                        // On the first load provinceCode is "", so no entry matches and "0" comes
                        // back, which skips the city request. A city list is fetched here only
                        // when a province code set earlier reappears in the new list.
                        if (!provinceCode.equals("0")) {
                            getCityList(provinceCode, CITY);
                        }
                    }
                    // Closes the loading dialog opened by a list click or by a save, whether or
                    // not the reply carried data.
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    break;
                case CITY:
                    if (msg.obj != null) {
                        cityList.clear();
                        cityType = 2;
                        // Here only the code is refreshed; no district request follows
                        // automatically, unlike the province case.
                        cityCode = addListValue(msg.obj.toString(), CITY);
                        if (mAdapter != null) {
                            mAdapter.updateCityList(cityList);
                            cityListView.setSelection(0);
                        }
                        if (!hasClickItem) {
                            if (!TextUtils.isEmpty(cityName)) {
                            }
                        }
                    }
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    break;
                case DISTRICT:
                    if (msg.obj != null) {
                        quList.clear();
                        cityType = 3;
                        eareCode = addListValue(msg.obj.toString(), DISTRICT);

                        if (mAdapter != null) {
                            mAdapter.updateCityList(quList);
                            cityListView.setSelection(0);
                        }
                        if (!hasClickItem) {
                            if (!TextUtils.isEmpty(nodeName)) {
                            }
                        }
                    }
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    break;
                case REQUEST_WHAT_ONE_HUNDRED:
                    if (msg.obj != null) {
                        // The reply is checked as plain text for marker substrings rather than
                        // parsed. The first marker found picks the toast, and any other text
                        // counts as failure.
                        if (msg.obj.toString().contains("up_suc")) {
                            ToastUtils.popUpToast("保存成功");
                            // The local copy is updated only here, after the server accepted the
                            // change, so a failed save leaves PrefUtilsData untouched.
                            if (runnable != null)
                                runnable.run();
                            // RESULT_OK tells the caller that the profile changed, so it can
                            // refresh before this screen closes.
                            setResult(RESULT_OK);
                            finish();


                        } else if (msg.obj.toString().contains("err_save_002")) {
                            ToastUtils.popUpToast("审核已通过不可修改");
                        } else if (msg.obj.toString().contains("err_save_004")) {
                            ToastUtils.popUpToast("用户名已存在！");
                        } else if (msg.obj.toString().contains("err_save_006")) {
                            ToastUtils.popUpToast("手机号已存在！");
                        } else {
                            ToastUtils.popUpToast("保存失败");
                        }
                    } else {
                        // A null reply object is treated as a timeout.
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }

                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /*
  解析地区列表并填充对应集合，返回当前选中项的编码（未找到时为"0"）
   */
    private String addListValue(String json, int Type) {
        // Appends to the list named by Type without clearing it, so callers clear it first. Each
        // element of "dictAreaCacheList" is mapped to Cl_CityEntity by Gson and matched by the
        // string form of its node code. If parsing fails partway, the entries read so far stay in
        // the list. An unknown Type adds nothing and returns "0".
        String selectedCode = "0";
        try {
            JSONObject replyJSON = new JSONObject(json);
            JSONArray jsonArray = replyJSON.getJSONArray("dictAreaCacheList");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Cl_CityEntity mCl_CountyEntity = gson.fromJson(jsonObject.toString(), Cl_CityEntity.class);
                if (Type == PROVINCE) {
                    // For provinces a stored "0" is never matched; for cities and districts the
                    // stored code is compared directly, "0" included.
                    if (!provinceCode.equals("0")) {
                        if (provinceCode.equals(String.valueOf(mCl_CountyEntity.getNodeCode()))) {
                            selectedCode = mCl_CountyEntity.getNodeCode() + "";
                            provinceName = mCl_CountyEntity.getNodeName();
                        }
                    }
                    shengList.add(mCl_CountyEntity);
                } else if (Type == CITY) {
                    if (cityCode.equals(String.valueOf(mCl_CountyEntity.getNodeCode()))) {
                        selectedCode = mCl_CountyEntity.getNodeCode() + "";
                        cityName = mCl_CountyEntity.getNodeName();
                    }
                    cityList.add(mCl_CountyEntity);
                } else if (Type == DISTRICT) {
                    if (eareCode.equals(String.valueOf(mCl_CountyEntity.getNodeCode()))) {
                        selectedCode = mCl_CountyEntity.getNodeCode() + "";
                        nodeName = mCl_CountyEntity.getNodeName();
                    }
                    quList.add(mCl_CountyEntity);
                }
            }

        } catch (Exception e) {
            // A parse failure is only logged, and the code found before the failure, or "0", is
            // still returned.
            e.printStackTrace();
        }
        return selectedCode;

    }

    /**
     * The save button calls saveUserInfo. Extras must be read before initData, and the views must
     * be bound before it, because initData uses both.
     */
    @Override
    protected void onInitView() {
        MLog.i("wjh", "-------" + PrefUtilsData.getUserId() + "-------" + PrefUtilsData.getUserInfoId());
        BaseTitleView baseTitleView = setDefaultTitle();
        title = baseTitleView.setLeftTitle("");
        baseTitleView.addRightTextButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveUserInfo();
            }
        });
        // setLeftTitle above returned the title view, and initData writes mTitle into it.
        getIntentInfo();
        initView();
        initData();
    }

    /**
     * 获取intent传递的数据
     */
    private void getIntentInfo() {
        // Title text, attribute key, and the current value of that attribute as shown to the user.
        mTitle = getIntent().getStringExtra("user_info_name");
        mAttributeType = getIntent().getStringExtra("attribute");
        userInfo = getIntent().getStringExtra("userInfo");
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The same extra serves as both the page title and the field label.
        title.setText(mTitle);
        tvUserInfoName.setText(mTitle);

        // The attribute key picks which one of the three panels stays visible. Keys other than
        // "sex" and "territory" get the text panel.
        if ("sex".equals(mAttributeType)) {//修改性别
            rlTextInput.setVisibility(View.GONE);
            layout_territory.setVisibility(View.GONE);
            linearlayout_sex.setVisibility(View.VISIBLE);
            if ("男".equals(userInfo)) {
                mRbMan.setChecked(true);
            } else if ("女".equals(userInfo)) {
                mRbWoman.setChecked(true);
            } else {
                mRbMan.setChecked(false);
                mRbWoman.setChecked(false);
            }
        } else if ("territory".equals(mAttributeType)) {//设置地区
            // Location updates start only for the territory attribute; onDestroy stops them.
            initMapLocation();
            rlTextInput.setVisibility(View.GONE);
            linearlayout_sex.setVisibility(View.GONE);
            layout_territory.setVisibility(View.VISIBLE);

            if (!StringUtils.isEmpty(provinceName)) {
            }

            if (!StringUtils.isEmpty(cityName)) {
            }
            if (!StringUtils.isEmpty(nodeName)) {
            }
            // Code "0" asks for the top-level list, and its reply lands in the PROVINCE case. The
            // adapter built next wraps the same shengList object, which fills in later.
            getCityList("0", PROVINCE);
            setListViewAdapter();
        } else {
            rlTextInput.setVisibility(View.VISIBLE);
            linearlayout_sex.setVisibility(View.GONE);
            layout_territory.setVisibility(View.GONE);

            // The current value is put into the field with the cursor at its end; an empty value
            // leaves the field blank.
            if (!StringUtils.isEmpty(userInfo)) {
                etUserInfoName.setText(userInfo);
            }
            if (!StringUtils.isEmpty(userInfo)) {
                etUserInfoName.setSelection(userInfo.length());
            }
        }
        // Keeps the two buttons mutually exclusive by setting both states each time the group's
        // checked id changes.
        rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == mRbMan.getId()) {
                    mRbMan.setChecked(true);
                    mRbWoman.setChecked(false);
                } else if (checkedId == mRbWoman.getId()) {
                    mRbMan.setChecked(false);
                    mRbWoman.setChecked(true);
                }
            }
        });
    }


    /**
     * Type is sent with mHandler, and the reply's list handling keys on that same value. The
     * loading dialog is dismissed there.
     */
    private void getCityList(String code, int Type) {
        DoctorCmd.INSTANCE.getCountyCityList(code, this, mHandler, Type);
    }

    /**
     * The adapter starts on the province list; later calls to updateCityList swap the list it
     * shows.
     */
    private void setListViewAdapter() {
        mAdapter = new Wj_NewRegionAdapter(this, shengList);
        cityListView.setAdapter(mAdapter);
        cityListView.setDividerHeight(0);
        cityListView.setCacheColorHint(0);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The entry comes from the adapter, so it belongs to whichever level list is
                // currently shown.
                final Cl_CityEntity mCl_CountyEntity = mAdapter.getItem(position);
                String string = "";
                string = mCl_CountyEntity.getNodeName();
                hasClickItem = true;
                // Levels 1 and 2 need the network to fetch the next level. A district click ends
                // the choice and saves at once without a network check.
                if (cityType != 3) {
                    if (!NetUtils.isNetworkconnected(Wj_UpdateUserInfoActivity.this)) {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                        return;
                    }
                    // This dialog is dismissed by mHandler when the next level's list arrives.
                    myDialog = DialogUtils.showRefreshDialog(Wj_UpdateUserInfoActivity.this);
                    if (cityType == 1) {
                        // Marks the clicked entry as selected and clears the flag on all the
                        // others in that level's list.
                        resetItemList(shengList, mCl_CountyEntity);
                        tvProvince.setText(string);
                        // For example, clicking a province with node code 5 sets provinceCode to
                        // "5" and requests the city list with parent "5".
                        provinceCode = mCl_CountyEntity.getNodeCode() + "";
                        getCityList(mCl_CountyEntity.getNodeCode() + "", CITY);
                    } else if (cityType == 2) {
                        resetItemList(cityList, mCl_CountyEntity);
                        tvCity.setText(string);
                        cityCode = mCl_CountyEntity.getNodeCode() + "";
                        getCityList(mCl_CountyEntity.getNodeCode() + "", DISTRICT);
                    }
                } else {
                    resetItemList(quList, mCl_CountyEntity);
                    tvEare.setText(string);
                    eareCode = mCl_CountyEntity.getNodeCode() + "";
                    // hasClickItem is already true here, so saveUserInfo keeps the clicked codes
                    // rather than the location ones.
                    mAdapter.updateItemColor();
                    saveUserInfo();
                }

            }
        });

    }

    /**
     * Compares node codes with ==, and flags every entry whose code equals the clicked one.
     */
    private void resetItemList(List<Cl_CityEntity> plist, Cl_CityEntity node) {
        for (int i = 0; i < plist.size(); i++) {
            Cl_CityEntity item = plist.get(i);
            if (item.getNodeCode() == node.getNodeCode()) {
                item.setIsSelected(true);
            } else {
                item.setIsSelected(false);
            }
        }
    }

    private void initView() {
        tvUserInfoName = (TextView) findViewById(R.id.tv_user_info_name);
        etUserInfoName = (ContainsEmojiEditText) findViewById(R.id.et_user_info_name);
        ivDel = (ImageView) findViewById(R.id.iv_content_del);
        rlTextInput = (RelativeLayout) findViewById(R.id.layout_old_replane);
        layout_territory = (LinearLayout) findViewById(R.id.layout_territory);

        linearlayout_sex = (RelativeLayout) findViewById(R.id.relativelayout_sex);
        rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
        mRbWoman = (RadioButton) findViewById(R.id.rb_sex_woman);
        mRbMan = (RadioButton) findViewById(R.id.rb_sex_man);

        // bindView comes from the base activity.
        addressRadioGroup = bindView(R.id.addressRadioGroup);
        tvProvince = (RadioButton) findViewById(R.id.tv_province);
        tvCity = (RadioButton) findViewById(R.id.tv_city);
        tvEare = (RadioButton) findViewById(R.id.tv_eare);
        cityListView = (ListView) findViewById(R.id.diqu_listView);
        // Clicks on the address group and on the delete icon both come to onClick.
        addressRadioGroup.setOnClickListener(this);
        ivDel.setOnClickListener(this);
        // The activity acts as the watcher, so only afterTextChanged does anything: it shows or
        // hides the delete icon.
        etUserInfoName.addTextChangedListener(this);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_update_user_info;
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        // No presenter; all requests go straight through the command singletons.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_content_del:
                etUserInfoName.setText("");
                break;
            case R.id.addressRadioGroup:
                // Replaces any clicked codes with the location codes before saving.
                provinceCode = provinceCodeMap;
                cityCode = cityCodeMap;
                eareCode = eareCodeMap;
                saveUserInfo();
                break;
            case R.id.tv_province:
                // A tab changes the level only when it already has text. It then shows that
                // level's stored list, so the next click drills down from there.
                if (!StringUtils.isEmpty(tvProvince.getText().toString())) {
                    cityType = 1;
                    mAdapter.updateCityList(shengList);
                }

                break;
            case R.id.tv_city:
                if (!StringUtils.isEmpty(tvCity.getText().toString())) {
                    cityType = 2;
                    mAdapter.updateCityList(cityList);
                }

                break;
            case R.id.tv_eare:
                if (!StringUtils.isEmpty(tvEare.getText().toString())) {
                    cityType = 3;
                    mAdapter.updateCityList(quList);
                }
                // Saving is attempted even when the district tab is empty; the territory check in
                // saveUserInfo then stops it.
                saveUserInfo();
                break;
        }
    }

    /**
     * 保存个人资料*/
    public void saveUserInfo() {
        // Text from the edit field. It is validated and sent only for text attributes; sex and
        // territory ignore it.
        String content = StringUtils.getText(etUserInfoName);
        // If validation fails, the method returns before any dialog is created, and no request
        // goes out.
        if ("name".equals(mAttributeType)) {
            // A real name must be 2 to 5 characters and pass checkChinese. For example, a single
            // character is rejected, and so is a 6-character input.
            if (StringUtils.isEmpty(content)) {
                ToastUtils.popUpToast("请填写您的真实姓名");
                return;
            }
            if (!StringUtils.isEmpty(content) && content.length() <= 1) {
                ToastUtils.popUpToast("请正确输入真实姓名");
                return;
            }
            if (!StringUtils.isEmpty(content) && content.length() > 5) {
                ToastUtils.popUpToast("最多输入五位汉字");
                return;
            }
            if (!StringUtils.isEmpty(content) && !AppUtils.checkChinese(content)) {
                ToastUtils.popUpToast("亲！真实姓名只能输入汉字");
                return;
            }

        }//修改用户名
        else if ("username".equals(mAttributeType)) {
            if (StringUtils.isEmpty(content)) {
                ToastUtils.popUpToast("请填写您的昵称");
                return;
            }
            if (!StringUtils.isEmpty(content)) {
                // find() means any single character from this class anywhere in the nickname
                // rejects it.
                String reg = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                Pattern p = Pattern.compile(reg);
                Matcher m = p.matcher(content);
                if (m.find()) {
                    ToastUtils.popUpToast("昵称不允许输入特殊符号");
                    return;
                }
                // matches() needs the whole text to be digits. "12345" is rejected and "a123"
                // passes; empty text was already stopped above.
                String reg1 = "[0-9]*";
                Pattern p1 = Pattern.compile(reg1);
                Matcher m1 = p1.matcher(content);
                if (m1.matches()) {
                    ToastUtils.popUpToast("昵称不能全数字");
                    return;
                }
            }
        } else if ("sex".equals(mAttributeType)) {
            // One of the two buttons must be checked; nothing is preselected when the passed value
            // is neither option.
            if (!(mRbWoman.isChecked() || mRbMan.isChecked())) {
                ToastUtils.popUpToast("请选择您的性别");
                return;
            }
        } else if ("territory".equals(mAttributeType)) {
            // A complete address means the district tab has text, filled by a list click or by the
            // location prefill.
            if (StringUtils.isEmpty(tvEare.getText().toString())) {
                ToastUtils.popUpToast("请输入完整的地址");
                return;
            }
            // Without a list click, the location codes are used. These may still be "" if the
            // location lookup never ran.
            if (!hasClickItem) {
                provinceCode = provinceCodeMap;
                cityCode = cityCodeMap;
                eareCode = eareCodeMap;
            }
        }
        // An existing dialog that is not showing is reused, and uploadUserInfo shows it later.
        // When there is none, or the current one is showing, a new one is created and shown.
        if (myDialog == null || myDialog.isShowing()) {
            myDialog = DialogUtils.showRefreshDialog(this);
        }
        // Every profile field is read from local storage, so the request always carries the full
        // profile, and only the edited field is replaced below.
        String name = PrefUtilsData.getName();

        String userName = PrefUtilsData.getUserName();

        int gender = PrefUtilsData.getGender();

        String mobile = PrefUtilsData.getIdentifyMobile();

        String email = PrefUtilsData.getEmail();

        String rOrgName = PrefUtilsData.getROrgName();

        String address = PrefUtilsData.getAddress();

        String postCode = PrefUtilsData.getPostCode();

        // The codes are captured as finals so the territory Runnable stores exactly the values
        // sent in this request, even if the fields change before the reply.
        final String provinceCode = this.provinceCode;
        final String cityCode = this.cityCode;
        final String earaCode = this.eareCode;
        if ("name".equals(mAttributeType)) {
            final String info = content;
            runnable = new Runnable() {
                @Override
                public void run() {
                    PrefUtilsData.setName(info);
                }
            };
            name = content;
        }//修改用户名
        else if ("username".equals(mAttributeType)) {
            final String info = content;
            runnable = new Runnable() {
                @Override
                public void run() {
                    PrefUtilsData.setUserName(info);
                }
            };
            userName = content;
        } else if ("sex".equals(mAttributeType)) {
            // Man maps to 1 and woman to 2, both for the request and for the local copy.
            final int sex = mRbMan.isChecked() ? 1 : 2;
            runnable = new Runnable() {
                @Override
                public void run() {
                    PrefUtilsData.setGender(sex);
                }
            };
            gender = sex;
        } else if ("territory".equals(mAttributeType)) {
            // No profile parameter is replaced for territory. The display text is read from the
            // three tabs only when the Runnable runs, which happens after the reply.
            runnable = new Runnable() {
                @Override
                public void run() {
                    PrefUtilsData.setTerritory(getUpdateAddress());
                    PrefUtilsData.setProvinceCode(provinceCode);
                    PrefUtilsData.setCityCode(cityCode);
                    PrefUtilsData.setAreaCode(earaCode);
                }
            };
        } else if ("mobile".equals(mAttributeType)) {
            final String info = content;
            runnable = new Runnable() {
                @Override
                public void run() {
                    PrefUtilsData.setMobile(info);
                }
            };
            mobile = content;
        } else if ("email".equals(mAttributeType)) {
            final String info = content;
            runnable = new Runnable() {
                @Override
                public void run() {
                    PrefUtilsData.setEmail(info);
                }
            };
            email = content;
        } else if ("unit".equals(mAttributeType)) {
            final String info = content;
            runnable = new Runnable() {
                @Override
                public void run() {
                    PrefUtilsData.setROrgName(info);
                }
            };
            rOrgName = content;
        } else if ("address".equals(mAttributeType)) {
            final String info = content;
            runnable = new Runnable() {
                @Override
                public void run() {
                    PrefUtilsData.setAddress(info);
                }
            };
            address = content;
        } else if ("postcode".equals(mAttributeType)) {
            final String info = content;
            runnable = new Runnable() {
                @Override
                public void run() {
                    PrefUtilsData.setPostCode(info);
                }
            };
            postCode = content;
        }
        uploadUserInfo(name, userName, gender, email, rOrgName, address, postCode, mobile, provinceCode, cityCode, earaCode);
    }


    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The delete icon is visible only while the field holds text.
        ivDel.setVisibility(StringUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Receives fixes from the location client. It fills the picker once, and only while all three
     * tabs are still empty.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (null != loc) {

                // Only fixes with error code 0 are used; any other result is ignored silently.
                if (loc.getErrorCode() == 0) {
                    int LocationType = loc.getLocationType();
                    double Latitude = loc.getLatitude();
                    double Longitude = loc.getLongitude();
                    float Accuracy = loc.getAccuracy();
                    SimpleDateFormat SimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String mm = SimpleDateFormat.format(new Date(loc.getTime()));

                    String cityCode = loc.getAdCode() + "00";
                    String provinceName = loc.getProvince();
                    // If a user choice or an earlier fix already filled any tab, the method
                    // returns here, and the GPS check below is skipped too.
                    if (!TextUtils.isEmpty(tvProvince.getText()) || !TextUtils.isEmpty(tvCity.getText()) || !TextUtils.isEmpty(tvEare.getText()))
                        return;
                    if (!TextUtils.isEmpty(provinceName)) {
                        String cityName = loc.getCity();
                        String AreaName = loc.getDistrict();

                        // Both city and district names are needed, or nothing is filled for this
                        // fix.
                        if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(AreaName)) {
                            String[] codes;
                            // When the province name equals the city name, the city tab is hidden,
                            // and the lookup key uses "-市辖区-" as its middle part. Otherwise the
                            // key is "province-city-district".
                            if (provinceName.equals(cityName)) {
                                tvProvince.setText(provinceName);
                                tvCity.setVisibility(View.GONE);
                                tvEare.setText(AreaName);
                                codes = AreaDAO.INSTANCE.getCityCodeByName(Wj_UpdateUserInfoActivity.this, provinceName + "-市辖区-" + AreaName);
                            } else {
                                tvCity.setVisibility(View.VISIBLE);
                                tvProvince.setText(provinceName);
                                tvCity.setText(cityName);
                                tvEare.setText(AreaName);
                                codes = AreaDAO.INSTANCE.getCityCodeByName(Wj_UpdateUserInfoActivity.this, provinceName + "-" + cityName + "-" + AreaName);
                            }

                            // The lookup result is read as province, city and district code, in
                            // that order.
                            provinceCodeMap = codes[0];
                            cityCodeMap = codes[1];
                            eareCodeMap = codes[2];
                        }

                    }
                    // With the GPS provider disabled, the province tab shows a red notice and the
                    // other two are cleared, even after a prefill above.
                    LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE); //判断GPS是否正常启动
                    boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                    if (!ok) {
                        tvProvince.setText("定位功能未开启");
                        tvProvince.setTextColor(Color.RED);
                        tvCity.setText("");
                        tvEare.setText("");
                    }
                }
            }

        }
    };

    /**
     * The client is started, the listener is attached, and then initLocation applies the options
     * and starts it again.
     */
    private void initMapLocation() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.startLocation();
        mLocationClient.setLocationListener(mLocationListener);
        initLocation();
    }

    private void initLocation() {
        // Continuous high-accuracy updates with addresses. The interval is 100 * 1000 = 100000 ms,
        // so a new fix arrives about every 100 seconds.
        AMapLocationClientOption option = new AMapLocationClientOption();

        //设置定位模式为高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

//设置返回地址信息
        option.setNeedAddress(true);

//设置持续定位
        option.setOnceLocation(false);

//不允许模拟位置
        option.setMockEnable(false);

//设置定位间隔,单位毫秒
        option.setInterval(100 * 1000);

//设置定位参数
        mLocationClient.setLocationOption(option);
//启动定位
        mLocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the location client, then drops the reference so it is not reused.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    private void uploadUserInfo(String name, String username, int gender, String email, String rOrgName, String address, String postCode, String mobile, String provinceCode, String cityCode, String eareCode) {
        // Shows the dialog that saveUserInfo created or kept. mHandler dismisses it when the reply
        // arrives.
        if (myDialog != null) {
            myDialog.show();
        }
        // The reply comes back to mHandler under REQUEST_WHAT_ONE_HUNDRED, and mTitle is sent as
        // the last argument.
        UserCmd.INSTANCE.updateUserInfo(name, username, gender, "", email, rOrgName,
                address,
                postCode, mobile, provinceCode, cityCode, eareCode, getApplicationContext(), mHandler, REQUEST_WHAT_ONE_HUNDRED, mTitle);//保存资料


    }

    private String getUpdateAddress() {
        // The city name is left out when it reads "市辖区" or "县". For example, province "A", city
        // "县" and district "C" give "AC", while city "B" gives "ABC".
        String address = !StringUtils.getText(tvCity).equals("市辖区") && !StringUtils.getText(tvCity).equals("县") ? StringUtils.getText(tvProvince) + StringUtils.getText(tvCity) + StringUtils.getText(tvEare) :
                StringUtils.getText(tvProvince) + StringUtils.getText(tvEare);
        return address;
    }
}
