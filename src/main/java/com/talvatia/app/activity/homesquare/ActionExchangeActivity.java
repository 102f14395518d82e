/*
 * Lists the messages posted under one activity and lets members post, reply, reply to a named
 * user, like, delete and attach photos. onLoadData2Remote reads actionId, relationId and isAdd
 * from the intent, then asks the presenter for the first ten rows. Presenter results come back
 * through the onSuccess methods, which update the adapter. The adapter reports reply taps,
 * deletions and likes through the static callback set in setListener. Those calls store index or
 * position fields that later success callbacks rely on. Paging raises row by 10 and fetches the
 * whole list again instead of appending.
 */
package com.talvatia.app.activity.homesquare;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.talvatia.app.R;
import com.talvatia.app.adapter.homeSquare.ActionExchangeAdapter;
import com.talvatia.app.bean.square.ActiveInterchangeBean;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.net.DoctorCmd;
import com.talvatia.app.presenter.square.activity.ActionExchangeConstract;
import com.talvatia.app.presenter.square.activity.ActionExchangePresenter;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;

/**
 * 活动交流
 *
 */
public class ActionExchangeActivity extends BaseActivity<ActionExchangePresenter>
        implements View.OnClickListener, View.OnTouchListener, ActionExchangeConstract.View, ActionExchangeAdapter.CallBack, OnLoadMoreListener {

    private ListView lv_active;
    private LinearLayout ll_sending_message;
    private EditText et_message;
    private TextView tv_send;
    private ImageView iv_getphoto;
    /**
     * True while the input bar is open. A touch on the list uses it to close the bar and drop the
     * chosen pictures.
     */
    private boolean isShowSendMessage = false;
    private CommonPullToRefresh mAbPullToRefreshView;
    private InputMethodManager imm; // 键盘服务
    private String actionId;
    private String relationId;
    private LinearLayout picLayout;
    //标记是否为活动内人员
    private boolean isAdd = false;
    private ImageView no_data_img;
    private TextView no_data_text;
    private View no_data_layout;
    //交流列表数据
    private ActiveInterchangeBean interchangeBean;
    private ActionExchangeAdapter myAdapter;
    //加载更多的row
    private int row = 10;


    private String aUserName;
    private int state;
    /**
     * Values for state. showSendMessage chooses one, and sendMessage reads it to pick which
     * presenter call sends the text.
     */
    private final int SENDMESSAGE = 1;
    private final int SENDHUIFU = 2;
    private final int SENDHUIFUOTHER = 3;
    /**
     * Message code passed to the picture upload and matched in handler.
     */
    private static final int UPLOADPIC = 104;
    /**
     * Set by the delete callbacks. A value of -1 makes onSuccessForRemoveInterChargeItem reload
     * the list instead of removing the item locally.
     */
    int positionHuiFu = -1;
    int position = -1;
    int index = 0;//点击回复、评论时，获取所在list中的index

    @Override
    protected void onInitView() {
        setDefaultTitle("\u6d3b\u52a8\u4ea4\u6d41").addRightImgButton(R.mipmap.modify, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-members only get a toast. Members get the input bar opened with a fixed
                // hint.
                if (!isAdd) {
                    ToastUtils.popUpToast("\u4f60\u4e0d\u662f\u6d3b\u52a8\u5185\u6210\u5458\uff0c\u65e0\u6cd5\u53d1\u5e03\u4ea4\u6d41\u6d3b\u52a8");
                    return;
                }
                showSendMessage("\u6211\u4e5f\u6765\u804a\u4e00\u804a\u54e6~", "");
            }
        });
        mAbPullToRefreshView = bindView(R.id.mPullRefreshView);
        no_data_layout = bindView(R.id.no_data_layout);
        ll_sending_message = bindView(R.id.ll_sending_message);
        et_message = bindView(R.id.et_message);
        tv_send = bindView(R.id.tv_send);
        iv_getphoto = bindView(R.id.iv_getphoto);
        picLayout = bindView(R.id.picLayout);
        lv_active = bindView(R.id.lv_active);
        no_data_img = bindView(R.id.no_data_img);
        no_data_text = bindView(R.id.no_data_text);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_exchange;
    }

    @Override
    protected void onLoadData2Remote() {
        actionId = getIntent().getStringExtra("actionId");
        relationId = getIntent().getStringExtra("relationId");
        isAdd = getIntent().getExtras().getBoolean("isAdd", false);
        mAbPullToRefreshView.setLoadMoreEnable(true);
        mAbPullToRefreshView.setPullToRefresh(true);
        mAbPullToRefreshView.setOnLoadMoreListener(this);
        mAbPullToRefreshView.setPtrHandler(mPtrDefaultHandler);
        mAbPullToRefreshView.autoRefresh(false);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mPresenter.getActiveActionExchange(row, actionId);
    }

    @Override
    protected void setListener() {
        tv_send.setOnClickListener(this);
        iv_getphoto.setOnClickListener(this);
        lv_active.setOnTouchListener(this);
        ActionExchangeAdapter.setCallBackLister(this);
    }

    @Override
    protected ActionExchangePresenter onInitLogicImpl() {
        return new ActionExchangePresenter(this, this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                // 发送
                sendMessage();
                break;
            case R.id.iv_getphoto:
                // Hides the keyboard before the presenter starts picture selection. The result
                // comes back through onActivityResult, which hands picLayout to the presenter.
                imm.hideSoftInputFromWindow(iv_getphoto.getWindowToken(), 0);
                mPresenter.selectPric(iv_getphoto);
                break;
        }
    }

    @Override
    public void onSuccessForSendActiveInterchange(String id, String actionId, ArrayList<String> pic) {
        et_message.setText("");
        ll_sending_message.setVisibility(View.GONE);
        if (pic != null && pic.size() > 0) {
            DoctorCmd.INSTANCE.uploadPictureConsulation(this, id, actionId, pic, handler, UPLOADPIC);
            ll_sending_message.setVisibility(View.GONE);
            imm.hideSoftInputFromWindow(et_message.getWindowToken(), 0);
            // Picture state is reset after the upload call has been given the pic list, so the
            // next post starts with no pictures.
            picLayout.removeAllViews();
            picLayout.setVisibility(View.GONE);
            isShowSendMessage = false;
            mPresenter.clearPicPath();
        } else {
            mPresenter.getActiveActionExchange(row, this.actionId);
        }

    }

    /**
     * Same flow as onSuccessForSendActiveInterchange, used for replies.
     */
    @Override
    public void onSuccessForSendActiveInterchangeHuiFu(String id, String actionId, ArrayList<String> pic) {
        et_message.setText("");
        ll_sending_message.setVisibility(View.GONE);
        if (pic != null && pic.size() > 0) {
            DoctorCmd.INSTANCE.uploadPictureConsulation(this, id, actionId, pic, handler, UPLOADPIC);
            ll_sending_message.setVisibility(View.GONE);
            imm.hideSoftInputFromWindow(et_message.getWindowToken(), 0);
            picLayout.removeAllViews();
            picLayout.setVisibility(View.GONE);
            isShowSendMessage = false;
            mPresenter.clearPicPath();
        } else {
            mPresenter.getActiveActionExchange(row, this.actionId);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes picLayout along so the presenter can update the picture strip above the input
        // bar.
        mPresenter.onActivityResult(requestCode, resultCode, data, picLayout, this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any finger down on the list while the bar is open closes the bar and keyboard and drops
        // the chosen pictures.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isShowSendMessage) {
                    ll_sending_message.setVisibility(View.GONE);
                    imm.hideSoftInputFromWindow(et_message.getWindowToken(), 0);
                    picLayout.removeAllViews();
                    picLayout.setVisibility(View.GONE);
                    mPresenter.clearPicPath();
                    isShowSendMessage = false;
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event to the ListView, so scrolling and item clicks still
        // work.
        return false;
    }

    @Override
    public void onSuccessForGetActiveActionExchange(ActiveInterchangeBean bean) {
        interchangeBean = bean;
        // Sets the load-more state. Fewer than 10 rows keeps load-more on. If row exceeds total,
        // the footer reports no more. Otherwise load-more is enabled with more pending. For
        // example, with row 30, total 25 and 25 rows returned, the second branch runs and
        // load-more ends.
        if (bean.rowList.size() < 10) {
            mAbPullToRefreshView.setLoadMoreEnable(true);
        } else if (row > bean.total) {
            mAbPullToRefreshView.loadMoreComplete(false);
        } else {
            mAbPullToRefreshView.setLoadMoreEnable(true);
            mAbPullToRefreshView.loadMoreComplete(true);
        }
        mAbPullToRefreshView.refreshComplete();
        // The adapter is built on the first result and then reused, so later loads only replace
        // its data.
        if (myAdapter == null) {
            myAdapter = new ActionExchangeAdapter(this);
            lv_active.setAdapter(myAdapter);
        }
        myAdapter.setData(interchangeBean);


    }

    private void sendMessage() {
        String message = et_message.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            ToastUtils.popUpToast("\u8bf7\u8f93\u5165\u5185\u5bb9\u540e\u518d\u53d1\u9001");
            return;
        }
        // If no input bar was ever opened, state is still 0, no branch matches and nothing is
        // sent.
        if (state == SENDMESSAGE) {
            mPresenter.sendActiveInterchange(relationId, message, actionId);
        } else if (state == SENDHUIFU) {
            // A reply targets the QId of the row at index, which the adapter callback set.
            // SENDHUIFUOTHER also puts "@", aUserName and ":" in front of the text.
            mPresenter.sendActiveInterchangeHuiFu(relationId, interchangeBean.rowList.get(index).QId, message);
        } else if (state == SENDHUIFUOTHER) {
            mPresenter.sendActiveInterchangeHuiFu(relationId, interchangeBean.rowList.get(index).QId, "@" + aUserName + ":" + message);
        }
    }


    @Override
    public void notNetwork() {
        no_data_img.setImageResource(R.mipmap.no_net);
        no_data_text.setVisibility(View.GONE);
    }

    @Override
    public void toRefreshView() {

        mAbPullToRefreshView.refreshComplete();
        mAbPullToRefreshView.loadMoreComplete(false);
    }

    /**
     * Entry point for the adapter. It keeps the row index for sendMessage, then opens the bar.
     */
    @Override
    public void showSendMessage(String hintMessage, String userName, int index) {
        this.index = index;
        showSendMessage(hintMessage, userName);
    }

    private void showSendMessage(String hintMessage, String userName) {
        // The hint chooses the send mode. Any "@" means a reply to a named user and keeps userName
        // for the prefix. One fixed hint string means a plain reply. Anything else means a new
        // post.
        if (hintMessage.contains("@")) {
            aUserName = userName;
            state = SENDHUIFUOTHER;
        } else if (hintMessage.equals("\u56de\u590d")) {
            state = SENDHUIFU;
        } else {
            state = SENDMESSAGE;
        }
        et_message.setHint(hintMessage);
        ll_sending_message.setVisibility(View.VISIBLE); // 显示输入栏
        et_message.setFocusable(true);//设置输入框可聚集
        et_message.setFocusableInTouchMode(true);//设置触摸聚焦
        et_message.requestFocus();//请求焦点
        // Focus is requested first so the soft keyboard has a view to attach to.
        imm.showSoftInput(et_message, 0);
        isShowSendMessage = true;
    }

    @Override
    public void removeItemHuifu(String id, int position, int positionHuiFu) {
        this.position = position;
        this.positionHuiFu = positionHuiFu;
        // Deleting a reply sends an empty actionId, type "2" and false.
        mPresenter.removeInterChargeItem("", id, "2", false);
    }

    @Override
    public void removeItem(String actionId, String id, int position) {
        this.position = position;
        // Deleting a top-level post sends type "1" and true. When offline, the toast is shown but
        // the request still goes to the presenter.
        mPresenter.removeInterChargeItem(actionId, id, "1", true);
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
        }
    }

    @Override
    public void fabulous(String type, String id, int praiseType, int position) {
        this.position = position;
        // position is stored here, but the success path reloads the whole list.
        mPresenter.saveFabulous(type, id, praiseType);
    }

    @Override
    public void onSuccessForSaveFabulous(int praiseType) {
        mPresenter.getActiveActionExchange(row, actionId);
    }

    @Override
    public void onSuccessForRemoveInterChargeItem(boolean isMyzhongzhuan) {
        // removeItem passes true and removeItemHuifu passes false to the presenter. True removes
        // the row at position. False removes reply positionHuiFu inside row position.
        if (isMyzhongzhuan) {
            if (position != -1) {
                interchangeBean.rowList.remove(position);
                myAdapter.notifyDataSetChanged();
            } else {
                mPresenter.getActiveActionExchange(row, actionId);
            }
        } else {//删除的是回复或评论
            if (positionHuiFu != -1) {
                interchangeBean.rowList.get(position).answers.remove(positionHuiFu);
                myAdapter.notifyDataSetChanged();
            } else {
                mPresenter.getActiveActionExchange(row, actionId);
            }
        }
    }

    @Override
    public void setVisibility(boolean noData) {
        // Switches between the empty view and the list. With no data, both the refresh frame and
        // the list are hidden.
        if (noData) {
            no_data_layout.setVisibility(View.VISIBLE);
            mAbPullToRefreshView.setVisibility(View.GONE);
            lv_active.setVisibility(View.GONE);
        } else {
            no_data_layout.setVisibility(View.GONE);
            mAbPullToRefreshView.setVisibility(View.VISIBLE);
            lv_active.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadMore() {
        // Example with total 35: row 20 becomes 30, then 40, and each step fetches again from the
        // start. The next call finds 40 is not below 35 and ends load-more.
        if (row < interchangeBean.total) {
            mAbPullToRefreshView.setLoadMoreEnable(true);
            mAbPullToRefreshView.loadMoreComplete(true);
            row += 10;
            mPresenter.getActiveActionExchange(row, actionId);
        } else {
            mAbPullToRefreshView.loadMoreComplete(false);
        }

    }


    private PtrDefaultHandler mPtrDefaultHandler = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Pull-to-refresh goes back to the first ten rows.
            row = 10;
            mPresenter.getActiveActionExchange(row, actionId);
        }
    };


    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // After a picture upload, a failure toast shows if the result has no "suc" in its text
            // or there is no result. The list reloads either way, so the new post appears.
            if (msg.what == UPLOADPIC) {
                if (msg.obj != null) {
                    if (!msg.obj.toString().contains("suc")) {
                        ToastUtils.popUpToast("\u56fe\u7247\u4e0a\u4f20\u5931\u8d25");
                    }
                } else {
                    ToastUtils.popUpToast("\u56fe\u7247\u4e0a\u4f20\u5931\u8d25");
                }
                mPresenter.getActiveActionExchange(row, actionId);
            }
        }
    };

}
