/*
 * Collects an address from the user, either a new or edited delivery address sent to the server,
 * or a current residence returned to the calling screen. The integer "type" extra picks the mode:
 * 0 adds, 1 edits, 2 captures a residence. Tapping the location row opens Map_LocationActivity,
 * and its reply fills the shared fields address, pioname, ad_code, latlon and longitude. Both save
 * paths later read those fields. In edit mode, setUpdateAddress first pre-fills the form from a
 * serialized bean, and saveAddress posts a JSON body through RestApi, finishing only when the
 * reply text contains "suc".
 */
package com.talvatia.app.activity.mymapview;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.shop.Whn_IDManageBean;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener {

    private TextView address_name;
    private CheckBox checkbox;
    private Dialog myDialog;
    private String address;
    private String ad_code;
    private String pioname;
    private String latlon;
    private String longitude;
    private Whn_IDManageBean idManage;
    private EditText editText_name, editText_phone, editText_street;
    /**
     * Set once in onInitView. It controls the title, which views are hidden, whether saving
     * returns locally or posts, and whether an id is sent.
     */
    private int type = 0;// 0-新增地址；1-修改地址；2-现居住地

    @Override
    protected void onInitView() {

        type = getIntent().getIntExtra("type", 0);

        // Any type other than 0 or 1 gets the residence title, so values like 3 are treated like 2
        // here.
        setDefaultTitle(type == 1 ? "修改地址" : type == 0 ? "新增地址" : "现居住地");

        TextView tv_contact = (TextView) findViewById(R.id.tv_contact);
        TextView tv_address = (TextView) findViewById(R.id.tv_address);
        LinearLayout ll_nameorphone = (LinearLayout) findViewById(R.id.ll_name_phone);
        address_name = (TextView) findViewById(R.id.address_name);
        RelativeLayout relat_currentlocation = (RelativeLayout) findViewById(R.id.relat_currentlocation);
        editText_street = (EditText) findViewById(R.id.editText_street);
        editText_name = (EditText) findViewById(R.id.editText_name);
        editText_phone = (EditText) findViewById(R.id.editText_phone);
        if (!TextUtils.isEmpty(pioname)) {// 非空

            // A 20-character name is shown as its first 15 characters, a line break, then the
            // remaining 5; saveAddress strips the break again before sending.
            if (pioname.length() > 15) {
                address_name.setText(pioname.substring(0, 15) + "\n" + pioname.substring(15, pioname.length()));
            } else {
                address_name.setText(pioname);
                address_name.setTextColor(0xFF000000);
            }
        }
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        Button button_save = (Button) findViewById(R.id.button_save);
        TextView current_location = (TextView) findViewById(R.id.current_location);

        current_location.setOnClickListener(this);
        button_save.setOnClickListener(this);
        relat_currentlocation.setOnClickListener(this);

        // Runs after the checkbox and edit texts are looked up, because it writes into them when
        // editing.
        setUpdateAddress();

        // Residence mode needs no recipient name or phone, so the contact label and name/phone row
        // are hidden and the save button is relabelled.
        if (type == 2) {// 现居住地

            findViewById(R.id.img_loction).setVisibility(View.GONE);
            button_save.setText("确定保存");
            tv_address.setText("现居住地");
            tv_contact.setVisibility(View.GONE);
            ll_nameorphone.setVisibility(View.GONE);
        }
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        // No presenter is used; all request and validation logic lives in this activity.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the result code is checked, not the request code 200 used when launching the
        // picker. Result 7 is the picker's "location chosen" reply, whose extras overwrite the
        // shared location fields.
        if (resultCode == 7) {// 选择位置

            address = data.getStringExtra("address").toString();
            pioname = data.getStringExtra("pioname").toString();
            ad_code = data.getStringExtra("ad_code").toString();
            latlon = data.getStringExtra("latlon").toString();
            longitude = data.getStringExtra("longitude").toString();

            if (!TextUtils.isEmpty(pioname)) {

                // Same two-line split as in onInitView, so names longer than 15 characters wrap
                // identically after a new pick.
                if (pioname.length() > 15) {
                    address_name.setText(pioname.substring(0, 15) + "\n" + pioname.substring(15, pioname.length()));
                } else {
                    address_name.setText(pioname);
                    address_name.setTextColor(0xFF000000);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.relat_currentlocation:// 当地位置

                Intent intent1 = new Intent(this, Map_LocationActivity.class);
                if (!TextUtils.isEmpty(address_name.getText())) {

                    // Passes the currently shown name under "poikey" so the picker can start from
                    // it; nothing is passed when the label is empty.
                    intent1.putExtra("poikey", address_name.getText().toString());
                }
                startActivityForResult(intent1, 200);
                break;
            case R.id.button_save:// 保存地址

                // Residence mode validates only the location and the street detail, then returns
                // without any network call.
                if (type == 2) {// 现居住地

                    if (TextUtils.isEmpty(address_name.getText())) {

                        ToastUtils.popUpToast("当前位置地址为空");
                    } else if (TextUtils.isEmpty(editText_street.getText().toString())) {

                        ToastUtils.popUpToast("请补全楼栋门牌号");
                    } else {

                        Intent intent = new Intent();
                        // The two parts are joined with no separator, e.g. "North Road" and "City
                        // Mall" become "North RoadCity Mall".
                        intent.putExtra("address", address + pioname);
                        intent.putExtra("street", editText_street.getText().toString());
                        intent.putExtra("ad_code", ad_code);
                        intent.putExtra("latlon", latlon);
                        intent.putExtra("longitude", longitude);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    return;
                }

                // The network check comes before field validation, so an offline user sees the
                // connection toast before any empty-field message.
                if (!NetUtils.isNetworkconnected(this)) {

                    ToastUtils.popUpToast(R.string.app_connection_failed);
                    return;
                }
                if (TextUtils.isEmpty(editText_name.getText().toString())) {

                    ToastUtils.popUpToast("请输入收件人姓名!");
                    return;
                }

                String phone = editText_phone.getText().toString();

                // A phone that fails AppUtils.checkMobile is rejected here with the format
                // message, before the empty-phone check below runs.
                if (!AppUtils.checkMobile(phone)) {

                    ToastUtils.popUpToast(R.string.app_toast_replace_phone_number_right);
                    return;
                }

                if (StringUtils.isEmpty(phone)) {

                    ToastUtils.popUpToast("请输入收件人联系方式!");
                    return;
                }
                if (TextUtils.isEmpty(address_name.getText())) {

                    ToastUtils.popUpToast("当前位置地址为空");
                } else if (TextUtils.isEmpty(editText_street.getText().toString())) {

                    ToastUtils.popUpToast("请补全楼栋门牌号");
                } else {

                    // The loading dialog stays up until onSuccess dismisses it; the failure
                    // callbacks show a toast and dismiss it.
                    myDialog = DialogUtils.showRefreshDialog(this);
                    saveAddress();
                }
                break;
            default:

                break;
        }
    }

    /**
     * 保存地址
     */
    private void saveAddress() {

        // The trim and newline removal undo the display wrapping. The label text, not pioname, is
        // what gets sent, so an edited address keeps the bean's text until a new pick.
        String address_name1 = address_name.getText().toString().trim().replace("\n", "");
        JSONObject object = new JSONObject();
        String addId = "";
        // Only edit mode supplies an id; for new addresses addId stays empty and the "id" key is
        // omitted below.
        if (type == 1) {
            addId = idManage.getId();
        }
        int state;
        // Checked maps to state 1, matching how setUpdateAddress reads getState() == 1 back into
        // the checkbox.
        if (checkbox.isChecked()) {
            state = 1;
        } else {
            state = 0;
        }
        try {

            if (!StringUtils.isEmpty(addId)) {

                object.put("id", "" + addId);
            }
            object.put("state", "" + state);
            object.put("name", editText_name.getText().toString());
            object.put("tel", editText_phone.getText().toString());
            // Province, city, town, phone and email are sent as empty strings; the region comes
            // only from ad_code in "area".
            object.put("province", "");
            object.put("city", "");
            object.put("area", ad_code);
            object.put("town", "");
            object.put("address", address_name1);
            object.put("phone", "");
            object.put("email", "");
            object.put("addressType", "2");
            object.put("latitude", latlon);
            object.put("longitude", longitude);
            object.put("addressInfo", editText_street.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The callback handles three outcomes: a reply body, a server failure and no network. Each
        // branch that gets past the empty-body check dismisses myDialog.
        RestApi.getInstance().postElse("112012", object.toString(), new OnRequestResult() {

            @Override
            public void onSuccess(String succeObj) {

                // An empty reply returns before the dismiss at the end of this method.
                if (succeObj.isEmpty()) {
                    return;
                }

                String result = succeObj.toString();
                // Matching is by substring on the raw reply, tested in order: "suc", then
                // "err_delAdd_002", then "err_delAdd_001". The first match wins, and any other
                // text shows no toast.
                if (result.contains("suc")) {
                    ToastUtils.popUpToast("操作成功!");
                    // Returns RESULT_OK with no extras, so the caller only learns that the save
                    // succeeded.
                    setResult(RESULT_OK);
                    finish();
                }

                else if (result.contains("err_delAdd_002"))
                    ToastUtils.popUpToast("系统异常!");
                else if (result.contains("err_delAdd_001"))
                    ToastUtils.popUpToast("最多可创建10个地址");

                // Reached after every branch above, including after finish(), so the dialog is
                // always closed once a non-empty reply arrives.
                if (myDialog != null) {

                    myDialog.dismiss();
                }

            }

            @Override
            public void onFail() {

                // onFail and netUnlink differ only in which string resource they show.
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_serve));
                if (myDialog != null) {

                    myDialog.dismiss();
                }
            }

            @Override
            public void netUnlink() {

                ToastUtils.popUpToast(getResources().getString(R.string.no_data_net));
                if (myDialog != null) {

                    myDialog.dismiss();
                }
            }
        });
    }

    private void setUpdateAddress() {

        if (type == 1) {// 修改地址

            // Edit mode requires the caller to put a Whn_IDManageBean under "idManage"; its fields
            // pre-fill the form, and its id is reused by saveAddress.
            idManage = (Whn_IDManageBean) getIntent().getSerializableExtra("idManage");
            editText_street.setText(idManage.getAddressInfo());
            editText_name.setText(idManage.getName());
            editText_phone.setText(idManage.getTel());
            address_name.setText(idManage.getAddress());
            checkbox.setChecked(idManage.getState() == 1);
        }
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    public int setLayoutResource() {

        // This layout must contain every view id looked up in onInitView, including those hidden
        // in residence mode.
        return R.layout.activity_selecte_areas;
    }
}
