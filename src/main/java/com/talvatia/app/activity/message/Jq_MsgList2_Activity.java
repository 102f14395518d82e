/*
 * Shows one category of the user's messages, chosen by the "type" intent extra, as a paged list
 * that is loaded from the server through MessageCmd and drawn by an inner BaseAdapter. Each
 * request passes mHandler and a what-code, and the reply comes back as a Message with that code
 * whose obj, when present, holds JSON text; the handler hands it to a parser for list loads,
 * single or batch deletes, read marks or invitation answers. The page counter and msgList are
 * shared by pull-to-refresh, load-more, the reply parsers and the adapter, so page must be set
 * before each list request and msgList must still match the adapter's positions when a delete
 * reply arrives. Tapping a row opens a detail, team, activity or balance screen depending on its
 * type, and a long press offers delete and mark-as-read. Leaving by the back arrow or the back key
 * posts a "message_refresh" event on EventBus.
 */
package com.talvatia.app.activity.message;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.activity.homepage.BalanceActivity;
import com.talvatia.app.activity.homesquare.ActionDetailsActivity;
import com.talvatia.app.activity.homesquare.SignUpActivity;
import com.talvatia.app.activity.homesquare.SquareTeamDetailActivity;
import com.talvatia.app.activity.welcomepage.Whn_LoginActivity;
import com.talvatia.app.bean.personalcenter.Jq_MessageBean;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.net.MessageCmd;
import com.talvatia.app.utils.DateUtil;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.view.PopupList;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the load-more listener of the pull-to-refresh view, so loadMore is called when that
 * view asks for more rows; pull-downs go through mPtrDefaultHandler instead.
 */
public class Jq_MsgList2_Activity extends BaseActivity implements OnLoadMoreListener {

    private TextView tvTitle;
    /**
     * What-codes handed to MessageCmd along with mHandler; each one selects the handler branch
     * that parses its reply, so they must stay distinct.
     */
    private final int msgRef = 1;
    private final int msgdel = 2;
    /**
     * Shared by the single mark-as-read request and readBatch, so both replies go through
     * lookedMsgJSON.
     */
    private final int looked = 3;
    private final int msgdelBatch = 4;
    /**
     * Carries the agree and refuse replies to invitations, which judgeState parses.
     */
    private final int isJoin = 70;
    /**
     * Carries the follow-up lookup made after an agreed invitation; its reply holds "joined" and
     * "actionId".
     */
    private final int judgeMsg = 80;
    private Gson gson = new Gson();
    private ListView lv_list;
    private RelativeLayout no_data_layout;
    /**
     * Must not be null, since initData, the row click handler and the adapter all call methods on
     * it. initData matches it by substring, while the click handler and the adapter compare it
     * with "system" exactly.
     */
    private String msgtype;
    /**
     * Backs the adapter, and ListView positions index it directly; a page-1 reply replaces its
     * contents and later pages append to it.
     */
    private List<Jq_MessageBean.Msg> msgList = new ArrayList<Jq_MessageBean.Msg>();
    private MessageAdapter msgAdapter;
    /**
     * Holds the most recently shown progress dialog; handler branches dismiss whatever it holds
     * when their reply arrives.
     */
    private Dialog myDialog;
    /**
     * One-based number of the page last requested; every list request sends it, and resolveMsgJSON
     * uses it to choose between replacing and appending.
     */
    private int page = 1;
    /**
     * Rebuilt on each long press; index 0 is delete and index 1, when present, is mark-as-read,
     * which are the positions onPopupListClick checks.
     */
    private List<String> popupMenuItemList = new ArrayList<>();
    /**
     * Runs on the thread that constructs the activity, so list and view updates made from replies
     * happen there; returning false lets the Handler's own handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Any exception from parsing a reply, including a missing JSON key, is printed here
            // and ends that branch; steps already taken before the throw remain.
            try {
                switch (msg.what) {
                    case msgRef:
                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                        // Both indicators are stopped, whichever one started the request; true
                        // keeps load-more available, and resolveMsgJSON later passes false when a
                        // later page comes back empty.
                        mCommonPullToRefresh.refreshComplete();
                        mCommonPullToRefresh.loadMoreComplete(true);
                        // A null body on a list load is treated as a timeout: on page 1 the list is
                        // emptied and the empty-state layout is shown; on a later page the loaded
                        // rows stay and the page counter steps back.
                        if (msg.obj != null) {
                            resolveMsgJSON(msg.obj.toString());
                        } else {
                            ToastUtils.popUpToast(R.string.time_out_connection);
                            if (page > 1) {
                                page--;
                            } else {
                                msgList.clear();
                                msgAdapter.notifyDataSetChanged();
                                no_data_layout.setVisibility(View.VISIBLE);
                            }
                            mCommonPullToRefresh.refreshComplete();
                            mCommonPullToRefresh.loadMoreComplete(true);
                        }
                        break;
                    // No dialog is dismissed here, as the single delete request shows none.
                    case msgdel:
                        if (msg.obj != null) {
                            deleteMsgJSON(msg.obj.toString());
                        }
                        break;
                    case looked:
                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                        if (msg.obj != null) {
                            lookedMsgJSON(msg.obj.toString());
                        }
                        break;
                    case isJoin:
                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                        if (msg.obj != null) {
                            judgeState(msg.obj.toString());
                        }
                        break;
                    case msgdelBatch:
                        if (msg.obj != null) {
                            deleteBatchMsgJSON(msg.obj.toString());
                        }
                        break;
                    // getString throws when "joined" or "actionId" is absent, and the outer catch
                    // absorbs it.
                    case judgeMsg:
                        if (msg.obj != null) {
                            JSONObject json1 = new JSONObject(msg.obj.toString());
                            String joined = json1.getString("joined");
                            String actionId = json1.getString("actionId");

                            // An empty joined value skips navigation entirely; any value other
                            // than "0" also leaves the screen as it is.
                            if (!StringUtils.isEmpty(joined)) {
                                //如果没参加跳到报名界面
                                if (joined.equals("0")) {
                                    Intent signUpActivity = new Intent(Jq_MsgList2_Activity.this, SignUpActivity.class);
                                    signUpActivity.putExtra("actionId", actionId);
                                    startActivity(signUpActivity);
                                }
                            }
                        }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    });

    /**
     * Holds the list; its refresh and load-more indicators are ended in the msgRef branch.
     */
    private CommonPullToRefresh mCommonPullToRefresh;

    /**
     * A pull-down reloads only when the device is online; it then resets page to 1 so the reply
     * replaces the list instead of appending to it.
     */
    private PtrDefaultHandler mPtrDefaultHandler = new PtrDefaultHandler() {

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            if (!NetUtils.isNetworkconnected(Jq_MsgList2_Activity.this)) {
                ToastUtils.popUpToast(R.string.app_connection_failed);
            } else {
                page = 1;
                refreshListView();
            }
        }
    };

    /**
     * Set to each row's position as getView binds it.
     */
    private int positions = 0;

    /**
     * Text of the tip dialog last shown by the row click handler.
     */
    private String context;

    /**
     * Wires the views, the refresh controls and the tap and long-press actions, then requests the
     * first page through initData.
     */
    @Override
    protected void onInitView() {
        // The back arrow posts "message_refresh" on EventBus before finishing, as the hardware
        // back key does in onKeyDown.
        tvTitle = setDefaultTitle("").setLeftTitle("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new FirstEvent("message_refresh"));
                finish();
            }
        });

        msgtype = getIntent().getStringExtra("type");
        // Load-more and pull-to-refresh are both turned on, with this activity as the load-more
        // listener and mPtrDefaultHandler handling pull-downs.
        mCommonPullToRefresh = (CommonPullToRefresh) findViewById(R.id.list_view_frame);

        mCommonPullToRefresh.setLoadMoreEnable(true);
        mCommonPullToRefresh.setPullToRefresh(true);
        mCommonPullToRefresh.setOnLoadMoreListener(this);
        mCommonPullToRefresh.setPtrHandler(mPtrDefaultHandler);
        mCommonPullToRefresh.autoRefresh(false);

        no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout);
        lv_list = (ListView) findViewById(R.id.lv_list_view_fragment_main_item);



        // Initial popup entries; the long-press listener replaces them for each row before the
        // menu shows.
        popupMenuItemList.clear();
        popupMenuItemList.add("删除");
        popupMenuItemList.add("已读");

        // The adapter is set before initData runs because a first reply with no body calls
        // notifyDataSetChanged on it.
        msgAdapter = new MessageAdapter();
        lv_list.setAdapter(msgAdapter);

        initData(msgtype);

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position is used as a list index with no header offset, so it must match
                // msgList order.
                String messageParticipateStatus = msgList.get(position).messageParticipateStatus;

                // System rows that are not team, activity or chat types open the balance screen for
                // "s_incentiveFund" and the message details for the others.
                if (msgtype.equals("system") && !messageParticipateStatus.contains("cricle") && !messageParticipateStatus.contains("action") && !messageParticipateStatus.contains("communicate")) {

                    Jq_MessageBean.Msg msg = msgList.get(position);
                    // BalanceActivity is reached through jumpActivity, which opens the login
                    // screen instead when the user is not logged in; the details screen starts
                    // with request code 1, so a RESULT_OK from it reloads page 1.
                    if (messageParticipateStatus.equals("s_incentiveFund")) {
                        jumpActivity(BalanceActivity.class);
                    } else {
                        Intent details = new Intent(Jq_MsgList2_Activity.this, Jq_MessageDetailsActivity.class);
                        details.putExtra("msgbean", msg);
                        details.putExtra("type", messageParticipateStatus);
                        startActivityForResult(details, 1);
                    }
                } else if (messageParticipateStatus.contains("cricle")) {
                    // The first branch skips types containing "cricle", "action" or "communicate",
                    // so system rows of those types also land here. A paused team or a row with
                    // access "0" only shows a tip dialog whose button does nothing; any other row
                    // opens the team screen for messageConentSourceId.
                    if (msgList.get(position).itemIsDel.equals("1")) { // 暂停
                        context = "该团队已暂停!";
                        DialogUtils.showOnlyButtonTipsDialog(Jq_MsgList2_Activity.this,
                                context, "好的", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }, false);
                    } else {
                        if (msgList.get(position).access.equals("0")) { // 申请进
                            context = "您需要先加入该团队才能访问哦!";
                            DialogUtils.showOnlyButtonTipsDialog(Jq_MsgList2_Activity.this,
                                    context, "好的", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    }, false);
                        } else {
                            SquareTeamDetailActivity.jumpTo(Jq_MsgList2_Activity.this, msgList.get(position).messageConentSourceId);
                        }
                    }

                } else if (messageParticipateStatus.contains("action") || messageParticipateStatus.contains("communicate")) {
                    // Activity and chat rows follow the same pattern as team rows but test
                    // activeIsDel instead of itemIsDel.
                    if (msgList.get(position).activeIsDel.equals("1")) { // 暂停
                        context = "该活动已暂停!";
                        DialogUtils.showOnlyButtonTipsDialog(Jq_MsgList2_Activity.this,
                                context, "好的", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }, false);
                    } else {
                        if (msgList.get(position).access.equals("0")) { // 申请进
                            context = "您需要先加入该活动才能访问哦!";
                            DialogUtils.showOnlyButtonTipsDialog(Jq_MsgList2_Activity.this,
                                    context, "好的", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    }, false);
                        } else {
                            // actionId and relationId both take messageConentSourceId and
                            // circleName is left empty, the same extras the row's check button
                            // sends.
                            Intent actionDetialActivity = new Intent(Jq_MsgList2_Activity.this, ActionDetailsActivity.class);
                            actionDetialActivity.putExtra("actionId", msgList.get(position).messageConentSourceId);
                            actionDetialActivity.putExtra("circleName", "");
                            actionDetialActivity.putExtra("relationId", msgList.get(position).messageConentSourceId);
                            startActivity(actionDetialActivity);
                        }
                    }
                }
            }
        });

        //长按弹出菜单
        final PopupList popupList = new PopupList();
        // Runs before the menu shows and rebuilds its entries from the row's messageLookStatus.
        // For example, status "1" or "5" gives only delete, and status "2" gives delete and
        // mark-as-read; parseInt throws on a non-numeric status.
        popupList.init(this, lv_list, popupMenuItemList, new PopupList.OnItemLongListener() {
            @Override
            public void OnItemLongListener(int pos) {
                int looked = Integer.parseInt(msgList.get(pos).messageLookStatus);
                popupMenuItemList.clear();
                if (looked == 1 || looked == 5) {
                    popupMenuItemList.add("删除");
                } else {
                    popupMenuItemList.add("删除");
                    popupMenuItemList.add("已读");
                }
                popupList.setPopupMenuItemList(popupMenuItemList);
            }
        }, new PopupList.OnPopupListClickListener() {
            @Override
            public void onPopupListClick(View contextView, int contextPosition, int position) {
                // The row index is saved in indexPositon because the delete reply carries no
                // position; deleteMsgJSON removes that index once the server confirms.
                if (position == 0) {
                    indexPositon = contextPosition;
                    String messageId = msgList.get(contextPosition).userMessageId;
                    MessageCmd.INSTANCE.deleteMessage(messageId, Jq_MsgList2_Activity.this, mHandler, msgdel);
                } else if (position == 1) {
                    String msgId = msgList.get(contextPosition).userMessageId;
                    // The row is set to "5" before the request is sent, so the next bind and the
                    // next long press treat it as read.
                    msgList.get(contextPosition).messageLookStatus = "5";
                    myDialog = DialogUtils.showRefreshDialog(Jq_MsgList2_Activity.this);
                    MessageCmd.INSTANCE.lookedMessage(msgId, Jq_MsgList2_Activity.this, mHandler, looked);
                }
            }
        });

        // When the device is offline the empty layout shows at once; the request from initData
        // above has already been sent.
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast("网络连接异常,请检查网络设置!");
            no_data_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * No presenter is used; every request goes straight through MessageCmd.
     */
    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    /**
     * Left empty because the first load starts from onInitView through initData.
     */
    @Override
    protected void onLoadData2Remote() {
    }

    @Override
    public int setLayoutResource() {
        return R.layout.jq_msgcen_fragment;
    }

    /**
     * The back key posts "message_refresh" and finishes; returning false reports the key as not
     * consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new FirstEvent("message_refresh"));
            finish();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the progress dialog that the msgRef branch dismisses, sets the title by substring
     * match on the type, then requests the current page. For example, "system" gives 系统通知, a type
     * containing "all" but not "system" gives 互动消息, and anything else gives the chat title.
     */
    private void initData(String type) {

        myDialog = DialogUtils.showRefreshDialog(this);

        if (type.contains("system")) {
            tvTitle.setText("系统通知");
        } else if (type.contains("all")) {
            tvTitle.setText("互动消息");
        } else {
            tvTitle.setText("聊天。。");
        }

        MessageCmd.INSTANCE.getMessageData(page, type, this, mHandler, msgRef);
    }

    /**
     * Parses the list reply with Gson. Non-empty rows hide the empty layout, replacing msgList on
     * page 1 and appending on later pages, so page 2 with 10 rows grows the list by 10. Empty rows
     * end load-more on later pages, or show the empty layout on page 1 without clearing any rows
     * already held.
     */
    private void resolveMsgJSON(String response) throws JSONException {
        Jq_MessageBean resultData = gson.fromJson(response, Jq_MessageBean.class);

        if (resultData.rows.size() != 0) {
            no_data_layout.setVisibility(View.GONE);
            if (page == 1) {
                msgList.clear();
            }
            msgList.addAll(resultData.rows);

            if (msgAdapter == null) {
                msgAdapter = new MessageAdapter();
                lv_list.setAdapter(msgAdapter);
            } else {
                msgAdapter.notifyDataSetChanged();
            }
        } else {
            if (page > 1) {
                mCommonPullToRefresh.loadMoreComplete(false);
            } else {
                no_data_layout.setVisibility(View.VISIBLE);
            }
        }

    }

    // 删除返回
    private void deleteMsgJSON(String response) throws JSONException {
        // A state containing "suc_del" removes the row saved in indexPositon. If msgList was
        // reloaded or reordered after the delete was requested, that index points at a different
        // row.
        JSONObject json = new JSONObject(response);
        String state = json.getString("state");
        if (state.contains("suc_del")) {
            msgList.remove(indexPositon);
            msgAdapter.notifyDataSetChanged();
            ToastUtils.popUpToast("删除成功");
        } else {
            ToastUtils.popUpToast("删除失败");
        }
    }

    // 批量删除返回
    private void deleteBatchMsgJSON(String response) throws JSONException {
        // Any state containing "suc" empties the list, installs a fresh adapter and shows the
        // empty layout; other states only show a toast and keep the rows.
        JSONObject json = new JSONObject(response);
        String state = json.getString("state");
        if (state.contains("suc")) {
            msgList.clear();
            if (myDialog != null) {
                myDialog.dismiss();
            }
            msgAdapter = new MessageAdapter();
            lv_list.setAdapter(msgAdapter);
            no_data_layout.setVisibility(View.VISIBLE);

        } else {
            ToastUtils.popUpToast("服务器操作失败，请稍后操作");
        }
    }

    // 已读返回
    private void lookedMsgJSON(String response) throws JSONException {
        // Reached by both single and batch mark-as-read replies; "suc" and "err_look_002" both
        // count as done and trigger a redraw. A redraw restyles only rows whose messageLookStatus
        // was changed locally, which the single-row path does before its request.
        JSONObject json = new JSONObject(response);
        String state = json.getString("state");
        if (state.contains("suc") || state.contains("err_look_002")) {
            if (myDialog != null) {
                myDialog.dismiss();
            }
            msgAdapter.notifyDataSetChanged();
        }

    }

    // 同意或拒绝返回
    private void judgeState(String response) {
        // Handles the answer to an invitation. State "1" is success: with yesorno true it toasts
        // agreed and, when userMassgeId is set, calls getMessageType so the judgeMsg branch can
        // open sign-up; with yesorno false it toasts refused. States 2 and 4 through 11 each have
        // a fixed toast, and any other value, including "3", gets the generic error.
        try {
            JSONObject json = new JSONObject(response);
            String state = json.getString("state");

            if (state.equals("1")) {
                // 同意
                if (yesorno) {
                    ToastUtils.popUpToast("已同意");
                    if (!StringUtils.isEmpty(userMassgeId)) {
                        MessageCmd.INSTANCE.getMessageType(userMassgeId, this, mHandler, judgeMsg);
                    }
                } else {
                    ToastUtils.popUpToast("已拒绝");
                }

            } else if (state.equals("2")) {
                ToastUtils.popUpToast("活动人员已满员了");
            } else if (state.equals("4")) {
                ToastUtils.popUpToast("您已经加入活动");
            } else if (state.equals("5")) {
                ToastUtils.popUpToast("报名日期已截止");
            } else if (state.equals("6")) {
                ToastUtils.popUpToast("该活动已经取消");
            } else if (state.equals("7")) {
                ToastUtils.popUpToast("活动已结束");
            } else if (state.equals("8")) {
                ToastUtils.popUpToast("团队已经被解散");
            } else if (state.equals("9")) {
                ToastUtils.popUpToast("团队已经被删除");

            } else if (state.equals("10")) {
                ToastUtils.popUpToast("您已经是团队成员");
            } else if (state.equals("11")) {
                ToastUtils.popUpToast("活动已过期");
            } else {
                ToastUtils.popUpToast("服务器返回异常，请联系客服");
            }
            // The list is reloaded from page 1 for every result code, replacing any pages
            // loaded by load-more.
            page = 1;
            refreshListView();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds msgList rows. getItem returns null, so code that needs a row reads msgList by position
     * instead.
     */
    protected class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return msgList.size();
        }

        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled view and its ViewHolder when one is given, and otherwise inflates the
         * row layout and caches its child views in the tag. Every listener and visibility is set
         * again on each call because a recycled view keeps the last row's state.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            View view;
            LayoutInflater inflater = LayoutInflater.from(Jq_MsgList2_Activity.this);
            if (convertView == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.jq_msg_list2_item_new, null);
                holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
                holder.tvContent = (TextView) view.findViewById(R.id.tv_content);
                holder.line = view.findViewById(R.id.line);
                holder.tvTypeMsg = (TextView) view.findViewById(R.id.tv_type_msg);
                holder.tvResponse = (TextView) view.findViewById(R.id.tv_response);
                holder.llResponse = (LinearLayout) view.findViewById(R.id.ll_response);
                holder.ll_incentiveFund = (LinearLayout) view.findViewById(R.id.ll_incentiveFund);
                holder.btn_yes = (Button) view.findViewById(R.id.button1);
                holder.btn_no = (Button) view.findViewById(R.id.button2);
                holder.tv_check = (TextView) view.findViewById(R.id.tv_chakan);
                holder.grayView = view.findViewById(R.id.grayView);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            // Only the last row shows the gray spacer; the else branch hides it on views recycled
            // from a former last row.
            if (position == getCount() - 1) {
                holder.grayView.setVisibility(View.VISIBLE);
            } else {
                holder.grayView.setVisibility(View.GONE);
            }

            // 对消息数据进行handle
            final Jq_MessageBean.Msg msg = msgList.get(position);

            positions = position;

            // 获取消息类型
            final String typeStr = msg.messageParticipateStatus;

            holder.tvTime.setText(DateUtil.setTimeShow(msg.createTime));

            holder.tvContent.setText(msg.messageConent);

            // messageLookStatus must be a decimal number, because parseInt throws otherwise and
            // getView has no catch. Statuses 2, 3 and 4 get the gray_holo_dark text color, and all
            // others get color_999.
            final int status = Integer.parseInt(msgList.get(position).messageLookStatus);
            if (status == 2 || status == 3 || status == 4) {
                holder.tvContent.setTextColor(getResources().getColor(R.color.gray_holo_dark));
            } else {
                holder.tvContent.setTextColor(getResources().getColor(R.color.color_999));
            }

            //邀请是否同意
            holder.btn_yes.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each bind replaces the listeners so they act on this row's msg. Agree
                    // records userMessageId, sets yesorno for judgeState and sends "1" with the
                    // isJoin code.
                    myDialog = DialogUtils.showRefreshDialog(Jq_MsgList2_Activity.this);
                    userMassgeId = msg.userMessageId;
                    yesorno = true;
                    MessageCmd.INSTANCE.yesornoMsg(msg.userMessageId, "1", Jq_MsgList2_Activity.this, mHandler, isJoin);
                }
            });

            // Refuse sends "2" and clears yesorno, so judgeState shows refused and makes no
            // follow-up lookup.
            holder.btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog = DialogUtils.showRefreshDialog(Jq_MsgList2_Activity.this);
                    userMassgeId = msg.userMessageId;
                    yesorno = false;
                    MessageCmd.INSTANCE.yesornoMsg(msg.userMessageId, "2", Jq_MsgList2_Activity.this, mHandler, isJoin);
                }
            });

            //查看按钮事件
            holder.tv_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Team messages match "pfmg_cricle" as a substring, so "s_pfmg_cricle" also
                    // opens the team screen; every other type opens the activity detail screen.
                    if (typeStr.contains("pfmg_cricle")) {
                        SquareTeamDetailActivity.jumpTo(Jq_MsgList2_Activity.this, msg.messageConentSourceId);
                    } else {
                        Intent actionDetialActivity = new Intent(Jq_MsgList2_Activity.this, ActionDetailsActivity.class);
                        actionDetialActivity.putExtra("actionId", msg.messageConentSourceId);
                        actionDetialActivity.putExtra("circleName", "");
                        actionDetialActivity.putExtra("relationId", msg.messageConentSourceId);
                        startActivity(actionDetialActivity);
                    }
                }
            });

            if (msgtype.equals("system")) {
                // 系统
                setSysMsgType(typeStr, holder);
                // System rows never show the agree and refuse buttons or the response text.
                holder.llResponse.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                holder.tvResponse.setVisibility(View.GONE);


            } else {
                // 交互
                setJhMsgType(typeStr, holder);

                // Interactive rows with status 3 or 5 and no messageTitle show the agree and
                // refuse buttons; all other rows show the response text, which stays blank unless
                // the title check below fills it.
                if ((status == 3 && msgList.get(position).messageTitle == null) || (status == 5 && msgList.get(position).messageTitle == null)) {
                    holder.llResponse.setVisibility(View.VISIBLE);
                    holder.line.setVisibility(View.GONE);
                    holder.tvResponse.setVisibility(View.GONE);
                } else {
                    holder.llResponse.setVisibility(View.GONE);
                    holder.line.setVisibility(View.VISIBLE);
                    holder.tvResponse.setVisibility(View.VISIBLE);
                    holder.tvResponse.setText("");
                }

                // A title of "1" shows agreed only with status 5, while "2" shows refused at any
                // status. For example, status 5 with title "1" gives 已同意, and status 3 with title
                // "1" leaves the buttons hidden and the text blank from the branch above.
                if (!StringUtils.isEmpty(msg.messageTitle)) {
                    if (msg.messageTitle.equals("1") && status == 5) {
                        holder.llResponse.setVisibility(View.GONE);
                        holder.tvResponse.setVisibility(View.VISIBLE);
                        holder.line.setVisibility(View.VISIBLE);
                        holder.tvResponse.setText("已同意");

                    } else if (msg.messageTitle.equals("2")) {
                        holder.tvResponse.setText("已拒绝");
                        holder.llResponse.setVisibility(View.GONE);
                        holder.tvResponse.setVisibility(View.VISIBLE);
                        holder.line.setVisibility(View.VISIBLE);
                    }
                }

                // 是否显示查看和同意拒绝消息
                isDisplayResponse(typeStr, holder);
            }

            return view;
        }

        /**
         * Caches a row's child views so recycled rows skip findViewById.
         */
        class ViewHolder {
            TextView tvTime;
            TextView tvContent;
            View line;
            TextView tvResponse;
            LinearLayout llResponse;
            LinearLayout ll_incentiveFund;
            Button btn_yes;
            Button btn_no;
            View grayView;
            TextView tv_check;
            TextView tvTypeMsg;
        }

        /**
         * 设置系统提醒消息
         *
         * @param holder
         * @param msgTypeStr
         */
        private void setSysMsgType(String msgTypeStr, ViewHolder holder) {
            // Maps system types to a label by exact match, except that any type containing
            // "communicate" counts as an activity; "s_incentiveFund" gets the friend label, and
            // unknown types fall back to 系统通知.
            String text = "";
            if (msgTypeStr.equals("s_pfmg_cricle")) {
                text = "团队通知";
            } else if (msgTypeStr.equals("s_add_friends") || msgTypeStr.equals("s_incentiveFund")) {
                text = "好友通知";
            } else if (msgTypeStr.equals("s_doctor-service")) { //咨询
                text = "咨询通知";
            } else if (msgTypeStr.equals("s_pfmg_action") || msgTypeStr.contains("communicate")) { // 活动
                text = "活动通知";

            } else if (msgTypeStr.equals("s_dream")) {
                text = "梦想通知";
            } else if (msgTypeStr.equals("s_user_doctor")
                    || msgTypeStr.equals("s_doctorConsult")
                    || msgTypeStr.equals("s_doctor_user")
                    || msgTypeStr.equals("s_professional")
                    || msgTypeStr.equals("s_doctor-circle")) {
                text = "专家通知";
            } else if (msgTypeStr.equals("s_applyGroup")) {
                text = "集团通知";
            } else if (msgTypeStr.equals("s_ea_user")) {
                text = "机构通知";
            } else if (msgTypeStr.equals("s_workGroup")) {
                text = "工单通知";
            } else if (msgTypeStr.equals("s_merchant") || msgTypeStr.equals("s_goods")) {
                text = "商城通知";
            } else {
                text = "系统通知";
            }

            holder.tvTypeMsg.setText(text);

        }

        /**
         * 设置互动提醒
         *
         * @param msgTypeStr
         */
        private void setJhMsgType(String msgTypeStr, ViewHolder holder) {
            // Same mapping for interactive types without the "s_" prefix, also by exact match;
            // "s_incentiveFund" keeps its prefixed form here, and unknown types get 交互消息.
            String text = "";
            if (msgTypeStr.equals("pfmg_cricle")) {
                text = "团队消息";
            } else if (msgTypeStr.equals("add_friends") || msgTypeStr.equals("s_incentiveFund")) {
                text = "好友消息";
            } else if (msgTypeStr.equals("doctor-service")) { //咨询
                text = "咨询消息";

            } else if (msgTypeStr.equals("pfmg_action")) { // 活动
                text = "活动消息";

            } else if (msgTypeStr.equals("dream")) {
                text = "梦想消息";
            } else if (msgTypeStr.equals("user_doctor")
                    || msgTypeStr.equals("doctorConsult")
                    || msgTypeStr.equals("doctor_user")
                    || msgTypeStr.equals("professional")
                    || msgTypeStr.equals("doctor-circle")) {
                text = "专家消息";
            } else if (msgTypeStr.equals("ea_user")) {
                text = "机构消息";
            } else if (msgTypeStr.equals("workGroup")) {
                text = "工单消息";
            } else if (msgTypeStr.equals("applyGroup")) {
                text = "集团消息";
            } else if (msgTypeStr.equals("merchant") || msgTypeStr.equals("goods")) {
                text = "商城消息";
            } else {
                text = "交互消息";
            }

            holder.tvTypeMsg.setText(text);

        }

        /**
         * 是否显示查看和同意拒绝消息
         *
         * @param holder
         * @param msgTypeStr
         */
        private void isDisplayResponse(String msgTypeStr, ViewHolder holder) {

            // 心愿
            if (msgTypeStr.equals("dream")) {
                // Runs after the agree and refuse logic in getView, so for dream, work-order,
                // consultation, and merchant or goods types (the last two matched by substring) it
                // overrides what that logic set and hides the buttons, the response text and the
                // divider.
                holder.llResponse.setVisibility(View.GONE);
                holder.tvResponse.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
            }
            // 工单
            else if (msgTypeStr.equals("workGroup")) {
                holder.llResponse.setVisibility(View.GONE);
                holder.tvResponse.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
            }
            // 在线咨询
            else if (msgTypeStr.equals("doctor-service")) {
                holder.llResponse.setVisibility(View.GONE);
                holder.tvResponse.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
            } else if (msgTypeStr.contains("merchant") || msgTypeStr.contains("goods")) {
                holder.llResponse.setVisibility(View.GONE);
                holder.tvResponse.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 消息详情里删除了消息：重新加载第一页
        if (requestCode == 1 && resultCode == RESULT_OK) {
            page = 1;
            refreshListView();
        }
    }


    /**
     * Asks to delete every message of msgtype; the reply reaches deleteBatchMsgJSON through
     * msgdelBatch, and no progress dialog is shown.
     */
    public void deleteBatch() {
        MessageCmd.INSTANCE.deleteAllMessage(msgtype, this, mHandler, msgdelBatch);
    }

    /**
     * Asks to mark every message of msgtype as read; the reply reuses the looked code and goes
     * through lookedMsgJSON.
     */
    public void readBatch() {
        MessageCmd.INSTANCE.lookedAllMessage(msgtype, this, mHandler, looked);
    }

    /**
     * 刷新列表视图
     */
    private void refreshListView() {
        // Requests the page held in page, without a progress dialog unlike initData; callers must
        // set page first.
        MessageCmd.INSTANCE.getMessageData(page, msgtype, this, mHandler, msgRef);
    }

    @Override
    public void loadMore() {
        // The page is raised before the request; it is lowered again only when the reply has no
        // body, not when it returns no rows.
        page++;
        refreshListView();
    }

    /**
     * Index of the row whose single delete is pending; a second delete sent before the first reply
     * overwrites it.
     */
    private int indexPositon;
    /**
     * userMessageId of the invitation last answered, read by judgeState for the follow-up lookup.
     */
    private String userMassgeId = "";
    /**
     * True when the last invitation answer was agree, and false after a refuse.
     */
    private boolean yesorno = false;

    /**
     * Opens the target only when PrefUtilsData reports a login; otherwise it opens the login
     * screen instead.
     */
    public void jumpActivity(Class mClass) {

        if (!PrefUtilsData.getIsLogin()) {
            startActivity(new Intent(Jq_MsgList2_Activity.this, Whn_LoginActivity.class));
        } else {
            startActivity(new Intent(Jq_MsgList2_Activity.this, mClass));
        }

    }


}
