/*
 * Runs the screen that creates a team. It collects a name, a province/city/district area, a join
 * mode, a tourist-access flag, an introduction of up to 500 characters, and an avatar that is
 * picked and then cropped. The area picker is a reusable bottom dialog with three tabs, and
 * `cityType` records which level its list shows. Loading starts with the provinces (parent "0"),
 * and each tap on a province or city fetches the next level through `getCityList`, whose replies
 * land in `mHandler`. Submit validates the input, encodes the avatar as Base64 PNG and sends
 * everything through `SquareCmd`; `handler` handles the reply.
 */
package com.talvatia.app.activity.homesquare;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talvatia.app.R;
import com.talvatia.app.adapter.shop.Whn_NewIDAdapter;
import com.talvatia.app.bean.Cl_CityEntity;
import com.talvatia.app.net.DoctorCmd;
import com.talvatia.app.net.SquareCmd;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.view.ContainsEmojiEditText;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description  创建团队页面
 */
public class HomeSquareCreateTeamActivity extends BaseActivity implements View.OnClickListener{
    private final int request_device_what = 101;
    /**
     * Holds the cropped avatar from the crop result in onActivityResult; it is turned into
     * `teamPhoto` only when the user submits.
     */
    private Bitmap avterBitmap;
    private EditText tv_groupName;
    private TextView tv_parWay;
    private TextView tv_limit;
    private RoundedImageView iv_groupImage;
    /**
     * Two request codes chain two steps: the multi-image picker returns under REQUEST_IMAGE, which
     * launches the crop, and the crop returns under CAMERA_CROP_DATA.
     */
    private static final int REQUEST_IMAGE = 50;
    private static final int CAMERA_CROP_DATA = 51;
    private ContainsEmojiEditText remarkEdit;//团队介绍
    private CheckBox touristCheckBox;
    private Dialog myDialog;
    /**
     * The position in this array is the index kept in the join-mode view's tag. Index 0 is sent as
     * join type "2" and index 1 as "6".
     */
    private String[] joinTypeArr = {"允许任何人申请加入", "仅允许邀请好友加入"};
    /**
     * Recomputed from the view's tag each time the join-mode dialog opens, so it is the option
     * preselected there.
     */
    private int DEFAULT = -1;
    private TextView addressText;
    private View addressView;
    private Dialog addressDialog;//地址选择框
    private ListView listView;
    private Whn_NewIDAdapter mAdapter;
    /**
     * These three lists back the three tabs of the address dialog. The adapter is switched between
     * them instead of being rebuilt.
     */
    private List<Cl_CityEntity> shengList = new ArrayList<>();
    private List<Cl_CityEntity> cityList = new ArrayList<>();
    private List<Cl_CityEntity> quList = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * Level shown in the address list: 1 province, 2 city, 3 district. It decides whether a tap
     * fetches the next level or finishes the address.
     */
    private int cityType;
    /**
     * 区县code
     */
    private String nodeCode;
    /**
     * 城市code
     */
    private String cityCode;
    /**
     * 省份code
     */
    private String provinceCode;
    private RadioButton tv_01;
    private RadioButton tv_02;
    private RadioButton tv_03;
    private Date nowDate;
    private SimpleDateFormat dateFormat;
    /**
     * 加入方式:  2-允许任何人申请加入   6-仅允许邀请好友加入
     */
    private String joinType;
    private static final int request_province_what = 10;
    private static final int request_city_what = 11;
    private static final int request_district_what = 12;

    /**
     * Receives the area replies, keyed by the `what` passed to getCityList. For each level it
     * replaces the cached list, sets `cityType`, and scrolls back to the first row. A null reply
     * leaves the lists as they were but still closes the loading dialog.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case request_province_what:
                    if (msg.obj != null) {
                        shengList.clear();
                        cityType = 1;
                        // addListValue returns the code of the last entry it parsed, so
                        // `provinceCode` is non-empty as soon as a non-empty province list
                        // arrives, before any tap.
                        provinceCode = addListValue(msg.obj.toString(), request_province_what);
                        if (mAdapter != null) {
                            mAdapter.updateCityList(shengList);
                            listView.setSelection(0);
                        }
                    }
                    if (myDialog != null) {

                        myDialog.dismiss();
                    }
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
                    }
                    if (myDialog != null) {

                        myDialog.dismiss();
                    }
                    break;
                case request_district_what:
                    if (msg.obj != null) {
                        quList.clear();
                        cityType = 3;
                        // The district code returned here is discarded. `nodeCode` is set only
                        // when a district is tapped, which is the one level that checkInputNull
                        // really forces the user to pick.
                        addListValue(msg.obj.toString(), request_district_what);
                        if (mAdapter != null) {
                            mAdapter.updateCityList(quList);
                            listView.setSelection(0);
                        }
                    }
                    if (myDialog != null) {

                        myDialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Parses the `dictAreaCacheList` array into entities and appends each one to the list chosen
     * by `type`; callers clear that list first. It returns the code of the last entry, or "" if
     * the array is empty or parsing fails before the first item. A failure partway through keeps
     * the items already added.
     */
    private String addListValue(String json, int type) {
        String text = "";
        try {
            JSONObject data = new JSONObject(json);
            JSONArray array = data.getJSONArray("dictAreaCacheList");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                Cl_CityEntity cityEntity = gson.fromJson(obj.toString(), Cl_CityEntity.class);
                if (type == request_province_what) {//省
                    text = "" + cityEntity.getNodeCode();
                    shengList.add(cityEntity);
                } else if (type == request_city_what) {//城市
                    text = "" + cityEntity.getNodeCode();
                    cityList.add(cityEntity);
                } else if (type == request_district_what) {//区、镇
                    text = "" + cityEntity.getNodeCode();
                    quList.add(cityEntity);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return text;
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_home_square_create_team;
    }

    @Override
    protected void onInitView() {
        // The date is captured once, so the creation time shown is when the screen was built, not
        // when it is submitted.
        nowDate = new Date();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        initViews();
        setDefaultTitle("创建团队");
        // This only warns. The method ends here either way, so nothing else is skipped.
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast("网络连接异常,请检查网络设置!");
            return;
        }
    }

    /**
     * 加入方式: 2-允许任何人申请加入 6-仅允许邀请好友加入
     *
     */
    @Override
    protected void onLoadData2Remote() {
        // Join mode defaults to "2", which stays in effect if the user never opens the join-mode
        // dialog.
        joinType = "2";
        // Parent code "0" asks for the top level, the provinces.
        getCityList("0", request_province_what);
    }

    private void initViews() {
        tv_groupName = (EditText) findViewById(R.id.tv_groupName);
        TextView tv_foundTime = (TextView) findViewById(R.id.tv_foundTime);
        tv_parWay = (TextView) findViewById(R.id.tv_parWay);
        addressText = (TextView) findViewById(R.id.addressText);
        remarkEdit = (ContainsEmojiEditText) findViewById(R.id.inputEdit);
        tv_limit = (TextView) findViewById(R.id.tv_limit);
        iv_groupImage = (RoundedImageView) findViewById(R.id.iv_groupImage);
        touristCheckBox = (CheckBox) findViewById(R.id.tv_jur);
        findViewById(R.id.submitBtn).setOnClickListener(this);
        addressText.setOnClickListener(this);
        tv_parWay.setOnClickListener(this);
        iv_groupImage.setOnClickListener(this);
        tv_groupName.setOnClickListener(this);
        // The address view is built once, here, and handed to the dialog each time the address
        // field is tapped, so the tab state and lists survive between openings.
        initAddressDialog();
        tv_foundTime.setText("创建时间：" + dateFormat.format(nowDate));
        remarkEdit.addTextChangedListener(mTextWatcher);
    }

    /**
     * 地址选择
     */
    private void initAddressDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        addressView = inflater.inflate(R.layout.whn_shop_newid_popwindow, null);
        ImageView img_close = (ImageView) addressView.findViewById(R.id.iv_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addressDialog != null) {
                    addressDialog.dismiss();
                }
            }
        });
        listView = (ListView) addressView.findViewById(R.id.listView);
        tv_01 = (RadioButton) addressView.findViewById(R.id.tv_01);
        tv_02 = (RadioButton) addressView.findViewById(R.id.tv_02);
        tv_03 = (RadioButton) addressView.findViewById(R.id.tv_03);
        // Must run before setAddressClick, because the radio listener calls `mAdapter` directly.
        showAdapter();
        RadioGroup addressRadioGroup = (RadioGroup) addressView.findViewById(R.id.addressRadioGroup);
        setAddressClick(addressRadioGroup);
    }

    private void setAddressClick(RadioGroup addressRadioGroup) {
        // Switching tabs only shows a list that is already cached and updates `cityType`; it makes
        // no request.
        addressRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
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
                    default:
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
                // `mAdapter` returns items from whichever list it currently shows, so the
                // `cityType` checks below must match that list.
                Cl_CityEntity cityEntity = mAdapter.getItem(position);
                String text = cityEntity.getNodeName();
                if (cityType != 3) {
                    // Taps that would fetch the next level need the network. The final district
                    // tap does not.
                    if (!NetUtils.isNetworkconnected(HomeSquareCreateTeamActivity.this)) {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                        return;
                    }
                    // The loading dialog is closed by `mHandler` when the next level's reply
                    // arrives.
                    myDialog = DialogUtils.showRefreshDialog(HomeSquareCreateTeamActivity.this);
                    if (cityType == 1) {
                        resetItemList(shengList, cityEntity);
                        tv_01.setText(text);
                        tv_02.setVisibility(View.VISIBLE);
                        tv_02.setText("请选择");
                        // Checking the city tab fires the group listener when it was not already
                        // checked. That sets `cityType` to 2 and briefly shows the old city list
                        // until the new reply replaces it.
                        tv_02.setChecked(true);
                        tv_03.setVisibility(View.GONE);
                        // Clearing the district code forces a new district choice after the
                        // province changes.
                        nodeCode = "";
                        provinceCode = "" + cityEntity.getNodeCode();
                        getCityList("" + cityEntity.getNodeCode(), request_city_what);
                    } else if (cityType == 2) {
                        resetItemList(cityList, cityEntity);
                        tv_02.setText(text);
                        tv_03.setText("请选择");
                        tv_03.setChecked(true);
                        tv_03.setVisibility(View.VISIBLE);
                        cityCode = "" + cityEntity.getNodeCode();
                        nodeCode = "";
                        // The reply refills `quList` and switches the list to the districts.
                        getCityList("" + cityEntity.getNodeCode(), request_district_what);
                    }
                } else {
                    // A district tap finishes the address without any request.
                    resetItemList(quList, cityEntity);
                    tv_03.setText(text);
                    nodeCode = "" + cityEntity.getNodeCode();
                    String address;
                    // When the city tab reads "市辖区" or "县", the city is left out of the address.
                    // For example, "北京市" + "市辖区" + "朝阳区" gives "北京市朝阳区", while any other city name
                    // is kept between the province and the district.
                    if (!tv_02.getText().toString().equals("市辖区")
                            && !tv_02.getText().toString().equals("县")) {
                        address = tv_01.getText().toString() + tv_02.getText().toString() + tv_03.getText().toString();
                    } else {
                        address = tv_01.getText().toString() + tv_03.getText().toString();
                    }
                    addressText.setText(address);
                    if (addressDialog != null) {
                        addressDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Marks only the entry whose code matches the tapped one as selected and clears the flag on
     * every other entry in that list.
     */
    private void resetItemList(List<Cl_CityEntity> mEntities, Cl_CityEntity cEntity) {
        for (int i = 0; i < mEntities.size(); i++) {
            Cl_CityEntity entity = mEntities.get(i);
            if (entity.getNodeCode() == cEntity.getNodeCode()) {
                entity.setIsSelected(true);
            } else {
                entity.setIsSelected(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_groupImage:
                Intent intent = new Intent(HomeSquareCreateTeamActivity.this, MultiImageSelectorActivity.class);
                // whether show camera
                intent.putExtra("show_camera", true);
                // max select image amount
                intent.putExtra("max_select_count", 1);
                intent.putExtra("select_count_mode", 0);
                startActivityForResult(intent, REQUEST_IMAGE);
                break;
            case R.id.addressText://所在地
                // The same `addressView` is passed each time. DialogUtils returns the dialog,
                // which is stored so the close button and district taps can dismiss it.
                addressDialog = DialogUtils.showBottomWindowDialog(this, addressDialog, addressView);
                break;
            case R.id.tv_parWay://加入方式
                // The tag is read as the index of the option currently chosen in joinTypeArr. With
                // no tag the dialog opens on index 0.
                if (tv_parWay.getTag() != null) {
                    DEFAULT = Integer.parseInt(tv_parWay.getTag().toString());
                } else {
                    DEFAULT = 0;
                }
                DialogUtils.showCustomTextDialog(this, tv_parWay, "请选择成员加入", joinTypeArr, DEFAULT);
                break;
            case R.id.submitBtn:
                if (checkInputNull()) {
                    if (!NetUtils.isNetworkconnected(HomeSquareCreateTeamActivity.this)) {
                        ToastUtils.popUpToast("网络连接异常,请检查网络设置!");
                        return;
                    }

                    // An avatar chosen during this screen is re-encoded on every submit. PNG is
                    // lossless, so the quality argument of 100 has no effect.
                    if (avterBitmap != null) {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        avterBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                        // Base64.DEFAULT inserts line breaks into the output, and that text is
                        // what gets sent.
                        teamPhoto = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
                    }
                    // With no cropped image, `teamPhoto` was never set, so the submit stops here.
                    if (StringUtils.isEmpty(teamPhoto)) {
                        ToastUtils.popUpToast("请添加团队头像!");
                        return;
                    }
                    // A null tag leaves `joinType` at the "2" set when loading began.
                    if (tv_parWay.getTag() != null) {
                        if (tv_parWay.getTag().toString().equals("0")) {//0-允许任何人申请加入 1-仅允许邀请好友加入
                            joinType = "2";
                        } else {
                            joinType = "6";
                        }
                    }
                    myDialog = DialogUtils.showRefreshDialog(this);
                    // The reply comes back on `handler` under UPLOAD_TEAM_WHAT. The loading dialog
                    // opened just above is closed there.
                    SquareCmd.INSTANCE.creatCamTeam(provinceCode, cityCode, nodeCode, joinType, circlename, remark, accessRight, teamPhoto, this, handler, UPLOAD_TEAM_WHAT);
                }
                break;
        }
    }

    // 上传的头像图片base64编码
    private String teamPhoto;
    private static final int UPLOAD_TEAM_WHAT = 14;
    private String circlename;//团队名
    private String remark;//团队备注
    private String accessRight;//团队权限 1游客权限 2家庭组权限（正常）
    /**
     * Handles the create-team reply. The screen closes only when the JSON `state` field equals
     * "suc". Other states show an error toast, and parse failures are just printed. The loading
     * dialog is closed in every case.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPLOAD_TEAM_WHAT) {
                if (msg.obj != null) {
                    try {
                        JSONObject json =new JSONObject(msg.obj.toString());
                        if(json.getString("state").equals("suc")){
                            ToastUtils.popUpToast("创建成功!");
                            finish();
                        }else{
                            ToastUtils.popUpToast("服务器返回异常!");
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
            }
        }
    };

    /**
     * 检查是否输入有空的
     */
    private boolean checkInputNull() {
        // Checks run in the on-screen order and stop at the first failure, so the user sees one
        // message at a time. As a side effect, the fields that submit sends are filled in.
        circlename = tv_groupName.getText().toString();
        if (StringUtils.isEmpty(circlename)) {
            ToastUtils.popUpToast("请输入团队名称!");
            return false;
        }
        // These two codes are already filled from the last loaded province and city, so in
        // practice only the district check can stop an unfinished address.
        if (TextUtils.isEmpty(provinceCode)) {
            ToastUtils.popUpToast("请选择省会!");
            return false;
        }
        if (TextUtils.isEmpty(cityCode)) {
            ToastUtils.popUpToast("请选择市区!");
            return false;
        }
        if (TextUtils.isEmpty(nodeCode)) {
            ToastUtils.popUpToast("请选择县级区域!");
            return false;
        }
        remark = remarkEdit.getText().toString();
        if (StringUtils.isEmpty(remark)) {
            ToastUtils.popUpToast("请输入团队介绍!");
            return false;
        }
        // Checked means tourist access, sent as "1"; unchecked sends "2".
        if (touristCheckBox.isChecked()) {
            accessRight = "1";
        } else {
            accessRight = "2";
        }
        return true;
    }

    /**
     * Keeps the introduction at no more than 500 characters and shows how many remain.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // `temp` is the same text that afterTextChanged later receives, so the limit check
            // below measures the current content.
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 0) {
                tv_limit.setText("500字");
            } else {
                // For example, 480 characters show "20" remaining. An overflow shows a negative
                // count briefly, until the trim below corrects it.
                int number = 500 - s.length();
                tv_limit.setText("您还可以输入" + number + "个字");
                selectionStart = remarkEdit.getSelectionStart();
                selectionEnd = remarkEdit.getSelectionEnd();
                // Over the limit, this deletes one character, the one just before the cursor, so a
                // single typed character is undone. A paste that overshoots by several characters
                // loses only one of them per pass.
                if (temp.length() > 500) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    // setText runs this watcher again, which refreshes the remaining count for the
                    // trimmed text. The cursor is then put back at its old position.
                    remarkEdit.setText(s);
                    remarkEdit.setSelection(tempSelection);
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The picker is limited to one image, so the first path is the chosen one.
            ArrayList<String> path = data.getStringArrayListExtra("select_result");
            Intent intent = new Intent();
            intent.setAction("com.android.camera.action.CROP");
            intent.setDataAndType(Uri.fromFile(new File(path.get(0))), "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // Requests a square 320×320 crop, returned inline as a Bitmap because "return-data" is
            // true, instead of being written to a file.
            intent.putExtra("outputX", 320);
            intent.putExtra("outputY", 320);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, CAMERA_CROP_DATA);
        } else if (requestCode == CAMERA_CROP_DATA && resultCode == RESULT_OK) {
            //裁剪结果以Bitmap形式直接返回
            Bitmap bitMap = data.getParcelableExtra("data");
            iv_groupImage.setImageBitmap(bitMap);
            // Only the bitmap is kept here. It is encoded when the user submits.
            avterBitmap = bitMap;
        }
    }

    /**
     * 获取城市列表
     */
    private void getCityList(String pareCode, int mWhat) {
        //pareCode  地区父节点编码
        DoctorCmd.INSTANCE.getCountyCityList(pareCode, this, mHandler, mWhat);
    }
}
