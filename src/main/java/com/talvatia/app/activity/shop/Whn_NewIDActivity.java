/*
 * Lets the user create or edit a delivery address: recipient name, phone, detailed address, a
 * default flag and a province/city/district region picked in a bottom dialog. The region lists are
 * fetched one level at a time, and every reply comes back through one Handler that fills the
 * matching list. When editing, each reply matches the stored names to recover the region codes and
 * requests the next level. In the dialog, a click records the chosen code and requests the next
 * level, so a province must be picked before a city and a city before a district. Saving validates
 * the form, sends the codes and fields, and closes with RESULT_OK on a "suc" reply.
 */
package com.talvatia.app.activity.shop;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.adapter.shop.Whn_NewIDAdapter;
import com.talvatia.app.bean.Cl_CityEntity;
import com.talvatia.app.bean.shop.Whn_IDManageBean;
import com.talvatia.app.net.DoctorCmd;
import com.talvatia.app.net.ShopCmd;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Whn_NewIDActivity extends BaseActivity implements  View.OnClickListener {

    private EditText et_id,et_name,et_tel;//详细地址、收货人、电话
    private TextView tvOptions;//选了地址
    private CheckBox checkbox;//默认地址
    /**
     * Comes from the "type" intent extra. A value of 1 also makes the list replies match the
     * stored region names in idManage.
     */
    private int type = 0;//0:新增  1:修改

    private Whn_IDManageBean idManage;
    private Dialog myDialog;
    /**
     * Set on the first item click in the region dialog. From then on, list replies no longer
     * overwrite the tab labels with the stored names or chain the next level's request.
     */
    private boolean hasClickItem = false;

    @Override
    protected void onInitView() {
        // A missing extra defaults to 0, so the screen opens as a new address.
        type = getIntent().getIntExtra("type", 0);//0:新增  1:修改
        setDefaultTitle(type==1?"修改地址":"新增地址");
        // May be null for a new address; it is only read on paths where type is 1.
        idManage = (Whn_IDManageBean) getIntent().getSerializableExtra("idManage");
        initViews();
        // Must run after initViews, because it writes into the fields and into tvOptions.
        setUpdateAddress();
        // Without a network the form still opens but no province list is loaded, so the region
        // dialog stays empty until a save asks for the lists again.
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast(R.string.time_out_connection);
            return;
        }
        // This refresh dialog is dismissed when the province reply arrives.
        myDialog = DialogUtils.showRefreshDialog(this);
        //默认获取全国省的列表
        getCityList("0",request_province_what);
    }

    /**
     * The three region codes stay 0 until a list reply or a click sets them, and the save check
     * treats 0 as "not chosen".
     */
    private int cityCode;//市
    private int nodeCode;//区
    private int provinceCode;//保存省份code
    private int xiangxiCode;//地址详情code


    private void initViews() {
        findViewById(R.id.btn_newID).setOnClickListener(this);
        tvOptions = (TextView) findViewById(R.id.tvOptions);
        et_id = (EditText) findViewById(R.id.et_id);
        et_name = (EditText) findViewById(R.id.et_name);
        et_tel = (EditText) findViewById(R.id.et_tel);
        // Three lines down, setInputType is called again and replaces this value, so the keyboard
        // ends up numeric; the length filter stays in place.
        et_tel.setInputType(InputType.TYPE_CLASS_PHONE);
        //设置手机号码只能输入11位
        et_tel.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        et_tel.setInputType(InputType.TYPE_CLASS_NUMBER);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        tvOptions.setOnClickListener(this);
        // The dialog view is built once here and reused each time tvOptions is tapped.
        initAddressDialog();
    }

    private void setUpdateAddress() {
        //更新操作
        if (type == 1){
            idManage = (Whn_IDManageBean) getIntent().getSerializableExtra("idManage");
            et_id.setText(idManage.getAddress());
            et_name.setText(idManage.getName());
            et_tel.setText(idManage.getTel());
            // State 1 means default address. Saving sends 1 or 0 from this checkbox.
            checkbox.setChecked(idManage.getState()==1);//默认参数
            //省、市、区
            String pro="", city="", name="";
            if (!StringUtils.isEmpty(idManage.getProvinceName())) pro=idManage.getProvinceName();
            if (!StringUtils.isEmpty(idManage.getCityName())) city=idManage.getCityName();
            if (!StringUtils.isEmpty(idManage.getAreaName())) name=idManage.getAreaName();
            //市辖区或县不显示市名
            String mStringBuilder = city.equals("市辖区")||city.equals("县")?String.format("%s%s", pro, name):String.format("%s%s%s", pro, city, name);
            tvOptions.setText(mStringBuilder);
        }
    }

    /**
     * These what codes route each server reply to its case in mHandler, so they must stay
     * distinct.
     */
    private final int request_type_what = 10;//保存地址

    private final int request_province_what = 11;//获取省名

    private final int request_city_what = 12;//获取市名

    private final int request_district_what = 13;// 获取县名


    /**
     * Tells the item-click listener which level the visible list belongs to. It is set by tab
     * switches and by each list reply.
     */
    private int cityType;//1：省，2：市  3：县区
    private List<Cl_CityEntity> shengList = new ArrayList<>();
    private List<Cl_CityEntity> cityList = new ArrayList<>();
    private List<Cl_CityEntity> quList = new ArrayList<>();
    private Gson gson = new Gson();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_newID:
                if (!NetUtils.isNetworkconnected(this)) {
                    ToastUtils.popUpToast(R.string.app_connection_failed);
                    return;
                }
                // Checks run in order, and the first one that fails shows a toast and stops the
                // save.
                String name = et_name.getText().toString();
                if (StringUtils.isEmpty(name)) {
                    ToastUtils.popUpToast("请输入收件人姓名!");
                    return;
                }
                String tel = et_tel.getText().toString();
                if (!AppUtils.checkMobile(tel)) {
                    ToastUtils.popUpToast(R.string.app_toast_replace_phone_number_right);
                    return;
                }
                if (StringUtils.isEmpty(tel)) {
                    ToastUtils.popUpToast("请输入收件人联系方式!");
                    return;
                }
                // tvOptions only gets text after a district is picked or after an edited address
                // is prefilled.
                String address = tvOptions.getText().toString();
                if (StringUtils.isEmpty(address)) {
                    ToastUtils.popUpToast("请选择收件人区域地址!");
                    return;
                }
                address = et_id.getText().toString();
                if (StringUtils.isEmpty(address)) {
                    ToastUtils.popUpToast("请输入收件人详细地址!");
                    return;
                }
                // The region codes come from the lists; when a level has none (the lists never
                // loaded, e.g. the screen opened offline), the save is refused and the lists are
                // loaded, which fills an edited address's codes from its stored names.
                if (provinceCode == 0 || cityCode == 0 || nodeCode == 0) {
                    ToastUtils.popUpToast("请您选择完整的收货地区!");
                    if (shengList.isEmpty()) {
                        myDialog = DialogUtils.showRefreshDialog(this);
                        getCityList("0", request_province_what);
                    }
                    return;
                }
                String id = "";
                if (type == 1) id = idManage.getId();
                int state = checkbox.isChecked() ? 1 : 0;
                myDialog = DialogUtils.showRefreshDialog(this);
                // A new address is sent with an empty id and an existing one with its stored id.
                // Region codes are sent as strings; the town code is never set and goes as "0".
                ShopCmd.INSTANCE.getShopNewID(id, state, name, tel,  String.valueOf(provinceCode), String.valueOf(cityCode), String.valueOf(nodeCode), String.valueOf(xiangxiCode), address, "", "", this, mHandler, request_type_what);
                break;
            case R.id.tvOptions:
                // The returned dialog is kept so the close icon and a district click can dismiss
                // it.
                addressDialog = DialogUtils.showBottomWindowDialog(this, addressDialog, addressView);
                break;
        }
    }


    /**
     * The reply arrives in mHandler under what. The parent code "0" is the caller's request for
     * provinces, and deeper levels pass the chosen node code.
     */
    private void getCityList(String parentCode, int what) {
        DoctorCmd.INSTANCE.getCountyCityList(parentCode, this, mHandler, what);
    }

    private Dialog addressDialog;
    private View addressView;
    private ListView listView;//滚动列表
    private RadioButton tv_01,tv_02,tv_03;//省，市，区
    private Whn_NewIDAdapter mAdapter;
    /**
     * The view is inflated with no parent because it is shown inside a dialog, not in this layout.
     */
    private void initAddressDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        addressView = inflater.inflate(R.layout.whn_shop_newid_popwindow, null);
        ImageView iv_close = (ImageView) addressView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addressDialog != null)addressDialog.dismiss();
            }
        });
        listView = (ListView) addressView.findViewById(R.id.listView);
        tv_01 = (RadioButton) addressView.findViewById(R.id.tv_01);
        tv_02 = (RadioButton) addressView.findViewById(R.id.tv_02);
        tv_03 = (RadioButton) addressView.findViewById(R.id.tv_03);
        // The adapter starts on shengList, the same list object the province reply fills later.
        showAdapter();
        RadioGroup mRadioGroup = (RadioGroup) addressView.findViewById(R.id.addressRadioGroup);
        setAddressClick(mRadioGroup);
    }


    /**
     * Switching tabs only swaps the shown list and makes no request, so each list keeps whatever
     * it held last.
     */
    private void setAddressClick(RadioGroup radioGroup) {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.tv_01:
                        cityType = 1;
                        mAdapter.updateCityList(shengList);
                        break;
                    case R.id.tv_02:
                        cityType = 2;
                        mAdapter.updateCityList(cityList);
                        break;
                    case R.id.tv_03:
                        cityType = 3;
                        mAdapter.updateCityList(quList);
                        break;
                }
            }
        });
    }

    private void showAdapter() {
        mAdapter = new Whn_NewIDAdapter(this, shengList);
        listView.setAdapter(mAdapter);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the list most recently passed to updateCityList, which
                // matches the current cityType.
                Cl_CityEntity data = mAdapter.getItem(position);
                String name = data.getNodeName();
                hasClickItem = true;
                // A district click finishes the selection without any request, so the network
                // check comes only after it.
                if (cityType==3) {//表明是区域列表被选中了
                    resetItemList(quList,data);
                    tv_03.setText(name);
                    nodeCode = data.getNodeCode();//区
                    //市辖区或县不显示市名
                    String mStringBuilder = tv_02.getText().toString().equals("市辖区")||tv_02.getText().toString().equals("县")?tv_01.getText().toString()+tv_03.getText().toString():tv_01.getText().toString()+tv_02.getText().toString()+tv_03.getText().toString();
                    tvOptions.setText(mStringBuilder);
                    if (addressDialog != null) addressDialog.dismiss();
                    return;
                }
                if (!NetUtils.isNetworkconnected(Whn_NewIDActivity.this)) {
                    ToastUtils.popUpToast(R.string.time_out_connection);
                    return;
                }
                // The refresh dialog is dismissed in the handler case for the level being
                // requested.
                myDialog = DialogUtils.showRefreshDialog(Whn_NewIDActivity.this);
                if (cityType==1){//表明是省被选中了
                    resetItemList(shengList,data);
                    tv_01.setText(name);
                    tv_02.setVisibility(View.VISIBLE);
                    tv_02.setText("请选择");tv_02.setChecked(true);
                    tv_03.setVisibility(View.GONE);
                    // The city reply then sets cityCode through addListValue. It is 0 unless an
                    // edited address's stored city name appears in the new list, so a city must be
                    // picked again.
                    provinceCode = data.getNodeCode();
                    //表明是省被选中了，获取地区数据
                    getCityList(data.getNodeCode()+"",request_city_what);

                }else if (cityType==2){
                    //表明是市被选中了，获取地区数据
                    resetItemList(cityList,data);
                    tv_02.setText(name);
                    tv_03.setText("请选择");tv_03.setChecked(true);
                    tv_03.setVisibility(View.VISIBLE);
                    cityCode = data.getNodeCode();
                    getCityList(data.getNodeCode()+"",request_district_what);
                }

            }
        });
    }
    /**
     * Marks as selected exactly the entries whose code equals data's code, and clears all others.
     * Matching is by code, not by object identity.
     */
    private void resetItemList(List<Cl_CityEntity> list,Cl_CityEntity data){
        for (int i = 0; i < list.size(); i++) {
            Cl_CityEntity districtEntity = list.get(i);
            if (districtEntity.getNodeCode()==data.getNodeCode())districtEntity.setIsSelected(true);
            else districtEntity.setIsSelected(false);
        }
    }

    /**
     * The parameter type is the request code, while this.type is the edit flag. The method parses
     * dictAreaCacheList into the list for that level and returns the code of the last entry whose
     * name equals the stored name, or 0. Example: when editing with stored province "P", entries
     * [{X,1},{P,5}] return 5 and mark P selected. Any exception, such as a missing key, ends the
     * loop and returns the code found so far; entries parsed before it stay in the list.
     */
    private int addListValue(String msg, int type) {
        int nodeCode = 0;
        try {
            JSONObject jsonObject = new JSONObject(msg);
            JSONArray dataList = jsonObject.getJSONArray("dictAreaCacheList");
            for (int i = 0; i < dataList.length(); i++) {
                JSONObject data = dataList.getJSONObject(i);
                Cl_CityEntity entity = gson.fromJson(data.toString(), Cl_CityEntity.class);
                if (type==request_province_what){
                    if (this.type==1){//表明是编辑操作
                        if (idManage.getProvinceName().equals(entity.getNodeName())){
                            nodeCode = entity.getNodeCode();
                            entity.setIsSelected(true);
                        }
                    }
                    shengList.add(entity);
                }else if (type==request_city_what){
                    if (this.type==1){//表明是编辑操作
                        if (idManage.getCityName().equals(entity.getNodeName())) {
                            nodeCode = entity.getNodeCode();
                            entity.setIsSelected(true);
                        }
                    }
                    cityList.add(entity);
                }else if (type==request_district_what) {
                    if (this.type==1){//表明是编辑操作
                        if (idManage.getAreaName().equals(entity.getNodeName())) {
                            nodeCode = entity.getNodeCode();
                            entity.setIsSelected(true);
                        }
                    }
                    quList.add(entity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nodeCode;
    }

    /**
     * Created with the activity on the main thread, so every reply updates views on that thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Object obj = msg.obj;
            switch (msg.what){
                case request_type_what://保存操作返回结果
                    if (msg.obj != null) {
                        String resultString = msg.obj.toString();
                        // Replies are matched by substring. Any reply other than the three checked
                        // leaves the screen open, with the dialog dismissed and no toast.
                        if (resultString.contains("suc")) {
                            ToastUtils.popUpToast("操作成功!");
                            // Reports success to whatever started this screen before it closes.
                            setResult(RESULT_OK);
                            finish();
                        } else if (resultString.contains("err_delAdd_002")) {
                            ToastUtils.popUpToast("系统异常!");
                        } else if (resultString.contains("err_delAdd_001")) {
                            ToastUtils.popUpToast("最多可创建10个地址");
                        }
                    } else ToastUtils.popUpToast(R.string.time_out_connection);
                    if (myDialog != null) myDialog.dismiss();
                    break;
                case request_province_what://省列表返回结果
                    if (obj != null) {
                        shengList.clear();
                        cityType=1;
                        // For a new address this is always 0, so a province must be clicked before
                        // saving.
                        provinceCode = addListValue(obj.toString(),request_province_what);
                        if (mAdapter != null) {
                            mAdapter.updateCityList(shengList);
                            listView.setSelection(0);
                        }
                        //表明是地址修改情况下，首先刷新一下
                        if (!hasClickItem&&type==1) {
                            tv_01.setText(idManage.getProvinceName());
                            tv_02.setVisibility(View.VISIBLE);
                            tv_02.setText("请选择");tv_02.setChecked(true);
                            tv_03.setVisibility(View.GONE);
                            getCityList(provinceCode+"",request_city_what);
                        }
                    }
                    if (myDialog != null) myDialog.dismiss();
                    break;
                case request_city_what://市列表返回结果
                    if (obj != null) {
                        cityList.clear();
                        cityType=2;
                        // As with provinces, this is 0 for a new address or for an unmatched
                        // stored city name.
                        cityCode = addListValue(obj.toString(),request_city_what);
                        if (mAdapter != null) {
                            mAdapter.updateCityList(cityList);
                            listView.setSelection(0);
                        }
                        //表明是地址修改情况下，首先刷新一下
                        if (!hasClickItem&&type==1) {
                            tv_02.setText(idManage.getCityName());
                            tv_03.setText("请选择");tv_03.setChecked(true);
                            tv_03.setVisibility(View.VISIBLE);
                            getCityList(cityCode+"",request_district_what);
                        }
                    }
                    if (myDialog != null) myDialog.dismiss();
                    break;
                case request_district_what://区县列表返回结果
                    if (obj != null) {
                        quList.clear();
                        cityType = 3;
                        // A district match here completes the three codes, so an edited address
                        // can be saved without opening the dialog.
                        nodeCode = addListValue(obj.toString(),request_district_what);
                        if (mAdapter != null) {
                            mAdapter.updateCityList(quList);
                            listView.setSelection(0);
                        }
                        //表明是地址修改情况下，首先刷新一下
                        if (!hasClickItem&&type==1) {
                            tv_03.setText(idManage.getAreaName());
                        }
                    }
                    if (myDialog != null) myDialog.dismiss();
                    break;
            }
        }
    };



    @Override
    public int setLayoutResource() {
        return R.layout.whn_activity_new_id;
    }

    /**
     * Nothing is loaded here; the province list is requested from onInitView instead.
     */
    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        // No presenter is used; all requests go through the command singletons and mHandler.
        return null;
    }
}
