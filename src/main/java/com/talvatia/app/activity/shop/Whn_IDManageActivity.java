/*
 * Manages the user's address list: loads it from the server, deletes entries, sets a default, and
 * opens an editor to add or change one. Every ShopCmd request gets its result back through
 * mHandler, and the message's what code (10 load, 11 delete, 12 set default) picks the branch. The
 * list field is handed to the adapter and changed in place, so each change is followed by a notify
 * or updateAddressList. Setting a default does not update the row directly. It reloads the whole
 * list and uses the isSetNormal flag to show the success toast only after the fresh list arrives.
 * Any successful load or delete sets RESULT_OK for the caller.
 */
package com.talvatia.app.activity.shop;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.adapter.shop.Whn_IDManageAdapter;
import com.talvatia.app.bean.shop.Whn_IDManageBean;
import com.talvatia.app.net.ShopCmd;
import com.talvatia.app.utils.DialogUtils;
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
public class Whn_IDManageActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;
    /** 适配器 */
    private Whn_IDManageAdapter mAdapter;
    /** 地址数据 */
    private List<Whn_IDManageBean> list = new ArrayList<Whn_IDManageBean>();
    private RelativeLayout no_data_layout;
    private TextView no_data_text;
    //判断是商城还是商机的地址
    private int intentType;
    /**
     * Message what codes shared between the ShopCmd calls and the switch in mHandler; each must
     * stay unique.
     */
    private final int request_type_what = 10;
    private final int request_del_what = 11;
    private final int request_what = 12;
    private Gson gson = new Gson();
    /**
     * Shared loading dialog. getDatas reuses it, while delete and set-default replace it with a
     * new one, and each handler branch dismisses whichever one the field holds.
     */
    private Dialog myDialog;
    /**
     * Set only after a successful set-default request; the next load that brings back a non-empty
     * list shows the success toast and clears the flag.
     */
    private boolean isSetNormal = false;

    @Override
    public int setLayoutResource() {
        return R.layout.whn_activity_id_manage;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("地址管理");
        intentType = getIntent().getIntExtra("type", 0);
        initViews();
        setAdapter();
        getDatas();
    }

    private void getDatas() {
        // With no network, the empty-state layout shows a network message and no request is made.
        // Tapping that layout calls getDatas again through onClick.
        if (!NetUtils.isNetworkconnected(this)) {
            no_data_layout.setVisibility(View.VISIBLE);
            no_data_text.setText(getString(R.string.no_data_net));
            return;
        }
        if (myDialog == null) {
            myDialog = DialogUtils.showRefreshDialog(this);
        } else {
            myDialog.show();
        }
        ShopCmd.INSTANCE.getShopIDManage(this, mHandler, request_type_what);
    }

    private void initViews() {
        listView = findViewById(R.id.listview);
        Button btnNewID = findViewById(R.id.btn_newID);
        btnNewID.setOnClickListener(this);

        no_data_layout = findViewById(R.id.no_data_layout);
        no_data_layout.setOnClickListener(this);
        no_data_text = findViewById(R.id.no_data_text);
    }

    private void setAdapter() {
        // The adapter gets this same list instance, which is why the handler can clear and refill
        // it in place.
        mAdapter = new Whn_IDManageAdapter(Whn_IDManageActivity.this, list, 0);
        listView.setAdapter(mAdapter);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(Color.TRANSPARENT);

        mAdapter.setCancelClick(new Whn_IDManageAdapter.CallBack() {
            @Override
            public void DeleteAddressClick(final int position) {
                DialogUtils.showTipsSelectDialog(Whn_IDManageActivity.this, "是否删除该地址?", "否", "是", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row is looked up by the position captured when the delete was
                        // tapped, before the network check.
                        Whn_IDManageBean data = list.get(position);
                        if (!NetUtils.isNetworkconnected(Whn_IDManageActivity.this)) {
                            ToastUtils.popUpToast(R.string.app_connection_failed);
                            return;
                        }
                        myDialog = DialogUtils.showRefreshDialog(Whn_IDManageActivity.this);
                        // The position goes along with the request; the delete branch of the
                        // handler reads it back from msg.arg1 to remove that row.
                        ShopCmd.INSTANCE.getShopDelID(data.getId(), Whn_IDManageActivity.this, mHandler, request_del_what, position);
                    }
                }, true);
            }

            @Override
            public void SetNormalAddressClick(int position) {
                final Whn_IDManageBean entity = list.get(position);

                // Only rows whose state is 0 open the set-default prompt; tapping a row with any
                // other state does nothing.
                if (entity.getState()==0){
                    DialogUtils.showTipsSelectDialog(Whn_IDManageActivity.this, "是否将该地址设为默认地址?", "否", "是", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            entity.setState(0);

                            mAdapter.notifyDataSetChanged();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!NetUtils.isNetworkconnected(Whn_IDManageActivity.this)) {
                                ToastUtils.popUpToast(R.string.app_connection_failed);
                                return;
                            }
                            myDialog = DialogUtils.showRefreshDialog(Whn_IDManageActivity.this);
                            // On success the handler reloads the list instead of editing rows, so
                            // the default marker matches what the server returns.
                            ShopCmd.INSTANCE.getShopIDState(entity.getId(), Whn_IDManageActivity.this, mHandler,request_what);
                        }
                    },true);


                }

            }

            @Override
            public void EditAddressClick(int position) {
                Whn_IDManageBean bean = list.get(position);
                Intent intent ;
                // intentType 1 opens Whn_NewIDActivity, and any other value opens
                // Whn_NewIDSjActivity. Type 1 plus the address in "idManage" opens the editor to
                // edit; the add button sends type 0 with no address.
                if (intentType == 1) {
                    intent = new Intent(Whn_IDManageActivity.this, Whn_NewIDActivity.class);
                } else {
                    intent = new Intent(Whn_IDManageActivity.this, Whn_NewIDSjActivity.class);
                }
                intent.putExtra("idManage", bean);
                intent.putExtra("type", 1);
                startActivityForResult(intent, request_code);
            }
        });
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onLoadData2Remote() {
    }

    /**
     * Request code for both editors; only a RESULT_OK result with this code reloads the list.
     */
    private int request_code = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == request_code && resultCode == RESULT_OK) {
            getDatas();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_newID:
                if (intentType == 1) {
                    intent = new Intent(this, Whn_NewIDActivity.class);
                } else {
                    intent = new Intent(this, Whn_NewIDSjActivity.class);
                }
                intent.putExtra("type", 0);
                startActivityForResult(intent, request_code);

                break;
            case R.id.no_data_layout:
                getDatas();
                break;
        }
    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //获取收货地址列表
                case request_type_what:
                    // A null obj counts as no data from the server. Otherwise the response must be
                    // a JSON object holding an "addressAll" array.
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObj = new JSONObject(msg.obj.toString());
                            JSONArray jsonArray = jsonObj.getJSONArray("addressAll");
                            // The list is cleared before refilling, so repeated loads replace
                            // entries instead of adding duplicates; each array element becomes one
                            // bean through Gson.
                            list.clear();
                            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                                Whn_IDManageBean entity = gson.fromJson(jsonArray.getJSONObject(i).toString(), Whn_IDManageBean.class);
                                list.add(entity);
                            }
                            if (list.size() == 0) {
                                no_data_layout.setVisibility(View.VISIBLE);
                                no_data_text.setText(getString(R.string.no_data_address));
                            } else {
                                no_data_layout.setVisibility(View.GONE);

                                if (isSetNormal){
                                    isSetNormal = false;
                                    ToastUtils.popUpToast("设置成功!");
                                }

                            }
                            // Tells the caller the addresses may have changed; this runs after
                            // every load that parses, even when nothing was edited.
                            setResult(RESULT_OK);
                            if (mAdapter != null) {
                                mAdapter.updateAddressList(list);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.no_data_serve);
                    }
                    // Runs whatever the outcome, including a JSON error, so the loading dialog
                    // never stays up after a load reply.
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    break;
                //删除地址
                case request_del_what:
                    if (msg.obj != null) {
                        // Success is judged by the response text containing "suc"; anything else
                        // counts as a server error.
                        if (msg.obj.toString().contains("suc")) {
                            int position = msg.arg1;
                            // Removes by index with the position sent with the request, e.g. arg1
                            // 2 drops the third row, then redraws and updates the empty state.
                            list.remove(position);
                            mAdapter.notifyDataSetChanged();
                            ToastUtils.popUpToast("删除成功!");
                            setResult(RESULT_OK);
                            if (list.size() == 0) {
                                no_data_layout.setVisibility(View.VISIBLE);
                                no_data_text.setText(getString(R.string.no_data_address));
                            } else {
                                no_data_layout.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.popUpToast("系统异常,请稍候重试!");
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    break;
                //改变地址状态
                case request_what:
                    if (msg.obj != null) {
                        // On success the dialog stays open on purpose: the reload below goes
                        // through the load branch, which dismisses it and, with isSetNormal set,
                        // shows the success toast.
                        if (msg.obj.toString().contains("suc")) {

                            isSetNormal = true;

                            ShopCmd.INSTANCE.getShopIDManage(Whn_IDManageActivity.this, mHandler, request_type_what);
                        } else {
                            ToastUtils.popUpToast("系统异常,请稍候重试!");

                            // On failure the rows are redrawn from the unchanged list and the
                            // dialog is closed here, because no reload follows.
                            mAdapter.notifyDataSetChanged();

                            if (myDialog != null) {
                                myDialog.dismiss();
                            }
                        }
                    } else {

                        // A null reply is treated as a timeout; the rows are redrawn unchanged and
                        // the dialog is closed.
                        mAdapter.notifyDataSetChanged();

                        ToastUtils.popUpToast(R.string.time_out_connection);
                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                    }

                    break;
            }
        }

        ;
    };

}
