/*
 * Shows the user's name and type from stored preferences, the health-bean balance, and a paged
 * list of bean records that grows through pull-to-refresh and load-more. Every request goes
 * through UserCmd.getUserHealthDouList with the current page, rows, mHandler and request_what. The
 * JSON reply comes back to mHandler, which replaces the list on page 1, appends on later pages,
 * updates the balance from the first record and notifies the adapter. Refresh resets page to 1 and
 * load-more increments it, while rl_no_data serves as an empty or offline view that retries when
 * tapped.
 */
package com.talvatia.app.activity.slidingmenu;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.adapter.homepage.Whn_HealthDouAdapter;
import com.talvatia.app.bean.personalcenter.Whn_HealthDouEntity;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.net.UserCmd;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.view.PullToRefreshView;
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
 * 健康豆界面；
 * a.展示用户健康豆数量；
 * b.用户健康豆明细列表；
 * c.跳到健康豆规则说明界面；
 */
public class Whn_HealthBeansActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{

    //用户姓名
    private TextView txt_userName;
    //用户类型
    private TextView txt_userType;
    //健康豆数量
    private TextView txt_douNumber;

    //listview
    private ListView lv_healthDou;

    /**
     * One-based page number of the latest request; only refresh resets it to 1.
     */
    private int page = 1;

    /**
     * Page size sent with every request. The handler's short-first-page check compares against the
     * literal 10, so both must change together.
     */
    private int rows = 10;

    //适配器
    private Whn_HealthDouAdapter mAdapter;
    private List<Whn_HealthDouEntity> list = new ArrayList<>();



    private final int request_what = 0;

    private Gson gson = new Gson();

    private RelativeLayout rl_no_data;

    private Dialog myDialog;

    private TextView no_data_text;

    private CommonPullToRefresh vPullToRefresh;

    @Override
    protected void onInitView() {
        setDefaultTitle("我的健康豆")
                .addRightImgButton(R.mipmap.my_health_beans, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(Whn_HealthBeansActivity.this, HealthBeansWebViewActivity.class));
                    }
                });
        initViews();
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    public int setLayoutResource() {
        return R.layout.whn_activity_health_beans;
    }

    private void initViews()
    {
        txt_userName = (TextView) findViewById(R.id.txt_userName);
        txt_userType = (TextView) findViewById(R.id.txt_userType);
        txt_douNumber = (TextView) findViewById(R.id.txt_douNumber);
        lv_healthDou = (ListView) findViewById(R.id.lv_healthDou);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        no_data_text = (TextView) findViewById(R.id.no_data_text);
        rl_no_data.setOnClickListener(this);

        //首次加载数据显示
        vPullToRefresh = (CommonPullToRefresh) findViewById(R.id.list_view_frame);
        vPullToRefresh.autoRefresh(false);

        vPullToRefresh.setLoadMoreEnable(true);
        vPullToRefresh.setPullToRefresh(true);

        // showViewDatas sends the first request, and setAdapter follows so that mAdapter exists by
        // the time a reply reaches mHandler, which calls notifyDataSetChanged on it.
        showViewDatas();

        setAdapter();
    }

    //设置adapter
    private void setAdapter()
    {
        mAdapter = new Whn_HealthDouAdapter(this, list);
        lv_healthDou.setAdapter(mAdapter);
        lv_healthDou.setDividerHeight(0);
        lv_healthDou.setCacheColorHint(0);//fix list view flashing problem
    }

    /**
     * Created during field initialisation, so it is bound to the thread that builds the activity,
     * and all reply processing, including view updates, runs there.
     */
    private Handler mHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == request_what)
            {
                try
                {
                    // A null obj is treated as a failed call: the spinners stop, and the empty
                    // view with the service message appears only if nothing was loaded before.
                    if(msg.obj != null)
                    {
                        //下拉刷新和加载完毕
                        vPullToRefresh.refreshComplete();
                        vPullToRefresh.loadMoreComplete(true);

                        // obj is turned into a string and parsed. Malformed JSON or a missing rows
                        // key throws JSONException, which is caught below, so the dialog is still
                        // dismissed.
                        JSONObject object = new JSONObject(msg.obj + "");
                        if (object.has("state"))
                        {
                            // A state of "err" shows the empty view only when no records are
                            // loaded yet, zeroes the balance and returns. It dismisses the dialog
                            // here because the return skips the dismiss at the end.
                            if(object.getString("state").equals("err"))
                            {
                                if (list.size() == 0)
                                {
                                    rl_no_data.setVisibility(View.VISIBLE);
                                }

                                if(myDialog!=null){
                                    myDialog.dismiss();
                                }
                                txt_douNumber.setText("0");
                                return;
                            }
                        }

                        JSONArray array = object.getJSONArray("rows");

                        // 没有数据
                        if ((array == null || array.length() == 0) && page > 1) {
                            showNoMoreData();
                            return;

                        }

                        if(page == 1)
                        {
                            list.clear();
                        }
                        for (int i = 0; i < array.length(); i++)
                        {
                             Whn_HealthDouEntity entity = gson.fromJson(array.getJSONObject(i).toString(), Whn_HealthDouEntity.class);
                            // The balance is read from the first record of each reply, page 2
                            // included, and saved to preferences. If a reply has no rows, the
                            // balance shown is left as it was unless the list ends up empty.
                            if(i == 0){
                                txt_douNumber.setText(entity.getUserBeans() + "");
                                //存下来健康豆
                                PrefUtilsData.setHealthBeans(entity.getUserBeans());
                            }
                            list.add(entity);
                        }

                        // The list is empty only when page 1 came back with no rows; the balance
                        // is then shown as 0.
                        if (list.size() == 0)
                        {
                            rl_no_data.setVisibility(View.VISIBLE);
                            no_data_text.setText(getString(R.string.no_data_doctor_healthbean));
                            txt_douNumber.setText("0");
                        } else {
                            rl_no_data.setVisibility(View.GONE);
                        }

                        mAdapter.notifyDataSetChanged();

                        // A first page shorter than a full page means there is nothing more: 7
                        // rows turns load-more off, while 10 rows keeps it on. Later pages leave
                        // the setting alone and rely on the empty-page check above.
                        if (page == 1 && list != null && list.size() < 10) {

                            vPullToRefresh.loadMoreComplete(false);
                            vPullToRefresh.setLoadMoreEnable(false);

                        } else if (page == 1) {
                            vPullToRefresh.setLoadMoreEnable(true);
                        }


                    }
                    else
                    {
                        vPullToRefresh.refreshComplete();
                        vPullToRefresh.loadMoreComplete(true);
                        if (list.size() == 0)
                        {
                            rl_no_data.setVisibility(View.VISIBLE);
                            txt_douNumber.setText("0");
                            no_data_text.setText(getString(R.string.no_data_serve));
                        }
                        else
                        {
                            rl_no_data.setVisibility(View.GONE);
                        }
                    }

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

                if(myDialog!=null){
                    myDialog.dismiss();
                }
            }
        }
    };


    /**
     * Offline, it only shows the network message and returns without sending a request or
     * attaching the pull handlers. Pull gestures therefore send no request until a tap on
     * rl_no_data succeeds.
     */
    private void showViewDatas()
    {
        //姓名
        String name = PrefUtilsData.getUserName();
        txt_userName.setText(name);

        //身份类型
        String type = PrefUtilsData.getUserTypeInfo();
        txt_userType.setText(type);

        if (!NetUtils.isNetworkconnected(this))
        {
            rl_no_data.setVisibility(View.VISIBLE);
            no_data_text.setText(getString(R.string.no_data_net));

            return;
        }else {
            myDialog = DialogUtils.showRefreshDialog(this);

            UserCmd.INSTANCE.getUserHealthDouList(page, rows, this, mHandler, request_what);

            attachPullHandlers();
        }
    }

    /**
     * Installs the refresh listener, which restarts from page 1, and the load-more listener, which
     * asks for the next page. Both reply to the same handler, which tells them apart only through
     * page.
     */
    private void attachPullHandlers()
    {
        {
            vPullToRefresh.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    page = 1;
                    UserCmd.INSTANCE.getUserHealthDouList(page, rows, Whn_HealthBeansActivity.this, mHandler, request_what);
                }
            });

            vPullToRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void loadMore() {
                    page++;
                    UserCmd.INSTANCE.getUserHealthDouList(page, rows, Whn_HealthBeansActivity.this, mHandler, request_what);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.rl_no_data:

                // Retry keeps the current page rather than resetting it and reuses the dialog if
                // one exists. It also attaches the pull handlers, which the offline start skipped.
                if (!NetUtils.isNetworkconnected(this)) {
                    rl_no_data.setVisibility(View.VISIBLE);
                    no_data_text.setText(getString(R.string.no_data_net));
                } else {


                    if(myDialog!=null){
                        myDialog.show();
                    }else{
                        myDialog = DialogUtils.showRefreshDialog(this);
                    }

                    rl_no_data.setVisibility(View.GONE);
                    UserCmd.INSTANCE.getUserHealthDouList(page, rows, this, mHandler, request_what);
                    attachPullHandlers();
                }
                break;
        }
    }

    /**
     * Callbacks for PullToRefreshView. Offline, they show a toast and end the gesture at once;
     * otherwise they change page the same way the pull handlers do and send a request.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            view.onFooterRefreshComplete();
            return;
        }
        page++;
        UserCmd.INSTANCE.getUserHealthDouList(page,rows,this,mHandler,request_what);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            view.onHeaderRefreshComplete();
            return;
        }
        page = 1;
        UserCmd.INSTANCE.getUserHealthDouList(page, rows, this, mHandler, request_what);
    }

    /**
     * Hides the empty view, then stops and disables load-more; the records already shown stay.
     */
    public void showNoMoreData() {
        rl_no_data.setVisibility(View.GONE);

        vPullToRefresh.loadMoreComplete(false);
        vPullToRefresh.setLoadMoreEnable(false);
    }
}
