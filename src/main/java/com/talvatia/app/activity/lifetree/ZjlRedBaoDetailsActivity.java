/*
 * Shows the details of one red packet: the user's name, the total passed in by the caller, the
 * stored avatar, and a list of records fetched for the packet id. onInitView reads the intent
 * extras and fills the header. onLoadData2Remote opens a dialog, posts the id and, on success,
 * hands the reply to updateUI, which appends records to the list the adapter shows. The single
 * click handler opens the receive screen.
 */
package com.talvatia.app.activity.lifetree;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.adapter.CommonAdapter;
import com.talvatia.app.adapter.homepage.ZjlRedPackageDetailsListAdapter;
import com.talvatia.app.bean.square.RedPackDetails;
import com.talvatia.app.root.ksdApplication;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.Transform;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包详情
 */

public class ZjlRedBaoDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Backing list for the adapter; records are appended on each successful load and never cleared
     * here.
     */
    private List<RedPackDetails.ResultListBean> redpacks = new ArrayList<>();
    private CommonAdapter adapter;
    private Dialog dialog;
    private String redPackageId;


    @Override
    public int setLayoutResource() {
        return R.layout.activity_redbao_details;
    }

    /**
     * 跳转
     */
    public static void jumpTo(Context context, String redpackageId, String redPackageValue) {
        // Both extras are read back in onInitView; the value is shown unchanged, so callers pass
        // text that is already formatted.
        Intent intent = new Intent(context, ZjlRedBaoDetailsActivity.class);
        intent.putExtra("redPackageId", redpackageId);
        intent.putExtra("redPackageValue", redPackageValue);
        context.startActivity(intent);
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("红包详情");
        redPackageId = getIntent().getStringExtra("redPackageId");
        String redPackageValue = getIntent().getStringExtra("redPackageValue");
        ListView mRedBaoListView = (ListView) findViewById(R.id.mRedBaoListView);
        ImageView avatar = (ImageView) findViewById(R.id.iv_redbao_avatar);
        TextView tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        TextView tv_total_recevice = (TextView) findViewById(R.id.tv_total_recevice);

        findViewById(R.id.tv_view_redpackage).setOnClickListener(this);

        adapter = new ZjlRedPackageDetailsListAdapter(this, redpacks, R.layout.item_redpack_details);
        mRedBaoListView.setAdapter(adapter);

        // The avatar uses the stored "photomiddle" value; when it is empty the gray placeholder
        // stays (Picasso refuses an empty path).
        String photoMiddle = PrefUtils.getString(this, "photomiddle", "");
        // The stored user name is shown with a fixed suffix before the total received.
        tv_user_name.setText(PrefUtilsData.getUserName() + "共收到");
        tv_total_recevice.setText(redPackageValue);
        tv_total_recevice.setTypeface(ksdApplication.getApp().getTypeface());
        Picasso.with(this).load(photoMiddle.isEmpty() ? null : photoMiddle).placeholder(R.color.gray_color).
                transform(Transform.onRadius(5)).into(avatar);
    }


    @Override
    protected void onLoadData2Remote() {
        // A new dialog is made on each load, and every callback dismisses it.
        dialog = DialogUtils.showRefreshDialog(this);
        JSONObject object = new JSONObject();
        try {
            // The packet id from the intent is the only field of the request.
            object.put("redPackageId", redPackageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("771004", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                dialog.dismiss();
                updateUI(result);
            }

            @Override
            public void onFail() {
                dialog.dismiss();
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                dialog.dismiss();
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_net));
            }


        });
    }

    private void updateUI(String result) {
        // A null or empty result list leaves the shown list unchanged.
        List<RedPackDetails.ResultListBean> resultListBean = new Gson().fromJson(result, RedPackDetails.class).getResultList();
        if (resultListBean != null && resultListBean.size() != 0) {
            redpacks.addAll(resultListBean);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Only the view-red-package button, registered in onInitView, is handled.
        switch (v.getId()) {
            case R.id.tv_view_redpackage:
                ZjlRedBaoReceiveActivity.jumpTo(this);
                break;
        }
    }
}
