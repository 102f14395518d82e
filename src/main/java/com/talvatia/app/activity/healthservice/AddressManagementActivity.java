/*
 * Shows the user's delivery addresses and lets them delete one, make one the default, edit one,
 * add one, or, when opened with flag "2", pick one to send back to the caller. Each server call
 * goes through RestApi.postElse with a small JSON body, and its callback extends AddressRequest.
 * The list field is shared with AddressManageAdapter, and getDatas refills it after every
 * successful change or RESULT_OK return from AddAddressActivity. The firstAdd and isSetNormal
 * flags link one getDatas call to the next, and myDialog is the one refresh dialog that every
 * request path dismisses.
 */
package com.talvatia.app.activity.healthservice;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.activity.mymapview.AddAddressActivity;
import com.talvatia.app.adapter.healthservice.AddressManageAdapter;
import com.talvatia.app.bean.shop.Whn_IDManageBean;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址管理
 */

public class AddressManagementActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView listView;
    private AddressManageAdapter mAdapter;
    /**
     * The same instance is handed to the adapter in setAdapter, and getDatas clears and refills it
     * in place, so adapter positions match indexes into this list.
     */
    private List<Whn_IDManageBean> list = new ArrayList<>();

    private Gson gson = new Gson();
    /**
     * Created lazily by getDatas; the delete and set-default confirm handlers replace it with a
     * fresh dialog before calling the server.
     */
    private Dialog myDialog;
    private Button mBtn_newID;
    /**
     * 暂无数据页面
     */
    private RelativeLayout no_data_layout, rl_listview;
    private TextView no_data_text;

    private int intentType;
    private String flag; // "2" 时点击条目返回所选地址

    /**
     * Set when a set-default call succeeds, so the reload it triggers shows the "设置成功!" toast once
     * and then clears it.
     */
    private boolean isSetNormal = false;
    /**
     * Used for both the add and the edit launches of AddAddressActivity; onActivityResult reloads
     * only for this code.
     */
    private int request_code = 100;
    /**
     * Becomes true when a load returns no addresses; the next load that returns any makes the
     * first one the default.
     */
    private boolean firstAdd = false;

    @Override
    protected void onInitView() {
        setDefaultTitle("地址管理");
        intentType = getIntent().getIntExtra("type", 0);
        flag = getIntent().getStringExtra("flag");
        // Views must be bound before the adapter is attached, and both must exist before getDatas,
        // whose callback toggles the layouts and updates the adapter.
        initViews();
        setAdapter();
        getDatas();

    }

    /**
     * 获取地址列表，网络未连接或暂无数据时显示提示
     */
    private void getDatas() {
        // Offline, it swaps in the no-data view with the network message and sends nothing, so no
        // dialog is shown and the old list stays.
        if (!NetUtils.isNetworkconnected(this)) {
            no_data_layout.setVisibility(View.VISIBLE);
            rl_listview.setVisibility(View.GONE);
            no_data_text.setText(getString(R.string.no_data_net));
            return;
        }

        if (myDialog == null) {
            myDialog = DialogUtils.showRefreshDialog(this);
        } else {
            myDialog.show();
        }

        JSONObject object = new JSONObject();
        try {
            //2是获取地址
            object.put("addressType", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body sends addressType "2", and the reply is expected to be a JSON object whose
        // "addressAll" array holds one Whn_IDManageBean per element.
        RestApi.getInstance().postElse("112000", object.toString(), new AddressRequest() {
            @Override
            public void onSuccess(String result) {
                // An empty reply leaves the current list and layouts untouched and only closes the
                // dialog.
                if (result.isEmpty()) {
                    dismissDialog();
                    return;
                }
                try {
                    JSONObject jsonObj = new JSONObject(result.toString());
                    JSONArray jsonArray = jsonObj.getJSONArray("addressAll");
                    // Cleared before parsing so the reload replaces the rows rather than appending
                    // duplicates.
                    list.clear();
                    int strLength = jsonArray.length();
                    for (int i = 0; i < strLength; i++) {
                        Whn_IDManageBean entity = gson.fromJson(jsonArray.getJSONObject(i).toString(), Whn_IDManageBean.class);
                        list.add(entity);
                    }

                    // Adding is capped by hiding the button: with 9 addresses it stays visible,
                    // with 10 or more it is gone.
                    if (list.size() >= 10) {
                        mBtn_newID.setVisibility(View.GONE);
                    } else {
                        mBtn_newID.setVisibility(View.VISIBLE);
                    }
                    if (list.size() == 0) {
                        firstAdd = true;
                        no_data_layout.setVisibility(View.VISIBLE);
                        rl_listview.setVisibility(View.GONE);
                        no_data_text.setText(getString(R.string.no_data_address));
                    } else {
                        no_data_layout.setVisibility(View.GONE);
                        rl_listview.setVisibility(View.VISIBLE);
                        // Example: an earlier load found 0 addresses, the user adds one, the
                        // reload finds 1, so defaultData is called with that address's id; its
                        // success then reloads again.
                        if (firstAdd) {
                            defaultData(list.get(0).getId());
                        }
                        // This is the reload that defaultData starts after success, so the
                        // confirmation toast appears only after the refreshed list has arrived.
                        if (isSetNormal) {
                            isSetNormal = false;
                            ToastUtils.popUpToast("设置成功!");
                        }
                    }
                    if (mAdapter != null) {
                        mAdapter.updateAddressList(list);
                    }

                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                } catch (Exception e) {
                    // 返回异常
                    e.printStackTrace();
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                }
            }
        });

    }

    /**
     * 删除地址
     */
    private void DeleteData(String deliveryId, int position) {
        JSONObject object = new JSONObject();
        try {
            object.put("deliveryId", deliveryId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Any reply text containing "suc" counts as success, after which getDatas reloads the
        // list; any other text shows the generic error toast.
        RestApi.getInstance().postElse("112014", object.toString(), new AddressRequest() {
            @Override
            public void onSuccess(String result) {
                if (result.isEmpty()) {
                    dismissDialog();
                    return;
                }

                if (result.toString().contains("suc")) {
                    ToastUtils.popUpToast("删除成功!");
                    getDatas();
                } else {
                    ToastUtils.popUpToast("系统异常,请稍候重试!");
                }
                if (myDialog != null) {
                    myDialog.dismiss();
                }
            }
        });
    }

    /**
     * 设置默认地址
     */
    private void defaultData(String deliveryId) {
        JSONObject object = new JSONObject();
        try {
            object.put("deliveryId", deliveryId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same "suc" check as delete. On success it clears firstAdd, so the next reload does not
        // repeat the automatic default, and leaves the dialog to that reload.
        RestApi.getInstance().postElse("112013", object.toString(), new AddressRequest() {
            @Override
            public void onSuccess(String result) {
                if (result.isEmpty()) {
                    dismissDialog();
                    return;
                }
                if (result.toString().contains("suc")) {
                    isSetNormal = true;
                    firstAdd = false;
                    getDatas();
                } else {
                    ToastUtils.popUpToast("系统异常,请稍候重试!");
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                }

            }
        });

    }

    /**
     * Safe to call before any dialog exists, which happens when a failure arrives before getDatas
     * has created one.
     */
    private void dismissDialog() {
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }

    /**
     * Failure callbacks shared by the three address requests; both dismiss the refresh dialog.
     */
    private abstract class AddressRequest implements OnRequestResult {
        /**
         * A failed or offline request shows a message and closes the dialog but does not reload,
         * so the list keeps its last contents.
         */
        @Override
        public void onFail() {
            ToastUtils.popUpToast(getResources().getString(R.string.no_data_serve));
            dismissDialog();
        }

        @Override
        public void netUnlink() {
            ToastUtils.popUpToast(getResources().getString(R.string.no_data_net));
            dismissDialog();
        }
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.listview);
        mBtn_newID = (Button) findViewById(R.id.btn_newID);
        mBtn_newID.setOnClickListener(this);

        no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout);
        rl_listview = (RelativeLayout) findViewById(R.id.rl_listview);
        no_data_layout.setOnClickListener(this);
        no_data_text = (TextView) findViewById(R.id.no_data_text);
        // Only in pick mode (flag "2") do row taps return an address; otherwise rows react only
        // through the adapter's buttons.
        if ("2".equals(flag)) {
            listView.setOnItemClickListener(this);
        }

    }

    private void setAdapter() {
        // The adapter's position arguments in the callbacks below index into this same list, which
        // the callbacks read at the moment they run.
        mAdapter = new AddressManageAdapter(this, list, 0);
        listView.setAdapter(mAdapter);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        mAdapter.setCancelClick(new AddressManageAdapter.CallBack() {
            @Override
            public void DeleteAddressClick(final int position) {

                DialogUtils.showTipsSelectDialog(AddressManagementActivity.this, "是否删除该地址?", "否", "是", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read before the network check, using the position captured when the
                        // delete button was tapped.
                        Whn_IDManageBean entity = list.get(position);
                        if (!NetUtils.isNetworkconnected(AddressManagementActivity.this)) {
                            ToastUtils.popUpToast(R.string.app_connection_failed);
                            return;
                        }
                        // A new refresh dialog is shown here because DeleteData itself opens none;
                        // its callback or AddressRequest closes it.
                        myDialog = DialogUtils.showRefreshDialog(AddressManagementActivity.this);
                        DeleteData(entity.getId(), position);
                    }
                }, true);

            }

            @Override
            public void SetNormalAddressClick(final int position) {

                final Whn_IDManageBean entity = list.get(position);
                // The confirm dialog appears only for entries whose state is 0. The "否" button
                // writes 0 back and redraws, and the "是" button asks the server.
                if (entity.getState() == 0) {
                    DialogUtils.showTipsSelectDialog(AddressManagementActivity.this, "是否将该地址设为默认地址?", "否", "是", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            entity.setState(0);
                            mAdapter.notifyDataSetChanged();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!NetUtils.isNetworkconnected(AddressManagementActivity.this)) {
                                ToastUtils.popUpToast(R.string.app_connection_failed);
                                return;
                            }
                            myDialog = DialogUtils.showRefreshDialog(AddressManagementActivity.this);
                            defaultData(entity.getId());
                        }
                    }, true);

                }
            }

            @Override
            public void EditAddressClick(final int position) {
                // The existing bean goes to AddAddressActivity with type 1; the add button sends
                // type 0 and no bean.
                Whn_IDManageBean entity = list.get(position);
                Intent intent = new Intent(AddressManagementActivity.this, AddAddressActivity.class);
                intent.putExtra("idManage", entity);
                intent.putExtra("type", 1);
                startActivityForResult(intent, request_code);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or other results leave the list as it is; only RESULT_OK for request code 100
        // triggers a reload.
        if (requestCode == request_code) {
            if (resultCode == RESULT_OK) {
                getDatas();

            }
        }
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_address_management;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_newID:
                Intent intent = new Intent(this, AddAddressActivity.class);
                intent.putExtra("type", 0);
                startActivityForResult(intent, request_code);
                break;
            // Tapping the empty or offline placeholder retries the load.
            case R.id.no_data_layout:
                getDatas();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only registered when flag is "2". The chosen bean goes back under "addressManage" with
        // result code 10009, and the screen closes.
        Whn_IDManageBean bean = list.get(position);

        Intent intent = new Intent(this, ServiceOrderActivity.class);
        intent.putExtra("addressManage", bean);
        setResult(10009, intent);
        finish();

    }
}
