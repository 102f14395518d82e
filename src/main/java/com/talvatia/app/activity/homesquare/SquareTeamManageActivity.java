/*
 * Loads one team's profile by the relationId extra, fills an edit form with it, and uploads the
 * edited values. The load runs as a chain: the team-info reply on handler fills the form, then
 * province, city and district lists arrive in turn on mHandler. Each list is matched by name
 * against the loaded team to preselect the team's region. teamEntity, the three region codes, the
 * three area lists, cityType and hasClickItem are shared by the two handlers, the address dialog
 * and the submit path. teamEntity must be loaded before any area list is parsed or the form is
 * submitted, because both read or write it directly.
 */
package com.talvatia.app.activity.homesquare;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.Cl_SquareDeviceDialog;
import com.talvatia.app.adapter.shop.Whn_NewIDAdapter;
import com.talvatia.app.bean.Cl_CityEntity;
import com.talvatia.app.bean.square.Whn_HealthGroupListBean;
import com.talvatia.app.net.DoctorCmd;
import com.talvatia.app.net.SquareCmd;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.image.ImageControl;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 团队管理界面
 */
public class SquareTeamManageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Level codes for the area lists. Each is used as the Message.what that mHandler switches on
     * and as the type argument that tells addListValue which list to fill.
     */
    private static final int request_district_what = 12;
    private static final int request_province_what = 10;
    private static final int request_city_what = 11;

    /**
     * REQUEST_IMAGE and CAMERA_CROP_DATA are activity request codes for the picker and the crop
     * steps. TEAM_INFO_WHAT and UPLOAD_TEAM_WHAT are message codes handled by handler.
     */
    private static final int REQUEST_IMAGE = 50;
    private static final int CAMERA_CROP_DATA = 51;
    private static final int TEAM_INFO_WHAT = 13;
    private static final int UPLOAD_TEAM_WHAT = 14;
    /**
     * Request code for the device selection screen, matched in onActivityResult.
     */
    private final int request_device_what = 101;

    private TextView tv_foundTime, tv_equipment, tv_parWay, addressText;
    private EditText tv_groupName;
    private TextView remarkEdit;
    private RoundedImageView iv_groupImage;
    private CheckBox touristCheckBox;
    private View addressView;
    private Dialog addressDialog//地址dialog
            ;
    private ListView listView;
    private RadioButton tv_01, tv_02, tv_03;
    /**
     * Comma-separated flags aligned by position with equipmentArr, where "1" marks a supported
     * device; "0,1,1" shows as "中国健康云App,计步器".
     */
    private String deviceValue; //设备产品ID
    /**
     * Codes of the chosen province, city and district as strings. They are set from teamEntity,
     * then replaced by addListValue matches, then by user taps. Submit requires all three to be
     * non-empty.
     */
    private String provinceCode,//省
            cityCode,//市
            nodeCode;//区
    /**
     * Level currently shown in the address dialog: 1 province, 2 city, 3 district. It decides what
     * an item tap does.
     */
    private int cityType;//City类型值
    private Dialog myDialog;

    /**
     * Position 0 maps to joinType "2" and position 1 to "6", both when loading and when
     * submitting.
     */
    private String[] joinTypeArr = {"允许任何人申请加入", "仅允许邀请好友加入"};
    private String[] equipmentArr = {"无需设备", "中国健康云App", "计步器"};
    private Whn_NewIDAdapter mAdapter;
    private Bitmap avterBitmap;
    private Whn_HealthGroupListBean teamEntity;
    /**
     * Index into joinTypeArr, stored as tv_parWay's tag.
     */
    private int index;//团队成员加入默认值
    private int type;//0:管理员; 1:群成员
    private String relationId;

    /**
     * Preselected index passed to the join-type dialog; it stays -1 until tv_parWay carries a tag.
     */
    private int DEFAULT = -1;

    /**
     * Once the user taps an area item, later area replies only refresh the list. They no longer
     * relabel the tabs or request the next level.
     */
    private boolean hasClickItem = false;//用户是否有点击item

    /**
     * These lists are cleared by mHandler at the start of each matching reply, then refilled by
     * addListValue.
     */
    private List<Cl_CityEntity> shengList = new ArrayList<>();
    private List<Cl_CityEntity> cityList = new ArrayList<>();
    private List<Cl_CityEntity> quList = new ArrayList<>();

    private Gson gson = new Gson();

    @Override
    protected void onInitView() {
        setDefaultTitle("修改团队信息");
        initViews();
        // type 0 is the administrator. It gates name editing here and the address dialog in
        // onClick.
        type = getIntent().getIntExtra("type", 0);
        relationId = getIntent().getStringExtra("relationId");
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast("网络连接异常,请检查网络设置!");
            return;
        }
        if (type == 0) {
            tv_groupName.setEnabled(true);
        } else {
            tv_groupName.setEnabled(false);
        }
        // The refresh dialog is dismissed by handler when the team-info load fails. Otherwise
        // mHandler dismisses it when an area reply arrives.
        myDialog = DialogUtils.showRefreshDialog(this);
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onLoadData2Remote() {
        // Starts the load chain. The reply goes to handler as TEAM_INFO_WHAT, which calls
        // showViewDatas and then requests the provinces.
        SquareCmd.INSTANCE.getSquareTeamInfo(relationId, this, handler, TEAM_INFO_WHAT);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_square_team_manage;
    }

    /**
     * 显示页面数据
     */
    private void showViewDatas() throws Exception {
        // teamEntity stays null until the first successful team-info reply, so nothing is shown
        // before that.
        if (teamEntity != null) {
            tv_groupName.setText(teamEntity.getCircleName());
            //设置光标位置在最后
            Editable etext = tv_groupName.getText();
            // Moves the cursor to the end of the loaded name.
            Selection.setSelection(etext, etext.length());

            // Keeps only the text before the first "T" of the creation time.
            tv_foundTime.setText("创建时间：" + teamEntity.getCreateTime().split("T")[0]);
            provinceCode = teamEntity.getCircleProvice();
            cityCode = teamEntity.getCircleCity();
            nodeCode = teamEntity.getCircleDistrict();

            // When the city name is "市辖区" or "县", the city is left out and the text becomes
            // province plus district. The district picker uses the same rule.
            String address = !teamEntity.getCity().equals("市辖区") && !teamEntity.getCity().equals("县")
                    ? String.format("%s%s%s",
                    teamEntity.getProvice(), teamEntity.getCity(), teamEntity.getNodeSname())
                    : String.format("%s%s",
                    teamEntity.getProvice(), teamEntity.getNodeSname());
            addressText.setText(address);
            // Only "2" and "6" change index. Any other non-empty value keeps the previous index (0
            // at start) and still sets it as the tag.
            if (!StringUtils.isEmpty(teamEntity.getJoinType())) {
                if (teamEntity.getJoinType().equals("2")) {//允许任何人申请加入
                    index = 0;
                    tv_parWay.setText(joinTypeArr[index]);
                } else if (teamEntity.getJoinType().equals("6")) {//仅允许邀请好友加入
                    index = 1;
                    tv_parWay.setText(joinTypeArr[index]);
                }
                tv_parWay.setTag(index);
            }
            deviceValue = teamEntity.getProductId();
            showDeviceText();
            // "1" checks the tourist box and any other value clears it. checkInputNull writes "1"
            // or "2" back.
            if (teamEntity.getAccessRights().equals("1")) {
                touristCheckBox.setChecked(true);
            } else {
                touristCheckBox.setChecked(false);
            }
            remarkEdit.setText(teamEntity.getCircleRemark());//圈子的介绍
            // Loads the team image from its theme-file value, with team_icon as the fallback
            // resource.
            ImageControl.getInstance().showImage(iv_groupImage, R.mipmap.team_icon, teamEntity.getCircleThemeFile());
        }
    }

    /**
     * 显示团队支持的设备文字
     */
    private void showDeviceText() {
        // Joins the names of the flagged devices, each with a leading comma, then drops the first
        // comma with substring(1). If no flag is "1", the previous text stays.
        if (!StringUtils.isEmpty(deviceValue)) {
            String valueText = "";//设备文字
            String[] valueArr = deviceValue.split(",");
            for (int i = 0; i < valueArr.length; i++) {
                if (valueArr[i].equals("1")) {
                    valueText += "," + equipmentArr[i];
                }
            }
            if (valueText.length() > 0) {
                tv_equipment.setText(valueText.substring(1));
            }
        }
    }

    private void initViews() {
        tv_groupName = (EditText) findViewById(R.id.tv_groupName);
        tv_foundTime = (TextView) findViewById(R.id.tv_foundTime);
        tv_equipment = (TextView) findViewById(R.id.tv_equipment);
        tv_parWay = (TextView) findViewById(R.id.tv_parWay);
        addressText = (TextView) findViewById(R.id.addressText);
        remarkEdit = (TextView) findViewById(R.id.inputEdit);
        iv_groupImage = (RoundedImageView) findViewById(R.id.iv_groupImage);
        touristCheckBox = (CheckBox) findViewById(R.id.tv_jur);
        findViewById(R.id.submitBtn).setOnClickListener(this);
        addressText.setOnClickListener(this);
        tv_equipment.setOnClickListener(this);
        tv_parWay.setOnClickListener(this);
        iv_groupImage.setOnClickListener(this);
        tv_groupName.setOnClickListener(this);

        // The address view is built once here. The dialog itself is created on the first tap of
        // addressText and reuses this view.
        initAddressDialog();
        RelativeLayout rl_equip = (RelativeLayout) findViewById(R.id.rl_equip);
        // The device row is hidden, so the device screen is not reachable from this layout.
        rl_equip.setVisibility(View.GONE);
    }

    private void initAddressDialog() {
        LayoutInflater factory = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        addressView = factory.inflate(R.layout.whn_shop_newid_popwindow, null);
        ((ImageView) addressView.findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addressDialog != null)
                    addressDialog.dismiss();
            }
        });
        listView = (ListView) addressView.findViewById(R.id.listView);
        tv_01 = (RadioButton) addressView.findViewById(R.id.tv_01);
        tv_02 = (RadioButton) addressView.findViewById(R.id.tv_02);
        tv_03 = (RadioButton) addressView.findViewById(R.id.tv_03);

        // This must run after listView is found, since it attaches the adapter and the item-tap
        // logic.
        showAdapter();
        RadioGroup addressRadioGroup = (RadioGroup) addressView.findViewById(R.id.addressRadioGroup);
        setAddressClick(addressRadioGroup);
    }

    private void setAddressClick(RadioGroup addressRadioGroup) {
        addressRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching tabs only swaps the shown list and sets cityType. No request is made,
                // so a tab shows whatever its list last received.
                switch (checkedId) {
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
                // A tap on a province or city stores its code, relabels the tabs and requests the
                // next level. A tap on a district ends the choice and closes the dialog.
                Cl_CityEntity entity = mAdapter.getItem(position);
                String addressItem = entity.getNodeName();
                hasClickItem = true;
                if (cityType != 3) {
                    // The network check comes before any state change, so a tap while offline
                    // leaves the selection as it was.
                    if (!NetUtils.isNetworkconnected(SquareTeamManageActivity.this)) {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                        return;
                    }
                    // The refresh dialog is dismissed by mHandler when the requested level
                    // arrives.
                    myDialog = DialogUtils.showRefreshDialog(SquareTeamManageActivity.this);
                    if (cityType == 1) {
                        resetItemList(shengList, entity);
                        tv_01.setText(addressItem);
                        tv_02.setVisibility(View.VISIBLE);
                        tv_02.setText("请选择");
                        tv_02.setChecked(true);
                        tv_03.setVisibility(View.GONE);
                        // The node code becomes a string by concatenation with "".
                        provinceCode = entity.getNodeCode() + "";
                        getCityList(entity.getNodeCode() + "", request_city_what);
                    } else if (cityType == 2) {
                        resetItemList(cityList, entity);
                        tv_02.setText(addressItem);
                        tv_03.setText("请选择");
                        tv_03.setChecked(true);
                        tv_03.setVisibility(View.VISIBLE);
                        cityCode = entity.getNodeCode() + "";
                        // Picking a city requests its districts. The district tab is shown with
                        // "请选择" until a district is tapped.
                        getCityList(entity.getNodeCode() + "", request_district_what);
                    }
                } else {
                    // For the district level the final address is built from the three tab labels.
                    // As in showViewDatas, the city label is skipped when it is "市辖区" or "县".
                    resetItemList(quList, entity);
                    tv_03.setText(addressItem);
                    nodeCode = entity.getNodeCode() + "";
                    //拼接省市区地址
                    String address = !tv_02.getText().toString().equals("市辖区") && !tv_02.getText().toString().equals("县")
                            ? tv_01.getText().toString() + tv_02.getText().toString() + tv_03.getText().toString()
                            : tv_01.getText().toString() + tv_03.getText().toString();
                    addressText.setText(address);
                    if (addressDialog != null) {
                        addressDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 重设Item列表
     */
    private void resetItemList(List<Cl_CityEntity> list, Cl_CityEntity entity) {
        // Marks as selected each item whose node code equals the tapped entity's code and clears
        // the mark on the rest, so the adapter can highlight the choice.
        for (int i = 0; i < list.size(); i++) {
            Cl_CityEntity item = list.get(i);
            if (item.getNodeCode() == entity.getNodeCode()) {
                item.setIsSelected(true);
            } else
                item.setIsSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addressText:
                if (type == 0) {//管理员
                    // The existing dialog is passed in and the returned one is kept. The close
                    // button and the district tap dismiss it through this field.
                    addressDialog = DialogUtils.showBottomWindowDialog(SquareTeamManageActivity.this, addressDialog, addressView);
                }
                break;
            case R.id.iv_groupImage:
                // Starts the avatar flow. The picked path is cropped in onActivityResult, and the
                // cropped bitmap is kept in avterBitmap for upload.
                Intent intent = new Intent(SquareTeamManageActivity.this, MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra("show_camera", true);
                // 最大图片选择数量
                intent.putExtra("max_select_count", 1);
                // 设置模式为单选
                intent.putExtra("select_count_mode", 0);
                startActivityForResult(intent, REQUEST_IMAGE);
                break;
            case R.id.submitBtn:
                // checkInputNull both validates the form and copies its values into teamEntity, so
                // the upload below sends the edited entity.
                if (checkInputNull()) {
                    if (!NetUtils.isNetworkconnected(this)) {
                        ToastUtils.popUpToast("网络连接异常,请检查网络设置!");
                        return;
                    }
                    String imageBase64 = null;
                    // An image is sent only when a new one was cropped in this session; otherwise
                    // imageBase64 stays null.
                    if (avterBitmap != null) {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // The bitmap is encoded as PNG, and Base64.DEFAULT inserts line breaks
                        // into the encoded text.
                        avterBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        imageBase64 = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
                    }
                    myDialog = DialogUtils.showRefreshDialog(SquareTeamManageActivity.this);
                    SquareCmd.INSTANCE.uploadTeamManagerDatas(teamEntity, imageBase64, this, handler, UPLOAD_TEAM_WHAT);//上传新的团队信息json数据
                }
                break;
            case R.id.tv_equipment://团队支持设备选择
                // The device screen gets the labels and the current flags, and returns new flags
                // as "deviceValue".
                Intent deviceIntent = new Intent(this, Cl_SquareDeviceDialog.class);
                deviceIntent.putExtra("equipmentArr", equipmentArr);
                deviceIntent.putExtra("deviceValue", deviceValue);
                startActivityForResult(deviceIntent, request_device_what);
                break;
            case R.id.tv_parWay:
                // The tag holds the current joinTypeArr index. Without a tag, DEFAULT keeps its
                // last value, which starts at -1.
                Object tag = tv_parWay.getTag();
                if (tag != null) {
                    DEFAULT = Integer.parseInt(tag.toString());
                }
                DialogUtils.showCustomTextDialog(this, tv_parWay, "请选择成员加入", joinTypeArr, DEFAULT);
                break;
        }
    }

    /**
     * 判断输入框是否有不能为空值
     */
    private boolean checkInputNull() {
        // The checks run in a fixed order and stop at the first empty field with a toast.
        // teamEntity is changed only after all checks pass.
        String groupName = tv_groupName.getText().toString();
        if (StringUtils.isEmpty(groupName)) {
            ToastUtils.popUpToast("请输入团队名称!");
            return false;
        } else if (TextUtils.isEmpty(provinceCode)) {
            ToastUtils.popUpToast("请选择省会!");
            return false;
        } else if (TextUtils.isEmpty(cityCode)) {
            ToastUtils.popUpToast("请选择市区!");
            return false;
        } else if (TextUtils.isEmpty(nodeCode)) {
            ToastUtils.popUpToast("请选择县级区域!");
            return false;
        } else if (tv_parWay.getTag() == null) {
            ToastUtils.popUpToast("请选择成员加入!");
            return false;
        } else if (StringUtils.isEmpty(deviceValue)) {
            ToastUtils.popUpToast("请选择团队支持的设备!");
            return false;
        }
        String remark = remarkEdit.getText().toString();
        if (StringUtils.isEmpty(remark)) {
            ToastUtils.popUpToast("请输入团队介绍!");
            return false;
        }
        teamEntity.setCircleName(groupName);
        teamEntity.setCircleProvice(provinceCode);
        teamEntity.setCircleCity(cityCode);
        teamEntity.setCircleDistrict(nodeCode);
        // The earlier tag check means the tag is never null here. Tag "0" becomes "2"; any other
        // tag becomes "6".
        String joinType = "";//2:允许任何人申请加入; 6:仅允许邀请好友加入
        if (tv_parWay.getTag() != null) {
            if (tv_parWay.getTag().toString().equals("0")) {//允许任何人申请加入
                joinType = "2";
            } else {//仅允许邀请好友加入
                joinType = "6";
            }
        }
        teamEntity.setJoinType(joinType);
        teamEntity.setProductId(deviceValue);
        // Tourist access is written as "1" when checked and "2" when not, matching the load rule
        // in showViewDatas.
        if (touristCheckBox.isChecked()) {
            teamEntity.setAccessRights("1"); // 1开启
        } else {
            teamEntity.setAccessRights("2"); // 2关闭
        }
        teamEntity.setCircleRemark(remark);
        return true;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TEAM_INFO_WHAT: //获取团队信息
                    if (msg.obj != null) {
                        try {
                            // The reply is a JSON object whose "rowList" array holds the team as
                            // its first element. That element is parsed into teamEntity with Gson.
                            JSONObject json = new JSONObject(msg.obj.toString());
                            JSONArray rowList = json.getJSONArray("rowList");
                            if (rowList.length() > 0) {
                                teamEntity = gson.fromJson(rowList.getString(0), Whn_HealthGroupListBean.class);
                                //显示页面数据
                                showViewDatas();
                                // Parent code "0" requests the top level. On success the refresh
                                // dialog stays open, because mHandler dismisses it when the
                                // provinces arrive.
                                getCityList("0", request_province_what);//获取省会
                            } else {
                                // With an empty rowList, teamEntity stays null and the form is
                                // left empty.
                                if (myDialog != null)
                                    myDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (myDialog != null)
                                myDialog.dismiss();
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                        if (myDialog != null)
                            myDialog.dismiss();
                    }
                    break;
                case UPLOAD_TEAM_WHAT: //上传新的团队信息json数据
                    if (msg.obj != null) {
                        try {
                            JSONObject json = new JSONObject(msg.obj.toString());
                            // Only a "state" of "suc" counts as success. Success posts the change
                            // event, returns RESULT_OK and closes the screen.
                            if (json.getString("state").equals("suc")) {
                                ToastUtils.popUpToast("修改成功!");
                                EventBus.getDefault().post(new FirstEvent("" + "square_team_change"));
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                ToastUtils.popUpToast("修改失败!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }
                    // The refresh dialog is dismissed after every upload reply, whether it
                    // succeeded or failed.
                    if (myDialog != null)
                        myDialog.dismiss();
                    break;
            }
        }

    };

    /**
     * 解析区域列表并加入对应的省/市/区列表，返回团队所在区域的编码
     */
    private String addListValue(String jsonStr, int type) {
        // Parses "dictAreaCacheList" and appends every entry to the list chosen by type. Entries
        // whose name equals the team's province, city or district name are marked selected. It
        // returns the code of the last such match. If no name matches or parsing fails, it returns
        // "", which makes checkInputNull block submit until the user picks that level.
        String code = "";
        try {
            JSONObject json = new JSONObject(jsonStr);
            JSONArray rowList = json.getJSONArray("dictAreaCacheList");
            for (int i = 0; i < rowList.length(); i++) {
                JSONObject object = rowList.getJSONObject(i);
                Cl_CityEntity cityEntity = gson.fromJson(object.toString(), Cl_CityEntity.class);
                if (type == request_province_what) {//省
                    if (teamEntity.getProvice().equals(cityEntity.getNodeName())) {
                        code = cityEntity.getNodeCode() + "";
                        cityEntity.setIsSelected(true);
                    }
                    shengList.add(cityEntity);
                } else if (type == request_city_what) {//市
                    if (teamEntity.getCity().equals(cityEntity.getNodeName())) {
                        code = cityEntity.getNodeCode() + "";
                        cityEntity.setIsSelected(true);
                    }
                    cityList.add(cityEntity);
                } else if (type == request_district_what) {//区
                    if (teamEntity.getNodeSname().equals(cityEntity.getNodeName())) {
                        code = cityEntity.getNodeCode() + "";
                        cityEntity.setIsSelected(true);
                    }
                    quList.add(cityEntity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Each reply clears its list, sets cityType, replaces the matching code and shows the list.
     * Until the user taps an item, it also labels the tab with the team's value and requests the
     * next level with the matched code. So on first open the provinces, cities and districts
     * arrive in order, and the dialog ends on the district list.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case request_province_what:
                    if (msg.obj != null) {
                        shengList.clear();
                        cityType = 1;
                        // A failed name match leaves provinceCode as "", and that empty code is
                        // then used as the parent for the city request.
                        provinceCode = addListValue(msg.obj.toString(), request_province_what);
                        if (mAdapter != null) {
                            mAdapter.updateCityList(shengList);
                            listView.setSelection(0);
                        }
                        // After a user tap, the item listener has already set the tabs and
                        // requested the next level, so this branch is skipped.
                        if (!hasClickItem) {
                            tv_01.setText(teamEntity.getProvice());
                            tv_02.setVisibility(View.VISIBLE);
                            tv_02.setText("请选择");
                            tv_02.setChecked(true);
                            tv_03.setVisibility(View.GONE);
                            getCityList(provinceCode, request_city_what);
                        }
                    }
                    if (myDialog != null)
                        myDialog.dismiss();
                    break;
                case request_city_what:
                    if (msg.obj != null) {
                        cityList.clear();
                        cityType = 2;
                        cityCode = addListValue(msg.obj.toString(), request_city_what);
                        if (mAdapter != null) {
                            mAdapter.updateCityList(cityList);
                            listView.setSelection(0);
                        }
                        if (!hasClickItem) {
                            tv_02.setText(teamEntity.getCity());
                            tv_03.setText("请选择");
                            tv_03.setChecked(true);
                            tv_03.setVisibility(View.VISIBLE);
                            getCityList(cityCode, request_district_what);
                        }
                    }
                    if (myDialog != null)
                        myDialog.dismiss();
                    break;
                // The district level is the last step, so no further request is made here.
                case request_district_what:
                    if (msg.obj != null) {
                        quList.clear();
                        cityType = 3;
                        nodeCode = addListValue(msg.obj.toString(), request_district_what);
                        if (mAdapter != null) {
                            mAdapter.updateCityList(quList);
                            listView.setSelection(0);
                        }
                        if (!hasClickItem) {
                            tv_03.setText(teamEntity.getNodeSname());
                        }
                    }
                    if (myDialog != null)
                        myDialog.dismiss();
                    break;
            }
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The device screen returns comma-separated flags in the same format that showDeviceText
        // reads.
        if (request_device_what == requestCode && RESULT_OK == resultCode) {//更换支持设备
            deviceValue = data.getStringExtra("deviceValue");
            showDeviceText();
        } else if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // Single-select mode means only the first returned path is used for cropping.
            List<String> path = data.getStringArrayListExtra("select_result");
            //调用系统自带的图片剪切处理
            Intent crop = new Intent();
            // Asks the system crop screen for a 1:1 crop at 320 by 320. With return-data set, the
            // bitmap comes back in the "data" extra instead of a file.
            crop.setAction("com.android.camera.action.CROP");
            crop.setDataAndType(Uri.fromFile(new File(path.get(0))), "image/*");
            crop.putExtra("crop", "true"); // 允许裁剪
            crop.putExtra("aspectX", 1);// aspectX:aspectY 宽高的比例
            crop.putExtra("aspectY", 1);
            crop.putExtra("outputX", 320);
            crop.putExtra("outputY", 320);
            crop.putExtra("return-data", true);
            startActivityForResult(crop, CAMERA_CROP_DATA);// 设置裁剪参数显示图片至ImageView
        } else if (requestCode == CAMERA_CROP_DATA && resultCode == RESULT_OK) {
            // The cropped bitmap is shown at once and kept for Base64 upload on submit.
            Bitmap bitmap = data.getParcelableExtra("data");
            iv_groupImage.setImageBitmap(bitmap);
            avterBitmap = bitmap;
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            myDialog = DialogUtils.showRefreshDialog(SquareTeamManageActivity.this);
            SquareCmd.INSTANCE.getSquareTeamInfo(relationId, this, handler, TEAM_INFO_WHAT);
        }
    }

    /**
     * 获取下级区域列表
     */
    private void getCityList(String parentCode, int what) {
        // The list arrives on mHandler with what equal to the requested level, which picks the
        // branch that handles it.
        DoctorCmd.INSTANCE.getCountyCityList(parentCode, this, mHandler, what);
    }

}
