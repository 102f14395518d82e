/*
 * Shows the red packets the current user has received in one chosen year, with the user's avatar,
 * name and that year's total. onInitView fills the header from stored preferences, labels the year
 * picker with the current year and requests the years that have packets; that reply only sets the
 * picker's choices. The packet list comes from onLoadData2Remote, which reads the year back from
 * the picker label, posts it with the user id and refills the shared receives list that the inner
 * adapter draws. Choosing another year in the dialog runs that same request again.
 */
package com.talvatia.app.activity.lifetree;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.adapter.CommonAdapter;
import com.talvatia.app.adapter.ViewHolder;
import com.talvatia.app.bean.square.RedPackageEntity;
import com.talvatia.app.bean.square.RedPackageYearEntity;
import com.talvatia.app.root.ksdApplication;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.app.utils.Transform;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**收到的红包
 */

public class ZjlRedBaoReceiveActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "app-url";

    private ListView mRecyclerListView;
    private ImageView iv_redbao_avatar;
    private TextView tv_user_name,receviceView,receiveTimeView;

    //适配器
    private CommonAdapter adapter;
    /**
     * Rows drawn by the adapter; updateUI clears and refills this same list object, the one handed
     * to the adapter in onInitView, and then notifies the adapter.
     */
    private List<RedPackageEntity.ListBean> receives = new ArrayList<>();

    private Dialog dialog;
    /**
     * Year labels offered by the picker dialog; null until the year request in onLoadDate2Api
     * succeeds, and unchanged when that request fails.
     */
    private String[] create_year_arr = null;

    /**
     * Starts the screen with no extras; what it shows comes from stored preferences and the two
     * requests.
     */
    public static void jumpTo(Context context){
        Intent intent = new Intent(context,ZjlRedBaoReceiveActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("收到的红包");

        mRecyclerListView = (ListView)findViewById(R.id.mRecyclerListView);
        iv_redbao_avatar = (ImageView)findViewById(R.id.iv_redbao_avatar);
        tv_user_name = (TextView)findViewById(R.id.tv_user_name);
        receviceView = (TextView)findViewById(R.id.tv_receive_money);
        receiveTimeView = (TextView)findViewById(R.id.tv_receive_time);

        adapter = new ReceiveRedbAdapter(this,receives,R.layout.item_receive_redb_view);
        mRecyclerListView.setAdapter(adapter);

        receiveTimeView.setOnClickListener(this);
        // the year picker shows the current year until another is chosen; the request reads it back
        receiveTimeView.setText(new DateTime().getYear() + "年");

        // The avatar URL is stored under "photomiddle"; when it is empty the image view is left as
        // the layout gives it, otherwise Picasso loads it with a gray placeholder and the
        // Transform.onRadius(5) transformation.
        String photomiddle = PrefUtils.getString(this,"photomiddle","");
        String userName = PrefUtilsData.getUserName()+"共收到";
        tv_user_name.setText(userName);
        if(!TextUtils.isEmpty(photomiddle)){
            Picasso.with(this).load(photomiddle).placeholder(R.color.gray_color).transform(Transform.onRadius(5)).into(iv_redbao_avatar);
        }
        // This only fetches the available years; the packet list itself is loaded through
        // onLoadData2Remote.
        onLoadDate2Api();
    }

    /**
     * Posts the user id to service "771014" and turns the returned year list into create_year_arr
     * for the picker; a failure or lost network only shows a toast and leaves the array as it was.
     */
    private void onLoadDate2Api() {
        JSONObject object = new JSONObject();
        try{
            object.put("userId",PrefUtilsData.getUserId());
        }catch (JSONException e) {
            e.printStackTrace();
        }

        OnRequestResult result = new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
				Gson gson = new Gson();
                RedPackageYearEntity year = gson.fromJson(result, RedPackageYearEntity.class);
                List<RedPackageYearEntity.ResultListBean> year_lists = year.getResultList();
                // With a null or empty year list the picker still gets one choice, the current
                // year, which matches the label set in onInitView.
                if (year_lists == null || year_lists.size() == 0) {
                    create_year_arr = new String[1];
                    int year1 = new DateTime().getYear ();
                    create_year_arr[0] = year1 + "";
                } else {
                    create_year_arr = new String[year_lists.size()];
                    for (int i = 0; i < year_lists.size(); i++) {
                        // Each entry's createYear becomes a string in the order the server
                        // returned it, so the picker lists the years in that order.
                        create_year_arr[i] = year_lists.get(i).getCreateYear() + "";
                    }
                }
            }
            @Override
            public void onFail() {
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_net));
            }
        };

        RestApi.getInstance().postElse("771014", object.toString(),result);
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onLoadData2Remote() {
        // The refresh dialog opened here is dismissed in each of the three callbacks, so it closes
        // on success, on server failure and on lost network alike.
        dialog = DialogUtils.showRefreshDialog(this);
        String year = receiveTimeView.getText().toString();

        JSONObject object = new JSONObject();
        try{
            object.put("userId", PrefUtilsData.getUserId());
            // Drops the last character of the label, the "年" unit, so only the year digits are
            // sent as redPackYear.
            object.put("redPackYear",year.substring(0,year.length()-1));
        }catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("771005", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                dialog.dismiss();
				Gson gson = new Gson();
                RedPackageEntity entity = gson.fromJson(result, RedPackageEntity.class);
                // The total is written through plain string concatenation, with no number
                // formatting.
                receviceView.setText(""+entity.getTotal());
                updateUI(entity);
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

    /**
     * Replaces every row with the entity's list; a null or empty list leaves the rows cleared, so
     * a year with no packets shows an empty list instead of the previous year's rows.
     */
    private void updateUI(RedPackageEntity entity) {
        if (receives != null)
            receives.clear();
        List<RedPackageEntity.ListBean> list = entity.getList();
        if(list != null && list.size() != 0){
            receives.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_receive_redb;
    }

    @Override
    public void onClick(View v) {
        // Opens the picker with create_year_arr, index 0 and the "年" unit, and hands it
        // receiveTimeView; the callback ignores its argument and reruns onLoadData2Remote, which
        // reads the year back from that label and strips its last character.
        DialogUtils.showSelectNumberDialogStr2(this, receiveTimeView, "年份选择", create_year_arr, 0, "年", new DialogUtils.YearCallback() {
            @Override
            public void onCallback(String result) {
                onLoadData2Remote();
            }
        });
    }


    /**
     * Draws one received packet per row: the sender name, the amount in the app typeface, a grab
     * marker and the formatted creation date.
     */
    public class ReceiveRedbAdapter extends CommonAdapter<RedPackageEntity.ListBean>{
        public ReceiveRedbAdapter(Context context, List<RedPackageEntity.ListBean> listBeens, int layoutId) {
            super(context, listBeens, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, RedPackageEntity.ListBean bean,int position) {
            holder.setText(R.id.tv_receive_username,bean.getUserName());
            holder.setText(R.id.tv_receive_money,bean.getMoney()+"",ksdApplication.getApp().getTypeface());
            // The marker is View.VISIBLE (0) when qiang is "1" and View.INVISIBLE (4), which keeps
            // its space, for any other non-empty value; an empty value leaves its visibility
            // untouched.
            if(!TextUtils.isEmpty(bean.getQiang()))
                holder.setVisible(R.id.iv_qiang_view,bean.getQiang().equals("1")?0:4);

            // The date is only set when createTime is non-empty, and TimeUtils.formatDateYYYYMMDD
            // formats it.
            if(!TextUtils.isEmpty(bean.getCreateTime()))
                holder.setText(R.id.tv_red_time, TimeUtils.formatDateYYYYMMDD(bean.getCreateTime()));
        }
    }

}
