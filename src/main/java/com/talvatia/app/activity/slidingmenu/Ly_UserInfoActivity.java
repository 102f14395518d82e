/*
 * Shows the signed-in user's profile from values cached in PrefUtilsData and lets them edit it.
 * onLoadData2Remote reads the "type" extra, binds the views, fills and locks the fields, then
 * wires the clicks. Most taps open an edit screen for result, and a RESULT_OK return reruns
 * initViewData. The birthday is chosen here and uploaded through UserCmd, and mHandler reads the
 * reply. Separately, a chain of DoctorCmd area requests, driven by mTerritoryHandler, turns the
 * stored province, city and district codes into names for the region label.
 */
package com.talvatia.app.activity.slidingmenu;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.Cl_CityEntity;
import com.talvatia.app.net.DoctorCmd;
import com.talvatia.app.net.UserCmd;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.app.view.ContainsEmojiEditText;
import com.talvatia.app.view.MyDatePickerDialog;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户中心-->用户信息
 */
public class Ly_UserInfoActivity extends BaseActivity implements View.OnClickListener {
    private EditText tv_user_info_sex;//性别
    private EditText et_user_info_name;//姓名
    private EditText et_user_info_birthday;//生日
    private EditText et_user_phone;//电话
    private EditText et_user_email;//邮箱
    private EditText et_user_info_work_unit;//工作单位
    private EditText et_user_info_mailing_address;// 通信地址
    private EditText et_user_info_postcode;//邮编
    private EditText et_user_info_username;//昵称
    private EditText et_uid;//uid
    /**
     * Progress dialog created only by uploadUserInfo; both handlers dismiss it if it is non-null,
     * so it stays null until the first birthday upload.
     */
    private Dialog myDialog;

    /**
     * Read from the "type" intent extra, defaulting to 0 when the extra is absent.
     */
    private int type;// 为 5 时显示必填项标记，保存成功后返回结果

    @Override
    protected void onInitView() {
        setDefaultTitle("个人资料");
    }


    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    public int setLayoutResource() {
        return R.layout.ly_user_info_activity;
    }

    @Override
    protected void onLoadData2Remote() {
        // Order matters: initView branches on type, so getIntentDate must run first, and the later
        // two calls dereference the views that initView binds.
        getIntentDate();
        initView();
        initViewData();
        initClickListener();
    }

    private void getIntentDate() {
        type = getIntent().getIntExtra("type", 0);
    }

    private void initView() {
        et_user_info_name = (ContainsEmojiEditText) findViewById(R.id.et_user_info_name);
        et_uid = (EditText) findViewById(R.id.et_uid);
        et_uid.setText(PrefUtilsData.getUserCode());
        et_user_info_username = (ContainsEmojiEditText) findViewById(R.id.et_user_info_username);
        tv_user_info_sex = (EditText) findViewById(R.id.tv_user_info_sex);
        et_user_info_birthday = (EditText) findViewById(R.id.et_user_info_birthday);

        et_user_phone = (EditText) findViewById(R.id.et_user_phone);
        et_user_email = (ContainsEmojiEditText) findViewById(R.id.et_user_email);
        tv_territory = (TextView) findViewById(R.id.tv_territory);

        et_user_info_work_unit = (ContainsEmojiEditText) findViewById(R.id.et_user_info_work_unit);
        et_user_info_mailing_address = (ContainsEmojiEditText) findViewById(R.id.et_user_info_mailing_address);
        et_user_info_postcode = (EditText) findViewById(R.id.et_user_info_postcode);
        View view_3 = findViewById(R.id.view_3);
        LinearLayout ll_brith = (LinearLayout) findViewById(R.id.ll_brith);
        // In required-field mode the type 5 block below shows the birthday row again, even for an
        // authenticated user.
        if(!PrefUtilsData.getIsAuth()){//未认证可以编辑生日
            view_3.setVisibility(View.VISIBLE);
            ll_brith.setVisibility(View.VISIBLE);
        }else{//认证完后，不可编辑生日
            view_3.setVisibility(View.GONE);
            ll_brith.setVisibility(View.GONE);
        }
        //显示必填项标记
        if (type == 5) {
            // Required-field mode adds red asterisks to the labels, hides the uid row and forces
            // the phone, email and birthday rows visible.
            TextView tv_info = (TextView) findViewById(R.id.tv_info);
            tv_info.setVisibility(View.VISIBLE);
            findViewById(R.id.lin_name).setVisibility(View.VISIBLE);
            findViewById(R.id.lin_uid).setVisibility(View.GONE);
            tv_info.setText(Html.fromHtml("带有 <font color = '#E12B2C'>*</font> 号标记的为必填项"));
            ((TextView)findViewById(R.id.basic_infomation_username)).setText(Html.fromHtml("<font color = '#E12B2C'>*</font>真实姓名 : "));
            ((TextView)findViewById(R.id.basic_infomation_nickname)).setText(Html.fromHtml("<font color = '#E12B2C'>*</font> 昵称 : "));
            ((TextView)findViewById(R.id.basic_infomation_sex)).setText(Html.fromHtml("<font color = '#E12B2C'>*</font> 性别 : "));
            ((TextView)findViewById(R.id.basic_infomation_birthday)).setText(Html.fromHtml("<font color = '#E12B2C'>*</font> 出生日期 : "));
            ((TextView)findViewById(R.id.replacing_a_phone)).setText(Html.fromHtml("<font color = '#E12B2C'>*</font> 电话号码 : "));
            findViewById(R.id.lin_phone).setVisibility(View.VISIBLE);
            findViewById(R.id.view_55).setVisibility(View.VISIBLE);
            findViewById(R.id.lin_email).setVisibility(View.VISIBLE);
            view_3.setVisibility(View.VISIBLE);
            ll_brith.setVisibility(View.VISIBLE);
        }
    }

    private void initClickListener() {

        et_user_info_name.setOnClickListener(this);
        et_user_info_birthday.setOnClickListener(this);
        et_user_phone.setOnClickListener(this);
        et_user_email.setOnClickListener(this);

        et_user_info_username.setOnClickListener(this);
        tv_user_info_sex.setOnClickListener(this);
        et_user_info_work_unit.setOnClickListener(this);
        et_user_info_mailing_address.setOnClickListener(this);
        et_user_info_postcode.setOnClickListener(this);
        tv_territory.setOnClickListener(this);

    }


    /*省、市、区(县)的名称  */
    private String provinceName = "";
    /**
     * Filled by addListValue when a lookup entry matches the stored code; they stay "" otherwise,
     * which setUpdateAddress checks through cityName.
     */
    private String cityName = "";
    private String nodeName = "";
    /**
     * Each code is sent with its request to getCountyCityList and comes back as msg.what, so the
     * handler can tell which level of the area chain replied.
     */
    private static final int PROVINCE = 11;
    private static final int CITY = 22;
    private static final int DISTRICT = 33;



    @SuppressLint("HandlerLeak")
    private Handler mTerritoryHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try {
                // A null msg.obj throws here and the catch swallows it, so the chain ends at this
                // step.
                String jsonObjectStr = msg.obj.toString();
                int what = msg.what;
                String IDFinal = null;
                switch (what) {
                    case PROVINCE:
                       IDFinal =  addListValue(jsonObjectStr,PROVINCE);//获取省
                        if(!IDFinal.equals("0")){
                            getCityList(IDFinal,CITY);
                        }

                        break;

                    case CITY:
                        IDFinal = addListValue(jsonObjectStr,CITY);
                       getCityList(IDFinal,DISTRICT);
                        break;

                    case DISTRICT:
                        addListValue(jsonObjectStr,DISTRICT);
                        setUpdateAddress();
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs after every step; because myDialog belongs to the birthday upload, a lookup
                // reply can close that dialog before the upload replies.
                if (myDialog != null) {
                    myDialog.dismiss();
                }
            }
        }
    };

    /**
     * Called at load and after every successful edit screen. Fields that already hold a value are
     * mostly disabled, and empty ones are enabled so they can be filled. Each call also restarts
     * the area lookup chain.
     */
    private void initViewData() {

        PrefUtilsData.getUserInfoId();
        String unit = PrefUtilsData.getROrgName();
        String postcode = PrefUtilsData.getPostCode();
        int sex = PrefUtilsData.getGender();
        String address = PrefUtilsData.getAddress();
        String name = PrefUtilsData.getName();
        String username = PrefUtilsData.getUserName();
        String phone = PrefUtilsData.getIdentifyMobile();
        String birthday = PrefUtilsData.getBirthDate();
        String uid = PrefUtilsData.getUserCode();
        String email = PrefUtilsData.getEmail();
        PrefUtilsData.getUserId();
        PrefUtilsData.getTerritory();
        // "0" is passed as the parent code to request the top-level province list.
        getCityList("0", PROVINCE);//获取省的码值

        if (!StringUtils.isEmpty(name)) {
            // A name equal to "M" plus the user code, compared on the upper-cased name, is treated
            // as a placeholder and shown blank; e.g. uid "123" and name "m123" give "M123", which
            // matches.
            if(name.toUpperCase().equals("M" + uid)){
                et_user_info_name.setText("");
            }else{
                // Masks the displayed name: two characters keep the first, e.g. "张三" becomes "张*";
                // longer names keep the first and last, e.g. "欧阳明" becomes "欧*明". One-character
                // names are shown as they are.
                if(name.length() == 2){
                    name = name.substring(0,1)+"*";
                }else if(name.length() > 2){
                    name = name.substring(0,1)+"*"+name.substring(name.length()-1);
                }
                et_user_info_name.setText(name);
            }
        }
        if (!StringUtils.isEmpty(username)) {//昵称
            // An all-digit nickname counts as unset, so it is cleared and left editable; any other
            // nickname is locked.
            Pattern pattern = Pattern.compile("[0-9]*");
            et_user_info_username.setText(username);
            if(pattern.matcher(username).matches()){//如果全是数字
                et_user_info_username.setText("");
                et_user_info_username.setEnabled(true);
            }else{
                et_user_info_username.setEnabled(false);
            }
        } else {
            et_user_info_username.setText("");
            et_user_info_username.setEnabled(true);
        }

        // Gender 1 and 2 are shown and locked; any other value leaves the field blank and
        // editable.
        if (sex == 1) {//性别
            tv_user_info_sex.setText("男");
            tv_user_info_sex.setEnabled(false);
        } else if (sex == 2) {
            tv_user_info_sex.setText("女");
            tv_user_info_sex.setEnabled(false);
        } else {
            tv_user_info_sex.setText("");
            tv_user_info_sex.setEnabled(true);
        }


        // Keeps only the first ten characters, e.g. "1990-05-12 00:00:00" gives "1990-05-12";
        // strings shorter than ten are treated as no birthday.
        if (!StringUtils.isEmpty(birthday)&&birthday.length()>=10) {//年月日
            String s = birthday.substring(0, 10);
            et_user_info_birthday.setText(s);
            et_user_info_birthday.setEnabled(false);
        } else {
            et_user_info_birthday.setText("");
            et_user_info_birthday.setEnabled(true);
        }

        if (!StringUtils.isEmpty(phone)) {//手机号
            // Masks characters 3 to 6, e.g. "13812345678" becomes "138****5678"; this assumes at
            // least seven characters, or substring throws.
            String substring = phone.substring(0, 3);
            String substring2 = phone.substring(7);
            String s = substring + "****" + substring2;
            et_user_phone.setText(s);
            et_user_phone.setEnabled(false);
        } else {
            et_user_phone.setText("");
            et_user_phone.setEnabled(true);
        }

        if (!StringUtils.isEmpty(email)) {//邮箱
            et_user_email.setText(email);
            et_user_email.setEnabled(false);
        } else {
            et_user_email.setText("");
            et_user_email.setEnabled(true);
        }
        // Unlike the fields above, work unit, address and postcode are never disabled here.
        if (!StringUtils.isEmpty(unit)) {//工作单位
            et_user_info_work_unit.setText(unit);
        } else {
            et_user_info_work_unit.setText("");
        }

        if (!StringUtils.isEmpty(address)) {//通信地址
            et_user_info_mailing_address.setText(address);
        } else {
            et_user_info_mailing_address.setText("");
        }
        if (!StringUtils.isEmpty(postcode)) {//邮编
            et_user_info_postcode.setText(postcode);
        } else {
            et_user_info_postcode.setText("");
        }
    }

    private static final int REQUEST_WHAT_ONE_HUNDRED = 100;

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (myDialog != null) {
                myDialog.dismiss();
            }
            switch (msg.what) {
                case REQUEST_WHAT_ONE_HUNDRED:
                    if (null != msg.obj) {
                        String out = msg.obj.toString();
                        if (out.contains("up_suc")) {
                            // Stores the picked birthday so the next initViewData shows it and
                            // keeps it locked.
                            PrefUtilsData.setBirthDate(StringUtils.getText(et_user_info_birthday));
                            ToastUtils.popUpToast("保存成功");
                            if(type == 5){
                                // Only marks the result; the activity is not finished here.
                                setResult(RESULT_OK);
                            }
                        } else if(out.contains("err_save_002")){
                            ToastUtils.popUpToast("审核已通过不可修改");
                        }else if(out.contains("err_save_004")){
                            ToastUtils.popUpToast("用户名已存在！");
                        }else if(out.contains("err_save_006")){
                            ToastUtils.popUpToast("手机号已存在！");
                        }else {
                            ToastUtils.popUpToast("保存失败");
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }
                    break;
            }
        }
    };


    /**
     * DatePicker months are 0-based, hence the +1; month and day are zero-padded, so (1990, 4, 7)
     * gives "1990-05-07" for display and "19900507" for parsing. Age counts whole days since
     * midnight of that date, divided by 86,400,000 ms, and must reach 18*365 = 6570. A younger age
     * shows a tip dialog and saves nothing.
     */
    private DatePickerDialog.OnDateSetListener dplistener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int mouth, int day) {
            String y = year + "";//获取年月日
            String m;
            if (mouth + 1 < 10) {
                m = "0" + (mouth + 1);
            } else {
                m = (mouth + 1) + "";
            }
            String d;
            if (day < 10) {
                d = "0" + day;
            } else {
                d = day + "";
            }
            // 选择的日期
            String dateDes = y + "-" + m + "-" + d;
            long time = TimeUtils.parseDateYYYYMMDD2(y + m + d).getTime();
            int days = (int) ((System.currentTimeMillis() - time) / (1000 * 60 * 60 * 24));
            if (days >= 18 * 365) {
                et_user_info_birthday.setText(dateDes);
                // The field is locked at once, before the server replies; only a later
                // initViewData can unlock it.
                et_user_info_birthday.setEnabled(false);
                uploadUserInfo(dateDes);
            }else{
                DialogUtils.showTipsDialog(Ly_UserInfoActivity.this, "很抱歉,您的年龄未满18周岁,不能使用此软件!");
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Created on every tap, but only the branches that pass it to jumpUpdateInfoActivity use
        // it.
        Intent intent = new Intent(this, Wj_UpdateUserInfoActivity.class);
        switch (v.getId()) {
            case R.id.et_user_info_name://修改姓名
                String userInfoName = PrefUtilsData.getName();
                String uid = PrefUtilsData.getUserCode();
                // A placeholder name ("M" plus the user code) is sent as an empty current value.
                jumpUpdateInfoActivity(intent, "姓名", "name", userInfoName.toUpperCase().equals("M" + uid)?"":userInfoName);
                break;
            case R.id.et_user_phone://修改手机号码
                String userPhone = PrefUtilsData.getMobile();
                // Phone and email can only be set from here when none is stored; with a value
                // present the tap does nothing. This check reads getMobile, while the field
                // displays getIdentifyMobile.
                if(StringUtils.isEmpty(userPhone)){
                    Intent intent_update_mobile = new Intent(this, Ly_ReplacePhoneEmailNumberActivity.class);
                    intent_update_mobile.putExtra("type",1);
                    intent_update_mobile.putExtra("isForResult",true);
                    jumpUpdateInfoActivity(intent_update_mobile, "手机号", "mobile", userPhone);

                }
                break;
            case R.id.et_user_email://修改邮箱
                String userEmain = PrefUtilsData.getEmail();
                if(StringUtils.isEmpty(userEmain)){
                    Intent intent_update_mobile = new Intent(this, Ly_ReplacePhoneEmailNumberActivity.class);
                    intent_update_mobile.putExtra("type",2);
                    intent_update_mobile.putExtra("isForResult",true);
                    jumpUpdateInfoActivity(intent_update_mobile, "邮箱", "email", userEmain);
                }
                break;

            case R.id.et_user_info_username://修改昵称
                // The nickname opens for editing only while the field is blank, including
                // all-digit nicknames cleared by initViewData.
                if (StringUtils.isEmpty(et_user_info_username.getText().toString())) {
                    jumpUpdateInfoActivity(intent, "昵称", "username", StringUtils.getText(et_user_info_username));
                }
                break;
            case R.id.et_user_info_birthday:
                String date = et_user_info_birthday.getText().toString();
                int year = 0, mouth = 0, day = 0;
                if (!TextUtils.isEmpty(date)) {
                    // Parses a "yyyy-MM-dd" field back into picker values with a 0-based month; an
                    // empty field starts the picker at 1 January 1990.
                    String[] split = date.split("-");
                    year = Integer.parseInt(split[0]);
                    mouth = Integer.parseInt(split[1]) - 1;
                    day = Integer.parseInt(split[2]);
                } else {
                    year = 1990;
                    mouth = 0;
                    day = 1;
                }

                new MyDatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, dplistener, year, mouth, day).show();
                break;
            case R.id.tv_user_info_sex://修改性别
                PrefUtilsData.getTerritory();
                jumpUpdateInfoActivity(intent, "性别", "sex", StringUtils.getText(tv_user_info_sex));
                break;
            case R.id.et_user_info_work_unit://修改工作单位
                jumpUpdateInfoActivity(intent, "工作单位", "unit", PrefUtilsData.getROrgName());
                break;
            case R.id.et_user_info_mailing_address://修改通信地址
                jumpUpdateInfoActivity(intent, "通信地址", "address", PrefUtilsData.getAddress());
                break;
            case R.id.et_user_info_postcode://修改邮编
                jumpUpdateInfoActivity(intent, "邮编", "postcode", PrefUtilsData.getPostCode());
                break;
            case R.id.tv_territory://修改地区
                // The region screen is opened with an empty current value.
                jumpUpdateInfoActivity(intent, "地区", "territory", "");
                break;
        }
    }

    /**
     * One request code for every edit screen, so onActivityResult cannot tell which field changed
     * and reloads them all.
     */
    private final int request_update_info = 400;

    /**
     * Adds the user id, current value, label and attribute key to whichever intent the caller
     * built, so both target screens receive the same extras.
     */
    private void jumpUpdateInfoActivity(Intent intent, String user_info_name, String attribute, String userInfo) {
        intent.putExtra("userId", PrefUtilsData.getUserId());
        intent.putExtra("userInfo", userInfo);
        intent.putExtra("user_info_name", user_info_name);
        intent.putExtra("attribute", attribute);
        startActivityForResult(intent, request_update_info);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == request_update_info && resultCode == RESULT_OK) {
            // Rereads every field from PrefUtilsData, which also starts another area lookup chain.
            initViewData();
        }
    }

    private void uploadUserInfo(String dateDes) {
        // The dialog is shown before the request and dismissed when mHandler receives the reply.
        myDialog = DialogUtils.showRefreshDialog(this);
        // Only the birthday argument carries data; every other profile argument is an empty string
        // or 0.
        UserCmd.INSTANCE.updateUserInfo("","",0 ,dateDes,"","","","","","","","",
                getApplicationContext(),mHandler,REQUEST_WHAT_ONE_HUNDRED,"");
    }


    //获取市县区
    private void getCityList(String areaCode, int areaPrifx){
        // areaPrifx travels as the reply's message code, which sends it to the matching case of
        // mTerritoryHandler.
        DoctorCmd.INSTANCE.getCountyCityList(areaCode,this,mTerritoryHandler,areaPrifx);
    }

    /**
     * 获取 省、市、区(县)的码值
     */
    private String addListValue(String jsonObject,int type) {
        // Scans "dictAreaCacheList" for the entry whose node code equals the stored code for this
        // level and returns that code, or "0" if nothing matches or parsing fails. As a side
        // effect it records the matching name; if several entries match, the last one wins.
        String IDFinal = "0" ;
        try {
            JSONObject replyJSON = new JSONObject(jsonObject);//把json格式的字符串转为对象
            JSONArray jsonArray = replyJSON.getJSONArray("dictAreaCacheList");
            for (int i = 0;i < jsonArray.length();i++) {
                JSONObject jo = jsonArray.getJSONObject(i);
                String str = jo.toString();
                // Each array entry is serialised again and parsed with Gson into Cl_CityEntity.
                Cl_CityEntity cityEntity = new Gson().fromJson(str, Cl_CityEntity.class);        //根据Json返回一个指定类型的对象
                //取出省份(用户选择的省份)
                if (type == PROVINCE) {//省
                    String areaPrifx_province = PrefUtilsData.getProvinceCode();
                    // A stored province code of "0" counts as none chosen, so no province matches
                    // and the chain ends.
                    if(!areaPrifx_province.equals("0")){
                        if (areaPrifx_province.equals(String.valueOf( cityEntity.getNodeCode()))) {
                            IDFinal = cityEntity.getNodeCode()+"";
                            provinceName = cityEntity.getNodeName();
                        }
                    }
                }else if (type == CITY){//市
                    //取出市(用户选择的市)
                    String areaPrifx_city = PrefUtilsData.getCityCode();
                    if (areaPrifx_city.equals(String.valueOf( cityEntity.getNodeCode()))) {
                        IDFinal = cityEntity.getNodeCode()+"";
                        cityName = cityEntity.getNodeName();

                    }
                }else if (type == DISTRICT){//区
                    //取出区县(用户选择的区县)
                    String areaPrifx_area = PrefUtilsData.getAreaCode();
                    if (areaPrifx_area.equals(String.valueOf( cityEntity.getNodeCode()))) {
                        IDFinal = cityEntity.getNodeCode()+"";
                        nodeName = cityEntity.getNodeName();

                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return IDFinal;
    }

    private TextView tv_territory;//地区
    //显示用户选择的地区
    private void setUpdateAddress() {
        String territory = PrefUtilsData.getProvinceCode();
        String addressAll = "";
        // The label is built only when a province code is stored, is not "0", and a city name was
        // found; otherwise it is cleared to "".
        if(!TextUtils.isEmpty(territory) && !territory.equals("0") && !TextUtils.isEmpty(cityName)){
            // A city level named "市辖区" or "县" is left out of the label, e.g. "北京市", "市辖区" and
            // "朝阳区" give "北京市朝阳区".
            if(cityName.equals("市辖区") || cityName.equals("县")){
                addressAll = String.format("%s%s", provinceName, nodeName);
            }else{
                addressAll = String.format("%s%s%s", provinceName, cityName, nodeName);
            }

        }
        tv_territory.setText(addressAll);
    }
}
