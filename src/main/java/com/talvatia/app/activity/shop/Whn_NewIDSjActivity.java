/*
 * Lets the user create a shipping address or edit a saved one. The region is picked through four
 * cascading levels loaded from the server, then sent with the name, phone and street detail.
 * onCreate fills the form from the intent and asks for the top level with parent code "0". Every
 * reply lands in mHandler, which parses it with addListValue into that level's list and shows it
 * in the picker sheet. Tapping an item records its code and asks for the next level, so levels
 * load strictly in order; in edit mode, before any tap, the handler chains those requests itself
 * using codes matched against the saved names. The four code fields are shared by the picker and
 * the submit button, which refuses to send until all four are non-zero.
 */
package com.talvatia.app.activity.shop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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

/**
 * The activity itself handles clicks on the submit button and on the region summary tvOptions; the
 * picker list and tabs have their own listeners set in showAdapter and setAddressClick.
 */
public class Whn_NewIDSjActivity extends BaseActivity implements View.OnClickListener {

    /**
     * On submit, et_id is read as the street detail, et_name as the recipient and et_tel as the
     * phone.
     */
    private EditText et_id, et_name, et_tel;
    private CheckBox checkbox;
    private TextView tvOptions;
    /**
     * myDialog is the loading indicator: it is reassigned each time a request starts and is
     * dismissed in every handler branch. addressDialog holds the bottom sheet that
     * DialogUtils.showBottomWindowDialog returns, and it is passed back in on each opening.
     */
    private Dialog myDialog,addressDialog;
    private ListView listView;
    /**
     * Tabs for the four levels; their texts double as the chosen names that build the region
     * summary once the last level is picked.
     */
    private RadioButton tv_01, tv_02, tv_03, tv_04;
    private View addressView;
    private int type = 0;//新增地址类型，0代表新增，1代表更新地址
    /**
     * Once set it never goes back to false, so the automatic edit-mode chain in mHandler stops
     * after the user's first tap.
     */
    private boolean hasClickItem = false;//用来判断是否在此界面点击了选择地址listview的item
    private Whn_IDManageBean idManage;
    /**
     * Codes chosen for the four levels, in the order province, city, nodeCode (third level),
     * xiangxiCode (fourth). 0 means not chosen, and submit is refused while any of them is 0.
     */
    private int nodeCode,cityCode,xiangxiCode,provinceCode;
    private final int request_type_what = 10;//新增或者编辑地址
    private final int request_province_what = 11;//获取对应地址
    private final int request_city_what = 12;//获取对应地址
    private final int request_district_what = 13;//获取对应地址
    private final int request_qu_what = 14;//获取对应地址

    /**
     * One list per level, each cleared and refilled when its reply arrives; the adapter shows one
     * of them at a time.
     */
    private List<Cl_CityEntity> shengList = new ArrayList<>();
    private List<Cl_CityEntity> cityList = new ArrayList<>();
    private List<Cl_CityEntity> quList = new ArrayList<>();
    private List<Cl_CityEntity> xiangxiList = new ArrayList<>();
    private Whn_NewIDAdapter mAdapter;
    /**
     * Level the list currently shows, 1 to 4. It is set by each reply and each tab switch, and it
     * decides what an item tap does.
     */
    private int cityType;
    private Gson gson = new Gson();

    /**
     * Receives the replies of every request on this screen, routed by msg.what. The no-argument
     * constructor binds it to the thread that builds the activity, so the branches can update
     * views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case request_type_what:
                    if (msg.obj != null) {
                        String str = msg.obj.toString();
                        // Replies are matched by substring, so a body containing "suc" anywhere
                        // counts as success; RESULT_OK goes back to the starting activity before
                        // this one closes.
                        if (str.contains("suc")) {
                            ToastUtils.popUpToast("操作成功!");
                            setResult(RESULT_OK);
                            finish();
                        }else if (str.contains("err_delAdd_002")) {
                            ToastUtils.popUpToast("系统异常!");
                        }else if (str.contains("err_delAdd_001")) {
                            ToastUtils.popUpToast("最多可创建10个地址");
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }
                    // Dismissed in every outcome, including a body that matches none of the
                    // branches above, which shows no message.
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    break;
                case request_province_what:
                    // A null reply leaves the previous list and codes untouched and only closes
                    // the loading dialog.
                    if(msg.obj!=null){
                        shengList.clear();
                        cityType = 1;
                        // In add mode addListValue returns 0, so provinceCode is reset here. In
                        // edit mode it becomes the code of the item named like the saved province,
                        // or 0 when none matches.
                        provinceCode = addListValue(msg.obj.toString(), request_province_what);
                        if(mAdapter!=null){
                            mAdapter.updateCityList(shengList);
                            // Scrolls back to the top of the newly shown list.
                            listView.setSelection(0);
                        }
                        // The matched code is used at once to request the next level, so an edit
                        // screen walks province, city, district and detail in turn without taps; a
                        // 0 match still sends the request, with parent code "0".
                        if(!hasClickItem&&type==1){//初始化编辑地址选择对应省市区
                            tv_01.setText(idManage.getProvinceName());
                            tv_02.setVisibility(View.VISIBLE);
                            tv_02.setText("请选择");
                            tv_02.setChecked(true);
                            tv_03.setVisibility(View.GONE);
                            tv_04.setVisibility(View.GONE);
                            getCityList(""+provinceCode,request_city_what);
                        }
                    }
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    break;
                case request_city_what:
                    if(msg.obj!=null){
                        cityList.clear();
                        cityType = 2;
                        // Setting cityCode here resets the level below the province just tapped.
                        // For example, tapping a province with code 11 sets provinceCode to 11,
                        // and in add mode this reply sets cityCode to 0, which keeps submit
                        // blocked until a city is picked.
                        cityCode = addListValue(msg.obj.toString(), request_city_what);
                        if(mAdapter!=null){
                            mAdapter.updateCityList(cityList);
                            listView.setSelection(0);
                        }
                        if(!hasClickItem&&type==1){//初始化编辑地址选择对应省市区
                            tv_02.setText(idManage.getCityName());
                            tv_03.setText("请选择");
                            tv_03.setChecked(true);
                            tv_03.setVisibility(View.VISIBLE);
                            tv_04.setVisibility(View.GONE);
                            getCityList(""+cityCode,request_district_what);
                        }
                    }
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    break;
                case request_district_what:
                    if(msg.obj!=null){
                        quList.clear();
                        cityType = 3;
                        // The third-level code is kept in nodeCode and sent as the third region
                        // code on submit.
                        nodeCode = addListValue(msg.obj.toString(), request_district_what);
                        if(mAdapter!=null){
                            mAdapter.updateCityList(quList);
                            listView.setSelection(0);
                        }
                        if(!hasClickItem&&type==1){//初始化编辑地址选择对应省市区
                            tv_03.setText(idManage.getAreaName());
                            tv_04.setText("请选择");
                            tv_04.setChecked(true);
                            tv_04.setVisibility(View.VISIBLE);
                            getCityList(""+nodeCode,request_qu_what);
                        }
                    }
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    break;
                // This is the last level, so the chain ends here. While the edit screen is first
                // opened, setUpdateAddress runs again so the text fields and the region summary
                // show the saved address once the lists are loaded.
                case request_qu_what:
                    if(msg.obj!=null){
                        xiangxiList.clear();
                        cityType = 4;
                        xiangxiCode = addListValue(msg.obj.toString(), request_qu_what);
                        if(mAdapter!=null){
                            mAdapter.updateCityList(xiangxiList);
                            listView.setSelection(0);
                        }
                        if(!hasClickItem&&type==1){//初始化编辑地址选择对应省市区
                            if(!StringUtils.isEmpty(idManage.getNodeName())){
                                tv_04.setText(idManage.getNodeName());
                            }else{
                                tv_04.setText("请选择");
                            }
                            setUpdateAddress();
                        }
                    }
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onInitView() {
        // Any value other than 1 leaves the screen in add mode; the extra defaults to 0 when it is
        // absent.
        type = getIntent().getIntExtra("type", 0);
        if(type==1){
            setDefaultTitle("修改地址");
        }else{
            setDefaultTitle("新增地址");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only read when type is 1 (in setUpdateAddress, addListValue and the edit chain), so add
        // mode works without this extra.
        idManage = (Whn_IDManageBean) getIntent().getSerializableExtra("idManage");
        initViews();
        setUpdateAddress();
        // Without a network the form still shows the saved values, but no region list is loaded,
        // so all four codes stay 0 and submit is refused.
        if(!NetUtils.isNetworkconnected(this)){
            ToastUtils.popUpToast(R.string.time_out_connection);
            return;
        }
        myDialog = DialogUtils.showRefreshDialog(this);
        // Parent code "0" requests the top level; the reply arrives under request_province_what.
        getCityList("0",request_province_what);
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        // No presenter is used; requests go through the command singletons and report back to
        // mHandler.
        return null;
    }

    private void initViews(){
        ((Button) findViewById(R.id.btn_newID)).setOnClickListener(this);
        tvOptions = (TextView)findViewById(R.id.tvOptions);
        et_id = (EditText) findViewById(R.id.et_id);
        et_name = (EditText) findViewById(R.id.et_name);
        et_tel = (EditText) findViewById(R.id.et_tel);
        // The second setInputType call replaces the first, leaving the number input type; the
        // length filter caps input at 11 characters.
        et_tel.setInputType(InputType.TYPE_CLASS_PHONE);
        et_tel.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        et_tel.setInputType(InputType.TYPE_CLASS_NUMBER);
        checkbox = (CheckBox)findViewById(R.id.checkbox);
        tvOptions.setOnClickListener(this);
        initAddressDialog();
    }

    /**
     * 编辑状态的地址填充
     */
    private void setUpdateAddress(){
        // Only acts in edit mode; in add mode the form stays empty.
        if(type==1){
            // Re-reads the extra, so the same saved values are applied both from onCreate and from
            // the end of the edit chain.
            idManage = (Whn_IDManageBean) getIntent().getSerializableExtra("idManage");
            et_id.setText(idManage.getAddress());
            et_name.setText(idManage.getName());
            et_tel.setText(idManage.getTel());
            // State 1 marks the default address, matching the 0/1 defaultId sent on submit.
            checkbox.setChecked(idManage.getState() == 1);
            String t_01 = "",t_02 = "",t_03 = "",t_04 = "";
            if(!StringUtils.isEmpty(idManage.getProvinceName())){
                t_01 = idManage.getProvinceName();
            }
            if(!StringUtils.isEmpty(idManage.getCityName())){
                t_02 = idManage.getCityName();
            }
            if(!StringUtils.isEmpty(idManage.getAreaName())){
                t_03 = idManage.getAreaName();
            }
            if(!StringUtils.isEmpty(idManage.getNodeName())){
                t_04 = idManage.getNodeName();
            }
            String t = "";
            // When the saved city name is "市辖区" or "县", the city part is left out: province A,
            // that city, district C and node D give "ACD".
            if(!idManage.getCityName().equals("市辖区")&&!idManage.getCityName().equals("县")){
                t = String.format("%s%s%s%s",t_01,t_02,t_03,t_04);
            }else{
                t = String.format("%s%s%s",t_01,t_03,t_04);
            }
            tvOptions.setText(t);
        }
    }

    /**
     * 遍历接口返回的省市区集合放入集合
     * @return 编辑状态下与已保存地址匹配项的编码，没有则为0
     */
    private int addListValue(String json,int type){
        // Stays 0 in add mode and when no item's name matches; if several items match, the last
        // one wins.
        int nodeCode = 0;
        try {
            JSONObject job = new JSONObject(json);
            // The items are expected under dictAreaCacheList. A malformed body throws and is
            // caught below, keeping the items added before the failure and the code found so far.
            JSONArray jsonArray =  job.getJSONArray("dictAreaCacheList");
            for(int i =0;i<jsonArray.length();i++){
                JSONObject mJOB = jsonArray.getJSONObject(i);
                Cl_CityEntity cityEntity = gson.fromJson(mJOB.toString(),Cl_CityEntity.class);
                // The parameter type picks the level and the target list, while this.type is the
                // add/edit flag.
                if(type==request_province_what){//省
                    if(this.type == 1){
                        if(idManage.getProvinceName().equals(cityEntity.getNodeName())){
                            nodeCode = cityEntity.getNodeCode();
                            cityEntity.setIsSelected(true);
                        }
                    }
                    shengList.add(cityEntity);
                }else if(type==request_city_what){//市
                    if(this.type ==1){
                        if(idManage.getCityName().equals(cityEntity.getNodeName())){
                            nodeCode = cityEntity.getNodeCode();
                            cityEntity.setIsSelected(true);
                        }
                    }
                    cityList.add(cityEntity);
                }else if(type==request_district_what){//区
                    if(this.type ==1){
                        if(idManage.getAreaName().equals(cityEntity.getNodeName())){
                            nodeCode = cityEntity.getNodeCode();
                            cityEntity.setIsSelected(true);
                        }
                    }
                    quList.add(cityEntity);
                }else if(type==request_qu_what){//详细
                    if(this.type ==1){
                        // The fourth level may be unset on a saved address; an empty name matches
                        // nothing, so the code stays 0.
                        if(!StringUtils.isEmpty(idManage.getNodeName())&&idManage.getNodeName().equals(cityEntity.getNodeName())){
                            nodeCode = cityEntity.getNodeCode();
                            cityEntity.setIsSelected(true);
                        }
                    }
                    xiangxiList.add(cityEntity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nodeCode;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_newID:
                // Checks run in this order and stop at the first failure: network, name, phone
                // format, empty phone, region summary, detail, then the four codes.
                if(!NetUtils.isNetworkconnected(this)){
                    ToastUtils.popUpToast(R.string.app_connection_failed);
                    return;
                }
                String shouName = et_name.getText().toString();
                if(StringUtils.isEmpty(shouName)){
                    ToastUtils.popUpToast("请输入收件人姓名!");
                    return;
                }
                String tel = et_tel.getText().toString();
                if(!AppUtils.checkMobile(tel)){
                    ToastUtils.popUpToast(R.string.app_toast_replace_phone_number_right);
                    return;
                }

                if(StringUtils.isEmpty(tel)){
                    ToastUtils.popUpToast("请输入收件人联系方式!");
                    return;
                }

                // A non-empty summary only shows that a region text is present; the code check
                // further down is what requires a full four-level choice.
                if(StringUtils.isEmpty(tvOptions.getText().toString())){
                    ToastUtils.popUpToast("请选择收件人区域地址!");
                    return;
                }

                String detail = et_id.getText().toString();//详细地址
                if(StringUtils.isEmpty(detail)){
                    ToastUtils.popUpToast("请输入收件人详细地址!");
                    return;
                }
                // Empty for a new address; in edit mode the saved id is sent instead.
                String addressId = "";//地址ID为空
                if(type==1){
                    addressId =idManage.getId();
                }
                int defaultId =0;//是否是默认地址，0否，1是
                defaultId = checkbox.isChecked()?1:0;

                // A level that was never loaded or picked keeps 0. For example, picking a province
                // and then closing the sheet leaves cityCode at 0.
                if(provinceCode==0||cityCode==0||nodeCode==0||xiangxiCode==0){//需要四级地址都选择完整
                    ToastUtils.popUpToast("请您选择完整的收货地区!");
                }else{
                    myDialog = DialogUtils.showRefreshDialog(this);
                    // The reply comes back to mHandler as request_type_what, where the loading
                    // dialog shown just above is dismissed.
                    ShopCmd.INSTANCE.getShopNewID(addressId, defaultId, shouName, tel, String.valueOf(provinceCode), String.valueOf(cityCode), String.valueOf(nodeCode),
                            String.valueOf(xiangxiCode), detail, "", "", this, mHandler, request_type_what);
                }
                break;
            case R.id.tvOptions:
                //地址联动选择弹出框
                addressDialog = DialogUtils.showBottomWindowDialog(this, addressDialog, addressView);
                break;
        }
    }

    private void getCityList(String manageCode,int type){
        // The request is asynchronous: the response body, or null, reaches mHandler under the
        // given what code, and that code decides which list it fills.
        DoctorCmd.INSTANCE.getJdCountyCityList(manageCode, this, mHandler, type);
    }

    //初始化选择地址弹出框
    private void initAddressDialog() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated once with no parent; the same view is handed to the bottom dialog on every
        // opening.
        addressView = layoutInflater.inflate(R.layout.whn_shop_newid_popwindow, null);
        ImageView closeIV = (ImageView) addressView.findViewById(R.id.iv_close);
        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addressDialog != null) {
                    addressDialog.dismiss();
                }
            }
        });
        listView = (ListView)addressView.findViewById(R.id.listView);
        tv_01 = (RadioButton)addressView.findViewById(R.id.tv_01);
        tv_02 = (RadioButton)addressView.findViewById(R.id.tv_02);
        tv_03 = (RadioButton)addressView.findViewById(R.id.tv_03);
        tv_04 = (RadioButton)addressView.findViewById(R.id.tv_04);

        // The adapter has to exist before the radio listener, which calls mAdapter on every tab
        // switch.
        showAdapter();
        RadioGroup radioGroup = (RadioGroup)addressView.findViewById(R.id.addressRadioGroup);
        setAddressClick(radioGroup);
    }

    //省市县点击事件
    private void setAddressClick(RadioGroup radioGroup){
        // Switching tabs only changes which loaded list is shown and sets cityType, so the next
        // tap applies to that level; no request is sent.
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
                    case R.id.tv_04:
                        cityType = 4;
                        mAdapter.updateCityList(xiangxiList);
                        break;
                }
            }
        });
    }

    //省市县适配器
    private void showAdapter() {
        // The adapter starts on shengList and is pointed at another list through updateCityList as
        // levels load or tabs switch.
        mAdapter = new Whn_NewIDAdapter(this, shengList);
        listView.setAdapter(mAdapter);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Cl_CityEntity cityEntity = mAdapter.getItem(position);
                String titleName = cityEntity.getNodeName();

                // Marks that the user has taken over, which stops the automatic edit chain.
                hasClickItem = true;
                // Levels 1 to 3 need the next list from the server; level 4 is the last, needs no
                // request and closes the sheet.
                if (cityType!=4) {
                    if(!NetUtils.isNetworkconnected(Whn_NewIDSjActivity.this)){
                        ToastUtils.popUpToast(R.string.time_out_connection);
                        return;
                    }
                    myDialog = DialogUtils.showRefreshDialog(Whn_NewIDSjActivity.this);
                    // Picking a province hides the district and detail tabs and opens the city tab
                    // on a placeholder. The codes below it keep their values until the reply
                    // resets cityCode.
                    if(cityType==1){
                        resetItemList(shengList,cityEntity);
                        tv_01.setText(titleName);
                        tv_02.setVisibility(View.VISIBLE);
                        tv_02.setText("请选择");
                        tv_02.setChecked(true);
                        tv_03.setVisibility(View.GONE);
                        tv_04.setVisibility(View.GONE);
                        provinceCode = cityEntity.getNodeCode();
                        getCityList(""+cityEntity.getNodeCode(),request_city_what);
                    }else if(cityType==2){
                        resetItemList(cityList,cityEntity);
                        tv_02.setText(titleName);
                        tv_03.setText("请选择");
                        tv_03.setChecked(true);
                        tv_03.setVisibility(View.VISIBLE);
                        tv_04.setVisibility(View.GONE);
                        cityCode = cityEntity.getNodeCode();
                        getCityList(""+cityEntity.getNodeCode(),request_district_what);
                    }else if(cityType==3){
                        resetItemList(quList,cityEntity);
                        tv_03.setText(titleName);
                        tv_04.setText("请选择");
                        tv_04.setChecked(true);
                        tv_04.setVisibility(View.VISIBLE);
                        nodeCode = cityEntity.getNodeCode();
                        getCityList(""+cityEntity.getNodeCode(),request_qu_what);
                    }
                }else{
                    resetItemList(xiangxiList,cityEntity);

                    tv_04.setVisibility(View.VISIBLE);
                    tv_04.setText(titleName);
                    xiangxiCode = cityEntity.getNodeCode();
                    String t = "";
                    // Compares the city tab's shown text, not the saved name: tabs A, "县", C and D
                    // give "ACD".
                    if(tv_02.getText().toString().equals("市辖区")||tv_02.getText().toString().equals("县")){
                        t = tv_01.getText().toString()+tv_03.getText().toString()+tv_04.getText().toString();
                    }else{
                        t = tv_01.getText().toString()+tv_02.getText().toString()+tv_03.getText().toString()+tv_04.getText().toString();
                    }
                    tvOptions.setText(t);
                    if (addressDialog != null) {
                        addressDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 点击的事件之后遍历集合为选中状态
     */
    private void resetItemList(List<Cl_CityEntity> itemList,Cl_CityEntity cityEntity){
        for(int i=0;i<itemList.size();i++){
            Cl_CityEntity cityEntity_01 = itemList.get(i);
            if(cityEntity_01.getNodeCode() == cityEntity.getNodeCode()){
                cityEntity_01.setIsSelected(true);
            }else{
                cityEntity_01.setIsSelected(false);
            }
        }
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    public int setLayoutResource() {
        // Layout that must contain the submit button, the text fields, the checkbox and tvOptions
        // looked up in initViews.
        return R.layout.whn_activity_new_id;
    }
}
