/*
 * Shows a private message thread with one user, whose id and name come from the intent. Pages of
 * up to 10 messages are requested through SquareCmd, which posts each response to mHandler with
 * the request_what code; a pull-down refresh asks for the next page of older messages. The handler
 * parses "rowList" with Gson, merges the rows into friendMailList and rebuilds the adapter, and
 * showAdapter reverses the list each time it runs. Sending a message posts the text with the
 * request_send_what code; on success the activity reloads page 1. The onrefresh flag decides
 * whether a completed load moves the list toward its end.
 */
package com.talvatia.app.activity.healthsquare;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.adapter.healthsquare.Whn_friendMailAdapter;
import com.talvatia.app.bean.square.Whn_FriendMailBean;
import com.talvatia.app.custom.MsgListView.MsgListView;
import com.talvatia.app.net.SquareCmd;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 朋友私信页面
 */
public class Whn_FriendMailActivity extends BaseActivity implements View.OnClickListener {
    private EditText msgEidt;
    private MsgListView mailListView;
    private Whn_friendMailAdapter mAdapter;
    private List<Whn_FriendMailBean> friendMailList = new ArrayList<Whn_FriendMailBean>();
    private String userId;
    private String userName;
    /**
     * page is the next page number to request and rows the page size, both sent to the server as
     * strings.
     */
    private int page = 1;
    private int rows = 10;
    /**
     * These two codes tell mHandler whether a response is a message page or the result of a send.
     */
    private final int request_what = 10;
    private final int request_send_what = 11;
    private Dialog myDialog;

    @Override
    protected void onInitView() {
        userId = getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("userName");
        intiView();
        // Marks the first load as a non-refresh so the handler moves the list toward the newest
        // messages once it arrives.
        onrefresh=false;
        SquareCmd.INSTANCE.getFriendMail(userId, page + "", rows + "", this, mHandler, request_what);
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
        return R.layout.whn_friend_mail_activity;
    }

    private void intiView() {
        mailListView = (MsgListView) findViewById(R.id.mailListView);
        TextView sendMsg = (TextView) findViewById(R.id.sendMsg);
        msgEidt = (EditText) findViewById(R.id.msgEidt);
        setDefaultTitle(userName);
        sendMsg.setOnClickListener(this);
        // Older pages come by pull-down refresh, which requests the next page, so onLoadMore is not
        // reachable while pull-load is disabled.
        mailListView.setPullLoadEnable(false);//不允许上拉
        mailListView.setPullRefreshEnable(true);//允许下拉
        mailListView.setXListViewListener(new MsgListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Each pull-down asks for the following page. onrefresh stays true so the handler
                // leaves the list where it is instead of jumping to the end.
                page = page + 1;
                onrefresh = true;
                SquareCmd.INSTANCE.getFriendMail(userId, page + "", rows + "", Whn_FriendMailActivity.this, mHandler, request_what);
            }

            @Override
            public void onLoadMore() {
                page = page + 1;
                SquareCmd.INSTANCE.getFriendMail(userId, page + "", rows + "", Whn_FriendMailActivity.this, mHandler, request_what);
            }
        });
    }
    /**
     * True while the latest load came from pull-down refresh; it is reset to false before the
     * reload that follows a send.
     */
    private Boolean onrefresh = false;

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null obj skips parsing, but the dialog and refresh indicator below are still
            // cleared.
            if (request_what == msg.what) {
                if (msg.obj != null) {
                    JSONArray jsonArray = null;
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        jsonArray = jsonObject.getJSONArray("rowList");
                        // Page 1 replaces the list; later pages hold older messages and go before it.
                        if (page == 1) {
                            friendMailList.clear();
                        } else {
                            Collections.reverse(friendMailList);
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Whn_FriendMailBean bean = gson.fromJson(jsonArray.getJSONObject(i).toString(), Whn_FriendMailBean.class);
                            friendMailList.add(bean);
                        }
                        showAdapter();
                        // Only non-refresh loads move the selection toward the end; after a
                        // pull-down the list keeps its position.
                        if(!onrefresh){
                            mailListView.setSelection(mailListView.getBottom());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                // The pull-down indicator is stopped whether or not parsing succeeded, so it
                // cannot stay spinning after a bad response.
                mailListView.stopRefresh();
            } else if (request_send_what == msg.what) {
                if (msg.obj != null) {
                    // Any response containing "suc" counts as sent, after which the first page
                    // is reloaded and scrolled to the bottom.
                    if (msg.obj.toString().contains("suc")) {
                        onrefresh = false;
                        page = 1;
                        SquareCmd.INSTANCE.getFriendMail(userId, page + "", rows + "", Whn_FriendMailActivity.this, mHandler, request_what);
                    } else {
                        ToastUtils.popUpToast("系统异常,请稍候重试!");
                    }
                } else {
                    // A null response to a send is reported as a connection timeout.
                    ToastUtils.popUpToast(R.string.time_out_connection);
                }
                if (myDialog != null) {
                    myDialog.dismiss();
                }
            }
        }
    };
    /**
     * Declared after mHandler, but field initializers finish before any message can arrive, so the
     * handler never sees it null.
     */
    private Gson gson = new Gson();

    /**
     * Reverses friendMailList in place and builds a new adapter over it on every load. Calling it
     * twice without reloading would flip the order back.
     */
    private void showAdapter() {
        Collections.reverse(friendMailList);
        mAdapter = new Whn_friendMailAdapter(this, friendMailList);
        mailListView.setAdapter(mAdapter);
        mailListView.setDividerHeight(0);
        mailListView.setCacheColorHint(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendMsg:
                String sendText = msgEidt.getText().toString();
                if (StringUtils.isEmpty(sendText)) {
                    ToastUtils.popUpToast("请输入内容");
                    return;
                }
                // The dialog stays up until mHandler gets the send result. The input is cleared
                // straight away, before the server answers, so the text is lost if the send fails.
                myDialog = DialogUtils.showRefreshDialog(this);
                SquareCmd.INSTANCE.getFriendMailSend(userId, "letter", sendText, Whn_FriendMailActivity.this, mHandler, request_send_what);
                msgEidt.setText("");
                break;
        }

    }
}
